package app.vehicle;

public class DetailsFactory {
	
	/**
	 * Every call returns a new VehicleDetails with all fields null.
	 */
	public Object create() {
		return new VehicleDetails();
	}

}
