/*
 * Row model for table tbl_crashtest: seven public string fields, with the constructor setting only
 * the table name.
 */
package de.renmeno.android.sharedcomponent.models;

public class CrashTestData extends ModelBase {
	public String RowNumber;
	public String ID_Crash;
	public String KFZIDLink;
	public String fazit;
	public String Sterne_gesamt;
	public String Baureihen_ID;
	public String Bezeichnung;

	public CrashTestData() {
		super();
		this.setTablename("tbl_crashtest");
	}
}
