/*
 * Holds three optional settings as fields 1 to 3: an enumerated mode, a boolean flag and a plain
 * int32. mergeFrom accepts mode values 0 to 2 only and saves any other value as unknown data, so
 * writeTo still emits it. enabled and number take whatever value is read. Each field is written
 * and sized only when non-null, and clone is shallow because all three are immutable boxed values.
 */
package c.b.b.a.a;

import app.util.KeyBuilder;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class Settings extends ExtendableMessageNano<Settings> implements Cloneable {

    public Integer mode = null;
    public Boolean enabled = null;
    public Integer number = null;

    public Settings() {
        unknownFieldData = null;
        cachedSize = -1;
    }

    @Override
    public final Settings clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.mode != null) {
            size = KeyBuilder.addFieldSize(this.mode, 1, size);
        }
        if (this.enabled != null) {
            // A bool field costs one tag byte and one value byte, so this adds 2.
            size += CodedOutputByteBufferNano.computeBoolSize(2, this.enabled.booleanValue());
        }
        return this.number != null ? KeyBuilder.addFieldSize(this.number, 3, size) : size;
    }

    @Override
    public final MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Tags 8, 16 and 24 are fields 1, 2 and 3 as varints; any other tag is stored as
            // unknown data, and a false result ends the parse.
            if (tag != 8) {
                if (tag != 16) {
                    if (tag != 24) {
                        if (!super.storeUnknownField(input, tag)) {
                            return this;
                        }
                    } else {
                        this.number = Integer.valueOf(input.readInt32());
                    }
                } else {
                    this.enabled = Boolean.valueOf(input.readBool());
                }
            } else {
                // Saving the position before the value lets an out-of-range mode, such as 3, be
                // rewound and stored under its tag while mode keeps its previous value.
                int position = input.getPosition();
                int enumValue = input.readInt32();
                switch (enumValue) {
                    case 0:
                    case 1:
                    case 2:
                        this.mode = Integer.valueOf(enumValue);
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
        if (this.mode != null) {
            output.writeInt32(1, this.mode.intValue());
        }
        if (this.enabled != null) {
            output.writeBool(2, this.enabled.booleanValue());
        }
        // number is written as field 3 after enabled, which keeps the fields in field-number order
        // ahead of the unknown data.
        if (this.number != null) {
            output.writeInt32(3, this.number.intValue());
        }
        super.writeTo(output);
    }
}
