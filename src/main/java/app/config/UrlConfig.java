package app.config;

/*
 * Diese Klasse lädt die jeweils gewünschte BaseURL
 *  - DummyHost  >  Flag useDummyHost = true
 *  - StageHost  >  Flag useStageHost = true
 *  - TunnelHost >  Flag useTunnelHost = true
 *
 */
public class UrlConfig {

    /**
     * These flags are read only while the class initializes, so changing them at runtime does not
     * alter the final URL fields below.
     */
    public static boolean useDummyHost = false;

    public static boolean useStageHost = false;

    public static boolean useTunnelHost = false;

    /**
     * Static fields initialize in textual order, so this flag and the host flags must stay
     * declared above the derived URL fields.
     */
    public static boolean useHttps = true;

    public static String appName = "app";

    /**
     * Setting: the system property gfpi.server (for example http://127.0.0.1:8765) points the
     * vehicle data server and the picture addresses below at that server; without it they stay.
     */
    public static String server = System.getProperty("gfpi.server");




    // Benutze Host Variable (Flag): https:// (SSL Port) oder http (NonSSl Port)
    public static String protocol = useHttps ? "https://" : "http://";

    // Host
    public final static String baseUrl =  server != null ? server.substring(0, server.lastIndexOf(':')) :
                                          useDummyHost ? "x.x.x.x" :
                                          useStageHost ? "http://stage.example" :
                                          useTunnelHost ? "http://tunnel.example" :
                                          protocol + appName + ".vehicledata.example";

    // Benutze Port
    public final static String port = server != null ? server.substring(server.lastIndexOf(':') + 1) :
                                      (!useTunnelHost ? (useHttps ? "9888" : "8888") : "80");

    // Benutze Pfad /Default.aspx oder /app/VehicleDb/Default.aspx
    public final static String path = (useDummyHost || useStageHost || useTunnelHost) ? "/Default.aspx" : "/app/VehicleDb/Default.aspx";

    // BaseURL
    public final static String apiBaseUrl = (server != null ? server : useStageHost ? "http://stage.example:8087" : "https://www.club.example") +"/_ext/itr/tests";

    public final static String autodatenUrl = apiBaseUrl + "/Autodaten/gross/";

    public final static String autodaten360Url = apiBaseUrl + "/Autodaten/360Grad/";

    static {
        String autotestUrl = apiBaseUrl + "/Autotest/";

    }

}
