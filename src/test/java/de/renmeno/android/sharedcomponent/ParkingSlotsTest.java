/*
 * Drives the main menu's parking slots through searches by key numbers. It covers parking
 * vehicles, compare mode with its overview and comparison page, the picture zoom and the 360
 * panorama viewer, a start in landscape, replacing a vehicle when every slot is full, removing
 * vehicles, and reloading the slots after a restart. As the assertions show, slot 0 holds the
 * vehicle currently picked and parked vehicles follow from slot 1. Searches run through
 * Flows.searchByKeyNumbers, and park taps the footer's second item.
 */
package de.renmeno.android.sharedcomponent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.core.MainApplication;
import app.resources.VehicleImages;
import app.resources.ViewMode;
import de.renmeno.android.shared_modules.vr.VrView;
import de.renmeno.android.gfpi.ADACAutodatenbankApplication;
import app.resources.VehicleSelectorDialog;
import app.vehicle.VehicleDetails;
import de.renmeno.android.gfpi.R;
import de.renmeno.android.gfpi.modules.main_menu.Module_MainMenu;
import testsupport.Flows;
import testsupport.Servers;

@RunWith(RobolectricTestRunner.class)
public class ParkingSlotsTest {

    private static String kfzId(Module_MainMenu menu, int slot) {
        // Returns null for an empty slot, so callers can assert that a slot was freed.
        VehicleDetails vehicle = (VehicleDetails) menu.parkingSlots.getVehicle(slot);
        return vehicle == null ? null : vehicle.kfzId;
    }

    private static void park(Module_MainMenu menu) {
        menu.footerToolbar.getItemAt(1).itemView.performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void compareModeShowsTheOverviewAndComparePages() throws Exception {
        Module_MainMenu menu = Servers.openMainMenu();
        Flows.searchByKeyNumbers(menu, "0603", "BFH", "2017", "März", "45000", "Golf 1.4 TSI Comfortline");
        park(menu);
        Flows.searchByKeyNumbers(menu, "35", "AXF", "2016", "Juni", "30000", "Astra 1.6 CDTI Edition");
        park(menu);

        menu.footerToolbar.getItemAt(2).itemView.performClick();
        // Footer item 2 followed by item 0 switches the application to compare mode.
        menu.footerToolbar.getItemAt(0).itemView.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(ViewMode.Compare, ADACAutodatenbankApplication.instance2.getInstanceMode());
        assertFalse(menu.vehicleOverview.isHidden());
        assertTrue(menu.vehicleOverview.vehicle1HsnTsn.getText().toString().endsWith("0603/BFH"));
        // The key number 35 is shown zero-padded to four digits as 0035.
        assertTrue(menu.vehicleOverview.vehicle2HsnTsn.getText().toString().endsWith("0035/AXF"));
        // A slot without a vehicle shows a dash in the overview.
        assertEquals("-", menu.vehicleOverview.vehicle3HsnTsn.getText().toString());

        menu.selectionPanel.selectorItems[0].rootLayout.performClick();
        ShadowLooper.idleMainLooper();
        // The comparison page is read from the last HTML loaded into the web view.
        String page = shadowOf(menu.vehicleDataWebView).getLastLoadDataWithBaseURL().data;
        assertTrue(page, page.contains("Golf 1.4 TSI Comfortline") && page.contains("Astra 1.6 CDTI Edition"));

        // A vehicle leaves its slot while the page shows: the page is drawn again without it.
        menu.parkingSlots.getSlot(1).getView().performLongClick();
        ShadowLooper.idleMainLooper();
        // The long click opened the floating menu, whose remove button frees slot 1.
        menu.parkingSlots.floatingMenu.findViewById(R.id.module__main_menu__parking_slots__btn_remove_vehicle).performClick();
        ShadowLooper.idleMainLooper();
        page = shadowOf(menu.vehicleDataWebView).getLastLoadDataWithBaseURL().data;
        assertTrue(page, page.contains("Astra 1.6 CDTI Edition") && !page.contains("Golf 1.4 TSI Comfortline"));
    }

    @Test
    public void pictureZoomAndPanoramaOfAParkedVehicle() throws Exception {
        Module_MainMenu menu = Servers.openMainMenu();
        Flows.searchByKeyNumbers(menu, "0603", "BFH", "2017", "März", "45000", "Golf 1.4 TSI Comfortline");
        // Accepts either a loaded picture or rows in the vehicle image table.
        assertTrue(VehicleImages.loadVehicleImage(menu, "100001-201703-45000", 1, false) != null
                || rows("tbl_vehicleimage") > 0);
        menu.parkingSlots.getSlot(0).getView().performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, menu.vehicleImage.getVisibility());
        menu.vehicleImage.performClick();
        // Tapping the enlarged picture hides it again.
        assertEquals(View.GONE, menu.vehicleImage.getVisibility());

        park(menu);
        menu.footerToolbar.getItemAt(2).itemView.performClick();
        ShadowLooper.idleMainLooper();
        // Redraws slot 1 so the 360 button's visibility reflects the vehicle just parked.
        menu.parkingSlots.getSlot(1).updateDisplay();
        View button360 = menu.parkingSlots.getSlot(1).button360;
        assertEquals(View.VISIBLE, button360.getVisibility());
        button360.performClick();
        Intent intent = shadowOf(menu).getNextStartedActivity();
        final VrView vr = Robolectric.buildActivity(VrView.class, intent).setup().get();
        // The viewer loads its panorama in the background; panoLoaded turns true when it is done.
        assertTrue(Servers.idleUntil(() -> vr.panoLoaded));
        assertTrue(VehicleImages.loadVehicleImage(vr, "100001-201703-45000", 9, false) != null);
        // A load that a newer address replaced shows nothing of its own.
        vr.loadTask.cancel(true);
        // Calls acceptResult by hand on the cancelled load with request id 0 and no result.
        vr.loadTask.acceptResult(0, null);
        assertEquals(View.GONE, vr.messageView.getVisibility());
    }

    static long rows(String table) {
        // Counts the table's rows on the SQLiteDatabase behind the app's DatabaseHelper.
        return android.database.DatabaseUtils.queryNumEntries(MainApplication.instance.getDatabase().getDatabase(), table);
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "land")
    public void inLandscapeTheMainMenuStartsInCompareModeAndSearches() throws Exception {
        Module_MainMenu menu = Servers.openMainMenu();
        assertEquals(ViewMode.Compare, ADACAutodatenbankApplication.instance2.getInstanceMode());
        Flows.searchByKeyNumbers(menu, "0603", "BFH", "2017", "März", "45000", "Golf 1.4 TSI Comfortline");
        assertFalse(menu.vehicleOverview.isHidden());
    }

    @Test
    public void allSlotsFullAsksWhichVehicleToReplace() throws Exception {
        Module_MainMenu menu = Servers.openMainMenu();
        String[][] vehicles = {{"0603", "BFH", "2017", "Golf 1.4 TSI Comfortline"}, {"0603", "BMP", "2018", "Golf 2.0 TDI Highline"},
                {"35", "AXF", "2016", "Astra 1.6 CDTI Edition"}, {"0005", "CCS", "2017", "320d Touring"}};
        for (int i = 0; i < vehicles.length; i++) {
            // Removes the tbl_system row keyed LoginNumSearches before each of the four searches.
            MainApplication.instance.getDatabase().deleteRows("tbl_system", "Key='LoginNumSearches'", null);
            Flows.searchByKeyNumbers(menu, vehicles[i][0], vehicles[i][1], vehicles[i][2], "Mai", "40000", vehicles[i][3]);
            // The fourth vehicle is only searched, not parked; with three parked vehicles plus the
            // picked one in slot 0, the count is 4.
            if (i < 3) {
                park(menu);
            }
        }
        assertEquals(4, menu.parkingSlots.countParkedVehicles());
        // Parking the fourth vehicle opens the selector tagged 1001006, with one button for each
        // of the three parked vehicles.
        park(menu);
        VehicleSelectorDialog selector = (VehicleSelectorDialog) menu.getSupportFragmentManager().findFragmentByTag("1001006");
        LinearLayout buttons = (LinearLayout) selector.getView().findViewById(R.id.module__vehicle_financing_selectorContainer);
        assertEquals(3, buttons.getChildCount());
        buttons.getChildAt(1).findViewById(R.id.dialog__text).performClick();
        ShadowLooper.idleMainLooper();
        // The second button replaced the vehicle in slot 2 with the new one, and slot 1 is
        // unchanged.
        assertEquals("100004-201705-40000", kfzId(menu, 2));
        assertEquals("100001-201705-40000", kfzId(menu, 1));
    }

    @Test
    public void parkPickRemoveAndKeepAcrossARestart() throws Exception {
        Module_MainMenu menu = Servers.openMainMenu();
        Flows.searchByKeyNumbers(menu, "0603", "BFH", "2017", "März", "45000", "Golf 1.4 TSI Comfortline");
        park(menu);
        assertEquals("100001-201703-45000", kfzId(menu, 1));
        Flows.searchByKeyNumbers(menu, "35", "AXF", "2016", "Juni", "30000", "Astra 1.6 CDTI Edition");
        park(menu);
        assertEquals("100003-201606-30000", kfzId(menu, 2));
        // The count of 3 includes the picked vehicle in slot 0 as well as the two parked ones.
        assertEquals(3, menu.parkingSlots.countParkedVehicles());

        menu.parkingSlots.getSlot(1).getView().performClick();
        ShadowLooper.idleMainLooper();
        // Tapping a parked slot puts its vehicle into slot 0 as the picked one.
        assertEquals("100001-201703-45000", kfzId(menu, 0));

        menu.parkingSlots.getSlot(1).getView().performLongClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, menu.parkingSlots.floatingMenu.getVisibility());
        menu.parkingSlots.floatingMenu.findViewById(R.id.module__main_menu__parking_slots__btn_remove_vehicle).performClick();
        ShadowLooper.idleMainLooper();
        // Removing slot 1 moves the vehicle from slot 2 up into slot 1 and leaves slot 2 empty.
        assertEquals("100003-201606-30000", kfzId(menu, 1));
        assertNull(kfzId(menu, 2));

        Module_MainMenu restarted = Servers.openMainMenu();
        // The restarted menu loads its slots in the background, so the test waits until slot 1 is
        // filled.
        assertTrue(Servers.idleUntil(() -> restarted.parkingSlots.getVehicle(1) != null));
        assertEquals("100001-201703-45000", kfzId(restarted, 0));
        assertEquals("100003-201606-30000", kfzId(restarted, 1));
        assertNull(kfzId(restarted, 2));
    }

    @Test
    public void removingTheLastParkedVehicleKeepsTheOthersInOrder() throws Exception {
        Module_MainMenu menu = Servers.openMainMenu();
        String[][] vehicles = {{"0603", "BFH", "2017", "Golf 1.4 TSI Comfortline"}, {"0603", "BMP", "2018", "Golf 2.0 TDI Highline"},
                {"35", "AXF", "2016", "Astra 1.6 CDTI Edition"}};
        for (String[] vehicle : vehicles) {
            MainApplication.instance.getDatabase().deleteRows("tbl_system", "Key='LoginNumSearches'", null);
            Flows.searchByKeyNumbers(menu, vehicle[0], vehicle[1], vehicle[2], "Mai", "40000", vehicle[3]);
            park(menu);
        }
        // Removes the vehicle in slot 3, the last parked one, while slots 1 and 2 keep their
        // order.
        menu.parkingSlots.getSlot(3).getView().performLongClick();
        ShadowLooper.idleMainLooper();
        menu.parkingSlots.floatingMenu.findViewById(R.id.module__main_menu__parking_slots__btn_remove_vehicle).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("100001-201705-40000", kfzId(menu, 1));
        assertEquals("100002-201805-40000", kfzId(menu, 2));
        assertNull(kfzId(menu, 3));
    }
}
