/*
 * Displays a vehicle's panorama photo in a VrPanoramaView, given a vehicle id and an image URL as
 * intent extras. loadIntent starts a PanoLoadTask that first renders a stored image for the id. If
 * that fails, the task downloads the URL through ImageLoadTask with itself as TaskHandler, and
 * acceptResult then stores and renders the download. showState makes one of the panorama, progress
 * bar and message views visible and hides the other two. PanoEventListener records whether the
 * panorama loaded, so an intent repeating an already loaded URL is skipped.
 */
package de.renmeno.android.shared_modules.vr;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.vr.sdk.widgets.pano.VrPanoramaEventListener;
import com.google.vr.sdk.widgets.pano.VrPanoramaView;

import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.VehicleImages;
import app.resources.ViewIds;
import app.core.MainApplication;
import app.core.TestDetailActivity;
import image.loader.ImageLoadTask;
import app.network.task.KeyValuePair;
import app.network.task.NetworkTask;
import app.network.task.TaskHandler;

import java.util.List;

/**
 * Activity to display a VR photo.
 */
public class VrView extends TestDetailActivity  {

    public static final String TAG = VrView.class.getSimpleName();

    /**
     * Both extras must be present and non-empty, or loadIntent shows the load error message.
     */
    public static final String EXTRA_KFZ_ID = TAG + ".KEY_KFZID";
    public static final String EXTRA_URL = TAG + ".KEY_URL";

    public enum LoadResult {
        Success, Error, InProgress,
    }

    public enum ViewState {
        PanoView, ProgressBar, Message
    }

    public VrPanoramaView panoView;
    public VrPanoramaView.Options panoOptions = new VrPanoramaView.Options();
    public ProgressBar progressBar;
    public TextView messageView;
    /**
     * Set by PanoEventListener; loadIntent reloads while this is false, even for an unchanged URL.
     */
    public boolean panoLoaded;
    public PanoSource panoSource;
    /**
     * The running task, cancelled by loadIntent when a new source replaces it.
     */
    public PanoLoadTask loadTask;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_vr);

        panoView = (VrPanoramaView) findViewById(ViewIds.activity_vr_panoView);
        panoView.setEventListener(new PanoEventListener());
        progressBar = (ProgressBar) findViewById(ViewIds.activity_vr_progressbar);
        messageView = (TextView) findViewById(ViewIds.activity_vr_message);

        // The progress bar appears once PanoLoadTask.onPreExecute runs.
        showState(ViewState.PanoView);

        // indicate its really a panorama pic.
        panoOptions.inputType = 1;

        loadIntent(getIntent());
        panoView.resumeRendering();
    }

    @Override
    public void onDestroy() {
        // Releases the panorama view's resources before the activity is torn down.
        panoView.shutdown();
        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent newIntent) {
        // Stored so later getIntent calls return the newest intent rather than the launching one.
        this.setIntent(newIntent);
        loadIntent(newIntent);
    }

    @Override
    public void onPause() {
        panoView.pauseRendering();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        panoView.resumeRendering();
    }

    public final void loadIntent(Intent intent) {
        String kfzid = intent.getStringExtra(EXTRA_KFZ_ID);
        String urlString = intent.getStringExtra(EXTRA_URL);

        if (urlString == null || urlString.isEmpty() || kfzid == null || kfzid.isEmpty()) {
            messageView.setText(getResources().getString(StringIds.vr_view_load_error));
            showState(ViewState.Message);
            return;
        }

        Uri url = Uri.parse(urlString);
        // Example: an intent repeating the URL of a panorama that loaded successfully does
        // nothing; after a load error panoLoaded is false, so the same URL loads again.
        if (!panoLoaded || panoSource == null || !url.equals(panoSource.uri)) {
            panoSource = new PanoSource(kfzid, url);
            if (loadTask != null) {
                loadTask.cancel(true);
            }
            loadTask = new PanoLoadTask();
            // On Honeycomb and later the thread pool executor runs the task at once instead of
            // queueing it behind other AsyncTasks on the serial default executor.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new PanoSource[] { panoSource });
            } else {
                loadTask.execute(new PanoSource[] { panoSource });
            }
        }
    }

    public class PanoEventListener extends VrPanoramaEventListener {
        @Override
        public void onLoadError(String errorMessage) {
            panoLoaded = false;
            messageView.setText(getResources().getString(StringIds.vr_view_load_error) + " (" + errorMessage + ")" );
            showState(ViewState.Message);
        }

        @Override
        public void onLoadSuccess() {
            panoLoaded = true;
        }
    }

    public final void showState(ViewState state) {
        switch (state) {
            case PanoView:
                panoView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                messageView.setVisibility(View.GONE);
                break;
            case ProgressBar:
                panoView.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                messageView.setVisibility(View.GONE);
                break;
            case Message:
                panoView.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                messageView.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Pairs the vehicle id with the image URI; loadIntent compares uri to decide whether to
     * reload.
     */
    public static class PanoSource {

        public String kfzId;
        public Uri uri;

        public PanoSource(String kfzId, Uri uri) {
            this.kfzId = kfzId;
            this.uri = uri;
        }
    }

    /**
     * Runs the load off the main thread and also serves as TaskHandler for the fallback download,
     * where only acceptResult does work.
     */
    public class PanoLoadTask extends AsyncTask implements TaskHandler {

        /**
         * Set in doInBackground and read later by acceptResult to store the download under the
         * same id.
         */
        public PanoSource source;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            showState(ViewState.ProgressBar);
        }

        @Override
        public Object doInBackground(Object[] objs) {

            // loadIntent always passes a one-element PanoSource array, so the cast holds and only
            // the first element is read.
            PanoSource[] params = (PanoSource[]) objs;

            source = params[0];

            LoadResult loadResult = LoadResult.InProgress;

            // Requests a garbage collection before the large panorama bitmap is loaded.
            System.gc();

            Bitmap bitmap = VehicleImages.loadVehicleImage(getContext(),
                    source.kfzId,
                    9,
                    false);

            // With a null bitmap loadResult stays InProgress and the download below starts.
            if (bitmap != null) {
                loadResult = renderBitmap(bitmap);
            }

            // Any result but Success, including an OutOfMemoryError inside renderBitmap, starts
            // the download. InProgress is returned so onPostExecute keeps the progress bar up
            // until acceptResult delivers the image.
            if (loadResult != LoadResult.Success) {
                ImageLoadTask it = new ImageLoadTask(MainApplication.instance, this, null);
                it.execute(new Object[] { params[0].uri.toString() });
                loadResult = LoadResult.InProgress;
            }

            return loadResult;
        }

        @Override
        public void onPostExecute(Object result) {
            applyResult((LoadResult) result);
        }

        /**
         * Maps a result to a view state; Error and any unknown value show the load error message.
         */
        public final void applyResult(LoadResult loadResult) {
            switch (loadResult) {
                case Success:
                    showState(ViewState.PanoView);
                    break;
                case InProgress:
                    showState(ViewState.ProgressBar);
                    break;
                case Error:
                default:
                    messageView.setText(getResources().getString(StringIds.vr_view_load_error));
                    showState(ViewState.Message);
                    break;
            }
        }

        @Override
        public boolean acceptResult(Integer integer, Object o) {
            LoadResult loadResult;

            // A download of a task that a newer address replaced is dropped.
            if (isCancelled()) {
                return false;
            }

            // A null download result counts as an error and shows the message.
            if (o != null) {
                Bitmap bitmap;
                try {
                    bitmap = (Bitmap)o;
                } catch (ClassCastException e) {
                    e.printStackTrace();
                    return false;
                }

                // Stores the bitmap under the source id with the same 9 passed to
                // loadVehicleImage, then renders the bitmap that storeVehicleImage returns.
                loadResult = renderBitmap(VehicleImages.storeVehicleImage(bitmap,
                        source.kfzId,
                        9));
            } else {
                loadResult = LoadResult.Error;
            }

            applyResult(loadResult);

            return false;
        }

        /**
         * An OutOfMemoryError during loading maps to InProgress rather than Error, so
         * doInBackground falls back to the download and acceptResult keeps the progress bar.
         */
        public final LoadResult renderBitmap(Bitmap bitmap) {
            try {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inPurgeable = true;

                // Fresh options with the same input type that onCreate sets are built for every
                // render.
                panoOptions = new VrPanoramaView.Options();
                panoOptions.inputType = 1;

                panoView.loadImageFromBitmap(bitmap, panoOptions);
            } catch (OutOfMemoryError e) {
                return LoadResult.InProgress;
            }

            return LoadResult.Success;
        }

        // TaskHandler

        @Override
        public NetworkTask createTask(Class<?> aClass, Object... objects) {
            // createTask and processResult return null and the other TaskHandler callbacks do
            // nothing; only acceptResult acts on the download.
            return null;
        }

        @Override
        public void markStarted(Integer integer) {
            // NOP
        }

        @Override
        public Object processResult(Integer integer, Object o) {
            return null;
        }

        @Override
        public void reportErrorCode(Integer integer, Integer integer1) {
            // NOP
        }

        @Override
        public void collectParams(Integer integer, List<KeyValuePair<String>> list) {
            // NOP
        }

        @Override
        public void collectParams(Integer integer, List<KeyValuePair<String>> list, Object... objects) {
            // NOP
        }

        @Override
        public void reportProgress(Integer integer, Integer... integers) {
            // NOP
        }
    }
}
