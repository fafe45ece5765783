/*
 * Drives the login screen: onCreateView wires each button to onClick through an integer tag.
 * onClick then starts a login, clears the username, shows a tip dialog, or stacks a registration,
 * password or username recovery fragment over the form in the child fragment manager. runLoginTask
 * checks the fields and the connection, then runs a LoginTask whose callbacks re-enable the login
 * button and forward the outcome to mListener, which must be set before onActivityCreated runs.
 * isOnTopOfStack is cleared when a child screen is added and set again by popTopFragment, and
 * buttonPositiveClick tells the dialogs apart by the fields that hold them.
 */
package de.renmeno.accountlibrary.fragments;

import app.tracking.WebtrekkHelper;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.method.PasswordTransformationMethod;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import app.util.KeyBuilder;

import de.renmeno.accountlibrary.R;
import de.renmeno.accountlibrary.apis.IdentityApi.Models.LoginModel;
import de.renmeno.accountlibrary.apis.IdentityApi.Models.TokenModel;
import de.renmeno.accountlibrary.tasks.LoginTask;
import de.renmeno.accountlibrary.utils.ConnectivityHelper;
import de.renmeno.accountlibrary.utils.WebtrekkHelper.TrackAction;

/**
 * Fragment class to deal with the login and the forgot password / username functions as well as the registration.
 */
public class LoginFragment extends Fragment implements View.OnClickListener, TextView.OnEditorActionListener, View.OnFocusChangeListener, BasicDialogFragment.BasicPopupButtonListener, LoginTask.LoginTaskListener, RegistrationFragment.RegistrationFragmentListener, PasswordForgottenFragment.RecoverPasswordFragmentListener, UsernameForgottenFragment.ForgotUsernameFragmentListener {

	/**
	 * Tags stored on the buttons and read back in onClick; the values only need to be distinct
	 * from each other. BUTTON_LOGIN_FORGOTTEN is the tag of the login button itself.
	 */
	private static final int BUTTON_REGISTER = 1;
	private static final int BUTTON_PASSWORD_FORGOTTEN = 2;
	private static final int BUTTON_USERNAME_FORGOTTEN = 3;
	private static final int BUTTON_LOGIN_FORGOTTEN = 0;
	private static final int BUTTON_USERNAME_INFORMATION = 10;
	private static final int BUTTON_PASSWORD_INFORMATION = 11;
	private static final int BUTTON_EDITTEXT_CLEAR_USERNAME = 20;
    /**
     * Screen name reported through fragmentOpened; this default is replaced by a string resource
     * in onCreateView, before onActivityCreated first reports it.
     */
    public String name = "Login";

    public Context mContext;
	/**
	 * False while a registration or recovery fragment is stacked over the form; popTopFragment
	 * sets it back to true.
	 */
	public boolean isOnTopOfStack;
	public BasicDialogFragment informationDialogFragment;
	/**
	 * Held apart from informationDialogFragment so buttonPositiveClick can recognise the
	 * registration success dialog and notify mListener only for that one.
	 */
	public BasicDialogFragment successDialogFragment;

	public ImageButton usernameClearButton;
	public ImageButton usernameInformationButton;
	public ImageButton passwordInformationButton;
	public Button loginButton;
	public Button passwordForgottenButton;
	public Button usernameForgottenButton;
	public Button registrationButton;

	public EditText passwordEditText;
	public EditText usernameEditText;
	/**
	 * Rebuilt from an empty string on each runLoginTask call and used as the text of the error
	 * dialog.
	 */
	public String errorBody;

	public LoginFragmentListener mListener;

	/**
	 * Kept between calls so a new request can be dropped while the previous task is still running.
	 */
	public LoginTask loginTask;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Needs an attached activity, since getActivity() is dereferenced to reach the
        // application.
        WebtrekkHelper.track("login", TrackAction.load, getActivity(), getActivity().getApplication());
    }

    @Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		final View view = inflater.inflate(R.layout.fragment_login, container, false);

		usernameClearButton = (ImageButton)view.findViewById(R.id.login_fragment_button_username_clear);
		usernameClearButton.setTag(BUTTON_EDITTEXT_CLEAR_USERNAME);
		usernameClearButton.setOnClickListener(this);

		usernameInformationButton = (ImageButton)view.findViewById(R.id.login_fragment_button_username_information);
		usernameInformationButton.setTag(BUTTON_USERNAME_INFORMATION);
		usernameInformationButton.setOnClickListener(this);

		passwordInformationButton = (ImageButton)view.findViewById(R.id.login_fragment_button_password_information);
		passwordInformationButton.setTag(BUTTON_PASSWORD_INFORMATION);
		passwordInformationButton.setOnClickListener(this);

		loginButton = (Button)view.findViewById(R.id.login_fragment_button_login);
		loginButton.setTag(BUTTON_LOGIN_FORGOTTEN);
		loginButton.setOnClickListener(this);

		passwordForgottenButton = (Button)view.findViewById(R.id.login_fragment_button_forgot_password);
		passwordForgottenButton.setTag(BUTTON_PASSWORD_FORGOTTEN);
		passwordForgottenButton.setOnClickListener(this);

		usernameForgottenButton = (Button)view.findViewById(R.id.login_fragment_button_forgot_username);
		usernameForgottenButton.setTag(BUTTON_USERNAME_FORGOTTEN);
		usernameForgottenButton.setOnClickListener(this);

		registrationButton = (Button)view.findViewById(R.id.login_fragment_button_register);
		registrationButton.setTag(BUTTON_REGISTER);
		registrationButton.setOnClickListener(this);

		passwordEditText = (EditText)view.findViewById(R.id.login_fragment_edittext_password);
		passwordEditText.setOnEditorActionListener(this);
		passwordEditText.setOnFocusChangeListener(this);
		// Uses the default typeface and masks the typed characters with a password transformation.
		passwordEditText.setTypeface(Typeface.DEFAULT);
		passwordEditText.setTransformationMethod(new PasswordTransformationMethod());

		usernameEditText = (EditText)view.findViewById(R.id.login_fragment_edittext_username);

		// Every callback declines, and onCreateActionMode returning false stops the text selection
		// action mode, so no copy or paste menu appears for the username.
		usernameEditText.setCustomSelectionActionModeCallback(new ActionMode.Callback() {

			@Override
			public boolean onPrepareActionMode(final ActionMode mode, final Menu menu) {
				return false;
			}

			@Override
			public void onDestroyActionMode(final ActionMode mode) {
			}

			@Override
			public boolean onCreateActionMode(final ActionMode mode, final Menu menu) {
				return false;
			}

			@Override
			public boolean onActionItemClicked(final ActionMode mode, final MenuItem item) {
				return false;
			}
		});

		name = getResources().getString(R.string.login_activity_title);

		return view;
	}

	@Override
	public void onActivityCreated(final Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// mListener has to be assigned by the host before this point or the call fails; mContext
		// is first set here and later read by runLoginTask and onDestroyView.
		mListener.fragmentOpened(name);
        mContext = getActivity();
        isOnTopOfStack = true;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();

		// Takes the tracking context from mContext, while the application still comes from
		// getActivity().
		WebtrekkHelper.track("login", TrackAction.cancel, mContext, getActivity().getApplication());
	}

	@Override
	public boolean onEditorAction(final TextView v, final int actionId, final KeyEvent event) {
		// Pressing Done on the keyboard submits like the login button, but it also disables that
		// button until the login ends or is refused before it starts.
		if (actionId == EditorInfo.IME_ACTION_DONE) {
			loginButton.setEnabled(false);
			runLoginTask();
			return true;
		}
		return false;
	}

	@Override
	public void onClick(final View view){
		// Each view registered with this listener gets an Integer tag in onCreateView; unboxing a
		// missing tag would throw.
		final int tag = (Integer)view.getTag();

		switch (tag) {
			// The child is added rather than replacing the form, so the login view stays beneath
			// it; addToBackStack(null) lets a back press or popTopFragment remove it, and
			// mListener = this routes the child's callbacks here.
			case BUTTON_REGISTER: {
				isOnTopOfStack = false;
				final RegistrationFragment registrationFragment = new RegistrationFragment();
				registrationFragment.mListener = this;
				final FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
				fragmentTransaction.add(R.id.login_fragment_frame, registrationFragment, RegistrationFragment.TAG);
				fragmentTransaction.addToBackStack(null);
				fragmentTransaction.commit();

				break;
			}
			case BUTTON_PASSWORD_FORGOTTEN: {
				isOnTopOfStack = false;
				final PasswordForgottenFragment resetPassword = new PasswordForgottenFragment();
				resetPassword.mListener = this;
				final FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
				fragmentTransaction.add(R.id.login_fragment_frame, resetPassword, PasswordForgottenFragment.TAG);
				fragmentTransaction.addToBackStack(null);
				fragmentTransaction.commit();

				break;
			}
			case BUTTON_USERNAME_FORGOTTEN: {
				isOnTopOfStack = false;
				final UsernameForgottenFragment resetUsername = new UsernameForgottenFragment();
				resetUsername.mListener = this;
				final FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
				fragmentTransaction.add(R.id.login_fragment_frame, resetUsername, UsernameForgottenFragment.TAG);
				fragmentTransaction.addToBackStack(null);
				fragmentTransaction.commit();
				break;
			}
			// The login button submits without disabling itself, unlike the keyboard Done action
			// in onEditorAction.
			case BUTTON_LOGIN_FORGOTTEN: {
				runLoginTask();
				break;
			}
			case BUTTON_EDITTEXT_CLEAR_USERNAME: {
				usernameEditText.setText("");
				break;
			}
			case BUTTON_PASSWORD_INFORMATION: {
				// Each tip dialog overwrites informationDialogFragment, so buttonPositiveClick
				// only recognises the most recently shown one.
				informationDialogFragment = BasicDialogFragment.getInstance(getString(R.string.popup_tip_title), getString(R.string.login_activity_textview_password_information_dialog_message),
						getString(R.string.ok));
				informationDialogFragment.popupButtonListener = this;
				informationDialogFragment.show(getChildFragmentManager(), "passwordInformationDialogFragment");

				break;
			}
			case BUTTON_USERNAME_INFORMATION: {
				informationDialogFragment = BasicDialogFragment.getInstance(getString(R.string.popup_tip_title), getString(R.string.login_activity_textview_username_information_dialog_message),
						getString(R.string.ok));
				informationDialogFragment.popupButtonListener = this;
				informationDialogFragment.show(getChildFragmentManager(), "informationDialogFragment");

				break;
			}
			default: {
				break;
			}
		}
	}

    /*
        Information : start asynctask for login
     */
	public final void runLoginTask() {
		// Checks stop at the first missing field, so errorBody holds at most one message: with an
		// empty username the password is not examined and the text is the username message
		// followed by a newline.
		boolean hasTextsToSlide = true;

		final String username = KeyBuilder.getText(usernameEditText);
		errorBody = "";
		if (username == null || username.isEmpty()) {
			hasTextsToSlide = false;
			errorBody += getString(R.string.login_activity_login_error_username_dialog_message) + "\n";
		}

		// The password is trimmed before the emptiness test, so a password made only of spaces
		// counts as missing; the username check relies on whatever KeyBuilder.getText returns.
		if (hasTextsToSlide && (passwordEditText.getText() == null || passwordEditText.getText().toString().trim().isEmpty())) {
			hasTextsToSlide = false;
			errorBody += getString(R.string.login_activity_login_error_password_dialog_message) + "\n";
		}

		// Re-enables the button here because onEditorAction disabled it before calling this
		// method.
		if (!hasTextsToSlide) {
			loginButton.setEnabled(true);
			informationDialogFragment = BasicDialogFragment.getInstance(getString(R.string.popup_tip_title), errorBody, getString(R.string.ok));
			informationDialogFragment.popupButtonListener = this;
			informationDialogFragment.show(getChildFragmentManager(), "loginErrorDialogFragment");
		} else {
			if (ConnectivityHelper.hasInternetConnection(mContext.getApplicationContext())) {
				// The send is tracked before the running check, so a repeat request during a
				// running task is tracked and then returns without starting anything; the button
				// stays as it was until the running task reports back.
				WebtrekkHelper.track("login", TrackAction.send, mContext, getActivity().getApplication());
				if (loginTask != null && loginTask.getStatus() == AsyncTask.Status.RUNNING) {
					return;
				}

				// A fresh task for each request, reading the credentials from the fields again and
				// running on the shared thread pool rather than the serial default executor.
				loginTask = new LoginTask(mContext);
				loginTask.mListener = this;
				final LoginModel loginModel = new LoginModel();
				loginModel.username = KeyBuilder.getText(usernameEditText);
				loginModel.password = KeyBuilder.getText(passwordEditText);
				loginTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, loginModel);
			} else {
				// Without a connection the button is re-enabled and a no-internet dialog is shown
				// instead of starting the task.
				loginButton.setEnabled(true);
				informationDialogFragment = BasicDialogFragment.getInstance(getString(R.string.popup_tip_title), getString(R.string.popup_no_internet_message), getString(R.string.ok));
				informationDialogFragment.popupButtonListener = this;
				informationDialogFragment.show(getChildFragmentManager(), BasicDialogFragment.TAG);
			}
		}

	}


	@Override
	public void onFocusChange(final View view, final boolean b) {
		// Gaining focus clears the password, so it is retyped rather than edited.
		if (b) {
			passwordEditText.setText("");
		}
	}

	/**
	 * Undoes one child push from onClick: marks the form as on top again, pops the latest child
	 * back stack entry and reports this screen's name to mListener once more.
	 */
	public void popTopFragment() {
		isOnTopOfStack = true;
		getChildFragmentManager().popBackStack();
		mListener.fragmentOpened(name);
	}


	@Override
	public void loginTaskSuccessful(final TokenModel tokenResponse) {
		// Both task outcomes re-enable the login button first, undoing the disable from
		// onEditorAction.
		loginButton.setEnabled(true);

		mListener.loginSuccessful(tokenResponse);
	}

	@Override
	public void loginTaskFailed(final String message) {
		// The failure message goes both to mListener and into a tip dialog shown here.
		loginButton.setEnabled(true);
		mListener.loginFailed(message);

		informationDialogFragment = BasicDialogFragment.getInstance(getString(R.string.popup_tip_title), message, getString(R.string.ok));
		informationDialogFragment.popupButtonListener = this;
		informationDialogFragment.show(getChildFragmentManager(), BasicDialogFragment.TAG);
	}

	@Override
	public void taskStarted() {
		mListener.taskStarted();
	}

	@Override
	public void buttonPositiveClick(final DialogInterface dialogInterface) {
		if(informationDialogFragment != null) {
			// The tapped dialog is matched by its Dialog object, so a click on another dialog
			// leaves this one open; the information dialog is dismissed only while it is visible.
			if (informationDialogFragment.isVisible() && dialogInterface.equals(informationDialogFragment.getDialog())) {
				informationDialogFragment.dismiss();
			}
		}
		// Confirming the success dialog is the step that sends registrationSuccessful to
		// mListener.
		if(successDialogFragment !=null) {
			if (dialogInterface.equals(successDialogFragment.getDialog())) {
				successDialogFragment.dismiss();
				mListener.registrationSuccessful();
			}
		}

	}

	public final void showSuccessDialog(final String message) {
		//Open the "Successful" Dialog after registration
		successDialogFragment = BasicDialogFragment.getInstance(
				getResources().getString(R.string.popup_confirmation),
				message,
				getResources().getString(R.string.ok));
		successDialogFragment.popupButtonListener = this;
		// Not cancelable, so back presses and outside taps do not close it and its button is the
		// way out.
		successDialogFragment.setCancelable(false);
		successDialogFragment.show(getChildFragmentManager(),"SuccessDialogFragmanetKey");
	}

	/**
	 * Callbacks the host receives from this fragment and, through it, from the child fragments it
	 * stacks.
	 */
	public interface LoginFragmentListener {
		/**
		 * Forwarded from the {@link de.renmeno.accountlibrary.tasks.LoginTask.LoginTaskListener} when the login task has been started.
		 */
		void taskStarted();

		/**
		 * Will be called by the {@link de.renmeno.accountlibrary.tasks.LoginTask.LoginTaskListener} if the login task was successful.
		 *
		 * @param tokenResponse The token object that the login task received from the backend.
		 */
		void loginSuccessful(TokenModel tokenResponse);

		/**
		 * Will be called by the {@link de.renmeno.accountlibrary.tasks.LoginTask.LoginTaskListener} if the login task failed.
		 *
		 * @param message The error message from the login task.
		 */
		void loginFailed(String message);

		/**
		 * Called when the registration was successful and its success dialog has been confirmed.
		 */
		void registrationSuccessful();

		/**
		 * Called if the registration failed.
		 *
		 * @param message The error message of the registration.
		 */
		void registrationFailed(String message);

		void recoverPasswordSuccessful();

		void recoverPasswordFailed(String message);

		/**
		 * Receives the display name of the screen now shown: this fragment sends it from
		 * onActivityCreated and popTopFragment, and PasswordForgottenFragment sends its own
		 * through this fragment's mListener.
		 */
		void fragmentOpened(String fragmentName);

		void forgotUsernameSuccessful();

		void forgotUsernameFailed(String message);
	}


}
