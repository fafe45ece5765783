/*
 * Drives a two-mode vehicle search screen. In HSN/TSN mode the user enters HSN, TSN,
 * first-registration date and km status; in the vehicle-based mode the user picks vehicle type,
 * registration date, km status, manufacturer, model and type, and each choice unlocks the next.
 * The current step lives in the application object's searchState and the input values in one
 * shared VehicleSearchState. Field watchers, list picks and dialog callbacks update both and then
 * call refreshSearchForm, which fades, shows or highlights the controls. Option lists come from
 * startTask, either built locally or requested through a NetworkTask whose reply comes back via
 * acceptResult and is parsed into the result display fragment. A pick arrives in matches, which
 * either fills the field or, for a vehicle, records the selection and finishes.
 */
package de.renmeno.android.gfpi.modules.vehicle_search;

import app.tracking.WebtrekkHelper;
import android.support.v4.app.DialogFragment;

import android.annotation.TargetApi;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.resources.ApiMethodNames;
import app.resources.ViewMode;
import app.data.database.DatabaseHelper;
import app.core.MainApplication;
import app.core.TestDetailActivity;
import app.ui.dialog.CallbackDialog;
import events.Event;
import app.model.event.ToolbarAction;
import ui.listentry.SectionHeaderEntry;
import app.ui.adapter.AdapterItem;
import app.network.task.KeyValuePair;
import app.network.task.NetworkManager;
import app.network.task.NetworkTask;
import app.dialog.alert.DismissListener;
import app.dialog.alert.TwoButtonDialog;
import app.vehiclesearch.display.SearchResultEntry;
import app.vehiclesearch.display.VehicleSearchState;

import de.renmeno.android.gfpi.ADACAutodatenbankApplication;
import de.renmeno.android.gfpi.R;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

/** Search Interface Activity for the GFPI Search module */
public class Module_VehicleSearch extends TestDetailActivity implements DismissListener {

	/**
	 * HSNTSN shows the HSN, TSN, registration and km rows; VehicleBased hides HSN/TSN and shows
	 * the vehicle type, manufacturer, model and type rows instead, as laid out in
	 * refreshSearchForm.
	 */
	public static enum SearchMode {
		HSNTSN, VehicleBased
	}

	/**
	 * Progress_SearchInterface means the form is in front; the other value keeps the result
	 * display fragment revealed, also in portrait, and the pair is saved as a single boolean in
	 * onSaveInstanceState.
	 */
	public static enum ScreenState {
		Progress_SearchInterface, Progress_SearchResultDisplay
	}
    
	/**
	 * Steps of the input sequence. updateControlForState and HintPopupListener compare bitValue
	 * numerically, so a larger value counts as a later step; Unknown (-1) lies before every step,
	 * so it fades every step-bound control and lists every field as missing.
	 */
	public static enum SearchState {
		Unknown(-1), VehicleTypeActive(1), HSNActive(2), TSNActive(4), BuildYearKMActive(8), ManufacturerActive(16), ModelActive(32), TypeActive(64), SearchBtnActive(
				128);

		/**
		 * Also the integer written under the "SearchInterfaceState" bundle key and switched on
		 * again in initZoomView.
		 */
		public final int bitValue;

		private SearchState(int value) {
			this.bitValue = value;
		}
	}

	/**
	 * Header titles for showResultList, read at the truncated base-2 logarithm of currentTaskId;
	 * for example task 2 gives index 1, "Herstellerauswahl", and task 4 gives index 2,
	 * "Modellauswahl".
	 */
	public static final String[] stateTitles = { "Auswahl Erstzulassungsjahr", "Herstellerauswahl", "Modellauswahl", "Typauswahl", "Suchergebnisse",
			"Auswahl Erstzulassungsmonat", "Fahrzeugart", "Auswahl Erstzulassungsjahr" };

	/**
	 * The info popup's OK handler dismisses activeDialog only while dialogId still holds the id
	 * that popup set, so a dialog shown in between is left alone.
	 */
	public DialogFragment activeDialog = null;
	public int dialogId = -1;
	/**
	 * Set once a vehicle has been picked in matches; while true onSaveInstanceState stores nothing
	 * of this screen.
	 */
	public boolean resultPending = false;
	public Object pendingResult = null;
	/**
	 * Set by finish(); onStop cancels the running searchTask only when this is true, so a task
	 * survives a plain stop such as a rotation.
	 */
	public boolean finishing = false;

	/**
	 * Id of the list last requested or shown, as passed to startTask: 16 is the vehicle search,
	 * other ids are parameter lists. matches uses it to decide which field a pick belongs to; 0
	 * and -1 mean no list is current, which also defeats the buffered-result shortcut for 16.
	 */
	public int currentTaskId = 0;

    public TextView manufacturerValue = null; // Manufacturer value

    public TextView modelValue = null; // Model value

    public TextView typeValue = null; // Type value

    public ViewGroup kmStatusContainer = null; // Container for km status value

    public EditText kmStatusValue = null; // km status value

    public ViewGroup hsnContainer = null; // Container for HSN value

    public EditText hsnValue = null; // HSN value

    public ViewGroup tsnContainer = null; // Container for TSN value

    public EditText tsnValue = null; // TSN value

    public TextView firstRegMonthValue = null; // First Registration - Date/Month

    public TextView firstRegYearValue = null; // First Registration - Date/Year

    public TextView vehicleTypeValue = null; // Vehicle Type value

    public View hsnTsnHint = null; // Boxed Hint for HSN/TSN Search mode

    public EditText focusedEditText = null; // Bookkeeping for currently focused
								// EditText-Field

    public ViewGroup focusedContainer = null; // Bookkeeping for currently focused
								// EditText-Field container

    public Button searchButton = null; // Search launcher Button (version 1)

    public Button searchButton2 = null; // Search launcher Button (version 2)

    public Module_SearchResultDisplay resultDisplay = null; // Search results screen
    
	public ScreenState screenState = ScreenState.Progress_SearchInterface;

    public boolean hsnValid = true; // HSN format validation flag

    public boolean tsnValid = true; // TSN format validation flag

    public boolean kmValid = true; // km status format validation flag

    public int pagingOffset = 0; // Offset for API request paging mechanism

    public String vehicleResults = null; // Previously obtained vehicle results

    /**
     * Reply text of the last list request, as handed to acceptResult or taken from the data store
     * in onStart; populateStringList and populateTypeList parse it, and a repeated vehicle search
     * reuses it.
     */
    public String rawResults = null;
    
	/**
	 * Task of the request in flight, cleared whenever its result is accepted; while it is set,
	 * invokeDetailInputPopup ignores taps on the parameter fields.
	 */
	public NetworkTask searchTask = null;
	
	// Layout cache
	public Bitmap detailBitmap = null;
	/**
	 * Filled in initZoomView before its final refreshSearchForm, which reads them through
	 * highlightControl and resetControlBackground.
	 */
	public Drawable controlPairBackground = null;
	public Drawable highlightedBackground = null;
	public Drawable searchButtonBackground = null;
	public Drawable searchButton2Background = null;
	public Drawable highlightedButtonBackground = null;
	public Drawable dropShadowDrawable = null;
	public ViewGroup searchInterfaceView = null;

	/** Sets up the search interface and restores the previous search state */
	@Override
	public void initZoomView(Bundle savedInstanceState) {

		// The base setup runs first; the rest of the method looks up views in the layout it
		// installs.
		super.initZoomView(savedInstanceState);

		// Defaults used when the extras carry no "Mode" key: HSN/TSN mode, the saved step kept and
		// the saved parameters restored.
		SearchState initialSearchState = SearchState.Unknown;
		SearchMode requestedMode = SearchMode.HSNTSN; // Set mode to HSN/TSN per default

        // If the caller requests another mode than the current one, the
		// searchState has to be adjusted and the saved search params must
		// not be restored

		SearchState searchState = ((ADACAutodatenbankApplication) app).searchState;
		// False only when the caller requests a different mode than the one stored in the
		// application object; then the parameters are reset with loadInitialValues instead of
		// restored.
		boolean restoreSearch = true;

		Bundle bundle = getIntent().getExtras();

		if (bundle.containsKey("Mode")) {
			int mode = bundle.getInt("Mode");

			// Mode 0 selects HSN/TSN starting at HSNActive; any other value selects the
			// vehicle-based mode starting at BuildYearKMActive.
			if (mode == 0) {
				// Requests our HSN/TSN mode
				requestedMode = SearchMode.HSNTSN;
				initialSearchState = SearchState.HSNActive;
			} else {
				// Requests our vehicle-based mode
				requestedMode = SearchMode.VehicleBased;
				initialSearchState = SearchState.BuildYearKMActive;
			}

			if (((ADACAutodatenbankApplication) app).searchMode != requestedMode)
				searchState = initialSearchState;

			// Saved search params only belong to the same mode
			restoreSearch = (((ADACAutodatenbankApplication) app).searchMode == requestedMode);
		}

		((ADACAutodatenbankApplication) app).searchMode = requestedMode;

        // Apply hack to enable synchronous network communication
		allowNetworkOnMainThread();

		// Set general network UID
		requestUid = 125395;
		
		// Reestablish communication link if necessary
		NetworkManager dataStore = app.getDataStore();
		// If the data store still holds a task under currentTaskId, this activity becomes its
		// handler again, and a task that has already finished gets its stored result transformed
		// and delivered at once.
		if (dataStore.tasks != null && dataStore.tasks.containsKey(currentTaskId)) {

			int oldTaskId = currentTaskId;
			if (dataStore.tasks != null && dataStore.tasks.containsKey(oldTaskId)) {
				
				NetworkTask activeTask = dataStore.tasks.get(oldTaskId);
				int cboxId = activeTask.getTaskId();
				activeTask.handler = this;
				if (activeTask.getStatus() == AsyncTask.Status.FINISHED) {

					if (dataStore.results != null && dataStore.results.containsKey(cboxId)) {

						Object results = dataStore.results.get(cboxId);
						activeTask.transformResult(results);
						activeTask.deliverResult(results);
					}
				}
			}
		}
		
		// Inflate search interface layout if available on this device
        ViewGroup interfaceContainer = (ViewGroup) findViewById(R.id.module__vehicle_search__search_interface_container);
		if (interfaceContainer != null) {
			// With attachToRoot true, inflate returns the root, so searchInterfaceView is the
			// container itself with the form added; onStart looks views up through it.
			searchInterfaceView = (ViewGroup) getLayoutInflater().inflate(R.layout.module__vehicle_search__search_interface_layout,
					interfaceContainer, true);
			if (searchInterfaceView == null) {
				return;
			}
		}

        // Init search result display fragment
		if (savedInstanceState == null) {
			LinkedHashMap<String, Object> processParams = new LinkedHashMap<String, Object>();
			
            resultDisplay = new Module_SearchResultDisplay(5693, processParams);
			showFragment("Module_SearchResultDisplayFragmentID", resultDisplay, R.id.module__vehicle_search__search_result_display_container);
		} else {
			// Reestablish reference
			resultDisplay = (Module_SearchResultDisplay) getSupportFragmentManager().getFragment(savedInstanceState, "Module_SearchResultDisplayFragmentID");
		}
		
        // Retrieve additional views
        this.kmStatusContainer = (ViewGroup) findViewById(R.id.module__gfpi_search__primary_search_parameters_km_status_focus_reset_container);
        this.kmStatusValue = (EditText) findViewById(R.id.module__gfpi_search__primary_search_parameters__km_status_value);
        if (this.kmStatusValue != null) {
            // The focus listeners of the three EditTexts keep focusedEditText and focusedContainer
            // on the field that has focus, which is what the hideKeyboardAndFocus calls elsewhere
            // rely on.
            this.kmStatusValue.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
						focusedEditText = kmStatusValue;
						focusedContainer = kmStatusContainer;
					} else {
						focusedEditText = null;
						focusedContainer = null;
					}
				}
			});
			this.kmStatusValue.setOnEditorActionListener(new TextView.OnEditorActionListener() {
				@Override
				public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
					// The keyboard's search action only hides the keyboard and moves focus; it
					// does not start a search.
					if (actionId == EditorInfo.IME_ACTION_SEARCH) {
						hideKeyboardAndFocus(kmStatusValue, kmStatusContainer);
						return true;
					}
					return false;
				}
			});
			this.kmStatusValue.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}

				@Override
				public void afterTextChanged(Editable s) {
					// Ignored while the HSN step is still active. An invalid km clears the stored
					// value; a valid one is stored, and when the registration year is also set,
					// HSN/TSN mode jumps to SearchBtnActive while the vehicle-based mode only
					// refreshes.
					if (((ADACAutodatenbankApplication) app).searchState == SearchState.HSNActive)
						return;

					VehicleSearchState searchState = ((ADACAutodatenbankApplication) app).getVehicleSearchState();
					SearchMode mode = ((ADACAutodatenbankApplication) app).searchMode;

					if (!validateKm(kmStatusValue)) {
						searchState.kmStatus = "";
					} else {
						String newKm = s.toString();
						searchState.kmStatus = newKm != null ? newKm : "";

						if (isSearchReady(searchState)) {
							if (mode == SearchMode.HSNTSN) {
								((ADACAutodatenbankApplication) app).searchState = SearchState.SearchBtnActive;
							}

							refreshSearchForm();
						}
					}
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}
			});
		}
		
		// Does nothing unless both a focused field and its container are already recorded.
		hideKeyboardAndFocus(focusedEditText, focusedContainer);
        this.hsnContainer = (ViewGroup) findViewById(R.id.module__gfpi_search__primary_search_parameters_hsn_focus_reset_container);
        this.hsnValue = (EditText) findViewById(R.id.module__gfpi_search__primary_search_parameters__hsn_value);
        if (this.hsnValue != null) {
            this.hsnValue.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
						focusedEditText = hsnValue;
						focusedContainer = hsnContainer;
					} else {
						focusedEditText = null;
						focusedContainer = null;
					}
				}
			});
			this.hsnValue.setOnEditorActionListener(new TextView.OnEditorActionListener() {
				@Override
				public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
					if (actionId == EditorInfo.IME_ACTION_SEARCH) {
						hideKeyboardAndFocus(hsnValue, hsnContainer);
						return true;
					}
					return false;
				}
			});
			this.hsnValue.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}

				@Override
				public void afterTextChanged(Editable s) {

					// In HSN/TSN mode an invalid HSN clears HSN, TSN and the registration year and
					// falls back to HSNActive. A valid HSN moves to BuildYearKMActive if the TSN
					// field already validates, else to TSNActive; for example HSN "603" with TSN
					// "ABC" goes straight to BuildYearKMActive.
					SearchMode mode = ((ADACAutodatenbankApplication) app).searchMode;
					VehicleSearchState searchState = ((ADACAutodatenbankApplication) app).getVehicleSearchState();

					if (mode == SearchMode.VehicleBased)
						return;

					if (!validateHsn(hsnValue)) {
						searchState.hsn = "";
						searchState.tsn = "";
						tsnValue.setText(searchState.tsn);
						searchState.firstRegYear = "Auswählen";
						firstRegYearValue.setText(searchState.firstRegYear);
						((ADACAutodatenbankApplication) app).searchState = SearchState.HSNActive;

						refreshSearchForm();
					} else {
						String newHSN = s.toString();

						searchState.hsn = newHSN != null ? newHSN : "";

						// If TSN was correct, we can move on to the next input
						// step, else leave state to TSN Input
						((ADACAutodatenbankApplication) app).searchState = validateTsn(tsnValue) ? SearchState.BuildYearKMActive : SearchState.TSNActive;

						refreshSearchForm();
					}
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}
			});
		}

        this.tsnContainer = (ViewGroup) findViewById(R.id.module__gfpi_search__primary_search_parameters_tsn_focus_reset_container);
        this.tsnValue = (EditText) findViewById(R.id.module__gfpi_search__primary_search_parameters__tsn_value);
        if (this.tsnValue != null) {
            this.tsnValue.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
						focusedEditText = tsnValue;
						focusedContainer = tsnContainer;
					} else {
						focusedEditText = null;
						focusedContainer = null;
					}
				}
			});
			this.tsnValue.setOnEditorActionListener(new TextView.OnEditorActionListener() {
				@Override
				public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
					if (actionId == EditorInfo.IME_ACTION_SEARCH) {
						hideKeyboardAndFocus(tsnValue, tsnContainer);
						return true;
					}
					return false;
				}
			});
			this.tsnValue.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}

				@Override
				public void afterTextChanged(Editable s) {
					// Ignored while the HSN step is active, so a TSN cannot move past a missing
					// HSN. An invalid TSN clears TSN and year and returns to TSNActive; a valid
					// one is stored and moves to BuildYearKMActive.
					if (((ADACAutodatenbankApplication) app).searchState == SearchState.HSNActive)
						return;

					SearchMode mode = ((ADACAutodatenbankApplication) app).searchMode;
					VehicleSearchState searchState = ((ADACAutodatenbankApplication) app).getVehicleSearchState();

					if (mode == SearchMode.VehicleBased)
						return;

					if (!validateTsn(tsnValue)) {
						searchState.tsn = "";
						searchState.firstRegYear = "Auswählen";
						firstRegYearValue.setText(searchState.firstRegYear);
						((ADACAutodatenbankApplication) app).searchState = SearchState.TSNActive;

						refreshSearchForm();

					} else {
						String newTSN = s.toString();

						((ADACAutodatenbankApplication) app).getVehicleSearchState().tsn = newTSN != null ? newTSN : "";

						((ADACAutodatenbankApplication) app).searchState = SearchState.BuildYearKMActive;

						refreshSearchForm();
					}
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}
			});
		}
		
        this.manufacturerValue = (TextView) findViewById(R.id.module__gfpi_search__secondary_search_parameters__manufacturer_value);
        this.modelValue = (TextView) findViewById(R.id.module__gfpi_search__secondary_search_parameters__model_value);
        this.typeValue = (TextView) findViewById(R.id.module__gfpi_search__secondary_search_parameters__type_value);
		
        this.firstRegMonthValue = (TextView) findViewById(R.id.module__gfpi_search__primary_search_parameters__first_registration_month_value);
		this.firstRegYearValue = (TextView) findViewById(R.id.module__gfpi_search__primary_search_parameters__first_registration_year_value);
		this.vehicleTypeValue = (TextView) findViewById(R.id.module__gfpi_search__primary_search_parameters__vehicle_type_value);
		
		this.hsnTsnHint = findViewById(R.id.module__gfpi_search__primary_search_parameters__hsn_tsn_hint); // Bounding
																					// Hint
																					// to
																					// HSN/TSN
																					// section

		// Selected TextViews scroll overlong text
		this.manufacturerValue.setSelected(true);
		this.modelValue.setSelected(true);
		// Model and type start disabled; showControl enables them again once refreshSearchForm
		// reaches their step.
		this.modelValue.setEnabled(false);
		this.typeValue.setSelected(true);
		this.typeValue.setEnabled(false);
		this.firstRegMonthValue.setSelected(true);
		this.firstRegYearValue.setSelected(true);
		this.vehicleTypeValue.setSelected(true);
		this.vehicleTypeValue.setEnabled(true);

		// Set search-trigger references (dual for search-structure compat)
        this.searchButton = (Button) findViewById(R.id.module__gfpi_search__search_trigger_btn);
		this.searchButton2 = (Button) findViewById(R.id.module__gfpi_search__search_btn_2);

		// The shared parameter object; the same instance is read by the watchers and written by
		// matches, onConfirmInput and reset_search_criteria.
		VehicleSearchState state = ((ADACAutodatenbankApplication) app).getVehicleSearchState();

		if (savedInstanceState == null) { // Current instantiation
			pagingOffset = 0;
		} else { // Activity restore
			// Restore search result display listing
			vehicleResults = savedInstanceState.getString("Mod_VehicleSearch_BundleId__Vehicle_Results");
			
			rawResults = savedInstanceState.getString("Mod_VehicleSearch_BundleId__Raw_Results");
			
			currentTaskId = savedInstanceState.getInt("Mod_VehicleSearch_BundleId__Current_TaskId");
			
			screenState = savedInstanceState.getBoolean("Mod_VehicleSearch_BundleId__Search_Interface_State") ? ScreenState.Progress_SearchInterface
					: ScreenState.Progress_SearchResultDisplay;

			// Reset search interface state
			SearchState newState = SearchState.Unknown;

			// Maps the saved bitValue back to its constant; a value without a case leaves Unknown.
			switch (savedInstanceState.getInt("SearchInterfaceState"))
			{
				case -1:
					newState = SearchState.Unknown;
				break;
				case 128:
					newState = SearchState.SearchBtnActive;
				break;
				case 64:
					newState = SearchState.TypeActive;
				break;
				case 32:
					newState = SearchState.ModelActive;
				break;
				case 16:
					newState = SearchState.ManufacturerActive;
				break;
				case 8:
					newState = SearchState.BuildYearKMActive;
				break;
				case 4:
					newState = SearchState.TSNActive;
				break;
				case 2:
					newState = SearchState.HSNActive;
				break;
				case 1:
					newState = SearchState.VehicleTypeActive;
				break;
			}

			((ADACAutodatenbankApplication) app).searchState = newState;
			// The restored step replaces the one captured at entry, unless the mode changed.
			if (restoreSearch)
				searchState = newState;
			
			if (restoreSearch)
				state.restoreState(savedInstanceState.getBundle("Mod_VehicleSearch_BundleId__Search_Parameters"));
			else {
				state.loadInitialValues();
			}

			// Restore search result display Fragment
			resultDisplay = (Module_SearchResultDisplay) getSupportFragmentManager().getFragment(savedInstanceState, "Module_SearchResultDisplayFragmentID");
			
			pagingOffset = savedInstanceState.getInt("Mod_VehicleSearch_BundleId__PagingOffset");
		}

		// Show the result counter in compare view mode
		if (app.getInstanceMode() == ViewMode.Compare)
			resultDisplay.setCounterView((TextView) findViewById(R.id.module__vehicle_search__search_result_counter));

		// loadInitialValues also runs on first creation when the caller switches mode, because
		// restoreSearch is false then too.
		if (!restoreSearch) state.loadInitialValues();
		
		state.countActiveFilters();

		// Set Layout caches
		controlPairBackground = getResources().getDrawable(R.drawable.module__vehicle_search__control_pair__background);
		highlightedBackground = getResources().getDrawable(R.drawable.module__vehicle_search__control_pair__highlighted_background);
		dropShadowDrawable = getResources().getDrawable(R.drawable.layout_container_drop_shadow_drawable);
		
		// The buttons' own backgrounds are captured before refreshSearchForm can replace them, so
		// resetControlBackground can put them back later.
		searchButtonBackground = searchButton.getBackground();
		// Since the dual search buttons layouts won't use the same drawable
		// object, we need two fields:
		searchButton2Background = searchButton2.getBackground();
		highlightedButtonBackground = getResources().getDrawable(R.drawable.module__vehicle_search__search_trigger_btn__highlighted_shape);

		// Embed values into search-labels and EditText views, if we're in view state
		if (areViewsBound()) {
			manufacturerValue.setText(state.manufacturer);
			modelValue.setText(state.model);
			String cType = state.type;
			// The type is stored as "label|id", as built by populateTypeList, and only the label
			// is shown; for example "Golf|4711" shows "Golf".
			typeValue.setText(cType != null ? cType.split("\\|")[0] : "");
			firstRegMonthValue.setText(state.firstRegMonth);
			if (firstRegYearValue != null && state.firstRegYear != null) {
				firstRegYearValue.setText(state.firstRegYear);
			}
			vehicleTypeValue.setText(state.vehicleType);
			kmStatusValue.setText(state.kmStatus);
			if (hsnValue != null)
				hsnValue.setText(state.hsn);
			if (tsnValue != null)
				tsnValue.setText(state.tsn);
		}
		
		// Restore search interface state
		((ADACAutodatenbankApplication) app).searchState = searchState;

		// The state captured on entry, or restored from the bundle, was put back just before this.
		// The setText calls above fire the field watchers, which rewrite the application's search
		// state.
		refreshSearchForm();
	}

	/** Dispatches the selected vehicle and counts the successful search */
	public void recordVehicleSelection(String entry, VehicleSearchState state) {

        // In HSN/TSN mode the product id follows the separator
		String tempData = ((ADACAutodatenbankApplication) app).searchMode == SearchMode.HSNTSN ? entry.split("\\|")[1] : entry;

		// The payload grows to "id;km;MM;year"; for example id 4711, km 120000, month "März" and
		// year 2010 give "4711;120000;03;2010".
		tempData = tempData + ";" + state.kmStatus + ";"; // km-Stand

        // Convert the month name into its number
		HashMap<String, String> monthTranslationDict = new HashMap<String, String>();

		monthTranslationDict.put("Januar", "01");
		monthTranslationDict.put("Februar", "02");
		monthTranslationDict.put("März", "03");
		monthTranslationDict.put("April", "04");
		monthTranslationDict.put("Mai", "05");
		monthTranslationDict.put("Juni", "06");
		monthTranslationDict.put("Juli", "07");
		monthTranslationDict.put("August", "08");
		monthTranslationDict.put("September", "09");
		monthTranslationDict.put("Oktober", "10");
		monthTranslationDict.put("November", "11");
		monthTranslationDict.put("Dezember", "12");

		String monthInput = state.firstRegMonth;
		String monthValue = monthTranslationDict.get(monthInput);

		tempData += monthValue;
		tempData += (";" + state.firstRegYear); // Baujahr mit einbeziehen

		Event selectionEvent = new Event(125395, 132894, "VehicleSelected", tempData);
		cacheResult(selectionEvent, false);
		
        // Record number of successful searches in DB
		DatabaseHelper db = MainApplication.instance.getDatabase();

		// The counter row is read, deleted and written back one higher, so the table keeps a
		// single "LoginNumSearches" row; when the query returns no list the count starts from 0
		// and is stored as 1.
		List<HashMap<String, Object>> currentNumRow = db.queryRows("tbl_system", true, new String[] { "`Key`", "`Value`" },
				"Key='LoginNumSearches'", null, null, null, null, null);

		Integer oldNum = 0;
		if (currentNumRow != null) {
			oldNum = Integer.parseInt((String) currentNumRow.get(0).get("Value"));
			db.deleteRows("tbl_system", "Key='LoginNumSearches'", null);
		}

		db.insertRows("tbl_system", new String[] { "`Key`", "`Value`" }, new String[][] {
				{ "LoginNumSearches", "" + (oldNum + 1) } });
	}

	/** Returns true if more than two searches were recorded */
	public static boolean exceedsSearchThreshold() {
		// Reads the counter kept by recordVehicleSelection and is true from the third recorded
		// search on, that is for a stored value of 3 or more. A value that fails to parse, or no
		// result list at all, gives false.
		List<HashMap<String, Object>> currentNumRow = MainApplication.instance.getDatabase().queryRows("tbl_system", true,
				new String[] { "`Key`", "`Value`" }, "Key='LoginNumSearches'", null, null, null, null, null);

		Integer numSearches = -1;
		if (currentNumRow != null) {
			try {
				numSearches = Integer.parseInt((String) currentNumRow.get(0).get("Value"));
				return numSearches.intValue() > 2;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		numSearches = 0;
		return numSearches.intValue() > 2;
	}

	/**
	 * @param view
	 * @param doContainerSwitch
	 */
	public final void highlightControl(View view, boolean doContainerSwitch) {
		// Makes the control visible first. With doContainerSwitch the parent row is styled instead
		// of the view itself. The two search buttons each get a new Drawable from the highlighted
		// shape's constant state so they never share one instance, while every other row shares
		// highlightedBackground.
		showControl(view, doContainerSwitch);

		View viewToStyle = view;
		if (doContainerSwitch)
			viewToStyle = (View) view.getParent();

		viewToStyle.setBackground(viewToStyle != searchButton && viewToStyle != searchButton2 ? highlightedBackground : highlightedButtonBackground
				.getConstantState().newDrawable());
	}

	/**
	 * @param view
	 * @param doContainerSwitch
	 */
	public final void resetControlBackground(View view, boolean doContainerSwitch) {

		if (doContainerSwitch) {
			view = (View) view.getParent();
		}

		// Restores the backgrounds captured in initZoomView: each search button gets its own,
		// every other row gets the shared control-pair drawable.
		view.setBackground(view == searchButton ? searchButtonBackground
				: view == searchButton2 ? searchButton2Background : controlPairBackground);
	}
	
	@Override
	public void onResume() {
		super.onResume();

		// Restore layout state:
		int orientation = getResources().getConfiguration().orientation;

		// In landscape the result display is revealed beside the form at all times; in portrait
		// only while the result screen is active. Without buffered vehicle results, the loading
		// indicator stays only if a vehicle-search task (id 16) is still registered in the data
		// store.
		if (orientation == Configuration.ORIENTATION_LANDSCAPE || screenState != ScreenState.Progress_SearchInterface) {
			revealFragment(resultDisplay.getTag());

			// Keep the loading indicator while the vehicle list is still being
			// requested
			if (vehicleResults != null) {
				resultDisplay.hideActivityIndicator();
			} else {
				NetworkManager dataStore = app.getDataStore();
				if (dataStore.tasks != null && dataStore.tasks.containsKey(16)) {
					resultDisplay.showLoading();
				} else {
					resultDisplay.hideActivityIndicator();
				}
			}
		} else {
			hideFragmentByTag(resultDisplay.getTag());
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		// resultPending is set just before the activity finishes after a vehicle pick, so the
		// state at that point is not saved.
		if (resultPending)
			return; // Suppress Activity-State saving (because current not
					// representative)

        // [1] Save search parameters in safe
		Bundle searchParameters = new Bundle();

		VehicleSearchState searchState = ((ADACAutodatenbankApplication) app).getVehicleSearchState();

		searchParameters.putString("Mod_VehicleSearch_BundleId__Manufacturer", searchState.manufacturer);
		searchParameters.putString("Mod_VehicleSearch_BundleId__Model", searchState.model);
		searchParameters.putString("Mod_VehicleSearch_BundleId__Type", searchState.type);
		searchParameters.putString("Mod_VehicleSearch_BundleId__HSN", searchState.hsn);
		searchParameters.putString("Mod_VehicleSearch_BundleId__TSN", searchState.tsn);
		searchParameters.putString("Mod_VehicleSearch_BundleId__VehicleType", searchState.vehicleType);
		searchParameters.putString("Mod_VehicleSearch_BundleId__FirstRegMonth", searchState.firstRegMonth);
		searchParameters.putString("Mod_VehicleSearch_BundleId__FirstRegYear", searchState.firstRegYear);
		searchParameters.putString("Mod_VehicleSearch_BundleId__KMStatus", searchState.kmStatus);

		outState.putParcelable("Mod_VehicleSearch_BundleId__Search_Parameters", searchParameters);

        // [2] Save search results
		outState.putString("Mod_VehicleSearch_BundleId__Vehicle_Results", vehicleResults);

		outState.putString("Mod_VehicleSearch_BundleId__Raw_Results", rawResults);
		
		outState.putInt("Mod_VehicleSearch_BundleId__Current_TaskId", currentTaskId);
		
		// [3] Fragment layout state to restore
		outState.putBoolean("Mod_VehicleSearch_BundleId__Search_Interface_State", screenState == ScreenState.Progress_SearchInterface);
		
		// [4] Mode this state belongs to
		outState.putBoolean("Mod_VehicleSearch_BundleId__SearchMode", ((ADACAutodatenbankApplication) app).searchMode == SearchMode.HSNTSN);

		// [5] SearchState of Vehicle Search
		int searchInterfaceState = ((ADACAutodatenbankApplication) app).searchState.bitValue;
		// Saved as the integer bitValue, which initZoomView maps back to a constant through its
		// switch.
		outState.putInt("SearchInterfaceState", searchInterfaceState);

        // [6] Search result paging offset
		outState.putInt("Mod_VehicleSearch_BundleId__PagingOffset", pagingOffset);

		// [7] Store the search results fragment state
		if (getSupportFragmentManager().findFragmentByTag("Module_SearchResultDisplayFragmentID") != null) {
			getSupportFragmentManager().putFragment(outState, "Module_SearchResultDisplayFragmentID", resultDisplay);
		}
		
        // [8] Allow individual derivates to store state parameters, if present
		saveExtraState();
	}

	/**
	 * Reconnects to a pending search or shows buffered results, registers the
	 * field watchers and initializes the visuals of the search interface
	 */
	@Override
	public void onStart() {
		super.onStart();

		// Matters only while the result screen is active. Without a live task reference, a result
		// already stored for currentTaskId is taken out of the data store and shown. Otherwise a
		// still-registered task is re-attached and the display shows loading until it ends; with
		// neither, the list is rebuilt from rawResults.
		if (screenState == ScreenState.Progress_SearchResultDisplay) {
			if (searchTask == null) {
				
				NetworkManager dataStore = app.getDataStore();

				if (dataStore.results != null && dataStore.results.containsKey(currentTaskId)) {

					Object results = null;
					int taskId = currentTaskId;
					if (dataStore.results != null && dataStore.results.containsKey(taskId)) {
						results = dataStore.results.get(taskId);
						dataStore.removeResult(taskId);
					}
					rawResults = (String) results;
					
					// Replies to id 16 hold vehicle data sets parsed by populateTypeList; every
					// other list holds plain values.
					if (currentTaskId != 16) {
						populateStringList();
					} else {
						populateTypeList();
					}
				} else {
					NetworkTask activeTask = null;

					if (dataStore.tasks != null && dataStore.tasks.containsKey(currentTaskId)) {
						activeTask = dataStore.tasks.get(currentTaskId);
						activeTask.setHandler(this);
					}
					searchTask = activeTask;
					if (activeTask != null) {
						if (searchTask.getStatus() != AsyncTask.Status.FINISHED) {
							resultDisplay.showLoading();
							resultDisplay.resetToPlaceholder();
						}
					} else {
						if (currentTaskId != 16) {
							populateStringList();
						} else {
							populateTypeList();
						}
					}
				}
			} else {
				resultDisplay.resetToPlaceholder();
				resultDisplay.showLoading();
			}
		}

        // Register field watchers to store the input
		kmStatusValue.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				((ADACAutodatenbankApplication) app).getVehicleSearchState().kmStatus = s.toString();
				if (!((ADACAutodatenbankApplication) app).getVehicleSearchState().kmStatus.equalsIgnoreCase("")) {
					// User entered km status -> invalidate cached vehicle
					// results, so that the next search asks the server again
					vehicleResults = null;
					currentTaskId = -1;
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
		});

		hsnValue.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				((ADACAutodatenbankApplication) app).getVehicleSearchState().hsn = s.toString();
				if (!((ADACAutodatenbankApplication) app).getVehicleSearchState().hsn.equalsIgnoreCase("")) {
					// User entered HSN -> invalidate cached vehicle
					// results, so that the next search asks the server again
					vehicleResults = null;
					currentTaskId = -1;
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
		});

		tsnValue.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				((ADACAutodatenbankApplication) app).getVehicleSearchState().tsn = s.toString();

				if (!((ADACAutodatenbankApplication) app).getVehicleSearchState().tsn.equalsIgnoreCase("")) {
					// User entered TSN -> invalidate cached vehicle
					// results, so that the next search asks the server again
					vehicleResults = null;
					currentTaskId = -1;
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
		});

		// Get reference to cached chevron bitmap from memory
		BitmapFactory.Options options = new BitmapFactory.Options();
		// inSampleSize 4 decodes the image at a quarter of its width and height.
		options.inSampleSize = 4;
		options.inDither = false; // Disable Dithering mode
		options.inPurgeable = true; // Tell to gc that whether it
									// needs free memory, the
									// Bitmap can be cleared

		int resId = getResources().getIdentifier("ic_detail_disclosure", "drawable", getPackageName());
		// The decoded bitmap is kept in the request helper under the resource id as text, so later
		// starts reuse it; onStop drops only this activity's reference.
		detailBitmap = (Bitmap) app.getRequestHelper().get("" + resId);
		if (detailBitmap == null) {
			detailBitmap = BitmapFactory.decodeResource(getResources(), resId, options);
			app.getRequestHelper().put("" + resId, detailBitmap);
		}

		// Set visuals
		searchInterfaceView.findViewById(R.id.module__gfpi_search__primary_search_parameters_container)
				.setBackground(dropShadowDrawable);

		((View) firstRegMonthValue.getParent()).setBackground(controlPairBackground);
		((View) firstRegYearValue.getParent()).setBackground(controlPairBackground);
		((View) hsnValue.getParent()).setBackground(controlPairBackground);
		((View) tsnValue.getParent()).setBackground(controlPairBackground);
		((View) kmStatusValue.getParent()).setBackground(controlPairBackground);
		((View) vehicleTypeValue.getParent()).setBackground(controlPairBackground);
		((View) manufacturerValue.getParent()).setBackground(controlPairBackground);
		((View) modelValue.getParent()).setBackground(controlPairBackground);
		((View) typeValue.getParent()).setBackground(controlPairBackground);

		// A new Drawable from the captured constant state, so the button does not display the very
		// instance held in searchButtonBackground.
		searchButton.setBackground(searchButtonBackground.getConstantState().newDrawable());

		applyDetailDisclosure(searchInterfaceView);

		refreshSearchForm();
	}

	/** Changes visibilities to reflect appropriate layout for current search 'mode' */
	public final void refreshSearchForm() {
		
		// Reads the current step once and styles each row against it. In HSN/TSN mode the
		// vehicle-based rows are hidden; otherwise the HSN/TSN rows and the hint are hidden and
		// the vehicle type row is always shown.
		SearchState previousState = ((ADACAutodatenbankApplication) app).searchState;
		
        if (((ADACAutodatenbankApplication) app).searchMode == SearchMode.HSNTSN)
		{
			updateControlForState(previousState, SearchState.HSNActive, hsnValue);
			updateControlForState(previousState, SearchState.TSNActive, tsnValue);
			updateControlForState(previousState, SearchState.BuildYearKMActive, firstRegMonthValue);
			updateControlForState(previousState, SearchState.BuildYearKMActive, firstRegYearValue);
			updateControlForState(previousState, SearchState.BuildYearKMActive, kmStatusValue);

			((View) vehicleTypeValue.getParent()).setVisibility(View.GONE);

			((View) manufacturerValue.getParent()).setVisibility(View.GONE);

			((View) modelValue.getParent()).setVisibility(View.GONE);

			((View) typeValue.getParent()).setVisibility(View.GONE);

		}
		else
		{
			hsnTsnHint.setVisibility(View.GONE); // hide Hint-Frame

			((View) hsnValue.getParent()).setVisibility(View.GONE);

			((View) tsnValue.getParent()).setVisibility(View.GONE);

			showControl(vehicleTypeValue, true);
			updateControlForState(previousState, SearchState.BuildYearKMActive, firstRegMonthValue);
			updateControlForState(previousState, SearchState.BuildYearKMActive, firstRegYearValue);
			updateControlForState(previousState, SearchState.BuildYearKMActive, kmStatusValue);
			updateControlForState(previousState, SearchState.ManufacturerActive, manufacturerValue);
			updateControlForState(previousState, SearchState.ModelActive, modelValue);
			updateControlForState(previousState, SearchState.TypeActive, typeValue);

		}

		// We have reactivate the Search Button if necessary:
		if (previousState == SearchState.SearchBtnActive) {
			searchButton.setOnClickListener(new PerformSearchListener());
			searchButton2.setOnClickListener(new PerformSearchListener());

			highlightControl(searchButton, false);
			highlightControl(searchButton2, false);
		} else { // Reset to popup
			searchButton.setOnClickListener(new HintPopupListener());
			searchButton2.setOnClickListener(new HintPopupListener());

			resetControlBackground(searchButton, false);
			resetControlBackground(searchButton2, false);
		}
	}

	/**
	 * @param searchState
	 * @param fadedState
	 * @param view
	 */
	public final void updateControlForState(SearchState searchState, SearchState fadedState, View view) {
		// The step a control belongs to decides its look: at that step its row is shown and
		// highlighted, at a later step shown with the plain background, and at an earlier step
		// faded to 0.6 alpha and disabled. For example, at ManufacturerActive (16) the km row (8)
		// is shown plain and the model row (32) is faded.
		if (searchState.bitValue == fadedState.bitValue) {
			showControl(view, true);
			highlightControl(view, true);
		} else {
			if (searchState.bitValue > fadedState.bitValue) {
				showControl(view, true);
			} else {
				fadeView(view, false, true);
			}
			resetControlBackground(view, true);
		}
	}
	
	/** Handles the 'Vehicle-Search' button clicks on GFPI search interface */
	public void perform_search(View button) {
		
		// The checks run in order, and the first failure shows its warning and stops: km status
		// valid and non-empty, then in HSN/TSN mode HSN and TSN valid and non-empty, then at least
		// one active filter. Only after all of them pass is the vehicle search (id 16) started.
		hideKeyboardAndFocus(focusedEditText, focusedContainer);

		SearchMode searchMode = ((ADACAutodatenbankApplication) app).searchMode;

		String OK_BUTTON_TITLE = "OK";

		TwoButtonDialog warningDialog;

		// kmValid is the flag last set by validateKm from the km watcher, and it starts true, so a
		// non-empty field that was never validated passes this check.
		Editable km = kmStatusValue.getText();

		// Validate km Status
		if (!kmValid || km.toString().equals("")) {
			warningDialog = new TwoButtonDialog(true, "KM-Stand ungültig",
					"Bitte geben Sie eine km Laufleistung zwischen 5000 und 300000 ein!", OK_BUTTON_TITLE, null, null,
					null, null, null, this);
			showDialogFragment(warningDialog, "127334");

			return;

		} else
        // Validate HSN/TSN values
		if (searchMode == SearchMode.HSNTSN
				&& (!hsnValid || hsnValue.getText().toString().equals("") || !tsnValid || tsnValue.getText().toString().equals(""))) {

			warningDialog = new TwoButtonDialog(true, "HSN/TSN ungültig", "Bitte geben Sie eine gültige HSN/TSN-Kombination ein!",
					OK_BUTTON_TITLE, null, null, null, null, null, this);
			showDialogFragment(warningDialog, "127334");

			return;
		}

		// Warn the user if too few search criteria are filled in
		VehicleSearchState searchParameters = ((ADACAutodatenbankApplication) app).getVehicleSearchState();

		// A count of zero or less counts as too few criteria.
		int numFilledFields = searchParameters.countActiveFilters();

		if (numFilledFields <= 0) {
			warningDialog = new TwoButtonDialog(true, "Ungenaue Suche", "Bitte füllen Sie mehr Suchkriterien aus!", OK_BUTTON_TITLE, null,
					null, null, null, null, this);
			showDialogFragment(warningDialog, "127334");

		} else {

            // ## Start Query to server ...
			startTask(16);
		}
	}

	/**
	 * Uses the tag of the specified View to popup the appropriate input.
	 * 
	 * @param sender
	 */
	public void popup_search_parameter_options(View sender) {

		// Views without a tag are ignored; tagged views go on to invokeDetailInputPopup.
		if (sender != null && sender.getTag() != null) {
			new StringBuilder("ControlTag: ").append((String) sender.getTag()).toString();
			invokeDetailInputPopup(sender);
		}
	}

	/** Shows popup information on search usage. */
	public void show_search_info(View view) {
		new SearchInfoPopup().invoke((Object[]) null);
	}

	/** Show's popup information on Search usage. */
	public class SearchInfoPopup implements ToolbarAction, DismissListener {

		@Override
		public void invoke(Object... params) {

			String INFOTEXT_MODE_HSNTSN = "Bitte in alle Eingabefelder in der vorgegebenen Reihenfolge etwas eintragen. \n"
					+ "Erst dann kann über den \"Fahrzeug suchen\"-Button ein Fahrzeug ausgewählt werden.\n\n"
					+ "Es werden nur Werte für das Erstzulassungsjahr angezeigt, für die in unserer Datenbank mit der eingegebenen HSN/TSN Kombination auch Fahrzeuge vorhanden sind.";

			String INFOTEXT_MODE_VEHICLEBASED = "Bitte in alle Eingabefelder in der vorgegebenen Reihenfolge etwas eintragen. \n"
					+ "Erst dann kann über den \"Fahrzeug suchen\"-Button ein Fahrzeug ausgewählt werden.\n\n";

			String TITLE = "Hinweise zur Bedienung der Suche";

			String OK_BUTTON_TITLE = "OK";

			SearchMode searchMode = ((ADACAutodatenbankApplication) app).searchMode;

			String infoText;

			View.OnClickListener OKListener;
			
			if (searchMode == SearchMode.HSNTSN) {

				infoText = INFOTEXT_MODE_HSNTSN;

			} else {

				infoText = INFOTEXT_MODE_VEHICLEBASED;
			}
			// Dismisses only while the active dialog is still this info popup, recognized by
			// dialogId; the reference is cleared in every case.
			OKListener = new View.OnClickListener() {

				@Override
				public void onClick(View paramDialogInterface) {
					if (activeDialog != null && dialogId == 1001001) {
						activeDialog.dismiss();
					}
					activeDialog = null;
				}
			};

			TwoButtonDialog infoDialog = new TwoButtonDialog(true, TITLE, infoText, OK_BUTTON_TITLE, OKListener, null, null,
					null, null, this);
			// dialogId is assigned inside the expression, and its text becomes the fragment tag.
			activeDialog = showDialogFragment(infoDialog, "" + (dialogId = 1001001));
		}

		// DismissListener Implementation for this Dialog

		@Override
		public void onDialogDismissed(DialogFragment dismissedDialog) {
			// NOOP
		}
	}

	/**
	 * Requests the input options for the search parameter given by the tag of
	 * the specified View.
	 * 
	 * @param sender
	 */
	@Override
	public void invokeDetailInputPopup(View sender) {
		// Taps are ignored while a dialog is open or a request is running. The view's tag is a
		// numeric string naming the list for startTask; for example "2" asks for the list whose
		// picks matches stores as the manufacturer.
		if (dialog != null || searchTask != null)
			return;
		Integer controlTag = Integer.parseInt((String) sender.getTag());

		hideKeyboardAndFocus(focusedEditText, focusedContainer); // Hide the numbers blocks

        // Start task to fill in values
		startTask(controlTag);
	}

	/**
	 * Click-listener showing a hint on the fields that still need values.
	 */
	public class HintPopupListener implements android.view.View.OnClickListener {
		@Override
		public void onClick(View v) {

			String hintTitle = "Hinweis";
			String okTitle = "OK";

			View.OnClickListener OKListener = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					activeDialog.dismiss();
				}
			};

			// Determine missing fields
			SearchState searchState = ((ADACAutodatenbankApplication) app).searchState;

			String hintText = "Damit der Fahrzeugwert berechnet werden kann, bitte noch Werte in folgende Felder eintragen: \n";

			String missingFields = "";

			if (((ADACAutodatenbankApplication) app).searchMode == SearchMode.HSNTSN) {
				if (searchState.bitValue <= SearchState.BuildYearKMActive.bitValue) {
					missingFields = ", Jahr d. Erstzulassung, km-Stand" + missingFields;
				}
				if (searchState.bitValue <= SearchState.TSNActive.bitValue) {
					missingFields = ", TSN" + missingFields;
				}
				if (searchState.bitValue <= SearchState.HSNActive.bitValue) {
					missingFields = ", HSN" + missingFields;
				}
			} else {
				if (searchState.bitValue <= SearchState.TypeActive.bitValue) {
					missingFields = ", Typ" + missingFields;
				}
				if (searchState.bitValue <= SearchState.ModelActive.bitValue) {
					missingFields = ", Modell" + missingFields;
				}
				if (searchState.bitValue <= SearchState.ManufacturerActive.bitValue) {
					missingFields = ", Hersteller" + missingFields;
				}
				if (searchState.bitValue <= SearchState.BuildYearKMActive.bitValue) {
					missingFields = ", Jahr d. Erstzulassung, km-Stand" + missingFields;
				}
			}

			// Filter leading ", " by starting at index 2
			String combinedMissingFields = missingFields.length() > 2 ? missingFields.substring(2) : missingFields;

			activeDialog = new TwoButtonDialog(true, hintTitle, hintText + combinedMissingFields, okTitle,
					OKListener, null, null, null, null, Module_VehicleSearch.this);
			// dialogId records which dialog is currently shown, which the info popup's OK handler
			// compares against.
			dialogId = 127333;
			showDialogFragment(activeDialog, "" + dialogId);
		}
	}

	/** Validates the km count currently in the TextField, sets 'kmValid' */
	public boolean validateKm(EditText target) {
		// 5 - 300.000km
		boolean isValid = target.getText().toString()
				.matches("(^[5-9]{1}[0-9]{3}$)|(^[1-9]{1}[0-9]{4}$)|(^[1-2]{1}[0-9]{5}$)|(^3[0]{5}$)");

		// The pattern accepts 5000 to 9999, 10000 to 99999, 100000 to 299999 and exactly 300000,
		// with no leading zeros or separators; "4999", "05000" and "300001" fail. The result is
		// kept here for perform_search and shown as the field's error.
		kmValid = isValid;

		target.setError(!isValid ? Html.fromHtml("<Font color=\"red\">Bitte geben sie eine km Laufleistung zwischen 5000 und 300000 ein.</Font>")
				: null);

		return isValid;
	}

	/** Validates the currently entered HSN, sets 'hsnValid' */
	public boolean validateHsn(EditText target) {
		// Outside HSN/TSN mode every value is valid and hsnValid is left as it is. The pattern
		// takes one to four digits with leading zeros allowed, such as "0005"; collectParams
		// strips those zeros for the year request.
		if (((ADACAutodatenbankApplication) app).searchMode != SearchMode.HSNTSN)
			return true;

        // 1 to 4 digits
		boolean isValid = target.getText().toString().matches("[0-9]{1,4}");

		hsnValid = isValid;

		target.setError(!isValid ? Html.fromHtml("<Font color=\"red\">Ungültige HSN. Bitte geben eine 1 bis 4-stellige Zahl ein.</Font>")
				: null);

		return isValid;
	}

	/** Validates the currently entered TSN, sets 'tsnValid' */
	public boolean validateTsn(EditText target) {
		// Exactly three characters, each an upper- or lower-case letter, a decimal digit or a dot;
		// "A1." passes and "AB" fails. Outside HSN/TSN mode every value is valid.
		if (((ADACAutodatenbankApplication) app).searchMode != SearchMode.HSNTSN)
			return true;

        // 3 letters, digits or dots
		boolean isValid = target.getText().toString().matches("^[\\p{Lu}\\p{Ll}\\p{Nd}.]{3}$");

		tsnValid = isValid;

		target.setError(!isValid ? Html
				.fromHtml("<Font color=\"red\">Ungültige TSN. Bitte geben eine 3-stellige Zahlen-Großbuchstaben-Kombination ein.</Font>")
				: null);

		return isValid;
	}

	/** Resets all search criteria and their fields */
	public void reset_search_criteria(View button) {

		VehicleSearchState searchState = ((ADACAutodatenbankApplication) app).getVehicleSearchState();

		// The shared state is reset first and its values are then copied into the labels. Clearing
		// the three EditTexts fires their watchers, which write the empty values back into the
		// state, and in HSN/TSN mode the HSN watcher sets the step back to HSNActive.
		searchState.loadInitialValues();

		manufacturerValue.setText(searchState.manufacturer);
		modelValue.setText(searchState.model);
		typeValue.setText(searchState.type);

		firstRegMonthValue.setText(searchState.firstRegMonth);
		firstRegYearValue.setText(searchState.firstRegYear);
		kmStatusValue.setText("");
		hsnValue.setText("");
		tsnValue.setText("");

		SearchMode mode = ((ADACAutodatenbankApplication) app).searchMode;

		if (mode == SearchMode.VehicleBased) {
			// The three selector rows are faded and disabled until refreshSearchForm reaches their
			// steps again.
			disableView(manufacturerValue);
			disableView(modelValue);
			disableView(typeValue);
		}

		// Fade Search Button
		fadeView(searchButton, false, false);
		fadeView(searchButton2, false, false);

		vehicleResults = null;

	}

	/**
	 * Fades to 0.6 alpha and disables both the view and its parent row.
	 */
	public final void disableView(View target) {
		fadeView(target, false, true);
	}

	@Override
	public boolean acceptResult(Integer uid, Object result) {
		
		// Called with the list id and the reply text, both for network replies and for lists built
		// locally in startTask. Id 8 and the vehicle search parse data sets, ids 1, 2, 4, 32, 64
		// and 128 parse plain values, and any other id goes to the base class. Every path clears
		// searchTask.
		this.rawResults = (String) result;

		if (resultDisplay != null) {
			resultDisplay.hideActivityIndicator();
		}

		switch (uid)
		{
			case 1:
			case 2:
			case 4:
			{
				if (resultDisplay != null) {
					resultDisplay.setTotalCount((String) null);
				}
				populateStringList();
				searchTask = null;
				return true;
			}
				
			case 8:
			{
				if (resultDisplay != null) {
					resultDisplay.setTotalCount((String) null);
				}
				populateTypeList();
				searchTask = null;
				return true;
			}

			case 16:
			{
				result.toString();
				String resultText = (String) result;

				((ADACAutodatenbankApplication) app).getVehicleSearchState();
				// In vehicle-based mode the vehicle is selected directly
				if (((ADACAutodatenbankApplication) app).searchMode == SearchMode.VehicleBased) {
					// In the vehicle-based mode startTask passes "id;;", so the first field is the
					// product id, posted as the same "SelectedListEntry" event kind that matches
					// handles for a chosen vehicle.
					Event recordSelected = new Event(125395, 125395, "SelectedListEntry", resultText.split(";")[0]);
					cacheResult(recordSelected, false);
					searchTask = null;
					return true;
				}

				populateTypeList();
				searchTask = null;
				return true;
			}

				
			case 32:
			case 64:
			case 128:
			{
				if (resultDisplay != null) {
					resultDisplay.setTotalCount((String) null);
				}
				populateStringList();
				searchTask = null;
				return true;
			}

			default:
			break;
		}
		
		super.acceptResult(uid, result);
		searchTask = null;

		return true;

	}

	/** Handles 'back' presses, finishes activity */
	public void back(View buttonOrDummy) {
		// The keyboard is hidden before the activity finishes.
		hideKeyboardAndFocus(focusedEditText, focusedContainer);
		finish();
	}

	public void doNothing(View view) {
	}

	/** Shows the given entries below a header for the current list */
	public void showResultList(List<AdapterItem> entrySource) {
		// A null or empty source gives a null listing, so the display is told to show nothing;
		// otherwise a section header comes before the entries. Only the vehicle search (16) marks
		// the list as having more pages.
		LinkedList<AdapterItem> listing = null;
		if (entrySource != null && entrySource.size() > 0) {
			listing = new LinkedList<AdapterItem>();
			int id = (int)(Math.log(currentTaskId)/Math.log(2.0));
			String headerTitle = id < stateTitles.length ? stateTitles[id] : null; 
			listing.add(new SectionHeaderEntry(headerTitle));
			listing.addAll(entrySource);
		}

		if (resultDisplay != null) {
			resultDisplay.setHasMore(currentTaskId == 16);
			resultDisplay.showResults(listing);
		}
	}

	/**
	 * Builds the result list from the delimited values of the last request.
	 */
	public final void populateStringList() {
		// Parser mode 0 yields the values as strings; blank values are skipped and each entry uses
		// the value as both label and payload.
		List typeList = WebtrekkHelper.parseEncodedList(rawResults, 0);

		List<AdapterItem> resultSource = null;

		if (typeList != null && typeList.size() != 0) {
			List<AdapterItem> entries = new LinkedList<AdapterItem>();
			Iterator<String> iterator = typeList.iterator();
			while (iterator.hasNext()) {
				String value = iterator.next();
				if (value.trim().equalsIgnoreCase(""))
					continue;
				SearchResultEntry resultEntry = new SearchResultEntry(value, value);
				entries.add(resultEntry);
			}

			if (entries.size() != 0)
				resultSource = entries;
		}

		showResultList(resultSource);

	}

	/**
	 * Builds the vehicle type list from the data sets of the last request.
	 */
	public final void populateTypeList() {
		// Parser mode 1 yields one map per data set; sets without a "Typ" value are skipped. The
		// payload "Typ|idmadaten" is the form that matches (case 8), initZoomView, startTask and
		// recordVehicleSelection split again.
		List types = WebtrekkHelper.parseEncodedList(rawResults, 1);

		List<AdapterItem> data = null;

		if (types != null && types.size() != 0) {
			List<AdapterItem> entries = new LinkedList<AdapterItem>();

			Iterator<HashMap<String, String>> iterator = types.iterator();
			while (iterator.hasNext()) {
				HashMap<String, String> dataSet = iterator.next();
				String value = dataSet.get("Typ");
				if (value == null || value.trim().equalsIgnoreCase(""))
					continue;
				SearchResultEntry resultEntry = new SearchResultEntry(value, value + "|" + dataSet.get("idmadaten"));
				entries.add(resultEntry);
			}

			// In case of no entries, we want the list null, not empty
			if (entries.size() != 0)
				data = entries;
		}

		showResultList(data);

	}

	/** Requests the list for the specified search parameter and shows the result display */
	public final void startTask(int controlTag) {
		// In HSN/TSN mode the year list (1) is swapped for 128, whose request sends HSN and TSN
		// instead.
		SearchMode mode = ((ADACAutodatenbankApplication) app).searchMode;

		if (mode == SearchMode.HSNTSN && controlTag == 1)
			controlTag = 128;

		boolean task = true;
		
		// Ids 1, 2, 4, 8, 16 and 128 are fetched from the server. Ids 32 (months) and 64 (vehicle
		// types) are built here as ";"-separated text ending in ";;" and passed straight to
		// acceptResult. Any other id only hides the indicator and opens the display.
		if (controlTag == 1 ||
			controlTag == 2 ||
			controlTag == 4 ||
			controlTag == 8 ||
			controlTag == 16 ||
			controlTag == 128)
		{
        // Buffered query optimization for search list results
			if (controlTag == 16 && this.currentTaskId == controlTag)
			{
				// A repeated vehicle search reuses rawResults without a request. Dismissing the
				// result display, resetSearch, a changed HSN, TSN or km or a next-page request
				// changes currentTaskId, which forces a new request.
				if (controlTag == 16) {
					populateTypeList();
				} else {
					populateStringList();
				}
				task = false;
			} else if (mode == SearchMode.VehicleBased && controlTag == 16) {

				// The vehicle-based search sends no request: the product id is the second part of
				// the stored "label|id" type, or "0" if it has none, and it is handed to
				// acceptResult as "id;;". With no stored type nothing happens, and in both cases
				// the display is not opened.
				String typeParams = ((ADACAutodatenbankApplication) app).getVehicleSearchState().type;
				if (typeParams != null) {
					String[] params = typeParams.split("\\|");

					String prodId = params.length < 2 ? "0" : params[1];

					this.currentTaskId = controlTag;

					acceptResult(controlTag, prodId + ";;");
				}
				return;

			} else {
				
				// Mark list data as needing to be requested again
				rawResults = null;
				
				resultDisplay.resetToPlaceholder();
					
				HashMap<String, Object> taskParams = new LinkedHashMap<String, Object>();
				// The id travels in the params map; createTask reads it back under the same key
				// and makes it the task id.
				taskParams.put("NWTINFOID_UID", controlTag);

				this.searchTask = app.getDataStore().startTask(NetworkTask.class, this, taskParams);

				// The data store may return no task; then nothing runs and currentTaskId keeps its
				// previous value.
				if (this.searchTask != null)
				{
					searchTask.start((Object[]) null);
					this.currentTaskId = controlTag;
				}
				else
				{
					task = false;
				}
			}		
		} else if (controlTag == 32) {
			this.currentTaskId = controlTag;
			acceptResult(controlTag, "Januar;Februar;März;April;Mai;Juni;Juli;August;September;Oktober;November;Dezember;;");
			task = false;
		} else if (controlTag == 64) {
			String tmpVehicleTypes = "";
			String[] vTypesArray = this.getResources().getStringArray(R.array.module__gfpi_search__vehicle_type_values);

			for (String vehicleType : vTypesArray) {
				tmpVehicleTypes = tmpVehicleTypes + vehicleType + ";";
			}
			tmpVehicleTypes = tmpVehicleTypes + ";";

			this.currentTaskId = controlTag;

			acceptResult(controlTag, tmpVehicleTypes);
			task = false;
		} else {
			task = false;
		}

		// The indicator shows only when a request was actually started; every path that gets here
		// makes the display the active screen.
		if (task)
			resultDisplay.showLoading();
		else
			resultDisplay.hideActivityIndicator();

		screenState = ScreenState.Progress_SearchResultDisplay;

		revealFragment(resultDisplay.getTag());
	}

	/** Closes the search result display and cancels a pending search task */
	public void dismiss_search_result_display_module(View view) {
		// In landscape the display stays visible beside the form, so only portrait hides it. Any
		// running task is cancelled, and currentTaskId 0 makes the next vehicle search fetch fresh
		// data.
		if (resultDisplay != null) {
			resultDisplay.resetToPlaceholder();
			resultDisplay.hideActivityIndicator();
		}

		screenState = ScreenState.Progress_SearchInterface;

		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			hideFragmentByTag(resultDisplay.getTag());
		}

		if (searchTask != null) {
			searchTask.cancel(true);
		}
		searchTask = null;
		currentTaskId = 0;
	}

	/**
	 * Checks whether km status and first registration year are set
	 * 
	 * @return true if the search can be started
	 */
	public final boolean isSearchReady(VehicleSearchState searchState) {
		// Ready when the km status is non-empty and the registration year is no longer the
		// placeholder "Auswählen", which the HSN/TSN watchers write back whenever they reset the
		// year.
		boolean isReady = !searchState.kmStatus.equalsIgnoreCase("");
		isReady &= !searchState.firstRegYear.equalsIgnoreCase("Auswählen");

		return isReady;

	}

	/**
	 * Override to add additional state that needs to be saved
	 */
	public void saveExtraState() {
		// NOOP
	}

	/**
	 * Makes the view (or its container) visible and enabled again.
	 */
	public final void showControl(View view, boolean doContainerSwitch) {
		// Both the row and the view are enabled. The zero-length animation with fillAfter leaves
		// the row at full opacity, which undoes a fade from fadeView.
		View viewToStyle = view;
		if (doContainerSwitch)
			viewToStyle = (View) view.getParent();

		viewToStyle.setVisibility(View.VISIBLE);
		viewToStyle.setEnabled(true);
		view.setEnabled(true);
		AlphaAnimation fadeIn = new AlphaAnimation(0.0f, 1.0f);
		fadeIn.setDuration(0);
		fadeIn.setFillAfter(true);
		viewToStyle.startAnimation(fadeIn);
	}

	@Override
	public NetworkTask createTask(Class<?> RequestType, Object... params) {
		// Only NetworkTask is built; any other class yields null. The task id comes from the
		// "NWTINFOID_UID" entry that startTask put into the params map.
		NetworkTask task = RequestType == NetworkTask.class ? new NetworkTask(this, app.getDataStore()) : null;
		if (task == null)
			return task;
		if (params != null && params.length > 0 && params[0] instanceof HashMap<?, ?>) {
			@SuppressWarnings("unchecked")
			HashMap<String, Integer> taskParams = (HashMap<String, Integer>) params[0];

			if (taskParams.containsKey("NWTINFOID_UID")) {
				task.assignTaskId(taskParams.get("NWTINFOID_UID"));
			}
		}
		return task;
	}

	/** Adds the request parameters for the list identified by the specified UID */
	@Override
	public void collectParams(Integer uid, List<KeyValuePair<String>> params) {
		((ADACAutodatenbankApplication) app).getVehicleSearchState();
		// Every request carries the daily token, the API method name and the app version.
		params.add(new KeyValuePair("hashString", MainApplication.getDailyToken()));

		// The method name is picked at the truncated base-2 logarithm of the uid, capped at the
		// last index; for example uid 2 gives index 1 and uid 4 gives index 2.
		int methodIndex = (int) (Math.log(uid.intValue()) / Math.log(2.0));
		String[] methodNames = ApiMethodNames.apiMethodNames;
		int index = methodIndex > methodNames.length - 1 ? methodNames.length - 1 : methodIndex;
		params.add(new KeyValuePair("q", ApiMethodNames.apiMethodNames[index]));

		params.add(new KeyValuePair("ver", app.getScreenInfo().getVersionName()));

		switch (uid) {
			case 2:
				// A vehicle type of "Motorrad" sends Motorbike "1" and anything else "0"; the
				// labels "Alle Hersteller" and "Alle Modelle" are sent as "%".
				params.add(new KeyValuePair("Motorbike", !toText(vehicleTypeValue.getText()).equals("Motorrad") ? "0" : "1"));
				params.add(new KeyValuePair("BuildYear", toText(firstRegYearValue.getText())));
				break;
			case 4: {
				params.add(new KeyValuePair("Motorbike", !toText(vehicleTypeValue.getText()).equals("Motorrad") ? "0" : "1"));
				String manufacturer = toText(manufacturerValue.getText());
				params.add(new KeyValuePair("Manufacturer", manufacturer.equalsIgnoreCase("Alle Hersteller") ? "%" : manufacturer));
				params.add(new KeyValuePair("BuildYear", toText(firstRegYearValue.getText())));
				break;
			}
			case 8: {
				params.add(new KeyValuePair("Motorbike", !toText(vehicleTypeValue.getText()).equals("Motorrad") ? "0" : "1"));
				String manufacturer = toText(manufacturerValue.getText());
				params.add(new KeyValuePair("Manufacturer", manufacturer.equalsIgnoreCase("Alle Hersteller") ? "%" : manufacturer));
				String model = toText(modelValue.getText());
				params.add(new KeyValuePair("Model", model.equalsIgnoreCase("Alle Modelle") ? "%" : model));
				params.add(new KeyValuePair("BuildYear", toText(firstRegYearValue.getText())));
				break;
			}
			case 16:
				params.add(new KeyValuePair("HSN", toText(hsnValue.getText())));
				params.add(new KeyValuePair("TSN", toText(tsnValue.getText())));
				params.add(new KeyValuePair("BuildYear", toText(firstRegYearValue.getText())));
				break;
			case 128: {
				// The HSN is sent without leading zeros
				String hsn = toText(hsnValue.getText());
				int leadingZeros = 0;
				for (int pos = 0; pos < hsn.length(); pos++) {
					if (!hsn.substring(pos, pos + 1).equalsIgnoreCase("0"))
						break;
					leadingZeros++;
				}
				params.add(new KeyValuePair("HSN", hsn.substring(leadingZeros)));
				params.add(new KeyValuePair("TSN", toText(tsnValue.getText())));
				break;
			}
			default:
				break;
		}
	}

	/** Passes String results on unchanged, leaves all others to the base class */
	@Override
	public Object processResult(Integer uid, Object result) {
		// A String result is returned as it is. Any other type is also passed to the base class,
		// and the same object is still what this method returns.
		Object stringResult = result.getClass() == String.class ? result : null;
		if (stringResult == null) {
			super.processResult(uid, result);
		} else {
			result = stringResult;
		}
		return result;
	}

	/** Returns the text of the sequence, or an empty String for null */
	public final String toText(CharSequence sequence) {
		// The characters are copied so the caller always gets a plain String.
		if (sequence == null) {
			return "";
		}
		return new StringBuilder(sequence).toString();
	}

	@Override
	public void onDialogDismissed(DialogFragment dismissedDialog) {
		// This activity is the dismiss listener of the warning, hint and error dialogs, so
		// dismissing any of them resets the search: results dropped, task cancelled, display
		// closed in portrait.
		resetSearch();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		// No items are added, and the base class is not called.
		return true;
	}

	public final void fadeView(View view, boolean hideInstead, boolean doContainerSwitch) {
		View viewToStyle = view;

		if (doContainerSwitch) {
			viewToStyle = (View) view.getParent();
		}

		// hideInstead chooses alpha 0 instead of 0.6. The zero-length animation with fillAfter
		// keeps the new alpha until showControl resets it, and both the view and the styled row
		// are disabled.
		AlphaAnimation alphaChange = new AlphaAnimation(1.0f, hideInstead ? 0.0f : 0.6f);
		alphaChange.setDuration(0);
		alphaChange.setFillAfter(true);
		viewToStyle.startAnimation(alphaChange);

		view.setEnabled(false);
		viewToStyle.setEnabled(false);
	}
	
	/** Sets the cached detail disclosure bitmap on all tagged ImageViews */
	public final void applyDetailDisclosure(ViewGroup container) {

		// Walks the tree depth-first. An ImageView tagged "DETAIL_DISCLOSURE" gets the cached
		// bitmap, and any other ViewGroup is searched in turn.
		int numChildren = container.getChildCount();

		for (int i = 0; i < numChildren; ++i) {
			View child = container.getChildAt(i);
			Object tag = child.getTag();

			if (child instanceof ImageView && tag != null && tag.equals("DETAIL_DISCLOSURE")) {
				((ImageView) child).setImageBitmap(detailBitmap);
			} else {
				if (child instanceof ViewGroup)
					applyDetailDisclosure((ViewGroup) child);
			}
		}
	}

	/** Hides the keyboard and moves the focus to the surrounding control pair */
	public final void hideKeyboardAndFocus(EditText toHide, ViewGroup target) {

		// Both arguments are needed. Moving focus to the container fires the field's focus
		// listener, which clears focusedEditText and focusedContainer.
		if (toHide != null && target != null) {

			InputMethodManager mgr = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			mgr.hideSoftInputFromWindow(toHide.getWindowToken(), 0);

			toHide.clearFocus();
			target.requestFocus();
		}
	}

	/** Handles the selection of a list entry */
	@Override
	public boolean matches(Event pending) {
		// Handles only "SelectedListEntry" events and always returns false. What an entry means
		// depends on currentTaskId: from a parameter list it fills the matching field and moves
		// the step; in the vehicle search an entry not starting with "fda" is the chosen vehicle,
		// and one that does requests the next page. An entry equal to "SearchDO" restarts the
		// search directly.
		if (pending.message.equalsIgnoreCase("SelectedListEntry")) {
			
			new StringBuilder("SelectedEntry: ").append((String) pending.payload).toString();
			
			String selectedEntry = (String) pending.payload;

			if (selectedEntry == null || !selectedEntry.equalsIgnoreCase("SearchDO")) {

				int prevControlTag = currentTaskId;

				// A pick from a parameter list drops paging and buffered results, since the next
				// search will have other criteria.
				if (prevControlTag != 16) {
					pagingOffset = 0;
					this.rawResults = null;
					this.vehicleResults = null; // Invalidate previously
												// fetched data

					String previousSelection = selectedEntry;
					VehicleSearchState searchState = ((ADACAutodatenbankApplication) app).getVehicleSearchState();

					SearchMode currentSearchMode = ((ADACAutodatenbankApplication) app).searchMode;

					TextView targetField = null;
					boolean refreshForm = false;

					// The search parameter to set depends on the currently
					// requested list
					switch (prevControlTag)
					{
						// A new manufacturer resets model and type to "Auswählen" and moves to
						// ModelActive; a new model (case 4) resets only the type.
						case 2:
						{
							targetField = manufacturerValue;
							searchState.manufacturer = selectedEntry;

							searchState.model = "Auswählen";
							searchState.type = "Auswählen";

							modelValue.setText(getString(R.string.module__gfpi_search__first_registration_year_initial_value));
							typeValue.setText(getString(R.string.module__gfpi_search__first_registration_year_initial_value));

							((ADACAutodatenbankApplication) app).searchState = SearchState.ModelActive;

							refreshForm = true;
							break;
						}

						case 4:
						{
							targetField = modelValue;
							searchState.model = selectedEntry;

							searchState.type = "Auswählen";

							typeValue.setText(getString(R.string.module__gfpi_search__first_registration_year_initial_value));

							((ADACAutodatenbankApplication) app).searchState = SearchState.TypeActive;

							refreshForm = true;
							break;
						}
							
						// The entry is "label|id". The whole string is stored, only the label is
						// shown, and the search button becomes active.
						case 8:
						{
							String[] params = selectedEntry.split("\\|");
							targetField = typeValue;

							searchState.type = selectedEntry;

							previousSelection = params[0];

							((ADACAutodatenbankApplication) app).searchState = SearchState.SearchBtnActive;

							refreshForm = true;
							break;
						}
							
						// The month changes neither the step nor the layout.
						case 32:
						{
							targetField = firstRegMonthValue;
							searchState.firstRegMonth = selectedEntry;
							break;
						}

						// A new vehicle type resets manufacturer, model and type; the step goes to
						// ManufacturerActive if km and year are already set, else back to
						// BuildYearKMActive.
						case 64:
						{
							targetField = vehicleTypeValue;
							searchState.vehicleType = selectedEntry;

							searchState.manufacturer = "Auswählen";
							searchState.model = "Auswählen";
							searchState.type = "Auswählen";

							manufacturerValue.setText(getString(R.string.module__gfpi_search__first_registration_year_initial_value));
							modelValue.setText(getString(R.string.module__gfpi_search__first_registration_year_initial_value));
							typeValue.setText(getString(R.string.module__gfpi_search__first_registration_year_initial_value));

							((ADACAutodatenbankApplication) app).searchState = isSearchReady(searchState) ? SearchState.ManufacturerActive
									: SearchState.BuildYearKMActive;

							refreshForm = true;
							break;
						}
							
						// A new year resets the vehicle-based choices. In HSN/TSN mode the search
						// button activates only if a km status is present as well; the
						// vehicle-based mode moves on to ManufacturerActive.
						case 1:
						case 128:
						{
							targetField = firstRegYearValue;
							searchState.firstRegYear = selectedEntry;

							searchState.manufacturer = "Auswählen";
							searchState.model = "Auswählen";
							searchState.type = "Auswählen";

							manufacturerValue.setText(getString(R.string.module__gfpi_search__first_registration_year_initial_value));
							modelValue.setText(getString(R.string.module__gfpi_search__first_registration_year_initial_value));
							typeValue.setText(getString(R.string.module__gfpi_search__first_registration_year_initial_value));

							if (currentSearchMode == SearchMode.HSNTSN) {
								if (isSearchReady(searchState)) {
									((ADACAutodatenbankApplication) app).searchState = SearchState.SearchBtnActive;
								}
							} else {
								((ADACAutodatenbankApplication) app).searchState = SearchState.ManufacturerActive;
							}

							refreshForm = true;
							break;
						}
							
						default:
						break;
					}

					// The form is refreshed before the label text is set.
					if (refreshForm) {
						refreshSearchForm();
					}

					// Only picks from recognized lists set a label; previousSelection is the shown
					// text, which for types is just the label part.
					if (targetField != null) {
						searchState.countActiveFilters();
						targetField.setText(previousSelection);
					}
					// Close search result display if currently shown
					resultDisplay.resetToPlaceholder();
					resultDisplay.hideActivityIndicator();

					screenState = ScreenState.Progress_SearchInterface;

					int orientation = getResources().getConfiguration().orientation;

					// In landscape the display stays beside the form.
					if (orientation == Configuration.ORIENTATION_PORTRAIT) {
						hideFragmentByTag(resultDisplay.getTag());
					}
					return false;
				}

				// A vehicle was selected from the result list
				if (!selectedEntry.startsWith("fda")) {
					// resultPending keeps onSaveInstanceState from storing the screen while it
					// closes; the pick is recorded before the activity finishes.
					resultPending = true;
					pendingResult = pending.payload;
					if (resultPending) {
						recordVehicleSelection("" + pendingResult, ((ADACAutodatenbankApplication) app).getVehicleSearchState());
					}
					unregisterUid();
					finish();
					return false;
				}

				// Request the next result page
				this.currentTaskId = -1;
				pagingOffset += 1;
			}
			perform_search(null);
		}
		return false;
	}

	public final boolean areViewsBound() {
		// The non-short-circuit & evaluates every comparison; the result is true only when all ten
		// views were found.
		return vehicleTypeValue != null & true & manufacturerValue != null & modelValue != null & typeValue != null
                & firstRegMonthValue != null & firstRegYearValue != null & kmStatusValue != null &
				hsnValue != null & tsnValue != null;
	}

	/** Clears current results and closes the search result display. */
	public void resetSearch() {

		// Works like dismiss_search_result_display_module, but also drops the buffered results and
		// sets currentTaskId to -1 rather than 0.
		screenState = ScreenState.Progress_SearchInterface;

		vehicleResults = null;
		rawResults = null;

		if (searchTask != null) {
			searchTask.cancel(true);
		}

		searchTask = null;
		currentTaskId = -1; // Prevents accidental temporary updates

		if (resultDisplay != null) {
			resultDisplay.resetToPlaceholder();
			resultDisplay.hideActivityIndicator();

			// In landscape the display stays beside the form.
			if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {

				hideFragmentByTag(resultDisplay.getTag());
			}
		}
	}

	@TargetApi(9)
	public void allowNetworkOnMainThread() {
		// permitAll lifts every StrictMode thread check, network access included, for the calling
		// thread; initZoomView calls it on the main thread.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(policy);
	}
	
	/**
	 * Listener to trigger finishing search.
	 */
	public class PerformSearchListener implements android.view.View.OnClickListener {
		@Override
		public void onClick(View v) {
			// Set on both buttons by refreshSearchForm only at SearchBtnActive.
			perform_search(v);
		}
	}

	@Override
	public void finish() {
		// The flag is set before super.finish so that the later onStop sees it and cancels the
		// task.
		finishing = true;
		super.finish();
	}

	@Override
	public void onDestroy() {
		// The references are cleared so the destroyed instance holds no views, fragment, task or
		// drawables.
		manufacturerValue = null;
		modelValue = null;
		typeValue = null;
		firstRegMonthValue = null;
		firstRegYearValue = null;
		kmStatusValue = null;
		hsnValue = null;
		tsnValue = null;
		searchInterfaceView = null;
		resultDisplay = null;
		screenState = ScreenState.Progress_SearchInterface;
		vehicleResults = null;
		searchTask = null;
		controlPairBackground = null;
		dropShadowDrawable = null;
		super.onDestroy();
	}

	@Override
	public void onStop() {
		// The task is cancelled only when the activity is finishing; otherwise it keeps running in
		// the data store, where onStart or initZoomView attach to it again. The bitmap reference
		// is dropped, and onStart takes it from the cache again.
		if (searchTask != null && finishing) {
			searchTask.cancel(true);
		}

		searchTask = null;

		detailBitmap = null;

		super.onStop();
	}

	@Override
	public int getLayoutOverride() {
		return R.layout.module__vehicle_search__activity_layout;
	}
	
	/**
	 * Closes the search result display first if it is shown.
	 */
	@Override
	public void onBackPressed() {

		// From the result screen, back closes the display instead of the activity.
		if (screenState == ScreenState.Progress_SearchResultDisplay) {
			dismiss_search_result_display_module(null);
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onConfirm(CallbackDialog confirmed) {
		// After the base handling the dialog is dismissed and cleared, which lets
		// invokeDetailInputPopup accept taps again.
		super.onConfirm(confirmed);
		dialog.dismiss();
		dialog = null;
	}
	
	// Applies submitted dialog input to the field the dialog was spawned for
	@Override
	public void onConfirmInput(CallbackDialog cbDialog, String inputText) {

		// The request code names the field: 2 sets the manufacturer and resets the model to "Alle
		// Modelle", which collectParams later sends as "%"; 4 sets the model; other codes only
		// close the dialog.
		super.onConfirmInput(cbDialog, inputText);

		this.vehicleResults = null; // Invalidate previously fetched data to ensure retriggering of this search

		VehicleSearchState state = ((ADACAutodatenbankApplication) app).getVehicleSearchState();

		TextView targetField = null;

		switch (cbDialog.getRequestCode()) {
		case 2:
			targetField = manufacturerValue;
			state.manufacturer = inputText;
			state.model = "Alle Modelle";
			modelValue.setText(getString(R.string.module__gfpi_search__first_registration_month_initial_value));
			state.model = "Alle Modelle";
			modelValue.setText(getString(R.string.module__gfpi_search__first_registration_year_initial_value));

			break;
		case 4:
			targetField = modelValue;
			state.model = inputText;
			break;
		default:
			break;
		}

		if (targetField != null) {
			targetField.setText(inputText);
		}

		dialog.dismiss();
		dialog = null;
	}

	@Override
	public void markStarted(Integer uid) {
	}

	/**
	 * Shows an error popup if a request fails.
	 * 
	 * @param requestUid
	 * @param responseCode
	 */
	@Override
	public void reportErrorCode(Integer requestUid, Integer responseCode) {
		// A null code is ignored. Codes 120 and 121 show the connectivity dialog, 140 and 142 to
		// 145 show the server dialog, and all others show nothing. Both dialogs use this activity
		// as listener, so dismissing one resets the search.
		if (responseCode == null) {
			return;
		}

		TwoButtonDialog popup;
		String dialogTag;

		switch (responseCode)
		{
			// - Connectivity Errors
			case 120:
			case 121:
			{
				popup = new TwoButtonDialog("Verbindungsfehler", "Es scheint ein Problem mit der Internetverbindung vorzuliegen. Wollen Sie die Abfrage wiederholen?", this);
				dialogTag = "130";
				break;
			}
				// - Server Errors
			case 140:
			case 142:
			case 143:
			case 144:
			case 145:
			{
				popup = new TwoButtonDialog("Serverfehler", "Der Server ist gerade nicht erreichbar. Bitte wiederholen Sie Ihre Abfrage in ein paar Minuten.", this);
				dialogTag = "132";
				break;
			}
			default:
				return;
		}
		showDialogFragment(popup, dialogTag);
	}
}
