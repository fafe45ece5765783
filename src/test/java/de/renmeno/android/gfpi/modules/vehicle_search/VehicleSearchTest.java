/*
 * Runs the vehicle search activity, opened from the main menu through the Flows helpers, in both
 * search modes: by key numbers and by picking type, date, manufacturer, model and variant. A
 * finished search closes the activity and hands the vehicle to the menu's first parking slot with
 * its id, image and stored database row. Other tests cover field validation and hint dialogs,
 * search state kept across recreation through a saved Bundle, a repeated search in landscape, and
 * the login hint shown once the "LoginNumSearches" counter in tbl_system is high enough. The
 * search step is held on the application instance as searchState, so it is shared between activity
 * instances.
 */
package de.renmeno.android.gfpi.modules.vehicle_search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.core.MainApplication;
import app.data.database.DatabaseHelper;
import app.dialog.alert.TwoButtonDialog;
import de.renmeno.android.gfpi.ADACAutodatenbankApplication;
import app.vehicle.VehicleDetails;
import app.vehicle.VehicleFinancingDialog;

import java.util.HashMap;
import java.util.List;
import de.renmeno.android.gfpi.R;
import de.renmeno.android.gfpi.modules.main_menu.Module_MainMenu;
import testsupport.Flows;
import testsupport.Servers;

@RunWith(RobolectricTestRunner.class)
public class VehicleSearchTest {

    @Test
    public void searchByKeyNumbersHandsTheVehicleToTheMainMenu() throws Exception {
        Module_MainMenu menu = Servers.openMainMenu();
        // The arguments are HSN, TSN, registration year and month, km status and the type to
        // choose.
        Module_VehicleSearch search = Flows.searchByKeyNumbers(menu, "0603", "BFH", "2017", "März", "45000", "Golf 1.4 TSI Comfortline");
        assertTrue(search.isFinishing());
        assertEquals("2017", search.firstRegYearValue.getText().toString());
        assertTrue(rows("tbl_crashtest") > 0 && rows("tbl_priceinbuildrange") > 0);
        final VehicleDetails vehicle = (VehicleDetails) menu.parkingSlots.getVehicle(0);
        // The id ends with the first registration as year and month, 201703 for März 2017, and the
        // km status 45000.
        assertEquals("100001-201703-45000", vehicle.kfzId);
        // The vehicle image arrives asynchronously, so the test idles until it is set.
        assertTrue(Servers.idleUntil(() -> vehicle.bitmap != null));
        // Each finished search raises the search counter, here from nothing to "1".
        assertEquals("1", systemValue("LoginNumSearches"));
        List<HashMap<String, Object>> stored = MainApplication.instance.getDatabase().queryRows("tbl_vehicledata", false,
                new String[] {"typ", "kmstand", "erstzulassung", "MARKE"}, "KFZID=?", new String[] {vehicle.kfzId}, null, null, null, null);
        assertEquals("Golf 1.4 TSI Comfortline", stored.get(0).get("typ"));
        // The first registration is stored as month.year, "03.2017".
        assertEquals("03.2017", stored.get(0).get("erstzulassung"));
        assertEquals("Volkswagen", stored.get(0).get("MARKE"));
    }

    @Test
    public void searchByVehicleHandsThePickedTypeToTheMainMenu() throws Exception {
        Module_MainMenu menu = Servers.openMainMenu();
        // Opens the search in the mode with index 1, which picks the vehicle from lists instead of
        // key numbers.
        Module_VehicleSearch search = Flows.openSearch(menu, 1);
        Flows.pick(search, R.id.module__gfpi_search__primary_search_parameters__vehicle_type_value, "PKW");
        Flows.pick(search, R.id.module__gfpi_search__primary_search_parameters__first_registration_year_value, "2016");
        Flows.pick(search, R.id.module__gfpi_search__primary_search_parameters__first_registration_month_value, "Juni");
        search.kmStatusValue.setText("30000");
        Flows.pick(search, R.id.module__gfpi_search__secondary_search_parameters__manufacturer_value, "Opel");
        Flows.pick(search, R.id.module__gfpi_search__secondary_search_parameters__model_value, "Astra");
        Flows.pick(search, R.id.module__gfpi_search__secondary_search_parameters__type_value, "Astra 1.6 CDTI Edition");
        // Only after all picks and the km status are set does the search step reach
        // SearchBtnActive.
        assertEquals(Module_VehicleSearch.SearchState.SearchBtnActive, ((ADACAutodatenbankApplication) search.app).searchState);
        search.searchButton.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(search.isFinishing());
        assertTrue(Servers.idleUntil(() -> menu.parkingSlots.getVehicle(0) != null));
        final VehicleDetails vehicle = (VehicleDetails) menu.parkingSlots.getVehicle(0);
        // Juni 2016 and 30000 km give the id ending 201606-30000.
        assertEquals("100003-201606-30000", vehicle.kfzId);
        assertTrue(Servers.idleUntil(() -> vehicle.bitmap != null));
    }

    @Test
    public void checksShowTheirHints() throws Exception {
        Module_MainMenu menu = Servers.openMainMenu();
        Module_VehicleSearch search = Flows.openSearch(menu, 0);
        // An empty search shows a dialog that lists the missing fields.
        search.searchButton.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(((TwoButtonDialog) search.activeDialog).message.endsWith("HSN, TSN, Jahr d. Erstzulassung, km-Stand"));

        // The HSN accepts four characters and the TSN three; the five-character and two-character
        // inputs are marked invalid.
        search.hsnValue.setText("06031");
        assertFalse(search.hsnValid);
        search.hsnValue.setText("0603");
        search.tsnValue.setText("BF");
        assertFalse(search.tsnValid);
        search.tsnValue.setText("BFH");
        assertTrue(search.hsnValid && search.tsnValid);
        Flows.pick(search, R.id.module__gfpi_search__primary_search_parameters__first_registration_year_value, "2015");
        // 4999 km is rejected and 300000 km accepted.
        search.kmStatusValue.setText("4999");
        assertFalse(search.kmValid);
        // Starting the search directly with an invalid km status shows the hint dialog tagged
        // "127334".
        search.perform_search(null);
        ShadowLooper.idleMainLooper();
        TwoButtonDialog hint = (TwoButtonDialog) search.getSupportFragmentManager().findFragmentByTag("127334");
        assertEquals("KM-Stand ungültig", hint.title);
        search.kmStatusValue.setText("300000");
        assertTrue(search.kmValid);
        // An untouched form counts no filter.
        assertEquals(0, new app.vehiclesearch.display.VehicleSearchState(search).countActiveFilters());
    }

    @Test
    public void aRecreatedSearchKeepsItsStep() throws Exception {
        Module_MainMenu menu = Servers.openMainMenu();
        Module_VehicleSearch search = Flows.openSearch(menu, 0);
        search.hsnValue.setText("0603");
        search.tsnValue.setText("BFH");
        ADACAutodatenbankApplication app = (ADACAutodatenbankApplication) search.app;
        // Valid HSN and TSN move the search step on to BuildYearKMActive.
        assertEquals(Module_VehicleSearch.SearchState.BuildYearKMActive, app.searchState);
        android.os.Bundle saved = new android.os.Bundle();
        // The step is written into the Bundle so that it can be restored into the new activity.
        search.onSaveInstanceState(saved);
        // A new process knows no step of its own.
        app.searchState = Module_VehicleSearch.SearchState.Unknown;
        org.robolectric.android.controller.ActivityController<Module_VehicleSearch> restored =
                Robolectric.buildActivity(Module_VehicleSearch.class, search.getIntent()).setup(saved);
        // Setup with the saved Bundle puts the step back onto the application instance.
        assertEquals(Module_VehicleSearch.SearchState.BuildYearKMActive, app.searchState);
        // Back from another app, the form keeps its look.
        restored.pause().stop().start().resume();
        // After a pause, stop, start and resume, the field's container still has its background.
        assertNotNull(((android.view.View) restored.get().hsnValue.getParent()).getBackground());
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "land")
    public void inLandscapeAChangedKmStatusIsSearchedAgain() throws Exception {
        Module_MainMenu menu = Servers.openMainMenu();
        final Module_VehicleSearch search = Flows.openSearch(menu, 0);
        search.hsnValue.setText("0603");
        search.tsnValue.setText("BFH");
        Flows.pick(search, R.id.module__gfpi_search__primary_search_parameters__first_registration_year_value, "2017");
        Flows.pick(search, R.id.module__gfpi_search__primary_search_parameters__first_registration_month_value, "März");
        search.kmStatusValue.setText("45000");
        search.searchButton.performClick();
        // Waits until the first search task is done and the current task id has reached 16.
        assertTrue(Servers.idleUntil(() -> search.searchTask == null && search.currentTaskId == 16));
        search.kmStatusValue.setText("60000");
        search.searchButton.performClick();
        // In landscape a changed km status starts a new search task on the next click.
        assertNotNull(search.searchTask);
    }

    @Test
    public void overTwoSearchesWithoutLoginBringTheLoginHint() throws Exception {
        Module_MainMenu menu = Servers.openMainMenu();
        DatabaseHelper db = MainApplication.instance.getDatabase();
        // With the counter at 2 the search button shows the dialog tagged "1001007".
        db.insertRows("tbl_system", new String[] {"`Key`", "`Value`"}, new String[][] {{"LoginNumSearches", "2"}});
        menu.search_btn_pressed(null);
        ShadowLooper.idleMainLooper();
        assertNotNull(menu.getSupportFragmentManager().findFragmentByTag("1001007"));
        db.deleteRows("tbl_system", "Key='LoginNumSearches'", null);
        // At 3 it shows the no-further-searches dialog titled "Hinweis" instead.
        db.insertRows("tbl_system", new String[] {"`Key`", "`Value`"}, new String[][] {{"LoginNumSearches", "3"}});
        menu.search_btn_pressed(null);
        ShadowLooper.idleMainLooper();
        TwoButtonDialog hint = (TwoButtonDialog) menu.getSupportFragmentManager().findFragmentByTag("NoFurtherSearchesAllowedDialog");
        assertEquals("Hinweis", hint.title);
    }

    static long rows(String table) {
        // Counts the table's rows on the underlying SQLite database.
        return android.database.DatabaseUtils.queryNumEntries(MainApplication.instance.getDatabase().getDatabase(), table);
    }

    static String systemValue(String key) {
        List<HashMap<String, Object>> rows = MainApplication.instance.getDatabase().queryRows("tbl_system", false,
                new String[] {"`Value`"}, "`Key`=?", new String[] {key}, null, null, null, null);
        // Returns null only if the query returns no list and reads the first row.
        return rows == null ? null : (String) rows.get(0).get("Value");
    }
}
