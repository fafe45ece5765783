/*
 * Callback through which a dialog fragment reports its own dismissal.
 */
package app.dialog.alert;

import android.support.v4.app.DialogFragment;

public interface DismissListener {

	public void onDialogDismissed(DialogFragment dialog);
}
