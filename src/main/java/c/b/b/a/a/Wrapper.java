/*
 * Pairs an optional enumerated kind, field 1, with an optional nested message, field 2. mergeFrom
 * accepts kind values 0 to 2, saves other values as unknown data, and merges repeated field 2
 * entries into one nested instance. clone copies that instance in depth. emptyArray hands out one
 * shared zero-length array to callers that need an empty Wrapper array.
 */
package c.b.b.a.a;

import app.util.KeyBuilder;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class Wrapper extends ExtendableMessageNano<Wrapper> implements Cloneable {

    /**
     * Declared volatile so that a thread which sees the field as non-null also sees the finished
     * array; the double-checked lock in emptyArray relies on this.
     */
    public static volatile Wrapper[] cachedEmptyArray;

    public Integer kind = null;
    public Detail detail = null;

    public Wrapper() {
        unknownFieldData = null;
        cachedSize = -1;
    }

    /** Shared empty array, created lazily under the library's init lock. */
    public static Wrapper[] emptyArray() {
        if (cachedEmptyArray == null) {
            // Checking again inside the lock stops two threads that both saw null from each
            // creating an array.
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (cachedEmptyArray == null) {
                    cachedEmptyArray = new Wrapper[0];
                }
            }
        }
        return cachedEmptyArray;
    }

    @Override
    public final Wrapper clone() {
        try {
            Wrapper wrapper = super.clone();
            // super.clone shares the nested message, so it is cloned separately; kind is an
            // immutable Integer and needs no copy.
            if (this.detail != null) {
                wrapper.detail = this.detail.clone();
            }
            return wrapper;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.kind != null) {
            size = KeyBuilder.addFieldSize(this.kind, 1, size);
        }
        return this.detail != null ? size + CodedOutputByteBufferNano.computeMessageSize(2, this.detail) : size;
    }

    @Override
    public final MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Tag 8 is field 1 as a varint and tag 18 is field 2, length-delimited; other tags are
            // stored as unknown data until storing one returns false.
            if (tag != 8) {
                if (tag != 18) {
                    if (!super.storeUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    if (this.detail == null) {
                        this.detail = new Detail();
                    }
                    input.readMessage(this.detail);
                }
            } else {
                int position = input.getPosition();
                // Only 0, 1 and 2 are set on kind; for example, 5 is rewound and kept as unknown
                // data, and kind stays as it was.
                int enumValue = input.readInt32();
                switch (enumValue) {
                    case 0:
                    case 1:
                    case 2:
                        this.kind = Integer.valueOf(enumValue);
                        break;
                    default:
                        // Unrecognised enum values are kept as unknown fields.
                        input.rewindToPosition(position);
                        storeUnknownField(input, tag);
                        break;
                }
            }
        }
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.kind != null) {
            output.writeInt32(1, this.kind.intValue());
        }
        if (this.detail != null) {
            output.writeMessage(2, this.detail);
        }
        super.writeTo(output);
    }
}
