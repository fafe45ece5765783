/*
 * Opens the insurance service screen from the main menu and checks its call button in two device
 * setups. With telephony present, tapping the button shows an alert whose positive button starts a
 * dial intent. With the phone type set to none, the button is labelled for the website and opens a
 * web page directly. The same intent from the menu builds both activity instances.
 */
package de.renmeno.android.shared_modules.insurance_service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import de.renmeno.android.gfpi.modules.main_menu.Module_MainMenu;
import testsupport.Servers;

@RunWith(RobolectricTestRunner.class)
public class InsuranceServiceTest {

    @Test
    public void callButtonDialsOrOpensTheWebsite() throws Exception {
        Module_MainMenu menu = Servers.openMainMenu();
        menu.openInsuranceService();
        Intent intent = shadowOf(menu).getNextStartedActivity();
        InsuranceServiceActivity insurance = Robolectric.buildActivity(InsuranceServiceActivity.class, intent).setup().get();
        insurance.callTrigger.performClick();
        // The first tap only asks for confirmation; the dial intent is recorded once the dialog's
        // positive button is clicked and the looper has run.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent dial = shadowOf(insurance).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel://01234567890", dial.getData().toString());

        TelephonyManager telephony = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        // The phone type is changed before the second activity is built; the first instance was
        // set up while telephony was present.
        shadowOf(telephony).setPhoneType(TelephonyManager.PHONE_TYPE_NONE);
        InsuranceServiceActivity tablet = Robolectric.buildActivity(InsuranceServiceActivity.class, intent).setup().get();
        assertEquals("Zur Webseite", tablet.callTrigger.getText().toString());
        tablet.callTrigger.performClick();
        Intent web = shadowOf(tablet).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("https://www.club.example/versicherung", web.getData().toString());
    }
}
