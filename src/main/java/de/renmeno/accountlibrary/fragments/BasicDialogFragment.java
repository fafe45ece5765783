/*
 * A dialog fragment showing a title, an HTML message and one or two buttons, with clicks forwarded
 * to listener fields. getInstance stores the texts as fragment arguments, and onCreateDialog reads
 * them back. If the arguments or the message are missing, it shows a generic error instead.
 * popupButtonListener must be assigned before the dialog is created, because its type decides
 * whether a negative button is added.
 */
package de.renmeno.accountlibrary.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Html;
import android.text.Spanned;

import de.renmeno.accountlibrary.R;

public class BasicDialogFragment extends DialogFragment implements DialogInterface.OnClickListener {

    public final static String TAG = BasicDialogFragment.class.getSimpleName();
    /**
     * Plain fields, not saved in the arguments, so they are null again if the system recreates the
     * fragment.
     */
    public BasicPopupButtonListener popupButtonListener;
    public DialogInterface.OnDismissListener dismissListener;

    public interface BasicPopupButtonListener {
        public void buttonPositiveClick(DialogInterface dialog);
    }

    public interface BasicPopupTwoButtonListener extends BasicPopupButtonListener {
        public void buttonNegativeClick(DialogInterface dialog);
    }

    /**
     * The Bundle is sized for the three texts stored; button1 becomes the positive button's label.
     */
    public static BasicDialogFragment getInstance(String title, String message, String button1) {
        BasicDialogFragment dialog = new BasicDialogFragment();
        Bundle args = new Bundle(3);
        args.putString("dialogFragmentTitleKey", title);
        args.putString("dialogFragmentMessageKey", message);
        args.putString("dialogFragmentButton1Key", button1);
        dialog.setArguments(args);

        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());

        final Bundle arguments = this.getArguments();
        // Fallback: a localized error title and general login error message with a single OK
        // button.
        if (arguments == null || arguments.getString("dialogFragmentMessageKey") == null) {
            dialog.setTitle(getString(R.string.popup_error_title));
            dialog.setMessage(getString(R.string.login_activity_login_error_dialog_general));
            dialog.setPositiveButton(R.string.ok, this);

        } else {
            // The message is parsed as HTML, so markup in it is rendered rather than shown as
            // text.
            Spanned message = Html.fromHtml(arguments.getString("dialogFragmentMessageKey"));

            dialog.setTitle(arguments.getString("dialogFragmentTitleKey"));
            dialog.setMessage(message);
            dialog.setPositiveButton(arguments.getString("dialogFragmentButton1Key"), this);
            if (popupButtonListener instanceof BasicPopupTwoButtonListener) {
                // Its label comes from dialogFragmentButton2Key, which getInstance does not store.
                dialog.setNegativeButton(arguments.getString("dialogFragmentButton2Key"), this);
            }
        }

        return dialog.create();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The support DialogFragment dismisses the fragment itself unless its view is destroyed;
        // dismissListener is still notified afterwards.
        super.onDismiss(dialog);

        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int buttonId) {
        // The negative button exists only if popupButtonListener was a two-button listener when
        // the dialog was built, and the cast below relies on it still being one. Other button ids
        // are ignored.
        if (buttonId == DialogInterface.BUTTON_POSITIVE) {
            if (popupButtonListener != null) {
                popupButtonListener.buttonPositiveClick(dialog);
            }

        } else if (buttonId == DialogInterface.BUTTON_NEGATIVE) {
            ((BasicPopupTwoButtonListener) popupButtonListener).buttonNegativeClick(dialog);
        }

    }
}
