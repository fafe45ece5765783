/*
 * Runs one GET request on the AsyncTask thread pool and turns its answer into TaskHandler
 * callbacks. onPreExecute registers the task as the manager's connectivity listener and reports
 * the current state. doInBackground gathers parameters, waits for CONNECTED, builds a URL-encoded
 * query for the primary endpoint and reads the body through RequestResult. It then stores the raw
 * text in the owner's results and returns the transformed value, or returns an NWTERR:<code>
 * string. onPostExecute passes that value to deliverResult, which calls reportErrorCode or
 * acceptResult, and then removes the task from the manager.
 */
package app.network.task;

import name.value.pairs.NameValuePair;
import android.annotation.TargetApi;
import android.os.AsyncTask;

import app.data.callbacks.PageSource;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

public class NetworkTask extends AsyncTask<Object,Integer,Object> implements PageSource {
    /**
     * Static, so every task uses the manager given to the most recent constructor call with
     * non-null arguments.
     */
    public static NetworkManager networkManager;
    public volatile ConnectionState connectionState = ConnectionState.UNKNOWN;

    public final Integer idOffset = 12468338;
    /**
     * Chosen lazily by getTaskId or set by assignTaskId; whichever runs first fixes it.
     */
    public Integer taskId = null;
    /**
     * Owner of this task; it keeps the received results.
     */
    public NetworkMarker owner = null;
    public TaskHandler handler = null;

    public NetworkTask(TaskHandler nwHandler, NetworkManager nwManager) {
        if ( nwHandler == null || nwManager == null) {
            // On a null argument neither the handler nor the shared manager is changed.
            return;
        }
        handler = nwHandler;
        NetworkTask.networkManager = nwManager;
    }

    public Integer getTaskId() {
        Random rnd = new Random();
        if (taskId == null) {
            // nextInt(99999999) yields 0 to 99999998, so ids lie between idOffset and idOffset +
            // 99999998; for example, a draw of 5 gives 12468343.
            taskId = idOffset + rnd.nextInt(99999999);
        }
        return taskId;
    }

    public void setHandler(TaskHandler nwHandler) {
        if ( nwHandler == null) {
            return;
        }
        handler  = nwHandler;
    }

    public void start(Object... paramArray) {
        executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, paramArray);
    }

    public void deliverResult(Object result){
        Integer errorcode = 0;
        if (result != null) {
            if (result.getClass() == String.class) {
                String strResult = (String)result;
                if (strResult.startsWith("NWTERR:")) {
                    // For example, "NWTERR:142" splits into ["NWTERR", "142"] and reports 142; a
                    // non-numeric second part leaves the code at 0.
                    String[] errors = strResult.split(":");
                    if (errors.length != 2) {
                        errorcode = 0;
                    }
                    try {
                        errorcode = Integer.parseInt(errors[1]);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    handler.reportErrorCode(getTaskId(), errorcode);
                } else {
                    // When the handler accepts the result, the raw response cached in the manager
                    // under this id is dropped.
                    if (handler.acceptResult(getTaskId(), result)) {
                        ((NetworkManager) owner).removeResult(getTaskId());
                    }
                }
            } else {
                if (handler.acceptResult(getTaskId(), result)) {
                    ((NetworkManager) owner).removeResult(getTaskId());
                }
            }
        } else {
            // Null also arrives when doInBackground returned early, for example after reporting
            // 103 for an empty parameter list, so that case is reported as 130 as well.
            handler.reportErrorCode(getTaskId(), 130);
        }
    }

    public Object transformResult(Object result){
        // The transformation is done by the handler; a missing or "NoData" result is handed over as an empty string.
        if (result == null || (result.getClass().equals(String.class) && ((String)result).equalsIgnoreCase("NoData"))) {
            result = "";
        }
        // If processResult returns null, the input itself, possibly "", is returned instead.
        Object retval = handler.processResult(getTaskId(), result);
        if (retval == null) {
            retval = result;
        }

        return retval;
    }

    public boolean assignTaskId(Integer newTaskId){
        boolean retval = false;

        // Succeeds only while no id exists; startTask already calls getTaskId, so a task
        // registered through it gets false here.
        if (taskId == null) {
            retval = true;
            taskId = newTaskId;
        }

        return retval;
    }

    @Override
    public Object doInBackground(Object... objectArray){
        Object retval = null;

        if (isCancelled()) return null;

        Thread.currentThread().setName("NetworkTask w/ UID: " + taskId);

        // A non-null first parameter must be a String, or the cast throws.
        String URL = (objectArray != null && objectArray.length > 0 && objectArray[0] != null) ? (String)objectArray[0] : NetworkManager.Config.URLS[NetworkManager.Config.Endpoint.PRIMARY_INDEX];
        List<KeyValuePair<String>> params = new LinkedList<>();
        if (objectArray != null ) {
            handler.collectParams(getTaskId(), params, objectArray);
        } else {
            handler.collectParams(getTaskId(), params);
        }
        // An empty list ends the task with code 103 before any connection is made.
        if (params.size() <= 0) {
            handler.reportErrorCode(getTaskId(), 103);
            return null;
        }

        RequestResult result = new RequestResult(networkManager);
        // Copy the collected parameters into name/value pairs.
        for (KeyValuePair<String> param: params) {
            if (result.params == null) {
                result.params = new ArrayList<>();
            }
            result.params.add(new NameValuePair(param.key, param.value));
        }

        if (isCancelled()) {
            return null;
        }
        // Busy-wait until the connectivity monitor reports a connection or the task is cancelled. The
        // monitor's own state is read too, as a newer task may have replaced this one as listener.
        while (connectionState != ConnectionState.CONNECTED && !isCancelled()) {
            connectionState = networkManager.connectivityMonitor.lastState;
        }
        if (isCancelled()) {
            return null;
        }
        String query = "?";
        boolean success = false;
        HttpURLConnection urlConnectionProxy = null;
        try {

            // Each pair is trimmed and URL-encoded as UTF-8; for example, (" q ", "a b") turns "?"
            // into "?q=a+b&". Pairs with a null name or value are skipped, and the trailing '&' is
            // kept.
            for (NameValuePair pair : result.params) {
                if (pair != null) {
                    if (pair.name != null && pair.value != null) {
                        query += URLEncoder.encode(pair.name.trim(), "utf-8") + "=" + URLEncoder.encode(pair.value.trim(), "utf-8") + "&";
                    }
                }
            }

            // The request goes to the primary endpoint plus the query, whatever URL was chosen
            // above.
            URL = NetworkManager.Config.URLS[NetworkManager.Config.Endpoint.PRIMARY_INDEX] + query;

            String debug = "sendRequest - query = " + URL;
            URL url = new URL(URL);
            Integer connectTimeout = NetworkManager.Config.DEFAULT_TIMEOUT;

            urlConnectionProxy = (HttpURLConnection) url.openConnection();
            urlConnectionProxy.setConnectTimeout((int)connectTimeout);

            // HttpURLConnection throws IOException here for error statuses such as 404, which
            // leaves statusCode at 0.
            InputStream is = urlConnectionProxy.getInputStream();
            debug = "Query: " + URL;
            // read the response
            int responseCode = urlConnectionProxy.getResponseCode();
            debug = "StatusCode: " + responseCode;

            if (result.checkStatus(responseCode)) {

                // readBody fails only for a body under 15 characters containing "exception" or
                // "error", such as "Error 1".
                success = result.readBody(is);

                if (!success)
                {
                    result.response = "NoData";
                }
            }
            is.close();

        } catch (IOException e) {
            result.response = "Undefined";
            String debug = e.toString();
        } catch (Exception e) {
            result.response = "exception";
        } finally {
            urlConnectionProxy.disconnect();
        }

        if (!success)
        {
            Integer errorcode  = result.statusCode;
            String sb = "The call failed with error-code " + errorcode + " or a server-error occured.";

            // An exception before the status is read leaves 0 and gives "NWTERR:142". A status of
            // 204 gives "NWTERR:204", and a 200 whose body was rejected gives "NWTERR:121".
            switch (errorcode) {

                case 0:
                case 142:
                    retval = "NWTERR:142";
                    break;
                default:
                    retval = errorcode > 200 ? "NWTERR:" + errorcode : "NWTERR:121";
            }

        } else {
            if (isCancelled()) {
                return null;
            }

            // Stored under the manager's lock, the same one removeResult and removeTask
            // synchronize on.
            if (owner != null) {
                NetworkManager manager = (NetworkManager) owner;
                synchronized (manager) {
                    if (manager.results == null) {
                        manager.results = new LinkedHashMap<>();
                    }
                    manager.results.put(getTaskId(), result.response);
                }
            }
            retval = transformResult(result.response);
        }
        return retval;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        // Runs on the UI thread before doInBackground; because getCount() is 0, this replaces any
        // previously registered task as the listener.
        networkManager.addListener(this);
        if (handler == null) {
            return;
        }
        connectionState = networkManager.connectivityMonitor.lastState;
         // An unavailable network is reported as 120, yet the task still runs and waits in
         // doInBackground for CONNECTED.
         if (connectionState == ConnectionState.UNKNOWN || connectionState == ConnectionState.NOT_CONNECTED) {
            handler.reportErrorCode(getTaskId(), 120);
        } else {
            handler.markStarted(getTaskId());
        }
    }

    @Override
    public void onProgressUpdate(Integer... args) {
        handler.reportProgress(getTaskId(), args);
    }

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public void setLimit(int threshold) {
        // The threshold is ignored; the call only refreshes connectionState from the monitor, and
        // the wait loop ends once it reads CONNECTED.
        connectionState = networkManager.connectivityMonitor.lastState;
    }

    @Override
    public void onCancelled() {
        super.onCancelled();
        // A cancelled task gets no onPostExecute, so it is removed from the manager here; both
        // overloads do the same.
        networkManager.removeTask(getTaskId());
    }

    @TargetApi(11)
    @Override
    public void onCancelled(Object o) {
        super.onCancelled(o);
        networkManager.removeTask(getTaskId());
    }

    @Override
    public void onPostExecute(Object o) {
        super.onPostExecute(o);
        deliverResult(o);
        // Removal follows delivery, so the cached raw response is still present while acceptResult
        // runs and is gone afterwards either way.
        networkManager.removeTask(getTaskId());
    }
}
