/*
 * Goes from the main menu through a key-number search and parking to the financing screen. It then
 * runs a calculation on interest rates served by the test server and checks the hand-over to a
 * phone call. openFinancing taps selector item 4, the financing entry of the dialog tagged 1001002
 * and the first vehicle in the selector tagged 1001003, then builds the activity from the intent
 * the menu recorded. The expected monthly rate and interest are recomputed independently with the
 * 360-day annuity that FinancingRulesTest checks, using the effective rate the screen shows.
 */
package de.renmeno.android.shared_modules.kfzfinancing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;

import app.core.CalendarDate;
import app.resources.VehicleSelectorDialog;
import app.ui.dialog.AlertFragment;
import de.renmeno.android.gfpi.R;
import de.renmeno.android.gfpi.modules.main_menu.Module_MainMenu;
import testsupport.Flows;
import testsupport.Servers;

@RunWith(RobolectricTestRunner.class)
public class FinancingTest {

    static VehicleFinancingActivity openFinancing(Module_MainMenu menu) {
        menu.selectionPanel.selectorItems[4].rootLayout.performClick();
        ShadowLooper.idleMainLooper();
        menu.getSupportFragmentManager().findFragmentByTag("1001002").getView()
                .findViewById(R.id.dialog__vehicle_financing_insurance__financing).performClick();
        ShadowLooper.idleMainLooper();
        VehicleSelectorDialog selector = (VehicleSelectorDialog) menu.getSupportFragmentManager().findFragmentByTag("1001003");
        LinearLayout buttons = (LinearLayout) selector.getView().findViewById(R.id.module__vehicle_financing_selectorContainer);
        buttons.getChildAt(0).findViewById(R.id.dialog__text).performClick();
        // Robolectric only records the started intent, so the financing activity is built from it
        // by hand.
        Intent intent = shadowOf(menu).getNextStartedActivity();
        return Robolectric.buildActivity(VehicleFinancingActivity.class, intent).setup().get();
    }

    static String text(VehicleFinancingActivity financing, int id) {
        return ((android.widget.TextView) financing.findViewById(id)).getText().toString();
    }

    @Test
    public void calculationOnServedRatesAndTheCallHandOver() throws Exception {
        Module_MainMenu menu = Servers.openMainMenu();
        Flows.searchByKeyNumbers(menu, "0603", "BFH", "2017", "März", "45000", "Golf 1.4 TSI Comfortline");
        // Parks the found vehicle with the same footer tap ParkingSlotsTest uses, before the
        // financing dialog opens.
        menu.footerToolbar.getItemAt(1).itemView.performClick();
        ShadowLooper.idleMainLooper();
        final VehicleFinancingActivity financing = openFinancing(menu);
        assertEquals("100001-201703-45000", financing.kfzId);
        assertEquals("48 Monate", text(financing, R.id.module_vehicleFinancing_maturity_textView_value));
        assertEquals("Keine Angabe", text(financing, R.id.module_vehicleFinancing_gender_textView_value));
        int price = financing.getBasePrice();
        // Before anything is entered, the credit amount equals the vehicle's full base price.
        assertEquals("€ " + price + ",-", text(financing, R.id.module_vehicleFinancing_creditAmount_textView_value));

        financing.findViewById(R.id.module_vehicleFinancing_maturity_textView_value).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        ListView values = (ListView) picker.findViewById(R.id.module_vehicleFinancing_detailPopup_value_listView);
        // performItemClick needs a row view; it is taken from the adapter for position 2, the
        // 36-month entry.
        values.performItemClick(values.getAdapter().getView(2, null, values), 2, 2);
        ShadowLooper.idleMainLooper();
        assertEquals("36 Monate", text(financing, R.id.module_vehicleFinancing_maturity_textView_value));

        // The click handler is called directly with a null view, as the layout would call it with
        // the button.
        financing.calculateFinancingInformation(null);
        assertTrue(Servers.idleUntil(() -> financing.resultContainer.getVisibility() == View.VISIBLE));
        assertEquals("3,49% p.a.", text(financing, R.id.module_vehicleFinancing_result_nominal_interest_value));
        assertEquals("3,55% p.a.", text(financing, R.id.module_vehicleFinancing_result_effective_interest_value));

        // The annuity on a 360-day year: gross = n * k / sum of 1 / (1 + eff)^((t + 30 j) / 360).
        CalendarDate payment = financing.financingInput.paymentDate;
        CalendarDate repayment = financing.financingInput.repaymentDate;
        // Gives the days to the first rate: for example, a payment on the 20th of a 31-day month
        // and a repayment on the 15th give 31 - 20 + 15 = 26.
        int t = payment.calendar.getActualMaximum(Calendar.DAY_OF_MONTH) - payment.calendar.get(Calendar.DAY_OF_MONTH)
                + repayment.calendar.get(Calendar.DAY_OF_MONTH);
        double sum = 0;
        for (int j = 0; j < 36; j++) {
            // 1.0355 is the 3,55 % effective rate the screen has just shown.
            sum += 1 / Math.pow(1.0355, (t + j * 30.0) / 360.0);
        }
        double gross = 36 / sum * price;
        assertEquals(Math.round(gross / 36 + 0.5), financing.calculationResult.monthlyRateAmount, 0.0001);
        // The interest is the gross amount above the financed price.
        assertEquals(gross - price, financing.calculationResult.interestAmount, 0.0001);

        financing.confirmCallFinancingCenter(null);
        // The call confirmation appears only after idling, as an AlertFragment tagged 1234567.
        assertTrue(Servers.idleUntil(() -> financing.getSupportFragmentManager().findFragmentByTag("1234567") != null));
        AlertFragment call = (AlertFragment) financing.getSupportFragmentManager().findFragmentByTag("1234567");
        LinearLayout bar = (LinearLayout) call.getView().findViewById(R.id.dialog_button_bar);
        assertEquals("Anrufen", ((android.widget.Button) bar.getChildAt(0)).getText().toString());
        assertEquals(financing.getResources().getColor(R.color.adac_widgets__selection_panel_button__text_color_unselected),
                ((android.widget.Button) bar.getChildAt(0)).getCurrentTextColor());
        bar.getChildAt(0).performClick();
        Intent dial = shadowOf(financing).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // Only the number's fixed prefix is checked; the last three digits may be any.
        assertTrue(dial.getData().toString(), dial.getData().toString().matches("tel://0301234567\\d{3}"));
    }
}
