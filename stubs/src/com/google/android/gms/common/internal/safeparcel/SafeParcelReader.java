package com.google.android.gms.common.internal.safeparcel;

import android.os.Parcel;

/**
 * Stand-in for the Play services safe-parcel reader (not served by Maven Central): only the
 * exception that the app's parcel helpers throw on a malformed parcel.
 */
public class SafeParcelReader {

    public static class ParseException extends RuntimeException {

        public ParseException(String message, Parcel parcel) {
            super(message + " Parcel: pos=" + parcel.dataPosition() + " size=" + parcel.dataSize());
        }
    }
}
