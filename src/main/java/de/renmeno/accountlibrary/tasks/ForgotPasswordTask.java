/*
 * Sends a forgot-password request to the identity service on a background thread and routes the
 * result to the password-forgotten screen and the login screen behind it. onPreExecute initializes
 * the identity API. If that fails it reports the failure and cancels the task; otherwise it stores
 * the API instance and reports that the task has started. doInBackground then submits the first
 * model, and onPostExecute picks dialog texts from string resources. mListener must be a
 * PasswordForgottenFragment whose own mListener is a LoginFragment, because every callback reaches
 * them through casts.
 */
package de.renmeno.accountlibrary.tasks;

import android.content.Context;
import android.os.AsyncTask;

import de.renmeno.accountlibrary.AccountLibrary;
import de.renmeno.accountlibrary.R;
import de.renmeno.accountlibrary.apis.IdentityApi.Enums.CallType;
import de.renmeno.accountlibrary.apis.IdentityApi.IdentityApi;
import de.renmeno.accountlibrary.apis.IdentityApi.Models.ForgotPasswordModel;
import de.renmeno.accountlibrary.apis.IdentityApi.Models.ResponseModel;
import de.renmeno.accountlibrary.fragments.LoginFragment;
import de.renmeno.accountlibrary.fragments.PasswordForgottenFragment;
import de.renmeno.accountlibrary.utils.ErrorcodeHandler;

public class ForgotPasswordTask extends AsyncTask<ForgotPasswordModel, Void, ResponseModel> {

    /**
     * mMessage, mTitle and mButton hold the texts of the dialog being prepared, and each path that
     * calls back sets all three first.
     */
    public String mMessage;
    public String mTitle;
    public String mButton;
    /**
     * Assigned from outside after construction; it must be set before execute, since onPreExecute
     * already casts and dereferences it.
     */
    public RecoverPasswordTaskListener mListener;
    public Context mContext;
    /**
     * Set only in onPreExecute when initialization succeeds, which doInBackground relies on.
     */
    public IdentityApi mIdentity;

    public ForgotPasswordTask(Context context){
        mContext = context;
    }

    @Override
    public ResponseModel doInBackground(ForgotPasswordModel... credentials) {
        // Only the first model is sent: extra arguments are ignored, and calling with none throws
        // ArrayIndexOutOfBoundsException.
        return mIdentity.connectivity.forgotPassword(credentials[0]);
    }

    @Override
    public void onPostExecute(ResponseModel result) {
        if(result != null) {
            // A non-null but unsuccessful result gets its message from ErrorcodeHandler for
            // CallType.ForgotPassword, while a null result gets the general error text.
            if(result.Success) {
                mTitle = mContext.getResources().getString(R.string.popup_email_sent_title);
                mMessage = mContext.getResources().getString(R.string.popup_email_sent_message);
                mButton = mContext.getResources().getString(R.string.ok);
                // On success the login fragment shows its own success dialog, pops the top
                // fragment and notifies its listener, and then this fragment also shows the
                // email-sent dialog. The return skips the failure callback below.
                PasswordForgottenFragment fragment = (PasswordForgottenFragment) mListener;
                LoginFragment loginFragment = (LoginFragment) fragment.mListener;
                loginFragment.showSuccessDialog(loginFragment.getString(R.string.password_forgotten_activity_success_dialog_message));
                loginFragment.popTopFragment();
                loginFragment.mListener.recoverPasswordSuccessful();
                fragment.createBasicDialog(mTitle, mMessage, mButton);
                return;
            }

            mTitle = mContext.getResources().getString(R.string.popup_tip_title);
            mButton = mContext.getResources().getString(R.string.ok);
            ErrorcodeHandler errorcodeHandler = new ErrorcodeHandler(mContext);
            mMessage = errorcodeHandler.retrieveMessageForResponse(result, CallType.ForgotPassword);
        } else {
            mTitle = mContext.getResources().getString(R.string.popup_tip_title);
            mMessage = mContext.getResources().getString(R.string.IdentityApi_GeneralError);
            mButton = mContext.getResources().getString(R.string.ok);
        }

        ((PasswordForgottenFragment) mListener).recoverPasswordFailed(mTitle, mMessage, mButton);
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        if(!AccountLibrary.initializeIdentityApi(mContext)){
            mTitle = mContext.getResources().getString(R.string.popup_tip_title);
            mMessage = mContext.getResources().getString(R.string.popup_no_client_id);
            mButton = mContext.getResources().getString(R.string.ok);
            ((PasswordForgottenFragment) mListener).recoverPasswordFailed(mTitle, mMessage, mButton);
            // Cancelling inside onPreExecute stops doInBackground from running, so the null
            // mIdentity is never used, and onPostExecute is not called.
            cancel(true);
        } else {
            // taskStarted goes to the listener of the LoginFragment, reached through two casts.
            mIdentity = AccountLibrary.getIdentityApi(mContext);
            ((LoginFragment) ((PasswordForgottenFragment) mListener).mListener).mListener.taskStarted();
        }
    }

    /**
     * Declares no methods, so the task can only call back by casting mListener to the concrete
     * fragment.
     */
    public interface RecoverPasswordTaskListener{
    }
}
