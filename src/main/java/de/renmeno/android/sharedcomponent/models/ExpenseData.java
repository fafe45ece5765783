/*
 * Model of tbl_expensedata rows, with eighteen public string fields in four blank-line groups.
 * Every value is held as a String, even those that look numeric, and the constructor sets only the
 * table name.
 */
package de.renmeno.android.sharedcomponent.models;

public class ExpenseData extends ModelBase {
	public String KFZID;
	public String Gesamt_KM;
	public String Gesamt_Mon;

	public String WK;
	public String WV;
	public String Grundpreis;
	public String KFZSteuer; // KFZ-Steuer

	public String WK_Reifen;
	public String Fix;
	public String BtrVK;
	public String BtrHP;
	public String WK_Rep;
	public String WK_Insp;
	public String WK_Schaetzung;

	public String StatusKostendaten;
	public String Typklasse;
	public String BtrTK;
	public String Betrieb;

	public ExpenseData() {
		super();
		this.setTablename("tbl_expensedata");
	}
}
