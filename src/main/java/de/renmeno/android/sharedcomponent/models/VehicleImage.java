/*
 * Model of tbl_vehicleimage rows carrying raw image bytes; unlike the other models, it sets a
 * two-column primary key.
 */
package de.renmeno.android.sharedcomponent.models;

public class VehicleImage extends ModelBase {
	public String KFZID;
	public String ImgIndex;
	public String Path;
	public byte[] image;

	public VehicleImage() {
		super();
		this.setTablename("tbl_vehicleimage");
		this.setPrimaryKey("[KFZID],[ImgIndex]");
	}
}
