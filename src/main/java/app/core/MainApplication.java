package app.core;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.view.Surface;
import android.view.WindowManager;

import app.resources.ModelClassRegistry;
import app.resources.RequestRegistry;
import app.resources.ViewMode;
import image.loader.BitmapCache;
import app.network.task.NetworkManager;
import app.data.database.DatabaseHelper;
import app.tracking.WebtrekkHelper;

import java.util.Calendar;
import java.util.Collection;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

/**
 * Diese Klasse ist die Hauptklasse der Anwendung zur Verwaltung von globalen Informationen im Zugriff für die Anwendung.
 */
public class MainApplication extends Application {

    /**
     * Set in onCreate and null before the application object has been created.
     */
    public static MainApplication instance = null;
    public AppVersionInfo screenInfo       = null;
    public NetworkManager dataStore               = null;
    public BitmapCache requestHelper         = null;
    public DatabaseHelper database         = null;
    public DataCache cache                 = null;
    public RequestRegistry appComponent        = null;
    public ViewMode instanceMode            = ViewMode.Single;

    public static class DebugFlags {

        public static boolean debug = false;

    }

    /**
     * Interne Klasse zur Darstellung von ApplikationsDaten
     */
    public class AppVersionInfo {
        /**
         * Starts at -1, so the constructor always derives the orientation once.
         */
        public int orientation         = -1;
        public Context context         = null;
        public String cachedVersion = null;

        public AppVersionInfo(Context context) {

            this.context = context;

            // This goes through the enclosing application's system service, so this inner class
            // needs a created MainApplication instance.
            WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            int dispRotation = windowManager.getDefaultDisplay().getRotation();

            int cfgRotation = context.getResources().getConfiguration().orientation;

            // Ausrichtung aus Display-Rotation und Konfiguration bestimmen.
            if (orientation < 1) {
                switch (dispRotation) {
                    case Surface.ROTATION_90:
                    case Surface.ROTATION_270:
                        // Invert measured orientation for correct presentation.
                        if (cfgRotation == Configuration.ORIENTATION_PORTRAIT) {
                            // Rotated by 90 or 270 degrees, a portrait configuration becomes
                            // landscape, and any other configuration value becomes undefined.
                            orientation = Configuration.ORIENTATION_LANDSCAPE;
                        } else {
                            orientation = Configuration.ORIENTATION_UNDEFINED;
                        }
                        break;
                    case Surface.ROTATION_0:
                    case Surface.ROTATION_180:
                        // At 0 or 180 degrees any value other than landscape, including undefined,
                        // is treated as portrait.
                        orientation = cfgRotation;
                        if (cfgRotation != Configuration.ORIENTATION_LANDSCAPE) {
                            orientation = Configuration.ORIENTATION_PORTRAIT;
                        }
                        break;
                }
            }

            String versionInfo = getVersion();

        }

        public String getVersion() {
            String version;
            if (cachedVersion != null) {
                return cachedVersion;
            }

            try {
                PackageManager manager  = context.getPackageManager();
                PackageInfo info        = manager.getPackageInfo(context.getPackageName(), 0);
                String vName            = info.versionName;
                int vCode               = info.versionCode;

                String[] parts          = vName.split(" ");
                // The last space-separated token of versionName is taken as the dotted version.
                String ver              = parts[parts.length - 1];

                String svCode           = "" + vCode;
                svCode                  = svCode.replace(ver.replace(".", ""), "");

                version = ver + "." + svCode;

            } catch (PackageManager.NameNotFoundException ex) {
                ex.printStackTrace();
                version = "0.0.0.0";

            }

            cachedVersion = version;

            return version;
        }

        public String getVersionName() {
            PackageInfo pInfo = null;
            // This value is returned unchanged when the package lookup fails.
            String version = "2.7";
            try {
                pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                version = pInfo.versionName;
                // Package names containing ".gfpi" get a "GFPI_" prefix, for example "GFPI_2.7".
                if (getPackageName().contains(".gfpi")) {
                    version = "GFPI_" + version;
                }
            } catch (PackageManager.NameNotFoundException e) {
            }
            return version;
        }
    }

    /**
     * Erzeuge die Basis Komponente der Anwendung.
     * @return Gibt die Hauptkomponente als RequestRegistry zurück
     */
    public RequestRegistry createAppComponent() {
        // Every call creates a new registry, and getAppComponent keeps the single cached one.
        return new RequestRegistry(this);
    }

    /**
     * Erzeugt ein tagesabhängiges Token aus dem Tag des Monats (GMT).
     */
    @SuppressWarnings("deprecation")
    public static String getDailyToken() {
        // This stays empty if building the hash throws, so callers get "" instead of an exception.
        String md5 = "";
        try {
            Calendar gmt = new GregorianCalendar(TimeZone.getTimeZone("GMT+0000"));
            // This is the day of month in GMT, 1 to 31, so the token changes at midnight GMT and
            // the same value comes back on the same day of the next month.
            int date     = gmt.get(Calendar.DATE);

            String token            = date + "<TOKEN_SALT>";
            md5                     = WebtrekkHelper.md5Hex(token);
        } catch(Exception exc) {

            exc.toString();
        }

        return md5;
    }

    /**
     * Setze den initialen Zustand dieser Komponente
     * @param type Gibt den Art des Arbeitesmodus an.
     *
     * @see ViewMode
     */
    public void setInstanceMode(ViewMode type) { this.instanceMode = type; }

    /**
     * Der abzurufende Wert fuer diese Komponente.
     * @return Gibt die Hauptkomponente zurück
     */
    public RequestRegistry getAppComponent() {
        if (appComponent == null) {
            appComponent          = createAppComponent();
        }

        return appComponent;
    }

    /**
     * Gibt den Zwischenspeicher dieser Anwendung zurück.
     */
    public DataCache getCache() { return this.cache; }

    /**
     * Diese Funktion gibt die Daten für die Darstellung zurück.
     */
    public AppVersionInfo getScreenInfo() { return screenInfo; }

    /**
     * Diese Funktion gibt die BitmapCache-Komponente zurück und legt sie bei Bedarf an.
     */
    public BitmapCache getRequestHelper() { if (requestHelper == null) {
        requestHelper = new BitmapCache(this); }
        return requestHelper;
    }

    /**
     * Dies ist die allgemeine Statusfkt des Hauptprogramms.
     */
    public ViewMode getInstanceMode() { return instanceMode; }

    /**
     * Gib das DataStore Objekt zurück.
     * @return das DataStore Object
     */
    public NetworkManager getDataStore() { if (dataStore == null) { dataStore = new NetworkManager(this); } return dataStore; }

    /**
     * Created lazily with a fixed database name and schema version 1, and after closeDatabase the
     * next call opens a new helper.
     */
    public DatabaseHelper getDatabase() { if (database == null) { database = new DatabaseHelper(getApplicationContext(), "ADACAutoApps",
            1, ModelClassRegistry.createStatements); } return database; }

    /**
     * Opens the database anew with ModelClassRegistry's create statements and runs them, so that
     * tables missing from an existing file are made as well.
     */
    public void initDatabase() {
        closeDatabase();
        database = new DatabaseHelper(getApplicationContext(), "ADACAutoApps", 1, ModelClassRegistry.createStatements);
        for (String statement : ModelClassRegistry.createStatements) {
            database.execSql(statement);
        }
    }

    /**
     * Oeffne die Datenbank erneut.
     * @return <true> wenn die Datenbank erneut geöffnet wurde.
     */
    public boolean reopenDatabase()  {
        boolean result = false;

        try {
            closeDatabase();                                                                                            // Gehe sicher, dass die Datenbank zuerst geschlossen wird.
            // Because closeDatabase nulled the field, getDatabase builds a fresh helper here. The
            // result is false only when closing or reopening throws.
            database                    = getDatabase();
            result                      = true;                                                                         // Rückgabewert
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        return result;
    }

    /**
     * Diese Methode schließt die Datenbank
     */
    public void closeDatabase() {
        if (database != null) {
            database.closeDatabase();
            // Nulling the field is what lets getDatabase create a new helper later.
            database = null;
        }
    }

    @Override
    public void onTerminate() {
        this.screenInfo.context = null;
        this.screenInfo         = null;

        this.closeDatabase();

        if (this.appComponent != null) {
            this.appComponent = null;
        }

        if (this.cache != null) {
            // The nested maps are emptied from the innermost row maps outward before the cache is
            // dropped. Because put keeps the lists by reference, their other holders see them
            // emptied too.
            HashMap<String,HashMap<String,List<HashMap<String,Object>>>> tables = this.cache.entries;
            if (tables != null) {
                Collection<HashMap<String,List<HashMap<String,Object>>>>  tableMaps  = tables.values();

                for (HashMap<String,List<HashMap<String,Object>>> table : tableMaps) {
                    for (List<HashMap<String,Object>> rows : table.values()) {
                        for (int x = 0; x < rows.size(); x++) {

                            HashMap<String,Object> row = rows.get(x);
                            row.clear();
                        }

                        rows.clear();
                    }

                    table.clear();
                }

                this.cache.entries.clear();
                this.cache.entries = null;
            }

            this.cache = null;
        }

        // Framework teardown runs last, after the local references are released.
        super.onTerminate();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // This is assigned before the helpers below are created, so the static instance is already
        // available while they are built.
        instance    = this;

        // This must run after super.onCreate, since AppVersionInfo reads display and package data
        // through this context.
        screenInfo      = new AppVersionInfo(this);
        dataStore       = new NetworkManager(this);

        this.cache      = new DataCache();
    }
}
