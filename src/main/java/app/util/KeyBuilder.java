package app.util;

import android.widget.EditText;

import com.google.protobuf.nano.CodedOutputByteBufferNano;

/**
 * Small text helpers shared by the app: building keys and texts, reading an EditText's text, and
 * adding the encoded size of a protobuf-nano field to a running total.
 */
public final class KeyBuilder {

    private KeyBuilder() {
    }

    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }

    public static StringBuilder start(String start) {
        return newBuilder(start);
    }

    public static String concat(String... parts) {
        StringBuilder builder = new StringBuilder();
        for (String part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }

    public static String appendToString(StringBuilder builder, String... parts) {
        for (String part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }

    /** The text of the view; "" for an empty or missing view. */
    public static String getText(EditText editText) {
        if (editText == null || editText.getText() == null) {
            return "";
        }
        return editText.getText().toString();
    }

    public static String getTextValue(EditText editText) {
        return getText(editText);
    }

    /** size plus the encoded size of an int32 / enum field with the given field number. */
    public static int addFieldSize(Integer value, int fieldNumber, int size) {
        return size + CodedOutputByteBufferNano.computeInt32Size(fieldNumber, value.intValue());
    }
}
