/*
 * Builds SQLite DDL from a model class's public fields by reflection. Each field becomes a
 * bracketed column whose type is chosen by columnType, and every created table also gets a created
 * timestamp column.
 */
package app.data.database;

import de.renmeno.android.sharedcomponent.models.ModelBase;

import java.lang.reflect.Field;

public class SchemaBuilder {

    /**
     * For fields name (String) and age (int) with primary key name, the result is "CREATE TABLE IF
     * NOT EXISTS t ([name]  text , [age]  integer , [created] DATETIME DEFAULT CURRENT_TIMESTAMP,
     * PRIMARY KEY (name) )".
     */
    public String createTableSql(ModelBase model, Class modelClass) {
        Field[] fields = modelClass.getFields();
        String createTableSql = "CREATE TABLE IF NOT EXISTS " + model.getTablename() + " (";
        for (Field field: fields) {
            createTableSql += "[" + field.getName() + "] ";
            createTableSql += columnType(field);
            createTableSql += ", ";
        }

        createTableSql += "[created] DATETIME DEFAULT CURRENT_TIMESTAMP, ";

        if (model.getPrimaryKey() != null) {
            createTableSql += "PRIMARY KEY (" + model.getPrimaryKey() + ") ";
        }

        // This only trims when there is no primary key, removing the comma after the created
        // column.
        if (createTableSql.endsWith(", ")) {
            createTableSql = createTableSql.substring(0, createTableSql.length() - 2);
        }
        createTableSql += ")";
        return createTableSql;
    }

    public String alterTableSql(String tableName, Field field) {
        String alterTableSql = "ALTER TABLE " + tableName + " ADD COLUMN ";

        alterTableSql += "[" + field.getName() + "] ";
        alterTableSql += columnType(field);

        return alterTableSql;
    }

    /**
     * Any type other than String, int or an array yields an empty string, so that column is
     * declared without a type.
     */
    public final String columnType(Field field) {
        String columnType = "";
        if (field.getType().equals(String.class)) {
            columnType = " text ";
        } else if (field.getType().equals(Integer.TYPE)) {
            columnType = " integer ";
        } else if (field.getType().isArray()) {
            columnType = " BLOB ";
        }
        return columnType;
    }
}
