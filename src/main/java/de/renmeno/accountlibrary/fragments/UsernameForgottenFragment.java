/*
 * Runs a form for recovering a forgotten username: the user picks a salutation, fills in names or
 * a company, post code, customer number and email, and the entered values go to a
 * ForgotUsernameTask on a background thread. Every clickable view gets an Integer tag in
 * onCreateView, and the single onClick switches on that tag to send, clear a field, show an info
 * dialog or switch the salutation. onActivityCreated must run before any send, because it sets
 * mContext and the static Salutation.context that the send path reads. Validation problems, a
 * missing connection and task failures all surface as a BasicDialogFragment whose OK button this
 * fragment handles.
 */
package de.renmeno.accountlibrary.fragments;

import android.support.v4.app.Fragment;
import app.tracking.WebtrekkHelper;

import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import app.util.KeyBuilder;

import de.renmeno.accountlibrary.R;
import de.renmeno.accountlibrary.apis.IdentityApi.Models.ForgotUsernameModel;
import de.renmeno.accountlibrary.enums.Salutation;
import de.renmeno.accountlibrary.tasks.ForgotUsernameTask;
import de.renmeno.accountlibrary.utils.ConnectivityHelper;
import de.renmeno.accountlibrary.utils.WebtrekkHelper.TrackAction;

public class UsernameForgottenFragment extends Fragment implements View.OnClickListener,
		BasicDialogFragment.BasicPopupButtonListener,
		ForgotUsernameTask.ForgotUsernameTaskListener {

	public static final String TAG = UsernameForgottenFragment.class.getSimpleName();

	/**
	 * Tag values dispatched by onClick, grouped by kind: 1 sends, 10–15 show info dialogs, 20–26
	 * clear fields and 30–32 choose a salutation; each must stay unique or two views would take
	 * the same branch.
	 */
	private static final int USERNAME_FORGOTTEN_SEND_BUTTON = 1;
	private static final int USERNAME_FORGOTTEN_SHOW_FIRST_NAME_INFORMATION = 10;
	private static final int USERNAME_FORGOTTEN_SHOW_LAST_NAME_INFORMATION = 11;
	private static final int USERNAME_FORGOTTEN_SHOW_POST_CODE_INFORMATION = 12;
	private static final int USERNAME_FORGOTTEN_SHOW_CUSTOMER_NUMBER_INFORMATION = 13;
	private static final int USERNAME_FORGOTTEN_SHOW_EMAIL_INFORMATION = 14;
	private static final int USERNAME_FORGOTTEN_SHOW_COMPANY_INFORMATION = 15;
	private static final int USERNAME_FORGOTTEN_DELETE_FIRST_NAME = 20;
	private static final int USERNAME_FORGOTTEN_DELETE_LAST_NAME = 21;
	private static final int USERNAME_FORGOTTEN_DELETE_POST_CODE = 22;
	private static final int USERNAME_FORGOTTEN_DELETE_CUSTOMER_NUMBER = 23;
	private static final int USERNAME_FORGOTTEN_DELETE_EMAIL = 24;
	private static final int USERNAME_FORGOTTEN_DELETE_COMPANY = 26;
	private static final int USERNAME_FORGOTTEN_SALUTATION_MR = 30;
	private static final int USERNAME_FORGOTTEN_SALUTATION_MRS = 31;
	private static final int USERNAME_FORGOTTEN_SALUTATION_COMPANY = 32;

	/**
	 * Must hold a LoginFragment before onActivityCreated or task failure, since both cast it to
	 * that type and read its own listener.
	 */
	public ForgotUsernameFragmentListener mListener;

	/**
	 * Stays null until onActivityCreated assigns the host activity; onClick and onDestroyView read
	 * it.
	 */
	public Context mContext;

	/**
	 * Filled with the screen title in onCreateView and reported to the listener chain in
	 * onActivityCreated, which runs later in the lifecycle.
	 */
	public String name = "";

	public EditText editTextFirstName;
	public EditText editTextLastName;
	public EditText editTextCompany;
	public EditText editTextPostCode;
	public EditText editTextCustomerNumber;
	public EditText editTextEmail;
	public Button buttonSend;

	public RadioButton radioSalutation1;
	public RadioButton radioSalutation2;
	public RadioButton radioSalutation3;
	/**
	 * Containers toggled by the salutation radio buttons: names for MALE and FEMALE, company for
	 * COMPANY.
	 */
	public RelativeLayout relativeLayoutFirstName;
	public RelativeLayout relativeLayoutLastName;
	public RelativeLayout relativeLayoutCompany;

	public ImageButton firstNameClearButton;
	public ImageButton lastNameClearButton;
	public ImageButton companyClearButton;
	public ImageButton postCodeClearButton;
	public ImageButton custNumberClearButton;
	public ImageButton emailClearButton;

	public ImageButton firstNameInformationButton;
	public ImageButton lastNameInformationButton;
	public ImageButton companyInformationButton;
	public ImageButton postCodeInformationButton;
	public ImageButton custNumberInformationButton;
	public ImageButton emailInformationButton;

	/**
	 * Holds only the most recent dialog, because createBasicDialog overwrites it each time;
	 * buttonPositiveClick compares against it.
	 */
	public BasicDialogFragment basicDialogFragment;

	/**
	 * Null until a salutation radio button is clicked; the send validation rejects a null value,
	 * so a choice is required before sending.
	 */
	public Salutation salutation;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getActivity() is non-null here because the fragment is already attached when onCreate
		// runs; mContext cannot be used yet since it is assigned later.
		WebtrekkHelper.track("email_vergessen", TrackAction.load, getActivity(), getActivity().getApplication());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View baseView = inflater.inflate(R.layout.fragment_username_forgotten, container, false);
		editTextFirstName = baseView.findViewById(R.id.editText_username_forgotten_first_name);
		editTextLastName = baseView.findViewById(R.id.editText_username_forgotten_last_name);
		editTextCompany = baseView.findViewById(R.id.editText_username_forgotten_company);
		editTextPostCode = baseView.findViewById(R.id.editText_username_forgotten_postcode);
		editTextCustomerNumber = baseView.findViewById(R.id.editText_username_forgotten_customer_numb);
		editTextEmail = baseView.findViewById(R.id.editText_username_forgotten_email);

		// Returning false from onCreateActionMode aborts the selection action mode, so the post
		// code and customer number fields get no copy/paste selection menu.
		final ActionMode.Callback actionMode = new ActionMode.Callback() {
			@Override
			public boolean onCreateActionMode(ActionMode mode, Menu menu) {
				return false;
			}

			@Override
			public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
				return false;
			}

			@Override
			public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
				return false;
			}

			@Override
			public void onDestroyActionMode(ActionMode mode) {}
		};

		editTextPostCode.setCustomSelectionActionModeCallback(actionMode);
		editTextCustomerNumber.setCustomSelectionActionModeCallback(actionMode);

		// Each button and radio button below gets an Integer tag before its listener; onClick
		// unboxes the tag, so a registered view without a tag would throw a NullPointerException
		// there.
		buttonSend = baseView.findViewById(R.id.button_username_forgotten_button_register);
		buttonSend.setTag(USERNAME_FORGOTTEN_SEND_BUTTON);
		buttonSend.setOnClickListener(this);

		firstNameClearButton = baseView.findViewById(R.id.username_forgotten_button_first_name_clear);
		firstNameClearButton.setTag(USERNAME_FORGOTTEN_DELETE_FIRST_NAME);
		firstNameClearButton.setOnClickListener(this);

		lastNameClearButton = baseView.findViewById(R.id.username_forgotten_button_last_name_clear);
		lastNameClearButton.setTag(USERNAME_FORGOTTEN_DELETE_LAST_NAME);
		lastNameClearButton.setOnClickListener(this);

		companyClearButton = baseView.findViewById(R.id.username_forgotten_button_company_clear);
		companyClearButton.setTag(USERNAME_FORGOTTEN_DELETE_COMPANY);
		companyClearButton.setOnClickListener(this);

		postCodeClearButton = baseView.findViewById(R.id.username_forgotten_button_postcode_clear);
		postCodeClearButton.setTag(USERNAME_FORGOTTEN_DELETE_POST_CODE);
		postCodeClearButton.setOnClickListener(this);

		custNumberClearButton = baseView.findViewById(R.id.username_forgotten_button_customer_numb_clear);
		custNumberClearButton.setTag(USERNAME_FORGOTTEN_DELETE_CUSTOMER_NUMBER);
		custNumberClearButton.setOnClickListener(this);

		emailClearButton = baseView.findViewById(R.id.username_forgotten_button_email_clear);
		emailClearButton.setTag(USERNAME_FORGOTTEN_DELETE_EMAIL);
		emailClearButton.setOnClickListener(this);

		firstNameInformationButton = baseView.findViewById(R.id.username_forgotten_button_first_name_information);
		firstNameInformationButton.setTag(USERNAME_FORGOTTEN_SHOW_FIRST_NAME_INFORMATION);
		firstNameInformationButton.setOnClickListener(this);

		lastNameInformationButton = baseView.findViewById(R.id.username_forgotten_button_last_name_information);
		lastNameInformationButton.setTag(USERNAME_FORGOTTEN_SHOW_LAST_NAME_INFORMATION);
		lastNameInformationButton.setOnClickListener(this);

		companyInformationButton = baseView.findViewById(R.id.username_forgotten_button_company_information);
		companyInformationButton.setTag(USERNAME_FORGOTTEN_SHOW_COMPANY_INFORMATION);
		companyInformationButton.setOnClickListener(this);

		postCodeInformationButton = baseView.findViewById(R.id.username_forgotten_button_postcode_information);
		postCodeInformationButton.setTag(USERNAME_FORGOTTEN_SHOW_POST_CODE_INFORMATION);
		postCodeInformationButton.setOnClickListener(this);

		custNumberInformationButton = baseView.findViewById(R.id.username_forgotten_button_customer_numb_information);
		custNumberInformationButton.setTag(USERNAME_FORGOTTEN_SHOW_CUSTOMER_NUMBER_INFORMATION);
		custNumberInformationButton.setOnClickListener(this);

		emailInformationButton = baseView.findViewById(R.id.username_forgotten_button_email_information);
		emailInformationButton.setTag(USERNAME_FORGOTTEN_SHOW_EMAIL_INFORMATION);
		emailInformationButton.setOnClickListener(this);

		relativeLayoutFirstName = baseView.findViewById(R.id.relativeLayout_username_forgotten_first_name);
		relativeLayoutLastName = baseView.findViewById(R.id.relativeLayout_username_forgotten_last_name);
		relativeLayoutCompany = baseView.findViewById(R.id.relativeLayout_username_forgotten_company);

		radioSalutation1 = baseView.findViewById(R.id.radio_username_forgotten_salutation1);
		radioSalutation1.setTag(USERNAME_FORGOTTEN_SALUTATION_MR);
		radioSalutation1.setOnClickListener(this);

		radioSalutation2 =  baseView.findViewById(R.id.radio_username_forgotten_salutation2);
		radioSalutation2.setTag(USERNAME_FORGOTTEN_SALUTATION_MRS);
		radioSalutation2.setOnClickListener(this);

		radioSalutation3 = baseView.findViewById(R.id.radio_username_forgotten_salutation3);
		radioSalutation3.setTag(USERNAME_FORGOTTEN_SALUTATION_COMPANY);
		radioSalutation3.setOnClickListener(this);

		// Resolved here and read by onActivityCreated, which relies on onCreateView having run
		// first.
		name = getResources().getString(R.string.username_forgotten_activity_title);

		return baseView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Tracks a cancel on every view teardown, including one after a successful send; mContext
		// is the activity set in onActivityCreated.
		WebtrekkHelper.track("email_vergessen", TrackAction.cancel, mContext, getActivity().getApplication());
	}

	/**
	 * Central dispatcher for every tagged view in the form; the tag constant decides which branch
	 * runs.
	 */
	@Override
	public void onClick(View v) {
		switch ((Integer) v.getTag()) {
			case USERNAME_FORGOTTEN_SEND_BUTTON:
				// With no connection nothing is validated or sent and only the no-internet dialog
				// appears.
				if(ConnectivityHelper.hasInternetConnection(mContext.getApplicationContext())) {
					String firstName = KeyBuilder.getText(editTextFirstName);
					String lastName = KeyBuilder.getText(editTextLastName);
					String company = KeyBuilder.getText(editTextCompany);
					String postCode = KeyBuilder.getText(editTextPostCode);
					String customerNumber = KeyBuilder.getText(editTextCustomerNumber);
					String email = KeyBuilder.getText(editTextEmail);

					boolean validation = true;

					// Because && binds tighter than ||, the check fails when post code, email or
					// customer number is empty, when no salutation is chosen, when MALE or FEMALE
					// lacks a first or last name, or when COMPANY lacks a company. For example,
					// COMPANY with company "ACME" and empty name fields passes, since names are
					// only checked for MALE and FEMALE.
					if(postCode.isEmpty() || email.isEmpty() || customerNumber.isEmpty() || salutation == null ||
							(salutation == Salutation.MALE || salutation == Salutation.FEMALE) &&
									(firstName.equals("") || lastName.equals("")) ||
							salutation == Salutation.COMPANY && company.equals("")) {
						createBasicDialog(getResources().getString(R.string.popup_tip_title),
								getResources().getString(R.string.username_forgotten_hint_message),
								getResources().getString(R.string.ok));
						validation = false;
					} else if (postCode.isEmpty()) {
						createBasicDialog(getResources().getString(R.string.popup_tip_title),
								getResources().getString(R.string.username_forgotten_invalid_zipcode_message),
								getResources().getString(R.string.ok));
						validation = false;
					} else if (!WebtrekkHelper.isValidEmail(email)) {
						createBasicDialog(getResources().getString(R.string.popup_tip_title),
								getResources().getString(R.string.username_forgotten_invalid_email_message),
								getResources().getString(R.string.ok));
						validation = false;
					} else {
						// The customer number passes when Double.parseDouble accepts it: "12345"
						// passes, while "12a" throws and shows the member-number dialog.
						try {
							Double.parseDouble(customerNumber);
						} catch (NumberFormatException e) {
							createBasicDialog(getResources().getString(R.string.popup_tip_title),
									getResources().getString(R.string.username_forgotten_invalid_memberno_message),
									getResources().getString(R.string.ok));
							validation = false;
						}
					}

					// Stays true only if none of the branches above showed a dialog; the send is
					// tracked only after it passes.
					if (validation) {

						WebtrekkHelper.track("email_vergessen", TrackAction.send,
								mContext, getActivity().getApplication());

						ForgotUsernameModel forgotUsernameModel = new ForgotUsernameModel();
						// the entered values are copied into the model
						forgotUsernameModel.Salutation = Salutation.context.getString(salutation.salutationStringId);
						// The model takes the raw EditText text trimmed, not the values read
						// through KeyBuilder for validation.
						forgotUsernameModel.FirstName = editTextFirstName.getText().toString().trim();
						forgotUsernameModel.LastName = editTextLastName.getText().toString().trim();
						forgotUsernameModel.Company = editTextCompany.getText().toString().trim();
						forgotUsernameModel.PostCode = editTextPostCode.getText().toString().trim();
						forgotUsernameModel.Email = editTextEmail.getText().toString().trim();
						forgotUsernameModel.CustomerNumber = editTextCustomerNumber.getText().toString().trim();
						// The task reports back through this fragment as its listener, for
						// instance forgotUsernameTaskFailed.
						ForgotUsernameTask forgotUsernameTask = new ForgotUsernameTask(mContext);
						forgotUsernameTask.mListener = this;

						// The thread-pool executor lets this task run alongside other AsyncTasks
						// instead of waiting behind them on the default serial executor.
						forgotUsernameTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, forgotUsernameModel);
					}
				} else {
					createBasicDialog(getResources().getString(R.string.popup_tip_title),
							getResources().getString(R.string.popup_no_internet_message),
							getResources().getString(R.string.ok));
				}
				break;
			// Clear buttons only empty their field; the salutation and visibility of the sections
			// are left unchanged.
			case USERNAME_FORGOTTEN_DELETE_FIRST_NAME:
				editTextFirstName.setText("");
				break;
			case USERNAME_FORGOTTEN_DELETE_LAST_NAME:
				editTextLastName.setText("");
				break;
			case USERNAME_FORGOTTEN_DELETE_COMPANY:
				editTextCompany.setText("");
				break;
			case USERNAME_FORGOTTEN_DELETE_POST_CODE:
				editTextPostCode.setText("");
				break;
			case USERNAME_FORGOTTEN_DELETE_EMAIL:
				editTextEmail.setText("");
				break;
			case USERNAME_FORGOTTEN_DELETE_CUSTOMER_NUMBER:
				editTextCustomerNumber.setText("");
				break;
			// Each info button shows its field's help title and message with an OK button, all
			// through createBasicDialog.
			case USERNAME_FORGOTTEN_SHOW_FIRST_NAME_INFORMATION:
				createBasicDialog(getResources().getString(R.string.username_forgotten_information_title_first_name),
						getResources().getString(R.string.username_forgotten_information_message_first_name),
						getResources().getString(R.string.ok));
				break;
			case USERNAME_FORGOTTEN_SHOW_LAST_NAME_INFORMATION:
				createBasicDialog(getResources().getString(R.string.username_forgotten_information_title_last_name),
						getResources().getString(R.string.username_forgotten_information_message_last_name),
						getResources().getString(R.string.ok));
				break;
			case USERNAME_FORGOTTEN_SHOW_POST_CODE_INFORMATION:
				createBasicDialog(getResources().getString(R.string.username_forgotten_information_title_postcode),
						getResources().getString(R.string.username_forgotten_information_message_postcode),
						getResources().getString(R.string.ok));
				break;
			case USERNAME_FORGOTTEN_SHOW_CUSTOMER_NUMBER_INFORMATION:
				createBasicDialog(getResources().getString(R.string.username_forgotten_information_title_customer_number),
						getResources().getString(R.string.username_forgotten_information_message_customer_number),
						getResources().getString(R.string.ok));
				break;
			case USERNAME_FORGOTTEN_SHOW_EMAIL_INFORMATION:
				createBasicDialog(getResources().getString(R.string.username_forgotten_information_title_email),
						getResources().getString(R.string.username_forgotten_information_message_email),
						getResources().getString(R.string.ok));
				break;
			case USERNAME_FORGOTTEN_SHOW_COMPANY_INFORMATION:
				createBasicDialog(getResources().getString(R.string.username_forgotten_information_title_company),
						getResources().getString(R.string.username_forgotten_information_message_company),
						getResources().getString(R.string.ok));
				break;
			// Choosing a person salutation shows both name rows and hides company; text already
			// typed into hidden fields stays and is still copied into the model on send.
			case USERNAME_FORGOTTEN_SALUTATION_MR:
				salutation = Salutation.MALE;
				relativeLayoutFirstName.setVisibility(View.VISIBLE);
				relativeLayoutLastName.setVisibility(View.VISIBLE);
				relativeLayoutCompany.setVisibility(View.GONE);
				break;
			case USERNAME_FORGOTTEN_SALUTATION_MRS:
				salutation = Salutation.FEMALE;
				relativeLayoutFirstName.setVisibility(View.VISIBLE);
				relativeLayoutLastName.setVisibility(View.VISIBLE);
				relativeLayoutCompany.setVisibility(View.GONE);
				break;
			// Company hides the name rows; the send validation then checks only the company field
			// among these three.
			case USERNAME_FORGOTTEN_SALUTATION_COMPANY:
				salutation = Salutation.COMPANY;
				relativeLayoutFirstName.setVisibility(View.GONE);
				relativeLayoutLastName.setVisibility(View.GONE);
				relativeLayoutCompany.setVisibility(View.VISIBLE);
				break;
		}
	}

	/**
	 * Forwards only the message to the LoginFragment's listener, then shows the full title,
	 * message and button text to the user; mListener must be a LoginFragment or the cast throws.
	 */
	public void forgotUsernameTaskFailed(String messagetitle, String message, String buttonText) {
		((LoginFragment) mListener).mListener.forgotUsernameFailed(message);
		createBasicDialog(messagetitle, message, buttonText);
	}

	/**
	 * Replaces the remembered dialog, makes this fragment its button listener and shows it in the
	 * child fragment manager under one fixed tag.
	 */
	public final void createBasicDialog(String title, String message, String buttonText) {
		basicDialogFragment = BasicDialogFragment.getInstance(title, message, buttonText);
		basicDialogFragment.popupButtonListener = this;
		basicDialogFragment.show(getChildFragmentManager(), "BasicDialogFragmanetKey");
	}

	@Override
	public void buttonPositiveClick(DialogInterface dialogInterface) {
		// Only the dialog currently stored in basicDialogFragment is dismissed; a click coming
		// from an older dialog, whose reference was overwritten, is ignored here.
		if(basicDialogFragment != null && dialogInterface.equals(basicDialogFragment.getDialog())) {
			basicDialogFragment.dismiss();
		}
	}

	/**
	 * Runs after onCreateView, so name is already resolved when it is reported to the listener
	 * chain.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		((LoginFragment) mListener).mListener.fragmentOpened(name);
		// mContext and the static Salutation.context are first set here; any send before this
		// point would read null.
		mContext = getActivity();
		Salutation.context = mContext;
	}

	/**
	 * Declares no methods; the mListener field of this type is cast to LoginFragment wherever it
	 * is used.
	 */
	public interface ForgotUsernameFragmentListener {}
}
