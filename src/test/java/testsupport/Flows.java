/*
 * Drives the vehicle search as a user would. A test opens it from the main menu through the
 * financing/insurance chooser, picks entries from the result list the search shows, and runs a
 * key-number search until the menu's first parking slot holds the found vehicle. Each step idles
 * the main looper or polls with Servers.idleUntil, because the search and the picture loads post
 * their results there.
 */
package testsupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.ListView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import app.vehicle.VehicleDetails;
import app.vehicle.VehicleFinancingDialog;
import de.renmeno.android.gfpi.R;
import de.renmeno.android.gfpi.modules.main_menu.Module_MainMenu;
import de.renmeno.android.gfpi.modules.vehicle_search.Module_VehicleSearch;

/** The user's ways through the app that several tests take. */
public final class Flows {

    private Flows() {
    }

    /**
     * A choice of 0 taps the financing button and any other value taps insurance. The started
     * intent must carry the choice as its Mode extra, and the search activity is built from that
     * intent.
     */
    public static Module_VehicleSearch openSearch(Module_MainMenu menu, int choice) throws Exception {
        menu.search_btn_pressed(null);
        ShadowLooper.idleMainLooper();
        VehicleFinancingDialog chooser = (VehicleFinancingDialog) menu.getSupportFragmentManager().findFragmentByTag("1001007");
        ((Button) chooser.getView().findViewById(choice == 0 ? R.id.dialog__vehicle_financing_insurance__financing
                : R.id.dialog__vehicle_financing_insurance__insurance)).performClick();
        Intent intent = shadowOf(menu).getNextStartedActivity();
        assertEquals(choice, intent.getIntExtra("Mode", -1));
        Module_VehicleSearch search = Robolectric.buildActivity(Module_VehicleSearch.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return search;
    }

    /** Taps a form field and picks the entry of the list that the search shows. */
    public static void pick(final Module_VehicleSearch search, int fieldId, String entry) throws Exception {
        search.findViewById(fieldId).performClick();
        pickFromList(search, entry);
    }

    public static String pickFromList(final Module_VehicleSearch search, String entry) throws Exception {
        // Waits until no search task runs and the adapter has more than one entry. Row 0 is
        // skipped below, so at least one row after it must exist.
        assertTrue(Servers.idleUntil(() -> search.searchTask == null && search.resultDisplay.listView.getAdapter() != null
                && search.resultDisplay.listView.getAdapter().getCount() > 1));
        ListView list = search.resultDisplay.listView;
        for (int i = 1; i < list.getAdapter().getCount(); i++) {
            android.view.View row = list.getAdapter().getView(i, null, list);
            // Row tags are pipe-separated, and only the first field is compared. For tag "A|B" and
            // entry "A", the row is clicked and "A|B" is returned.
            if (String.valueOf(row.getTag()).split("\\|")[0].equals(entry)) {
                list.performItemClick(row, i, i);
                ShadowLooper.idleMainLooper();
                return String.valueOf(row.getTag());
            }
        }
        // Reached when no row after the first has that first field, which fails the calling test.
        throw new AssertionError("no entry " + entry);
    }

    /** Searches a vehicle by HSN/TSN from the main menu and waits until it is loaded there, picture included. */
    public static Module_VehicleSearch searchByKeyNumbers(final Module_MainMenu menu, String hsn, String tsn, String year, String month,
            String km, String type) throws Exception {
        Module_VehicleSearch search = openSearch(menu, 0);
        // Key numbers and mileage are typed directly; year and month go through pick, since those
        // fields open a list to choose from.
        search.hsnValue.setText(hsn);
        search.tsnValue.setText(tsn);
        pick(search, R.id.module__gfpi_search__primary_search_parameters__first_registration_year_value, year);
        pick(search, R.id.module__gfpi_search__primary_search_parameters__first_registration_month_value, month);
        search.kmStatusValue.setText(km);
        search.searchButton.performClick();
        // The picked row's second tag field, for example "123" from "X|123", must start the loaded
        // vehicle's kfzId followed by a dash.
        final String idmadaten = pickFromList(search, type).split("\\|")[1];
        // The cast throws if slot 0 holds a vehicle that is not VehicleDetails, so the wait
        // expects a VehicleDetails there.
        assertTrue(Servers.idleUntil(() -> menu.parkingSlots.getVehicle(0) != null
                && ((VehicleDetails) menu.parkingSlots.getVehicle(0)).kfzId.startsWith(idmadaten + "-")
                && menu.parkingSlots.getVehicle(0).bitmap != null));
        return search;
    }
}
