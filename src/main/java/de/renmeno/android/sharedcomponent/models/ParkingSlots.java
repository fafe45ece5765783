/*
 * Model of tbl_parkingslots rows holding KFZID and SlotID strings.
 */
package de.renmeno.android.sharedcomponent.models;

public class ParkingSlots extends ModelBase {
	public String KFZID;
	public String SlotID;

	public ParkingSlots(){
	  super();
	  this.setTablename("tbl_parkingslots");
	  
	}
}
