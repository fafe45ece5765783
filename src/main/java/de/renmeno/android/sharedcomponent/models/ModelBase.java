/*
 * Base for the row models: each subclass constructor stores its table name here, and an optional
 * primary key string that stays null unless a subclass sets it.
 */
package de.renmeno.android.sharedcomponent.models;

public class ModelBase {

	public String tablename;

	public String primaryKey;

	public String getPrimaryKey() {
		return primaryKey;
	}

	public String getTablename() {
		return tablename;
	}

	public void setPrimaryKey(String primaryKey) {
		this.primaryKey = primaryKey;
	}

	public void setTablename(String tablename) {
		this.tablename = tablename;
	}
}
