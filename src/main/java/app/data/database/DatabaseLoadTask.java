/*
 * Prepares the local database in the background when the app starts. It first keeps only the
 * newest database file under the default name. It then builds table statements from the registered
 * model classes and opens the database. When the stored version differs from the installed app's
 * version code, it adds any missing columns. Next it replaces the vehicle data assignment table
 * with the passed rows and adds a column for each assigned name. It purges rows created before
 * today, except those of parked vehicles, and hands the helper to the callback on the main thread.
 */
package app.data.database;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import app.core.MainApplication;
import app.resources.ModelClassRegistry;
import app.resources.StringIds;

import de.renmeno.android.sharedcomponent.models.ModelBase;

import java.io.File;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * The single parameter is a list of rows. The result is the DatabaseHelper, or null, which
 * onPostExecute reports as a failure.
 */
public class DatabaseLoadTask extends AsyncTask<List, Integer, Object> {

    public DatabaseLoadTask.Callback callback;
    public String errorMessage;
    public Context context;

    public DatabaseLoadTask(Context context) {
        this.context = context;
    }

    @Override
    public Object doInBackground(List... params) {

        // Each element is itself a List of strings, read by index when the assignments are
        // reordered below.
        List assignmentRows = params[0];

        DatabaseUpgrader databaseUpgrader = new DatabaseUpgrader();
        databaseUpgrader.context = this.context;
        databaseUpgrader.databasePath = databaseUpgrader.context.getApplicationInfo().dataDir + "/databases";

        // Keep only the most recently modified database file under the default name
        File[] files = new File(databaseUpgrader.databasePath).listFiles();
        String newestDatabaseName;
        if (files != null) {
            long newestModified = 0L;
            newestDatabaseName = "";
            for (int i = 0; i < files.length; i++) {
                String name = files[i].getName();
                // Names containing a hyphen are never candidates. Because the test is >=, a tie in
                // modification time goes to the file listed later.
                if (name.startsWith("ADACAutoApps") && !name.contains("-") && files[i].lastModified() >= newestModified) {
                    newestModified = files[i].lastModified();
                    newestDatabaseName = name;
                }
            }
        } else {
            newestDatabaseName = "";
        }
        if (newestDatabaseName != "") {
            if (!newestDatabaseName.equals("ADACAutoApps")) {
                File newestFile = new File(databaseUpgrader.databasePath, newestDatabaseName);
                File databaseFile = new File(databaseUpgrader.databasePath, "ADACAutoApps");
                // An existing file under the default name is removed before the newest candidate
                // is renamed onto that path.
                if (databaseFile.exists()) {
                    databaseFile.delete();
                }
                newestFile.renameTo(databaseFile);
            }
            // After the rename, every other file starting with the default name is deleted,
            // including the hyphenated ones.
            File[] remainingFiles = new File(databaseUpgrader.databasePath).listFiles();
            for (int i = 0; i < remainingFiles.length; i++) {
                String name = remainingFiles[i].getName();
                if (name.startsWith("ADACAutoApps") && !name.equals("ADACAutoApps")) {
                    remainingFiles[i].delete();
                }
            }
        }

        SchemaBuilder schemaBuilder = new SchemaBuilder();
        ArrayList<String> listCreateStatements = new ArrayList<>();
        // One CREATE TABLE IF NOT EXISTS statement is built per registered model. A class that
        // cannot be instantiated is skipped silently and gets no statement.
        for (Class modelClass : ModelClassRegistry.modelClasses) {
            try {
                listCreateStatements.add(schemaBuilder.createTableSql((ModelBase) modelClass.newInstance(), modelClass));
            } catch (InstantiationException | IllegalAccessException e) {
            }
        }
        String[] createStatements = new String[listCreateStatements.size()];
        listCreateStatements.toArray(createStatements);
        ModelClassRegistry.createStatements = createStatements;

        // The statements are already in the registry when initDatabase is called.
        MainApplication.instance.initDatabase();
        databaseUpgrader.database = MainApplication.instance.getDatabase();

        int versionCode;
        try {
            versionCode = databaseUpgrader.context.getPackageManager()
                    .getPackageInfo(databaseUpgrader.context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("e.a.a.d.n0.a.a", "isDatabaseVersionDifferent: " + e.getMessage());
            // If the package lookup fails, the version code counts as 0.
            versionCode = 0;
        }
        List<HashMap<String, Object>> versionRows = databaseUpgrader.database.queryRows("tbl_system", true,
                new String[]{"Value"}, "Key='DBVersion'", null, null, null, null, null);
        // A missing DBVersion row in tbl_system counts as stored version 0.
        int storedVersion = versionRows != null && versionRows.size() > 0
                ? Integer.parseInt((String) versionRows.get(0).get("Value")) : 0;

        // For example, stored 5 and installed 6 run this block. Equal values skip it.
        if (storedVersion != versionCode) {
            // Add columns that are missing in the existing tables
            SchemaBuilder alterBuilder = new SchemaBuilder();
            for (Class modelClass : ModelClassRegistry.modelClasses) {
                try {
                    ModelBase model = (ModelBase) modelClass.newInstance();
                    HashMap<String, HashMap<String, String>> tableColumns =
                            databaseUpgrader.database.getTableColumns(model.getTablename());
                    for (Field field : modelClass.getFields()) {
                        if (!tableColumns.containsKey(field.getName())) {
                            String alterTableSql = alterBuilder.alterTableSql(model.getTablename(), field);
                            databaseUpgrader.database.execSql(alterTableSql);
                        }
                    }
                } catch (InstantiationException | IllegalAccessException e) {
                }
            }
            // The new version is recorded after the columns are added, so the next start with the
            // same version code skips this block.
            try {
                databaseUpgrader.upgradeVersion(databaseUpgrader.context.getPackageManager()
                        .getPackageInfo(databaseUpgrader.context.getPackageName(), 0).versionCode);
            } catch (PackageManager.NameNotFoundException e) {
                Log.e("e.a.a.d.n0.a.a", "updateDatabase: " + e.getMessage());
            }
        }

        // Reorder each row's values into the column order of tbl_vehicledata_assignment
        int[] columnOrder = {2, 1, 0, 3};
        // With columnOrder {2, 1, 0, 3}, a source row [a, b, c, d] becomes Spaltenname=c,
        // Anzeigename=b, Zuordnung=a, SortNr=d.
        String[][] assignments = new String[assignmentRows.size()][4];
        for (int row = 0; row < assignmentRows.size(); row++) {
            String[] values = new String[4];
            boolean complete = true;
            for (int column = 0; column < 4; column++) {
                int sourceIndex = columnOrder[column];
                String value;
                if (assignmentRows.size() > row && ((List) assignmentRows.get(row)).size() > sourceIndex) {
                    value = (String) ((List) assignmentRows.get(row)).get(sourceIndex);
                    complete = true;
                } else {
                    value = null;
                    complete = false;
                }
                values[column] = value;
                // A source row with only three entries fails at column 3 (source index 3), so the
                // row is abandoned.
                if (!complete) {
                    break;
                }
            }
            // An abandoned row is never copied, so its slot in assignments stays four nulls.
            if (complete) {
                System.arraycopy(values, 0, assignments[row], 0, 4);
            }
        }
        // The where clause 1=1 matches every row, so the table is emptied before it is refilled.
        databaseUpgrader.database.deleteRows("tbl_vehicledata_assignment", "1=1", null);
        // insertRows replaces null entries with empty strings inside the assignments array itself,
        // so the loop below sees "" for abandoned rows.
        databaseUpgrader.database.insertRows("tbl_vehicledata_assignment",
                new String[]{"Spaltenname", "Anzeigename", "Zuordnung", "SortNr"}, assignments);

        HashMap<String, HashMap<String, String>> vehicleColumns = databaseUpgrader.database.getTableColumns("tbl_vehicledata");
        // Each Spaltenname that is not yet a column of tbl_vehicledata is added as a text column;
        // incomplete rows have none.
        for (String[] assignment : assignments) {
            String columnName = assignment[0];
            // The name is wrapped in double quotes by quoteIdentifier because it comes from the
            // passed rows.
            if (!TextUtils.isEmpty(columnName) && !vehicleColumns.containsKey(columnName)) {
                String alterTableSql = "ALTER TABLE " + "tbl_vehicledata" + " ADD COLUMN " + quoteIdentifier(columnName) + " text";
                databaseUpgrader.database.execSql(alterTableSql);
            }
        }

        // Remove data created before today, except for vehicles that occupy a parking slot
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, 0);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // The cutoff is today's date formatted as yyyy-MM-dd and compared against date(created).
        String createdBeforeToday = "date(created) < date('" + dateFormat.format(new Date(calendar.getTimeInMillis())) + "')";
        String[] parkedColumns = {"tbl_vehicledata.idmadaten", "tbl_vehicledata.KFZID"};
        // This selects the vehicles that occupy a parking slot through a join on KFZID. The result
        // is null when none are found.
        List<HashMap<String, Object>> parkedVehicles = databaseUpgrader.database.queryRows(
                "tbl_parkingslots inner join tbl_vehicledata on tbl_parkingslots.KFZID = tbl_vehicledata.KFZID",
                true, parkedColumns, null, null, null, null, null, null);
        String kfzIdFilter = "";
        String kfzIdLinkFilter = "";
        List<String> kfzIdArgs = new ArrayList<>();
        if (parkedVehicles != null) {
            for (int i = 0; i < parkedVehicles.size(); i++) {
                // With two parked vehicles, the filter becomes " AND KFZID != ? AND KFZID != ?"
                // with two arguments, one per placeholder.
                kfzIdFilter = kfzIdFilter + " AND KFZID != ?";
                kfzIdLinkFilter = kfzIdLinkFilter + " AND KFZIDLink != ?";
                kfzIdArgs.add(String.valueOf(parkedVehicles.get(i).get("KFZID")));
            }
        }
        // When no vehicle is parked, there are no placeholders, so the arguments must be null.
        String[] kfzIds = kfzIdArgs.isEmpty() ? null : kfzIdArgs.toArray(new String[0]);
        String vehicleWhere = createdBeforeToday + kfzIdFilter;
        String linkWhere = createdBeforeToday + kfzIdLinkFilter;
        // Each table is filtered either on KFZID or on KFZIDLink, with the same argument list for
        // both.
        databaseUpgrader.database.deleteRows("tbl_vehicledata", vehicleWhere, kfzIds);
        databaseUpgrader.database.deleteRows("tbl_autotest", linkWhere, kfzIds);
        databaseUpgrader.database.deleteRows("tbl_ecotest", linkWhere, kfzIds);
        databaseUpgrader.database.deleteRows("tbl_ecotest", vehicleWhere, kfzIds);
        databaseUpgrader.database.deleteRows("tbl_crashtest", linkWhere, kfzIds);
        databaseUpgrader.database.deleteRows("tbl_expensedata", vehicleWhere, kfzIds);
        databaseUpgrader.database.deleteRows("tbl_malfunction", linkWhere, kfzIds);
        databaseUpgrader.database.deleteRows("tbl_recall", linkWhere, kfzIds);
        // Every image row that holds an image is deleted, whatever its creation date.
        databaseUpgrader.database.deleteRows("tbl_vehicleimage", "image is not null", null);

        return databaseUpgrader.database;
    }

    /**
     * Doubles embedded quotes, so my"col becomes "my""col".
     */
    private static String quoteIdentifier(String name) {
        return "\"" + String.valueOf(name).replace("\"", "\"\"") + "\"";
    }

    @Override
    public void onPostExecute(Object result) {
        // The result is the value returned by doInBackground.
        DatabaseHelper database = (DatabaseHelper) result;
        if (database != null) {
            // callback must be assigned before the task runs, because it is called here without a
            // null check.
            callback.onSuccess(database);
        } else {
            Resources resources = context.getResources();
            errorMessage = resources.getString(StringIds.module_app_start_database_update_failed);
            callback.onFailure(errorMessage);
        }
    }

    /**
     * Receives the outcome of the task on the main thread.
     */
    public interface Callback {
        void onSuccess(DatabaseHelper database);

        void onFailure(String errorMessage);
    }
}
