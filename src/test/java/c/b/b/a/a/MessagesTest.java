package c.b.b.a.a;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;

import org.junit.Test;

public class MessagesTest {

    @Test
    public void messagesRoundTripWithNestedAndUnknownFields() throws Exception {
        Settings settings = new Settings();
        settings.mode = 1;
        settings.enabled = Boolean.TRUE;
        settings.number = 42;
        Settings settingsBack = MessageNano.mergeFrom(new Settings(), MessageNano.toByteArray(settings));
        assertEquals(Integer.valueOf(42), settingsBack.number);
        assertEquals(Boolean.TRUE, settingsBack.enabled);

        LongValue longValue = new LongValue();
        longValue.value = 1L << 40;
        assertEquals(Long.valueOf(1L << 40), MessageNano.mergeFrom(new LongValue(), MessageNano.toByteArray(longValue)).value);

        NameValue nameValue = new NameValue();
        nameValue.name = "Kombi";
        assertEquals("Kombi", MessageNano.mergeFrom(new NameValue(), MessageNano.toByteArray(nameValue)).name);

        // A nested message keeps content it has no fields for: field 7 written by hand.
        byte[] detailBytes = new byte[CodedOutputByteBufferNano.computeStringSize(7, "x")];
        CodedOutputByteBufferNano.newInstance(detailBytes).writeString(7, "x");
        Holder holder = new Holder();
        holder.detail = MessageNano.mergeFrom(new Detail(), detailBytes);
        byte[] holderBytes = MessageNano.toByteArray(holder);
        Holder holderBack = MessageNano.mergeFrom(new Holder(), holderBytes);
        assertNotNull(holderBack.detail);
        assertArrayEquals(detailBytes, MessageNano.toByteArray(holderBack.detail));
        assertArrayEquals(holderBytes, MessageNano.toByteArray(holderBack.clone()));
    }
}
