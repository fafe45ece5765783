package app.config.api;

/**
 * Two identical string literals are the same interned object, so "active" always resolves to the
 * live configuration.
 */
public class ApiConfigs {

    // API Live
    // Setting: the system property gfpi.signin (for example https://127.0.0.1:8443) points the live
    // configuration at that sign-in service; without it the address stays.
    public static ApiConfig gebrauchtwagen = new ApiConfig(System.getProperty("gfpi.signin", "https://api.club.example"), "<LIVE_CLIENT_ID>", "<LIVE_CLIENT_SECRET>", false);

    // API Stage
    public static ApiConfig stage = new ApiConfig("https://stage-api.club.example", "<STAGE_CLIENT_ID>", "<STAGE_CLIENT_SECRET>", false);

    // Mobile B
    public static ApiConfig mobile = new ApiConfig("https://mobile-api.club.example", "<MOBILE_CLIENT_ID>", "<MOBILE_CLIENT_SECRET>", true);

    // Aktive Konfiguration je nach Flavor
    public static ApiConfig active = "app" == "app" ? gebrauchtwagen : stage;

}
