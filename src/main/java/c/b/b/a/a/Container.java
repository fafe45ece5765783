/*
 * Serialises a message that holds three optional nested messages as fields 1, 2 and 3, using the
 * protobuf nano wire format. A null field means the field is absent: writeTo skips it and
 * computeSerializedSize adds nothing for it. The two methods must stay in step, because the
 * library sizes a message before it writes one. mergeFrom reads tags until the input ends, creates
 * each nested message the first time it appears, and merges later occurrences into that instance.
 */
package c.b.b.a.a;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class Container extends ExtendableMessageNano<Container> implements Cloneable {

    public Header header = null;
    public Body body = null;
    public Footer footer = null;

    public Container() {
        // No unknown fields are stored yet, and -1 marks the size as not computed, so the library
        // computes it on first use.
        unknownFieldData = null;
        cachedSize = -1;
    }

    @Override
    public final Container clone() {
        try {
            Container container = super.clone();
            if (this.header != null) {
                container.header = this.header.clone();
            }
            if (this.body != null) {
                container.body = this.body.clone();
            }
            if (this.footer != null) {
                container.footer = this.footer.clone();
            }
            return container;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public final int computeSerializedSize() {
        // The count starts from the size of unknown fields and extensions, which super.writeTo
        // appends after the known fields.
        int size = super.computeSerializedSize();
        if (this.header != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, this.header);
        }
        if (this.body != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, this.body);
        }
        return this.footer != null ? size + CodedOutputByteBufferNano.computeMessageSize(3, this.footer) : size;
    }

    @Override
    public final MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            MessageNano message;
            // Each tag is the field number shifted left three bits plus the wire type, so 10, 18
            // and 26 are fields 1, 2 and 3 as length-delimited messages; for example, (3 << 3) | 2
            // = 26.
            if (tag != 10) {
                if (tag != 18) {
                    if (tag != 26) {
                        // Any other tag is kept as unknown data, and a false result ends the parse
                        // with what has been read so far.
                        if (!super.storeUnknownField(input, tag)) {
                            return this;
                        }
                        continue;
                    } else {
                        if (this.footer == null) {
                            this.footer = new Footer();
                        }
                        message = this.footer;
                    }
                } else {
                    if (this.body == null) {
                        this.body = new Body();
                    }
                    message = this.body;
                }
            } else {
                if (this.header == null) {
                    this.header = new Header();
                }
                message = this.header;
            }
            // Reads the length-prefixed bytes into the existing instance, so a repeated field
            // number merges into the earlier value instead of replacing it.
            input.readMessage(message);
        }
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.header != null) {
            output.writeMessage(1, this.header);
        }
        if (this.body != null) {
            output.writeMessage(2, this.body);
        }
        if (this.footer != null) {
            output.writeMessage(3, this.footer);
        }
        super.writeTo(output);
    }
}
