/*
 * Model of tbl_recall rows: seven string fields and a constructor that records only the table
 * name.
 */
package de.renmeno.android.sharedcomponent.models;

public class RecallData extends ModelBase {
	public String RowNumber;
	public String KFZIDLink;
	public String Jahr;
	public String Monat;
	public String Anlass;
	public String Variante;
	public String Bauzeitraum;

	public RecallData() {
		super();
		this.setTablename("tbl_recall");
	}
}
