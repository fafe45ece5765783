/*
 * Runs an interactive vehicle-loan calculator screen with input fields for price, preliminary
 * payment, credit amount, maturity, payment and repayment dates, birthday and gender, each edited
 * through a detail popup that reports back via onConfirmInput and applyDetailValue. A tap on
 * calculate first fetches the current interest rates with a plain NetworkTask, then acceptResult
 * reads and checks the inputs and starts a RateCalcTask whose result showCalculationResult
 * renders. A tap on the call button sends the stored financingInput with an NsidRequestTask, and
 * its answer, a number string, leads to a call or notice dialog. The flags calculated and
 * callInitiated and the task fields are shared state that keeps each action from being started
 * twice until a result, a dismissed dialog or a confirmed popup value resets them. bindViews has
 * to succeed in onCreate before any other method touches the view fields.
 */
package de.renmeno.android.shared_modules.kfzfinancing;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import app.resources.ColorRes;
import app.resources.DrawableRes;
import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ValueIds;
import app.resources.ViewIds;
import app.core.CalendarDate;
import app.core.MainApplication;
import app.core.TestDetailActivity;
import app.ui.dialog.AlertFragment;
import app.ui.dialog.CallbackDialog;
import app.ui.dialog.DialogCallback;
import app.dialog.alert.DismissListener;
import app.network.task.KeyValuePair;
import app.network.task.NetworkTask;
import app.network.task.TaskHandler;
import app.financing.ui.CalcResult;
import app.financing.ui.NsidRequestTask;
import app.financing.ui.RateCalcTask;
import app.financing.ui.RecalcClickListener;
import app.financing.ui.SubmitClickListener;
import app.financing.ui.UserInput;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * As TaskHandler it builds tasks in createTask, supplies request parameters in collectParams and
 * receives every task result in acceptResult. As DialogCallback it receives confirmed popup
 * values, and as DismissListener it learns when the two call dialogs close.
 */
public class VehicleFinancingActivity 
	extends TestDetailActivity	
	implements
		TaskHandler,
		DialogCallback,
		DismissListener
	{	

	/**
	 * Progress overlay shown while a task runs and hidden again in acceptResult; releaseViews does
	 * not clear it.
	 */
	public ViewGroup 		indicatorContainer; 
	public TextView			indicatorMessage;
	/**
	 * Set when calculateFinancingInformation starts a rate fetch and blocks further taps; a null
	 * task result or any confirmed popup value sets it back to false, and it is kept across
	 * instance state.
	 */
	public boolean 			calculated 				= false;	
	/**
	 * Same guard for confirmCallFinancingCenter; onConfirmInput clears it, and so does
	 * onDialogDismissed for the two call dialogs.
	 */
	public boolean 			callInitiated 			= false;	
	/**
	 * Replaced by the KFZID intent extra in onCreate.
	 */
	public String 			kfzId					= "000000";	
	/**
	 * Parsed from the base price extra, set to 0 if that string is not an integer, and capped at
	 * 50000 in onCreate.
	 */
	public int				basePrice				= 1;
	public ScrollView		scrollView				= null;
	
	// base interface - input fields
	public TextView			priceView 				= null;
	/**
	 * Like priceView, holds text such as "€ 2000,-" written by showPriceFields, which
	 * parseEuroAmount and stripUnit turn back into an integer.
	 */
	public TextView			preliminaryPaymentView 	= null;
	public TextView			creditAmountView 		= null;
	/**
	 * Holds text like "48 Monate"; parseMonths reads it, both for the UserInput and for the
	 * "laufzeit" request parameter.
	 */
	public TextView			maturityView 			= null;
	/**
	 * The date views are read back by turning dots into slashes, either directly or through
	 * CalendarDate.toSlashDate, before a CalendarDate is built from them.
	 */
	public TextView			paymentDateView 		= null;
	public TextView 			repaymentDateView	 	= null;
	/**
	 * Written by setBirthdayText as day.month.year with a 1-based month.
	 */
	public TextView 			birthdayView 	= null;
	/**
	 * Shows a label such as "Keine Angabe" or an entry of the gender array; readInputFields
	 * reduces it by its first letter to "m", "w" or "n/a".
	 */
	public TextView 			genderView		 	= null;
	
	// Result view
	public ViewGroup 		resultContainer			= null;
	/**
	 * Result views filled only by showCalculationResult; bindViews must have found all of them, or
	 * onCreate stops before they are used.
	 */
	public TextView		 	resultMaturityView			= null;
	public TextView		 	resultCreditAmountView		= null;
	public TextView		 	resultNominalInterestView	= null;
	public TextView		 	resultEffectiveInterestView	= null;
	public TextView		 	resultChargeAmountView		= null;
	public TextView		 	resultInterestAmountView	= null;
	public TextView		 	resultGrossCreditAmountView	= null;
	public TextView		 	resultLastRateView			= null;
	public TextView		 	resultLastRateDateView		= null;
	public TextView		 	resultMonthlyRateView		= null;
	
	/**
	 * The open detail popup; while it is non-null, invokeDetailInputPopup opens no other one, and
	 * onConfirm and onConfirmInput dismiss it and set it back to null.
	 */
	public Dialog			detailDialog			= null;
	/**
	 * Last input read from the views. submitCreditRequest sends this object, so it reflects the
	 * state at the last calculation, default setup or state save rather than the live views.
	 */
	public UserInput			financingInput			= null;
	public CalcResult 		calculationResult 		= null;
	/**
	 * Non-null from task creation until its result arrives; while set, startCalculation refuses to
	 * start another calculation.
	 */
	public RateCalcTask 		calculationTask 		= null;
	/**
	 * Its task id lets acceptResult and collectParams tell the rate response apart from the other
	 * tasks.
	 */
	public NetworkTask		interestRateTask		= null;
	/**
	 * The string returned by the credit request; it is appended to the dialled number and to the
	 * notice text.
	 */
	public String			callNumber				= null;	

	/**
	 * Stay at -1 until the first rate response; acceptResult fills them from the second and first
	 * ';'-separated tokens and passes them to the RateCalcTask.
	 */
	public double interestRateEffective = -1d;
	public double interestRateNominal = -1d;
	
	/**
	 * onCreate reads a HashMap<String,String> of result fields under this key and rebuilds a
	 * CalcResult from it.
	 */
	public static final String BUNDLE_SERIALIZABLE_CALC_RESULTS = "CalcOutputData";
	public static final String BUNDLE_BOOLEAN_CALCULATED = "Calculated";
	public static final String BUNDLE_BOOLEAN_CALL_INITIATED = "CallInitiated";
	
	/**
	 * All three extras must be present, or onCreate sets up nothing after the content view; the
	 * model id is read but its value is not kept.
	 */
	public static final String ACTIVITY_STARTER_PARAM_KFZ_ID = "KFZID";
	public static final String ACTIVITY_STARTER_PARAM_MODEL_ID = "ModelID";
	public static final String ACTIVITY_STARTER_PARAM_BASE_PRICE = "VehicleBasePrice";

	/**
	 * Compared against the view tag in invokeDetailInputPopup to decide which popup to open and
	 * with which limits.
	 */
	protected static final String DETAIL_TAG_BASE_PRICE 		= "vehicleFinancing_detailTag_basePrice";
	protected static final String DETAIL_TAG_PRELIMINARY_PMT 	= "vehicleFinancing_detailTag_preliminaryPayment";
	protected static final String DETAIL_TAG_MATURITY 			= "vehicleFinancing_detailTag_maturity";
	protected static final String DETAIL_TAG_PAYMENT_DATE 		= "vehicleFinancing_detailTag_paymentDate";
	protected static final String DETAIL_TAG_REPAYMENT_DATE 	= "vehicleFinancing_detailTag_repaymentDate";	
	protected static final String DETAIL_TAG_BIRTHDAY 			= "vehicleFinancing_detailTag_birthday";
	protected static final String DETAIL_TAG_GENDER 			= "vehicleFinancing_detailTag_gender";
	
	// request codes of the detail popups
	protected static final int AUTHOR_POPUP_PRICE = 1;
	/**
	 * Request codes double as popup types: applyDetailValue switches on them, and ValuePickerPopup
	 * uses them to choose its string array.
	 */
	protected static final int AUTHOR_POPUP_PRELIMINARY_PAYMENT = 2;
	protected static final int AUTHOR_POPUP_MATURITY = 3;
	protected static final int AUTHOR_POPUP_PAYMENT_DATE = 4;
	protected static final int AUTHOR_POPUP_REPAYMENT_DATE = 5;
	protected static final int AUTHOR_POPUP_BIRTHDAY = 6;
	protected static final int AUTHOR_POPUP_GENDER = 7;

	// kinds of detail popups
	private static final int POPUP_KIND_VALUE_PICKER = 1;
	/**
	 * Decide which popup class invokeDetailInputPopup builds; a tag that matches none of the known
	 * tags leaves the kind at -1.
	 */
	private static final int POPUP_KIND_DATE_PICKER = 2;
	private static final int POPUP_KIND_VALUE_INPUT = 3;

	// unit formats used by formatWithUnit() and stripUnit()
	private static final int UNIT_PRICE = 0;
	/**
	 * Used by formatWithUnit; for example "48" becomes "48 Monate" with UNIT_MONTHS, "12000"
	 * becomes "€ 12000,-" with UNIT_PRICE and "1.234,56" becomes "1.234,56 €" with UNIT_EURO.
	 */
	private static final int UNIT_MONTHS = 1;
	private static final int UNIT_EURO = 2;
	
	/**
	 * Both ids are used as dialog ids in onCreateDialog and, as strings, as fragment tags that
	 * onDialogDismissed checks.
	 */
	private static final int CALLDIALOG_ID_PHONETYPE_GSM		= 1234567;
	private static final int CALCDIALOG_ID_PHONETYPE_CDMA		= 1234568;
	
	/**
	 * Renders calculationResult into the result views and reveals the result container. It returns
	 * without changes when there is no result, for example after a restore with no saved result
	 * map.
	 */
	public final void showCalculationResult() {		
		CalcResult result = calculationResult;
		if (result == null)
			return;
		DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.GERMANY);
		symbols.setDecimalSeparator(',');
		symbols.setGroupingSeparator('.');		
		// German separators with exactly two decimals; for example 12345.6 becomes "12.345,60" and
		// 2500 becomes "2.500,00".
		DecimalFormat format = new DecimalFormat("##,###.##", symbols);
		format.setMaximumFractionDigits(2);
		format.setMinimumFractionDigits(2);
		this.resultMaturityView.setText(formatWithUnit(""+result.maturity,UNIT_MONTHS));
		this.resultCreditAmountView.setText(formatWithUnit(format.format(result.creditAmount),UNIT_EURO));
		// Rates are scaled by 100 for display, so 0.0349 is shown as "3,49% p.a.".
		this.resultNominalInterestView.setText(format.format(result.nominalInterest*100d)+"% p.a.");
		this.resultEffectiveInterestView.setText(format.format(result.effectiveInterest*100d)+"% p.a.");
		// The charge line shows preliminaryAmount, which is 0.0 after a result has been restored
		// in onCreate.
		this.resultChargeAmountView.setText(formatWithUnit(format.format(result.preliminaryAmount),UNIT_EURO));
		this.resultInterestAmountView.setText(formatWithUnit(format.format(result.interestAmount),UNIT_EURO));
		this.resultGrossCreditAmountView.setText(formatWithUnit(format.format(result.grossCreditAmount),UNIT_EURO));
		this.resultLastRateView.setText(formatWithUnit(format.format(result.lastRateAmount),UNIT_EURO));
		this.resultLastRateDateView.setText(result.lastRateDate.getDateString());
		this.resultMonthlyRateView.setText(formatWithUnit(format.format(result.monthlyRateAmount),UNIT_EURO));
		this.resultContainer.setVisibility(View.VISIBLE);
		// Scrolls to the bottom edge of the input block so that the newly shown results come into
		// view.
		this.scrollView.scrollTo(0,this.scrollView.findViewById(ViewIds.module_vehicleFinancing_baseInterface).getBottom());
	}
	
	// true if the date lies before today minus 18 years plus one month
	public final boolean isAdult(CalendarDate date) {
		// The threshold keeps the current time of day. Someone who turns 18 two weeks from now has
		// a birthday after today minus 18 years but before the threshold, so they already count as
		// adult.
		Calendar lowerThreshold = (Calendar) Calendar.getInstance().clone();
		lowerThreshold.add(Calendar.YEAR	,-18);
		lowerThreshold.add(Calendar.MONTH	, +1);
		return date.calendar.before(lowerThreshold);
	}
	
	/**
	 * Date popup that takes its initial date from "InitialValue" (a CalendarDate) and optional
	 * inclusive bounds from "EarliestDate" and "LatestDate" (Calendars). A confirmed date is
	 * checked against those bounds before it reaches the callback.
	 */
	public class DatePickerPopup extends CallbackDialog {
		public CalendarDate	selectedDate	= null;
		public Calendar		earliestDate	= null;
		public Calendar		latestDate		= null;

		public TextView			headerView		= null;
		public DatePicker		datePicker		= null;
		public Button			abortButton		= null;
		public Button			confirmButton	= null;

		public DatePickerPopup(int requestCode, DialogCallback dialogCallback,
				Context context, HashMap<String, Object> extras) {
			
			super(context, LayoutIds.detail_popup__date_picker, dialogCallback, requestCode, extras);

			// Without an initial value, the picker starts at the current date.
			if (this.extras.containsKey("InitialValue"))
				selectedDate	= (CalendarDate) (this.extras.get("InitialValue"));
			else
				selectedDate	= new CalendarDate(Calendar.getInstance());
			
			if (this.extras.containsKey("EarliestDate"))
				earliestDate	= (Calendar) (this.extras.get("EarliestDate"));
			if (this.extras.containsKey("LatestDate"))
				latestDate	= (Calendar) (this.extras.get("LatestDate"));
		}

		public void onAbortClicked (View view) {
			this.abort();
		}
		
		/**
		 * Accepts the candidate when it equals a bound or lies inside it. With the payment popup,
		 * for example, today at midnight equals the earliest bound and passes, while yesterday
		 * fails the first check.
		 */
		@Override
		public boolean isValidInput(String input) {
			boolean result = true;
			if (this.extras != null) {
				// The candidate is built from the "d/m/yyyy" string that confirmInput(View)
				// assembles from the picker.
				Calendar candidate = (new CalendarDate(input)).calendar;
				if ( (earliestDate != null) && !(earliestDate.equals(candidate)) && !(earliestDate.before(candidate))) {
					result = false;
				}
				// The upper bound is only tested while the input is still valid, so the first
				// failure decides.
				if ( (latestDate != null) && result && !(latestDate.equals(candidate)) &&  !(latestDate.after(candidate)) ) {
					result = false;
				}
			}
			return result;
		}
		
		@Override
		public void onInvalidInput(String input) {
			// Only restyles the header with red bold text and a red border; the picker keeps the
			// date that was entered.
			this.headerView.setTextColor(Color.RED);
			this.headerView.setTypeface(null, Typeface.BOLD);
			this.headerView.setBackgroundDrawable(VehicleFinancingActivity.this.getResources().getDrawable(DrawableRes.view_border_red));
		}
		
		/**
		 * Builds a "d/m/yyyy" string from the picker and hands it to the inherited
		 * confirmInput(String), which runs the validation above.
		 */
		public void confirmInput(View view) {
			String input = "";
			input += datePicker.getDayOfMonth()+"/";
			// DatePicker months are 0-based. Because evaluation runs left to right, month index 2
			// plus 1 gives 3 before "/" is appended, so the text is "3/".
			input += datePicker.getMonth() +1 +"/";
			input += datePicker.getYear();
			confirmInput(input);
		}
		
		@Override
		public void finalize() throws Throwable {
			selectedDate	= null;
			earliestDate	= null;
			latestDate		= null;
			headerView		= null;
			datePicker		= null;
			abortButton		= null;
			confirmButton	= null;
			super.finalize();
		}

		@Override
		public void onCreate(Bundle savedState) {
			super.onCreate(savedState);
			// find values
			this.datePicker = (DatePicker) findViewById(ViewIds.module_vehicleFinancing_detailPopup_date_datePicker);
			this.abortButton = (Button) findViewById(ViewIds.module_vehicleFinancing_detailPopup_date_abortButton);
			this.confirmButton = (Button) findViewById(ViewIds.module_vehicleFinancing_detailPopup_date_confirmButton);
			this.headerView = (TextView) findViewById(ViewIds.module_vehicleFinancing_detailPopup_header);		
			datePicker.clearFocus();

			// set actions
			if (this.datePicker != null && this.abortButton != null && this.confirmButton != null) {
				
				abortButton.setOnClickListener( new Button.OnClickListener() {
					public void onClick(View view) {
						DatePickerPopup.this.onAbortClicked(view);
					}
				});
				confirmButton.setOnClickListener( new Button.OnClickListener() {
					public void onClick(View view) {
						DatePickerPopup.this.confirmInput(view);
					}
				});
				
				// set header text and initial values
				String headerString = "";
				// The header text names whichever bounds are set, or asks for any valid date when
				// there are none.
				if (earliestDate != null && latestDate != null) {
					headerString = "Bitte ein Datum zwischen dem " + CalendarDate.formatDate(earliestDate)+" und dem "+CalendarDate.formatDate(latestDate)+" eingeben:";
				}
				else if (earliestDate != null) {
					headerString = "Bitte ein Datum ab dem " + CalendarDate.formatDate(earliestDate)+" eingeben:";					
				}
				else if (latestDate != null) {
					headerString = "Bitte ein Datum bis " + CalendarDate.formatDate(latestDate)+" eingeben:";
				}
				else {
					headerString = "Bitte ein g\u00fcltiges Datum eingeben:";
				}
				this.headerView.setText(headerString);
				// CalendarDate.getMonth is 0-based (setBirthdayText adds 1 to it), which matches
				// what DatePicker.updateDate expects.
				datePicker.updateDate(
						selectedDate.getYear(), 
						selectedDate.getMonth(), 
						selectedDate.getDay());
			}
			else {
				this.datePicker = null;
				this.abortButton = null;
				this.confirmButton = null;
			}
		}
	}
	
	/**
	 * Integer entry popup with an initial value and optional bounds taken from the extras; a bound
	 * of -1 means that side is unbounded.
	 */
	public class ValueInputPopup extends CallbackDialog {
		public int			currentValue	= 0;
		public int			minValue		= -1;
		public int			maxValue		= -1;
		
		public TextView	headerView		= null;
		public EditText	inputField		= null;
		public Button	abortButton		= null;
		public Button	confirmButton	= null;

		/**
		 * Example with bounds 2500 and 50000: "1800" fails the lower check, "abc" fails to parse
		 * and also turns the field light red, and "12000" passes.
		 */
		@Override
		public boolean isValidInput(String input) {
			boolean valid = false;
			int inputInteger = -1;
			try {
				inputInteger = Integer.parseInt(input);
				valid = true;
			}
			catch (NumberFormatException exception) {
				valid = false;
				this.inputField.setBackgroundColor(
						getContext().getResources().getColor(
								ColorRes.adac_color_lightRed));
			}
			if (valid) {
				// Because the test is "> -1", a lower bound of 0, as the preliminary popup passes,
				// is still enforced, so "-5" is rejected.
				if (minValue > -1) {
					valid = (inputInteger >= minValue);
				}
				if (valid) {
					if (maxValue > -1) {
						valid = (inputInteger <= maxValue);
					}
				}
			}
			return valid;
		}
		
		@Override
		public void onInvalidInput(String input) {
			this.headerView.setTextColor(Color.RED);
			this.headerView.setTypeface(null, Typeface.BOLD);
			this.headerView.setBackgroundDrawable(VehicleFinancingActivity.this.getResources().getDrawable(DrawableRes.view_border_red));
		}
		
		@Override
		public void finalize() throws Throwable {
			headerView = null;
			inputField = null;
			abortButton = null;
			confirmButton = null;
			super.finalize();
		}

		@Override
		public void onCreate(Bundle savedState) {
			super.onCreate(savedState);
			// find values
			this.headerView = (TextView) findViewById(ViewIds.module_vehicleFinancing_detailPopup_header);
			this.inputField = (EditText) findViewById(ViewIds.module_vehicleFinancing_detailPopup_input_editText);
			this.abortButton = (Button) findViewById(ViewIds.module_vehicleFinancing_detailPopup_abortButton);
			this.confirmButton = (Button) findViewById(ViewIds.module_vehicleFinancing_detailPopup_confirmButton);

			// set actions
			if (this.inputField != null && this.abortButton != null && this.confirmButton != null && this.headerView != null) {
				
				this.abortButton.setOnClickListener( new Button.OnClickListener() {
					public void onClick(View view) {
						ValueInputPopup.this.onAbortClicked(view);
					}
				});
				this.confirmButton.setOnClickListener( new Button.OnClickListener() {
					public void onClick(View view) {
						ValueInputPopup.this.onTextChanged(view, inputField.getText());
					}
				});
				
				// set header text and initial values
				String headerString = "";
				// The header mentions only bounds above 0. The preliminary popup with minimum 0
				// and maximum 9500 therefore reads "bis € 9500.-".
				if (minValue>0 && maxValue>0) {
					headerString = "Bitte einen Wert zwischen \u20ac "+minValue+".- und \u20ac "+maxValue+".- eingeben:";
				}
				else {
					if (minValue > 0)
						headerString = "Bitte einen Wert ab \u20ac "+minValue+".- eingeben:";
					else
						if (maxValue > 0)
							headerString = "Bitte einen Wert bis \u20ac "+maxValue+".- eingeben:";
						else
							headerString = "Bitte einen g\u00FCltigen Wert eingeben:";
				}
				this.headerView.setText(headerString);
				// Clearing these window flags lets the dialog take focus and lets the soft
				// keyboard serve the EditText.
				getWindow().clearFlags(
						WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE 
						| WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
				// Shows the current value with the cursor placed after its last digit.
				this.inputField.setText(""+currentValue);
				this.inputField.setSelection((""+currentValue).length());
			}
			else {
				this.headerView = null;
				this.inputField = null;
				this.abortButton = null;
				this.confirmButton = null;
			}
		}

		/**
		 * Each extra present must be a non-null Integer, because the casts unbox it into the int
		 * fields; invokeDetailInputPopup supplies Integers from parseEuroAmount and from int
		 * literals.
		 */
		public ValueInputPopup(int requestCode, DialogCallback dialogCallback,
				Context context, HashMap<String, Object> extras) {
			
			super(context, LayoutIds.detail_popup__value_input, dialogCallback, requestCode, extras);

			if (this.extras.containsKey("InitialValue"))
				currentValue	= (Integer) (this.extras.get("InitialValue"));
			if (this.extras.containsKey("MinimumValue"))
				minValue	= (Integer) (this.extras.get("MinimumValue"));
			if (this.extras.containsKey("MaximumValue"))
				maxValue	= (Integer) (this.extras.get("MaximumValue"));
		}

		public void onAbortClicked (View view) {
			this.abort();
		}
		
		/**
		 * Called by the confirm button with the field's text; validation and the callback happen
		 * inside confirmInput(String).
		 */
		public void onTextChanged (View view, Editable editable) { 
			this.confirmInput(editable.toString());
		}
	}
	
	/**
	 * List popup whose item tap confirms the tapped string. The strings come from the "ListItems"
	 * extra or, for maturity and gender, from string arrays chosen by the request code.
	 */
	public class ValuePickerPopup extends CallbackDialog {		

		public String[] values 			= null;
		public ListView valueList 		= null;
		public Button abortButton 		= null;
		
		@Override
		public void finalize() throws Throwable {
			valueList = null;
			abortButton = null;
			super.finalize();
		}

		@Override
		public void onCreate(Bundle savedState) {
			super.onCreate(savedState);
			// find values
			this.valueList = (ListView) findViewById(ViewIds.module_vehicleFinancing_detailPopup_value_listView);
			this.abortButton = (Button) findViewById(ViewIds.module_vehicleFinancing_detailPopup_abortButton);
			
			// set actions
			if (this.valueList != null && this.abortButton != null) {				
				this.abortButton.setOnClickListener( new Button.OnClickListener() {
					public void onClick(View view) {
						ValuePickerPopup.this.onAbortClicked(view);
					}
				});
				this.valueList.setOnItemClickListener( new AdapterView.OnItemClickListener() {
					public void onItemClick(AdapterView<?> adapter, View item,
							int position, long id) {
						// The position indexes the same array that was handed to the adapter, so
						// the confirmed string is exactly the tapped label.
						ValuePickerPopup.this.confirmInput(values[position]);				
					}
				});
				
				// set list items
				int id = this.requestCode; 
				Resources r = getContext().getResources(); 
				if (r != null) {
					switch (id) {
						case AUTHOR_POPUP_MATURITY:
							values = r.getStringArray(ValueIds.module_vehicleFinancing_valueArray_maturity); 
							break;
						case AUTHOR_POPUP_REPAYMENT_DATE:
							// the repayment dates are passed in as list items
							break;
						case AUTHOR_POPUP_GENDER:
							values = r.getStringArray(ValueIds.module_vehicleFinancing_valueArray_gender); 
							break;
						default:
					} 
					// Each item uses the simple list layout, with the string shown in its primary
					// text view.
					ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(getContext(), LayoutIds.module_layout__simple_list_view_item, ViewIds.module_layout__primary_text, values);
					valueList.setAdapter(arrayAdapter);
				}
			}
			else {
				this.valueList = null;
				this.abortButton = null;
			}
		}

		public ValuePickerPopup(int requestCode, DialogCallback dialogCallback,
				Context context, HashMap<String, Object> extras) {
			
			super(context, LayoutIds.detail_popup__value_picker, dialogCallback, requestCode, extras);

			// Only the repayment popup is given this extra; it holds the two dates offered.
			if (this.extras.containsKey("ListItems")) {
				values	= (String[]) (this.extras.get("ListItems"));
			}
		}

		public void onAbortClicked (View view) {
			this.abort();
		}		
	}	
	
	/**
	 * Dispatches by task id: the calculation task, then the interest-rate fetch, and any other id
	 * is taken as the credit-request response. A null result returns false; it hides the progress
	 * indicator and lets the next tap calculate again.
	 */
	@Override
	public boolean acceptResult(Integer taskId, Object result) {
		// A null result ends the current action: the calculation task is cleared only if it was
		// the one reporting, so startCalculation can run again, and calculated is reset for the
		// next tap.
		if (result == null) {
			if (this.calculationTask != null && taskId == this.calculationTask.getTaskId())
				this.calculationTask = null;
			this.calculated = false;
			this.indicatorContainer.setVisibility(View.GONE);
			this.indicatorMessage.setText("");
			return false;
		}
		// The calculation branch stores and shows the result, then clears the task so that another
		// calculation can start.
		if (this.calculationTask != null && taskId == this.calculationTask.getTaskId()) {
			this.calculationResult = (CalcResult) result;
			String debugString = "Calculation results:\n" + calculationResult.toString() ;
			showCalculationResult();
			this.calculationTask = null;
		}
		else if (this.interestRateTask != null && taskId == this.interestRateTask.getTaskId()) {
			try {
				// The response is expected as ';'-separated numbers, nominal rate first and
				// effective rate second. A token that is not a number ends in the catch below,
				// which only logs it before the indicator is hidden.
				String[] interestRateTokens = ((String) result).split(";");
				this.interestRateEffective = Double.parseDouble(interestRateTokens[1]);
				this.interestRateNominal = Double.parseDouble(interestRateTokens[0]);			
				// The fields are read only after the rate has arrived, so the calculation uses
				// whatever the views show at that moment.
				UserInput input = readInputFields();
				// These early returns hide the progress indicator; a changed input allows the next
				// calculation.
				if (input == null) {
					this.indicatorContainer.setVisibility(View.GONE);
					return false;
				}
				if (!isValidInput(input)) {
					System.out.println("ERROR:VEHICLE_FINANCING:EvaluateInput(): One or more fields in the user input is invalid!");
					this.indicatorContainer.setVisibility(View.GONE);
					return false;
				}
				this.financingInput = input;
				// startCalculation returns false while an earlier calculation task is still set,
				// and then nothing new starts.
				if (!this.startCalculation(input))
					System.out.println("FATAL ERROR:EvaluateUserInput:invokeFinancingInformationCalculation: an error occured during calculation.");
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
		else {				
			// Any other task id is treated as the credit-request response, whose result is the
			// number string to call.
			String number = (String) result;
			this.callNumber = number;
			AlertFragment dialog;
			String dialogTag;
			TelephonyManager manager = (TelephonyManager)getBaseContext().getSystemService(TELEPHONY_SERVICE);
			// A device with no phone radio gets a notice that shows the number; every other device
			// gets a confirm dialog whose buttons are handled by SubmitClickListener and
			// RecalcClickListener.
			if (manager.getPhoneType() == TelephonyManager.PHONE_TYPE_NONE) {
				dialog = new AlertFragment(
						"Hinweis",
						getResources().getString(StringIds.module_vehicleFinancing_call_notice)
								.replace("{NUMBER}", "030/123 4567 " + callNumber),
						this);
				// The tag ties the fragment to onDialogDismissed, which resets callInitiated for
				// either tag.
				dialogTag = String.valueOf(CALCDIALOG_ID_PHONETYPE_CDMA);
			} else
			{
				dialog = new AlertFragment(
						false, 
						"Autoclub Finanzservice anrufen?", 
						"M\u00f6chten Sie jetzt mit einem Autoclub Mitarbeiter \u00fcber den Autoclub Autokredit sprechen?\n\n(Die Daten Ihres Wunschkredites werden vorab an den Autoclub \u00fcbermittelt.)", 
						"Anrufen",
						new SubmitClickListener(this),
						null,
						null,
						"Abbrechen",
						new RecalcClickListener(this),
						this); 
				dialogTag = String.valueOf(CALLDIALOG_ID_PHONETYPE_GSM);
			}
			this.showDialogFragment(dialog, dialogTag);
		}
		// Reached by all three branches, including the rate branch after a calculation has started
		// or its parse has failed.
		this.indicatorContainer.setVisibility(View.GONE);
		this.indicatorMessage.setText("");
		return true;
	}

	@Override
	public void invokeDetailInputPopup(View view) {
		String tag = (String) view.getTag();
		if (tag == null) {
			return;
		}
		HashMap<String, Object> extras = new HashMap<>();
		int popupKind = -1;
		int popupType;
		// These bounds match the price range that isValidLoanParameters accepts.
		if (tag.equals(DETAIL_TAG_BASE_PRICE)) {
			extras.put("InitialValue", parseEuroAmount((String) this.priceView.getText()));
			extras.put("MinimumValue", 2500);
			extras.put("MaximumValue", 50000);
			popupType = AUTHOR_POPUP_PRICE;
			popupKind = POPUP_KIND_VALUE_INPUT;
		}
		else if (tag.equals(DETAIL_TAG_PRELIMINARY_PMT)) {
			extras.put("InitialValue", parseEuroAmount((String) this.preliminaryPaymentView.getText()));
			extras.put("MinimumValue", 0);
			// The maximum keeps at least 2500 financed; for "€ 12000,-" the limit is 9500.
			extras.put("MaximumValue", parseEuroAmount((String) this.priceView.getText()).intValue() - 2500);
			popupType = AUTHOR_POPUP_PRELIMINARY_PAYMENT;
			popupKind = POPUP_KIND_VALUE_INPUT;
		}
		else if (tag.equals(DETAIL_TAG_MATURITY)) {
			popupType = AUTHOR_POPUP_MATURITY;
			popupKind = POPUP_KIND_VALUE_PICKER;
		}
		else if (tag.equals(DETAIL_TAG_PAYMENT_DATE)) {
			// payment is possible from today up to 180 days ahead
			Calendar earliest = Calendar.getInstance();
			earliest.set(Calendar.HOUR_OF_DAY, 0);
			earliest.set(Calendar.MINUTE, 0);
			earliest.set(Calendar.SECOND, 0);
			earliest.set(Calendar.MILLISECOND, 0);
			extras.put("EarliestDate", earliest);
			Calendar latest = (Calendar) Calendar.getInstance().clone();
			latest.add(Calendar.DAY_OF_MONTH, 180);
			// After adding 180 days the day is rolled forward by one within the same month, so a
			// result on the 14th becomes the 15th, while a result on the last day of a month wraps
			// to the 1st of that month.
			latest.roll(Calendar.DAY_OF_MONTH, true);
			extras.put("LatestDate", latest);
			popupType = AUTHOR_POPUP_PAYMENT_DATE;
			popupKind = POPUP_KIND_DATE_PICKER;
		}
		else if (tag.equals(DETAIL_TAG_REPAYMENT_DATE)) {
			// offer the middle and the end of the month after the payment date
			Calendar paymentCalendar = new CalendarDate(CalendarDate.toSlashDate((String) this.paymentDateView.getText())).calendar;
			paymentCalendar.add(Calendar.MONTH, 1);
			Calendar middleOfMonth = (Calendar) paymentCalendar.clone();
			middleOfMonth.set(Calendar.DAY_OF_MONTH, 15);
			Calendar endOfMonth = (Calendar) paymentCalendar.clone();
			endOfMonth.set(Calendar.DAY_OF_MONTH, paymentCalendar.get(Calendar.MONTH) == Calendar.FEBRUARY ? 28 : 30);
			extras.put("ListItems", new String[] {CalendarDate.formatDate(middleOfMonth), CalendarDate.formatDate(endOfMonth)});
			popupType = AUTHOR_POPUP_REPAYMENT_DATE;
			popupKind = POPUP_KIND_VALUE_PICKER;
		}
		else if (tag.equals(DETAIL_TAG_BIRTHDAY)) {
			// Latest allowed birthday is midnight today minus 18 years plus one month, the same
			// threshold that isAdult applies.
			Calendar latest = (Calendar) Calendar.getInstance().clone();
			latest.set(Calendar.HOUR_OF_DAY, 0);
			latest.set(Calendar.MINUTE, 0);
			latest.set(Calendar.SECOND, 0);
			latest.set(Calendar.MILLISECOND, 0);
			latest.add(Calendar.YEAR, -18);
			latest.add(Calendar.MONTH, 1);
			extras.put("LatestDate", latest);
			popupType = AUTHOR_POPUP_BIRTHDAY;
			popupKind = POPUP_KIND_DATE_PICKER;
		}
		else if (tag.equals(DETAIL_TAG_GENDER)) {
			popupType = AUTHOR_POPUP_GENDER;
			popupKind = POPUP_KIND_VALUE_PICKER;
		}
		else {
			popupType = -1;
		}
		// While a popup is open, taps on other fields do nothing until it is confirmed and
		// cleared.
		if (this.detailDialog == null) {
			if (popupKind == POPUP_KIND_DATE_PICKER) {
				CalendarDate initialDate = null;
				// The date picker starts at the date currently shown in the field being edited.
				if (popupType == AUTHOR_POPUP_PAYMENT_DATE)
					initialDate = new CalendarDate(CalendarDate.toSlashDate((String) this.paymentDateView.getText()));
				else if (popupType == AUTHOR_POPUP_REPAYMENT_DATE)
					initialDate = new CalendarDate(CalendarDate.toSlashDate((String) this.repaymentDateView.getText()));
				else if (popupType == AUTHOR_POPUP_BIRTHDAY)
					initialDate = new CalendarDate(CalendarDate.toSlashDate((String) this.birthdayView.getText()));
				extras.put("InitialValue", initialDate);
				this.detailDialog = new DatePickerPopup(popupType, this, this, extras);
			}
			else if (popupKind == POPUP_KIND_VALUE_PICKER) {
				// Maturity and gender popups get no extras, so their lists come from resources
				// inside ValuePickerPopup.
				this.detailDialog = new ValuePickerPopup(popupType, this, this, extras);
			}
			else if (popupKind == POPUP_KIND_VALUE_INPUT) {
				if (popupType == AUTHOR_POPUP_PRICE)
					parseEuroAmount((String) this.priceView.getText()).intValue();
				else if (popupType == AUTHOR_POPUP_PRELIMINARY_PAYMENT)
					parseEuroAmount((String) this.preliminaryPaymentView.getText()).intValue();
				this.detailDialog = new ValueInputPopup(popupType, this, this, extras);
			}
			this.detailDialog.show();
		}
	}

	public void setGender(String gender) {
		this.genderView.setText(gender);
	}

	public void setMaturity(String maturity) {
		this.maturityView.setText(maturity);
	}

	/**
	 * Turns a stored gender code back into a label: "m" gives "männlich", "w" gives "weiblich",
	 * and anything else, "n/a" included, gives "Keine Angabe". readInputFields maps these labels
	 * back by their first letter.
	 */
	public String genderLabel(String inputString) {
		if (inputString.startsWith("m"))
			return "m\u00E4nnlich";
		if (inputString.startsWith("w"))
			return "weiblich";
		return "Keine Angabe";
	}
	
	/**
	 * Applies a confirmed popup value to the views and returns false when the value is rejected or
	 * the request code is unknown; a rejected value leaves the views as they were.
	 */
	public boolean applyDetailValue (int type, String value) {
		boolean result = true;
		CalendarDate paymentDate;
		CalendarDate repaymentDate;
		switch (type) {
			case AUTHOR_POPUP_PRICE:
			case AUTHOR_POPUP_PRELIMINARY_PAYMENT:
				// Price and preliminary share one path: the confirmed value replaces one of the
				// two and the other is read from its view. The ValueInputPopup value holds plain
				// digits, which stripUnit leaves unchanged.
				int price = Integer.parseInt(stripUnit(type == AUTHOR_POPUP_PRICE ? value : (String) this.priceView.getText(), UNIT_PRICE));
				int newPreliminary = Integer.parseInt(stripUnit(type != AUTHOR_POPUP_PRELIMINARY_PAYMENT ? (String) this.preliminaryPaymentView.getText() : value, UNIT_PRICE));
				int amount = Integer.parseInt(stripUnit((String) this.creditAmountView.getText(), UNIT_PRICE));				
				// Example: price 12000 with a new preliminary of 11000 is cut to 9500, so the
				// credit amount becomes 2500; a new price of 5000 with a preliminary of 4000 cuts
				// the preliminary to 2500.
				int limit = price - 2500;
				if (newPreliminary > limit)
					newPreliminary = limit;
				// check values
				if (isValidLoanParameters(price, newPreliminary, amount)) {
					showPriceFields(price, newPreliminary);
				} else {
					result = false;
				}
				break;

			default:
				result = false;
				break;

			case AUTHOR_POPUP_MATURITY:
				this.setMaturity(value);
				break;
				
			case AUTHOR_POPUP_PAYMENT_DATE:
				// The value is the "d/m/yyyy" string from the date popup. Offset 0 keeps the
				// current repayment date; -1, when repayment is no longer in a later month or
				// payment lies in the past, moves repayment to the 15th of the month after
				// payment.
				paymentDate = new CalendarDate(value);
				repaymentDate = new CalendarDate(CalendarDate.toSlashDate((String) this.repaymentDateView.getText()));
				this.setPaymentDates(paymentDate,repaymentDate,repaymentDateOffset(paymentDate,repaymentDate));
				break;
				
			case AUTHOR_POPUP_REPAYMENT_DATE:
				paymentDate = new CalendarDate(CalendarDate.toSlashDate((String) this.paymentDateView.getText()));
				// List entries are written by CalendarDate.formatDate, and their dots become
				// slashes, the form the CalendarDate constructor is given elsewhere.
				repaymentDate = new CalendarDate(value.replace(".", "/"));
				setPaymentDates(paymentDate,repaymentDate,0);
				break;

			case AUTHOR_POPUP_BIRTHDAY:
				CalendarDate birthday = new CalendarDate(value);
				// A birthday that fails isAdult leaves the view unchanged and returns false.
				result = isAdult(birthday);
				if (result) { 
					this.setBirthdayText(birthday);
				}
				break;

			case AUTHOR_POPUP_GENDER:
				this.setGender(value);
				break;
		}

		return result;
	}

	@Override
	public void onDialogDismissed(android.support.v4.app.DialogFragment fragment) {
		if (fragment == null) {
			return;
		}
		String tag = fragment.getTag();
		if (tag != null && (tag.equalsIgnoreCase(String.valueOf(CALLDIALOG_ID_PHONETYPE_GSM)) || tag.equalsIgnoreCase(String.valueOf(CALCDIALOG_ID_PHONETYPE_CDMA)))) {
			this.callInitiated = false;
		}
	}
	
	// True when amounts, maturity, the order of the dates and the age are valid and the gender is
	// one of those offered ("m", "w" or "n/a" for "Keine Angabe").
	public final boolean isValidInput(UserInput input) {
		boolean error1 = !isValidLoanParameters(input.price, input.preliminary, input.creditAmount);
		
		boolean maturityValid = false;
		try {
			// A maturity under 12 or one not in UserInput.maturityOptions fails; parseMonths gives
			// -1 for unreadable text, so such text fails here.
			if (input.maturity >= 12) {
				for (int allowedMaturity : UserInput.maturityOptions) {
					if (allowedMaturity == input.maturity) {
						maturityValid = true;
						break;
					}
				}
			}
		} catch (NumberFormatException exception ) {
			exception.printStackTrace();
		}
		boolean error2 = error1 || !maturityValid;
		
		// the payment date has to come prior to the repayment date
		boolean error3 = error2 || repaymentDateOffset(input.paymentDate,input.repaymentDate) == -1;
		
		boolean error4 = error3 || !isAdult(input.birthday);
		
		String gender = input.gender;
		// These three codes are the only ones readInputFields produces.
		boolean genderMatches = "m".equals(gender) || "w".equals(gender) || "n/a".equals(gender);
		return !error4 && genderMatches;
	}
	
	// Checks the ranges of price and preliminary payment; the credit amount has to be at least 2500 Euro
	public final boolean isValidLoanParameters(int price, int preliminary,
			int credit) {
		boolean isValid = false;
		// check positivity in case of errors
		if ( 
				(price >=0 ) && 
				(preliminary >= 0) && 
				(credit >= 0) ) {
			if (preliminary > price) {
				// A preliminary above the price is replaced locally by price minus 2500 before the
				// range checks; for example price 12000 with preliminary 13000 is checked as 9500
				// and passes.
				preliminary = price-2500;
			}
			isValid = true;
			// check if price is in valid range
			if (isValid) {
				isValid = price >= 2500 && price <= 50000;
			}
			// check if preliminary is in valid range
			if (isValid) {
				isValid = preliminary >= 0 && preliminary <= 50000;
			}
			// check if price and preliminary fit together
			if (isValid) {
				isValid = (preliminary < price);
			}
			// verify credit amount
			if (isValid) {
				// Example: 12000 and 9500 leave 2500 and pass, while 12000 and 9600 leave 2400 and
				// fail.
				isValid = price - preliminary >= 2500;
			}
		}
		return isValid;
	}
	
	/**
	 * Returns 0 if the payment date is today or later and its month comes before the repayment's
	 * month (years included). Otherwise it returns -1.
	 */
	public final int repaymentDateOffset(CalendarDate paymentDate,
			CalendarDate repaymentDate) {
		int result = -1;
		Calendar candidate = paymentDate.calendar;
		Calendar now = new GregorianCalendar();
		// Today at midnight, so a payment date of today at midnight counts as not in the past.
		Calendar current = new GregorianCalendar(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
		if (candidate.equals(current) || candidate.after(current)) {
			// Compares year*12+month, so a payment in December and a repayment in January of the
			// next year give 11 less than 12 and pass, while two dates in the same month return
			// -1.
			if (candidate.get(Calendar.YEAR) * 12 + candidate.get(Calendar.MONTH) < repaymentDate.calendar.get(Calendar.YEAR) * 12 + repaymentDate.calendar.get(Calendar.MONTH)) {
				result = 0;
			}
		}
		return result;
	}
	
	/**
	 * Writes both dates to their views. A negative option first moves the repayment to the 15th of
	 * the month after payment by changing the repayment object passed in.
	 */
	public void setPaymentDates (CalendarDate payment, CalendarDate repayment, int dateOption) {
		// a negative option sets the repayment date to the 15th of the following month
		if (dateOption < 0) {
			// Works on a clone so that the payment date itself is not moved.
			Calendar next = (Calendar) payment.calendar.clone();
			next.add(Calendar.MONTH, 1);
			next.set(Calendar.DAY_OF_MONTH, 15);
			repayment.setCalendar(next);
		}
		
		paymentDateView.setText(payment.getDateString());
		repaymentDateView.setText(repayment.getDateString());
	}

	/**
	 * Static way in to dialCallNumber for code that holds only the activity reference.
	 */
	public static void dialCallNumberFor(VehicleFinancingActivity activity) {
		activity.dialCallNumber();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate (savedInstanceState);
		
		setContentView(LayoutIds.activity_vehicle_financing);
		
		Bundle extras = getIntent().getExtras();

		// extract mandatory settings
		if (extras != null
				&& extras.containsKey(ACTIVITY_STARTER_PARAM_KFZ_ID)
				&& extras.containsKey(ACTIVITY_STARTER_PARAM_MODEL_ID)
				&& extras.containsKey(ACTIVITY_STARTER_PARAM_BASE_PRICE)) {
			this.kfzId = extras.getString(ACTIVITY_STARTER_PARAM_KFZ_ID);
			extras.getString(ACTIVITY_STARTER_PARAM_MODEL_ID);
			try {
				this.basePrice = Integer.parseInt(extras.getString(ACTIVITY_STARTER_PARAM_BASE_PRICE));
			}
			catch (Exception exception) {
				// Any unreadable base price string becomes 0.
				this.basePrice = 0;
			}

			// configure BasePrice (max 50000 Euro)
			this.basePrice = this.basePrice > 50000 ? 50000 : this.basePrice;
			 
			// fetch all element pointers
			if (!bindViews()) {
				System.out.println("Cannot fetch pointers to value-textviews. Aborting...");
				releaseViews();
				return;
			}
			if (savedInstanceState != null) {
				financingInput = UserInput.fromBundle(savedInstanceState);
				if (financingInput != null) {
					// The restored input is written back through the same formatters as normal
					// editing, so later parsing sees the same text patterns.
					setMaturity(formatWithUnit("" + financingInput.maturity,UNIT_MONTHS));						
					showPriceFields(financingInput.price,financingInput.preliminary);
					setPaymentDates(financingInput.paymentDate,financingInput.repaymentDate,0);
					String gender = genderLabel(financingInput.gender);
					setGender(gender);
					setBirthdayText(financingInput.birthday);
				}
				@SuppressWarnings("unchecked")
				HashMap<String,String> dataMap = (HashMap<String, String>) savedInstanceState.getSerializable(BUNDLE_SERIALIZABLE_CALC_RESULTS);
				CalcResult resultObject = null;
				if (dataMap != null) {
					resultObject = new CalcResult();
					resultObject.setCreditAmount(Integer.parseInt( dataMap.get("CreditAmount")));
					resultObject.setMaturity(Integer.parseInt( dataMap.get("Maturity")));
					resultObject.setNominalInterest(Double.parseDouble( dataMap.get("NominalInterest")));
					resultObject.setEffectiveInterest(Double.parseDouble( dataMap.get("EffectiveInterest")));
					resultObject.setPreliminaryAmount(0.0);
					resultObject.setInterestAmount(Double.parseDouble( dataMap.get("InterestAmount")));
					resultObject.setGrossCreditAmount(Double.parseDouble( dataMap.get("GrossCreditAmount")));
					resultObject.setLastRateAmount(Double.parseDouble( dataMap.get("LastRateAmount")));
					resultObject.setLastRateDate(new CalendarDate(CalendarDate.toSlashDate( dataMap.get("LastRateDate"))));
					resultObject.setMonthlyRateAmount(Double.parseDouble( dataMap.get("MonthlyRateAmount")));						
				}
				calculationResult = resultObject;
				// restore displayed results
				showCalculationResult();
				calculated = savedInstanceState.getBoolean(BUNDLE_BOOLEAN_CALCULATED);
				callInitiated = savedInstanceState.getBoolean(BUNDLE_BOOLEAN_CALL_INITIATED);
				if (calculated)
					this.resultContainer.setVisibility(View.VISIBLE);
			}
			else {
				this.initDefaults();
			}
			return;
		}
		System.out.println("MODULE_ERROR::VEHICLE_FINANCING: A fatal error occured during the initialization of this module: KFZID, ModelID or VehicleBasePrice not passed. No proper functionality possible. Exiting.");
	}
	
	/**
	 * Reads the current content from all input views into a new UserInput.
	 * @return The UserInput or null if a value can't be parsed.
	 */
	public 	UserInput readInputFields() {
		UserInput userInput = new UserInput();
		// The casts assume each view holds its text as a plain String, as set by the setters in
		// this class.
		String price		= (String) priceView.getText();
		String preliminary	= (String) preliminaryPaymentView.getText();
		String credit		= (String) creditAmountView.getText();
		String maturity		= (String) maturityView.getText();
		String payment		= (String) paymentDateView.getText();
		String repayment	= (String) repaymentDateView.getText();		
		String birthday		= (String) birthdayView.getText();
		String gender		= (String) genderView.getText();

		try {
			userInput.price = parseEuroAmount(price);
			userInput.preliminary = parseEuroAmount(preliminary);
			userInput.creditAmount = parseEuroAmount(credit);
			userInput.maturity = parseMonths(maturity);
			userInput.paymentDate = new CalendarDate(payment.replace(".", "/"));
			userInput.repaymentDate = new CalendarDate(repayment.replace(".", "/"));
			userInput.birthday = new CalendarDate(birthday.replace(".", "/"));
			// Reduces the label to a code by its first letter, so "männlich" becomes "m" and
			// "Keine Angabe" becomes "n/a".
			userInput.gender = gender.startsWith("m")?"m":gender.startsWith("w")?"w":"n/a";
			
		} catch (NumberFormatException exception) {
			exception.printStackTrace();
			userInput = null;
		}
		return userInput;
	}
	
	/**
	 * Defaults: the base price with no preliminary payment, payment today, repayment on the 15th
	 * of next month (option -2), a birthday exactly 18 years back that passes isAdult, 48 months
	 * and no gender. financingInput is then read back from the views, so it holds their formatted
	 * values.
	 */
	public void initDefaults() {
		this.financingInput = new UserInput();
		int price = this.getBasePrice();
		// A negative base price is shown as 1.
		showPriceFields(price < 0 ? 1 : price, 0);
		
		CalendarDate paymentDate = new CalendarDate(Calendar.getInstance());	
		this.setPaymentDates(paymentDate,new CalendarDate((Calendar)paymentDate.calendar.clone()),-2);
		
		// setting: Geburtsdatum
		Calendar birthdayCalendar = (Calendar) paymentDate.calendar.clone();
		birthdayCalendar.add(Calendar.YEAR, -18);
		this.setBirthdayText(new CalendarDate(birthdayCalendar));

		// setting: Laufzeit
		this.setMaturity("48 Monate");
		this.setGender("Keine Angabe");
		this.financingInput = readInputFields();
	}
	
	/**
	 * The credit field is derived, never typed: price 12000 and preliminary 2000 give "€ 12000,-",
	 * "€ 2000,-" and "€ 10000,-". No grouping separators are added, so parseEuroAmount can read
	 * the digits back.
	 */
	public void showPriceFields(int price, int preliminary) {
		this.priceView.setText(formatWithUnit("" + price, UNIT_PRICE));
		this.preliminaryPaymentView.setText(formatWithUnit("" + preliminary, UNIT_PRICE));
		this.creditAmountView.setText(formatWithUnit("" + (price - preliminary), UNIT_PRICE));
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public void onDestroy() {
		releaseViews();
		super.onDestroy();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		this.financingInput = this.readInputFields();
		if (this.financingInput != null) {
			this.financingInput.toBundle(outState);
		}
		if (calculationResult != null) 
			calculationResult.addToBundle(outState);
		
		outState.putBoolean(BUNDLE_BOOLEAN_CALCULATED, calculated);
		outState.putBoolean(BUNDLE_BOOLEAN_CALL_INITIATED, callInitiated);
	}

	/**
	 * Sets the view references to null and dismisses an open detail popup before the activity goes
	 * away.
	 */
	public void releaseViews() {
		this.scrollView = null;
		this.priceView = null;
		this.preliminaryPaymentView = null;
		this.creditAmountView = null;
		this.maturityView = null;
		this.paymentDateView = null;
		this.repaymentDateView = null;
		this.birthdayView = null;
		this.genderView = null;
		this.resultContainer = null;
		this.resultCreditAmountView = null;
		this.resultChargeAmountView = null;
		this.resultEffectiveInterestView = null;
		this.resultGrossCreditAmountView = null;
		this.resultInterestAmountView = null;
		this.resultLastRateView = null;
		this.resultLastRateDateView = null;
		this.resultMaturityView = null;
		this.resultMonthlyRateView = null;
		this.resultNominalInterestView = null;
		if (this.detailDialog != null) {
			this.detailDialog.dismiss();
			this.detailDialog = null;
		}
	}
	
	/**
	 * Starts the rate request through the application's data store, which builds a plain
	 * NetworkTask via createTask; its parameters come from collectParams and its answer arrives in
	 * acceptResult.
	 */
	public void startInterestRateFetch () {	
		// cancel a fetch that is still in progress
		if ( (interestRateTask != null) && (interestRateTask.getStatus() != AsyncTask.Status.FINISHED) ) {
			if (!interestRateTask.isCancelled()) {
				interestRateTask.cancel(true);
			}
		}					
		interestRateTask = ((MainApplication) this.getApplication()).getDataStore().startTask(NetworkTask.class, this, (Object []) null);
		if ( interestRateTask != null) {
			// The limit value is passed to the task as given.
			interestRateTask.setLimit(1500);
			if (this.indicatorContainer != null) 
				this.indicatorContainer.setVisibility(View.VISIBLE);
			if (this.indicatorMessage != null)
				this.indicatorMessage.setText("Lade aktuelle Zinsbetr\u00E4ge...");
			interestRateTask.start((Object []) null);
		}
	}
	
	// This item was defined in layout: res/layout/activity_vehicle_financing.xml
	public void calculateFinancingInformation (View view) {
		// The flag makes repeated taps harmless until a null result or a confirmed popup value
		// resets it.
		if (!calculated) {
			this.calculated = true;
			this.startInterestRateFetch();
		}
	}

	// This item was defined in layout: res/layout/activity_vehicle_financing.xml
	public void confirmCallFinancingCenter(View view) {
		// As with the calculation, the flag blocks a second request until a popup confirm or the
		// closing of a call dialog resets it.
		if (!this.callInitiated) {
			this.callInitiated = true;
			this.submitCreditRequest();
		}
	}
	
	public final void dialCallNumber ()	 {		
		// ACTION_DIAL only opens the dialer with the number filled in; the user still has to place
		// the call.
		Intent phoneIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel://0301234567" + this.callNumber));
		startActivity(phoneIntent);
	}

	@Override
	public Dialog onCreateDialog(final int id) {
		Dialog dialog = null;
		switch (id) {
			case CALLDIALOG_ID_PHONETYPE_GSM:
				 AlertDialog.Builder builder = new AlertDialog.Builder(this);
				 builder.setTitle("Autoclub Finanzservice anrufen?");
				 builder.setMessage("M\u00f6chten Sie jetzt mit einem Autoclub Mitarbeiter \u00fcber den Autoclub Autokredit sprechen?\n\n(Die Daten Ihres Wunschkredites werden vorab an den Autoclub \u00fcbermittelt.)");
				 builder.setPositiveButton("Anrufen", new DialogInterface.OnClickListener() {
				  @Override
				  public void onClick(DialogInterface dialog, int which) {
					   Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel://0301234567" + callNumber));

					   VehicleFinancingActivity.this.startActivity(callIntent);
				      }
				    });
				    builder.setNegativeButton("Abbrechen", new DialogInterface.OnClickListener() {
				      @Override
				      public void onClick(DialogInterface dialog, int which) {
				       // The negative button only dismisses this dialog; it does not reset
				       // callInitiated.
				       VehicleFinancingActivity.this.dismissDialog(id);
				      }
				    });
				    
				    dialog = builder.create();
				    dialog.show();
				    
				    break;
				    
			case CALCDIALOG_ID_PHONETYPE_CDMA:
				    this.showDialogFragment( new AlertFragment(
						    "Hinweis",
							(getResources().getString(StringIds.module_vehicleFinancing_call_notice)).replace("{NUMBER}", "030/123 4567 " + callNumber),
							this),
							String.valueOf(CALCDIALOG_ID_PHONETYPE_CDMA));
				    // falls through
			default:
				    dialog = null;
				    break;
		}
		if (dialog == null)
			dialog = super.onCreateDialog(id);
		return dialog;
	}
	
	/**
	 * Sends the stored financingInput, not the live views, to an NsidRequestTask. Its id matches
	 * neither field task, so acceptResult handles its answer in the call-dialog branch.
	 */
	public void submitCreditRequest() {
		NetworkTask requestTask = ((MainApplication) this.getApplication()).getDataStore().startTask(NsidRequestTask.class, this, this.financingInput);
		if (this.indicatorContainer != null) 
			this.indicatorContainer.setVisibility(View.VISIBLE);
		if (this.indicatorMessage != null)
			this.indicatorMessage.setText("\u00fcbermittle Ihre pers\u00f6nlichen Kreditinformationen...");
		requestTask.start((Object []) null);
	}
	
	/**
	 * Returns false while a calculation task is still set. Otherwise it creates a RateCalcTask
	 * from the fetched rates and the input, shows the progress indicator, and starts the task.
	 */
	public final boolean startCalculation (UserInput input) {
		if (this.calculationTask != null) {
			return false;
		}
		if (this.calculationTask != null) {
			AsyncTask.Status state = calculationTask.getStatus();
			if (state == AsyncTask.Status.PENDING) {
				// replace input and wait for next execution
				calculationTask.setUserInput(input);
				String debugString = "Task (" + calculationTask.getTaskId() + ") pending." ;
				System.out.println(debugString);
			}
			else {
				if (calculationTask.getStatus() == AsyncTask.Status.RUNNING) {
					// kill task. new one is created below
					String debugString = "Task (" +calculationTask.getTaskId() + ") is running and will be cancelled." ;
					System.out.println(debugString);
					calculationTask.cancel(true);
				}
				calculationTask = null;
				calculationTask = (RateCalcTask) ((MainApplication) this.getApplication()).getDataStore().startTask(RateCalcTask.class, this, Double.valueOf(interestRateEffective), Double.valueOf(interestRateNominal), input);
			}
		}
		else {
			// The argument order (effective, nominal, input) is the one createTask expects:
			// args[0] is effective, args[1] nominal and args[2] the input.
			calculationTask = (RateCalcTask) ((MainApplication) this.getApplication()).getDataStore().startTask(RateCalcTask.class, this, Double.valueOf(interestRateEffective), Double.valueOf(interestRateNominal), input);
		}
		String debugString = "Task (" + this.calculationTask.getTaskId() + ") will be executed." ;
		System.out.println(debugString);
		if (this.indicatorContainer != null) 
			this.indicatorContainer.setVisibility(View.VISIBLE);
		if (this.indicatorMessage != null)
			this.indicatorMessage.setText("Berechne pers\u00f6nliche Kreditinformationen...");
		calculationTask.start(new Object[0]);
		return true;
	}

	public int getBasePrice() {
		return basePrice;
	}

	/**
	 * Returns true only when every input view and every result view was found. The indicator views
	 * are looked up but are not part of the check.
	 */
	public boolean bindViews () {
		this.scrollView = (ScrollView) findViewById(ViewIds.module_vehicleFinancing_scrollviewref);
		this.indicatorContainer = (ViewGroup) findViewById(ViewIds.activity_indicator);
		ProgressBar progressBar = (ProgressBar) findViewById(ViewIds.activity_indicator_bar);
		this.indicatorMessage = (TextView) findViewById(ViewIds.activity_indicator_message);
		this.priceView = (TextView) findViewById(ViewIds.module_vehicleFinancing_price_textView_value);
		this.preliminaryPaymentView = (TextView) findViewById(ViewIds.module_vehicleFinancing_preliminaryPayment_textView_value);
		this.creditAmountView = (TextView) findViewById(ViewIds.module_vehicleFinancing_creditAmount_textView_value);
		this.maturityView = (TextView) findViewById(ViewIds.module_vehicleFinancing_maturity_textView_value);
		this.paymentDateView = (TextView) findViewById(ViewIds.module_vehicleFinancing_datePayment_textView_value);
		this.repaymentDateView = (TextView) findViewById(ViewIds.module_vehicleFinancing_dateRepayment_textView_value);
		this.birthdayView = (TextView) findViewById(ViewIds.module_vehicleFinancing_birthday_textView_value);
		this.genderView = (TextView) findViewById(ViewIds.module_vehicleFinancing_gender_textView_value);
		
		if (
			(this.scrollView != null) &&
			(this.priceView != null) &&
			(this.preliminaryPaymentView != null) &&					
			(this.creditAmountView != null) &&
			(this.maturityView != null) &&
			(this.paymentDateView != null) &&
			(this.repaymentDateView != null) &&
			(this.birthdayView != null) &&
			(this.genderView != null)
			) {
			// bind result element views
			this.resultContainer = (ViewGroup) findViewById(ViewIds.module_vehicleFinancing_resultContainer); 
			this.resultCreditAmountView = (TextView) findViewById(ViewIds.module_vehicleFinancing_result_credit_amount_value);
			this.resultGrossCreditAmountView = (TextView) findViewById(ViewIds.module_vehicleFinancing_result_gross_credit_amount_value);
			this.resultInterestAmountView= (TextView) findViewById(ViewIds.module_vehicleFinancing_result_interest_amount_value);
			this.resultNominalInterestView= (TextView) findViewById(ViewIds.module_vehicleFinancing_result_nominal_interest_value);
			this.resultEffectiveInterestView= (TextView) findViewById(ViewIds.module_vehicleFinancing_result_effective_interest_value);
			this.resultMaturityView = (TextView) findViewById(ViewIds.module_vehicleFinancing_result_maturity_value);
			this.resultChargeAmountView = (TextView) findViewById(ViewIds.module_vehicleFinancing_result_charge_amount_value);
			this.resultMonthlyRateView = (TextView) findViewById(ViewIds.module_vehicleFinancing_result_monthly_rate_value);
			this.resultLastRateView= (TextView) findViewById(ViewIds.module_vehicleFinancing_result_last_rate_value);
			this.resultLastRateDateView = (TextView) findViewById(ViewIds.module_vehicleFinancing_result_date_last_rate_value);
			if (
					(this.resultContainer != null) &&
					(this.resultCreditAmountView != null) &&										
					(this.resultGrossCreditAmountView != null) &&										
					(this.resultInterestAmountView != null) &&										
					(this.resultNominalInterestView != null) &&										
					(this.resultEffectiveInterestView != null) &&										
					(this.resultMaturityView != null) &&										
					(this.resultChargeAmountView != null) &&										
					(this.resultMonthlyRateView  != null) &&										
					(this.resultLastRateView != null) &&
					(this.resultLastRateDateView != null)
				) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Example: day 7 with month index 0 is written as "7.1.yyyy"; readInputFields later turns the
	 * dots into slashes.
	 */
	public void setBirthdayText (CalendarDate date) {
		String dateInput = "";
		dateInput += date.getDay() + ".";						
		dateInput += (date.getMonth()+1)  + ".";						
		dateInput += date.getYear();
		this.birthdayView.setText(dateInput);
	}
	
	// DialogCallback methods
	@Override
	public void onConfirm(CallbackDialog dialog) {
		if (dialog != null)
			dialog.equals(this.detailDialog);
		detailDialog.dismiss();
		detailDialog = null;
	}
	
	@Override
	public void onConfirmInput(CallbackDialog sender, String value) {
		calculated = false;
		callInitiated = false;
			
		String debugString = "Confirmed input: "+value + " at Dialog: " + sender.getRequestCode();
		sender.equals(this.detailDialog);
		this.applyDetailValue(sender.getRequestCode(), value);
		detailDialog.dismiss();
		detailDialog = null;
	}
	
	// TaskHandler methods
	@Override
	public void markStarted(Integer taskId) {
	}

	@Override
	public void reportErrorCode(Integer taskId, Integer errorTaskId) {
	}

	@Override
	public void collectParams(Integer taskId,
			List<KeyValuePair<String>> params) {
		if (interestRateTask != null && taskId == interestRateTask.getTaskId()) {
			params.add(new KeyValuePair("q","mod_financing_get_interest_rate_2"));
			params.add(new KeyValuePair("laufzeit",""+parseMonths(""+ this.maturityView.getText())));
			params.add(new KeyValuePair("hashString",MainApplication.getDailyToken()));
		}	
	}

	@Override
	public void collectParams(Integer taskId,
			List<KeyValuePair<String>> params, Object ... args) {
	}

	@Override
	public void reportProgress(Integer taskId, Integer ... args) {
	}

	// Returns the number of months, -1 if the text doesn't match the pattern
	public final Integer parseMonths (String text) {
		Integer result = 0;
		// check format
		String pattern = "[0-9]{1,2}[\\s]{0,5}Monate"; 
		if (Pattern.matches(pattern, text.trim())) {
			String intermediate = text.trim().replace("Monate", "");
			intermediate = intermediate.trim();
			try {
				result = Integer.parseInt(intermediate);
			} catch (NumberFormatException exception) {
				exception.printStackTrace();
			}
		}
		else {
			String debugStr = "Pattern not matching for pattern: "+pattern+" and input:"+text;
			result = -1;
		}
		
		return result;

	}
	
	/**
	 * Removes the unit and trims, so "€ 12000,-" gives "12000" and "48 Monate" gives "48"; any
	 * other type is returned only trimmed.
	 */
	public String stripUnit(String text, int type) {
		text = text.trim();
		switch (type) {
			case UNIT_MONTHS:
				text = text.replace("Monate", "");
				break;
			case UNIT_PRICE:
				text = text.replace("\u20AC", "");
				text = text.replace(",-", "");
				break;
			default:
				return text;
		}
		return text.trim();
	}
	
	/**
	 * Adds the unit for the given type; for an unknown type the text comes back unchanged.
	 */
	public String formatWithUnit (String text, int type) {
		switch (type){
			case UNIT_MONTHS:
				text += " Monate";
				break;
			case UNIT_PRICE:
				text = "\u20ac "+text+",-";
				break;
			case UNIT_EURO:
				text += " \u20ac";
				break;
				
			default:
				break;
		}
		
		return text;
	}
	
	/**
	Checks, if the input string contains an amount of Euros in the form of a valid
		integer. The corresponding regular expression also allows an optional whitespace,
		and an optionally preceeding currency symbol, e.g. "\u20ac".
		Returns the amount if a match is found, otherwise 0.
	*/
	public final Integer parseEuroAmount (String text) {
		Integer result = 0;
		// formats: 
		// " " or "x " + [0-9]{3,7} + "," + "-"
		String pattern = "[\\W]{0,1}[\\s]{1,5}[0-9]{3,7}[\\s]{0,1}[\\W]{2}";
		if (Pattern.matches(pattern, text.trim())) {
			String intermediate = text.trim().replace("\u20AC", ""); 
			intermediate = intermediate.replace(",-", "");
			intermediate = intermediate.trim();
			try {
				result = Integer.parseInt(intermediate);
			} catch (NumberFormatException exception) {
				exception.printStackTrace();
			}
		}
		else {
			String debugStr = "Pattern not matching for pattern: "+pattern+" and input:"+text;
		}
		return result;
	}
	
	@Override
	public NetworkTask createTask(Class clazz, Object ... args) {
		MainApplication application = (MainApplication) this.getApplication();
		NetworkTask task;
		if (clazz == RateCalcTask.class) {
			try {
				task = new RateCalcTask(
						this, 
						application.getDataStore(), 
						(UserInput) args[2], 
						(Double) args[1], 
						(Double) args[0]);

			} catch (IndexOutOfBoundsException exception) {
				// A RateCalcTask started with fewer than three arguments leads here, and the
				// method returns null.
				exception.printStackTrace();
				task = null;
			}
		}
		else if (clazz == NsidRequestTask.class ) {
			task = new NsidRequestTask(this, application.getDataStore(), (UserInput) args[0]);
		}
		else {
			task = new NetworkTask(
				this, 
				application.getDataStore());
		}
		return task;
	}
	
	@Override 
	public Object processResult (Integer taskId, Object result) {
		return result;
	}
}
