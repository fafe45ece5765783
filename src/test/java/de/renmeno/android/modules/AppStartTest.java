/*
 * Drives the launcher activity through whole app starts under Robolectric against the test server
 * set up by testsupport.Servers. It covers a normal start that fills the database and opens the
 * main menu, a start against a port with nothing listening, a start while the connectivity monitor
 * reports offline, and an empty server answer. Each start marks the network online before the
 * launcher is built, because the launcher begins its load as soon as setup() runs. Waits go
 * through Servers.idleUntil, and its boolean result is asserted so that a condition which never
 * holds fails the test.
 */
package de.renmeno.android.modules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;
import java.util.HashMap;
import java.util.List;

import app.config.UrlConfig;
import app.core.MainApplication;
import app.data.database.DatabaseHelper;
import app.dialog.alert.TwoButtonDialog;
import app.network.task.ConnectionState;
import app.network.task.NetworkManager;
import de.renmeno.android.gfpi.ADACAutodatenbankApplication;
import de.renmeno.android.gfpi.modules.main_menu.Module_MainMenu;
import testsupport.Servers;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /**
     * Runs before every test. It prepares the vehicle data server and stops the connectivity
     * monitors of earlier application instances, so that a monitor from a previous test cannot
     * overwrite the connection state this test sets.
     */
    @Before
    public void server() throws Exception {
        Servers.vehicleData();
        Servers.stopEarlierMonitors();
    }

    @Test
    public void launcherLoadsTablesBuildsDatabaseAndOpensMainMenu() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        // Later steps reach the app only through the static MainApplication.instance, so it must
        // be the same object Robolectric created.
        assertTrue(application instanceof ADACAutodatenbankApplication);
        assertSame(application, MainApplication.instance);

        Servers.onlineNow();
        // setup() runs create, start and resume, which starts the table download on its own.
        final ADACAppLauncher launcher = Robolectric.buildActivity(ADACAppLauncher.class).setup().get();
        assertTrue(Servers.idleUntil(() -> shadowOf(launcher).peekNextStartedActivity() != null));

        // Unlike the peek used in the wait, getNextStartedActivity consumes the recorded intent,
        // so it is read once and reused to build the menu.
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Module_MainMenu.class.getName(), next.getComponent().getClassName());
        assertTrue(launcher.isFinishing());

        DatabaseHelper db = MainApplication.instance.getDatabase();
        // get(0) below assumes the MARKE row exists; an empty result throws instead of failing an
        // assertion.
        List<HashMap<String, Object>> assignment = db.queryRows("tbl_vehicledata_assignment", false,
                new String[] {"Spaltenname", "Anzeigename", "Zuordnung", "SortNr"}, "Spaltenname='MARKE'", null, null, null, null, null);
        assertEquals("Marke", assignment.get(0).get("Anzeigename"));
        assertEquals("Fahrzeug", assignment.get(0).get("Zuordnung"));
        assertTrue(db.getTableColumns("tbl_vehicledata").containsKey("KAROSSERIE"));
        assertNotNull(db.getTableColumns("tbl_parkingslots"));

        // With no vehicle chosen yet, the main menu asks for one first.
        Module_MainMenu menu = Robolectric.buildActivity(Module_MainMenu.class, next).setup().get();
        // Runs the UI work the menu posted during setup, so the notification text has been set
        // before it is read.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals(menu.getString(de.renmeno.android.gfpi.R.string.module__main_menu__novehiclenotification),
                menu.notificationView.getText().toString());
    }

    @Test
    public void serverDownShowsServerErrorDialog() throws Exception {
        // URLS is a static array shared by every test in the JVM, so the old entry is saved here
        // and put back in the finally block.
        String address = NetworkManager.Config.URLS[0];
        // Binding to port 0 gets a free port, and closing the socket at once leaves nothing
        // listening there, so the request fails to connect.
        ServerSocket socket = new ServerSocket(0);
        int closedPort = socket.getLocalPort();
        socket.close();
        // Only the host and port change; UrlConfig.path is kept.
        NetworkManager.Config.URLS[0] = "http://127.0.0.1:" + closedPort + UrlConfig.path;
        try {
            Servers.onlineNow();
            final ADACAppLauncher launcher = Robolectric.buildActivity(ADACAppLauncher.class).setup().get();
            assertTrue(Servers.idleUntil(() -> launcher.getSupportFragmentManager().findFragmentByTag("132") != null));
            TwoButtonDialog dialog = (TwoButtonDialog) launcher.getSupportFragmentManager().findFragmentByTag("132");
            assertEquals("Serverfehler", dialog.title);
            // No activity was started, so the launcher stays on the error dialog.
            assertNull(shadowOf(launcher).getNextStartedActivity());
        } finally {
            NetworkManager.Config.URLS[0] = address;
        }
    }

    @Test
    public void offlineAtStartAsksToRetryAndRetryLoadsOnceOnline() throws Exception {
        Servers.onlineNow();
        NetworkManager.ConnectivityMonitor monitor = MainApplication.instance.getDataStore().connectivityMonitor;
        // The device goes offline just before the start; the monitor sees the network again at its next poll.
        monitor.lastState = ConnectionState.NOT_CONNECTED;
        // The monitor already reads NOT_CONNECTED when setup() starts the load, so the first
        // attempt fails with the connection dialog.
        final ADACAppLauncher launcher = Robolectric.buildActivity(ADACAppLauncher.class).setup().get();
        assertTrue(Servers.idleUntil(() -> launcher.getSupportFragmentManager().findFragmentByTag("130") != null));
        TwoButtonDialog dialog = (TwoButtonDialog) launcher.getSupportFragmentManager().findFragmentByTag("130");
        assertEquals("Verbindungsfehler", dialog.title);

        // The monitor's next poll must set CONNECTED before the retry is tapped; otherwise the
        // retry would meet the same offline state.
        assertTrue(Servers.idleUntil(() -> monitor.lastState == ConnectionState.CONNECTED));
        // The button bar's first child is the retry button, whose label and text colour are
        // checked before it is tapped.
        android.widget.LinearLayout buttons = (android.widget.LinearLayout) dialog.getView().findViewById(de.renmeno.android.gfpi.R.id.dialog_button_bar);
        assertEquals("Wiederholen", ((android.widget.Button) buttons.getChildAt(0)).getText().toString());
        assertEquals(launcher.getResources().getColor(de.renmeno.android.gfpi.R.color.adac_widgets__selection_panel_button__text_color_unselected),
                ((android.widget.Button) buttons.getChildAt(0)).getCurrentTextColor());
        buttons.getChildAt(0).performClick();
        assertTrue(Servers.idleUntil(() -> shadowOf(launcher).peekNextStartedActivity() != null));
        assertEquals(Module_MainMenu.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anEmptyAnswerAtStartImportsNothing() throws Exception {
        // A RequestResult that reads zero bytes stores "NoData" as its response.
        app.network.task.RequestResult empty = new app.network.task.RequestResult(MainApplication.instance.getDataStore());
        empty.readBody(new java.io.ByteArrayInputStream(new byte[0]));
        assertEquals("NoData", empty.response);

        ADACAppLauncher launcher = Robolectric.buildActivity(ADACAppLauncher.class).create().get();
        // Only create() runs here, so the launcher does not start its own load, and the result
        // methods are called by hand with request id 1.
        assertNull(launcher.processResult(1, "NoData"));
        launcher.dbData = "earlier tables";
        // A null result leaves the earlier dbData untouched and shows the error toast.
        launcher.acceptResult(1, null);
        assertEquals("earlier tables", launcher.dbData);
        assertTrue(org.robolectric.shadows.ShadowToast.getTextOfLatestToast().startsWith("Es ist ein Fehler aufgetreten."));
    }
}
