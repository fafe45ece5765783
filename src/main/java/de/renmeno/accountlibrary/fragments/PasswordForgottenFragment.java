/*
 * Shows a form for requesting password recovery for an email address. onClick dispatches on
 * integer tags: the send button checks the connection and a non-empty trimmed email, then runs a
 * ForgotPasswordTask on the thread pool with this fragment as its listener, while every other
 * outcome that needs feedback ends in a dialog built by createBasicDialog. mListener is cast to
 * LoginFragment to reach that fragment's own listener, so this screen works only when hosted by a
 * LoginFragment that set mListener before onActivityCreated.
 */
package de.renmeno.accountlibrary.fragments;

import app.tracking.WebtrekkHelper;

import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import de.renmeno.accountlibrary.R;
import de.renmeno.accountlibrary.apis.IdentityApi.Models.ForgotPasswordModel;
import de.renmeno.accountlibrary.tasks.ForgotPasswordTask;
import de.renmeno.accountlibrary.utils.ConnectivityHelper;
import de.renmeno.accountlibrary.utils.WebtrekkHelper.TrackAction;

/**
 * Fragment class to request a password recovery for the email address entered by the user.
 */
public class PasswordForgottenFragment extends Fragment implements View.OnClickListener, BasicDialogFragment.BasicPopupButtonListener, ForgotPasswordTask.RecoverPasswordTaskListener {

	/**
	 * Tag values read back in onClick; they only need to be distinct within this fragment.
	 */
	private static final int BUTTON_SEND = 1;
	private static final int BUTTON_USERNAME_INFORMATION = 10;
	private static final int BUTTON_EDITTEXT_CLEAR_USERNAME = 20;

	/**
	 * The dialog last shown by createBasicDialog; each call overwrites it, so buttonPositiveClick
	 * matches only the most recent one.
	 */
	public BasicDialogFragment passwordForgottenDialog;
	public Button buttonPasswordForgotten;
	public ImageButton usernameClearButton;
	public ImageButton usernameInformationButton;
	public EditText editEmail;
	/**
	 * Tag under which LoginFragment adds this fragment to its child fragment manager.
	 */
	public static final String TAG = PasswordForgottenFragment.class.getSimpleName();
	public RecoverPasswordFragmentListener mListener;
	public String errorBody;
    public Context mContext;
    /**
     * Filled from a string resource in onCreateView and reported to the host listener in
     * onActivityCreated.
     */
    public String name = "";

	/**
	 * Shows a single-button dialog in the child fragment manager, with this fragment receiving its
	 * button click.
	 */
	public final void createBasicDialog(final String title, final String message, final String buttonText) {
		passwordForgottenDialog = BasicDialogFragment.getInstance(
				title,
				message,
				buttonText);
		passwordForgottenDialog.popupButtonListener = this;
		passwordForgottenDialog.show(getChildFragmentManager(), "BasicDialogFragmanetKey");
	}

	@Override
	public void buttonPositiveClick(final DialogInterface dialogInterface) {
		// Dismisses only when the clicked dialog is the one this fragment showed last.
		if (passwordForgottenDialog != null && dialogInterface.equals(passwordForgottenDialog.getDialog())) {
			passwordForgottenDialog.dismiss();
		}
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        WebtrekkHelper.track("passwort_vergessen", TrackAction.load, getActivity(), getActivity().getApplication());
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.fragment_password_forgotten, container, false);

		editEmail = (EditText)view.findViewById(R.id.editText_password_forgotten_email);

		// Declining onCreateActionMode blocks the selection action mode, so no copy or paste menu
		// appears for the email field.
		editEmail.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
			@Override
			public boolean onCreateActionMode(final ActionMode mode, final Menu menu) {
				return false;
			}

			@Override
			public boolean onPrepareActionMode(final ActionMode mode, final Menu menu) {
				return false;
			}

			@Override
			public boolean onActionItemClicked(final ActionMode mode, final MenuItem item) {
				return false;
			}

			@Override
			public void onDestroyActionMode(final ActionMode mode) {
			}
		});

		usernameClearButton = (ImageButton)view.findViewById(R.id.password_forgotten_button_email_clear);
		usernameClearButton.setTag(BUTTON_EDITTEXT_CLEAR_USERNAME);
		usernameClearButton.setOnClickListener(this);

		usernameInformationButton = (ImageButton)view.findViewById(R.id.password_forgotten_button_email_information);
		usernameInformationButton.setTag(BUTTON_USERNAME_INFORMATION);
		usernameInformationButton.setOnClickListener(this);

		buttonPasswordForgotten = (Button)view.findViewById(R.id.button_password_forgotten);
		buttonPasswordForgotten.setTag(BUTTON_SEND);
		buttonPasswordForgotten.setOnClickListener(this);

		name = getResources().getString(R.string.password_forgotten_activity_title);

		return view;
	}

	@Override
	public void onActivityCreated(final Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

        // the listener is the hosting LoginFragment, which forwards to its own listener
        ((LoginFragment) mListener).mListener.fragmentOpened(name);
        // mContext is first set here, and onClick and onDestroyView read it, so both depend on
        // this having run.
        mContext = getActivity();
	}


	@Override
	public void onClick(final View view) {
		final int tag = (Integer)view.getTag();
		// Both are final and assigned on every branch that reaches createBasicDialog; branches
		// that need no dialog return early instead.
		final String title;
		final String message;

		switch (tag) {
			case BUTTON_USERNAME_INFORMATION: {
				title = getResources().getString(R.string.password_forgotten_activity_email_information_dialog_title);
				message = getResources().getString(R.string.password_forgotten_activity_email_information_dialog_message);
				break;
			}
			case BUTTON_SEND:{
                // Connectivity is checked before the email, so being offline with an empty field
                // shows the no-internet message rather than the email hint.
                if (ConnectivityHelper.hasInternetConnection(mContext.getApplicationContext())) {
                    boolean isValid = true;
                    // Whitespace-only input counts as empty, and the email information message
                    // doubles as the error text.
                    if (editEmail.getText().toString().trim().isEmpty()) {
                        isValid = false;
                        errorBody = getResources().getString(R.string.password_forgotten_activity_email_information_dialog_message);
                    }
                    if (isValid) {
                        WebtrekkHelper.track("passwort_vergessen", TrackAction.send, mContext, getActivity().getApplication());

                        final ForgotPasswordTask forgotPasswordTask = new ForgotPasswordTask(mContext);
                        forgotPasswordTask.mListener = this;

                        final ForgotPasswordModel forgotPasswordTaskModel = new ForgotPasswordModel();
                        // The trimmed address is sent, and the return below skips the dialog once
                        // a request has started.
                        forgotPasswordTaskModel.Email = editEmail.getText().toString().trim();

                        forgotPasswordTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, forgotPasswordTaskModel);

                        return;
                    }

                    title = getResources().getString(R.string.popup_tip_title);
                    message = errorBody;
                } else {
                    title = getResources().getString(R.string.popup_tip_title);
                    message = getResources().getString(R.string.popup_no_internet_message);
                }
                break;
            }
			case BUTTON_EDITTEXT_CLEAR_USERNAME: {
				editEmail.setText("");
				return;
			}
			default:{
				return;
			}
		}
		createBasicDialog(title, message, getResources().getString(R.string.ok));

	}

	/**
	 * Forwards the message to the host's listener, then shows it with the given title and button
	 * text.
	 */
	public void recoverPasswordFailed(final String title, final String message, final String buttonText) {
		((LoginFragment) mListener).mListener.recoverPasswordFailed(message);
		createBasicDialog(title, message, buttonText);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();

        // Relies on mContext from onActivityCreated for the tracking context.
        WebtrekkHelper.track("passwort_vergessen", TrackAction.cancel, mContext, getActivity().getApplication());
	}

	/**
	 * Listener interface implemented by the fragment that hosts the {@link PasswordForgottenFragment}.
	 */
	public interface RecoverPasswordFragmentListener {

	}
}
