/*
 * Holds one optional nested message as field 1. It is written and sized only when non-null, is
 * read back by merging into an existing instance, and is copied in depth by clone.
 */
package c.b.b.a.a;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class Holder extends ExtendableMessageNano<Holder> implements Cloneable {

    public Detail detail = null;

    public Holder() {
        unknownFieldData = null;
        cachedSize = -1;
    }

    @Override
    public final Holder clone() {
        try {
            Holder holder = super.clone();
            if (this.detail != null) {
                holder.detail = this.detail.clone();
            }
            return holder;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Adds the tag, the length prefix and the body of the nested message when it is present;
        // otherwise only unknown and extension data are counted.
        return this.detail != null ? size + CodedOutputByteBufferNano.computeMessageSize(1, this.detail) : size;
    }

    @Override
    public final MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Tag 10 is field 1 with the length-delimited wire type, and a repeated occurrence
            // merges into the same instance; other tags are kept as unknown data, and a false
            // result from storing one stops the parse.
            if (tag != 10) {
                if (!super.storeUnknownField(input, tag)) {
                    return this;
                }
            } else {
                if (this.detail == null) {
                    this.detail = new Detail();
                }
                input.readMessage(this.detail);
            }
        }
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.detail != null) {
            output.writeMessage(1, this.detail);
        }
        // Unknown fields and extensions are written after the known field, in the same way
        // computeSerializedSize counted them.
        super.writeTo(output);
    }
}
