/*
 * Checks several database rules. These are the SQL that SchemaBuilder derives from model fields,
 * the purge the launcher runs at start-up, and how DatabaseHelper stores typed values and reports
 * a refused insert. A last test checks that DatabaseLoadTask adds no column for incomplete
 * assignment rows. Tests that need the app's own database start the launcher through start()
 * against data prepared by the Servers helper. They then read counts and rows back through
 * DatabaseHelper.
 */
package app.data.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.DatabaseUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import app.core.MainApplication;
import de.renmeno.android.modules.ADACAppLauncher;
import de.renmeno.android.sharedcomponent.models.ParkingSlots;
import de.renmeno.android.sharedcomponent.models.VehicleDataAssignment;
import testsupport.Servers;

@RunWith(RobolectricTestRunner.class)
public class DatabaseRulesTest {

    /** Each test starts a new application: the connectivity monitors of earlier tests are stopped. */
    @Before
    public void stopEarlierMonitors() {
        Servers.stopEarlierMonitors();
    }

    @Test
    public void schemaStatementsFollowTheModelFields() throws Exception {
        SchemaBuilder builder = new SchemaBuilder();
        ParkingSlots slots = new ParkingSlots();
        String create = builder.createTableSql(slots, ParkingSlots.class);
        // The statement opens with the model's own table name, so the check follows the model
        // rather than a fixed name.
        assertTrue(create, create.startsWith("CREATE TABLE IF NOT EXISTS " + slots.getTablename() + " ("));
        // Each column appears as its bracketed name, two spaces and its type, then a space and
        // comma; for this model the created column comes last with a timestamp default.
        assertTrue(create, create.contains("[KFZID]  text , ") && create.endsWith("[created] DATETIME DEFAULT CURRENT_TIMESTAMP)"));
        // An added column uses the same bracketed name and type text as in CREATE TABLE, without
        // the trailing comma.
        assertEquals("ALTER TABLE tbl_x ADD COLUMN [SortNr]  integer ",
                builder.alterTableSql("tbl_x", VehicleDataAssignment.class.getField("SortNr")));
    }

    /**
     * Launches the launcher activity online and waits until it starts its next activity. The
     * started intent is then taken off, so later checks see only new ones.
     */
    private static void start() throws Exception {
        Servers.onlineNow();
        final ADACAppLauncher launcher = Robolectric.buildActivity(ADACAppLauncher.class).setup().get();
        assertTrue(Servers.idleUntil(() -> shadowOf(launcher).peekNextStartedActivity() != null));
        shadowOf(launcher).getNextStartedActivity();
    }

    /**
     * Counts the rows of a table that match a raw WHERE clause, on the application's open
     * database.
     */
    private static long rows(String table, String where) {
        return DatabaseUtils.queryNumEntries(MainApplication.instance.getDatabase().getDatabase(), table, where);
    }

    @Test
    public void startPurgesOldRowsButKeepsParkedVehicles() throws Exception {
        Servers.vehicleData();
        start();
        DatabaseHelper db = MainApplication.instance.getDatabase();
        String[] columns = {"KFZID", "idmadaten", "created"};
        // Two rows are dated 2000 and one 2999; old-2 gets a parking slot below, so only old-1 is
        // expected to be purged on the next start.
        db.insertRows("tbl_vehicledata", columns, new String[][] {{"old-1", "1", "2000-01-01"}, {"old-2", "2", "2000-01-01"}, {"new-3", "3", "2999-01-01"}});
        db.insertRows("tbl_crashtest", new String[] {"KFZIDLink", "created"}, new String[][] {{"old-1", "2000-01-01"}, {"old-2", "2000-01-01"}});
        db.insertRows("tbl_parkingslots", new String[] {"SlotID", "KFZID"}, new String[][] {{"P0", "old-2"}});

        // A second start runs the purge over the rows just inserted.
        start();
        assertEquals(0, rows("tbl_vehicledata", "KFZID='old-1'"));
        assertEquals(1, rows("tbl_vehicledata", "KFZID='old-2'"));
        assertEquals(1, rows("tbl_vehicledata", "KFZID='new-3'"));
        // Crash test rows follow their vehicle through KFZIDLink: removed for old-1, kept for
        // old-2.
        assertEquals(0, rows("tbl_crashtest", "KFZIDLink='old-1'"));
        assertEquals(1, rows("tbl_crashtest", "KFZIDLink='old-2'"));
        List<HashMap<String, Object>> version = db.queryRows("tbl_system", false, new String[] {"Value"}, "Key='DBVersion'", null, null, null, null, null);
        // After two starts, exactly one DBVersion row must exist and hold 271, so restarting
        // neither duplicates nor alters it.
        assertEquals("271", version.get(0).get("Value"));
        assertEquals(1, version.size());
    }

    @Test
    public void insertsKeepNumbersAndReportARefusedRow() {
        // Uses a separate rules.db at version 1 with one table from the given statement, leaving
        // the app's database untouched.
        DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication(), "rules.db", 1,
                new String[] {"CREATE TABLE t (i integer, l integer, r real, b integer, s text UNIQUE)"});
        String[] columns = {"i", "l", "r", "b", "s"};
        assertTrue(db.insertRows("t", columns, new Object[][] {{5, 6L, 1.5, true, "x"}}));
        HashMap<String, Object> row = db.queryRows("t", false, columns, null, null, null, null, null, null).get(0);
        // Values come back as strings: the long has no suffix, the double keeps its fraction and
        // true is stored as 1.
        assertEquals(Arrays.asList("5", "6", "1.5", "1", "x"), Arrays.asList(row.get("i"), row.get("l"), row.get("r"), row.get("b"), row.get("s")));
        // A second x breaks the UNIQUE constraint on s; insertRows reports this by returning false
        // rather than throwing.
        assertFalse(db.insertRows("t", new String[] {"s"}, new Object[][] {{"x"}}));
    }

    @Test
    public void incompleteAssignmentRowsAddNoColumn() throws Exception {
        Servers.vehicleData();
        start();
        // Only the third row has four entries and names the column MARKE; the two shorter rows
        // must add nothing.
        List<List<String>> rows = Arrays.asList(Arrays.asList("Fahrzeug", "Marke"), Arrays.asList("Fahrzeug"),
                Arrays.asList("Fahrzeug", "Marke", "MARKE", "1"));
        // doInBackground is called directly on the test thread, so the work is finished when it
        // returns.
        new DatabaseLoadTask(RuntimeEnvironment.getApplication()).doInBackground(rows);
        HashMap<String, HashMap<String, String>> columns = MainApplication.instance.getDatabase().getTableColumns("tbl_vehicledata");
        // An empty or literal null key would come from the short rows; the key set is printed if
        // the check fails.
        assertFalse(columns.keySet().toString(), columns.containsKey("") || columns.containsKey("null"));
        assertTrue(columns.containsKey("MARKE"));
    }
}
