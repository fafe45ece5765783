/*
 * Hosts the account library's LoginFragment in the login_frame layout and acts as its listener.
 * Titles reported through fragmentOpened go into the title view. A successful login shows a toast,
 * hides the keyboard and finishes with RESULT_OK. A back press either closes the activity or pops
 * the fragment's inner screen; the other task callbacks do nothing.
 */
package de.renmeno.android.gfpi.modules.login_accountlibrary;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import app.core.TestDetailActivity;

import de.renmeno.accountlibrary.apis.IdentityApi.Models.TokenModel;
import de.renmeno.accountlibrary.fragments.LoginFragment;
import de.renmeno.accountlibrary.tasks.LoginTask;
import de.renmeno.android.gfpi.R;

/**
 * Activity for login_frame.xml.
 */
public class LoginFrameActitvity extends TestDetailActivity implements LoginFragment.LoginFragmentListener, LoginTask.LoginTaskListener {
    public TextView titleView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.login_frame);

        titleView = (TextView) findViewById(R.id.login_frame_title);


        // A recreated activity gets its restored login fragment back; only the listener is set
        // again.
        if (savedInstanceState != null && getSupportFragmentManager().findFragmentByTag("tag") != null) {
            loginFragment = (LoginFragment) getSupportFragmentManager().findFragmentByTag("tag");
            loginFragment.mListener = this;
            return;
        }

        loginFragment = new LoginFragment();
        loginFragment.mListener = this;

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The tag must equal the one looked up above, because a recreated activity finds its
        // fragment only by that tag.
        transaction.add(R.id.login_frame_frame, loginFragment, "tag");
        transaction.addToBackStack(null);
        transaction.commit();

    }

    @Override
    public void taskStarted() {

    }

    @Override
    public void loginFailed(String errorMessage) {

    }

    @Override
	public void loginSuccessful(TokenModel tokenModel) {
        Toast.makeText(this, R.string.login_success, Toast.LENGTH_SHORT).show();

        // The keyboard is hidden through the focused view; the cast requires getContext to return
        // an Activity.
        final Context context = getContext();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = ((Activity) context).getCurrentFocus();
        if (view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

        // The caller receives RESULT_OK with an empty Intent, so no token data goes back through
        // the result.
        Intent intent = new Intent();
		setResult(RESULT_OK, intent);
		finish();
    }

    @Override
    public void loginTaskFailed(String errorMessage) {

    }

    @Override
    public void loginTaskSuccessful(TokenModel tokenModel) {

    }

    @Override
    public void forgotUsernameSuccessful() {

    }

    @Override
    public void forgotUsernameFailed(String errorMessage) {

    }

    @Override
    public void recoverPasswordSuccessful() {

    }

    @Override
    public void recoverPasswordFailed(String errorMessage) {

    }

    @Override
    public void registrationSuccessful() {

    }

    @Override
    public void registrationFailed(String errorMessage) {

    }

    @Override
    public void onBackPressed() {
        // At the fragment's first screen the activity finishes; otherwise only the fragment's top
        // inner screen is removed. This requires loginFragment, which onCreate sets.
        if (loginFragment.isOnTopOfStack) {
            this.finish();
        } else {
            loginFragment.popTopFragment();
        }
    }

    @Override
    public void fragmentOpened(String title) {
        titleView.setText(title);
    }

    /**
     * Set in onCreate, either newly created or restored by tag, and used by onBackPressed.
     */
    public LoginFragment loginFragment;
}
