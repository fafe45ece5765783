/*
 * Receives the VehicleItem that was picked from a vehicle list.
 */
package app.resources;

public interface VehicleSelectListener
{
	public void onVehicleSelected( VehicleItem selection );
}
