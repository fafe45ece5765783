/*
 * Model of tbl_ecotest rows: thirteen public string fields with no logic, and a constructor that
 * records only the table name, leaving the primary key null.
 */
package de.renmeno.android.sharedcomponent.models;

public class EcoTestData extends ModelBase {
	public String RowNumber;
	public String KFZID;
	public String IDMess;
	public String KFZIDLink;
	public String Fahrzeug;
	public String IDBAUREIHE;
	public String Verbrauch;
	public String CO2Austoss;
	public String ECRating_points;
	public String ADACVerbrauch;
	public String GradePollution_points;
	public String GradeCO2_points;
	public String ECRatingStar;
	
	public EcoTestData(){
		super();
		this.setTablename("tbl_ecotest");
	}
}
