/*
 * Application object holding app-wide state. It builds the pricing service at startup and
 * publishes itself through the static instance2. It supplies VehicleDataDbHandler as the request
 * registry and creates the database helper and vehicle search state lazily on first request.
 */
package de.renmeno.android.gfpi;

import app.resources.ModelClassRegistry;
import app.resources.RequestRegistry;
import app.core.MainApplication;
import app.data.database.DatabaseHelper;
import app.vehiclesearch.display.VehicleSearchState;
import app.vehicle.pricing.service.PricingService;
import app.vehicledata.query.VehicleDataDbHandler;

import de.renmeno.android.gfpi.modules.vehicle_search.Module_VehicleSearch;

/**
 * Application singleton for global access of App's state.
 */
public class ADACAutodatenbankApplication extends MainApplication {

    public static ADACAutodatenbankApplication instance2;
    public PricingService pricingService;

    public Module_VehicleSearch.SearchState searchState = null;
    public Module_VehicleSearch.SearchMode searchMode = null;

    public VehicleSearchState vehicleSearchState = null;


    @Override
    public RequestRegistry createAppComponent() {
        return new VehicleDataDbHandler(this);
    }

    @Override
    public DatabaseHelper getDatabase() {
        // Created once, under the name "ADACAutoApps" with version 1, and reused afterwards; the
        // database field is inherited.
        if(database == null) {
            database = new DatabaseHelper(getApplicationContext(), "ADACAutoApps",  1, ModelClassRegistry.emptyStrings);
        }

        return database;
    }

    /**
     * Null until onCreate has run.
     */
    public PricingService getPricingService() {
        return pricingService;
    }

    public VehicleSearchState getVehicleSearchState() {
        // Built on first access and filled once by loadInitialValues. Later calls return the same
        // object with whatever state it has gathered since.
        if (vehicleSearchState == null) {
            vehicleSearchState = new VehicleSearchState(getApplicationContext());
            vehicleSearchState.loadInitialValues();
        }
        return vehicleSearchState;
    }


    @Override
    public void onCreate() {
        super.onCreate();

        // initialization of the DataStore object
        pricingService = new PricingService(getApplicationContext());
        // Assigned after pricingService is built, so code reaching the app through instance2 sees a
        // non-null pricingService.
        instance2 = this;  // keep a static reference to the application
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }
}
