package c.b.b.a.a;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/**
 * A nested message whose own fields no code reads: everything it carries is kept as unknown
 * fields, so it is written back unchanged.
 */
public abstract class OpaqueMessage<M extends OpaqueMessage<M>> extends ExtendableMessageNano<M>
        implements Cloneable {

    public OpaqueMessage() {
        unknownFieldData = null;
        cachedSize = -1;
    }

    @Override
    public final MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0 || !storeUnknownField(input, tag)) {
                return this;
            }
        }
    }
}
