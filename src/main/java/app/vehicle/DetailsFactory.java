/*
 * Creates a new VehicleDetails, unchecked-cast to the type parameter T.
 */
package app.vehicle;

public class DetailsFactory<T> {
	
	@SuppressWarnings("unchecked")
	public T create() {
		return (T) new VehicleDetails();
	}

}
