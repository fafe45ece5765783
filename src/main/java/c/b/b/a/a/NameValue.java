/*
 * Carries one optional string as field 1 in protobuf nano form; null means absent, and clone is
 * shallow because strings are immutable.
 */
package c.b.b.a.a;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class NameValue extends ExtendableMessageNano<NameValue> implements Cloneable {

    public String name = null;

    public NameValue() {
        this.unknownFieldData = null;
        this.cachedSize = -1;
    }

    @Override
    public final NameValue clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Counts the tag, the length prefix and the UTF-8 bytes; for example, "abc" takes 1 + 1 +
        // 3 = 5 bytes.
        return this.name != null ? size + CodedOutputByteBufferNano.computeStringSize(1, this.name) : size;
    }

    @Override
    public final MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Tag 10 is field 1, length-delimited, and a later occurrence replaces the string;
            // other tags are kept as unknown data until storing one returns false.
            if (tag != 10) {
                if (!super.storeUnknownField(input, tag)) {
                    return this;
                }
            } else {
                this.name = input.readString();
            }
        }
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.name != null) {
            // An empty string is still written, unlike null, which is left out entirely.
            output.writeString(1, this.name);
        }
        super.writeTo(output);
    }
}
