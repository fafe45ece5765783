/*
 * Supplies vehicles by index and receives selections from the selector dialogs.
 */
package app.resources;

public interface VehicleSource
{
	public VehicleItem getVehicle( int index );
	public void onItemSelected( int id, int index );
	public void onItemTextSelected( int id, String detail );
}
