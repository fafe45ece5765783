/*
 * Renews the stored access token on a background thread and keeps the "Token" preference and
 * AccountLibrary.authenticated in step with the result. onPreExecute initializes the identity API,
 * signals taskStarted and then loads the token that LoginTask saved as JSON into mToken.
 * doInBackground sends that token to the refresh call. onPostExecute either saves the new token or
 * removes the stored one and reports an error message. mListener must be set before execute,
 * because onPreExecute calls it on both of its branches.
 */
package de.renmeno.accountlibrary.tasks;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.google.gson.Gson;

import de.renmeno.accountlibrary.AccountLibrary;
import de.renmeno.accountlibrary.R;
import de.renmeno.accountlibrary.apis.IdentityApi.Enums.CallType;
import de.renmeno.accountlibrary.apis.IdentityApi.IdentityApi;
import de.renmeno.accountlibrary.apis.IdentityApi.Models.TokenModel;
import de.renmeno.accountlibrary.apis.IdentityApi.Models.TokenResponseModel;
import de.renmeno.accountlibrary.utils.ErrorcodeHandler;

public class RefreshTokenTask extends AsyncTask<Void, Void, TokenResponseModel> {

    public String mMessage;
    public Context mContext;
    public RefreshTokenTaskListener mListener;
    /**
     * Overwritten in onPreExecute with the stored token, or with null, so any value set before
     * execute is replaced.
     */
    public TokenModel mToken;
    public IdentityApi mIdentity;

    public RefreshTokenTask(Context context){
        super();

        mContext = context;
    }

    @Override
    public TokenResponseModel doInBackground(Void... credentials) {
        // With no stored token the refresh call is skipped, and this default with a null token
        // sends onPostExecute down the failure path, which clears the preference and asks
        // ErrorcodeHandler for a message.
        TokenResponseModel response = new TokenResponseModel(null, "", "");
        if(mToken != null){
            response = mIdentity.connectivity.refreshAccessToken(mToken);
        }
        return response;
    }

    @Override
    public void onPostExecute(TokenResponseModel result) {
        if(result != null) {
            // A non-null token counts as success, with no other check on the response.
            if(result.token != null) { //Refresh was successful
                AccountLibrary.authenticated = true;
                // The listener is notified before the new token is saved, unlike LoginTask. With a
                // null context the save is skipped after notification.
                mListener.refreshTokenTaskSuccessful(result.token);
                // Persist the refreshed token as JSON
                if(mContext == null){
                    return;
                }
                try {
                    SharedPreferences.Editor editor = mContext.getSharedPreferences("AccountLibrary", Context.MODE_PRIVATE).edit();
                    editor.putString("Token", new Gson().toJson(result.token));
                    // commit writes synchronously on the UI thread, replacing the previous token's
                    // JSON.
                    editor.commit();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            } else {
                // Any failure clears the flag and the stored token, so the next refresh starts
                // with no token.
                AccountLibrary.authenticated = false;
                try {
                    SharedPreferences.Editor editor = mContext.getSharedPreferences("AccountLibrary", Context.MODE_PRIVATE).edit();
                    editor.remove("Token");
                    editor.commit();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ErrorcodeHandler errorcodeHandler = new ErrorcodeHandler(mContext);
                // Uses CallType.AccessToken, the same error mapping as login.
                mMessage = errorcodeHandler.retrieveMessageForTokenResponse(result, CallType.AccessToken);
            }
        } else {
            // A null result gets the general error text.
            mMessage = mContext.getResources().getString(R.string.IdentityApi_GeneralError);
        }
        mListener.refreshTokenTaskFailed(mMessage);
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        if(!AccountLibrary.initializeIdentityApi(mContext)){
            mMessage = mContext.getResources().getString(R.string.popup_no_client_id);
            mListener.refreshTokenTaskFailed(mMessage);
            // Cancelling keeps doInBackground from running, so neither the null mIdentity nor
            // mToken is used.
            cancel(true);
        } else {
            mIdentity = AccountLibrary.getIdentityApi(mContext);
            // taskStarted fires before the stored token is read, so the listener is notified even
            // when no token is found.
            mListener.taskStarted();
            // Load the stored token from its JSON form
            TokenModel token = null;
            if(mContext != null){
                try {
                    SharedPreferences sharedPreferences = mContext.getSharedPreferences("AccountLibrary", Context.MODE_PRIVATE);
                    Gson gson = new Gson();
                    String tokenJson = sharedPreferences.getString("Token", "");
                    // The default "" is returned when nothing is stored. A parse failure is caught
                    // below and leaves token null, which leads to the default failure response.
                    if(tokenJson != null && tokenJson != "" && tokenJson != "null"){
                        token = gson.fromJson(tokenJson, TokenModel.class);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            mToken = token;
        }
    }

    /**
     * Same callback shape as LoginTaskListener, but the outcome methods are specific to a refresh.
     */
    public interface RefreshTokenTaskListener {
        void refreshTokenTaskFailed(String message);
        void refreshTokenTaskSuccessful(TokenModel token);
        void taskStarted();
    }
}
