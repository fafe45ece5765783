/*
 * Owns the network tasks of one context, the raw responses they store and the listeners that hear
 * of connectivity changes. The constructor starts a ConnectivityMonitor on the thread pool, which
 * polls the system ConnectivityManager every ten seconds and calls setLimit on every registered
 * PageSource when the state changes. startTask lets a TaskHandler build a NetworkTask and
 * registers it under its id, but does not run it. Tasks write their responses into results while
 * holding this object's lock, and the synchronized removeResult and removeTask use that same lock.
 */
package app.network.task;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;

import app.config.UrlConfig;
import app.data.callbacks.Marker;
import app.data.callbacks.PageSource;
import app.data.random.RandomSource;

import java.util.HashMap;
import java.util.Map;

public class NetworkManager implements Marker, NetworkMarker {

    /**
     * Set only after a non-null context is given; while it is false, each poll of the monitor
     * yields UNKNOWN.
     */
    public boolean enabled = false;
    public Context context = null;
    public ConnectivityMonitor connectivityMonitor = null;

    public int timeout = 0;
    /**
     * Maps task id to task; created lazily by startTask, so it stays null until the first task is
     * registered.
     */
    public HashMap<Integer, NetworkTask> tasks = null;
    public HashMap<Integer, Object> results = null;
    /**
     * Keyed by each listener's getCount(), so listeners with equal counts replace each other;
     * every NetworkTask returns 0, so only the latest registered task is kept.
     */
    public Map<Integer,PageSource> listeners = null;

    public NetworkManager(Context context)
    {
        // Without a context nothing is set up: enabled stays false and no monitor is started, so
        // connectivityMonitor remains null.
        if ( context == null) {
            System.out.println("NetworkInterface::Constructor: No valid context passed. Aborting initialization.");
            return;
        }
        this.context = context;
        timeout = RandomSource.getInstance().nextCode();
        enabled = true;
        connectivityMonitor = new ConnectivityMonitor();
        connectivityMonitor.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Object[]) null);
    }

  @SuppressLint("UseSparseArrays")
  public NetworkTask startTask(Class task, TaskHandler handler, Object... params)
    {
        NetworkTask nt = handler.createTask(task, params);
        if (nt != null) {
            if (tasks == null) {
                tasks = new HashMap<>();
            }
            nt.owner = this;
            // getTaskId() draws a random id on its first call, and a task with the same id would
            // replace the earlier entry. The task is not started here; the caller must call
            // start().
            tasks.put(nt.getTaskId(), nt);
        }
        return nt;
    }

    @Override
    public void finalize()  throws Throwable {

        // Ends the monitor loop after its current sleep, so up to ten seconds later.
        connectivityMonitor.stopped = true;
        super.finalize();
    }


    /**
     * Synchronized on this manager, the lock NetworkTask holds while writing results, so removal
     * and insertion never interleave.
     */
    public synchronized void removeResult(int taskId) {

        if (results != null && results.containsKey(taskId)) {
            results.remove(taskId);
        }
    }

    public boolean addListener(PageSource listener) {

        if (listener != null) {
            if (listeners == null) {
                listeners = new HashMap<>();
            }
            listeners.put(listener.getCount(), listener);
        }
        return false;
    }

    public synchronized void removeTask(int taskId) {
        if (results != null && results.containsKey(taskId)) {
            results.remove(taskId);
        }
        tasks.remove(taskId);
    }



    /**
     * Polls the connectivity state every 10 seconds in the background and notifies the listeners on every change.
     * It stops when the stopped flag is set.
     */
    public class ConnectivityMonitor extends AsyncTask<Object,Integer,Object> {

        public boolean stopped = false;
        public volatile ConnectionState lastState = ConnectionState.UNKNOWN;

        @Override
        public Object doInBackground(Object... objects) {

            // Each pass derives the state from the active network: CONNECTED, then CONNECTING,
            // else NOT_CONNECTED. It is UNKNOWN when there is no active network or no
            // ConnectivityManager.
            while (!stopped) {
                ConnectionState nextState = ConnectionState.UNKNOWN;

                if (enabled){

                    ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

                    if (connectivityManager != null) {
                        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
                        if (activeNetInfo != null) {
                            if (activeNetInfo.isConnected()) {
                                nextState = ConnectionState.CONNECTED;
                            } else {
                                if (activeNetInfo.isConnectedOrConnecting()) {
                                    nextState = ConnectionState.CONNECTING;
                                } else {
                                    nextState = ConnectionState.NOT_CONNECTED;
                                }
                            }
                        } else {
                            nextState = ConnectionState.UNKNOWN;
                        }
                    }
                }
                // Listeners hear only of changes, so a state that stays CONNECTED across many
                // polls triggers just one round of setLimit calls.
                if (lastState != nextState) {
                    lastState = nextState;
                    Map<Integer, PageSource> listeners = NetworkManager.this.listeners;
                    if (listeners != null) {
                        for (PageSource listener : listeners.values()) {
                            listener.setLimit(timeout);
                        }
                    }
                }


                try {
                    // Because of the ten-second interval, a change can take up to ten seconds to
                    // reach waiting tasks.
                    Thread.sleep(10000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    Thread.currentThread().interrupt();
                    break;
                }

            }
            return null;
        }
    }

    public static class Config {

        public static class Endpoint {

            public static final Integer PRIMARY_INDEX = 0;
            public static final String BASE_URL = UrlConfig.baseUrl + ":" + UrlConfig.port;
            public static final String PATH = UrlConfig.path;
        }

        public static  final Integer DEFAULT_TIMEOUT			= 10000;
        public static  final Integer TIMEOUT_MS				= DEFAULT_TIMEOUT;

        /**
         * Holds a single endpoint, so PRIMARY_INDEX 0 is the only valid index.
         */
        public static final String URLS[]				= {
                Endpoint.BASE_URL + Endpoint.PATH,
        };
    }


}
