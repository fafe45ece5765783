package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.Callable;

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

    /** Idles the main looper until the condition holds (background work posts its results there). */
    public static boolean idleUntil(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            if (condition.call()) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }
}
