/*
 * Carries one optional 64-bit integer as field 1, varint encoded, where null means absent; clone
 * needs no deep copy because the only field is an immutable Long.
 */
package c.b.b.a.a;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class LongValue extends ExtendableMessageNano<LongValue> implements Cloneable {

    public Long value = null;

    public LongValue() {
        this.unknownFieldData = null;
        this.cachedSize = -1;
    }

    @Override
    public final LongValue clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // For example, the value 300 costs one tag byte plus two varint bytes, 3 in all, while any
        // negative value takes ten varint bytes.
        return this.value != null ? size + CodedOutputByteBufferNano.computeInt64Size(1, this.value.longValue()) : size;
    }

    @Override
    public final MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Tag 8 is field 1 as a varint, and a repeated occurrence overwrites the earlier
            // value; other tags are kept as unknown data until storing one returns false.
            if (tag != 8) {
                if (!super.storeUnknownField(input, tag)) {
                    return this;
                }
            } else {
                this.value = Long.valueOf(input.readInt64());
            }
        }
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.value != null) {
            output.writeInt64(1, this.value.longValue());
        }
        super.writeTo(output);
    }
}
