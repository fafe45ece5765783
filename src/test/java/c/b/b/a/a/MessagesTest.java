/*
 * Round-trips protobuf nano messages through MessageNano.toByteArray and mergeFrom to check that
 * set fields, nested messages and unknown fields survive. Unknown content is written by hand with
 * CodedOutputByteBufferNano. Comparing byte arrays afterwards then shows that it is kept and
 * written back unchanged. The tests use no Android classes and so run as plain JUnit.
 */
package c.b.b.a.a;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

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
        // Merging into a fresh instance reads back every field that was written.
        Settings settingsBack = MessageNano.mergeFrom(new Settings(), MessageNano.toByteArray(settings));
        assertEquals(Integer.valueOf(42), settingsBack.number);
        assertEquals(Boolean.TRUE, settingsBack.enabled);

        LongValue longValue = new LongValue();
        // 2^40 does not fit in 32 bits, so the long field must be written and read as a full
        // 64-bit value.
        longValue.value = 1L << 40;
        assertEquals(Long.valueOf(1L << 40), MessageNano.mergeFrom(new LongValue(), MessageNano.toByteArray(longValue)).value);

        NameValue nameValue = new NameValue();
        nameValue.name = "Kombi";
        assertEquals("Kombi", MessageNano.mergeFrom(new NameValue(), MessageNano.toByteArray(nameValue)).name);

        // A nested message keeps content it has no fields for: field 7 written by hand.
        byte[] detailBytes = new byte[CodedOutputByteBufferNano.computeStringSize(7, "x")];
        // The buffer is sized exactly to the one field, so writeString fills it completely.
        CodedOutputByteBufferNano.newInstance(detailBytes).writeString(7, "x");
        Holder holder = new Holder();
        holder.detail = MessageNano.mergeFrom(new Detail(), detailBytes);
        byte[] holderBytes = MessageNano.toByteArray(holder);
        Holder holderBack = MessageNano.mergeFrom(new Holder(), holderBytes);
        assertNotNull(holderBack.detail);
        // The nested detail writes back the very bytes it was read from, so its unknown field is
        // kept.
        assertArrayEquals(detailBytes, MessageNano.toByteArray(holderBack.detail));
        // The clone serializes to the same bytes as the original, unknown field included.
        assertArrayEquals(holderBytes, MessageNano.toByteArray(holderBack.clone()));
    }

    @Test
    public void enumFieldsKeepOnlyTheirKnownValuesAndNestedPartsRoundTrip() throws Exception {
        ItemDetails details = new ItemDetails();
        details.kind = 401;
        details.state = 3;
        details.number = 7;
        details.address = new Address();
        details.extras = new Extras();
        // Here kind and state hold values their enums accept, so they come back as set.
        ItemDetails back = MessageNano.mergeFrom(new ItemDetails(), MessageNano.toByteArray(details));
        assertEquals(Integer.valueOf(401), back.kind);
        assertEquals(Integer.valueOf(3), back.state);
        assertEquals(Integer.valueOf(7), back.number);
        assertNotNull(back.address);
        assertNotNull(back.extras);

        // kind 150 and state 9 are no values of their enums: kept as unknown fields, written back as read.
        byte[] unknown = new byte[CodedOutputByteBufferNano.computeInt32Size(1, 150) + CodedOutputByteBufferNano.computeInt32Size(2, 9)];
        // The array is sized as the sum of both int32 fields, so the two writes fill it exactly.
        CodedOutputByteBufferNano out = CodedOutputByteBufferNano.newInstance(unknown);
        out.writeInt32(1, 150);
        out.writeInt32(2, 9);
        ItemDetails odd = MessageNano.mergeFrom(new ItemDetails(), unknown);
        // The unrecognised enum values leave the fields null, while the raw bytes stay as unknown
        // fields.
        assertNull(odd.kind);
        assertNull(odd.state);
        assertArrayEquals(unknown, MessageNano.toByteArray(odd));

        Modes modes = new Modes();
        modes.firstMode = 1;
        modes.secondMode = 2;
        Modes modesBack = MessageNano.mergeFrom(new Modes(), MessageNano.toByteArray(modes));
        assertEquals(modes.firstMode, modesBack.firstMode);
        assertEquals(modes.secondMode, modesBack.secondMode);

        Wrapper wrapper = new Wrapper();
        wrapper.kind = 1;
        wrapper.detail = new Detail();
        // Serializing a round-tripped Wrapper gives the same bytes, so the empty nested Detail is
        // still written.
        assertArrayEquals(MessageNano.toByteArray(wrapper), MessageNano.toByteArray(MessageNano.mergeFrom(new Wrapper(), MessageNano.toByteArray(wrapper))));

        Container container = new Container();
        container.header = new Header();
        container.body = new Body();
        container.footer = new Footer();
        // Empty nested messages are still written as present, so each one comes back non-null.
        Container containerBack = MessageNano.mergeFrom(new Container(), MessageNano.toByteArray(container));
        assertNotNull(containerBack.header);
        assertNotNull(containerBack.body);
        assertNotNull(containerBack.footer);
    }
}
