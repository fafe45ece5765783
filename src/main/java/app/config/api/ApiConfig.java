package app.config.api;

/**
 * One sign-in service configuration: its address, the client id and secret of this app, and
 * whether the account library runs in debug mode with it.
 */
public class ApiConfig {

    public final String url;
    public final String clientId;
    public final String clientSecret;
    public final boolean debug;

    public ApiConfig(String url, String clientId, String clientSecret, boolean debug) {
        this.url = url;
        this.clientId = clientId;
        this.clientSecret = clientSecret;
        this.debug = debug;
    }
}
