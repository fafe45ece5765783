package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;

import app.core.MainApplication;
import app.network.task.ConnectionState;
import app.network.task.NetworkManager;
import app.network.task.NetworkTask;
import de.renmeno.android.gfpi.modules.main_menu.Module_MainMenu;
import de.renmeno.android.modules.ADACAppLauncher;
import de.renmeno.accountlibrary.AccountLibrary;
import signinserver.SignInServer;
import vehicledataserver.VehicleDataServer;

/** Starts the vehicle data server's stand-in once per test JVM and points the app at it. */
public final class Servers {

    private Servers() {
    }

    public static synchronized String vehicleData() throws Exception {
        String address = System.getProperty("gfpi.server");
        if (address == null) {
            int port = new VehicleDataServer("stubs/vehicledata.txt").start(0);
            address = "http://127.0.0.1:" + port;
            System.setProperty("gfpi.server", address);
        }
        return address;
    }

    /** Starts the sign-in service's stand-in once per test JVM (HTTPS, key in target/signin.jks) and points the app at it. */
    public static synchronized String signIn() throws Exception {
        String address = System.getProperty("gfpi.signin");
        if (address == null) {
            int port = new SignInServer("stubs/signin.txt").start(0, "target/signin.jks", "changeit");
            address = "https://127.0.0.1:" + port;
            System.setProperty("gfpi.signin", address);
        }
        return address;
    }

    /** Runs the app from the launcher to the main menu, as Android would, and returns it. */
    public static Module_MainMenu openMainMenu() throws Exception {
        return mainMenuController().get();
    }

    public static ActivityController<Module_MainMenu> mainMenuController() throws Exception {
        vehicleData();
        signIn();
        // A new process: nothing of an earlier test's login is known.
        MainApplication.DebugFlags.debug = false;
        AccountLibrary.authenticated = null;
        AccountLibrary.identityApi = null;
        onlineNow();
        final ADACAppLauncher launcher = Robolectric.buildActivity(ADACAppLauncher.class).setup().get();
        if (!idleUntil(() -> shadowOf(launcher).peekNextStartedActivity() != null)) {
            throw new AssertionError("the launcher did not open the main menu");
        }
        Intent intent = shadowOf(launcher).getNextStartedActivity();
        ActivityController<Module_MainMenu> menu = Robolectric.buildActivity(Module_MainMenu.class, intent).setup();
        // The token refresh that the main menu starts has answered once the login state is known.
        idleUntil(() -> AccountLibrary.authenticated != null);
        return menu;
    }

    private static final java.util.List<NetworkManager> EARLIER = new java.util.ArrayList<NetworkManager>();

    /**
     * Each test starts a new application, whose connectivity monitor polls for ever on a pool
     * thread; on a device there is one per process. Those of earlier tests are stopped here, their
     * sleep cut short, and their tasks still waiting for the network cancelled, so that they do not
     * fill the task pool. Every test that runs under Robolectric calls this, or onlineNow, first.
     */
    public static synchronized void stopEarlierMonitors() {
        NetworkManager current = MainApplication.instance.getDataStore();
        for (NetworkManager earlier : EARLIER) {
            if (earlier != current) {
                earlier.connectivityMonitor.stopped = true;
                earlier.connectivityMonitor.cancel(true);
                if (earlier.tasks != null) {
                    for (NetworkTask task : new java.util.ArrayList<NetworkTask>(earlier.tasks.values())) {
                        task.cancel(true);
                    }
                }
            }
        }
        EARLIER.clear();
        EARLIER.add(current);
    }

    /** Waits until the app's connectivity monitor has seen the (simulated) network, as a device online at start. */
    public static void onlineNow() throws Exception {
        stopEarlierMonitors();
        if (!idleUntil(() -> MainApplication.instance.getDataStore().connectivityMonitor.lastState == ConnectionState.CONNECTED)) {
            throw new AssertionError("no network seen");
        }
    }

    /**
     * Idles the main looper until the condition holds (background work posts its results there),
     * for at most 30 seconds, three times the connectivity monitor's poll interval.
     */
    public static boolean idleUntil(Callable<Boolean> condition) throws Exception {
        long end = System.nanoTime() + 30_000_000_000L;
        while (System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            if (condition.call()) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }
}
