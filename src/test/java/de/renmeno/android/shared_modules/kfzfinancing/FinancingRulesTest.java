/*
 * Checks the rules of the vehicle financing screen by driving its popups and calling its methods
 * directly. It covers the price and down payment limits, the age and repayment-date rules, the
 * year change after a December payout, the annuity computed by RateCalcTask on a known case, and
 * the time-zone handling of today's date. It also checks input validation and how a finished or
 * replaced interest-rate fetch releases its state. The helpers build the activity from an intent
 * carrying a vehicle id, model id and base price, and enter values through the detail popup as a
 * user would. doInBackground is called synchronously, so results are checked without waiting on
 * threads.
 */
package de.renmeno.android.shared_modules.kfzfinancing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TimeZone;

import app.core.CalendarDate;
import app.financing.ui.CalcResult;
import app.financing.ui.RateCalcTask;
import app.financing.ui.UserInput;
import app.network.task.KeyValuePair;
import de.renmeno.android.gfpi.R;

@RunWith(RobolectricTestRunner.class)
public class FinancingRulesTest {

    /** Each test starts a new application: the connectivity monitors of earlier tests are stopped. */
    @Before
    public void stopEarlierMonitors() {
        testsupport.Servers.stopEarlierMonitors();
    }

    /**
     * The base price goes in as a string extra, as the screen receives it from the menu.
     */
    private static VehicleFinancingActivity financing(String price) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VehicleFinancingActivity.class);
        intent.putExtra("KFZID", "100001-201703-45000");
        intent.putExtra("ModelID", "701");
        intent.putExtra("VehicleBasePrice", price);
        return Robolectric.buildActivity(VehicleFinancingActivity.class, intent).setup().get();
    }

    /**
     * Taps a field, types the value into the popup that opens and confirms. It returns the popup
     * so the caller can tell a rejected value (the popup stays open) from an accepted one (it
     * closes).
     */
    private static Dialog enter(VehicleFinancingActivity activity, int field, String value) {
        activity.findViewById(field).performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        ((EditText) popup.findViewById(R.id.module_vehicleFinancing_detailPopup_input_editText)).setText(value);
        popup.findViewById(R.id.module_vehicleFinancing_detailPopup_confirmButton).performClick();
        // Runs the confirm handling posted to the main looper before the caller inspects the popup
        // or the fields.
        ShadowLooper.idleMainLooper();
        return popup;
    }

    private static String text(VehicleFinancingActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void priceAndDownPaymentStayWithinTheirLimits() {
        VehicleFinancingActivity activity = financing("60000");
        // A base price of 60000 is shown as 50000, so the screen caps the price at that value.
        assertEquals("€ 50000,-", text(activity, R.id.module_vehicleFinancing_price_textView_value));

        // A price of 2000 is refused: the popup stays open with a red header, and aborting keeps
        // the shown price.
        Dialog popup = enter(activity, R.id.module_vehicleFinancing_price_textView_value, "2000");
        assertTrue(popup.isShowing());
        assertEquals(Color.RED, ((TextView) popup.findViewById(R.id.module_vehicleFinancing_detailPopup_header)).getCurrentTextColor());
        popup.findViewById(R.id.module_vehicleFinancing_detailPopup_abortButton).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("€ 50000,-", text(activity, R.id.module_vehicleFinancing_price_textView_value));

        assertFalse(enter(activity, R.id.module_vehicleFinancing_price_textView_value, "20000").isShowing());
        // With no down payment entered yet, the credit amount follows the accepted price of 20000.
        assertEquals("€ 20000,-", text(activity, R.id.module_vehicleFinancing_creditAmount_textView_value));

        // On a price of 20000, a down payment of 17501 is refused, while 17500 is accepted and
        // leaves a credit of 20000 - 17500 = 2500.
        Dialog tooMuch = enter(activity, R.id.module_vehicleFinancing_preliminaryPayment_textView_value, "17501");
        assertTrue(tooMuch.isShowing());
        tooMuch.findViewById(R.id.module_vehicleFinancing_detailPopup_abortButton).performClick();
        ShadowLooper.idleMainLooper();
        enter(activity, R.id.module_vehicleFinancing_preliminaryPayment_textView_value, "17500");
        assertEquals("€ 2500,-", text(activity, R.id.module_vehicleFinancing_creditAmount_textView_value));
    }

    @Test
    public void datesFollowTheirRules() {
        VehicleFinancingActivity activity = financing("20000");
        Calendar adult = Calendar.getInstance();
        adult.add(Calendar.YEAR, -18);
        // Someone born exactly eighteen years ago today already counts as an adult.
        assertTrue(activity.isAdult(new CalendarDate(adult)));
        Calendar minor = Calendar.getInstance();
        minor.add(Calendar.YEAR, -17);
        String before = text(activity, R.id.module_vehicleFinancing_birthday_textView_value);
        // The date is written with slashes, like the other date strings these tests hand to the
        // screen. A birthday seventeen years back is refused, and the field keeps its earlier
        // text.
        assertFalse(activity.applyDetailValue(6, new CalendarDate(minor).getDateString().replace(".", "/")));
        assertEquals(before, text(activity, R.id.module_vehicleFinancing_birthday_textView_value));

        activity.findViewById(R.id.module_vehicleFinancing_dateRepayment_textView_value).performClick();
        ListView choices = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.module_vehicleFinancing_detailPopup_value_listView);
        assertNotNull(choices);
        Calendar next = Calendar.getInstance();
        next.add(Calendar.MONTH, 1);
        // The repayment choices are the 15th and the end of the coming month: the 28th when that
        // month is February, otherwise the 30th.
        assertTrue(choices.getAdapter().getItem(0).toString().startsWith("15."));
        assertTrue(choices.getAdapter().getItem(1).toString().startsWith(next.get(Calendar.MONTH) == Calendar.FEBRUARY ? "28." : "30."));
    }

    @Test
    public void ratesAfterADecemberPayoutFallInTheNextYear() {
        VehicleFinancingActivity activity = financing("20000");
        Calendar payout = new GregorianCalendar(2026, Calendar.DECEMBER, 17);
        // The second date gets its own cloned Calendar, so the two CalendarDate objects do not
        // share one mutable instance.
        activity.setPaymentDates(new CalendarDate(payout), new CalendarDate((Calendar) payout.clone()), -1);
        // With a payout on the 17th of December, the first rate falls on the 15th of January of
        // the following year, not in December.
        assertEquals("15.1.2027", text(activity, R.id.module_vehicleFinancing_dateRepayment_textView_value));

        activity.findViewById(R.id.module_vehicleFinancing_dateRepayment_textView_value).performClick();
        ListView choices = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.module_vehicleFinancing_detailPopup_value_listView);
        assertEquals("15.1.2027", choices.getAdapter().getItem(0).toString());
        assertEquals("30.1.2027", choices.getAdapter().getItem(1).toString());

        UserInput input = new UserInput();
        input.creditAmount = 12000;
        input.maturity = 24;
        input.paymentDate = new CalendarDate(payout);
        input.repaymentDate = new CalendarDate(new GregorianCalendar(2027, Calendar.JANUARY, 15));
        // The first rate is in January, so 24 rates end 23 months later in December of the next
        // year, and 30 rates end 29 months later in June.
        CalcResult result = (CalcResult) new RateCalcTask(activity, MainApplicationAccess.dataStore(), input, 0.05, 0.0512).doInBackground();
        assertEquals("15.12.2028", result.lastRateDate.getDateString());
        input.maturity = 30;
        result = (CalcResult) new RateCalcTask(activity, MainApplicationAccess.dataStore(), input, 0.05, 0.0512).doInBackground();
        assertEquals("15.6.2029", result.lastRateDate.getDateString());
    }

    @Test
    public void rateCalculationOfAKnownCase() {
        VehicleFinancingActivity activity = financing("20000");
        UserInput input = new UserInput();
        input.creditAmount = 12000;
        input.maturity = 12;
        input.paymentDate = new CalendarDate(new GregorianCalendar(2025, Calendar.JANUARY, 20));
        input.repaymentDate = new CalendarDate(new GregorianCalendar(2025, Calendar.FEBRUARY, 15));
        RateCalcTask task = new RateCalcTask(activity, MainApplicationAccess.dataStore(), input, 0.05, 0.0512);
        CalcResult result = (CalcResult) task.doInBackground();
        // 11 days left in January plus 15: t = 26; the twelve rates are discounted at the effective
        // rate over 26 + 30 j days.
        double sum = 0;
        // Sums the discount factor of each rate at the 5.12 % effective rate, using 30-day months
        // on a 360-day year.
        for (int j = 0; j < 12; j++) {
            sum += 1 / Math.pow(1.0512, (26 + 30.0 * j) / 360.0);
        }
        // The gross amount is 12 rates of 12000 spread so that their discounted sum equals the
        // credit, computed as 12 * 12000 / sum.
        assertEquals(12 * 12000 / sum, result.grossCreditAmount, 1e-9);
        // Math.round(x + 0.5) rounds the rate up to whole euros: 1010.2 becomes 1011, and an exact
        // 1010 also becomes 1011.
        assertEquals(Math.round(result.grossCreditAmount / 12 + 0.5), result.monthlyRateAmount, 0);
        // The last rate takes what the eleven full rates leave of the gross amount.
        assertEquals(result.grossCreditAmount - 11 * result.monthlyRateAmount, result.lastRateAmount, 1e-9);
        // The twelfth rate falls eleven months after the first repayment in February.
        assertEquals("15.1.2026", result.lastRateDate.getDateString());
        assertEquals(0.0512, result.effectiveInterest, 0);
    }

    @Test
    public void todayIsAPaymentDateInTheAfternoonToo() {
        VehicleFinancingActivity activity = financing("20000");
        TimeZone saved = TimeZone.getDefault();
        // A zone where it is afternoon now.
        int offset = 15 - Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+d", offset > 14 ? offset - 24 : offset)));
        try {
            Calendar now = Calendar.getInstance();
            String today = now.get(Calendar.DAY_OF_MONTH) + "/" + (now.get(Calendar.MONTH) + 1) + "/" + now.get(Calendar.YEAR);
            // A date parsed from a day/month/year string is at hour 0, even though the current
            // local time is in the afternoon.
            assertEquals(0, new CalendarDate(today).calendar.get(Calendar.HOUR_OF_DAY));
            activity.findViewById(R.id.module_vehicleFinancing_datePayment_textView_value).performClick();
            assertTrue(((VehicleFinancingActivity.DatePickerPopup) ShadowDialog.getLatestDialog()).isValidInput(today));
        } finally {
            // TimeZone.setDefault changes the whole JVM, so the saved zone is restored even when
            // an assertion fails.
            TimeZone.setDefault(saved);
        }
    }

    @Test
    public void inputIsCheckedBeforeCalculatingAndAnEmptyAnswerFreesTheButton() {
        VehicleFinancingActivity activity = financing("20000");
        // The fields as filled in by default form valid input.
        UserInput input = activity.readInputFields();
        assertTrue(activity.isValidInput(input));
        int year = Calendar.getInstance().get(Calendar.YEAR) + 1;
        input.paymentDate = new CalendarDate(new GregorianCalendar(year, Calendar.DECEMBER, 20));
        input.repaymentDate = new CalendarDate(new GregorianCalendar(year + 1, Calendar.JANUARY, 15));
        // A payout on the 20th of December with the first rate on the 15th of January of the next
        // year gives an offset of 0 and stays valid across the year change.
        assertEquals(0, activity.repaymentDateOffset(input.paymentDate, input.repaymentDate));
        assertTrue(activity.isValidInput(input));
        Calendar minor = Calendar.getInstance();
        minor.add(Calendar.YEAR, -17);
        input.birthday = new CalendarDate(minor);
        // A birthday seventeen years back makes otherwise valid input invalid.
        assertFalse(activity.isValidInput(input));

        // Parameters asked for before any interest rate fetch.
        List<KeyValuePair<String>> params = new ArrayList<KeyValuePair<String>>();
        // Before any interest-rate fetch has been started, collectParams adds nothing for request
        // id 4711.
        activity.collectParams(4711, params);
        assertTrue(params.isEmpty());

        // The state a tap on "calculate" leaves until its answer comes.
        activity.calculated = true;
        activity.indicatorContainer.setVisibility(android.view.View.VISIBLE);
        // A null answer hides the progress indicator and clears calculated, so the calculate
        // button works again.
        activity.acceptResult(4711, null);
        assertEquals(android.view.View.GONE, activity.indicatorContainer.getVisibility());
        assertFalse(activity.calculated);
    }

    @Test
    public void aFetchReplacedWhileOfflineEnds() throws Exception {
        testsupport.Servers.vehicleData();
        VehicleFinancingActivity activity = financing("20000");
        testsupport.Servers.onlineNow();
        // The monitor reads offline before the fetch starts, so the fetch's worker thread waits
        // for the network instead of sending.
        MainApplicationAccess.dataStore().connectivityMonitor.lastState = app.network.task.ConnectionState.NOT_CONNECTED;
        activity.startInterestRateFetch();
        final app.network.task.NetworkTask first = activity.interestRateTask;
        // Worker threads are named after their task id, which is the only handle the test has on
        // the first fetch's thread.
        final String worker = "NetworkTask w/ UID: " + first.getTaskId();
        assertTrue(testsupport.Servers.idleUntil(() -> Thread.getAllStackTraces().keySet().stream()
                .anyMatch(thread -> thread.getName().equals(worker))));
        // Starting a second fetch replaces interestRateTask while the first worker is still
        // waiting.
        activity.startInterestRateFetch();
        // The replaced fetch's worker stops waiting for the network.
        assertTrue(testsupport.Servers.idleUntil(() -> Thread.getAllStackTraces().keySet().stream()
                .noneMatch(thread -> thread.getName().equals(worker) && thread.getState() == Thread.State.RUNNABLE)));
        // Cancels the second fetch so its worker does not outlive the test.
        activity.interestRateTask.cancel(true);
    }
}
