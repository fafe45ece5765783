/*
 * Records the installed version in tbl_system by deleting the old DBVersion row and inserting a
 * new one. The database field has to be assigned before upgradeVersion is called.
 */
package app.data.database;

import android.content.Context;

public class DatabaseUpgrader {

    public DatabaseHelper database;
    public Context context;
    public String databasePath;

    public final void upgradeVersion(int version) {
        String[][] data = new String [1][2];
        String currentVersion = Integer.toString(version);
        data[0] = new String[] { "DBVersion", currentVersion};

        database.deleteRows("tbl_system", "Key='DBVersion'", null);
        database.insertRows("tbl_system", new String[] { "Key", "Value" }, data);

    }
}
