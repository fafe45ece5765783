/*
 * Model of tbl_vehicledata_assignment rows; SortNr is the only int field among these models and
 * defaults to 0.
 */
package de.renmeno.android.sharedcomponent.models;

public class VehicleDataAssignment extends ModelBase {
	public String Zuordnung;
	public String Anzeigename;
	public String Spaltenname;
	public int SortNr;

	public VehicleDataAssignment() {
		super();
		this.setTablename("tbl_vehicledata_assignment");
	}
}
