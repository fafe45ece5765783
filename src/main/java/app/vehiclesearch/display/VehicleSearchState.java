/*
 * Holds the current vehicle search filters as strings. The constructor fills them with neutral
 * start values from string resources, and restoreState overwrites them from a saved Bundle.
 * countActiveFilters then compares them with those neutral values.
 */
package app.vehiclesearch.display;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;

import de.renmeno.android.gfpi.R;

public class VehicleSearchState {
	public Context context = null;
	public String manufacturer 	= null;
	public String model 	= null;
	public String type 		= null;
	public String vehicleType 		= null;
	public String firstRegMonth 	= null;
	public String firstRegYear 		= null;
	public String kmStatus 	= null;
	public String hsn = null;
	public String tsn = null;
	
	/**
	 * A filter counts as active when its value differs from its neutral value. Manufacturer,
	 * model, type and registration year are compared case-insensitively with fixed literals
	 * (the "Alle" entries and the initial "Ausw\u00e4hlen"); km,
	 * HSN and TSN count when non-empty. vehicleType and firstRegMonth never count.
	 */
	public int countActiveFilters() {
		// All seven fields read here must be non-null, or equalsIgnoreCase throws. For example,
		// manufacturer BMW, model Alle Modelle, type and year Auswählen, km 50000 and empty HSN
		// and TSN give 2.
		int activeFilterCount = 0;
		
		activeFilterCount += !manufacturer.equalsIgnoreCase("Alle Hersteller") && !manufacturer.equalsIgnoreCase("Ausw\u00e4hlen") ? 1 : 0;
		activeFilterCount += (!model.equalsIgnoreCase("Alle Modelle") && !model.equalsIgnoreCase("Ausw\u00e4hlen") ? 1 : 0);
		activeFilterCount += (!type.equalsIgnoreCase("Alle Typen") && !type.equalsIgnoreCase("Ausw\u00e4hlen") ? 1 : 0);
		activeFilterCount += (!firstRegYear.equalsIgnoreCase("Ausw\u00e4hlen")) 
								? 1 : 0;
		activeFilterCount += (!kmStatus.equalsIgnoreCase("")) ? 1 : 0;
		activeFilterCount += (!hsn.equalsIgnoreCase("")) ? 1 : 0;
		activeFilterCount += (!tsn.equalsIgnoreCase("")) ? 1 : 0;
		
		return activeFilterCount;
	}
	
	
	public void restoreState(final Bundle savedState) {
		// Bundle.getString returns null for any missing key, so a partial bundle leaves null
		// fields that countActiveFilters cannot handle. The context is not part of the saved
		// state.
		manufacturer	= savedState.getString("Mod_VehicleSearch_BundleId__Manufacturer");
		model			= savedState.getString("Mod_VehicleSearch_BundleId__Model");
		type			= savedState.getString("Mod_VehicleSearch_BundleId__Type");
		hsn				= savedState.getString("Mod_VehicleSearch_BundleId__HSN");
		tsn				= savedState.getString("Mod_VehicleSearch_BundleId__TSN");
		
		vehicleType     = savedState.getString("Mod_VehicleSearch_BundleId__VehicleType");
		firstRegMonth   = savedState.getString("Mod_VehicleSearch_BundleId__FirstRegMonth");
		firstRegYear    = savedState.getString("Mod_VehicleSearch_BundleId__FirstRegYear");
		kmStatus        = savedState.getString("Mod_VehicleSearch_BundleId__KMStatus");
	}

	
	public VehicleSearchState(final Context context) {
		super();
		this.context = context;
		loadInitialValues();
		
	}
	
	public void loadInitialValues() {
		final Resources resources = context.getResources();
		// Without resources, the fields all stay null.
		if (resources == null)
			 return;
		
		vehicleType     = resources.getString(R.string.module__gfpi_search__vehicle_type_inital_value);	
		firstRegMonth   = resources.getString(R.string.module__gfpi_search__first_registration_month_initial_value);
		firstRegYear    = resources.getString(R.string.module__gfpi_search__first_registration_year_initial_value);
		// HSN, TSN and km start empty, which countActiveFilters counts as inactive. Manufacturer,
		// model and type share one default string.
		hsn     		= "";	
		tsn     		= "";	
		kmStatus     	= "";	
		model     		= resources.getString(R.string.module__gfpi_search__search_parameter__default_value);
		type     		= resources.getString(R.string.module__gfpi_search__search_parameter__default_value);
		manufacturer     	= resources.getString(R.string.module__gfpi_search__search_parameter__default_value);
	
	}
	
	/**
	 * Clears every reference, including the context, before the superclass finalizer runs.
	 */
	public void finalize() throws Throwable {
		context = null;
		manufacturer	= null;
		model			= null;
		type			= null;
		vehicleType     = null;
		firstRegMonth   = null;
		firstRegYear    = null;
		kmStatus        = null;
		hsn				= null;
		tsn				= null;
		
		super.finalize();
	}
}
