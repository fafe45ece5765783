/*
 * Sends HTTPS POST requests to an identity service and turns each reply into a result model,
 * returning errors as models rather than throwing them. Three calls (register, forgotPassword,
 * forgotUsername) send a model as JSON to an api/identity endpoint and read back a ResponseModel.
 * Two calls (getAccessToken, refreshAccessToken) send form-encoded OAuth grants to Oauth/Token and
 * read back a TokenResponseModel. Every call follows the same path: resolve the endpoint against
 * apiData.serverUrl, open the connection through Utils.setupConnection, write the body, read the
 * status, parse the body of a 200, 201 or 400 reply, map caught failures to a general error built
 * from apiData.context, and disconnect in finally. The only shared state is apiData, which is read
 * on every call and must be set first, as the constructor does.
 */
package de.renmeno.accountlibrary.apis.IdentityApi;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import de.renmeno.accountlibrary.apis.IdentityApi.Models.ForgotPasswordModel;
import de.renmeno.accountlibrary.apis.IdentityApi.Models.ForgotUsernameModel;
import de.renmeno.accountlibrary.apis.IdentityApi.Models.IdentityApiModel;
import de.renmeno.accountlibrary.apis.IdentityApi.Models.LoginModel;
import de.renmeno.accountlibrary.apis.IdentityApi.Models.OAuthResponseModel;
import de.renmeno.accountlibrary.apis.IdentityApi.Models.RegistrationModel;
import de.renmeno.accountlibrary.apis.IdentityApi.Models.ResponseModel;
import de.renmeno.accountlibrary.apis.IdentityApi.Models.TokenModel;
import de.renmeno.accountlibrary.apis.IdentityApi.Models.TokenResponseModel;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.Hashtable;

import javax.net.ssl.HttpsURLConnection;

public class Connectivity
{
    /**
     * Supplies every request with its server URL, client id and secret, the trustAllServers flag
     * passed to setupConnection, and the context used to build general error results; it is
     * public, so reassigning it changes the target of later calls.
     */
    public IdentityApiModel apiData;

    /**
     * Returns the parsed service reply for a 200, 201 or 400, a general error result when a caught
     * exception occurs, or null if the reply body reads as null.
     */
    public ResponseModel register(RegistrationModel registrationModel)
    {
        HttpsURLConnection con = null;
        ResponseModel result = null;

        try
        {
            // setup request
            URL url = new URL(apiData.serverUrl);
            con = Utils.setupConnection(new URL(url, "api/identity/Register"), null, apiData.trustAllServers);
            // Writes the configured client id into the caller's model so it is serialized into the
            // JSON body; the caller's object keeps this value after the call.
            registrationModel.setClientId(apiData.clientId);

            con.setRequestMethod("POST");
            con.setRequestProperty("Accept", "application/json");
            con.setRequestProperty("Content-Type", "application/json; charset=utf-8");

            // gson definition
            GsonBuilder gsonBuilder = new GsonBuilder();
            // Date fields are written and read with minute precision and no seconds or time zone;
            // the same pattern must be used in both directions for the round trip to work.
            gsonBuilder.setDateFormat("yyyy-MM-dd'T'HH:mm");
            Gson gson = gsonBuilder.create();

            // convert model to json
            String json = gson.toJson(registrationModel);

            OutputStreamWriter streamWriter = new OutputStreamWriter(con.getOutputStream(), "UTF-8");

            // write json as request data
            BufferedWriter writer = new BufferedWriter(streamWriter);
            // The body must be written and the stream closed before getResponseCode, because
            // reading the status sends the request and ends the output phase of the connection.
            writer.write(json);
            writer.flush();
            writer.close();

            // handle response
            int httpStatus = con.getResponseCode();

            InputStream inputStream;

            // A 400 counts as an expected reply whose body has the same ResponseModel shape, so
            // the service's validation messages reach the caller instead of a general error.
            if(httpStatus == 200 || httpStatus == 201)
            {
                inputStream = con.getInputStream();
            }
            else if(httpStatus == 400)
            {
                // The body of a 400 has to be read from the error stream, because
                // HttpURLConnection.getInputStream throws an IOException for any status of 400 or
                // above.
                inputStream = con.getErrorStream();
            }
            else
            {
                // This exception is caught by the IOException handler below, so a 500, for
                // example, ends as the general error result and not as a thrown exception.
                throw new IOException("register: Service returned HTTP " + httpStatus);
            }

            String response = Utils.inputStreamToString(inputStream);

            // convert json into model
            if(response != null)
            {
                result = gson.fromJson(response, ResponseModel.class);
            }
        }
        catch(MalformedURLException ex)
        {
            // MalformedURLException and SocketTimeoutException are both subclasses of IOException,
            // so their handlers must come before the IOException handler or the code would not
            // compile; all of these handlers produce the same result and differ only in the log
            // text.
            Log.e("Connectivity.register", "MalformedURLException: " + ex.getMessage());
            result = Utils.getGeneralErrorMessage(apiData.context);
        }
        catch (SocketTimeoutException ex)
        {
            Log.e("Connectivity.register", "SocketTimeoutException: " + ex.getMessage());
            result = Utils.getGeneralErrorMessage(apiData.context);
        }
        catch(IOException ex)
        {
            Log.e("Connectivity.register", "IOException: " + ex.getMessage());
            result = Utils.getGeneralErrorMessage(apiData.context);
        }
        catch (Exception ex)
        {
            // This broader catch makes register return the general error for any other failure as
            // well, such as a NullPointerException from a null argument or a Gson parse error.
            Log.e("Connectivity.register", "Exception: " + ex.getMessage());
            result = Utils.getGeneralErrorMessage(apiData.context);
        }
        finally
        {
            // The connection is still null when building the URL fails, since that happens before
            // setupConnection is called.
            if(con != null)
            {
                con.disconnect();
            }
        }

        return result;
    }

    /**
     * Works the same way as register, but uses a plain Gson with default date handling and does
     * not set a client id. Only the three I/O exception types are caught, so a Gson parse error
     * reaches the caller.
     */
    public ResponseModel forgotPassword(ForgotPasswordModel forgotPasswordModel)
    {
        HttpsURLConnection con = null;
        ResponseModel result = null;

        try
        {
            // setup request
            URL url = new URL(apiData.serverUrl);
            con = Utils.setupConnection(new URL(url, "api/identity/ForgotPassword"), null, apiData.trustAllServers);

            con.setRequestMethod("POST");
            con.setRequestProperty("Accept", "application/json");
            con.setRequestProperty("Content-Type", "application/json; charset=utf-8");

            // gson definition
            Gson gson = new Gson();

            // convert model to json
            String json = gson.toJson(forgotPasswordModel);

            OutputStreamWriter streamWriter = new OutputStreamWriter(con.getOutputStream(), "UTF-8");

            // write json as request data
            BufferedWriter writer = new BufferedWriter(streamWriter);
            writer.write(json);
            writer.flush();
            writer.close();

            // handle response
            int httpStatus = con.getResponseCode();

            InputStream inputStream;

            if(httpStatus == 200 || httpStatus == 201)
            {
                inputStream = con.getInputStream();
            }
            else if(httpStatus == 400)
            {
                inputStream = con.getErrorStream();
            }
            else
            {
                throw new IOException("register: Service returned HTTP " + httpStatus);
            }

            String response = Utils.inputStreamToString(inputStream);

            // convert json into model
            if(response != null)
            {
                result = gson.fromJson(response, ResponseModel.class);
            }
        }
        catch(MalformedURLException ex)
        {
            Log.e("Connectivity.forgotPassword", "MalformedURLException: " + ex.getMessage());
            result = Utils.getGeneralErrorMessage(apiData.context);
        }
        catch (SocketTimeoutException ex)
        {
            Log.e("Connectivity.forgotPassword", "SocketTimeoutException: " + ex.getMessage());
            result = Utils.getGeneralErrorMessage(apiData.context);
        }
        catch(IOException ex)
        {
            Log.e("Connectivity.forgotPassword", "IOException: " + ex.getMessage());
            result = Utils.getGeneralErrorMessage(apiData.context);
        }
        finally
        {
            if(con != null)
            {
                con.disconnect();
            }
        }

        return result;
    }

    /**
     * Works the same way as forgotPassword, against the ForgotUserName endpoint, with the same
     * three catches.
     */
    public ResponseModel forgotUsername(ForgotUsernameModel forgotUsernameModel)
    {
        HttpsURLConnection con = null;
        ResponseModel result = null;

        try
        {
            // setup request
            URL url = new URL(apiData.serverUrl);
            con = Utils.setupConnection(new URL(url, "api/identity/ForgotUserName"), null, apiData.trustAllServers);

            con.setRequestMethod("POST");
            con.setRequestProperty("Accept", "application/json");
            con.setRequestProperty("Content-Type", "application/json; charset=utf-8");

            // gson definition
            Gson gson = new Gson();

            // convert model to json
            String json = gson.toJson(forgotUsernameModel);

            OutputStreamWriter streamWriter = new OutputStreamWriter(con.getOutputStream(), "UTF-8");

            // write json as request data
            BufferedWriter writer = new BufferedWriter(streamWriter);
            writer.write(json);
            writer.flush();
            writer.close();

            // handle response
            int httpStatus = con.getResponseCode();

            InputStream inputStream;

            if(httpStatus == 200 || httpStatus == 201)
            {
                inputStream = con.getInputStream();
            }
            else if(httpStatus == 400)
            {
                inputStream = con.getErrorStream();
            }
            else
            {
                throw new IOException("register: Service returned HTTP " + httpStatus);
            }

            String response = Utils.inputStreamToString(inputStream);

            // convert json into model
            if(response != null)
            {
                result = gson.fromJson(response, ResponseModel.class);
            }
        }
        catch(MalformedURLException ex)
        {
            Log.e("Connectivity.forgotUsername", "MalformedURLException: " + ex.getMessage());
            result = Utils.getGeneralErrorMessage(apiData.context);
        }
        catch (SocketTimeoutException ex)
        {
            Log.e("Connectivity.forgotUsername", "SocketTimeoutException: " + ex.getMessage());
            result = Utils.getGeneralErrorMessage(apiData.context);
        }
        catch(IOException ex)
        {
            Log.e("Connectivity.forgotUsername", "IOException: " + ex.getMessage());
            result = Utils.getGeneralErrorMessage(apiData.context);
        }
        finally
        {
            if(con != null)
            {
                con.disconnect();
            }
        }

        return result;
    }

    /**
     * Runs an OAuth password grant. The result object is created up front so that a 400 can fill
     * its error fields while token stays unset, a success sets only token, and a caught exception
     * replaces the whole object with the general token error.
     */
    public TokenResponseModel getAccessToken(LoginModel loginModel)
    {
        HttpsURLConnection con = null;
        TokenResponseModel result = new TokenResponseModel();

        try
        {
            // setup request
            URL url = new URL(apiData.serverUrl);
            con = Utils.setupConnection(new URL(url, "Oauth/Token"), null, apiData.trustAllServers);

            con.setRequestMethod("POST");
            // The client is authenticated with a Basic header built from the client id and secret,
            // while the user's credentials travel in the form body.
            con.setRequestProperty("Authorization", Utils.getBasicAuthorizationHeader(apiData.clientId, apiData.clientSecret));
            con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");

            // build query string
            Hashtable<String, String> parameters = new Hashtable<String, String>();
            // Hashtable rejects null values, so a null username or password throws a
            // NullPointerException; none of the catches below handle it, so it reaches the caller
            // after finally has disconnected.
            parameters.put("grant_type", "password");
            parameters.put("username", loginModel.username);
            parameters.put("password", loginModel.password);

            // The scope is sent only when it has visible text: null, "" and "  " are all left out,
            // and "read" is sent unchanged without trimming.
            if(loginModel.scope != null && loginModel.scope.trim().length() > 0)
            {
                parameters.put("scope", loginModel.scope);
            }

            String params = Utils.createQueryStringForParameters(parameters);

            // No charset is given here, so the writer uses the platform default charset.
            OutputStreamWriter streamWriter = new OutputStreamWriter(con.getOutputStream());

            // write query string as request data
            BufferedWriter writer = new BufferedWriter(streamWriter);
            writer.write(params);
            writer.flush();
            writer.close();

            // gson definition
            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.setDateFormat("yyyy-MM-dd'T'HH:mm");
            Gson gson = gsonBuilder.create();

            // handle response
            int httpStatus = con.getResponseCode();

            String response = null;
            OAuthResponseModel oAuthResponse;

            if(httpStatus == 200 || httpStatus == 201)
            {
                response = Utils.inputStreamToString(con.getInputStream());
                oAuthResponse = gson.fromJson(response, OAuthResponseModel.class);

                // The fields of the OAuth reply are passed in the order expires_in, access_token,
                // refresh_token, token_type, and this must match the order of the TokenModel
                // constructor.
                TokenModel token = new TokenModel(oAuthResponse.expires_in, oAuthResponse.access_token, oAuthResponse.refresh_token, oAuthResponse.token_type);

                result.token = token;
            }
            else if(httpStatus == 400)
            {
                // On a 400 the OAuth error code and its description are copied into the result.
                response = Utils.inputStreamToString(con.getErrorStream());
                oAuthResponse = gson.fromJson(response, OAuthResponseModel.class);

                result.errorMessage = oAuthResponse.error;
                result.errorDescription = oAuthResponse.error_description;
            }
            else
            {
                throw new IOException("getAccessToken: Service returned HTTP " + httpStatus);
            }
        }
        catch(MalformedURLException ex)
        {
            Log.e("Connectivity.getAccessToken", "MalformedURLException: " + ex.getMessage());
            result = Utils.getGeneralErrorMessageToken(apiData.context);
        }
        catch (SocketTimeoutException ex)
        {
            Log.e("Connectivity.getAccessToken", "SocketTimeoutException: " + ex.getMessage());
            result = Utils.getGeneralErrorMessageToken(apiData.context);
        }
        catch(IOException ex)
        {
            Log.e("Connectivity.getAccessToken", "IOException: " + ex.getMessage());
            result = Utils.getGeneralErrorMessageToken(apiData.context);
        }
        finally
        {
            if(con != null)
            {
                con.disconnect();
            }
        }

        return result;
    }

    /**
     * Exchanges a refresh token for a new token. The result and error handling match
     * getAccessToken, and token must be non-null with a non-null refreshToken because of the
     * Hashtable.
     */
    public TokenResponseModel refreshAccessToken(TokenModel token)
    {
        HttpsURLConnection con = null;
        TokenResponseModel result = new TokenResponseModel();

        try
        {
            // setup request
            URL url = new URL(apiData.serverUrl);
            con = Utils.setupConnection(new URL(url, "Oauth/Token"), null, apiData.trustAllServers);

            con.setRequestMethod("POST");
            con.setRequestProperty("Authorization", Utils.getBasicAuthorizationHeader(apiData.clientId, apiData.clientSecret));
            con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");

            // build query string
            Hashtable<String, String> parameters = new Hashtable<String, String>();
            parameters.put("grant_type", "refresh_token");
            // Only the refresh token is sent here, with no scope, so the server decides the scope
            // of the new token.
            parameters.put("refresh_token", token.refreshToken);

            String params = Utils.createQueryStringForParameters(parameters);

            OutputStreamWriter streamWriter = new OutputStreamWriter(con.getOutputStream());

            // write query string as request data
            BufferedWriter writer = new BufferedWriter(streamWriter);
            writer.write(params);
            writer.flush();
            writer.close();

            // gson definition
            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.setDateFormat("yyyy-MM-dd'T'HH:mm");
            Gson gson = gsonBuilder.create();

            // handle response
            int httpStatus = con.getResponseCode();

            String response = null;
            OAuthResponseModel oAuthResponse;

            if(httpStatus == 200 || httpStatus == 201)
            {
                response = Utils.inputStreamToString(con.getInputStream());
                oAuthResponse = gson.fromJson(response, OAuthResponseModel.class);

                // The new token carries the refresh_token from this reply, so the caller must keep
                // newToken and pass it to the next refresh in place of the old one.
                TokenModel newToken = new TokenModel(oAuthResponse.expires_in, oAuthResponse.access_token, oAuthResponse.refresh_token, oAuthResponse.token_type);

                result.token = newToken;
            }
            else if(httpStatus == 400)
            {
                response = Utils.inputStreamToString(con.getErrorStream());
                oAuthResponse = gson.fromJson(response, OAuthResponseModel.class);

                result.errorMessage = oAuthResponse.error;
                result.errorDescription = oAuthResponse.error_description;
            }
            else
            {
                throw new IOException("refreshAccessToken: Service returned HTTP " + httpStatus);
            }
        }
        catch(MalformedURLException ex)
        {
            Log.e("Connectivity.refreshAccessToken", "MalformedURLException: " + ex.getMessage());
            result = Utils.getGeneralErrorMessageToken(apiData.context);
        }
        catch (SocketTimeoutException ex)
        {
            Log.e("Connectivity.refreshAccessToken", "SocketTimeoutException: " + ex.getMessage());
            result = Utils.getGeneralErrorMessageToken(apiData.context);
        }
        catch(IOException ex)
        {
            Log.e("Connectivity.refreshAccessToken", "IOException: " + ex.getMessage());
            result = Utils.getGeneralErrorMessageToken(apiData.context);
        }
        finally
        {
            if(con != null)
            {
                con.disconnect();
            }
        }

        return result;
    }

    /**
     * Stores the given model by reference, so later changes to its fields affect every following
     * request.
     */
    public Connectivity(IdentityApiModel identityApiModel)
    {
        apiData = identityApiModel;
    }
}
