/*
 * Drives the account screens end to end under Robolectric. Each test opens a main menu, reaches
 * the login screen through the toolbar item at index 4, fills fields by id, clicks buttons and
 * checks the message of the latest alert dialog. The tests cover registration, login and logout,
 * token refresh on the next start, forgotten password and username, and the input checks of each
 * form. dialogMessage only waits until some alert dialog exists, so a test must call
 * ShadowAlertDialog.reset before it expects a new one. The login token is read from the
 * "AccountLibrary" shared preferences under the key "Token".
 */
package de.renmeno.accountlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import com.webtrekk.webtrekksdk.Webtrekk;

import de.renmeno.accountlibrary.fragments.BasicDialogFragment;
import de.renmeno.android.gfpi.R;
import de.renmeno.android.gfpi.modules.login_accountlibrary.LoginFrameActitvity;
import de.renmeno.android.gfpi.modules.main_menu.Module_MainMenu;
import testsupport.Servers;

/**
 * Robolectric simulates the activities, dialogs and main looper on the JVM, so every click and
 * result here runs synchronously until the looper is idled.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * Clicks the toolbar item at index 4, takes the intent the menu started and builds the login
     * activity from it with the full setup lifecycle. It then drains the main looper so that
     * posted fragment work has run before the caller looks up views. This only opens the login
     * screen while the menu is logged out; once logged in, the same item logs out, as
     * registerThenLogInAndOut shows.
     */
    static LoginFrameActitvity openLogin(Module_MainMenu menu) {
        menu.footerToolbar.getItemAt(4).itemView.performClick();
        Intent intent = shadowOf(menu).getNextStartedActivity();
        LoginFrameActitvity login = Robolectric.buildActivity(LoginFrameActitvity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return login;
    }

    /**
     * Sets the text straight on the EditText found by id, without key events, and throws
     * ClassCastException if the id belongs to another view type.
     */
    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The message of the dialog that the account screens show last. */
    static String dialogMessage(Activity activity) throws Exception {
        // Returns as soon as any alert dialog exists, so a dialog left from an earlier step
        // satisfies the wait at once and its message would be read instead of the new one.
        Servers.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Trims the text so that leading or trailing whitespace in the message resources does not
        // break equality checks.
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString().trim();
    }

    @Test
    public void registerThenLogInAndOut() throws Exception {
        final Module_MainMenu menu = Servers.openMainMenu();
        LoginFrameActitvity login = openLogin(menu);
        // Idling after each click that swaps the visible form lets the fragment transaction commit
        // before its fields are looked up.
        login.findViewById(R.id.login_fragment_button_register).performClick();
        ShadowLooper.idleMainLooper();
        login.findViewById(R.id.radio_activity_registration_salutation1).performClick();
        type(login, R.id.editText_registration_activity_first_name, "Max");
        type(login, R.id.editText_registration_activity_last_name, "Fahrer");
        type(login, R.id.editText_registration_activity_postcode, "54321");
        type(login, R.id.editText_registration_activity_customer_numb, "87654321");
        type(login, R.id.editText_registration_activity_email, "max.fahrer@club.example");
        type(login, R.id.editText_registration_activity_password, "Sicher2026");
        type(login, R.id.editText_registration_activity_password_repeat, "Sicher2026");
        login.findViewById(R.id.button_registration_activity_button_register).performClick();
        // A successful registration shows the success text taken from resources.
        assertEquals(login.getString(R.string.registration_activity_success_dialog_message), dialogMessage(login));

        // Confirming the success dialog returns to the login form, which the next assertion checks
        // is on top of the stack.
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(login.loginFragment.isOnTopOfStack);
        type(login, R.id.login_fragment_edittext_username, "max.fahrer@club.example");
        type(login, R.id.login_fragment_edittext_password, "Sicher2026");
        login.findViewById(R.id.login_fragment_button_login).performClick();
        // Servers.idleUntil reports whether the condition came true; a successful login finishes
        // the login activity.
        assertTrue(Servers.idleUntil(login::isFinishing));
        String token = login.getSharedPreferences("AccountLibrary", 0).getString("Token", "");
        // The stored token is one string that holds both a refreshToken and an accessToken; the
        // token itself is passed as the assertion message so a failure shows it.
        assertTrue(token, token.contains("refreshToken") && token.contains("accessToken"));

        // Robolectric does not deliver activity results by itself, so the login result is handed
        // to the menu as onActivityResult would receive it.
        shadowOf(menu).receiveResult(login.getIntent(), shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        ShadowLooper.idleMainLooper();
        assertEquals("Logout", menu.loginItem.label.getText().toString());

        // Now that the user is logged in, the same toolbar item logs out: the label flips back,
        // the token becomes the empty string and isAuthenticated turns false.
        menu.footerToolbar.getItemAt(4).itemView.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("Login", menu.loginItem.label.getText().toString());
        assertEquals("", menu.getSharedPreferences("AccountLibrary", 0).getString("Token", ""));
        assertFalse(AccountLibrary.isAuthenticated(menu));
    }

    @Test
    public void wrongPasswordShowsTheMappedText() throws Exception {
        Module_MainMenu menu = Servers.openMainMenu();
        menu.footerToolbar.getItemAt(4).itemView.performClick();
        // The controller is kept so the activity can be recreated as if the screen were rotated.
        org.robolectric.android.controller.ActivityController<LoginFrameActitvity> controller =
                Robolectric.buildActivity(LoginFrameActitvity.class, shadowOf(menu).getNextStartedActivity()).setup();
        // Turned, the screen keeps one login form, which reports to it.
        controller.recreate();
        ShadowLooper.idleMainLooper();
        LoginFrameActitvity login = controller.get();
        // After recreation exactly one fragment exists, so no second login form was added on top
        // of the restored one.
        assertEquals(1, login.getSupportFragmentManager().getFragments().size());
        // The restored login form reports to the new activity instance, not to the destroyed one.
        assertTrue(login.loginFragment.mListener == login);
        type(login, R.id.login_fragment_edittext_username, "erika.muster@club.example");
        type(login, R.id.login_fragment_edittext_password, "falsch");
        ((EditText) login.findViewById(R.id.login_fragment_edittext_password)).onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE);
        assertEquals("Benutzername oder Passwort ist falsch.", dialogMessage(login));
        // After a failed login the button is enabled again and the activity stays open.
        assertTrue(login.findViewById(R.id.login_fragment_button_login).isEnabled());
        assertFalse(login.isFinishing());
        // A null default proves that no Token key was written at all, unlike logout, which writes
        // an empty string.
        assertNull(login.getSharedPreferences("AccountLibrary", 0).getString("Token", null));
    }

    @Test
    public void theNextStartRefreshesTheToken() throws Exception {
        Module_MainMenu menu = Servers.openMainMenu();
        LoginFrameActitvity login = openLogin(menu);
        // The username field also takes a member number instead of an email address.
        type(login, R.id.login_fragment_edittext_username, "12345678");
        type(login, R.id.login_fragment_edittext_password, "Geheim2026");
        login.findViewById(R.id.login_fragment_button_login).performClick();
        assertTrue(Servers.idleUntil(login::isFinishing));
        // The first token is kept so that it can be compared with the refreshed one.
        String first = menu.getSharedPreferences("AccountLibrary", 0).getString("Token", "");

        // A second main menu stands for the next app start; the stored token must already be
        // marked authenticated and differ from the first while still holding a refreshToken.
        Module_MainMenu restarted = Servers.openMainMenu();
        assertTrue(AccountLibrary.authenticated);
        assertEquals("Logout", restarted.loginItem.label.getText().toString());
        String refreshed = restarted.getSharedPreferences("AccountLibrary", 0).getString("Token", "");
        assertTrue(refreshed.contains("refreshToken") && !refreshed.equals(first));
    }

    @Test
    public void forgottenPasswordAndUsernameSendTheEnteredData() throws Exception {
        Module_MainMenu menu = Servers.openMainMenu();
        LoginFrameActitvity login = openLogin(menu);
        // Opens the forgotten-password form from the login screen.
        login.findViewById(R.id.login_fragment_button_forgot_password).performClick();
        ShadowLooper.idleMainLooper();
        type(login, R.id.editText_password_forgotten_email, "nobody@club.example");
        login.findViewById(R.id.button_password_forgotten).performClick();
        assertEquals("Zu dieser E-Mail-Adresse ist kein Konto bekannt.", dialogMessage(login));
        // Reset so the next dialogMessage waits for the dialog of the second send instead of
        // reading the unknown-address one.
        ShadowAlertDialog.reset();
        type(login, R.id.editText_password_forgotten_email, "erika.muster@club.example");
        login.findViewById(R.id.button_password_forgotten).performClick();
        assertEquals(login.getString(R.string.popup_email_sent_message), dialogMessage(login));

        // Confirming the sent dialog returns to the login form, from which the forgotten-username
        // form is opened.
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        ShadowAlertDialog.reset();
        login.findViewById(R.id.login_fragment_button_forgot_username).performClick();
        ShadowLooper.idleMainLooper();
        login.findViewById(R.id.radio_username_forgotten_salutation2).performClick();
        type(login, R.id.editText_username_forgotten_first_name, "Erika");
        type(login, R.id.editText_username_forgotten_last_name, "Muster");
        type(login, R.id.editText_username_forgotten_postcode, "12345");
        type(login, R.id.editText_username_forgotten_customer_numb, "12345678");
        type(login, R.id.editText_username_forgotten_email, "erika.muster@club.example");
        login.findViewById(R.id.button_username_forgotten_button_register).performClick();
        assertEquals(login.getString(R.string.popup_email_sent_message), dialogMessage(login));
        // Both sends are recorded by name in the tracking instance's list of tracked events.
        assertTrue(Webtrekk.getInstance().tracked.contains("gebrauchtwagen.android.email_vergessen.senden"));
        assertTrue(Webtrekk.getInstance().tracked.contains("gebrauchtwagen.android.passwort_vergessen.senden"));
    }

    @Test
    public void registrationChecksItsInput() throws Exception {
        Module_MainMenu menu = Servers.openMainMenu();
        LoginFrameActitvity login = openLogin(menu);
        login.findViewById(R.id.login_fragment_button_register).performClick();
        ShadowLooper.idleMainLooper();
        // An empty form is rejected with the general hint before any single field is checked.
        login.findViewById(R.id.button_registration_activity_button_register).performClick();
        assertEquals(login.getString(R.string.registration_activity_hint_message), dialogMessage(login));

        // The third salutation asks for a company, so no first or last name is typed.
        login.findViewById(R.id.radio_activity_registration_salutation3).performClick();
        type(login, R.id.editText_registration_activity_company, "Autohaus Beispiel");
        type(login, R.id.editText_registration_activity_postcode, "54321");
        type(login, R.id.editText_registration_activity_customer_numb, "12a");
        type(login, R.id.editText_registration_activity_email, "kein-at-zeichen");
        type(login, R.id.editText_registration_activity_password, "Sicher2026");
        type(login, R.id.editText_registration_activity_password_repeat, "Anders2026");
        String[][] steps = {
            {"", login.getString(R.string.registration_activity_invalid_email_message)},
            {"info@autohaus.example", login.getString(R.string.registration_activity_invalid_memberno_message)},
            {"", login.getString(R.string.registration_activity_hint_passwords_not_equal)},
        };
        for (int i = 0; i < steps.length; i++) {
            ShadowAlertDialog.reset();
            if (i == 1) {
                type(login, R.id.editText_registration_activity_email, steps[i][0]);
            }
            if (i == 2) {
                type(login, R.id.editText_registration_activity_customer_numb, "87654321");
            }
            login.findViewById(R.id.button_registration_activity_button_register).performClick();
            assertEquals(steps[i][1], dialogMessage(login));
        }
        // With matching passwords and an address that is already registered, the form passes the
        // local checks and the server refuses it.
        ShadowAlertDialog.reset();
        type(login, R.id.editText_registration_activity_password_repeat, "Sicher2026");
        type(login, R.id.editText_registration_activity_email, "erika.muster@club.example");
        login.findViewById(R.id.button_registration_activity_button_register).performClick();
        assertEquals("Diese E-Mail-Adresse ist bereits registriert.", dialogMessage(login));
        assertTrue(Webtrekk.getInstance().tracked.contains("gebrauchtwagen.android.registrierung"));
    }

    @Test
    public void loginAndForgotScreensCheckTheirInput() throws Exception {
        Module_MainMenu menu = Servers.openMainMenu();
        LoginFrameActitvity login = openLogin(menu);
        // Without a username the login is refused with the username message; with a username but
        // no password, with the password message.
        login.findViewById(R.id.login_fragment_button_login).performClick();
        assertEquals(login.getString(R.string.login_activity_login_error_username_dialog_message), dialogMessage(login));
        ShadowAlertDialog.reset();
        type(login, R.id.login_fragment_edittext_username, "erika.muster@club.example");
        login.findViewById(R.id.login_fragment_button_login).performClick();
        assertEquals(login.getString(R.string.login_activity_login_error_password_dialog_message), dialogMessage(login));

        ShadowAlertDialog.reset();
        login.findViewById(R.id.login_fragment_button_forgot_password).performClick();
        ShadowLooper.idleMainLooper();
        // An empty forgotten-password form shows the email information message.
        login.findViewById(R.id.button_password_forgotten).performClick();
        assertEquals(login.getString(R.string.password_forgotten_activity_email_information_dialog_message), dialogMessage(login));

        ShadowAlertDialog.reset();
        // Back leaves the forgotten-password form and returns to the login form, whose
        // forgotten-username button is then used.
        login.onBackPressed();
        ShadowLooper.idleMainLooper();
        login.findViewById(R.id.login_fragment_button_forgot_username).performClick();
        ShadowLooper.idleMainLooper();
        login.findViewById(R.id.button_username_forgotten_button_register).performClick();
        assertEquals(login.getString(R.string.username_forgotten_hint_message), dialogMessage(login));
    }
}
