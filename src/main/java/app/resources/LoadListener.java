/*
 * Called by VehicleItem when its picture is ready, immediately or after download.
 */
package app.resources;

public interface LoadListener
{
	void onLoaded();
}
