/*
 * Shows a detail screen that hosts child fragments, popup dialogs and an optional zoom view, and
 * fetches a PDF over HTTP into an external-storage folder so an installed viewer can open it.
 * onCreate sets the layout, builds the FragmentController and LayoutContainerBuilder, finds the
 * zoom view and registers with the EventBus under requestUid; onDestroy unregisters with that same
 * value and drops every held reference. A PDF request goes from showPDFView to loadPdf, which
 * starts a PdfLoadTask through the application's NetworkManager; createTask builds that task, its
 * background step downloads or reuses the file, and its post step either opens the viewer and
 * calls acceptResult or reports an error code. Error codes are also turned into alert dialogs
 * shown through showDialogFragment.
 */
package app.core;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.FileProvider;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import de.renmeno.android.sharedcomponent.core.layout.widget_extension.layout_extension.ZoomView;
import de.renmeno.android.sharedcomponent.core.module_core.widget_modules.Toolbar.ToolbarModule;

import app.resources.DatePickerPopup;
import app.resources.IntegerInputPopup;
import app.resources.ListPickerPopup;
import app.resources.LayoutIds;

import app.network.task.KeyValuePair;
import app.network.task.NetworkManager;
import app.network.task.NetworkTask;
import app.network.task.TaskHandler;

import app.ui.dialog.AlertFragment;
import app.ui.dialog.CallbackDialog;
import app.ui.dialog.DialogCallback;
import app.dialog.alert.DismissListener;

import events.Event;
import events.EventBus;
import events.Rule;
import events.Tag;

import fragment.container.LayoutContainerBuilder;
import fragment.container.LayoutHostFragment;
import fragment.controller.FragmentController;
import fragment.controller.FragmentHost;

import app.fragment.transaction.OperationType;

import app.model.event.ToolbarItem;
import app.model.event.ToolbarListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;
import java.security.InvalidParameterException;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * Acts as its own task handler, fragment host, toolbar listener, event-bus participant and dialog
 * callback, so the network task, popups and event bus all call back into this instance.
 */
public class TestDetailActivity extends FragmentActivity implements DismissListener, TaskHandler, FragmentHost,
        ToolbarListener, Tag, Rule, DialogCallback
{
    //#region members
    public FragmentController                  fragmentManager             = null;                             //manages childfragments
    /**
     * Collects the layout containers of the decor view in onCreate and is handed to child code
     * through getLayoutContainer.
     */
    public LayoutContainerBuilder              viewHelper                  = null;

    /**
     * Holds the popup currently on screen; while it is non-null showAlertDialog builds no new
     * popup, and the confirm callbacks set it back to null.
     */
    public CallbackDialog dialog                = null;

    /**
     * Serves both as the event-bus priority and as the key for unregistering, so it must not
     * change between onCreate and onDestroy or unregisterUid would not match the registration.
     */
    public int                                 requestUid                  = 0;

    /**
     * Non-null while a PDF download is pending; loadPdf refuses to start another until
     * acceptResult or cancelPdfTask sets it back to null.
     */
    public PdfLoadTask                         pdfTask                     = null;
    //cached params for asynctasks
    public HashMap<String, Object>             pendingParams               = null;
    /**
     * Like pendingParams, it is only cleared and released in onDestroy in the code here.
     */
    public HashMap<String, Object>             cachedParams                = null;

    //application
    public MainApplication                     app                         = null;

    /**
     * Stays null when the layout has no matching view, in which case nothing is initialised.
     */
    public ZoomView                            zoomView                    = null;
    //#endregion

    //#region protected methods
    public int getLayoutOverride() {
        // Returning -1 keeps the default layout in onCreate; a subclass that returns a layout id
        // replaces it.
        return -1;
    }
    //#endregion

    //#region public methods

    public void initApplication() {
        // Caches the application object so loadPdf and createTask can reach its NetworkManager.
        app = (MainApplication)this.getApplication();
    }

    //#region pdf handling
    public void cancelPdfTask() {
        // Cancelling with true allows the running background step to be interrupted;
        // doInBackground also checks isCancelled before it starts downloading.
        if(pdfTask != null) {
            pdfTask.cancel(true);
        }

        // Cleared even when no task existed, so loadPdf can start a new download afterwards.
        pdfTask = null;
    }

    public void loadPdf(Context context, String pdfUrl) {
        // Only one PDF task at a time: a second tap while a download is pending is ignored.
        if(pdfTask != null)
            return;

        NetworkManager dataStore = app.getDataStore();

        HashMap<String,Object> params = new HashMap<String, Object>();
        // doInBackground reads these two keys and reports InvalidParameterException if either is
        // missing.
        params.put("URL", pdfUrl);
        params.put("Context", context);

        HashMap<String,Object> keys = new HashMap<String, Object>();
        // The same UID is matched in acceptResult to clear pdfTask; createTask reads a UID entry
        // from a map like this one to assign the task id.
        keys.put("UID", 215);

        pdfTask = (PdfLoadTask)dataStore.startTask(PdfLoadTask.class, this, (Object)keys);

        Object arr[] = new Object[1];
        arr[0] = params;
        // The parameter map is passed as the first argument, which doInBackground casts back to a
        // HashMap.
        pdfTask.start(arr);
    }

    public void showPDFView(View sender) {
        PackageManager manager = this.getPackageManager();
        List<android.content.pm.ResolveInfo> apps = null;
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setType("application/pdf");
        // Asks the package manager which activities accept a plain view intent with the PDF MIME
        // type, so the download is only started if something can open the result.
        apps = manager.queryIntentActivities(i, PackageManager.MATCH_DEFAULT_ONLY);

        boolean pdfReadable = false;
        int numberOfPDFApps = apps.size();
        if(numberOfPDFApps > 0)	{
            pdfReadable = true;
        }

        if(pdfReadable) {
            // The clicked view's tag carries the PDF URL; a null or empty tag shows a toast
            // instead of starting a task.
            String pdfUrl = (String)sender.getTag();

            if(pdfUrl != null && !pdfUrl.isEmpty())
                loadPdf(this, pdfUrl);
            else {
                Toast toast = Toast.makeText(this,
                        "Die PDF kann leider nicht angezeigt werden, da für diesen Test keine PDF vorhanden ist.",
                        Toast.LENGTH_LONG);
                toast.show();
            }
        }
        else {
            Toast toast = Toast.makeText(this,
                    "Leider haben sie keinen PDF-Viewer installiert. Um dieses PDF zu öffnen, installieren sie bitte eine Applikation zum Ansehen von PDFs. ",
                    Toast.LENGTH_SHORT);
            toast.show();
        }
    }
    //#endregion

    public TestDetailActivity() {
        // Also runs before onCreate, which calls initApplication again once the activity is fully
        // set up.
        this.initApplication();
    }

    //#region self-population

    public boolean hideFragmentByTag(String tag) {
        //get manager and fragment
        boolean result = (tag != null);

        // Assumes onCreate has already created the controller; the FragmentManager it wraps may
        // still be null, which ends the method with false.
        FragmentController controller = fragmentManager;
        FragmentManager fm = controller.fragmentManager;

        result &= (fm != null);

        if (result) {
            LayoutHostFragment fragment = (LayoutHostFragment)fm.findFragmentByTag(tag);

            // The tag must belong to a LayoutHostFragment, since the fragment found is cast to
            // that type.
            result = (fragment != null);

            if (result) {
                List<LayoutHostFragment> toChange = new LinkedList<LayoutHostFragment>();

                // The fragment's own controller gathers the fragments to hide into toChange, and
                // the outer controller queues a hide operation for each of them.
                result = fragment.getFragmentController().collectFragments(toChange);

                if (result)
                    result &= controller.enqueueOperations(toChange, OperationType.HideFragment);

                //process transaction queue
                result &= controller.transactionQueue.execute(fm);
            }
        }

        return result;
    }

    public boolean showFragment(String tag, LayoutHostFragment fragment, int mode) {
        // The final false is passed straight to the controller's addFragment together with the tag
        // and mode.
        return this.fragmentManager.addFragment(fragment, tag, mode, false);
    }

    public boolean revealFragment(String tag) {
        return this.fragmentManager.unhideFragment(tag);
    }
    //#endregion

    //#region lifecycle

    /**
     * called upon activity creation
     */
    @Override
    public void onCreate(Bundle savedState) {
        // The layout choice below relies on getLayoutOverride, so a subclass can swap the content
        // view without overriding onCreate.
        super.onCreate(savedState);

        //get application
        this.initApplication();

        //set layout (reuse)
        int layoutOverride = this.getLayoutOverride();
        boolean isDefaultLayout = (layoutOverride == -1);

        int layoutID = LayoutIds.module_testlayout;
        if (!isDefaultLayout)
            layoutID = layoutOverride;

        // Must come before collectContainers and initZoomView, because both search views that only
        // exist once the content view is set.
        setContentView(layoutID);

        //setup view helper
        fragmentManager = new FragmentController(this);
        // The controller gets the support FragmentManager here and again through attachManager at
        // the end of onCreate, after the event-bus registration.
        fragmentManager.setFragmentManager(getSupportFragmentManager());

        viewHelper      = new LayoutContainerBuilder(this, null);

        // Containers are collected from the whole window root, so views added by the framework
        // around the content layout are searched too.
        ViewGroup root  = (ViewGroup)this.getWindow().getDecorView().getRootView();

        viewHelper.collectContainers(root);

        //do init stuff
        this.initZoomView(savedState);

        //register event bus
        EventBus.getInstance().register(priority(), this);

        //operations
        fragmentManager.attachManager(getSupportFragmentManager());
    }

    /**
     * Called upon activity destruction
     */
    @Override
    public void onDestroy() {
        //self-cleanup
        unregisterUid();

        // Resetting before the reference is dropped lets the controller release its own state; the
        // null check covers a destroy without a completed onCreate.
        if (fragmentManager != null)
            fragmentManager.reset();

        fragmentManager = null;

        // Breaks the builder's back-reference to this activity so it cannot keep the activity
        // alive.
        if (viewHelper != null)
            viewHelper.activity = null;

        viewHelper      = null;
        dialog         = null;

        //clear params
        if (pendingParams != null) {
            pendingParams.clear();
            pendingParams = null;
        }

        if (cachedParams != null) {
            cachedParams.clear();
            cachedParams = null;
        }

        //remove cached app reference
        app = null;

        // All cleanup runs before the framework's own destroy handling.
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onPostCreate(Bundle savedState) {
        super.onPostCreate(savedState);
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return super.onCreateView(name, context, attrs);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle savedState) {
        super.onSaveInstanceState(savedState);

        FragmentController manager = fragmentManager;
        // Lets the controller write its fragment state into the bundle; this uses fragmentManager,
        // which onCreate sets and only onDestroy clears.
        manager.saveState(savedState, getSupportFragmentManager());
    }
    //#endregion

    //#region pdf stuff
    public class PdfLoadTask extends NetworkTask {
        //#region members
        public Context context;
        //#endregion

        //#region override methods
        public PdfLoadTask(TaskHandler handler, NetworkManager dataStore) {
            // The handler passed in receives reportErrorCode and acceptResult from onPostExecute.
            super(handler, dataStore);
        }

        @Override
        public Object doInBackground(Object... arg) {
            Object result = null;

            try {
                // Expects the parameter map built in loadPdf as the first argument.
                HashMap<String,Object> params = (HashMap<String,Object>)arg[0];

                if(!params.containsKey("URL"))
                    throw new InvalidParameterException("No PDF-Url found.");

                URL PDFurl = new URL((String)params.get("URL"));

                if(!params.containsKey("Context"))
                    throw new InvalidParameterException("Context not found.");

                context = (Context)params.get("Context");

                boolean downloadContent = true;
                // Downloads go to a fixed folder on external storage, and mkdirs is attempted
                // every run so the folder exists before the file is looked up.
                File cacheDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + "ExampleAutodatenbank");
                cacheDir.mkdirs();

                if(cacheDir.exists())
                {
                    String[] urlParts = PDFurl.getPath().split("/");
                    // The file name is the last segment of the URL path; for example a path of
                    // /docs/a.pdf splits into empty, docs and a.pdf, giving Example_Test_a.pdf.
                    String pdfName = "Example_Test_" + urlParts[urlParts.length - 1];
                    if(cacheDir.isDirectory())
                    {
                        File pdf = new File(cacheDir, pdfName);

                        // An existing file is reused only when it is at least 1024 bytes; a
                        // smaller file, for example one of 300 bytes, is downloaded again over the
                        // same name.
                        if(pdf.exists())
                            downloadContent = false;
                        else if(!pdf.createNewFile() && !pdf.exists()) {
                            //there was an Error
                            return new Exception("Couldn't create file");
                        }

                        // Checked after the file has been created or found but before any network
                        // traffic, so a cancel at this point skips the download.
                        if(this.isCancelled())
                            return null;

                        if(!downloadContent) {
                            if(pdf.length() < 1024)
                                downloadContent = true;
                            else
                                result = pdf;
                        }

                        if(downloadContent)
                        {
                            FileOutputStream fos = new FileOutputStream(pdf);

                            HttpURLConnection httpConnection = (HttpURLConnection)PDFurl.openConnection();
                            // A download that breaks off leaves no partial file behind, and the
                            // streams and the connection are closed either way.
                            try {
                                httpConnection.setRequestMethod("GET");
                                httpConnection.connect();

                                InputStream inStream = httpConnection.getInputStream();
                                // Content length is -1 when the server does not send one, so the
                                // completeness check below is skipped in that case; with a length
                                // of 5000 and only 4096 bytes read, it throws.
                                int totalSize = httpConnection.getContentLength();

                                byte[] buffer = new byte[1024];
                                int byteCount = 0;
                                long written = 0;

                                while ((byteCount = inStream.read(buffer)) > 0) {
                                    fos.write(buffer, 0, byteCount);
                                    written += byteCount;
                                }
                                inStream.close();
                                if (totalSize >= 0 && written < totalSize)
                                    throw new IOException("Download of " + PDFurl + " broke off.");
                            } catch (IOException e) {
                                pdf.delete();
                                // The rethrown exception reaches the outer IOException catch,
                                // which stores it as the result instead of propagating it.
                                throw e;
                            } finally {
                                fos.close();
                                httpConnection.disconnect();
                            }

                            if (pdf.exists()) {
                                result = pdf;
                            } else {
                                // Failures are returned as Exception objects rather than thrown,
                                // so onPostExecute can tell them apart from a File result.
                                return new Exception("File " + pdf.toString() + " does not exists.");
                            }
                        }
                    }
                    else
                        result = new Exception("The file " + cacheDir.getAbsolutePath() + " was created but could not be turned into a directory.");
                }
                else
                    result = new Exception("Application directory does not extist.");
            }
            catch(MalformedURLException e) {
                // Each caught exception becomes the result; onPostExecute treats any Exception
                // result the same way.
                result = e;
                e.printStackTrace();
            }
            catch(UnknownHostException e) {
                result = e;
                e.printStackTrace();
            }
            catch(IOException e) {
                result = e;
                e.printStackTrace();
            }

            return result;
        }

        @Override
        public void onPostExecute(Object result) {
            if(result != null) {
                if(result instanceof Exception && this.handler != null) {
                    // The error code goes to the handler, whose reportErrorCode cancels and clears
                    // pdfTask for this code; the viewer is not started.
                    handler.reportErrorCode(this.getTaskId(), Integer.valueOf(-2050));
                    return;
                }
                else if (!(result instanceof File))
                {
                    // Covers an Exception result when no handler is set, which ends here without
                    // notifying anyone.
                    return;
                }

                Intent intent = new Intent(Intent.ACTION_VIEW);

                Context context = this.context;
                String appName = context.getApplicationContext().getPackageName();
                // The file is shared through a FileProvider whose authority is the package name
                // plus .provider, and the read-permission flag lets the external viewer open that
                // content URI.
                Uri uri = FileProvider.getUriForFile(context, appName + ".provider", (File)result);
                intent.setDataAndType(uri, "application/pdf");

                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                // Calls the enclosing activity's startActivity, using the inner class's access to
                // its outer instance.
                startActivity(intent);

                if(this.handler != null)
                    this.handler.acceptResult(this.getTaskId(), result);
            }
            else if(this.handler != null) {
                // A null result, as returned after a cancel, still goes to the handler so pdfTask
                // can be cleared.
                this.handler.acceptResult(this.getTaskId(), result);
            }
        }
        //#endregion
    }
    //#endregion

    //#region task handler
    @Override
    public NetworkTask createTask(Class<?> taskClass, Object... args) {
        NetworkTask task = null;

        if (taskClass == PdfLoadTask.class) {
            // Any other task class yields null; only PDF tasks are built here.
            task = new PdfLoadTask(this, app.getDataStore());

            if (args != null && args.length > 0 && args[0] instanceof HashMap) {
                HashMap<String, Object> keys = (HashMap<String, Object>) args[0];

                // The UID in the key map becomes the task id, which later reaches acceptResult and
                // reportErrorCode as taskId.
                if (keys.containsKey("UID"))
                    task.assignTaskId((Integer) keys.get("UID"));
            }
        }

        return task;
    }

    @Override
    public Object processResult(Integer taskId, Object data) {
        return data;
    }

    @Override
    public boolean acceptResult(Integer taskId, Object data) {
        // Only the task started by loadPdf carries this id, so only its result frees the pdfTask
        // slot.
        if(taskId.intValue() == 215)
            pdfTask = null;

        return true;
    }

    @Override
    public void reportErrorCode(Integer taskId, Integer code) {
        if (code == null) {
            return;
        }

        // The first switch handles task cleanup and the second chooses a dialog; a code listed in
        // neither does nothing.
        switch (code) {
            case -2050:
                this.cancelPdfTask();
                break;
        }

        int taskCode = code.intValue();

        switch (taskCode) {
            case 120:
            case 121:
                AlertFragment alert = new AlertFragment("Verbindungsfehler", "Es scheint ein Problem mit der Internetverbindung vorzuliegen. Wollen Sie die Abfrage wiederholen?", this);
                // Each error group reuses one dialog tag, so a repeated error replaces the
                // previous alert instead of stacking another one.
                this.showDialogFragment(alert, "130");
                break;

            case -2500:
            case 140:
            case 142:
            case 143:
            case 144:
            case 145:
                AlertFragment sqlAlert = new AlertFragment("Serverfehler", "Der Server ist gerade nicht erreichbar. Bitte wiederholen Sie Ihre Abfrage in ein paar Minuten.", this);
                this.showDialogFragment(sqlAlert, "132");
                break;
        }
    }

    @Override
    public void markStarted(Integer taskId) {
    }

    @Override
    public void reportProgress(Integer taskId, Integer... progress) {
    }

    @Override
    public void collectParams(Integer taskId, List<KeyValuePair<String>> params) {

    }
    //#endregion

    //#region dialog stuff
    @Override
    public void collectParams(Integer taskId, List<KeyValuePair<String>> params, Object... extras) {

    }

    @Override
    public void onDialogDismissed(DialogFragment sender) {

    }
    //#endregion

    //#region alert dialogs
    public void showAlertDialog(int requestId, int modifiers, HashMap<String, Object> params) {
        // This check and the confirm callbacks keep at most one popup on screen at a time.
        if(dialog == null)
        {
            // modifiers 1, 2 and 3 select list, date and integer popups. Any other value creates
            // nothing. A popup is built only while no dialog is held; its confirm releases it.
            if(modifiers == 2)
                dialog = new DatePickerPopup(requestId, this, this, params);
            else if(modifiers == 1)
                dialog = new ListPickerPopup(requestId, this, this, params);
            else if(modifiers == 3)
                dialog = new IntegerInputPopup(requestId, this, this, params);

            if(dialog != null)
                dialog.show();
        }
    }

    public void invokeDetailInputPopup(View sender) {
        // The sender's tag is only checked for null here; it is not passed to the popup.
        String tag = (String)sender.getTag();

        if(tag == null) {
            return;
        }

        // Passes -1 as modifiers, which selects none of the popup types in showAlertDialog.
        showAlertDialog(-1, -1, new HashMap<String, Object>());
    }
    //#endregion

    //#region dialog callbacks
    @Override
    public void onConfirm(CallbackDialog sender) {
        // Releasing the popup lets showAlertDialog create the next one.
        dialog = null;
    }

    @Override
    public void onConfirmInput(CallbackDialog sender, String str) {
        dialog = null;
    }
    //#endregion

    //#region self-updating
    public void cacheResult(final Event data, final boolean execute) {
        if (data == null)
            return;

        // Dispatching on the UI thread lets this be called from a background thread while bus
        // listeners still run on the main thread; a null event is dropped before posting.
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                EventBus.getInstance().dispatch(data, execute);
            }
        });
    }

    @Override
    public boolean matches(Event target) {
        return false;
    }

    @Override
    public int priority() {
        // The value used for registering in onCreate, so changing requestUid later also changes
        // what priority reports.
        return requestUid;
    }
    //#endregion

    //#region zoom

    public void initZoomView(Bundle savedInstanceState) {
        try {
            // The view is looked up by resource name at run time, so layouts without that id still
            // load; a view of another type is caught and leaves zoomView null.
            this.zoomView = (ZoomView)this.findViewById(getResources().getIdentifier("base_activity_zoom_root", "id", getPackageName()));
        }
        catch(ClassCastException e) {
            e.printStackTrace();
        }
        catch(Exception e) {
            e.printStackTrace();
        }

        if (this.zoomView != null) {
            // Initialised only when the view was found.
            this.zoomView.initialize();
        }
    }
    //#endregion

    public void unregisterUid() {
        // Must use the same requestUid that priority returned at registration time.
        EventBus.getInstance().unregister(requestUid, this);
    }

    @Override
    public LayoutContainerBuilder getLayoutContainer() {
        return viewHelper;
    }

    @Override
    public ViewGroup getRootView() {
        // Returns null instead of the decor view that onCreate scans, so callers must handle a
        // missing root view.
        return null;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public FragmentHost getFragmentHost() {
        return this;
    }

    @Override
    public Object onRetainCustomNonConfigurationInstance()
    {
        // The superclass call is made but its value is discarded, so nothing is carried across a
        // configuration change.
        super.onRetainCustomNonConfigurationInstance();
        return null;
    }

    @Override
    public void setItems(HashMap<String, ToolbarItem> items)
    {
    }

    @Override
    public void setToolbar(ToolbarModule host) {
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
    }

    @Override
    public void bindItem(ToolbarModule host, ToolbarItem item)
    {
    }

    @Override
    public void onToolbarItemSelected(View v) {
    }

    @Override
    public int getKeyId() {
        // Returns fixed values, so every instance reports the same key id and a null key prefix.
        return 0;
    }

    @Override
    public String getKeyPrefix() {
        return null;
    }

    /**
     * helper method to show dialog fragment
     */
    @SuppressLint("CommitTransaction")
    public DialogFragment showDialogFragment(DialogFragment dialog, String tagId)
    {
        // A null dialog is ignored and null is returned, so the caller can tell that nothing was
        // shown.
        if(dialog == null) {
            return null;
        }

        FragmentTransaction ft = this.getSupportFragmentManager().beginTransaction();

        //clean up last instance
        FragmentManager manager = this.getSupportFragmentManager();
        Fragment last = manager.findFragmentByTag(tagId);
        if(last != null) {
            // Removing the old fragment in the same transaction that adds the new one replaces any
            // dialog already shown under this tag.
            ft.remove(last);
        }

        ft.addToBackStack((String) null);

        // DialogFragment.show adds the dialog and commits the transaction, which is why the lint
        // warning about an uncommitted transaction is suppressed.
        dialog.show(ft, tagId);


        return dialog;
    }
    //#endregion
}
