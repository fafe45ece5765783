/*
 * Sends a forgot-username request to the identity service on a background thread and routes the
 * outcome to the username-forgotten screen and the login screen that hosts it. onPreExecute
 * initializes the identity API and either reports failure and cancels, or stores the API instance
 * and signals that the task has started. doInBackground submits the first model, and onPostExecute
 * chooses the dialog texts. mListener must be a UsernameForgottenFragment whose own mListener is a
 * LoginFragment, since each callback goes through these casts.
 */
package de.renmeno.accountlibrary.tasks;

import android.content.Context;
import android.os.AsyncTask;

import de.renmeno.accountlibrary.AccountLibrary;
import de.renmeno.accountlibrary.R;
import de.renmeno.accountlibrary.apis.IdentityApi.Enums.CallType;
import de.renmeno.accountlibrary.apis.IdentityApi.IdentityApi;
import de.renmeno.accountlibrary.apis.IdentityApi.Models.ForgotUsernameModel;
import de.renmeno.accountlibrary.apis.IdentityApi.Models.ResponseModel;
import de.renmeno.accountlibrary.fragments.LoginFragment;
import de.renmeno.accountlibrary.fragments.UsernameForgottenFragment;
import de.renmeno.accountlibrary.utils.ErrorcodeHandler;

public class ForgotUsernameTask extends AsyncTask<ForgotUsernameModel, Void, ResponseModel> {

    /**
     * Dialog title, message and button texts, filled on each path just before the failure callback
     * or the success dialog uses them.
     */
    public String mMessage;
    public String mTitle;
    public String mButton;
    /**
     * Must be assigned before execute, because onPreExecute casts it right away.
     */
    public ForgotUsernameTaskListener mListener;
    public Context mContext;
    /**
     * Only valid after a successful onPreExecute, because doInBackground dereferences it without a
     * check.
     */
    public IdentityApi mIdentity;

    public ForgotUsernameTask(Context context){
        mContext = context;
    }

    @Override
    public ResponseModel doInBackground(ForgotUsernameModel... credentials) {
        // Uses only credentials[0], and an empty argument list throws
        // ArrayIndexOutOfBoundsException.
        return mIdentity.connectivity.forgotUsername(credentials[0]);
    }

    @Override
    public void onPostExecute(ResponseModel result) {
        // A null result means no usable response, so the general error text is used; a non-null
        // failure gets its message from ErrorcodeHandler for CallType.ForgotUsername.
        if(result != null) {
            if(result.Success) {
                mTitle = mContext.getResources().getString(R.string.popup_email_sent_title);
                mMessage = mContext.getResources().getString(R.string.popup_email_sent_message);
                mButton = mContext.getResources().getString(R.string.ok);
                // Success runs four steps in order: the login fragment's success dialog, popping
                // the top fragment, the forgotUsernameSuccessful callback, then the email-sent
                // dialog on this fragment. The return keeps forgotUsernameTaskFailed from also
                // firing.
                UsernameForgottenFragment fragment = (UsernameForgottenFragment) mListener;
                LoginFragment loginFragment = (LoginFragment) fragment.mListener;
                loginFragment.showSuccessDialog(loginFragment.getString(R.string.username_forgotten_success_dialog_message));
                loginFragment.popTopFragment();
                loginFragment.mListener.forgotUsernameSuccessful();
                fragment.createBasicDialog(mTitle, mMessage, mButton);
                return;
            }

            mTitle = mContext.getResources().getString(R.string.popup_tip_title);
            mButton = mContext.getResources().getString(R.string.ok);
            ErrorcodeHandler errorcodeHandler = new ErrorcodeHandler(mContext);
            mMessage = errorcodeHandler.retrieveMessageForResponse(result, CallType.ForgotUsername);
        } else {
            mTitle = mContext.getResources().getString(R.string.popup_tip_title);
            mMessage = mContext.getResources().getString(R.string.IdentityApi_GeneralError);
            mButton = mContext.getResources().getString(R.string.ok);
        }
        ((UsernameForgottenFragment) mListener).forgotUsernameTaskFailed(mTitle, mMessage, mButton);
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        if(!AccountLibrary.initializeIdentityApi(mContext)){
            mTitle = mContext.getResources().getString(R.string.popup_tip_title);
            mMessage = mContext.getResources().getString(R.string.popup_no_client_id);
            mButton = mContext.getResources().getString(R.string.ok);
            ((UsernameForgottenFragment) mListener).forgotUsernameTaskFailed(mTitle, mMessage, mButton);
            // Cancelling here prevents doInBackground from running with a null mIdentity, and
            // onPostExecute is not called afterwards.
            cancel(true);
        } else {
            // The started signal goes two levels up, to the LoginFragment's listener.
            mIdentity = AccountLibrary.getIdentityApi(mContext);
            ((LoginFragment) ((UsernameForgottenFragment) mListener).mListener).mListener.taskStarted();
        }
    }

    /**
     * An empty interface; the task calls back through casts to UsernameForgottenFragment rather
     * than through this type.
     */
    public interface ForgotUsernameTaskListener {
    }
}
