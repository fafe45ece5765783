/*
 * Exchanges login credentials for an access token on a background thread, updates the shared
 * AccountLibrary.authenticated flag and reports to a LoginTaskListener. onPreExecute initializes
 * the identity API, or reports failure and cancels. doInBackground requests the token with the
 * first model. onPostExecute saves the token as JSON under "Token" in the private "AccountLibrary"
 * preferences on success, and removes that entry on failure. RefreshTokenTask reads the same
 * entry.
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
import de.renmeno.accountlibrary.apis.IdentityApi.Models.LoginModel;
import de.renmeno.accountlibrary.apis.IdentityApi.Models.TokenModel;
import de.renmeno.accountlibrary.apis.IdentityApi.Models.TokenResponseModel;
import de.renmeno.accountlibrary.utils.ErrorcodeHandler;

public class LoginTask extends AsyncTask<LoginModel, Void, TokenResponseModel> {

    public String mMessage;
    /**
     * Must be set before execute; onPreExecute calls it directly.
     */
    public LoginTaskListener mListener;
    public Context mContext;
    public IdentityApi mIdentity;

    public LoginTask(Context context){
        super();

        mContext = context;
    }

    @Override
    public TokenResponseModel doInBackground(LoginModel... credentials) {
        // Only the first LoginModel is used, and calling execute with none throws
        // ArrayIndexOutOfBoundsException.
        return mIdentity.connectivity.getAccessToken(credentials[0]);
    }

    @Override
    public void onPostExecute(TokenResponseModel result) {
        if(result != null) {
            // Success is judged only by a non-null token; a response without one is treated as a
            // failed login.
            if(result.token != null) { //Login was successful
                AccountLibrary.authenticated = true;
                // Persist the token as JSON
                if(mContext != null){
                    // When there is no context the save is skipped, but the listener is still told
                    // of success.
                    try {
                        SharedPreferences.Editor editor = mContext.getSharedPreferences("AccountLibrary", Context.MODE_PRIVATE).edit();
                        editor.putString("Token", new Gson().toJson(result.token));
                        // commit writes synchronously, so the token is stored before
                        // loginTaskSuccessful runs.
                        editor.commit();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                mListener.loginTaskSuccessful(result.token);
                return;
            } else {
                // A failed login clears the flag and deletes any stored token, so a later
                // RefreshTokenTask finds nothing to refresh.
                AccountLibrary.authenticated = false;
                try {
                    SharedPreferences.Editor editor = mContext.getSharedPreferences("AccountLibrary", Context.MODE_PRIVATE).edit();
                    editor.remove("Token");
                    editor.commit();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ErrorcodeHandler errorcodeHandler = new ErrorcodeHandler(mContext);
                mMessage = errorcodeHandler.retrieveMessageForTokenResponse(result, CallType.AccessToken);
            }
        } else {
            // A null result gets the general error text instead of a server-specific message.
            mMessage = mContext.getResources().getString(R.string.IdentityApi_GeneralError);
        }
        // Each failure path in this method ends here with exactly one call.
        mListener.loginTaskFailed(mMessage);
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        if(!AccountLibrary.initializeIdentityApi(mContext)){
            mMessage = mContext.getResources().getString(R.string.popup_no_client_id);
            mListener.loginTaskFailed(mMessage);
            // Cancelling during onPreExecute keeps doInBackground from running with a null
            // mIdentity.
            cancel(true);
        } else {
            mIdentity = AccountLibrary.getIdentityApi(mContext);
            mListener.taskStarted();
        }
    }

    /**
     * Callbacks run on the UI thread: taskStarted or loginTaskFailed from onPreExecute, and then
     * one of the two outcome methods from onPostExecute.
     */
    public interface LoginTaskListener{
        void loginTaskFailed(String message);
        void loginTaskSuccessful(TokenModel token);
        void taskStarted();
    }
}
