/*
 * Static helpers that serve several separate jobs: Webtrekk page tracking, persisted preferences,
 * a Volley request queue, flag reads and writes, a reflective text dump of nano protobuf messages,
 * HTML fragments for a vehicle view, a length-prefixed Parcel field format, tagged logging, and
 * URL, e-mail and list parsing. The class shares two pieces of static state. `track` sets
 * `_context` and creates `_webtrekk` once, and `trackActionToContentId` reads string resources
 * through `_context`, so it depends on `track` having run first. In the Parcel format, every
 * variable-length writer pairs `writeHeader` with `finishHeader`, and every reader goes through
 * `readHeaderSize`. The HTML builders return fragments: rows and headers are meant to be joined
 * and then wrapped by `buildHtmlPage`.
 */
package app.tracking;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.media.session.MediaSessionCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.config.UrlConfig;
import app.core.MainApplication;
import app.data.database.DatabaseHelper;
import app.resources.ModeDialog;
import app.resources.VehicleItem;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.google.android.gms.ads.flags.Flag;
import com.google.android.gms.ads.flags.FlagStore;
import com.google.android.gms.ads.flags.FlagValue;
import com.google.android.gms.ads.flags.Flags;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.gson.internal.Streams;
import com.google.protobuf.nano.MessageNano;
import com.webtrekk.webtrekksdk.Webtrekk;

import de.renmeno.accountlibrary.AccountLibrary;
import de.renmeno.accountlibrary.R;
import de.renmeno.accountlibrary.utils.WebtrekkHelper.TrackAction;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.regex.Pattern;

import org.apache.http.impl.cookie.DateParseException;
import org.apache.http.impl.cookie.DateUtils;

////////////////////////////////////////////////////////////////////////////////
/// Static helpers for Webtrekk tracking, parcel encoding, logging and HTML building.
////////////////////////////////////////////////////////////////////////////////
public class WebtrekkHelper {

    /**
     * Assigned on every `track` call that has a content id. `trackActionToContentId` resolves its
     * strings through this field, so it needs a prior `track` call; `track` sets the field before
     * it calls that method.
     */
    public static Context _context;
    /**
     * Created and initialised on the first successful `track` call, using that call's application.
     * Later calls reuse it and do not use their own application argument.
     */
    public static Webtrekk _webtrekk;

    /**
     * Stays true until `getEverId` has stored the `everId` key, so any `getEverId` call turns this
     * false from then on.
     */
    public static boolean isFirstStart(Context ctx) {
        return !getPreferences(ctx).contains("everId");
    }

    /**
     * The result has the form `Tracking Library <version>(Android;<release>;<manufacturer>
     * <model>;<locale>)`, with no space before the opening parenthesis.
     */
    public static String getUserAgent() {
        return "Tracking Library " + Webtrekk.VERSION + "(" + "Android" + ";"
                + Build.VERSION.RELEASE + ";" + Build.MANUFACTURER + " " + Build.MODEL + ";"
                + Locale.getDefault() + ")";
    }


    /**
     * Every preference helper here uses this one private file, so `everId` and `appVersion` live
     * side by side.
     */
    public static SharedPreferences getPreferences(Context ctx) {
        return ctx.getSharedPreferences("webtrekk-preferences", Context.MODE_PRIVATE);
    }

    /**
     * Generates the id only once; every later call returns the stored value unchanged.
     */
    public static String getEverId(Context ctx) {
        SharedPreferences prefs = getPreferences(ctx);

        if (!prefs.contains("everId")) {
            SharedPreferences.Editor edit = prefs.edit();

            // The seconds value fills the ten-digit field below; the `%010d` pad only adds digits,
            // so a value above ten digits would lengthen the id.
            long secs = System.currentTimeMillis() / 1000;
            Random rand = new Random();
            // A leading "6", then the seconds zero-padded to 10 digits, then a random number from
            // 0 to 99,999,999 zero-padded to 8 digits. For example, secs = 123 and random = 42
            // give "6000000012300000042", which is 19 characters.
            String eid = "6"
                    + String.format("%010d%08d", secs, (long) rand.nextInt(100000000));
            // `commit` writes synchronously and only returns once the value is stored, so the
            // `getString` below sees the new id.
            edit.putString("everId", eid).commit();
        }

        return prefs.getString("everId", "");
    }

    /**
     * Returns this package's `versionCode`, or -1 when the package manager cannot find the
     * package.
     */
    public static int getAppVersionCode(Context ctx) {
        try {
            PackageInfo pinfo;
            pinfo = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
            return pinfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // The exception is swallowed here and execution falls through to the -1 result.
            e.getMessage();
        }
        return -1;
    }

    /**
     * Stores the value under `appVersion`; no method in this class reads that key back.
     */
    public static void saveAppVersion(int appVersion, Context ctx) {
        final SharedPreferences prefs = getPreferences(ctx);

        final SharedPreferences.Editor edit = prefs.edit();
        edit.putInt("appVersion", appVersion).commit();
    }

    /**
     * Builds a Volley queue that caches to disk under `<cacheDir>/volley` and sends its requests
     * through `HurlStack` (HttpURLConnection) wrapped in `BasicNetwork`.
     */
    public static RequestQueue newRequestQueue(Context context) {
        File dir = new File(context.getCacheDir(), "volley");
        try {
            String packageName = context.getPackageName();
            String userAgent = packageName + "/" + context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        }
        HurlStack bi = new HurlStack();
        BasicNetwork n = new BasicNetwork(bi);
        RequestQueue queue = new RequestQueue(new DiskBasedCache(dir), n);

        // stop any dispatchers that are still running, then start the cache dispatcher and the
        // network dispatchers
        queue.stop();
        queue.start();
        return queue;
    }

    /**
     * Sends one page view, but only when `AccountLibrary.appContentId` is non-empty; otherwise it
     * just logs an error. The content id has the shape `<appContentId>.<os
     * string>[.<pageName>][.<action id>]`, so a null or empty page name or an unmapped action adds
     * no segment.
     */
    public static void track(String pageName, TrackAction action, Context context, Application application) {
        String appContentId = AccountLibrary.appContentId;
        if (appContentId != null && !appContentId.isEmpty()) {
            // This must come before the `trackActionToContentId` calls in the expression below,
            // because those calls read `_context`.
            _context = context;
            if (_webtrekk == null) {
                _webtrekk = Webtrekk.getInstance();
                _webtrekk.init(application);
            }
            // Each run of spaces, slashes, apostrophes or the two-character pair "|," becomes one
            // underscore. For example, appContentId "my app", os string "os", page "Home Page" and
            // an action mapping to null give "my_app.os.Home_Page".
            String contentId = (AccountLibrary.appContentId + "." + context.getString(R.string.webtrekk_contentid_os)
                    + (pageName != null && !pageName.isEmpty() ? "." + pageName : "")
                    + (trackActionToContentId(action) != null ? "." + trackActionToContentId(action) : ""))
                    .trim()
                    .replaceAll("( |/|\\|,|')+", "_");
            Webtrekk webtrekk = _webtrekk;
            webtrekk.contentId = contentId;
            webtrekk.track();
        } else {
            Log.e("WebtrekkHelper.track",
                    "AppContentId not set - Webtrekk not called - call AccountLibrary.setAppContentId first!");
        }
    }

    /**
     * When both arguments are non-null and the flag is enabled, this hands `retTypr`, the shared
     * `FlagStore` values and `params` to `req.write`. A true result only means that call was made.
     */
    public static boolean sendRequest(Flag req, FlagValue retTypr, String... params) {

        // Returns false without making the call when either argument is null or req is disabled.
        if (req == null || retTypr == null)
            return false;

        if (!req.enabled)
            return false;

        req.write(retTypr, FlagStore.getInstance().getValues(), params);

        return true;
    }

    /**
     * Reads the flag against the current `FlagStore` values; a null flag gives null without
     * touching the store.
     */
    public static FlagValue fetchResult(Flag req) {
        if (req == null)
            return null;

        return req.read(FlagStore.getInstance().getValues());
    }

    /**
     * Looks up the header under the exact key `Content-Type` and scans only the parameters after
     * the first ';'. For example, "text/html; charset=UTF-8" splits into "text/html" and "
     * charset=UTF-8", which is trimmed and split on '=' to give "UTF-8". The parameter name must
     * be lower-case "charset" with exactly one '='.
     */
    public static String getCharset(Map<String, String> headers) {
        String contentType = headers.get("Content-Type");
        if (contentType != null) {

            String[] arr = contentType.split(";");
            for (int i = 1; i < arr.length; i++) {
                String[] temp = arr[i].trim().split("=");
                if (temp.length == 2 && temp[0].equals("charset")) {
                    return temp[1];
                }
            }

        }

        // Used when there is no `Content-Type` header or no `charset` parameter; this is HTTP's
        // traditional default text charset.
        return "ISO-8859-1";
    }

    /**
     * Returns the date as epoch milliseconds, or 0 when `DateUtils` cannot parse the string.
     */
    public static long parseHttpDate(String dateString) {
        try {
            return DateUtils.parseDate(dateString).getTime();
        } catch (DateParseException e) {
            return 0;
        }
    }

    /**
     * Saves the current rating system state to a local database.
     */
    public static void saveRatingState(ModeDialog modeDialog) {
        if (modeDialog == null) return;

        // The database comes from the application singleton, so this must run after
        // `MainApplication.instance` has been set.
        final DatabaseHelper db = MainApplication.instance.getDatabase();
        final String tableName = "tbl_system";
        // The backticks quote `Key` and `Value` as identifiers in the SQL.
        final String[] columnNames = {"`Key`", "`Value`"};
        // Numbers are turned into strings by "" + concatenation; `version` is inserted exactly as
        // it is held.
        final String[][] saveData = new String[][]{
                {"Rating_NumLaunches", "" + modeDialog.launches},
                {"Rating_ReminderType", "" + modeDialog.reminderType},
                {"Rating_Version", modeDialog.version}
        };

        // Deleting the three keys first means the insert leaves exactly one row per key rather
        // than adding duplicates.
        db.deleteRows(tableName, "Key in ('Rating_NumLaunches', 'Rating_ReminderType', 'Rating_Version')", null);
        db.insertRows(tableName, columnNames, saveData);
    }

    @Deprecated
    public static boolean isLollipopOrNewer() {
        // Gives the same result as `isAtLeastLollipop`.
        return isSdkAtLeast(Build.VERSION_CODES.LOLLIPOP);
    }

    /**
     * Recursively writes a protobuf-style text dump into `buf`. `indent` is one shared buffer that
     * each nested block extends by two spaces and then cuts back, so callers get it back at its
     * starting length. A null object writes nothing. A null name on a message prints its fields
     * without a surrounding "name <" ... ">" block, which is how the top-level call is meant to be
     * made.
     */
    public static void appendProtoText(String name, Object obj, StringBuffer indent, StringBuffer buf)
            throws IllegalAccessException, InvocationTargetException {
        if (obj == null) return;

        if (obj instanceof MessageNano) {
            // The saved length lets the closing ">" line restore the indentation, however deep the
            // nested fields went.
            int oldLength = indent.length();
            if (name != null) {
                buf.append(indent).append(toSnakeCase(name)).append(" <\n");
                indent.append("  ");
            }

            Class<?> clazz = obj.getClass();

            // First, output the public variables.
            for (Field field : clazz.getFields()) {
                int mod = field.getModifiers();
                String fname = field.getName();

                // public, non-static fields only
                if (!"cachedSize".equals(fname) && (mod & Modifier.PUBLIC) == Modifier.PUBLIC &&
                        (mod & Modifier.STATIC) != Modifier.STATIC && !fname.startsWith("_") &&
                        !fname.endsWith("_")) {
                    Class<?> ftype = field.getType();
                    Object fval = field.get(obj);
                    // Each element of a repeated field is printed as its own entry under the same
                    // field name, and a null array prints nothing. `byte[]` is left out of this
                    // branch so that it is printed as one escaped string value.
                    if (ftype.isArray() && ftype.getComponentType() != byte.class) {
                        int flen = fval == null ? 0 : Array.getLength(fval);
                        for (int i = 0; i < flen; i++) {
                            appendProtoText(fname, Array.get(fval, i), indent, buf);
                        }
                    }
                    else {
                        appendProtoText(fname, fval, indent, buf);
                    }
                }
            }

            // Second, output the has/get pairs.
            for (Method m : clazz.getMethods()) {
                String methodName = m.getName();

                if (methodName.startsWith("set")) {
                    String suffix = methodName.substring("set".length());

                    Method hasMethod;
                    try {
                        hasMethod = clazz.getMethod("has" + suffix);
                    } catch (NoSuchMethodException e) {
                        continue;
                    }
                    Object hasRetval = hasMethod.invoke(obj);
                    // The cast expects `hasX` to return a `Boolean`; fields reported as unset are
                    // skipped.
                    if (!((Boolean) hasRetval)) continue;

                    Method getMethod;
                    try {
                        getMethod = clazz.getMethod("get" + suffix);
                    } catch (NoSuchMethodException e) {
                        continue;
                    }
                    Object retval = getMethod.invoke(obj);

                    appendProtoText(suffix, retval, indent, buf);
                }
            }

            // Closes the block that was opened for a named message and cuts the indent back to its
            // saved length.
            if (name != null) {
                indent.setLength(oldLength);
                buf.append(indent).append(">\n");
            }
        } else if (obj instanceof Map) {
            Map<?, ?> map = (Map<?, ?>) obj;
            String wrapperName = toSnakeCase(name);
            for (Map.Entry<?, ?> entry : map.entrySet()) {
                buf.append(indent).append(wrapperName).append(" <\n");
                int oldLength = indent.length();
                indent.append("  ");
                appendProtoText("key", entry.getKey(), indent, buf);
                appendProtoText("value", entry.getValue(), indent, buf);
                indent.setLength(oldLength);
                buf.append(indent).append(">\n");
            }
        } else {
            String outputString = null;
            // Scalars print on one line as "snake_name: value".
            name = toSnakeCase(name);
            buf.append(indent).append(name).append(": ");
            if (obj instanceof String) {
                String utf8String = (String) obj;
                // Truncate long non-URL strings to 200 chars.
                if (!utf8String.startsWith("http"))
                    if (utf8String.length() > 200) {
                        utf8String = utf8String.substring(0, 200) + "[...]";
                    }
                StringBuilder entity = new StringBuilder(utf8String.length());
                for (int i = 0, n = utf8String.length(); i < n; ++i) {
                    char ch = utf8String.charAt(i);
                    if (ch < 32 || ch > 126 || ch == '\"' || ch == '\'') {
                        entity.append(String.format("\\u%04x", (int) ch));
                    }
                    else {
                        entity.append(ch);
                    }
                }
                outputString = entity.toString();
                buf.append("\"").append(outputString).append("\"");
            } else if (obj instanceof byte[]) {
                byte[] value = (byte[]) obj;
                buf.append('\"');
                for (int i = 0; i < value.length; ++i) {
                    // Masking with 0xff turns the signed byte into 0 to 255, so 0xff prints as
                    // \377 and not as a negative number.
                    int ch = value[i] & 0xff;
                    // Backslash and double quote get a backslash prefix. Other bytes outside
                    // printable ASCII become three-digit octal; for example, byte 10 becomes \012.
                    if (ch == '\\' || ch == '\"') {
                        buf.append('\\').append((char) ch);
                    }
                    else if (ch < 32 || ch >= 127) {
                        buf.append(String.format("\\%03o", ch));
                    }
                    else {
                        buf.append((char) ch);
                    }
                }
                buf.append('\"');
            } else {
                // Numbers, booleans, enums and any other value print through `toString`.
                buf.append(obj);
            }
            buf.append("\n");
        }
    }

    /**
     * Converts a camel case identifier to a snake case one.
     */
    public static String toSnakeCase(String str) {
        StringBuffer buf = new StringBuffer();
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            if (i == 0) {
                buf.append(Character.toLowerCase(c));
            }
            else if (Character.isUpperCase(c)) {
                buf.append('_').append(Character.toLowerCase(c));
            }
            else {
                buf.append(c);
            }
        }
        return buf.toString();
    }

    /**
     * Plain concatenation with no separator added, so the sub-URL must carry any '/' it needs. A
     * null input returns null without reading the base URL.
     */
    public static String buildUrl(String paramSubUrl) {
        String pSubUrl = paramSubUrl;
        if (pSubUrl == null) return null;

        pSubUrl = UrlConfig.autodatenUrl + pSubUrl;

        return pSubUrl;
    }

    /**
     * `vi` must be non-null. A null or empty `imagePath` falls back to the bundled placeholder
     * asset, and the text shows suffix and display name separated by one space.
     */
    public static String buildVehicleInfoHtml(VehicleItem vi) {
        String imagePath;

        if ((vi.imagePath != null) && (vi.imagePath.length() != 0))
            imagePath = vi.imagePath;
        else
            imagePath = "file:///android_asset/ic_no_vehicle.jpg";

        String inner = vi.suffix + " " + vi.displayName;
        final String template = "<div class=\"vehicleinfo image\" style=\"background-image: url('%s') \"></div><div id=\"vehicleinfotext\" class=\"vehicleinfo text hyphenate\">%s</div>";

        return String.format(Locale.GERMANY,
                template,
                imagePath, inner);
    }

    /**
     * `colspan` is printed as a plain integer inside the attribute of a div.
     */
    public static String buildNotificationRow(String title, int colspan) {
        final String template = "<div colspan=\"%d\" class=\"notification\">%s</div>";
        return String.format(Locale.GERMANY, template, colspan, title);
    }

    public static String buildHeaderRow(String title) {
        final String template = "<div class=\"header\">%s</div>";
        return String.format(Locale.GERMANY, template, title);
    }

    public static String buildRow(String alias, String[] sqlRow, boolean vertical) {
        // The label-less variant of the layout is controlled only by whether `alias` is empty;
        // `nolabel` is passed as false.
        return buildRow(alias, sqlRow, vertical, false);
    }

    /**
     * Builds one label item followed by one item per entry in `sqlRow`. Each cell's classes carry
     * the orientation, its column index as `col<n>`, "nolabel" when there is no alias or `nolabel`
     * is set, and "last" on the final cell. For example, `sqlRow` {"100", null} gives cells col0
     * "100" and col1 "-" with "last".
     */
    public static String buildRow(String alias, String[] sqlRow, boolean vertical, boolean nolabel) {

        final String template = "<div class=\"row\"><ul class=\"row\">%s</ul></div>";
        final String templateCell = "<li class=\"%s hyphenate\">%s</li>";
        final String templateRowCell = "<li class=\"%s rowcell col%d %s %s hyphenate\">%s</li>";

        // alias
        boolean hasLabel = (alias != null) && (alias.length() != 0);
        String rowClass = "rowcell label";
        // Without an alias, the label item is still written but marked "nowidth".
        if (!hasLabel) rowClass += " nowidth";

        // The trailing space keeps the orientation class apart from the class that follows it in
        // both templates.
        String orientClass = (vertical ? "portrait" : "landscape") + " ";
        String html = String.format(Locale.GERMANY, templateCell,
                orientClass + rowClass, alias);

        // cells
        for (int colIndex = 0; colIndex < sqlRow.length; colIndex++) {
            boolean isLast = (colIndex == sqlRow.length - 1);
            // A null database value is shown as "-".
            String cellStr = (sqlRow[colIndex] != null) ? sqlRow[colIndex] : "-";

            html += String.format(Locale.GERMANY,
                    templateRowCell, orientClass, colIndex,
                    hasLabel && !nolabel ? "" : "nolabel", isLast ? "last" : "", cellStr);
        }

        // Wraps the items in a row div; an empty `sqlRow` still yields the label item.
        return String.format(Locale.GERMANY, template, html);
    }

    /**
     * Wraps a body fragment in a full page that loads the hyphenation script, runs it, loads
     * jQuery from assets, and links the stylesheet for the fixed layout style "phone".
     */
    public static String buildHtmlPage(String html) {
        final String template = "<html xmlns=\"http://www.w3.org/1999/xhtml\" lang=\"de\" xml:lang=\"de\"><head><script src=\"file:///android_asset/hyphenation.js\" type=\"text/javascript\" /><script type=\"text/javascript\"> Hyphenator.run(); </script><script src=\"file:///android_asset/jquery-2.1.4.min.js\"> </script><link rel=\"stylesheet\" type=\"text/css\" href=\"file:///android_asset/gfpi_style_%s.css\"></head><body>%s</body></html>";
        String layoutStyle = "phone";
        // "\n" is replaced first and then '\r' becomes a space, so "a\r\nb" becomes "a <br />b".
        return String.format(Locale.GERMANY, template, layoutStyle, html.replace("\n", "<br />").replace('\r', ' '));
    }

    /**
     * Maps the action by its enum position: ordinal 1 gives the send id and ordinal 2 gives the
     * cancel id. Every other ordinal returns null, so `track` adds no action segment. Reordering
     * the enum changes this mapping.
     */
    public static String trackActionToContentId(TrackAction action) {
        switch (action.ordinal()) {
            case 1:
                return _context.getString(R.string.webtrekk_contentid_action_send);
            case 2:
                return _context.getString(R.string.webtrekk_contentid_action_cancel);
        }
        return null;
    }

    /**
     * Cached reflective handle to `LayoutInflater`'s private `mFactory2`; it stays null if that
     * field could not be found.
     */
    public static Field factoryField;
    /**
     * Set after the first lookup attempt whether or not it succeeded, so the reflection lookup
     * runs at most once per process.
     */
    public static boolean factoryFieldReady;

    public static boolean shouldLog(int level) {
        // WARN and above always pass. Lower levels need the "Ads" tag to be loggable. VERBOSE also
        // needs the verbose logging flag to be set.
        return ((level >= Log.WARN) || Log.isLoggable("Ads", level)) &&
                ((level != Log.VERBOSE) || Flags.verboseLogging().booleanValue());
    }

    /**
     * Compares against the API level of the device the code is running on.
     */
    public static boolean isSdkAtLeast(int sdkVersion) {
        return Build.VERSION.SDK_INT >= sdkVersion;
    }

    public static boolean isAtLeastLollipop() {
        return isSdkAtLeast(Build.VERSION_CODES.LOLLIPOP);
    }

    /**
     * Returns the object itself when it already is a `Writer`; otherwise Gson wraps it.
     */
    public static Writer asWriter(Appendable appendable) {
        return appendable instanceof Writer ? (Writer) appendable : Streams.writerForAppendable(appendable);
    }

    /**
     * Reads the field size (possibly taking an extra int from the parcel for the extended form)
     * and throws `ParseException` unless it matches. For example, the fixed-width readers below
     * require exactly 4.
     */
    public static void checkObjectSize(Parcel parcel, int header, int expectedSize) {
        int size = readHeaderSize(parcel, header);
        if (size != expectedSize) {
            throw new SafeParcelReader.ParseException(
                    new StringBuilder("Expected size ").append(expectedSize).append(" got ").append(
                            size).append(" (0x").append(Integer.toHexString(
                            size)).append(")").toString(), parcel);
        }
    }

    /**
     * payloadStart must be the position returned by writeHeader. The placeholder sits at
     * payloadStart - 4. It is overwritten with the bytes written since then, and the position goes
     * back to the end so later writes follow the payload. Example: payloadStart = 108 and the
     * payload ends at 140, so 32 is written at 104.
     */
    public static void finishHeader(Parcel parcel, int payloadStart) {
        // The end position must be captured before seeking back, because it is both the payload
        // end and the position to return to.
        int dataPosition = parcel.dataPosition();
        parcel.setDataPosition(payloadStart - 4);
        parcel.writeInt(dataPosition - payloadStart);
        parcel.setDataPosition(dataPosition);
    }

    /**
     * The size sits in the upper 16 bits of the header unless they are all set;
     * then it follows as a separate int.
     */
    public static int readHeaderSize(Parcel parcel, int header) {
        // The mask -65536 is 0xFFFF0000. For example, header 0x00040007 gives size 4 in the upper
        // half, and the field id 7 sits in the lower half. When the upper half is 0xFFFF, the size
        // is read as the next int in the parcel.
        return (header & -65536) != -65536 ? (header >> 16) & 0xffff
                : parcel.readInt();
    }

    /**
     * Always uses the extended form: the field id with all upper bits set, then a 0 placeholder
     * for the size. The returned position is just past that placeholder, and `finishHeader` needs
     * it once the payload is written. The field id must fit in the low 16 bits.
     */
    public static int writeHeader(Parcel parcel, int fieldId) {
        parcel.writeInt(fieldId | -65536);
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    public static int beginObjectHeader(Parcel parcel) {
        // Writes the fixed object id that `readObjectHeader` checks in the low 16 bits; the
        // matching `finishHeader` call fills in the object's total size.
        return writeHeader(parcel, 20293);
    }

    /**
     * Lengths below 65535 fit in the compact form, with the length in the upper 16 bits. For
     * example, field 3 with length 4 is written as 0x00040003. 65535 and above would collide with
     * the all-ones extended marker, so the length follows as its own int instead.
     */
    public static void writeHeaderWithLength(Parcel parcel, int fieldId, int length) {
        if (length >= 65535) {
            parcel.writeInt(fieldId | -65536);
            parcel.writeInt(length);
            return;
        }
        parcel.writeInt((length << 16) | fieldId);
    }

    /**
     * Returns the absolute end position of the object, not its size. For example, a payload
     * starting at 8 with size 100 returns 108. The id check comes after the size read, because the
     * extended form consumes the size int first.
     */
    public static int readObjectHeader(Parcel parcel) {
        int header = parcel.readInt();
        int end = readHeaderSize(parcel, header);
        int start = parcel.dataPosition();
        if ((65535 & header) != 20293) {
            throw new SafeParcelReader.ParseException(
                    new StringBuilder("Expected object header. Got 0x").append(
                            Integer.toHexString(header)).toString(), parcel);
        }
        end = end + start;
        // `end < start` catches a size that overflowed the int addition; `end > dataSize` catches
        // a size that runs past the parcel's data.
        if (end < start || end > parcel.dataSize()) {
            throw new SafeParcelReader.ParseException(new StringBuilder("Size read is invalid start=").append(
                    start).append(" end=").append(end).toString(), parcel);
        }
        return end;
    }

    /**
     * Decodes at full resolution (sample size 1) and with dithering off.
     */
    public static BitmapFactory.Options createBitmapOptions() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        options.inDither = false;
        options.inPurgeable = true;
        return options;
    }

    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }

    public static <T> T checkNotNull(T reference, Object message) {
        if (reference == null) {
            // `String.valueOf` turns a null message into the text "null" rather than failing.
            throw new NullPointerException(String.valueOf(message));
        }
        return reference;
    }

    public static <T> T getElementOrDefault(T[] array, int index, T defaultValue) {
        // Returns the default for a null array or an index outside 0 to length - 1. For example,
        // index 3 of a 3-element array gives the default.
        return (array == null || index < 0 || index >= array.length) ? defaultValue : array[index];
    }

    public static void applyClassLoader(Bundle bundle) {
        if (bundle != null) {
            // Gives the bundle the support library's class loader, so its Parcelable classes can
            // be found when the bundle is unparcelled; a null bundle is ignored.
            bundle.setClassLoader(MediaSessionCompat.class.getClassLoader());
        }
    }

    /**
     * Writes "SimpleName{hexIdentityHash" with no closing brace, so the caller appends its own
     * fields and the "}".
     */
    public static void appendSimpleIdentity(Object obj, StringBuilder stringBuilder) {
        if (obj == null) {
            stringBuilder.append("null");
            return;
        }

        String simpleName = obj.getClass().getSimpleName();
        // Anonymous classes have an empty simple name, so the part after the last '.' of the full
        // name is used instead; for example, "a.b.Foo$1" gives "Foo$1".
        if (simpleName.length() <= 0) {
            simpleName = obj.getClass().getName();
            int lastIndexOf = simpleName.lastIndexOf('.');
            if (lastIndexOf > 0) {
                simpleName = simpleName.substring(lastIndexOf + 1);
            }
        }
        stringBuilder.append(simpleName);
        stringBuilder.append('{').append(Integer.toHexString(System.identityHashCode(obj)));
    }

    public static <T extends Parcelable> T readParcelable(Parcel parcel, int header,
                                                          Parcelable.Creator<T> creator) {
        int size = readHeaderSize(parcel, header);
        int start = parcel.dataPosition();
        // A zero-length field stands for a null value written with `writeNull` set.
        if (size == 0) {
            return null;
        }
        T value = creator.createFromParcel(parcel);
        // Jumps to the end the header declared, regardless of how many bytes the creator consumed,
        // so the next field is read from the right place.
        parcel.setDataPosition(size + start);
        return value;
    }

    /**
     * A null binder with writeNull set writes a zero-length header, which readBinder turns back
     * into null. With writeNull clear, nothing is written and the field is absent.
     */
    public static void writeBinder(Parcel parcel, int fieldId, IBinder binder, boolean writeNull) {
        if (binder == null) {
            if (writeNull) {
                writeHeaderWithLength(parcel, fieldId, 0);
                return;
            }
            return;
        }
        // The write follows the header/payload/`finishHeader` sequence, so the size slot ends up
        // holding the exact byte count of the binder payload.
        int payloadStart = writeHeader(parcel, fieldId);
        parcel.writeStrongBinder(binder);
        finishHeader(parcel, payloadStart);
    }

    /**
     * Same null rule as writeBinder: writeNull decides between a zero-length header and no field at all.
     */
    public static void writeParcelable(Parcel parcel, int fieldId, Parcelable parcelable, int flags,
                                       boolean writeNull) {
        if (parcelable == null) {
            if (writeNull) {
                writeHeaderWithLength(parcel, fieldId, 0);
                return;
            }
            return;
        }
        int payloadStart = writeHeader(parcel, fieldId);
        parcelable.writeToParcel(parcel, flags);
        finishHeader(parcel, payloadStart);
    }

    public static void writeString(Parcel parcel, int fieldId, String value, boolean writeNull) {
        if (value == null) {
            if (writeNull) {
                writeHeaderWithLength(parcel, fieldId, 0);
                return;
            }
            return;
        }
        // The size slot ends up holding the bytes `writeString` used, which lets `readString` and
        // `skipField` jump past the string.
        int payloadStart = writeHeader(parcel, fieldId);
        parcel.writeString(value);
        finishHeader(parcel, payloadStart);
    }

    /**
     * Moves past the payload without reading it; the size comes from the header.
     */
    public static void skipField(Parcel parcel, int header) {
        int size = readHeaderSize(parcel, header);
        parcel.setDataPosition(parcel.dataPosition() + size);
    }

    public static IBinder readBinder(Parcel parcel, int header) {
        int size = readHeaderSize(parcel, header);
        int start = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        IBinder binder = parcel.readStrongBinder();
        // The position is restored from the header size, as in `readParcelable`.
        parcel.setDataPosition(size + start);
        return binder;
    }

    public static String readString(Parcel parcel, int header) {
        int size = readHeaderSize(parcel, header);
        int start = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        String value = parcel.readString();
        // The position is again restored from the header size, so readers stay aligned even if the
        // payload length differs from what `readString` consumed.
        parcel.setDataPosition(size + start);
        return value;
    }

    /**
     * The payload is a fixed 4-byte int, 1 or 0, which matches the size check in `readBoolean`.
     */
    public static void writeBoolean(Parcel parcel, int fieldId, boolean value) {
        writeHeaderWithLength(parcel, fieldId, 4);
        parcel.writeInt(value ? 1 : 0);
    }

    public static boolean readBoolean(Parcel parcel, int header) {
        checkObjectSize(parcel, header, 4);
        // Any non-zero int reads as true, not only 1.
        return parcel.readInt() != 0;
    }

    public static int readInt(Parcel parcel, int header) {
        checkObjectSize(parcel, header, 4);
        return parcel.readInt();
    }

    /**
     * Writes the compact header with length 4, which is what `readInt` checks before reading the
     * value.
     */
    public static void writeIntField(Parcel parcel, int fieldId, int value) {
        writeHeaderWithLength(parcel, fieldId, 4);
        parcel.writeInt(value);
    }

    /**
     * Writes the factory straight into the private `mFactory2` field instead of calling
     * `setFactory2`. When the field could not be found, each later call does nothing after the one
     * error logged during lookup.
     */
    public static void forceSetFactory2(LayoutInflater layoutInflater,
                                        LayoutInflater.Factory2 factory2) {
        if (!factoryFieldReady) {
            try {
                factoryField = LayoutInflater.class.getDeclaredField("mFactory2");
                factoryField.setAccessible(true);
            } catch (NoSuchFieldException e) {
                Log.e("LayoutInflaterCompatHC",
                        "forceSetFactory2 Could not find field 'mFactory2' on class "
                                + LayoutInflater.class.getName()
                                + "; inflation may have unexpected results.", e);
            }
            // Marked ready even when the lookup failed, so a missing field is not searched for
            // again.
            factoryFieldReady = true;
        }
        if (factoryField != null) {
            try {
                factoryField.set(layoutInflater, factory2);
            } catch (IllegalAccessException e2) {
                Log.e("LayoutInflaterCompatHC",
                        "forceSetFactory2 could not set the Factory2 on LayoutInflater "
                                + layoutInflater
                                + "; inflation may have unexpected results.", e2);
            }
        }
    }

    /**
     * Threads without a Looper have a null `myLooper()`, which never equals the main Looper, so
     * they fail this check.
     */
    public static void checkMainThread(String message) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException(message);
        }
    }

    /**
     * Any thread other than the main one passes, including threads without a Looper.
     */
    public static void checkNotMainThread(String message) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException(message);
        }
    }

    /**
     * Every log helper below writes under the tag "Ads" and only when `shouldLog` allows the
     * level.
     */
    public static void logInfo(String msg) {
        if (shouldLog(Log.INFO)) {
            Log.i("Ads", msg);
        }
    }

    /**
     * Debug messages are not written; only the level check is made.
     */
    public static void logDebug(String msg) {
        shouldLog(Log.DEBUG);
    }

    public static void logWarning(String msg) {
        if (shouldLog(Log.WARN)) {
            Log.w("Ads", msg);
        }
    }

    public static void logWarning(String msg, Throwable th) {
        if (shouldLog(Log.WARN)) {
            Log.w("Ads", msg, th);
        }
    }

    public static void logError(String msg) {
        if (shouldLog(Log.ERROR)) {
            Log.e("Ads", msg);
        }
    }

    public static void logError(String msg, Throwable th) {
        if (shouldLog(Log.ERROR)) {
            Log.e("Ads", msg, th);
        }
    }

    /**
     * Needs both the "Ads" tag loggable at VERBOSE and the verbose-logging flag set.
     */
    public static void logVerbose(String msg) {
        if (shouldLog(Log.VERBOSE)) {
            Log.v("Ads", msg);
        }
    }

    public static void requireTrue(boolean condition) {
        if (!condition) {
            // Thrown with no message, so callers see only the stack trace.
            throw new IllegalArgumentException();
        }
    }

    /**
     * Scales the bitmap so its height fills the view's measured height. For example, a 200x100
     * bitmap in a 300x50 view gives scale 0.5 and scaled width 100, centred with an offset of (300
     * - 100) / 2 = 100. Before layout the measured sizes are 0, which makes the scale 0. The
     * matrix only takes effect when the view's scale type is MATRIX.
     */
    public static boolean fitBitmapToView(Bitmap map, ImageView iv, boolean vertical) {
        if (map == null) return false;

        final int bmWidth = map.getWidth(), bmHeight = map.getHeight();
        final int imageWidth = iv.getMeasuredWidth(),
                imageHeight = iv.getMeasuredHeight();

        // scale to the view height and center horizontally
        final Matrix imageMatrix = iv.getImageMatrix();
        float scale = imageHeight / (float) bmHeight;
        imageMatrix.setScale(scale, scale);

        // In vertical mode, a scaled bitmap wider than the view is left-aligned instead of
        // centred, so its left edge stays visible.
        if (vertical && bmWidth * scale > imageWidth) {
            imageMatrix.postTranslate(0, 0);
        } else {
            imageMatrix.postTranslate((imageWidth - bmWidth * scale) * 0.5f, 0);
        }

        iv.setImageMatrix(imageMatrix);
        iv.setImageBitmap(map);
        return true;
    }

    /**
     * Collects the view groups whose tag equals the given id.
     */
    public static boolean findViewsByTag(String id, ViewGroup group,
                                         ArrayList<View> outViews) {
        // Walks the tree depth-first and adds every group whose tag equals `id` to `outViews`.
        // Children that are not `ViewGroup`s throw `ClassCastException` on the cast and are
        // skipped. The returned value is true for a group with no children; otherwise it is the
        // result for its last child, false when that child is not a group. Matches are collected
        // either way.
        if (group == null) return false;

        // Uses the tag's `equals`, so only a tag equal to the id string matches.
        if ((group.getTag() != null) && group.getTag().equals(id)) {
            outViews.add(group);
        }
        boolean toReturn = true;
        for (int i = 0; i < group.getChildCount(); ++i) {
            toReturn = false;
            try {
                toReturn = findViewsByTag(id, (ViewGroup) group.getChildAt(i), outViews);
            } catch (ClassCastException e) {
            }
        }
        return toReturn;
    }

    public static <T> T requireNonNullRef(T reference) {
        if (reference == null) {
            throw new NullPointerException("null reference");
        }
        return reference;
    }

    /**
     * Sends a HEAD request and reports true only for status 200, so redirects and every other
     * status count as unreachable. Any exception also returns false. That includes malformed URLs
     * and, on Android, a call made on the main thread.
     */
    public static boolean isUrlReachable(String urlString) {
        try {
            // This is a static setting, so it applies to every `HttpURLConnection` the process
            // opens afterwards, not only this one.
            HttpURLConnection.setFollowRedirects(false);
            URL url = new URL(urlString);
            // Rebuilding through the multi-argument URI constructor quotes characters that are
            // illegal in a URI; for example, a space in the path becomes %20.
            HttpURLConnection connection = (HttpURLConnection) new URI(url.getProtocol(), url.getUserInfo(),
                    url.getHost(), url.getPort(), url.getPath(), url.getQuery(), url.getRef()).toURL().openConnection();
            connection.setRequestMethod("HEAD");
            return connection.getResponseCode() == 200;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Checks syntax and protocol only through the URL constructor; no connection is made.
     */
    public static boolean isValidUrl(String urlString) {
        try {
            new URL(urlString);
            return true;
        } catch (MalformedURLException e) {
            return false;
        }
    }

    /**
     * Any input that `Integer.parseInt` rejects gives 0, including text such as "12a" and values
     * outside the int range; "+5" still parses to 5.
     */
    public static int parseIntOrZero(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static boolean isValidEmail(String email) {
        return Pattern.compile("[a-zA-Z0-9._%+-]+@[a-zA-Z0-9.-]+\\.[a-zA-Z]+", Pattern.DOTALL)
                .matcher(email).matches();
    }

    public static String urlEncode(String param) {

        // Null and empty strings are returned unchanged.
        if ((param == null) || (param.length() == 0)) return param;

        try {
            // Form encoding turns a space into '+'; for example, "a b&c" becomes "a+b%26c". UTF-8
            // is always supported, so the catch below is not reached in practice.
            return URLEncoder.encode(param, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Null and empty strings are returned unchanged. A '+' decodes to a space, and a malformed '%'
     * sequence makes `URLDecoder` throw `IllegalArgumentException`, which is not caught here.
     */
    public static String urlDecode(String param) {
        if ((param == null) || (param.length() == 0)) return param;

        try {
            return URLDecoder.decode(param, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Decodes a list packed into one string according to `type`. Type 0 is ';'-separated values.
     * Type 1 is rows of key=value pairs. Type 2 always returns an empty list. Type 3 is rows of
     * values. Any other type returns null. Items are URL-decoded after splitting, so encoded
     * separators such as %3B survive; for example, type 0 on "a%3Bb;c" gives ["a;b", "c"].
     */
    public static List<?> parseEncodedList(String param, int type) {
        if (param == null) return null;

        try {
            switch (type) {
                case 0: {
                    List<String> res = new LinkedList<String>();
                    String[] parts = param.split(";");
                    for (String part : parts)
                        res.add(URLDecoder.decode(part, "UTF-8"));

                    return res;
                }
                case 1: {
                    List<Map<String, String>> res = new LinkedList<Map<String, String>>();
                    // Rows are split on ";;" before fields are split on ';', so row separators are
                    // not read as empty fields. For example, "x=1;y=2;;x=3" gives two maps, {x=1,
                    // y=2} and {x=3}.
                    String[] rows = param.split(";;");
                    for (String row : rows) {
                        Map<String, String> map = new LinkedHashMap<String, String>();
                        String[] pair = row.split(";");
                        for (String kv : pair) {
                            String[] keyValue = kv.split("=");
                            // A piece without exactly one '=' is dropped, but its row's map is
                            // still added, possibly empty.
                            if (keyValue.length == 2) {
                                map.put(URLDecoder.decode(keyValue[0], "UTF-8"),
                                        URLDecoder.decode(keyValue[1], "UTF-8"));
                            }
                        }

                        res.add(map);
                    }
                    return res;
                }
                case 2: {
                    return new LinkedList<Object>();
                }
                case 3: {
                    List<List<String>> res = new LinkedList<List<String>>();
                    String[] rows = param.split(";;");
                    for (String row : rows) {
                        List<String> list = new LinkedList<String>();
                        String[] pair = row.split(";");
                        for (String kv : pair) {
                            list.add(URLDecoder.decode(kv, "UTF-8"));
                        }
                        res.add(list);
                    }
                    return res;
                }
            }

        } catch (UnsupportedEncodingException e) {
            return null;
        }

        return null;
    }

    /**
     * Returns the 32-character lower-case hex MD5 of the string's ASCII bytes; characters outside
     * ASCII are encoded as '?' before hashing.
     */
    public static String md5Hex(String message) throws UnsupportedEncodingException,
            NoSuchAlgorithmException {
        MessageDigest digest = MessageDigest.getInstance("MD5");
        digest.update(message.getBytes("ASCII"));

        final byte[] hash = digest.digest();
        String result = "";
        for (int i = 0; i < hash.length; i++) {
            // `toHexString` sees the byte sign-extended to an int. For example, byte -128 gives
            // "ffffff80", and byte 5 gives "5", which is padded to "05". Keeping the last two
            // characters gives "80" and "05".
            String in = Integer.toHexString(hash[i]);
            if (in.length() == 1)
                in = "0" + in;

            result += in.substring(in.length() - 2);
        }

        return result;
    }
}
