/*
 * Submits a registration request to the identity service on a background thread and reports the
 * result to the registration screen and the login screen hosting it. onPreExecute sets the shared
 * tip title, then initializes the identity API. If that fails it reports the failure and cancels;
 * otherwise it stores the API instance and signals taskStarted. doInBackground sends the first
 * model, and onPostExecute either runs the login fragment's success sequence or passes a title and
 * message to the failure callback. mListener must be a RegistrationFragment whose mListener is a
 * LoginFragment.
 */
package de.renmeno.accountlibrary.tasks;

import android.content.Context;
import android.os.AsyncTask;

import de.renmeno.accountlibrary.AccountLibrary;
import de.renmeno.accountlibrary.R;
import de.renmeno.accountlibrary.apis.IdentityApi.Enums.CallType;
import de.renmeno.accountlibrary.apis.IdentityApi.IdentityApi;
import de.renmeno.accountlibrary.apis.IdentityApi.Models.RegistrationModel;
import de.renmeno.accountlibrary.apis.IdentityApi.Models.ResponseModel;
import de.renmeno.accountlibrary.fragments.LoginFragment;
import de.renmeno.accountlibrary.fragments.RegistrationFragment;
import de.renmeno.accountlibrary.utils.ErrorcodeHandler;

public class RegistrationTask extends AsyncTask<RegistrationModel, Void, ResponseModel> {

    /**
     * Failure texts; unlike the other account tasks there is no button text, since
     * registrationTaskFailed takes only a title and a message.
     */
    public String mMessage;
    public String mTitle;
    public RegistrationTaskListener mListener;
    public Context mContext;
    /**
     * Valid only after a successful onPreExecute, which doInBackground depends on.
     */
    public IdentityApi mIdentity;

    public RegistrationTask(Context context){
        mContext = context;
    }

    @Override
    public ResponseModel doInBackground(RegistrationModel... credentials) {
        // Only credentials[0] is sent.
        return mIdentity.connectivity.register(credentials[0]);
    }

    @Override
    public void onPostExecute(ResponseModel result) {
        // The tip title is set before the branch, so both failure paths can use it; the success
        // path ignores it.
        mTitle = mContext.getResources().getString(R.string.popup_tip_title);
        if(result != null) {
            if(result.Success) {
                // Success shows the login fragment's dialog, pops the top fragment and notifies
                // its listener; the return skips the failure callback.
                LoginFragment loginFragment = (LoginFragment) ((RegistrationFragment) mListener).mListener;
                loginFragment.showSuccessDialog(loginFragment.getString(R.string.registration_activity_success_dialog_message));
                loginFragment.popTopFragment();
                loginFragment.mListener.registrationSuccessful();
                return;
            }

            ErrorcodeHandler errorcodeHandler = new ErrorcodeHandler(mContext);
            // A non-null unsuccessful response gets its message from ErrorcodeHandler for
            // CallType.Register.
            mMessage = errorcodeHandler.retrieveMessageForResponse(result, CallType.Register);
        } else {
            mMessage = mContext.getResources().getString(R.string.IdentityApi_GeneralError);
        }
        ((RegistrationFragment) mListener).registrationTaskFailed(mTitle, mMessage);
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        // Set before the initialization check so the failure callback below already has its title.
        mTitle = mContext.getResources().getString(R.string.popup_tip_title);
        if(!AccountLibrary.initializeIdentityApi(mContext)){
            mMessage = mContext.getResources().getString(R.string.popup_no_client_id);
            ((RegistrationFragment) mListener).registrationTaskFailed(mTitle, mMessage);
            // Cancelling prevents doInBackground from running with a null mIdentity.
            cancel(true);
        } else {
            mIdentity = AccountLibrary.getIdentityApi(mContext);
            ((LoginFragment) ((RegistrationFragment) mListener).mListener).mListener.taskStarted();
        }
    }

    /**
     * An empty interface, so every callback goes through casts to RegistrationFragment and
     * LoginFragment.
     */
    public interface RegistrationTaskListener {
    }
}
