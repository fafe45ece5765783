/*
 * Pins down the results of WebtrekkHelper's static helpers by calling them directly and comparing
 * exact values. Covered are parsing of semicolon-encoded lists in several layouts, text and HTTP
 * utilities, and a text dump of a nano message. Also covered are Parcel framing of an object
 * header around its fields, and a Volley request queue together with flag requests. A change in
 * any format or default therefore shows up here.
 */
package app.tracking;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.os.Parcel;

import com.android.volley.RequestQueue;
import com.google.android.gms.ads.flags.Flag;
import com.google.android.gms.ads.flags.FlagValue;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.StringWriter;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import c.b.b.a.a.Settings;

@RunWith(RobolectricTestRunner.class)
public class WebtrekkHelperTest {

    /** Each test starts a new application: the connectivity monitors of earlier tests are stopped. */
    @Before
    public void stopEarlierMonitors() {
        testsupport.Servers.stopEarlierMonitors();
    }

    @Test
    public void encodedListsDecodeByType() {
        // Layout 0 splits on semicolons and URL-decodes each entry, so + becomes a space and the
        // trailing ;; adds no entries.
        assertEquals(Arrays.asList("2015", "Mercedes-Benz AG"), WebtrekkHelper.parseEncodedList("2015;Mercedes-Benz+AG;;", 0));
        // Layout 1 reads key=value pairs, and ;; ends one map and starts the next. An entry
        // without = is skipped, %3B decodes to a semicolon only after splitting, and a repeated
        // key keeps its last value, so the second map holds Typ=D.
        List<?> maps = WebtrekkHelper.parseEncodedList("Typ=A%3BB;idmadaten=1;kaputt;;Typ=C;Typ=D", 1);
        assertEquals("A;B", ((Map<?, ?>) maps.get(0)).get("Typ"));
        assertEquals(2, ((Map<?, ?>) maps.get(0)).size());
        assertEquals(Collections.singletonMap("Typ", "D"), maps.get(1));
        // Layout 2 gives an empty list for this input, while layout 9 and a null input give null.
        assertEquals(Collections.emptyList(), WebtrekkHelper.parseEncodedList("x", 2));
        // Layout 3 gives one list per ;;-separated group, with entries decoded like layout 0.
        assertEquals(Arrays.asList(Arrays.asList("Fahrzeug", "Marke"), Arrays.asList("x y")),
                WebtrekkHelper.parseEncodedList("Fahrzeug;Marke;;x+y", 3));
        assertNull(WebtrekkHelper.parseEncodedList("x", 9));
        assertNull(WebtrekkHelper.parseEncodedList(null, 1));
    }

    @Test
    public void textHelpers() throws Exception {
        // The digest comes back as 32 lowercase hex digits.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", WebtrekkHelper.md5Hex("abc"));
        assertEquals("UTF-8", WebtrekkHelper.getCharset(Collections.singletonMap("Content-Type", "text/html; charset=UTF-8")));
        // Without a charset parameter in Content-Type, the default is ISO-8859-1.
        assertEquals("ISO-8859-1", WebtrekkHelper.getCharset(Collections.singletonMap("Content-Type", "text/html")));
        // An HTTP date in RFC 1123 form becomes milliseconds since the epoch; text that does not
        // parse gives 0, not an exception.
        assertEquals(784111777000L, WebtrekkHelper.parseHttpDate("Sun, 06 Nov 1994 08:49:37 GMT"));
        assertEquals(0L, WebtrekkHelper.parseHttpDate("gestern"));
        // Encoding follows form rules: space becomes + and & becomes %26, and urlDecode reverses
        // both.
        assertEquals("a+b%26c", WebtrekkHelper.urlEncode("a b&c"));
        assertEquals("a b&c", WebtrekkHelper.urlDecode("a+b%26c"));
        assertEquals("foo_bar_baz", WebtrekkHelper.toSnakeCase("fooBarBaz"));
        assertTrue(WebtrekkHelper.isValidEmail("erika.muster@club.example"));
        assertFalse(WebtrekkHelper.isValidEmail("erika.muster@club"));
        // Text that is not wholly a number gives 0, even when it starts with digits.
        assertEquals(0, WebtrekkHelper.parseIntOrZero("12a"));
        assertEquals("b", WebtrekkHelper.getElementOrDefault(new String[] {"a", "b"}, 1, "-"));
        // An index past the end of the array returns the given default.
        assertEquals("-", WebtrekkHelper.getElementOrDefault(new String[] {"a"}, 3, "-"));

        Settings settings = new Settings();
        settings.mode = 1;
        settings.enabled = true;
        StringBuffer text = new StringBuffer();
        // The dump wraps the fields in name < ... > and indents each field by two spaces in field
        // order.
        WebtrekkHelper.appendProtoText("settings", settings, new StringBuffer(), text);
        assertTrue(text.toString(), text.toString().startsWith("settings <\n  mode: 1\n  enabled: true\n"));

        StringWriter writer = new StringWriter();
        // A Writer passes through as the same object; other Appendables are wrapped, and writes
        // and flush still reach them.
        assertTrue(WebtrekkHelper.asWriter(writer) == writer);
        StringBuilder builder = new StringBuilder();
        WebtrekkHelper.asWriter(builder).append("ok").flush();
        assertEquals("ok", builder.toString());
    }

    @Test
    public void parcelHeadersFrameTheirPayload() {
        Parcel parcel = Parcel.obtain();
        // readObjectHeader must later return the end position, which holds only if finishHeader
        // recorded how far the fields reach from this start.
        int start = WebtrekkHelper.beginObjectHeader(parcel);
        WebtrekkHelper.writeIntField(parcel, 2, 42);
        WebtrekkHelper.writeString(parcel, 3, "Golf", false);
        WebtrekkHelper.finishHeader(parcel, start);
        int end = parcel.dataPosition();
        parcel.setDataPosition(0);
        assertEquals(end, WebtrekkHelper.readObjectHeader(parcel));
        // Each field is read by first taking its header int from the parcel and passing it to the
        // typed reader.
        assertEquals(42, WebtrekkHelper.readInt(parcel, parcel.readInt()));
        assertEquals("Golf", WebtrekkHelper.readString(parcel, parcel.readInt()));

        parcel.setDataPosition(0);
        // A plain int 7 where the header belongs must be refused with a ParseException whose
        // message starts with Expected object header.
        parcel.writeInt(7);
        parcel.setDataPosition(0);
        try {
            WebtrekkHelper.readObjectHeader(parcel);
            fail();
        } catch (SafeParcelReader.ParseException expected) {
            assertTrue(expected.getMessage().startsWith("Expected object header"));
        }
        parcel.recycle();
    }

    @Test
    public void requestQueueAndFlags() {
        RequestQueue queue = WebtrekkHelper.newRequestQueue(RuntimeEnvironment.getApplication());
        // The queue must come with a cache; it is stopped again right away.
        assertTrue(queue.getCache() != null);
        queue.stop();

        Flag flag = new Flag("rating_prompt");
        // An enabled flag accepts the value, and the extra argument follows it after a semicolon
        // in the fetched result.
        assertTrue(WebtrekkHelper.sendRequest(flag, new FlagValue("3"), "launch"));
        assertEquals("3;launch", WebtrekkHelper.fetchResult(flag).value);
        flag.enabled = false;
        // A disabled flag and a null flag both refuse the request with false.
        assertFalse(WebtrekkHelper.sendRequest(flag, new FlagValue("4")));
        assertFalse(WebtrekkHelper.sendRequest(null, new FlagValue("4")));
        // ERROR-level messages must pass shouldLog.
        assertTrue(WebtrekkHelper.shouldLog(android.util.Log.ERROR));
    }
}
