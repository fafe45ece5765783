/*
 * Static helpers for the identity HTTPS calls: a Basic authorization header, query strings,
 * opening a configured HttpsURLConnection, reading responses as text, and localized general-error
 * results. When setupConnection gets a true flag, it first calls trustAllHosts, which changes the
 * process-wide default socket factory. It then sets DO_NOT_VERIFY on the new connection.
 */
package de.renmeno.accountlibrary.apis.IdentityApi;

import android.content.Context;
import android.util.Base64;

import de.renmeno.accountlibrary.R;
import de.renmeno.accountlibrary.apis.IdentityApi.Models.MessageModel;
import de.renmeno.accountlibrary.apis.IdentityApi.Models.ResponseModel;
import de.renmeno.accountlibrary.apis.IdentityApi.Models.TokenResponseModel;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLEncoder;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class Utils {

    /**
     * Delegates every check to the platform default hostname verifier, so it accepts exactly the
     * hosts that verifier accepts.
     */
    public static final HostnameVerifier DO_NOT_VERIFY = new HostnameVerifier() {
        public boolean verify(String hostname, SSLSession session) {
          return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
        }
      };
      
    /**
     * Joins id and secret with a colon and Base64-encodes the result without line breaks, using
     * the platform charset: "app" and "s" give "Basic YXBwOnM=".
     */
    public static String getBasicAuthorizationHeader(String clientId, String clientSecret)
    {
        String authorizationHeader = "Basic ";
        String concat = clientId + ":" + clientSecret;
        byte[] encodedBytes = Base64.encode(concat.getBytes(), Base64.NO_WRAP);
                
        String basicAuth = authorizationHeader + new String(encodedBytes);
        
        byte[] decodedBytes = Base64.decode(encodedBytes, Base64.NO_WRAP);

        return basicAuth;
    }
    
    
    /**
     * Builds a failed token result with a null token and description, and a message read from the
     * IdentityApi_GeneralError string resource of the given Context.
     */
    public static TokenResponseModel getGeneralErrorMessageToken(Context c)
    {
        TokenResponseModel response = new TokenResponseModel();
        response.errorMessage = c.getResources().getString(R.string.IdentityApi_GeneralError);
        
        return response;
    }
    
    
    
    
    /**
     * Joins entries as name=value with '&' in the map's key iteration order, and only values are
     * URL-encoded: {username: "a b"} gives "username=a+b", while a null or empty map gives "".
     */
    public static String createQueryStringForParameters(Map<String, String> parameters) {
        StringBuilder parametersAsQueryString = new StringBuilder();
        if (parameters != null) {
            boolean firstParameter = true;

            for (String parameterName : parameters.keySet()) {
                if (!firstParameter) {
                    parametersAsQueryString.append('&');
                }

                parametersAsQueryString.append(parameterName).append('=').append(URLEncoder.encode(parameters.get(parameterName)));

                firstParameter = false;
            }
        }

        return parametersAsQueryString.toString();
    }
    
    /**
     * Builds a failed ResponseModel with Success false and one new MessageModel appended to its
     * Messages list.
     */
    public static ResponseModel getGeneralErrorMessage(Context c)
    {
        ResponseModel responseModel = new ResponseModel();
               
        String errorMessage = c.getResources().getString(R.string.IdentityApi_GeneralError);
        MessageModel msg = new MessageModel();
        
        responseModel.Success = false;
        responseModel.Messages.add(msg);
        
        return responseModel;
    }
    
    
    /**
     * Reads line by line with the platform charset and ends every line with a newline, so "a\r\nb"
     * becomes "a\nb\n". On IOException the trace is printed and the text read so far is returned.
     */
    public static String inputStreamToString(InputStream inputStream) {
        StringBuilder content = new StringBuilder();
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
            String line = "";
            while ((line = reader.readLine()) != null) {
                content.append(line + "\n");
            }
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return content.toString();
    }
    
    /**
     * The connection argument is replaced by the newly opened one. Because the value is returned
     * from finally, a failed open hands back the argument unchanged and the exception is only
     * printed.
     */
    public static HttpsURLConnection setupConnection(URL url, HttpsURLConnection connection, Boolean trustAllServers)
    {
        try
        {
            if( trustAllServers ) {
                // Runs before openConnection because a new connection takes the default socket
                // factory that is current when it is created.
                trustAllHosts();
                connection = (HttpsURLConnection) url.openConnection();
                connection.setHostnameVerifier(DO_NOT_VERIFY);
            } else {
                connection = (HttpsURLConnection) url.openConnection();
            }
            
            connection.setReadTimeout(15000);
            connection.setConnectTimeout(30000);
            
            connection.setDoInput(true);
            connection.setDoOutput(true);
        }
        catch(IOException e)
        {
            e.printStackTrace();
        }
        finally
        {
            // return created connection
            return connection;
        }
    }
    
    /**
     * Builds a TLS context from the platform's default trust managers (null KeyStore) and makes
     * its factory the default for every HttpsURLConnection created later in the process. Any
     * failure is printed and the previous default stays.
     */
    public static void trustAllHosts() {
        // Install the platform's default trust managers
        try {
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init((KeyStore) null);
            TrustManager[] trustAllCerts = tmf.getTrustManagers();

            SSLContext sc = SSLContext.getInstance("TLS");
            sc.init(null, trustAllCerts, new SecureRandom());
            HttpsURLConnection
                            .setDefaultSSLSocketFactory(sc.getSocketFactory());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
