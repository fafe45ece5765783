/*
 * Holds process-wide account configuration in static fields and builds the identity API client
 * from it on first request. Callers set clientId and clientSecret before getIdentityApi; otherwise
 * initialization returns false and the client stays null. Authentication state is read once from a
 * stored token and cached in a static field.
 */
package de.renmeno.accountlibrary;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import de.renmeno.accountlibrary.apis.IdentityApi.IdentityApi;
import de.renmeno.accountlibrary.apis.IdentityApi.Models.IdentityApiModel;
import de.renmeno.accountlibrary.apis.IdentityApi.Models.TokenModel;

public class AccountLibrary {
    public static Boolean authenticated = null;
    public static String clientId;
    public static String clientSecret;
    public static IdentityApiModel apiModel = null;
    public static IdentityApi identityApi = null;
    public static String webserviceUrl = "https://api-service.example";
    public static Boolean debugMode = Boolean.valueOf(LoginSettings.DEBUG_MODE);
    public static String appContentId = "";

    /**
     * Returns false without touching apiModel or identityApi when either credential is missing.
     */
    public static Boolean initializeIdentityApi(Context context) {
        if (clientId == null || clientSecret == null) {
            return false;
        }
        apiModel = new IdentityApiModel();
        apiModel.serverUrl = webserviceUrl;
        apiModel.clientId = clientId;
        apiModel.clientSecret = clientSecret;
        apiModel.trustAllServers = debugMode;
        apiModel.context = context;
        identityApi = new IdentityApi(apiModel);
        return true;
    }

    /**
     * Retries initialization on each call while identityApi is still null, so it can return null.
     */
    public static IdentityApi getIdentityApi(Context context) {
        if (identityApi == null) {
            initializeIdentityApi(context);
        }
        return identityApi;
    }

    public static Boolean isAuthenticated(Context context) {
        // Null means not yet checked; after the first check the cached value is returned even if
        // the stored token changes later.
        if (authenticated == null) {
            TokenModel tokenModel = null;
            try {
                if (context != null) {
                    SharedPreferences sharedPreferences = context.getSharedPreferences("AccountLibrary", Context.MODE_PRIVATE);
                    Gson parser = new Gson();
                    String string = sharedPreferences.getString("Token", "");
                    tokenModel = (string == null || string == "" || string == "null") ? null : parser.fromJson(string, TokenModel.class);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A null context, a missing token or a parse exception all leave tokenModel null,
            // giving false.
            authenticated = tokenModel != null;
            return authenticated;
        }
        return authenticated;
    }
}
