/*
 * Exercises the main menu activity: the fragments it attaches by tag, its five footer toolbar
 * items, the info and exit dialogs, and the rating prompt driven by counters in the tbl_system
 * table. Each Servers.openMainMenu call counts as one launch for the rating counter. systemValue
 * and systemSet read and write that table directly, so a test can place the counter just before a
 * launch. Buttons of TwoButtonDialog fragments are found by their label through buttonLabeled.
 */
package de.renmeno.android.gfpi.modules.main_menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.widget.Button;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.List;

import app.core.MainApplication;
import app.data.database.DatabaseHelper;
import app.dialog.alert.TwoButtonDialog;
import app.resources.ViewMode;
import de.renmeno.android.gfpi.ADACAutodatenbankApplication;
import de.renmeno.android.gfpi.modules.login_accountlibrary.LoginFrameActitvity;
import testsupport.Servers;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

    @Test
    public void opensWithItsModulesAndToolbar() throws Exception {
        Module_MainMenu menu = Servers.openMainMenu();
        // Every tag must name an attached fragment whose view has been created.
        for (String tag : new String[] {"Mod_MainMenu_Header", "Mod_MainMenu_Footer", "Mod_MainMenu_Content0",
                "Mod_MainMenu_Content3", "Mod_MainMenu_Content1", "SelectedVehicle", "ParkingSlot1", "ParkingSlot2", "ParkingSlot3"}) {
            Fragment module = menu.getSupportFragmentManager().findFragmentByTag(tag);
            assertNotNull(tag, module);
            assertNotNull(tag, module.getView());
        }
        assertEquals(5, menu.footerToolbar.items.size());
        assertEquals("Login", menu.loginItem.label.getText().toString());
        assertEquals("Fahrzeugdaten", menu.selectionPanel.selectorItems[0].labelView.getText().toString());
    }

    @Test
    public void toolbarHomeToggleAndLogin() throws Exception {
        Module_MainMenu menu = Servers.openMainMenu();
        // With no vehicle chosen, the item at index 0 shows the no-vehicle notification.
        menu.footerToolbar.getItemAt(0).itemView.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(menu.getString(de.renmeno.android.gfpi.R.string.module__main_menu__novehiclenotification),
                menu.notificationView.getText().toString());

        menu.footerToolbar.getItemAt(1).itemView.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(0, menu.parkingSlots.countParkedVehicles());

        // The view mode lives on the application instance and starts as Single.
        assertEquals(ViewMode.Single, ADACAutodatenbankApplication.instance2.getInstanceMode());
        // The first tap switches to Compare and locks the screen to sensor landscape.
        menu.footerToolbar.getItemAt(2).itemView.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(ViewMode.Compare, ADACAutodatenbankApplication.instance2.getInstanceMode());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, menu.getRequestedOrientation());
        // A tap while locked only unlocks the orientation; the next one switches back.
        menu.footerToolbar.getItemAt(2).itemView.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(ViewMode.Compare, ADACAutodatenbankApplication.instance2.getInstanceMode());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, menu.getRequestedOrientation());
        // The third tap switches back to Single and locks to sensor portrait.
        menu.footerToolbar.getItemAt(2).itemView.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(ViewMode.Single, ADACAutodatenbankApplication.instance2.getInstanceMode());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT, menu.getRequestedOrientation());

        // The login item only starts the login activity here; the test checks its target class
        // without launching it.
        menu.footerToolbar.getItemAt(4).itemView.performClick();
        Intent login = shadowOf(menu).getNextStartedActivity();
        assertEquals(LoginFrameActitvity.class.getName(), login.getComponent().getClassName());
    }

    @Test
    public void infoShowsTheVersionAndBackAsksToLeave() throws Exception {
        Module_MainMenu menu = Servers.openMainMenu();
        menu.footerToolbar.getItemAt(3).itemView.performClick();
        ShadowLooper.idleMainLooper();
        // The info dialog is a fragment found by the tag "1001001"; its message begins with the
        // version line.
        TwoButtonDialog info = (TwoButtonDialog) menu.getSupportFragmentManager().findFragmentByTag("1001001");
        assertTrue(info.message.startsWith("Info v2.7.1\n"));
        buttonLabeled(info, "OK").performClick();
        ShadowLooper.idleMainLooper();
        // OK removes the info dialog fragment.
        assertNull(menu.getSupportFragmentManager().findFragmentByTag("1001001"));

        menu.onBackPressed();
        ShadowLooper.idleMainLooper();
        // Back on the menu asks with the exit dialog tagged "1001005", and its "Ja" button
        // finishes the activity.
        TwoButtonDialog exit = (TwoButtonDialog) menu.getSupportFragmentManager().findFragmentByTag("1001005");
        assertEquals("App verlassen?", exit.title);
        buttonLabeled(exit, "Ja").performClick();
        assertTrue(menu.isFinishing());
    }

    @Test
    public void ratingPromptOnEveryThirdLaunchUntilNever() throws Exception {
        Servers.openMainMenu();
        Servers.openMainMenu();
        // After two launches the counter is "2" and no prompt has appeared yet.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("2", systemValue("Rating_NumLaunches"));

        Servers.openMainMenu();
        // The third launch shows the prompt.
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(prompt.isShowing());
        // The negative button sets the reminder type to "3".
        prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("3", systemValue("Rating_NumLaunches"));
        assertEquals("3", systemValue("Rating_ReminderType"));

        // Setting the counter to 5 makes the next launch the sixth, a multiple of three, yet no
        // prompt shows after the negative answer while the counter still rises to "6".
        systemSet("Rating_NumLaunches", "5");
        ShadowAlertDialog.reset();
        Servers.openMainMenu();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("6", systemValue("Rating_NumLaunches"));
    }

    @Test
    public void laterKeepsThePromptComing() throws Exception {
        Servers.openMainMenu();
        // With the counter at 2 the next launch is the third, which shows the prompt.
        systemSet("Rating_NumLaunches", "2");
        Servers.openMainMenu();
        // The neutral button sets the reminder type to "1", and the prompt shows again on the
        // sixth launch.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("1", systemValue("Rating_ReminderType"));
        systemSet("Rating_NumLaunches", "5");
        ShadowAlertDialog.reset();
        Servers.openMainMenu();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    /**
     * Scans the children of the dialog's button bar and casts each one to Button, so any other
     * child type throws. It returns the first button whose text equals the label exactly and fails
     * the test with an AssertionError if none does.
     */
    private static Button buttonLabeled(TwoButtonDialog dialog, String label) {
        LinearLayout bar = (LinearLayout) dialog.getView().findViewById(de.renmeno.android.gfpi.R.id.dialog_button_bar);
        for (int i = 0; i < bar.getChildCount(); i++) {
            Button button = (Button) bar.getChildAt(i);
            if (label.equals(button.getText().toString())) {
                return button;
            }
        }
        throw new AssertionError("no button " + label);
    }

    private static String systemValue(String key) {
        // Backticks quote the Key and Value column names in the SQL.
        List<HashMap<String, Object>> rows = MainApplication.instance.getDatabase().queryRows("tbl_system", false,
                new String[] {"`Value`"}, "`Key`=?", new String[] {key}, null, null, null, null);
        // Returns null only if the query returns no list and reads the first row.
        return rows == null ? null : (String) rows.get(0).get("Value");
    }

    /**
     * Deleting before inserting keeps a single row per key, so a later systemValue reads the new
     * value.
     */
    private static void systemSet(String key, String value) {
        DatabaseHelper db = MainApplication.instance.getDatabase();
        db.deleteRows("tbl_system", "`Key`=?", new String[] {key});
        db.insertRows("tbl_system", new String[] {"`Key`", "`Value`"}, new String[][] {{key, value}});
    }
}
