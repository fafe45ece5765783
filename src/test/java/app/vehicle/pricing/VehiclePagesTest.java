/*
 * Opens vehicle pages from the main menu's selection panel after a key-number search. Each test
 * checks the HTML the page loads into the vehicle data web view. open() clicks a panel item by
 * index and runs the main looper so the page is rendered. It then returns the data last passed to
 * loadDataWithBaseURL.
 */
package app.vehicle.pricing;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.core.MainApplication;
import de.renmeno.android.gfpi.modules.main_menu.Module_MainMenu;
import testsupport.Flows;
import testsupport.Servers;

@RunWith(RobolectricTestRunner.class)
public class VehiclePagesTest {

    private static String open(Module_MainMenu menu, int button) {
        menu.selectionPanel.selectorItems[button].rootLayout.performClick();
        ShadowLooper.idleMainLooper();
        return shadowOf(menu.vehicleDataWebView).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void panelItemsShowThePagesOfTheLoadedVehicle() throws Exception {
        Module_MainMenu menu = Servers.openMainMenu();
        // Searches by key numbers, year, month, mileage and model, so the pages below have this
        // vehicle loaded.
        Flows.searchByKeyNumbers(menu, "0603", "BMP", "2018", "Mai", "20000", "Golf 2.0 TDI Highline");

        String data = open(menu, 0);
        assertTrue(data, data.contains("Golf 2.0 TDI Highline") && data.contains("110 kW (150 PS)") && data.contains("0603/BMP"));
        String costs = open(menu, 1);
        assertTrue(costs, costs.contains("Bezugs-<br />fahrstrecke") && costs.contains(">2018<") && costs.contains("120,000 km"));
        String crash = open(menu, 2);
        assertTrue(crash, crash.contains(">Crashtest<") && crash.contains("Guter Schutz der Insassen"));
        // The number of parts from split fixes how often the marker crash visible appears in the
        // page.
        assertTrue(crash, crash.split("crash visible").length == 6);
        String malfunction = open(menu, 3);
        assertTrue(malfunction, malfunction.contains("Partikelfilter"));
        String recall = open(menu, 5);
        assertTrue(recall, recall.contains("Bekannte Rückrufe") && recall.contains("Software der Abgasnachbehandlung"));
    }

    @Test
    public void pagesWithoutDataShowTheirNoticesAndMarksFollowTheNotes() throws Exception {
        Module_MainMenu menu = Servers.openMainMenu();
        Flows.searchByKeyNumbers(menu, "0005", "CCS", "2017", "Mai", "40000", "320d Touring");
        assertTrue(open(menu, 3).contains("Keine Pannen/Mängel-Information"));
        assertTrue(open(menu, 5).contains("Keine Rückrufe bekannt."));
        // render is called directly with the arguments shown, and its page must carry the notice
        // that there are no crash tests.
        assertTrue(menu.requestManager.render(106, new String[] {"100099-201705-40000"}, new int[] {0}).contains("Keine Crashtests vorhanden."));

        // The LoginNumSearches row in tbl_system is deleted before the second search.
        MainApplication.instance.getDatabase().deleteRows("tbl_system", "Key='LoginNumSearches'", null);
        Flows.searchByKeyNumbers(menu, "0603", "BFH", "2017", "März", "45000", "Golf 1.4 TSI Comfortline");
        String malfunction = open(menu, 3);
        // For this vehicle the malfunction page must mark at least one entry with the markBg
        // class.
        assertTrue(malfunction, malfunction.contains("Batterie entladen") && malfunction.contains("markBg"));
    }
}
