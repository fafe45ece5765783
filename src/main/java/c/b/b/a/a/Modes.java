/*
 * Holds two optional enumeration fields, 1 and 2, as int32 varints. mergeFrom accepts 0 or 1 for
 * firstMode and 0 to 3 for secondMode. Any other value is rewound and saved as unknown data, so it
 * survives a round trip through writeTo without being set on either field. clone is shallow
 * because both fields are immutable Integers.
 */
package c.b.b.a.a;

import app.util.KeyBuilder;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class Modes extends ExtendableMessageNano<Modes> implements Cloneable {

    public Integer firstMode = null;
    public Integer secondMode = null;

    public Modes() {
        unknownFieldData = null;
        cachedSize = -1;
    }

    @Override
    public final Modes clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.firstMode != null) {
            // KeyBuilder.addFieldSize receives the value, the field number and the running total,
            // and its result becomes the new total; writeTo must emit the same fields under the
            // same null checks.
            size = KeyBuilder.addFieldSize(this.firstMode, 1, size);
        }
        return this.secondMode != null ? KeyBuilder.addFieldSize(this.secondMode, 2, size) : size;
    }

    @Override
    public final MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            int position;
            int enumValue;
            switch (tag) {
                case 8:
                    // storeUnknownField reads the value from the current position, so the position
                    // is saved before the value is read; otherwise a rejected value would already
                    // be consumed.
                    position = input.getPosition();
                    enumValue = input.readInt32();
                    switch (enumValue) {
                        case 0:
                        case 1:
                            this.firstMode = Integer.valueOf(enumValue);
                            break;
                        default:
                            // Unrecognised enum values are kept as unknown fields.
                            input.rewindToPosition(position);
                            storeUnknownField(input, tag);
                            break;
                    }
                    break;
                case 16:
                    position = input.getPosition();
                    // For example, a secondMode of 4 is rewound and stored as unknown data, and
                    // secondMode keeps whatever an earlier occurrence set.
                    enumValue = input.readInt32();
                    switch (enumValue) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                            this.secondMode = Integer.valueOf(enumValue);
                            break;
                        default:
                            input.rewindToPosition(position);
                            storeUnknownField(input, tag);
                            break;
                    }
                    break;
                default:
                    // Tags other than 8 and 16 are stored as unknown data, and a false result ends
                    // the parse.
                    if (!super.storeUnknownField(input, tag)) {
                        return this;
                    }
            }
        }
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Null fields are left out, so an absent mode and an explicit 0 differ on the wire.
        if (this.firstMode != null) {
            output.writeInt32(1, this.firstMode.intValue());
        }
        if (this.secondMode != null) {
            output.writeInt32(2, this.secondMode.intValue());
        }
        super.writeTo(output);
    }
}
