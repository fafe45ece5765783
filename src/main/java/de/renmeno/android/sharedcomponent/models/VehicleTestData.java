/*
 * Model of rows in tbl_autotest, a table name that differs from the class name. It has sixteen
 * public string fields, and the constructor sets only the table name, leaving the primary key
 * null.
 */
package de.renmeno.android.sharedcomponent.models;

public class VehicleTestData extends ModelBase {
	public String  RowNumber;
	public String  IDTest;
	public String  IDFzg;
	public String  Dateiname;
	public String  IDBAUREIHE;
	public String  Fahrzeug;
	public String  KFZIDLink;
	public String  Verwendung_Internet;
	public String  Char_text;
	public String  Char_kurz;
	public String  Char_positiv;
	public String  Char_negativ;
	public String  Karosserievarianten;
	public String  Konkurrenten;
	public String  Gesamtnote;
	public String  Wirtschaftlichkeit;
	
	public VehicleTestData(){
		super();
		this.setTablename("tbl_autotest");
	}
}
