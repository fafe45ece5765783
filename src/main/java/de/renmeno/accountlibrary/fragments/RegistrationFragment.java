/*
 * Runs the registration screen as a support-library Fragment: onCreateView inflates the form,
 * stores each widget in a public field and routes clicks and focus changes back to this object by
 * giving each view an Integer tag. onClick switches on that tag to show help dialogs, clear
 * fields, pick a salutation or, for the register button, validate the input and start a
 * RegistrationTask with a filled RegistrationModel. Results reach registrationTaskFailed through
 * the task listener, and every message goes through createBasicDialog, whose latest dialog is kept
 * in basicDialogFragment. Tracking events mark loading, sending and leaving the screen.
 */
package de.renmeno.accountlibrary.fragments;


import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.method.PasswordTransformationMethod;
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
import de.renmeno.accountlibrary.apis.IdentityApi.Models.RegistrationModel;
import de.renmeno.accountlibrary.enums.Salutation;
import de.renmeno.accountlibrary.tasks.RegistrationTask;
import de.renmeno.accountlibrary.utils.ConnectivityHelper;
import de.renmeno.accountlibrary.utils.WebtrekkHelper;

import java.util.ArrayList;

/**
 * Fragment to register a user
 */
public class RegistrationFragment extends Fragment implements View.OnClickListener, View.OnFocusChangeListener, BasicDialogFragment.BasicPopupButtonListener, RegistrationTask.RegistrationTaskListener {

    /**
     * Class simple name, usable as a fragment tag or log tag by callers.
     */
    public static final String TAG = RegistrationFragment.class.getSimpleName();

    /**
     * Form inputs, assigned in onCreateView and read again when registration is submitted; they
     * are null before the view exists.
     */
    public EditText editTextFirstName, editTextLastName, editTextCompany, editTextPostCode, editTextCustomerNumber, editTextEmail, editTextPassword, editTextPasswordRepeat;

    /**
     * Submit button; its tag 1 selects the registration branch in onClick.
     */
    public Button buttonRegister;

    /**
     * Clear buttons carry tags 20 to 26 and information buttons carry tags 10 to 16; onClick
     * relies on these exact tag values.
     */
    public ImageButton firstNameClearButton, lastNameClearButton, companyClearButton, postCodeClearButton, custNumberClearButton, emailClearButton, companyInformationButton, firstNameInformationButton, lastNameInformationButton, postCodeInformationButton, custNumberInformationButton, emailInformationButton, passwordInformationButton;

    /**
     * Holds only the most recent dialog from createBasicDialog, so buttonPositiveClick can match a
     * click against it.
     */
    public BasicDialogFragment basicDialogFragment;

    /**
     * Rows shown or hidden by the salutation radios: the name rows for MALE and FEMALE, the
     * company row for COMPANY.
     */
    public RelativeLayout relativeLayoutFirstName, relativeLayoutLastName, relativeLayoutCompany;

    /**
     * Must hold a LoginFragment instance, because onActivityCreated and registrationTaskFailed
     * cast it to LoginFragment to reach that fragment's own listener; any other implementation
     * throws ClassCastException there.
     */
    public RegistrationFragmentListener mListener;

    /**
     * Activity context assigned in onActivityCreated; used for the connectivity check, tracking
     * and the task, so those calls expect the activity to be attached.
     */
    public Context mContext;

    /**
     * Stays null until a salutation radio is clicked; a null value makes validation show the
     * generic hint dialog.
     */
    public Salutation salutation;

    /**
     * Radios tagged 40, 41 and 42, mapped in onClick to MALE, FEMALE and COMPANY.
     */
    public RadioButton radioSalutation1, radioSalutation2, radioSalutation3;

    /**
     * Screen title, set from a string resource at the end of onCreateView; because onCreateView
     * runs before onActivityCreated, the title is already set when it is reported there.
     */
    public String name = "";

    /**
     * Listener interface for event delegation
     */
    public interface RegistrationFragmentListener {
    }

    /**
     * Implementation of BasicPopupButtonListener. Gets fired when user clicks on positive button of popup.
     *
     * @param dialogInterface - The dialog that received the click.
     */
    @Override
    public void buttonPositiveClick(DialogInterface dialogInterface) {

        // Dismisses only when the clicked dialog is the one currently held; once a newer dialog
        // replaces the field, a click from an older one does not match and is ignored here.
        if (basicDialogFragment != null && dialogInterface.equals(basicDialogFragment.getDialog())) {
            basicDialogFragment.dismiss();
        }

    }

    /**
     * Method to create a BasicDialogFragment to show messages with only an OK button
     *
     * @param title   - The title that should be displayed
     * @param message - The message that should be displayed
     * @param button  - The text of the button that should be displayed
     */
    public final void createBasicDialog(String title, String message, String button) {
        // Each call creates a new dialog and overwrites the stored reference.
        basicDialogFragment = BasicDialogFragment.getInstance(title, message, button);
        // Points the dialog's button callback at this fragment so buttonPositiveClick receives the
        // positive click.
        basicDialogFragment.popupButtonListener = this;
        // Uses the child fragment manager, so the dialog is owned by this fragment rather than by
        // the activity.
        basicDialogFragment.show(getChildFragmentManager(), "BasicDialogFragmanetKey");
    }

    /*
     * (non-Javadoc)
     * @see
     * android.support.v4.app.Fragment#onActivityCreated(android.os.Bundle)
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Reports the screen title to the LoginFragment's listener, then stores the activity as
        // the context.
        super.onActivityCreated(savedInstanceState);
        ((LoginFragment) mListener).mListener.fragmentOpened(name);
        // The same context is written to the static Salutation.context, which is later used to
        // resolve the salutation's string resource when a request is built.
        mContext = getActivity();
        // Static assignment, so the last attached registration screen sets the context that every
        // Salutation lookup uses.
        Salutation.context = mContext;
    }

    /*
     * (non-Javadoc)
     * @see
     * android.support.v4.app.Fragment#onCreate(android.os.Bundle)
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Records the load tracking event once per fragment creation, using the hosting activity
        // and its application.
        super.onCreate(savedInstanceState);
        // Calls getActivity() directly, so this expects the fragment to be attached when onCreate
        // runs.
        app.tracking.WebtrekkHelper.track("registrierung", WebtrekkHelper.TrackAction.load, this.getActivity(), this.getActivity().getApplication());
    }

    /*
     * (non-Javadoc)
     * @see android.support.v4.app.Fragment#onCreateView(android.view.LayoutInflater, android.view.ViewGroup, android.os.Bundle)
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated without attaching to the container; the fragment manager adds the returned view
        // itself.
        View view = inflater.inflate(R.layout.fragment_registration, container, false);

        editTextFirstName = view.findViewById(R.id.editText_registration_activity_first_name);
        editTextLastName = view.findViewById(R.id.editText_registration_activity_last_name);
        editTextCompany = view.findViewById(R.id.editText_registration_activity_company);
        editTextPostCode = view.findViewById(R.id.editText_registration_activity_postcode);
        editTextCustomerNumber = view.findViewById(R.id.editText_registration_activity_customer_numb);
        editTextEmail = view.findViewById(R.id.editText_registration_activity_email);
        editTextPassword = view.findViewById(R.id.editText_registration_activity_password);
        editTextPasswordRepeat = view.findViewById(R.id.editText_registration_activity_password_repeat);

        // ActionMode.Callback that never creates the selection action mode
        // for editTextPostCode and editTextCustomerNumber to disable copy/paste
        ActionMode.Callback callback = new ActionMode.Callback() {

            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            public void onDestroyActionMode(ActionMode mode) {
            }

            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }
        };

        // The post code and customer number fields share one callback instance, which holds no
        // state.
        editTextPostCode.setCustomSelectionActionModeCallback(callback);

        editTextCustomerNumber.setCustomSelectionActionModeCallback(callback);

        // Tag 30 identifies this field in onFocusChange; setTag(30) autoboxes to Integer, matching
        // the cast there.
        editTextPassword.setTag(30);
        editTextPassword.setOnFocusChangeListener(this);

        // Sets the default typeface and then masks input with PasswordTransformationMethod, so the
        // dots render in the normal font.
        editTextPassword.setTypeface(Typeface.DEFAULT);
        editTextPassword.setTransformationMethod(new PasswordTransformationMethod());
        // Tag 31 lets onFocusChange tell the repeat field apart from the first password field.
        editTextPasswordRepeat.setTag(31);
        editTextPasswordRepeat.setOnFocusChangeListener(this);

        editTextPasswordRepeat.setTypeface(Typeface.DEFAULT);
        editTextPasswordRepeat.setTransformationMethod(new PasswordTransformationMethod());

        buttonRegister = view.findViewById(R.id.button_registration_activity_button_register);
        // Every view wired to onClick needs an Integer tag, because onClick unboxes getTag()
        // without a type check.
        buttonRegister.setTag(Integer.valueOf(1));
        buttonRegister.setOnClickListener(this);

        firstNameClearButton = view.findViewById(R.id.registration_button_first_name_clear);
        // Clear-button tags fall in the 20s; onClick maps each one to the EditText it empties.
        firstNameClearButton.setTag(Integer.valueOf(20));
        firstNameClearButton.setOnClickListener(this);

        lastNameClearButton = view.findViewById(R.id.registration_button_last_name_clear);
        lastNameClearButton.setTag(Integer.valueOf(21));
        lastNameClearButton.setOnClickListener(this);

        companyClearButton = view.findViewById(R.id.registration_button_company_clear);
        companyClearButton.setTag(Integer.valueOf(26));
        companyClearButton.setOnClickListener(this);

        postCodeClearButton = view.findViewById(R.id.registration_button_postcode_clear);
        postCodeClearButton.setTag(Integer.valueOf(22));
        postCodeClearButton.setOnClickListener(this);

        custNumberClearButton = view.findViewById(R.id.registration_button_customer_numb_clear);
        custNumberClearButton.setTag(Integer.valueOf(23));
        custNumberClearButton.setOnClickListener(this);

        emailClearButton = view.findViewById(R.id.registration_button_email_clear);
        emailClearButton.setTag(Integer.valueOf(24));
        emailClearButton.setOnClickListener(this);

        firstNameInformationButton = view.findViewById(R.id.registration_button_first_name_information);
        // Information-button tags fall in the 10s; each opens a dialog with its own title and
        // message resources.
        firstNameInformationButton.setTag(Integer.valueOf(10));
        firstNameInformationButton.setOnClickListener(this);

        lastNameInformationButton = view.findViewById(R.id.registration_button_last_name_information);
        lastNameInformationButton.setTag(Integer.valueOf(11));
        lastNameInformationButton.setOnClickListener(this);

        companyInformationButton = view.findViewById(R.id.registration_button_company_information);
        companyInformationButton.setTag(Integer.valueOf(16));
        companyInformationButton.setOnClickListener(this);

        postCodeInformationButton = view.findViewById(R.id.registration_button_postcode_information);
        postCodeInformationButton.setTag(Integer.valueOf(12));
        postCodeInformationButton.setOnClickListener(this);

        custNumberInformationButton = view.findViewById(R.id.registration_button_customer_numb_information);
        custNumberInformationButton.setTag(Integer.valueOf(13));
        custNumberInformationButton.setOnClickListener(this);

        emailInformationButton = view.findViewById(R.id.registration_button_email_information);
        emailInformationButton.setTag(Integer.valueOf(14));
        emailInformationButton.setOnClickListener(this);

        passwordInformationButton = view.findViewById(R.id.imageView_registration_activity_information_password);
        passwordInformationButton.setTag(Integer.valueOf(15));
        passwordInformationButton.setOnClickListener(this);

        // These rows are toggled as whole layouts, so a field and its buttons appear or vanish
        // together.
        relativeLayoutFirstName = view.findViewById(R.id.relativeLayout_registration_activity_first_name);
        relativeLayoutLastName = view.findViewById(R.id.relativeLayout_registration_activity_last_name);
        relativeLayoutCompany = view.findViewById(R.id.relativeLayout_registration_activity_company);

        radioSalutation1 = view.findViewById(R.id.radio_activity_registration_salutation1);
        // Salutation radios use the 40s; none is preselected in code, so salutation stays null
        // until a click.
        radioSalutation1.setTag(Integer.valueOf(40));
        radioSalutation1.setOnClickListener(this);

        radioSalutation2 = view.findViewById(R.id.radio_activity_registration_salutation2);
        radioSalutation2.setTag(Integer.valueOf(41));
        radioSalutation2.setOnClickListener(this);

        radioSalutation3 = view.findViewById(R.id.radio_activity_registration_salutation3);
        radioSalutation3.setTag(Integer.valueOf(42));
        radioSalutation3.setOnClickListener(this);

        // Set after all views are bound, just before the view is returned.
        name = getResources().getString(R.string.registration_activity_title);
        return view;
    }

    /*
     * (non-Javadoc)
     * @see
     * android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View view) {
        // Throws if a view without an Integer tag reaches this handler; every view registered in
        // onCreateView gets one.
        int viewTag = (Integer) view.getTag();

        // Set only by the clear-button cases and emptied after the switch, so a single statement
        // serves all of them.
        EditText focusEditText = null;

        switch (viewTag) {
            case 1:
                // register button
                if (ConnectivityHelper.hasInternetConnection(mContext.getApplicationContext())) {

                    // Set to true only when every check passes; it gates the tracking call and the
                    // task start below.
                    boolean isWebtrekkRecived = false;
                    String textId = "";

                    String first_name = KeyBuilder.getTextValue(editTextFirstName);
                    String last_name = KeyBuilder.getTextValue(editTextLastName);
                    String company = KeyBuilder.getTextValue(editTextCompany);
                    String postcode = KeyBuilder.getTextValue(editTextPostCode);
                    String customerNumber = KeyBuilder.getTextValue(editTextCustomerNumber);
                    String email = KeyBuilder.getTextValue(editTextEmail);
                    String password = KeyBuilder.getTextValue(editTextPassword);
                    String passwordRepeat = KeyBuilder.getTextValue(editTextPasswordRepeat);

                    // check if all fields are filled correctly

                    if (postcode.equals("") || customerNumber.equals("") || email.equals("") || password.equals("") || passwordRepeat.equals("") || salutation == null || (salutation != null && (salutation == Salutation.MALE || salutation == Salutation.FEMALE) && (first_name.equals("") && last_name.equals(""))) || (salutation != null && salutation == Salutation.COMPANY && company.equals(""))) {

                        createBasicDialog(getResources().getString(R.string.popup_tip_title), getResources().getString(R.string.registration_activity_hint_message), getResources().getString(R.string.ok));
                    } else {
                        if (postcode.isEmpty()) {
                            createBasicDialog(getResources().getString(R.string.popup_tip_title), getResources().getString(R.string.registration_activity_invalid_zipcode_message), getResources().getString(R.string.ok));
                        } else {
                            // Email format is judged by the tracking helper; a failure stops here
                            // before the customer number or passwords are checked.
                            if (!app.tracking.WebtrekkHelper.isValidEmail(email)) {
                                createBasicDialog(getResources().getString(R.string.popup_tip_title), getResources().getString(R.string.registration_activity_invalid_email_message), getResources().getString(R.string.ok));
                            } else {
                                if (password.isEmpty()) {
                                    createBasicDialog(getResources().getString(R.string.popup_tip_title), getResources().getString(R.string.registration_activity_information_message_password), getResources().getString(R.string.ok));
                                } else {
                                    // The customer number must parse as a double, so "12345"
                                    // passes and "12a45" shows the invalid-number dialog; forms
                                    // Double accepts, such as "1e3", also pass.
                                    if (!customerNumber.isEmpty()) {
                                        boolean isNumber = false;
                                        try {
                                            Double.parseDouble(customerNumber);
                                            isNumber = true;
                                        } catch (NumberFormatException e) {
                                            // do nothing
                                        }
                                        if (!isNumber) {
                                            createBasicDialog(getResources().getString(R.string.popup_tip_title), getResources().getString(R.string.registration_activity_invalid_memberno_message), getResources().getString(R.string.ok));
                                        } else {
                                            // The password must exactly equal its repeat; trimming
                                            // is applied only later, when the request is built.
                                            if (!password.equals(passwordRepeat)) {
                                                createBasicDialog(getResources().getString(R.string.popup_tip_title), getResources().getString(R.string.registration_activity_hint_passwords_not_equal), getResources().getString(R.string.ok));
                                            } else {
                                                isWebtrekkRecived = true;
                                            }
                                        }
                                    } else {
                                        // Same password-match check as above, reached when the
                                        // customer number is empty.
                                        if (!password.equals(passwordRepeat)) {
                                            createBasicDialog(getResources().getString(R.string.popup_tip_title), getResources().getString(R.string.registration_activity_hint_passwords_not_equal), getResources().getString(R.string.ok));
                                        } else {
                                            isWebtrekkRecived = true;
                                        }
                                    }
                                }
                            }
                        }
                    }

                    if (isWebtrekkRecived) {

                        app.tracking.WebtrekkHelper.track("registrierung", WebtrekkHelper.TrackAction.send, mContext, this.getActivity().getApplication());
                        // Resolves the salutation's string resource through the static context set
                        // in onActivityCreated; salutation is non-null here because validation
                        // rejects null.
                        textId = Salutation.context.getString(salutation.salutationStringId);

                        // Fields are read again and trimmed, so the values sent have no leading or
                        // trailing spaces even though validation ran on the earlier reads.
                        company = editTextCompany.getText().toString().trim();
                        first_name = editTextFirstName.getText().toString().trim();
                        last_name = editTextLastName.getText().toString().trim();

                        RegistrationModel registrationRequestModel = new RegistrationModel();

                        // Company, first name and last name are all sent whichever salutation is
                        // chosen, so text left in a hidden row still goes into the model.
                        customerNumber = editTextCustomerNumber.getText().toString().trim();
                        email = editTextEmail.getText().toString().trim();
                        postcode = editTextPostCode.getText().toString().trim();
                        password = editTextPassword.getText().toString().trim();
                        passwordRepeat = editTextPasswordRepeat.getText().toString().trim();

                        // Builds a role list with one fixed entry, which is sent as the Roles
                        // field of every registration request.
                        ArrayList<String> roles = new ArrayList<String>() {{
                            add("Mitglied");
                        }};
                        registrationRequestModel.Salutation = textId;
                        registrationRequestModel.FirstName = first_name;
                        registrationRequestModel.LastName = last_name;
                        registrationRequestModel.Company = company;
                        registrationRequestModel.PostCode = postcode;
                        registrationRequestModel.CustomerNumber = customerNumber;
                        registrationRequestModel.Email = email;
                        registrationRequestModel.Password = password;
                        registrationRequestModel.ConfirmPassword = passwordRepeat;
                        registrationRequestModel.Roles = roles;

                        // The fragment becomes the task listener, so a failure returns through
                        // registrationTaskFailed.
                        RegistrationTask registrationTask = new RegistrationTask(mContext);
                        registrationTask.mListener = this;
                        // On Honeycomb and later, execute() runs tasks one after another on a
                        // single serial executor; the thread pool executor lets this task start
                        // without waiting for other AsyncTasks.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                            registrationTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, registrationRequestModel);
                        } else {
                            registrationTask.execute(registrationRequestModel);
                        }
                    }
                } else {
                    createBasicDialog(getResources().getString(R.string.popup_tip_title), getResources().getString(R.string.popup_no_internet_message), getResources().getString(R.string.ok));
                }
                break;
            // information buttons
            case 10:
                // Each information case shows its own title and message with an OK button; nothing
                // else in the fragment changes.
                createBasicDialog(getResources().getString(R.string.registration_activity_information_title_first_name), getResources().getString(R.string.registration_activity_information_message_first_name), getResources().getString(R.string.ok));
                break;
            case 11:
                createBasicDialog(getResources().getString(R.string.registration_activity_information_title_last_name), getResources().getString(R.string.registration_activity_information_message_last_name), getResources().getString(R.string.ok));
                break;
            case 12:
                createBasicDialog(getResources().getString(R.string.registration_activity_information_title_postcode), getResources().getString(R.string.registration_activity_information_message_postcode), getResources().getString(R.string.ok));
                break;
            case 13:
                createBasicDialog(getResources().getString(R.string.registration_activity_information_title_customer_number), getResources().getString(R.string.registration_activity_information_message_customer_number), getResources().getString(R.string.ok));
                break;
            case 14:
                createBasicDialog(getResources().getString(R.string.registration_activity_information_title_email), getResources().getString(R.string.registration_activity_information_message_email), getResources().getString(R.string.ok));
                break;
            case 15:
                createBasicDialog(getResources().getString(R.string.registration_activity_information_title_password), getResources().getString(R.string.registration_activity_information_message_password), getResources().getString(R.string.ok));
                break;
            case 16:
                createBasicDialog(getResources().getString(R.string.registration_activity_information_title_company), getResources().getString(R.string.registration_activity_information_message_company), getResources().getString(R.string.ok));
                break;
            // clear button
            case 20:
                // Clear cases only choose the target field; the text is erased after the switch.
                focusEditText = editTextFirstName;
                break;
            case 21:
                focusEditText = editTextLastName;
                break;
            case 22:
                focusEditText = editTextPostCode;
                break;
            case 23:
                focusEditText = editTextCustomerNumber;
                break;
            case 24:
                focusEditText = editTextEmail;
                break;
            case 26:
                focusEditText = editTextCompany;
                break;
            // salutations
            case 40:
                // Choosing MALE or FEMALE shows the name rows and hides the company row; a hidden
                // field keeps any text already typed.
                salutation = Salutation.MALE;
                relativeLayoutFirstName.setVisibility(View.VISIBLE);
                relativeLayoutLastName.setVisibility(View.VISIBLE);
                relativeLayoutCompany.setVisibility(View.GONE);
                break;
            case 41:
                salutation = Salutation.FEMALE;
                relativeLayoutFirstName.setVisibility(View.VISIBLE);
                relativeLayoutLastName.setVisibility(View.VISIBLE);
                relativeLayoutCompany.setVisibility(View.GONE);
                break;
            case 42:
                // COMPANY hides both name rows and shows the company row, which validation then
                // requires to be non-empty.
                salutation = Salutation.COMPANY;
                relativeLayoutFirstName.setVisibility(View.GONE);
                relativeLayoutLastName.setVisibility(View.GONE);
                relativeLayoutCompany.setVisibility(View.VISIBLE);
                break;
        }

        // Null for the register, information and salutation cases, so only clear buttons empty a
        // field.
        if (focusEditText != null) {
            focusEditText.setText("");
        }
    }

    /* (non-Javadoc)
     * @see android.support.v4.app.Fragment#onDestroyView()
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Records the cancel tracking event each time the view is destroyed; it uses mContext and
        // getActivity(), so it expects the activity to still be attached.
        app.tracking.WebtrekkHelper.track("registrierung", WebtrekkHelper.TrackAction.cancel, mContext, this.getActivity().getApplication());
    }

    /* (non-Javadoc)
     * @see android.view.View.OnFocusChangeListener#onFocusChange(android.view.View, boolean)
     */
    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Only the two password fields register this listener; both carry Integer tags 30 and 31.
        int viewTag = (Integer) view.getTag();
        EditText clearText = null;
        switch (viewTag) {
            case 30:
                // Clears the field only when it gains focus, so returning to either password field
                // always means typing it again, while leaving a field keeps its text.
                if (hasFocus) {
                    clearText = editTextPassword;
                }
                break;
            case 31:
                if (hasFocus) {
                    clearText = editTextPasswordRepeat;
                }
                break;
        }
        if (clearText != null) {
            clearText.setText("");
        }
    }

    /**
     * Method to handle that the RegistrationTask has failed.
     *
     * @param Header   - The title of the dialog that should be displayed
     * @param MESSAGE - The text of the dialog that should be displayed
     */
    public void registrationTaskFailed(String Header, String MESSAGE) {
        ((LoginFragment) mListener).mListener.registrationFailed(MESSAGE);
        // First passes only the message to the LoginFragment's listener, which needs mListener to
        // be a LoginFragment, then shows a dialog with the task's header and message.
        createBasicDialog(Header, MESSAGE, getResources().getString(R.string.ok));
    }
}
