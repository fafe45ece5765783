package app.data.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Wraps a single cached SQLiteDatabase. Tables are created from createStatements when the file is
 * new.
 */
public class DatabaseHelper extends SQLiteOpenHelper  {

    public String[] createStatements = null;
    public SQLiteDatabase database = null;

    /**
     * Liefert das SQLiteDatabase-Objekt fuer die Datenbankzugriffe ueber DatabaseHelper
     * @return SQLiteDatabase-Objekt
     */
    public final SQLiteDatabase getDatabase() {

        // A closed connection is replaced by a new writable one.
        if (database != null) {
            if (!database.isOpen()) {
                database = null;
                database = getWritableDatabase();
            }
        } else {
            database = getWritableDatabase();
        }
        return database;
    }

    /**
     * Inserts multiple rows to a table. If no value is given, an empty string is inserted
     * @param tableName - will contain values
     * @param columnNames - Array of column names
     * @param values - new dataset in form row,position
     */
    public boolean insertRows(String tableName, String[] columnNames, Object[][] values)  {
        boolean result = true;
        //Parameter ueberpruefen
        if (tableName==null || columnNames==null || values==null) result = false;
        else {
            for (int i=0; i < values.length; i++) {
                // Every row must have exactly one value per column name. The first mismatch
                // rejects the whole call before anything is written.
                result = (values[i].length == columnNames.length);
                if (!result) {
                    break;
                }
            }
        }

        // Do the insercions now step by step
        if (result) {
            SQLiteDatabase database = getDatabase();
            ContentValues cv;
            int columnsCount = columnNames.length;

            for (Object[] row : values) {

                cv = new ContentValues();

                for (int pos = 0; pos < columnsCount; pos++) {
                    //Are there some null values?
                    if (row[pos] == null) row[pos] = "";

                    Class column = row[pos].getClass();

                    if (column.equals(String.class)) {
                        cv.put(columnNames[pos], (String) row[pos]);
                    } else if (column.equals(byte[].class)) {
                        cv.put(columnNames[pos], (byte[]) row[pos]);
                    } else if (column.equals(Integer.class) || column.equals(Long.class)) {
                        cv.put(columnNames[pos], ((Number) row[pos]).longValue());
                    } else if (column.equals(Double.class)) {
                        cv.put(columnNames[pos], (Double) row[pos]);
                    } else if (column.equals(Boolean.class)) {
                        cv.put(columnNames[pos], (Boolean) row[pos]);
                    }
                }

                long id = database.insert(tableName, null, cv);
                if (id < 0) {
                    result = false;
                }
            }
        }

        return result;
    }

    public DatabaseHelper(Context context, String databaseName, int databaseVersion, String[] createStatements) {
        super(context, databaseName, null, databaseVersion);
        this.createStatements = createStatements;
    }

    /**
     * Liest Daten aus der Datenbank.
     * @param tableName Name der zu lesenden Datenbanktabelle
     * @param distinct Wenn true, dann werden alle doppelten Eintraege bei der Abfrage fuer einen Wert ausgeblendet
     * @param fieldNames Array von Feldnamen, die gelesen werden sollen
     * @param where Eine optionale Where-Klausel ohne das Schluesselwort Where
     * @param whereArgs Optionale Argumente, die per ?'username=?' eingesetzt wurden und hier ersetzt werden
     * @param groupBy Optionale Gruppierungsanweisung ohne das Wort Group By
     * @param having Optionale Filteranweisung ohne das Wort Having
     * @param orderBy Optionale Sortieranweisung ohne das Wort Order By
     * @param limit Optionale LIMIT-Anweisung
     * @return Eine Liste von HashMaps mit Key & Values (Key=Spaltenname) oder null, wenn nichts gefunden wurde
     */
    public List<HashMap<String,Object>> queryRows(String tableName, boolean distinct, String[] fieldNames,
                           String where, String[] whereArgs, String groupBy, String having,
                           String orderBy, String limit) {

        // Returns null rather than an empty list when nothing matches. Only columns named image
        // are read as blobs; all other values come back as strings.
        Cursor cursor = getDatabase().query(distinct,
                tableName,
                fieldNames,
                where,
                whereArgs,
                groupBy,
                having,
                orderBy,
                limit);

        List<HashMap<String, Object>> listDatasets = null;
        HashMap<String, Object> rowValues;

        //Werden Datensätze ausgelesen, dann listDatasets initialisieren
        if (cursor.moveToFirst() && cursor.getCount() > 0) {
            listDatasets = new ArrayList<>(cursor.getCount());
            String fieldValues[] = cursor.getColumnNames();
            Object obj = null;
            do {
                rowValues = new HashMap<>();
                for (int j = 0; j < fieldValues.length; j++) {
                    //Bei Bild-Feldern die Objektbytes from Datenbank holen
                    if (fieldValues[j].equals("image"))
                        try {
                            obj = cursor.getBlob(j);
                        } catch (IllegalStateException e) {
                            obj=null;
                        }
                        //Alle normalen Datenbankfelder ------------------------------
                    else
                        obj = cursor.getString(j);

                    rowValues.put(fieldValues[j], obj);
                }
                // Inserting at size() appends, so rows keep the cursor's order.
                listDatasets.add(listDatasets.size(), rowValues);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return listDatasets;
    }


    /**
     * Fuehrt einen Datenbank-Befehl aus wie z.B. CREATE DATABASE, DROP TABLE oder ALTER TABLE
     *
     * @param commands SQL-Befehl
     * @return True falls keine Fehler beim Ausfuehren aufgetreten sind, ansonsten false
     */
    public boolean execSql(String commands) {
        // Any exception is swallowed, and the result is false.
        boolean result = true;

        try {
            getDatabase().execSQL(commands);
        } catch (Exception e) {
            result = false;
        }
        return result;
    }

    /**
     * Loescht Eintraege aus einer DB-Tabelle.
     *
     * @param tableName Name der Datenbanktabelle
     * @param strWhere Eine optionale Where-Klausel ohne das Schluesselwort Where
     * @param whereArgs Optionale Argumente, die per ?'username=?' eingesetzt wurden und hier ersetzt werden
     *
     * @return False, wenn keine Eintraege geloescht wurden, ansonsten true
     */
    public boolean deleteRows(String tableName, String strWhere, String[] whereArgs) {

        // The result is false when no row was deleted. After an SQLException the trace is printed
        // and the result stays true.
        boolean result = true;

        SQLiteDatabase database = getDatabase();
        int deletedRows = 0;
        try {
            deletedRows = database.delete(tableName, strWhere, whereArgs);
            //Wurden gar keine Eintraege geloescht, dann false zurueckgeben
            if (deletedRows==0) result = false;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Liefert die Spaltennamen und die Typen einer DB-Tabelle
     *
     * @param tableName Name der Datenbanktabelle
     *
     * @return Eine HashMap, wobei der Key jeweils ein Spaltenname ist und der Wert eine weitere HashMap ist mit
     *         den Spalten-Details (name, type)
     */
    public HashMap<String,HashMap<String,String>> getTableColumns(String tableName) {
        HashMap<String,HashMap<String,String>> tableColumns = new HashMap<String,HashMap<String,String>>();

        Cursor cursor = getReadableDatabase().rawQuery("PRAGMA table_info(" + tableName + ")",null );
        try {
            int nameColumn = cursor.getColumnIndexOrThrow("name");
            int typeColumn = cursor.getColumnIndexOrThrow("type");

            while (cursor.moveToNext()) {
                HashMap<String,String> columnDetails = new HashMap<String,String>();
                columnDetails.put("name", cursor.getString(nameColumn));
                columnDetails.put("type", cursor.getString(typeColumn));

                // Keys are the names as SQLite reports them, and HashMap lookups are
                // case-sensitive.
                tableColumns.put(cursor.getString(nameColumn), columnDetails);
            }
        } finally {
            cursor.close();
        }

        return tableColumns;
    }

    /**
     * Closes the database connection
     */
    public void closeDatabase() {
        if ((database != null) && database.isOpen()) database.close();
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        // Runs only when the database file is new, and requires createStatements to be non-null.
        for (String statement : createStatements) {
            database.execSQL(statement);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {

    }
}
