/*
 * Encodes an item record of three integer fields and three nested messages, numbered 1 to 6, in
 * protobuf nano form. Fields 1 and 2 are enumerations: mergeFrom accepts only listed values and
 * saves any other value as unknown data. That value is then written out again by super.writeTo
 * without ever appearing in kind or state. Field 4 is a plain int32 with no range check. Nested
 * messages are created on first sight and merged on repeats, and clone copies them in depth.
 */
package c.b.b.a.a;

import app.util.KeyBuilder;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class ItemDetails extends ExtendableMessageNano<ItemDetails> implements Cloneable {

    /**
     * Boxed fields in which null means the field was absent; address and secondAddress use the
     * same message type under fields 3 and 5.
     */
    public Integer kind = null;
    public Integer state = null;
    public Address address = null;
    public Integer number = null;
    public Address secondAddress = null;
    public Extras extras = null;

    public ItemDetails() {
        unknownFieldData = null;
        cachedSize = -1;
    }

    @Override
    public final ItemDetails clone() {
        try {
            ItemDetails clone = super.clone();
            // super.clone copies references only, so each nested message is cloned separately to
            // keep the copy independent; kind, state and number are immutable Integers and can
            // stay shared.
            if (this.address != null) {
                clone.address = this.address.clone();
            }
            if (this.secondAddress != null) {
                clone.secondAddress = this.secondAddress.clone();
            }
            if (this.extras != null) {
                clone.extras = this.extras.clone();
            }
            return clone;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.kind != null) {
            // Enum and int32 fields are sized through KeyBuilder.addFieldSize, which receives the
            // value, the field number and the running total; its result becomes the new total.
            size = KeyBuilder.addFieldSize(this.kind, 1, size);
        }
        if (this.state != null) {
            size = KeyBuilder.addFieldSize(this.state, 2, size);
        }
        if (this.address != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(3, this.address);
        }
        if (this.number != null) {
            size = KeyBuilder.addFieldSize(this.number, 4, size);
        }
        if (this.secondAddress != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(5, this.secondAddress);
        }
        // This must count exactly the fields that writeTo writes, under the same null checks, or a
        // length prefix taken from this size would not match the bytes written.
        return this.extras != null ? size + CodedOutputByteBufferNano.computeMessageSize(6, this.extras) : size;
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
            // Tags are (field << 3) | wire type: 8, 16 and 32 are varints for fields 1, 2 and 4,
            // and 26, 42 and 50 are length-delimited messages for fields 3, 5 and 6.
            switch (tag) {
                case 8:
                    // The position is taken before the value so the unaccepted path can rewind to
                    // it.
                    position = input.getPosition();
                    enumValue = input.readInt32();
                    // Accepted kind values are 0, 1, 301, 401 and 402, then 101 to 128, 151 to
                    // 153, 176 to 191 and 201 to 203, checked group by group in the nested
                    // switches.
                    switch (enumValue) {
                        case 0:
                        case 1:
                        case 301:
                        case 401:
                        case 402:
                            break;
                        default:
                            switch (enumValue) {
                                case 101:
                                case 102:
                                case 103:
                                case 104:
                                case 105:
                                case 106:
                                case 107:
                                case 108:
                                case 109:
                                case 110:
                                case 111:
                                case 112:
                                case 113:
                                case 114:
                                case 115:
                                case 116:
                                case 117:
                                case 118:
                                case 119:
                                case 120:
                                case 121:
                                case 122:
                                case 123:
                                case 124:
                                case 125:
                                case 126:
                                case 127:
                                case 128:
                                    break;
                                default:
                                    switch (enumValue) {
                                        case 151:
                                        case 152:
                                        case 153:
                                            break;
                                        default:
                                            switch (enumValue) {
                                                case 176:
                                                case 177:
                                                case 178:
                                                case 179:
                                                case 180:
                                                case 181:
                                                case 182:
                                                case 183:
                                                case 184:
                                                case 185:
                                                case 186:
                                                case 187:
                                                case 188:
                                                case 189:
                                                case 190:
                                                case 191:
                                                    break;
                                                default:
                                                    switch (enumValue) {
                                                        case 201:
                                                        case 202:
                                                        case 203:
                                                            break;
                                                        default:
                                                            // Unrecognised enum values are kept as unknown fields.
                                                            input.rewindToPosition(position);
                                                            // For example, kind 150 matches no group, so it is
                                                            // stored as unknown data under tag 8, and kind keeps
                                                            // whatever an earlier occurrence set.
                                                            storeUnknownField(input, tag);
                                                            // continue skips the assignment below, so a rejected
                                                            // value never reaches kind.
                                                            continue;
                                                    }
                                            }
                                    }
                            }
                    }
                    // When the field appears more than once, the last accepted occurrence wins.
                    this.kind = Integer.valueOf(enumValue);
                    break;
                case 16:
                    position = input.getPosition();
                    enumValue = input.readInt32();
                    // state accepts 0 to 8; a value of 9 or a negative value is rewound and stored
                    // as unknown data, which leaves state unchanged.
                    switch (enumValue) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                        case 7:
                        case 8:
                            this.state = Integer.valueOf(enumValue);
                            break;
                        default:
                            input.rewindToPosition(position);
                            storeUnknownField(input, tag);
                            break;
                    }
                    break;
                case 26:
                    if (this.address == null) {
                        this.address = new Address();
                    }
                    // Merges into the existing address, so repeated field 3 entries combine rather
                    // than replace each other.
                    input.readMessage(this.address);
                    break;
                case 32:
                    // No validation is done here: any int32 is taken, and a later occurrence
                    // overwrites the earlier one.
                    this.number = Integer.valueOf(input.readInt32());
                    break;
                case 42:
                    if (this.secondAddress == null) {
                        this.secondAddress = new Address();
                    }
                    input.readMessage(this.secondAddress);
                    break;
                case 50:
                    if (this.extras == null) {
                        this.extras = new Extras();
                    }
                    input.readMessage(this.extras);
                    break;
                default:
                    // Tags outside these six are kept as unknown data; a false result from
                    // storeUnknownField ends the parse and returns what was read.
                    if (!super.storeUnknownField(input, tag)) {
                        return this;
                    }
            }
        }
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Fields are written in ascending field-number order, each only when non-null, followed by
        // unknown fields and extensions.
        if (this.kind != null) {
            output.writeInt32(1, this.kind.intValue());
        }
        if (this.state != null) {
            output.writeInt32(2, this.state.intValue());
        }
        if (this.address != null) {
            output.writeMessage(3, this.address);
        }
        if (this.number != null) {
            output.writeInt32(4, this.number.intValue());
        }
        if (this.secondAddress != null) {
            output.writeMessage(5, this.secondAddress);
        }
        if (this.extras != null) {
            output.writeMessage(6, this.extras);
        }
        super.writeTo(output);
    }
}
