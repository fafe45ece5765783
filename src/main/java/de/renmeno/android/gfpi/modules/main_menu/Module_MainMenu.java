/*
 * Runs the main screen: header and footer toolbars, a module selection panel, up to four parking
 * slots of vehicles, a vehicle overview and a web view for rendered data pages. An int flag passed
 * to setModuleFlags picks the page; clearModules hides everything first, and the show methods
 * render HTML for the parked vehicles through the pricing service. The application-wide view mode,
 * single or compare, follows the device orientation unless the footer toggle locks it, and most
 * methods branch on it. Vehicle selection arrives as an event in matches and starts database
 * loaders, whose results return through onStatus.
 */
package de.renmeno.android.gfpi.modules.main_menu;

import app.tracking.WebtrekkHelper;
import app.network.task.NetworkTask;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.DatabaseUtils;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import de.renmeno.accountlibrary.AccountLibrary;
import de.renmeno.accountlibrary.apis.IdentityApi.Models.TokenModel;
import de.renmeno.accountlibrary.tasks.RefreshTokenTask;
import de.renmeno.android.gfpi.ADACAutodatenbankApplication;
import de.renmeno.android.gfpi.R;
import de.renmeno.android.gfpi.modules.login_accountlibrary.LoginFrameActitvity;
import de.renmeno.android.gfpi.modules.vehicle_search.Module_VehicleSearch;
import de.renmeno.android.shared_modules.insurance_service.InsuranceServiceActivity;
import de.renmeno.android.shared_modules.kfzfinancing.VehicleFinancingActivity;
import de.renmeno.android.sharedcomponent.core.module_core.BaseModule;
import de.renmeno.android.sharedcomponent.core.module_core.widget_modules.Toolbar.ToolbarModule;

import app.vehicledata.query.VehicleDataDbHandler;
import app.resources.CompareModeClickListener;
import app.resources.FinancingDialogFragment;
import app.resources.ItemChoiceListener;
import app.resources.MarketLinkClickListener;
import app.resources.ModuleNames;
import app.resources.ModuleParams;
import app.resources.ModuleSelectionButton;
import app.resources.SelectionButton;
import app.resources.SingleModeClickListener;
import app.resources.ModeDialog;
import app.resources.VehicleItem;
import app.resources.VehicleSelectListener;
import app.resources.VehicleSelectorDialog;
import app.resources.VehicleSource;
import app.resources.VehicleTestDialog;
import app.resources.ViewMode;
import app.config.api.ApiConfigs;
import app.core.MainApplication;
import app.core.TestDetailActivity;
import events.Event;
import events.EventBus;
import app.model.event.ToggleToolbarItem;
import app.model.event.ToolbarAction;
import app.model.event.ToolbarCallbackItem;
import app.model.event.ToolbarItem;
import app.network.task.KeyValuePair;
import app.data.random.RandomSource;
import status.SourceFlags;
import status.StatusListener;
import app.data.database.DatabaseHelper;
import app.dialog.alert.DismissListener;
import app.dialog.alert.TwoButtonDialog;
import app.vehicle.ChoiceListener;
import app.vehicle.VehicleDetails;
import app.vehicle.VehicleFinancingDialog;
import app.vehicle.pricing.service.PricingService;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Serves as the listener for toolbars, dialogs, loaders and the token refresh task, so most public
 * methods here are entry points called by fragments, dialogs or tasks rather than by this class
 * itself.
 */
public class Module_MainMenu extends TestDetailActivity implements ModuleParams, ItemChoiceListener, ChoiceListener, VehicleSource, DismissListener, StatusListener, VehicleSelectListener, RefreshTokenTask.RefreshTokenTaskListener {

    /**
     * Footer item whose label switches between Login and Logout; it is assigned in setItems and is
     * null until then, which is why updateLoginItem checks it.
     */
    public ToolbarCallbackItem loginItem = null;
    /**
     * Created in setItems together with loginItem; updateLoginState and both token refresh
     * callbacks do nothing while it is still null.
     */
    public LoginAction loginAction = null;

    public void updateLoginState(boolean loggedIn)
    {
        if(loginAction != null)
        {
            loginAction.updateLoginItem(loggedIn);
        }
    }

    /**
     * Action behind the login item; the account library's current authentication state decides
     * whether a tap starts the login flow or logs the user out.
     */
    public class LoginAction implements ToolbarAction
    {
        public void updateLoginItem(boolean loggedIn)
        {
            if(loginItem != null) {
                loginItem.setText(loggedIn ? "Logout" : "Login");
            }
        }

        @Override
        public void invoke(Object... objects) {
            // Not signed in: the login activity starts with request code 8765, and
            // onActivityResult relabels the item from its result code; the label itself does not
            // change here.
            if (!AccountLibrary.isAuthenticated(getContext())) {
                Intent intent = new Intent(Module_MainMenu.this,LoginFrameActitvity.class);
                // REORDER_TO_FRONT brings an already running login activity forward instead of
                // stacking a second instance.
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

                Module_MainMenu.this.startActivityForResult(intent, 8765);

            }
            else
            {
                SharedPreferences settings;
                SharedPreferences.Editor editor;

                Context context = getContext();
                // Logout clears the in-memory flag first, then removes the stored "Token" entry
                // from the "AccountLibrary" preferences; a failure while editing is only printed,
                // and the label still switches to Login.
                AccountLibrary.authenticated = false;
                try {
                    settings = context.getSharedPreferences("AccountLibrary", Context.MODE_PRIVATE);
                    editor = settings.edit();
                    editor.remove("Token");
                    //Logout user
                    editor.commit();

                } catch (Exception e) {
                    e.printStackTrace();

                }

                updateLoginItem(false);
            }
        }
    };
    /**
     * Main menu which houses all sub-modules
     */

    // ===========================================================
    // Subtypes
    // ===========================================================

    public class HomeAction implements ToolbarAction
    {
        /**
         * Picks the overview page for the current state: 256 in single mode, 1 (compare layout) in
         * compare mode with a parked vehicle, and 1073741824 (bit 30) in compare mode with none,
         * which setModuleFlags turns into the no-vehicle notice. onBackPressed makes the same
         * choice.
         */
        @Override
        public void invoke(Object... args) {
            int flag = 1;

            if(ADACAutodatenbankApplication.instance2.getInstanceMode() == ViewMode.Single)
            {
                flag = 256;
            }
            else if(parkingSlots.countParkedVehicles() > 0)
            {
                flag = 1;
            }
            else
            {
                flag = 1073741824;
            }

            setModuleFlags(flag);

        }
    }

    public class ParkingAction implements ToolbarAction
    {
        /**
         * With all four slots taken, a dialog first asks which parked vehicle to replace, and
         * onItemSelected handles the answer; otherwise the selected vehicle is parked and the
         * visible page is redrawn at once.
         */
        @Override
        public void invoke(Object... args) {

            if(parkingSlots.countParkedVehicles() == 4)
            {
                showReplacementDialog();
            }
            else
            {
                parkingSlots.parkSelectedVehicle();
                refreshCurrentModule();
            }
        }
    }

    public class InfoAction implements ToolbarAction, DismissListener
    {
        /**
         * Builds the info text from a title with a version string, several string resources
         * separated by blank lines and a server line. It shows the text in a one-button dialog
         * with id 1001001.
         */
        @Override
        public void invoke(Object... args) {
            String infoText = getResources().getString(R.string.module__main_menu__info_title) +" v";
            PackageInfo pkgInfo = null;

            try
            {
                Context context = getContext();
                pkgInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            }
            catch (PackageManager.NameNotFoundException e)
            {
            }
            String appVersionString = pkgInfo.versionName;

            int appVersionCode = pkgInfo.versionCode;
            String[] appVersionArray = appVersionString.split(" ");
            String realAppVersionString = appVersionArray[appVersionArray.length-1];

            String renderedCodeString = String.valueOf(appVersionCode);

            String withoutDots = realAppVersionString.replace(".", "");

            renderedCodeString = renderedCodeString.replace(withoutDots, "");

            realAppVersionString += ".";
            realAppVersionString += renderedCodeString;

            infoText += realAppVersionString;

            infoText += "\n\n";
            infoText += getResources().getString(R.string.module__main_menu__info_usability);
            infoText += "\n\n";
            infoText += getResources().getString(R.string.module__main_menu__info_privacy);
            infoText += getResources().getString(R.string.module__main_menu__info_privacy_login);
            infoText += getResources().getString(R.string.module__main_menu__info_privacy_phone);
            infoText += getResources().getString(R.string.module__main_menu__info_privacy_media);
            infoText += getResources().getString(R.string.module__main_menu__info_privacy_wlan);
            infoText += getResources().getString(R.string.module__main_menu__info_privacy_internet);
            infoText += getResources().getString(R.string.module__main_menu__info_imprint);
            infoText += getResources().getString(R.string.module__main_menu__info_legal);

            String webtrekkId = "app";

            // With the id fixed to "app" the server version is 1, and the appended line reads
            // "Server: app; Server-Version:1;"; Locale.GERMANY affects only how %d is formatted.
            int serverVersion = (webtrekkId.equals("appneu") ? 2 : 1);

            infoText += String.format(Locale.GERMANY, "\n\nServer: %s; Server-Version:%d;", webtrekkId, serverVersion);
            TwoButtonDialog dlgInfo = new TwoButtonDialog(true, "Info", infoText, "OK", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The OK button dismisses only while the stored dialog is still this info
                    // dialog, so a dialog shown in between stays open; the reference is cleared
                    // either way.
                    if (currentDialog != null && currentDialogId == 1001001) {
                        currentDialog.dismiss();
                    }
                    currentDialog = null;
                }
            }, null, null, null,null, this);
            // The assignment inside the tag expression stores 1001001 as currentDialogId before
            // showing, and the tag is that same number as text.
            currentDialog = showDialogFragment(dlgInfo, "" + (currentDialogId = 1001001));
        }

        @Override
        public void onDialogDismissed(DialogFragment dialog) {

        }
    }

    public enum DriveMode
    {
        Auto,Eco,None
    }

    // ===========================================================
    // Felder
    // ===========================================================

    public int moduleFlags = 0;
    /**
     * Full-size image overlay, filled and shown by onVehicleSelected and hidden again by a tap on
     * it; a layout may lack it, so the setup code checks for null.
     */
    public ImageView vehicleImage = null;


    /**
     * Fragments created in initZoomView or restored from saved state under the tags
     * "Mod_MainMenu_Header" and "Mod_MainMenu_Footer"; onDestroy nulls them, so nothing may touch
     * them after that.
     */
    public GFPIHeaderToolbarModule headerToolbar = null;
    public ToolbarModule footerToolbar = null;

    public ModuleSelectionPanelModule selectionPanel = null;
    /**
     * Holds the parked vehicles at slot indexes 0 to 3; slot 0 is the vehicle shown in single mode
     * and the one onStatus fills.
     */
    public ModuleGFPIParkingSlot parkingSlots = null;

    /**
     * Target for notices such as the no-vehicle message; onStart looks it up, falling back to the
     * external vehicle label, and clearModules hides it in compare mode.
     */
    public TextView notificationView = null;

    /**
     * Compare layout fragment tagged "Mod_MainMenu_Content1"; showCompareLayout, onResume and
     * onStatus push slot vehicles into it by index.
     */
    public Module_VehicleOverview vehicleOverview = null;
    /**
     * Shows rendered data pages; clearModules hides it and the page-finished callback reveals it,
     * so it only becomes visible once a page has loaded.
     */
    public WebView vehicleDataWebView = null;
    public ProgressBar progressBar = null;

    /**
     * Last module revealed; showCompareLayout sets it to the overview, and refreshCurrentModule
     * returns early while it is null.
     */
    public BaseModule currentModule = null;

    public ViewGroup activityIndicator = null;
    public TextView activityIndicatorMessage = null;

    public View contentSpacer = null;

    /**
     * Set when a VehicleSelected event starts a database load; the next onResume skips rebuilding
     * the page and clears it, leaving the page choice to the loader result.
     */
    public boolean vehicleRequested = false;
    public Object selectedVehicle = null;


    /**
     * Pricing service taken from the application in initZoomView; every page method renders its
     * HTML through it by page number.
     */
    public PricingService requestManager = null;

    /**
     * Last known Configuration orientation; 0 means none is known yet, which makes setToolbar
     * apply the current orientation unconditionally.
     */
    public int orientation = 0;
    /**
     * True while the footer toggle pins the view mode; onOrientationChanged ignores rotations
     * while it is set, and instance state keeps it across restarts.
     */
    public boolean locked = false;

    /**
     * Id of the last dialog shown through the id-as-tag pattern, or -1; because the tag is this
     * number as text, initZoomView can find the dialog again after a restart.
     */
    public int currentDialogId = -1;
    public DialogFragment currentDialog = null;



    // ===========================================================
    // Konstruktoren
    // ===========================================================

    public Module_MainMenu() {
        super();
        vehicleRequested = false;
        selectedVehicle = null;
    }

    /**
     * Static entry used by the login hint button in handleSelection; it forwards to
     * requireAccountLogin, which opens login only past the search threshold and without a
     * signed-in user.
     */
    public static void ensureLogin(Module_MainMenu mainMenu)
    {
        mainMenu.requireAccountLogin();
    }

    /**
     * Called on ParkingSlotChanged events and after parking, so the visible page reflects the new
     * set of vehicles.
     */
    public void refreshCurrentModule() {
        // The overview (flag 1) is rebuilt from the parking slots. A web page is rebuilt by
        // showing the current page flags again.
        if (currentModule==null) {
            return;
        } else if (currentModule.equals(vehicleOverview) && moduleFlags == 1) {
            showCompareLayout();
        } else if (moduleFlags != 0) {
            setModuleFlags(moduleFlags);
            return;
        }
    }


    // ===========================================================
    // Overriden methodes
    // ===========================================================


    @Override
    public NetworkTask createTask(Class<?> meta, Object... arguments) {
        // A plain NetworkTask gets this activity and the application's data store, plus a task id
        // when the first argument is a HashMap holding an Integer under "NWTINFOID_UID"; any other
        // task class goes to the superclass factory.
        NetworkTask request;
        if (meta == NetworkTask.class) {
            request = new NetworkTask(this, app.getDataStore());
            if (arguments != null && arguments.length > 0 && arguments[0] instanceof HashMap) {
                HashMap params = (HashMap) arguments[0];
                if (params.containsKey("NWTINFOID_UID")) {
                    request.assignTaskId((Integer) params.get("NWTINFOID_UID"));
                }
            }
        } else {
            request = super.createTask(meta, arguments);
        }
        return request;
    }

    /**
     * Answers a financing request by asking which parked vehicle to finance; the chosen slot
     * returns through onItemSelected, which starts the financing activity.
     */
    @Override
    public void onFinancingRequested() {
        showFinancingDialog();
    }

    @Override
    public void onDialogDismissed(DialogFragment dialog) {

    }

    /**
     * Drops only the dialog reference; currentDialogId keeps its old value.
     */
    public void onDialogClosed(int dialogId, String tag) {
        currentDialog = null;
    }

    @Override
    public void openInsuranceService() {
        startActivity(new Intent(this, InsuranceServiceActivity.class));
    }

    /**
     * Splits a total of 1 between the content spacer and the parking slots, so weight 0.3 leaves
     * the slots 0.7; without a spacer the slots get the full size. Copying the old params keeps
     * the spacer's other layout settings.
     */
    public final void setContentWeight(float weight) {
        if (contentSpacer != null) {
            ViewGroup.LayoutParams oldParams = contentSpacer.getLayoutParams();
            LinearLayout.LayoutParams newParams = new LinearLayout.LayoutParams(oldParams);
            newParams.weight = weight;
            contentSpacer.setLayoutParams(newParams);
            parkingSlots.resizeSlots(1.0f - weight);
        } else {
            parkingSlots.resizeSlots(1.0f);
        }

    }


    /**
     * Acts only in compare mode. It hides all modules, gives the overview each of the four slot
     * vehicles (null for empty slots), reveals the overview and clears the panel selection. Bit 1
     * is set after clearModules, which resets moduleFlags to 0.
     */
    public void showCompareLayout()
    {
        if (ADACAutodatenbankApplication.instance2.getInstanceMode()!=ViewMode.Compare)
            return;

        clearModules();

        VehicleDetails vehicle = null;
        for (int i=0;i<4;i++)  {
            vehicle = (VehicleDetails) parkingSlots.getVehicle(i);
            vehicleOverview.showVehicle(i, vehicle);
        }
        moduleFlags = moduleFlags | 1;

        revealFragment("Mod_MainMenu_Content1");
        currentModule = vehicleOverview;
        selectionPanel.updateSelection((ModuleSelectionButton)null);
    }

    public void updateSlotVisibility() {
        // Each row pairs a table with its vehicle key column; hasMatchingVehicles matches
        // idmadaten columns on idMadaten and KFZIDLink columns on kfzId.
        String[][] tables = new String[][] {new String[] {"tbl_vehicledata","idmadaten"}, new String[] {"tbl_priceinbuildrange", "idmadaten"}, new String[] {"tbl_crashtest","KFZIDLink"}, new String[] {"tbl_malfunction", "KFZIDLink"}, new String[] {"tbl_recall", "KFZIDLink"}};

        // Maps table index to panel item: tables 0 to 3 enable items 0 to 3 and table 4 enables
        // item 5, while item 4 is enabled along with table 0.
        Map<Integer, Integer> slotTables = new HashMap<Integer, Integer>();
        slotTables.put(0, 0);
        slotTables.put(1,1);
        slotTables.put(2,2);
        slotTables.put(3,3);
        slotTables.put(4, 5);

        // Single mode checks only slot 0; -1 makes hasMatchingVehicles check every parked vehicle,
        // so in compare mode an item lights up when any vehicle has rows.
        int lookupSlotNumber = (ADACAutodatenbankApplication.instance2.getInstanceMode()==ViewMode.Single) ? 0 : -1;

        // Everything is dimmed first, so an item stays dimmed unless its table now has matching
        // rows.
        selectionPanel.dimAllItems();
        for (int i=0;i<tables.length;i++) {
            boolean result = hasMatchingVehicles(lookupSlotNumber, tables[i][0],tables[i][1]);
            if (result) {
                selectionPanel.enableItem(slotTables.get(i));
                if (i==0) {
                    selectionPanel.enableItem(4);
                }
            }
        }
    }

    /**
     * Stores the mode application-wide, records the lock and requests an orientation. Trace:
     * locked single gives 1|7 = 7, locked compare gives 0|6 = 6, and unlocked gives x|0xFFFFFFFF =
     * -1 for either mode.
     */
    public void cacheResult(ViewMode mode, boolean orientationLock)
    {
        ADACAutodatenbankApplication.instance2.setInstanceMode(mode);
        int currentOrientation = (mode == ViewMode.Single) ? 1 : 0;
        this.locked = orientationLock;
        // 7 = sensor portrait, 6 = sensor landscape, -1 = unspecified
        int flag = orientationLock
                ? ((mode == ViewMode.Single)
                ? (currentOrientation | 7)
                : (currentOrientation | 6))
                : (currentOrientation | 0xFFFFFFFF);

        setRequestedOrientation(flag );
    }

    /**
     * Request 215 is the one markStarted reports with the PDF loading message; its result cancels
     * the task and hides the indicator. Any other result is accepted only while the application
     * has a database.
     */
    @Override
    public boolean acceptResult(Integer requestId, Object result) {
        if (requestId==215) {
            cancelPdfTask();
            hideActivityIndicator();
            return true;
        }

        if (ADACAutodatenbankApplication.instance2.getDatabase()==null) {
            return false;
        }
        return true;
    }

    /**
     * Records the orientation, unless locked, so that setToolbar can tell later whether the device
     * has rotated since.
     */
    public void onOrientationChanged(int currentOrientation)
    {
        if (locked) return;
        this.orientation = currentOrientation;
        ViewMode mode = ADACAutodatenbankApplication.instance2.getInstanceMode();

        // Portrait selects single mode and landscape selects compare mode.
        if (currentOrientation == Configuration.ORIENTATION_PORTRAIT) {
            if (mode != ViewMode.Single) {
                cacheResult(ViewMode.Single, false);
                return;
            }
        }
        if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (mode != ViewMode.Compare) {
                cacheResult(ViewMode.Compare,false);
                return;
            }
        }
        // Inconsistent state
        // This point is also reached when the mode already matches the orientation, and then the
        // same mode is applied again. Any orientation other than portrait is treated as compare mode.
        mode = (currentOrientation == Configuration.ORIENTATION_PORTRAIT) ? ViewMode.Single : ViewMode.Compare;
        cacheResult(mode, false);
    }

    public void startVehicleFinancing(int i) {
        // Starts the financing activity for the vehicle in slot i, passing its KFZID, its series
        // id as "ModelID" and a cleaned base price.
        Intent intent = new Intent(this,VehicleFinancingActivity.class);
        VehicleDetails vehicle = (VehicleDetails) parkingSlots.getVehicle(i);
        intent.putExtra("KFZID",vehicle.kfzId);
        intent.putExtra("ModelID", vehicle.seriesId);
        String basePrice = vehicle.salePrice;
        // The database price is looked up only when the vehicle already has a sale price.
        // Otherwise a null base price is passed on.
        if (basePrice!=null) {
            // The vehicle's KFZID is written into the WHERE text; the first row's "verkaufspreis"
            // replaces both the local price and the vehicle's stored sale price.
            List<HashMap<String, Object>> vehicleData = ADACAutodatenbankApplication.instance2.getDatabase().queryRows("tbl_vehicledata", false, new String[] {"`verkaufspreis`"}, "KFZID='" + vehicle.kfzId + "'", null, null, null, null,null);
            if (vehicleData!=null&&vehicleData.size()>0) {
                basePrice = (String)vehicleData.get(0).get("verkaufspreis");
                vehicle.salePrice = basePrice;
            }
            // A row without a price sends "1" instead.
            if (basePrice==null)
                basePrice = "1";

            // Strips separators, currency and spaces: "12.345 €" becomes "12345 €", then "12345 ",
            // then "12345".
            basePrice = basePrice.replace(".","");
            basePrice = basePrice.replace(";","");
            basePrice = basePrice.replace("€","");
            basePrice = basePrice.replace("EUR", "");
            basePrice = basePrice.replace(" ", "");
        }
        intent.putExtra("VehicleBasePrice",basePrice);
        startActivity(intent);
    }

    public void setModuleFlags(int flags)
    {

        // Each page change starts blank: clearModules hides all module fragments and the web view
        // and resets moduleFlags to 0, so the bits set below are the only ones left.
        clearModules();
        String fragmentTag = null;

        // find corresponding fragment tag for flags, if any
        int flagIndex = (int)(Math.log(flags) / Math.log(2));
        if( (flagIndex >= 0) && (flagIndex < ModuleNames.moduleNames.length) )
        {
            fragmentTag = ModuleNames.moduleNames[flagIndex];
        }

        // Unknown flags share the branch with 1 and show the compare layout, and flags becomes 1
        // so the weight and header logic treat them as the overview. 256 and bit 30 show no page,
        // only the no-vehicle notice, 256 only when nothing is parked.
        switch (flags) {
            default:
            case 1:
                showCompareLayout();
                flags = 1;
                break;
            case 2:
                showVehicleNamePage();
                break;
            case 4:
                showModelHtml();
                break;
            case 8:
                showPriceHtml();
                break;
            case 16:
                showKfzIdPage();
                break;
            case 64:
                showVehicleIdPage();
                break;
            case 256:
                if(parkingSlots.countParkedVehicles() <= 0)
                {
                    String message = getResources().getString(R.string.module__main_menu__novehiclenotification);
                    showNotification(message);
                }
                break;
            case 1073741824:
                String message = getResources().getString(R.string.module__main_menu__novehiclenotification);
                showNotification(message);
                break;
        }

        // In compare mode, data pages (flags above 1) give the content spacer a resource fraction
        // and shrink the slots, while the overview gives the slots the whole area.
        if (ADACAutodatenbankApplication.instance2.getInstanceMode()==ViewMode.Compare) {
            float weight;
            if (flags > 1) {
                TypedValue value = new TypedValue();
                getResources().getValue(R.fraction.module__main_menu__content_spacer_weight, value, true);
                weight = value.getFloat();
            } else {
                weight = 0.0f;
            }
            setContentWeight(weight);
        }
        moduleFlags = moduleFlags | Math.max(1, flags);

        // Single mode on a data page, meaning none of bits 1, 256 and 30 is set, hides the main
        // interface container and adds a back button running HomeAction, created only once; every
        // other case removes the button and shows the container.
        boolean singleOverview = (flags & (1 | 256 | 0x40000000)) == 0 && ADACAutodatenbankApplication.instance2.getInstanceMode() == ViewMode.Single;
        if(singleOverview)
        {
            if(this.headerToolbar.actionView == null)
            {
                SelectionButton button = new SelectionButton(this, "Zurück", new HomeAction());
                this.headerToolbar.setActionView(button);
            }

            ViewGroup header = (ViewGroup)findViewById(R.id.module__main_menu__main_interface_container);
            if(header != null)
            {
                header.setVisibility(View.INVISIBLE);
            }
        }
        else
        {
            this.headerToolbar.setActionView((SelectionButton)null);
            ViewGroup header = (ViewGroup)findViewById(R.id.module__main_menu__main_interface_container);
            if(header != null)
            {
                header.setVisibility(View.VISIBLE);
            }
        }

        // Revealed last, once the module state is set; a tag left null by the range check is
        // passed on as null.
        revealFragment(fragmentTag);
    }

    /**
     * Back press steps: close an open dialog, else cancel a running PDF task, else on an overview
     * state (moduleFlags 0, 1 or above 64, such as 256 or bit 30) ask about leaving the app, else
     * go from a data page to the overview HomeAction would pick.
     */
    @Override
    public void onBackPressed() {
        if (currentDialog != null && currentDialog.getDialog() != null) {
            currentDialog.dismiss();
            currentDialog = null;
            currentDialogId = -1;
        } else if (pdfTask != null) {
            cancelPdfTask();
        } else if (((moduleFlags <= 1) || (moduleFlags > 64))) {
            String message = "Möchten Sie die Beispielclub Gebrauchtwagen-App verlassen?";
            // The exit dialog has id 1001005; its "Nein" button dismisses only while that id is
            // still current, and "Ja" finishes the activity.
            currentDialog = showDialogFragment(new TwoButtonDialog(true, "App verlassen?", message, "Ja", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            }, null, null, "Nein", new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (Module_MainMenu.this.currentDialog != null && Module_MainMenu.this.currentDialogId == 1001005) {
                        Module_MainMenu.this.currentDialog.dismiss();
                    }
                    currentDialog = null;
                }
            },this), ""+(currentDialogId = 1001005));
        }
        else
        {
            int mode = 1;
            if(ADACAutodatenbankApplication.instance2.getInstanceMode() == ViewMode.Single)
            {
                mode = 256;
            }
            else if(parkingSlots.countParkedVehicles() <= 0)
            {
                mode = 1073741824;
            }

            setModuleFlags(mode);
            return;
        }
    }

    /**
     * Clears the pricing service state and drops view and fragment references; toolbar listeners
     * are cleared before the toolbars are nulled so the fragments stop pointing back at this
     * activity.
     */
    @Override
    public void onDestroy() {

        if (requestManager!=null)
            requestManager.clearState();
        requestManager = null;

        currentModule = null;
        activityIndicator = null;

        contentSpacer = null;

        headerToolbar.listener = null;
        headerToolbar = null;
        footerToolbar.listener = null;
        footerToolbar = null;
        selectionPanel = null;

        notificationView = null;
        vehicleOverview = null;
        vehicleDataWebView = null;

        parkingSlots = null;

        super.onDestroy();
    }

    /**
     * Only dialog 1001004 loses its reference on pause; the id is kept, so initZoomView can
     * reattach the restored dialog after a restart.
     */
    @Override
    public void onPause() {
        if (currentDialogId != 1001004) {
        } else {
            currentDialog = null;
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        int currentMode = moduleFlags;

        // Single mode routes slot 0's display to the external label and price button in the layout
        // and hides its own label by setting its height to 0; this happens only when all three
        // views exist.
        if (ADACAutodatenbankApplication.instance2.getInstanceMode() == ViewMode.Single) {
            if (notificationView == null) {
                notificationView =  (TextView) findViewById(R.id.module__main_menu__selected_vehicle__external_label);
            }

            Button priceButton = (Button) findViewById(R.id.module__main_menu__selected_vehicle__external_label_additional);
            GFPIVehicleDisplayModule mainSlot = (GFPIVehicleDisplayModule) parkingSlots.getSlot(0);

            if (mainSlot != null) {
                if (notificationView != null && priceButton != null) {
                    mainSlot.secondaryLabel = notificationView;
                    mainSlot.label.setHeight(0);
                    mainSlot.priceButton = priceButton;
                }
            }

            // The overview flag differs by mode, so a flag kept from the other mode is translated:
            // 1 becomes 256 in single mode and 256 becomes 1 in compare mode.
            if (currentMode == 1) {
                moduleFlags = 256;
                currentMode = 256;
            }
        } else {
            if (currentMode == 256) {
                moduleFlags = 1;
                currentMode = 1;
            }
        }

        // With no parked vehicle the page is forced to the no-vehicle state, bit 30 in compare
        // mode or 256 in single mode; otherwise the overview is refilled and panel items are
        // re-enabled from the database.
        selectionPanel.dimAllItems();
        if (parkingSlots.countParkedVehicles()>0) {
            if (vehicleOverview!=null) {
                if (ADACAutodatenbankApplication.instance2.getInstanceMode()==ViewMode.Compare) {
                    VehicleDetails vehicle = null;
                    for (int i=0;i<4;i++){
                        vehicle = (VehicleDetails) parkingSlots.getVehicle(i);
                        vehicleOverview.showVehicle(i,vehicle);
                    }
                }
            }
            updateSlotVisibility();
        } else  {
            if (ADACAutodatenbankApplication.instance2.getInstanceMode()!=ViewMode.Single)
                currentMode = 1073741824;
            else {
                currentMode = 256;
            }
        }
        // The page is rebuilt only when no vehicle load is pending. The panel index is the bit
        // position minus one, so a flag of 2^k selects item k-1 and flag 1 selects nothing, as
        // does any index past the item array.
        if (!vehicleRequested) {
            setModuleFlags(currentMode);
            int flagToIndex = (int) (Math.log(currentMode)/Math.log(2)) - 1;
            ModuleSelectionButton selectionButton =  null;
            ModuleSelectionButton[] selectionItems = this.selectionPanel.selectorItems;
            if(selectionItems != null && flagToIndex > -1 && flagToIndex < selectionItems.length)
            {
                selectionButton = selectionItems[flagToIndex];
            }
            selectionPanel.updateSelection(selectionButton);
        } else {
            vehicleRequested = false;
        }
    }

    @Override
    public void onStop() {
        // Closes the application database each time the activity stops.
        ADACAutodatenbankApplication.instance2.getDatabase().closeDatabase();
        super.onStop();
    }

    /**
     * Compare mode reveals the selection panel (Content0) and hides the notice; in both modes
     * every module fragment and the web view are hidden and moduleFlags drops to 0, so callers set
     * their flag bits afterwards.
     */
    public void clearModules() {
        if (ADACAutodatenbankApplication.instance2.getInstanceMode()==ViewMode.Compare) {
            revealFragment("Mod_MainMenu_Content0");
            notificationView.setVisibility(View.INVISIBLE);
        }
        hideFragmentByTag("Mod_MainMenu_Content1");
        hideFragmentByTag("Mod_VehicleData");
        hideFragmentByTag("Mod_Crashtest");
        hideFragmentByTag("Mod_ExpenseData");
        hideFragmentByTag("Mod_Malfunction");
        hideFragmentByTag("Mod_Recall");

        vehicleDataWebView.setVisibility(View.GONE);

        moduleFlags = 0;
    }

    /**
     * Renders page 110 for slot 0 in single mode or 111 for all parked vehicles in compare mode,
     * each keyed by kfzId.
     */
    public void showKfzIdPage() {
        int flag = -1;
        String[] meta = null;
        int numberOfVehicles = 0;
        if (ADACAutodatenbankApplication.instance2.getInstanceMode()==ViewMode.Single) {
            flag = 110;
            numberOfVehicles = 1;
        } else {
            flag = 111;
            // The count bounds a read of slots 0 up to count minus 1, so this relies on parked
            // vehicles filling the lowest slots.
            numberOfVehicles = (int)parkingSlots.countParkedVehicles();
        }
        meta = new String[numberOfVehicles];

        for (int i=0;i<meta.length;i++) {
            meta[i] = ((VehicleDetails)parkingSlots.getVehicle(i)).kfzId;
            if (ADACAutodatenbankApplication.instance2.getInstanceMode() == ViewMode.Single)
                break;
        }

        String html = requestManager.render(flag, meta, null);

        boolean isSingle = (ADACAutodatenbankApplication.instance2.getInstanceMode()==ViewMode.Single);

        // Single mode prepends an info block for slot 0's vehicle; the result is wrapped into a
        // full page and loaded, with the progress bar showing until loading ends.
        if (isSingle) {
            String basePriceHtml = WebtrekkHelper.buildVehicleInfoHtml(parkingSlots.getVehicle(0));
            html = basePriceHtml + html;
        }
        html = WebtrekkHelper.buildHtmlPage(html);
        loadHtml(html);
    }

    /**
     * Same pattern as showKfzIdPage with pages 112 (single) and 113 (compare), also keyed by
     * kfzId.
     */
    public void showVehicleIdPage() {
        int flag = -1;
        String[] meta = null;
        int numberOfVehicles = 0;
        if (ADACAutodatenbankApplication.instance2.getInstanceMode()==ViewMode.Single) {
            flag = 112;
            numberOfVehicles = 1;
        } else {
            flag = 113;
            numberOfVehicles = (int)parkingSlots.countParkedVehicles();
        }
        meta = new String[numberOfVehicles];

        for (int i=0;i<meta.length;i++) {
            meta[i] = ((VehicleDetails)parkingSlots.getVehicle(i)).kfzId;
            if (ADACAutodatenbankApplication.instance2.getInstanceMode() == ViewMode.Single)
                break;
        }

        String html = requestManager.render(flag, meta, null);

        boolean isSingle = (ADACAutodatenbankApplication.instance2.getInstanceMode()==ViewMode.Single);

        if (isSingle) {
            String basePriceHtml = WebtrekkHelper.buildVehicleInfoHtml(parkingSlots.getVehicle(0));
            html = basePriceHtml + html;
        }
        html = WebtrekkHelper.buildHtmlPage(html);
        loadHtml(html);
    }

    /**
     * Unlike the other pages, an empty parking area switches to the no-vehicle state, and empty
     * slots are skipped rather than read; ids are idMadaten and the pages are 100 or 101.
     */
    public void showVehicleNamePage() {
        if (parkingSlots.countParkedVehicles()<=0) {
            setModuleFlags(0x40000000);
            return;
        }

        LinkedList<String> list = new LinkedList<String>();
        for (int i=0;i<4;i++) {
            VehicleDetails vehicle = (VehicleDetails)parkingSlots.getVehicle(i);
            if (vehicle!=null)
                list.add(vehicle.idMadaten);
            if (ADACAutodatenbankApplication.instance2.getInstanceMode() == ViewMode.Single)
                break;
        }
        String[] meta = new String[list.size()];
        list.toArray(meta);

        boolean isSingle = (ADACAutodatenbankApplication.instance2.getInstanceMode()==ViewMode.Single);
        int flag = isSingle ? 100 : 101;


        String html = requestManager.render(flag, meta, null);

        if (isSingle) {
            String basePriceHtml = WebtrekkHelper.buildVehicleInfoHtml(parkingSlots.getVehicle(0));
            html = basePriceHtml + html;
        }
        html = WebtrekkHelper.buildHtmlPage(html);
        loadHtml(html);
    }

    /**
     * Pages 106 and 107 keyed by kfzId, with a filter of zeros, one per vehicle; no single-mode
     * break is needed because the array already has length 1 there.
     */
    public void showPriceHtml() {
        int flag = -1;
        String[] meta = null;
        int numberOfVehicles = 0;
        if (ADACAutodatenbankApplication.instance2.getInstanceMode()==ViewMode.Single) {
            flag = 106;
            numberOfVehicles = 1;
        } else {
            flag = 107;
            numberOfVehicles = (int)parkingSlots.countParkedVehicles();
        }
        int[] filter = new int[numberOfVehicles];
        meta = new String[numberOfVehicles];

        for (int i=0;i<meta.length;i++) {
            filter[i] = 0;
            meta[i] = ((VehicleDetails)parkingSlots.getVehicle(i)).kfzId;
        }

        String html = requestManager.render(flag, meta, filter);

        boolean isSingle = (ADACAutodatenbankApplication.instance2.getInstanceMode()==ViewMode.Single);

        if (isSingle) {
            String basePriceHtml = WebtrekkHelper.buildVehicleInfoHtml(parkingSlots.getVehicle(0));
            html = basePriceHtml + html;
        }

        html = WebtrekkHelper.buildHtmlPage(html);
        loadHtml(html);
    }

    /**
     * Pages 108 and 109, keyed by idMadaten instead of kfzId.
     */
    public void showModelHtml() {
        int flag = -1;
        String[] meta = null;
        int numberOfVehicles = 0;
        if (ADACAutodatenbankApplication.instance2.getInstanceMode()==ViewMode.Single) {
            flag = 108;
            numberOfVehicles = 1;
        } else {
            flag = 109;
            numberOfVehicles = (int)parkingSlots.countParkedVehicles();
        }
        meta = new String[numberOfVehicles];

        for (int i=0;i<meta.length;i++) {
            meta[i] = ((VehicleDetails)parkingSlots.getVehicle(i)).idMadaten;
            if (ADACAutodatenbankApplication.instance2.getInstanceMode() == ViewMode.Single)
                break;
        }

        String html = requestManager.render(flag, meta, null);

        boolean isSingle = (ADACAutodatenbankApplication.instance2.getInstanceMode()==ViewMode.Single);

        if (isSingle) {
            String basePriceHtml = WebtrekkHelper.buildVehicleInfoHtml(parkingSlots.getVehicle(0));
            html = basePriceHtml + html;
        }

        html = WebtrekkHelper.buildHtmlPage(html);
        loadHtml(html);
    }

    /**
     * Uses an empty base and history URL with UTF-8 text; the progress bar stays until
     * onPageFinished, set up in initZoomView, hides it and shows the web view.
     */
    public final void loadHtml(String html) {
        progressBar.setVisibility(View.VISIBLE);
        vehicleDataWebView.loadDataWithBaseURL("", html, "text/html", "utf-8", "");
    }

    // ===========================================================
    // Methoden
    // ===========================================================

    @Override
    public void initZoomView(Bundle savedInstanceState) {
        super.initZoomView(savedInstanceState);
        // The active API configuration goes into the account library's static settings before the
        // token refresh starts; the task runs on the thread pool and reports to
        // refreshTokenTaskSuccessful or refreshTokenTaskFailed, which relabel the login item.
        AccountLibrary.webserviceUrl = ApiConfigs.active.url;
        AccountLibrary.clientId = ApiConfigs.active.clientId;
        AccountLibrary.clientSecret = ApiConfigs.active.clientSecret;
        AccountLibrary.debugMode = ApiConfigs.active.debug;
        AccountLibrary.appContentId = getResources().getString(R.string.webtrekk_appcontentid);
        RefreshTokenTask task = new RefreshTokenTask(this);
        task.mListener = this;
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);

        // 132894 is also the priority() value and the id this activity uses for its own events in
        // matches and setupTouchListener.
        this.requestUid = 132894;
        requestManager = ADACAutodatenbankApplication.instance2.getPricingService();
        ModeDialog resultData  = null;
        // First start builds the toolbars, panel, parking slots and overview and adds them under
        // fixed tags, giving panel and slots the footer's layout map. After a restart the same
        // tags fetch the fragments that onSaveInstanceState stored.
        if (savedInstanceState == null) {
            HashMap<String, Object> headerContainer = new HashMap<String, Object>();
            headerContainer.put("1", R.layout.module__main_menu__action_bar);
            headerToolbar = new GFPIHeaderToolbarModule(this, 3599, headerContainer);

            HashMap<String, Object> footerContainer = new HashMap<String, Object>();
            footerContainer.put("1", R.layout.module__main_menu__tool_bar);
            footerToolbar = new ToolbarModule(this, 3600, footerContainer);


            selectionPanel = new ModuleSelectionPanelModule(footerContainer);
            parkingSlots = new ModuleGFPIParkingSlot(3602, footerContainer);

            vehicleOverview = new Module_VehicleOverview(this, 3604, null);

            showFragment("Mod_MainMenu_Header", headerToolbar, R.id.module__main_menu__action_bar_container);
            showFragment("Mod_MainMenu_Footer", footerToolbar, R.id.module__main_menu__tool_bar);

            showFragment("Mod_MainMenu_Content0", selectionPanel, R.id.module__main_menu__module_selector_panel__fragment_container);
            showFragment("Mod_MainMenu_Content3",parkingSlots,R.id.module__main_menu__parking_slots_container);

            showFragment("Mod_MainMenu_Content1", vehicleOverview, R.id.module__main_menu__module_fragment_container_vehicleoverview);
        } else {
            headerToolbar = (GFPIHeaderToolbarModule)getSupportFragmentManager().getFragment(savedInstanceState, "Mod_MainMenu_Header");
            headerToolbar.listener = this;

            footerToolbar = (ToolbarModule)getSupportFragmentManager().getFragment(savedInstanceState, "Mod_MainMenu_Footer");
            footerToolbar.listener = this;
            selectionPanel = (ModuleSelectionPanelModule)getSupportFragmentManager().getFragment(savedInstanceState, "Mod_MainMenu_Content0");
            parkingSlots = (ModuleGFPIParkingSlot)getSupportFragmentManager().getFragment(savedInstanceState, "Mod_MainMenu_Content3");
            vehicleOverview = (Module_VehicleOverview)getSupportFragmentManager().getFragment(savedInstanceState, "Mod_MainMenu_Content1");
            // The restored fields mirror the keys written in onSaveInstanceState; toolbar
            // listeners are set once more after restoreState.
            vehicleOverview.applyParams((ModuleParams) this);
            currentDialogId = savedInstanceState.getInt("BundleId_CurrentDlgId");
            locked = savedInstanceState.getBoolean("Mod_MainMenu_Lock");
            orientation = savedInstanceState.getInt("Mod_MainMenu_Orientation");
            moduleFlags = savedInstanceState.getInt("BundleID_ModuleFlags");
            vehicleRequested = savedInstanceState.getBoolean("VehicleRequested");

            fragmentManager.restoreState(savedInstanceState, getSupportFragmentManager(), this);
            headerToolbar.listener = this;
            footerToolbar.listener = this;
            // A dialog restored by the framework has no link to this activity; the one whose tag
            // matches the saved dialog id gets this activity back as its vehicle source.
            switch (currentDialogId) {
                case 1001003:
                    VehicleSelectorDialog dialog = (VehicleSelectorDialog) getSupportFragmentManager().findFragmentByTag("1001003");
                    if (dialog != null)
                        dialog.vehicleSource = this;
                    break;
                case 1001004:
                    VehicleTestDialog testDialog = (VehicleTestDialog) getSupportFragmentManager().findFragmentByTag("1001004");
                    if (testDialog != null)
                        testDialog.vehicleSource = this;
                    break;
                default:
                    break;
            }
        }

        vehicleDataWebView = (WebView) findViewById(R.id.module__main_menu__module_fragment_container_vehicledata);
        // JavaScript is enabled and the default font size is parsed from a string resource, which
        // must hold a plain integer. The view starts hidden and appears, with a transparent
        // background, when a page finishes loading.
        vehicleDataWebView.getSettings().setJavaScriptEnabled(true);

        String fontSizeStr = getResources().getString(R.string.module__main_menu__module_fragment_container_vehicledata_defaultFontSize);
        vehicleDataWebView.getSettings().setDefaultFontSize(Integer.parseInt(fontSizeStr));
        vehicleDataWebView.setVisibility(View.GONE);
        vehicleDataWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                progressBar.setVisibility(View.GONE);
                vehicleDataWebView.setVisibility(View.VISIBLE);
                vehicleDataWebView.setBackgroundColor(Color.TRANSPARENT);
            }
        });

        progressBar = (ProgressBar) findViewById(R.id.module__main_menu__module_fragment_vehicledataprogressbar);
        progressBar.setVisibility(View.GONE);

        this.vehicleImage = (ImageView) findViewById(R.id.module__main_menu__vehicle_image_zoom_container);
        if (vehicleImage!=null)
            vehicleImage.setVisibility(View.GONE);

        parkingSlots.parkingSlotHelper = this;

        // The rating prompt runs only while the debug flag is false and sets it to true at the
        // end, so later calls skip it while the flag stays set. Launch count, reminder type and
        // version come from key rows in tbl_system; unparsable numbers count as 0.
        if (!MainApplication.DebugFlags.debug) {
            MainApplication context = (MainApplication) getApplicationContext();
            List<HashMap<String, Object>> dbData = MainApplication.instance.getDatabase().queryRows("tbl_system", false, new String[]{"`Key`", "`Value`"}, null, null, null, null, null, null);
            int launches = 0;
            int reminder = 0;
            if (dbData != null) {
                String ratingVersion = null;
                for (HashMap<String, Object> row : dbData) {
                    if (((String) row.get("Key")).equals("Rating_NumLaunches")) {
                        String val = (String) row.get("Value");
                        try {
                            launches = Integer.parseInt(val);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                            launches = 0;
                        }
                    } else if (((String) row.get("Key")).equals("Rating_ReminderType")) {
                        String val = (String) row.get("Value");
                        try {
                            reminder = Integer.parseInt(val);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                            reminder = 0;
                        }
                    } else if (((String) row.get("Key")).equals("Rating_Version")) {
                        ratingVersion = (String) row.get("Value");
                    }
                }
                // When the query returned a list, the stored launch count is incremented, and an
                // empty list still gives a record, with a null version, that counts this launch as
                // 1; with no list a fresh record starts at 0 with the current version name.
                resultData = new ModeDialog(launches, reminder, ratingVersion);
                dbData.clear();
            }
            if (resultData == null) {
                resultData = new ModeDialog(0, 0, context.getScreenInfo().getVersionName());
            } else {
                resultData.launches++;
            }

            boolean rating = false;
            // Prompts on every third launch while the reminder type is below 2: a stored 5 becomes
            // 6, and 6 % 3 == 0 shows the dialog. Its three buttons get the record; here the state
            // is saved only when no dialog is shown.
            if (resultData.launches > 0 && resultData.launches % 3 == 0 && resultData.reminderType < 2) {
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
                StringBuilder sbMessage = new StringBuilder();
                sbMessage.append("Herzlich willkommen bei der Beispielclub ");
                sbMessage.append("Gebrauchtwagen");
                sbMessage.append(" APP.\nWenn Ihnen diese App gefällt würden wir uns über eine positive Bewertung sehr freuen.");
                dialogBuilder.setMessage(sbMessage.toString());
                dialogBuilder.setPositiveButton("Jetzt", new MarketLinkClickListener(resultData, this));
                dialogBuilder.setNeutralButton("Später", new SingleModeClickListener(resultData));
                dialogBuilder.setNegativeButton("Nie", new CompareModeClickListener(resultData));
                dialogBuilder.create().show();
            } else {
                rating = true;
            }

            MainApplication.DebugFlags.debug = true;
            if (rating)
                WebtrekkHelper.saveRatingState(resultData);
        }
    }

    /**
     * Hides the activity indicator before the superclass cancels the PDF task.
     */
    @Override
    public void cancelPdfTask() {
        hideActivityIndicator();
        super.cancelPdfTask();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 8765 is the request code of both login starters; RESULT_OK relabels the item to Logout,
        // any other result to Login.
        if(requestCode == 8765)
        {
            this.updateLoginState(resultCode == Activity.RESULT_OK);
        }
    }

    @Override
    public int getLayoutOverride() {
        return R.layout.module__main_menu__activity_layout;
    }

    @Override
    public int priority() {
        return 132894;
    }

    /**
     * Selections 1 to 4 open pages 2, 4, 8 and 16, 6 opens page 64, 5 shows the financing
     * fragment, 0 shows the search-related dialog, and any other value does nothing.
     */
    public void handleSelection(int selection) {
        try {
            DialogFragment dialog;
            String tag;
            switch (selection) {
                case 0:
                    // Selection 0 is blocked for users who are not signed in and have passed the
                    // search threshold; they get a hint whose first button opens login and whose
                    // second just closes it.
                    if (!AccountLibrary.isAuthenticated(getContext()) && Module_VehicleSearch.exceedsSearchThreshold())
                    {

                        currentDialog = new TwoButtonDialog(
                                true,
                                "Hinweis",
                                "Die Berechnung der Gebrauchtwagenpreise ist eine Leistung für Beispielclub Mitglieder.\n" +
                                                "Leider können deswegen keine weiteren " +
                                                "Suchvorgänge ohne Anmeldung mehr " +
                                                "durchgeführt werden.\nBitte melden Sie sich zur " +
                                                "Berechnung weiterer Fahrzeuge mit Ihrer " +
                                                "Beispielclub-Mitgliedsnummer oder E-Mail-Adresse an."
                                ,
                                "Zum Login",
                                new View.OnClickListener()
                                {
                                    @Override
                                    public void onClick(View view) {
                                        Module_MainMenu.ensureLogin(Module_MainMenu.this);
                                        currentDialog.dismiss();
                                    }
                                },
                                null,
                                null,
                                "Abbrechen",
                                new View.OnClickListener()
                                {
                                    @Override
                                    public void onClick(View view)
                                    {
                                        currentDialog.dismiss();
                                    }
                                },
                                this
                        );
                        // This hint is stored in currentDialog so its buttons can dismiss it; the
                        // other dialogs shown here leave currentDialog unchanged.
                        dialog = currentDialog;
                        tag = "NoFurtherSearchesAllowedDialog";
                        break;
                    }

                    dialog = new VehicleFinancingDialog(this);
                    tag = "1001007";
                    break;
                case 1:
                    setModuleFlags(2);
                    return;
                case 2:
                    setModuleFlags(4);
                    return;
                case 3:
                    setModuleFlags(8);
                    return;
                case 4:
                    setModuleFlags(16);
                    return;
                case 5:
                    dialog = new FinancingDialogFragment(this);
                    tag = "1001002";
                    break;
                case 6:
                    setModuleFlags(64);
                    return;
                default:
                    return;
            }

            showDialogFragment(dialog, tag);
        } catch (NumberFormatException nfe) {
            nfe.printStackTrace();
        }
    }

    /**
     * Does nothing when the layout had no notification view.
     */
    public void showNotification(String text)
    {
        if(notificationView != null)
        {
            notificationView.setText(text);
            notificationView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only fragments attached under their tags are stored, since putFragment needs an attached
     * fragment; initZoomView reads them and the plain fields back under the same keys.
     */
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        if (getSupportFragmentManager().findFragmentByTag("Mod_MainMenu_Header") != null) {
            getSupportFragmentManager().putFragment(savedInstanceState, "Mod_MainMenu_Header", headerToolbar);
        }
        if (getSupportFragmentManager().findFragmentByTag("Mod_MainMenu_Footer")!=null) {
            getSupportFragmentManager().putFragment(savedInstanceState,"Mod_MainMenu_Footer",footerToolbar);
        }
        if (getSupportFragmentManager().findFragmentByTag("Mod_MainMenu_Content0")!=null) {
            getSupportFragmentManager().putFragment(savedInstanceState,"Mod_MainMenu_Content0",selectionPanel);
        }
        if (getSupportFragmentManager().findFragmentByTag("Mod_MainMenu_Content3")!=null) {
            getSupportFragmentManager().putFragment(savedInstanceState,"Mod_MainMenu_Content3",parkingSlots);
        }
        if (getSupportFragmentManager().findFragmentByTag("Mod_MainMenu_Content1")!=null) {
            getSupportFragmentManager().putFragment(savedInstanceState,"Mod_MainMenu_Content1",vehicleOverview);
        }
        savedInstanceState.putBoolean("Mod_MainMenu_Lock",locked);
        savedInstanceState.putInt("Mod_MainMenu_Orientation", orientation);
        savedInstanceState.putInt("BundleID_ModuleFlags", moduleFlags);
        savedInstanceState.putInt("BundleId_CurrentDlgId", currentDialogId);
        savedInstanceState.putBoolean("VehicleRequested", vehicleRequested);
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Layouts differ: without a notification view, the external vehicle label is used for
        // notices.
        notificationView = (TextView) findViewById(R.id.module__main_menu__notification_module);
        if(notificationView == null)
        {
            notificationView = (TextView) findViewById(R.id.module__main_menu__selected_vehicle__external_label);
        }

        // Views looked up here may be absent in a given layout; setContentWeight and
        // hideActivityIndicator check for null.
        contentSpacer = findViewById(R.id.module__main_menu__selected_vehicle__content_spacer);
        activityIndicator = (ViewGroup) findViewById(R.id.module__main_menu__activity_indicator);
        activityIndicatorMessage = (TextView) findViewById(R.id.module__main_menu__activity_indicator_message);

        vehicleImage = (ImageView)findViewById(R.id.module__main_menu__vehicle_image_zoom_container);
    }

    /**
     * Shows the zoom view and turns on the event helper overlay so its touch listener sees outside
     * touches; hideFloatingMenu reverses both.
     */
    public void showFloatingMenu() {
        setEventHelperEnabled(true);
        zoomView.show();
    }

    public void hideFloatingMenu() {
        setEventHelperEnabled(false);
        zoomView.hide();
    }

    // Checks whether the given table holds rows for the parked vehicle(s); a negative slot number checks all slots
    public boolean hasMatchingVehicles(int slotNumber, String tablename, String field)
    {
        // A slot number above the parked count returns false at once.
        if (slotNumber>parkingSlots.countParkedVehicles()) return false;
        String vehicles = "";
        // vehicle ids are passed as selection arguments
        List<String> vehicleIds = new LinkedList<String>();
        // The all-slots case adds one "?" per non-null vehicle, comma separated: three parked
        // vehicles with field KFZIDLink give "KFZIDLink IN (?,?,?)" with their three kfzIds as
        // arguments, so the ids stay out of the SQL text.
        if (slotNumber<0) {
            for(int i = 0; i < parkingSlots.countParkedVehicles(); ++i)
            {
                VehicleDetails vehicle = (VehicleDetails)parkingSlots.getVehicle(i);
                if(vehicle != null)
                {
                    vehicles += "?";
                    // Tables keyed by idmadaten are matched on idMadaten. All other tables are
                    // matched on kfzId.
                    vehicleIds.add(String.valueOf(field.equalsIgnoreCase("idmadaten") ? vehicle.idMadaten : vehicle.kfzId));

                    if(i + 1 != parkingSlots.countParkedVehicles())
                    {
                        vehicles += ",";
                    }
                }
            }
        } else {
            VehicleDetails vehicle = (VehicleDetails)parkingSlots.getVehicle(slotNumber);
            if(vehicle != null)
            {
                vehicles += "?";
                vehicleIds.add(String.valueOf(field.equalsIgnoreCase("idmadaten") ? vehicle.idMadaten : vehicle.kfzId));
            }
        }
        DatabaseHelper db = ADACAutodatenbankApplication.instance2.getDatabase();
        String selection = field + " IN (" + vehicles + ")";
        db.getDatabase();
        // queryNumEntries counts matching rows; any count above zero means the table holds data
        // for these vehicles.
        long result = DatabaseUtils.queryNumEntries(db.getDatabase(), tablename, selection, vehicleIds.toArray(new String[vehicleIds.size()]));

        return result > 0;

    }

    /**
     * The helper view must exist in the layout; it becomes clickable, focusable and visible only
     * while enabled.
     */
    public final void setEventHelperEnabled(boolean status)
    {
        ViewGroup helper = (ViewGroup)findViewById(R.id.module__main_menu__event_helper);
        helper.setClickable(status);
        helper.setFocusable(status);
        helper.setFocusableInTouchMode(status);
        helper.setVisibility((status ? View.VISIBLE : View.INVISIBLE));
    }

    /**
     * Dispatches by message text; only SelectorTriggered reports the event as handled, and every
     * other message returns false even when acted on. A SelectorTriggered payload that is not an
     * Integer is ignored.
     */
    @Override
    public boolean matches(Event event) {
        boolean result = false;
        if ("SelectorTriggered".equals(event.message)) {
            try {
                handleSelection((Integer) event.payload);
            } catch (ClassCastException cce) {
                // ignore
            }
            result = true;
        } else if (event.message.equalsIgnoreCase("VehicleSelected")) {
            // Marks a load as pending so onResume leaves the page alone, posts the id to the bus,
            // then reads it back from this activity's queue (id 132894). The last matching event
            // supplies the kfzId for loader 1, whose result arrives in onStatus with code 1.
            vehicleRequested = true;
            selectedVehicle = event.payload;
            Event newEvent = new Event(132894, 132894, "KFZID_VehicleDataLoad_Storage", selectedVehicle);
            EventBus.getInstance().dispatch(newEvent, true);
            if (vehicleRequested) {
                VehicleDataDbHandler query = (VehicleDataDbHandler) ADACAutodatenbankApplication.instance2.getAppComponent();
                EventBus bus = EventBus.getInstance();
                List<Event> eventQueue = null;
                if(bus.rules.containsKey(132894))
                {
                   eventQueue = bus.queues.get(Integer.valueOf(132894));
                }


                Event filterEvent = null;
                for(Event e : eventQueue)
                {
                    if(e.message.equalsIgnoreCase("KFZID_VehicleDataLoad_Storage"))
                    {
                        filterEvent = e;
                    }
                }

                if (filterEvent!=null) {
                    String kfzId = (String) filterEvent.payload;
                    query.createLoader(SourceFlags.GSW, this, 1, kfzId);
                }
            }
        } else if (event.message.equalsIgnoreCase("FloatingMenuVisible")) {
            showFloatingMenu();
        } else if (event.message.equalsIgnoreCase("DeactivateEventHelper") || event.message.equalsIgnoreCase("OutsideTouchConfirmed")) {
            hideFloatingMenu();
        } else if (event.message.equalsIgnoreCase("InsideTouch")) {
            ((ViewGroup) findViewById(R.id.module__main_menu__root)).dispatchTouchEvent((MotionEvent) event.payload);
        }else if (event.message.equals("ParkingSlotChanged")) {
            // A slot change redraws the current page and rechecks which panel items have data.
            refreshCurrentModule();
            updateSlotVisibility();
        }

        return result;
    }

    /**
     * Handles loader results: code 1 carries vehicle rows, and codes 2, 5, 6 and 7 only enable
     * panel items 1, 2, 3 and 5.
     */
    @Override
    public void onStatus(int statusCode, Object callback, Object[] meta) {
        SourceFlags type = SourceFlags.GSW;
        VehicleDetails vehicle = null;
        int vehicleIndex = -1;
        boolean updateUi = false;
        switch (statusCode) {
            case 1:
                updateUi = true;
                VehicleDataDbHandler query = (VehicleDataDbHandler) app.getAppComponent();
                List<HashMap<String, Object>> vehicleList = (List<HashMap<String, Object>>) callback;
                vehicle = new VehicleDetails();
                // Only the first row is read. The display name is the full name with the brand
                // removed: "Brand Model" with brand "Brand" gives " Model", leading space kept.
                HashMap<String, Object> vehicleResult = vehicleList.get(0);
                /*
                 * Parse basic vehicle data
                 */
                vehicle.idMadaten = (String) vehicleResult.get("idmadaten");
                vehicle.kfzId = (String) vehicleResult.get("KFZID");
                vehicle.fzgKey = (String) vehicleResult.get("fzgkey");
                vehicle.hstKey = (String) vehicleResult.get("hstkey");
                vehicle.htKey = (String) vehicleResult.get("htkey");
                vehicle.utKey = (String) vehicleResult.get("utkey");
                vehicle.salePrice = (String) vehicleResult.get("verkaufspreis");
                vehicle.mileage = (String) vehicleResult.get("kmstand");
                vehicle.firstRegistration = (String) vehicleResult.get("erstzulassung");
                String unfixedName = (String) vehicleResult.get("Fahrzeug");
                String fixedBrand = (String) vehicleResult.get("hersteller");
                if((unfixedName != null) && (fixedBrand != null))
                {
                    vehicle.suffix = fixedBrand;
                    vehicle.displayName = unfixedName.replace(fixedBrand,"");
                }

                /*
                 * Fling off KFZID loaders
                 */
                vehicle.kfzId = (String) vehicleResult.get("KFZID");
                // A null id or "000000" skips the series, image and price fields and loaders 5, 6
                // and 7; loader 2 starts in every case with meta "brand;model type;idmadaten".
                boolean validKfzId = (vehicle.kfzId != null) && (!vehicle.kfzId.equalsIgnoreCase("000000"));
                if( validKfzId )
                {
                    vehicle.seriesId = (String) vehicleResult.get("IDBaureihe");
                    /*
                     * Parse image path & price
                     */
                    vehicle.imagePath = WebtrekkHelper.buildUrl((String)vehicleResult.get("Bildname"));
                    vehicle.panoramaImageUrl = VehicleItem.panoramaUrl((String) vehicleResult.get("Bildname360"));
                    vehicle.basePrice = (String)vehicleResult.get("Grundpreis");
                    vehicle.imageIndex = -1;
                    query.createLoader(type, this, 5, vehicle.kfzId);
                    query.createLoader(type, this, 6, vehicle.kfzId);
                    query.createLoader(type, this, 7, vehicle.kfzId);
                }

                /*
                 * Fling off data loaders
                 */
                String createMeta = (String) vehicleResult.get("hersteller") + ";" + (String) vehicleResult.get("modell") + " " + (String) vehicleResult.get("typ") + ";" + (String) vehicleResult.get("idmadaten");
                query.createLoader(type, this, 2, vehicle.idMadaten, createMeta);
                // The new vehicle always goes into slot 0; compare mode then shows the overview,
                // while single mode shows page 256 and skips the overview redraw below.
                if (parkingSlots!=null)
                    parkingSlots.setVehicle(0, vehicle);
                hideActivityIndicator();
                if (ADACAutodatenbankApplication.instance2.getInstanceMode() == ViewMode.Compare) {
                    setModuleFlags(1);
                } else {
                    setModuleFlags(256);
                    updateUi = false;
                }
                vehicleIndex = 0;
                break;
            case 7:
                vehicleIndex = 5;
                break;
            case 5:
                vehicleIndex = 2;
                break;
            case 6:
                vehicleIndex = 3;
                break;
            case 2:
                vehicleIndex = 1;
                break;
        }
        // In compare mode every status redraws slot 0 in the overview, taking the vehicle from the
        // slot when none was parsed here.
        if ((updateUi)||(ADACAutodatenbankApplication.instance2.getInstanceMode()==ViewMode.Compare)){
            VehicleDetails newVehicle = (vehicle == null) ? (VehicleDetails) parkingSlots.getVehicle(0) : vehicle;
            vehicleOverview.showVehicle(0,newVehicle);
        }
        if (vehicleIndex>=0) {
            selectionPanel.enableItem(vehicleIndex);
        }
        // Panel items are recomputed from the database at the end, so an item enabled above stays
        // lit only if its table has rows.
        updateSlotVisibility();
    }

    /**
     * After the base setup this wires the touch listener and floating menu, applies the
     * orientation when none was known or it changed, and labels the footer item at position 2 as
     * the mode toggle.
     */
    @Override
    public void setToolbar(ToolbarModule args) {
        super.setToolbar(args);

        setupTouchListener();

        ViewGroup floatingMenu = (ViewGroup)findViewById(R.id.module__main_menu__parking_slots__floating_menu_container);
        this.parkingSlots.setFloatingMenu(floatingMenu);

        int currentOrientation = getResources().getConfiguration().orientation;
        if (orientation!=0) {
            if (orientation!=currentOrientation) {
                onOrientationChanged(currentOrientation);
            }
        } else {
            onOrientationChanged(currentOrientation);
        }
        orientation = currentOrientation;
        if (args == this.footerToolbar) {
            ToolbarItem item = this.footerToolbar.getItemAt(2);
            if(item != null)
            {
                boolean operatingInSingleMode = ADACAutodatenbankApplication.instance2.getInstanceMode() == ViewMode.Single;
                // Unlocked, the label names the mode a tap switches to, so single mode shows
                // "Vergleich"; locked, it names the pinned mode and the item is drawn pressed with
                // state 2.
                if(!locked)
                {
                    operatingInSingleMode = !operatingInSingleMode;
                }
                item.setText(operatingInSingleMode ? "Einzelansicht" : "Vergleich");
                if(locked)
                {
                    item.addState((byte) 2);
                    View itemView = item.itemView;
                    if (itemView!=null) {
                        itemView.setPressed(true);
                    }
                }
            }
        }
    }

    /**
     * Touches on the helper post RootClicked only while the floating menu is visible; returning
     * false leaves the touch unconsumed. The floating menu starts out hidden.
     */
    public void setupTouchListener() {
        ViewGroup helper = (ViewGroup)findViewById(R.id.module__main_menu__event_helper);
        helper.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent touchEvent) {
                if (parkingSlots!=null&&(parkingSlots.floatingMenu!=null&&parkingSlots.floatingMenu.getVisibility()==View.VISIBLE)) {
                    Event newEvent = new Event(132894, 455823, "RootClicked", touchEvent);
                    EventBus.getInstance().dispatch(newEvent, false);
                }
                return false;
            }
        });
        hideFloatingMenu();
    }

    /**
     * The selector has id 1001006 and tag "1001006"; the chosen slot index returns through
     * onItemSelected.
     */
    public void showReplacementDialog() {
        String message = getResources().getString(R.string.module__main_menu__vehicle_replacement_dialog);
        showDialogFragment(new VehicleSelectorDialog(1001006, this, message,parkingSlots,true,true,1), "1001006");
    }

    /**
     * For the replacement dialog, slot 0's vehicle overwrites the chosen slot, then slots are
     * persisted, indexes saved and listeners notified, in that order. Any other dialog is handled
     * as the financing selector and starts financing for the chosen slot.
     */
    @Override
    public void onItemSelected(int dialogId, int buttonId) {
        if (dialogId==1001006) {
            ModuleGFPIParkingSlot pslot = parkingSlots;
            VehicleItem selected = pslot.getVehicle(0);
            pslot.removeVehicle(buttonId,false);
            pslot.slots[buttonId].setVehicle(selected);
            pslot.persistSlots();
            pslot.saveSlotIndexes();
            pslot.notifySlotChanged();
        } else {
            startVehicleFinancing(buttonId);
        }
    }

    @Override
    public void onItemTextSelected(int dialogId, String detail) {
        // The vehicle test dialog's picks ("vehicle;test") open no page in this app.
    }

    /**
     * Tagged 1001003, the id initZoomView uses to reattach this activity as the vehicle source
     * after a restart.
     */
    public void showFinancingDialog() {
        String message = getResources().getString(R.string.module__main_menu__vehicle_financing_selector_dialog);
        showDialogFragment(new VehicleSelectorDialog(1001003, this, message,parkingSlots), "1001003");
    }

    /**
     * Opens the vehicle search with the chosen list position passed as "Mode".
     */
    @Override
    public void onChoice(int position) {

        Intent intent = new Intent(this, Module_VehicleSearch.class);
        intent.putExtra("Mode", position);
        startActivity(intent);
    }

    /**
     * Shows the vehicle's bitmap full size; a tap hides it, drops the bitmap and makes the image
     * unclickable again. Null vehicles are ignored.
     */
    @Override
    public void onVehicleSelected(VehicleItem vehicle) {
        if (vehicle==null)
            return;
        vehicleImage.setVisibility(View.VISIBLE);
        vehicleImage.setImageBitmap(vehicle.bitmap);

        vehicleImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                vehicleImage.setVisibility(View.GONE);
                vehicleImage.setImageBitmap(null);
                vehicleImage.setClickable(false);
            }
        });
        vehicleImage.setClickable(true);

    }

    /**
     * Lets dialogs read parked vehicles by slot index.
     */
    @Override
    public VehicleItem getVehicle(int index) {
        return parkingSlots.getVehicle(index);
    }

    /**
     * Every reported error also ends the activity indicator.
     */
    @Override
    public void reportErrorCode(Integer requestUid, Integer errorCode) {
        super.reportErrorCode(requestUid, errorCode);
        hideActivityIndicator();
        switch (requestUid) {
            default:
                break;
        }
    }

    @Override
    public void onProgress(int packets, int packet) {

    }

    /**
     * Either view may be missing from the layout, so each is checked separately.
     */
    public final void hideActivityIndicator() {
        if (activityIndicator!=null) {
            activityIndicator.setVisibility(View.INVISIBLE);
        }
        if (activityIndicatorMessage!=null) {
            activityIndicatorMessage.setText("");
        }
    }

    /**
     * Only request 215 shows the indicator, with a PDF loading message; acceptResult and
     * cancelPdfTask hide it again.
     */
    @Override
    public void markStarted(Integer o) {
        if (o==215) {
            if (activityIndicator!=null) {
                activityIndicator.setVisibility(View.VISIBLE);
            }
            if (activityIndicatorMessage!=null) {
                activityIndicatorMessage.setText("Lade PDF-Datei...\nAufgrund der Dateigröße kann das Laden einige Sekunden in Anspruch nehmen.");
            }
        }
    }

    /**
     * Delegates with a null signature array, so no KFZID parameter is added.
     */
    @Override
    public void collectParams(Integer filter, List<KeyValuePair<String>> targets) {
        collectParams(filter,targets, null);
    }

    @Override
    public void collectParams(Integer filter, List<KeyValuePair<String>> targets, Object... signature) {
        // Each request carries the daily token as "hashString" and the version as "ver", plus
        // "KFZID" from the first signature element when one is given. The filter chooses the query
        // name by a single bit from 1 to 128; any other value sends a null "q".
        targets.add(new KeyValuePair("hashString", MainApplication.getDailyToken()));
        MainApplication context = (MainApplication)getApplicationContext();
        targets.add(new KeyValuePair("ver", context.getScreenInfo().getVersion()));
        if (signature!=null) {
            try {
                targets.add(new KeyValuePair("KFZID",(String)signature[0]));
            } catch (NumberFormatException nfe) {
                nfe.printStackTrace();
                // ignore
            }
        }
        String query = null;
        switch(filter) {
            case 1:
                query = "getVehicleDataAssignment";
                break;
            case 2:
                query = "getVehicleData";
                break;
            case 4:
                query = "getDetails_Autotest";
                break;
            case 8:
                query = "getDetails_Ecotest";
                break;
            case 16:
                query = "getDetails_Crashtest";
                break;
            case 32:
                query = "getDetails_Kosten";
                break;
            case 64:
                query = "getData_malfunction_p";
                break;
            case 128:
                query = "getData_recall";
                break;
        }
        targets.add(new KeyValuePair("q", query));
    }

    /**
     * Adds five items after the superclass's, each keyed "ToolbarItem" plus a random code: home,
     * park, compare toggle, info and login; the login item and its action stay in fields for
     * relabelling.
     */
    @Override
    public void setItems(HashMap<String, ToolbarItem> args) {
        super.setItems(args);
        String key0 = "ToolbarItem" + RandomSource.getInstance().nextCode();
        args.put(key0, new ToolbarCallbackItem((ToolbarAction)new HomeAction(), this, key0, R.drawable.adac_icon__state_selector__main_menu_home, "Home"));
        String key1 = "ToolbarItem" + RandomSource.getInstance().nextCode();
        args.put(key1, new ToolbarCallbackItem((ToolbarAction)new ParkingAction(), this, key1, R.drawable.adac_icon__state_selector__main_menu_parking, "Auto parken"));
        String key2 = "ToolbarItem" + RandomSource.getInstance().nextCode();
        args.put(key2, new ToggleToolbarItem(this, key2, R.drawable.adac_icon__state_selector__main_menu_compare, "Vergleich"));
        String key3 = "ToolbarItem" + RandomSource.getInstance().nextCode();
        args.put(key3, new ToolbarCallbackItem(new InfoAction(), this, key3, R.drawable.adac_icon__state_selector__main_menu_info, "Info"));
        String key4 = "ToolbarItem" + RandomSource.getInstance().nextCode();
        loginAction = new LoginAction();
        args.put(key4, loginItem =  new ToolbarCallbackItem((ToolbarAction)loginAction, this, key4, R.drawable.adac_icon__state_selector__main_menu_login, "Login"));
    }

    /**
     * Tapping the toggle item while locked unlocks and reapplies the current mode with orientation
     * -1, so rotation chooses the mode again; while unlocked it switches to the other mode and
     * locks it.
     */
    @Override
    public void bindItem(ToolbarModule parent, ToolbarItem target) {
        super.bindItem(parent, target);
        ToolbarItem item = this.footerToolbar.getItemAt(2);
        if (item==target) {
            if(locked)
            {

                // Names the opposite of the current mode, matching what setToolbar shows on an
                // unlocked toggle.
                String message = (ADACAutodatenbankApplication.instance2.getInstanceMode() == ViewMode.Single ? "Vergleich" : "Einzelansicht");
                item.setText(message);
                ViewMode mode = ADACAutodatenbankApplication.instance2.getInstanceMode();
                locked = false;
                cacheResult(mode, false);
            } else {
                if (ADACAutodatenbankApplication.instance2.getInstanceMode()==ViewMode.Compare) {
                    cacheResult(ViewMode.Single, true);
                }
                else {
                    cacheResult(ViewMode.Compare, true);
                }
            }
        }
    }

    /**
     * Opens login only past the search threshold and without a signed-in user; the result returns
     * with request code 8765.
     */
    public final void requireAccountLogin() {
        if (Module_VehicleSearch.exceedsSearchThreshold()&&!AccountLibrary.isAuthenticated(getContext())) {
            Intent intent = new Intent(this, LoginFrameActitvity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivityForResult(intent,8765);
        }
    }

    /**
     * Layout click handler that behaves like panel selection 0.
     */
    public void search_btn_pressed(View view) {
        handleSelection(0);
    }

    @Override
    public void taskStarted() {

    }

    /**
     * A successful refresh relabels the item to Logout and a failed one to Login; both need
     * setItems to have created the login action first.
     */
    @Override
    public void refreshTokenTaskSuccessful(TokenModel mToken) {
        if(loginAction != null)
        {
            loginAction.updateLoginItem(true);
        }
    }

    @Override
    public void refreshTokenTaskFailed(String message) {
        if(loginAction != null)
        {
            loginAction.updateLoginItem(false);
        }
    }
}
