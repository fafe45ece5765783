/*
 * Holds six int constants named for vehicle-search dialog values and for vehicle-financing gender
 * and maturity arrays, rising from 0x7f010001 under a shared prefix.
 */
package app.resources;

public final class ValueIds {
	
	public static final int module__vehicle_search__modaldlg_values__consumption = 0x7f010001;

	public static final int module__vehicle_search__modaldlg_values__cotwo = 0x7f010002;

	public static final int module__vehicle_search__modaldlg_values__power = 0x7f010003;

	public static final int module__vehicle_search__modaldlg_values__price = 0x7f010004;

	public static final int module_vehicleFinancing_valueArray_gender = 0x7f010005;

	public static final int module_vehicleFinancing_valueArray_maturity = 0x7f010006;
	
		
}
