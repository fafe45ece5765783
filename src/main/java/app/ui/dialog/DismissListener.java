package app.ui.dialog;

import android.support.v4.app.DialogFragment;

/**
 * Receives the AlertFragment itself from its onDismiss, whatever closed it.
 */
public interface DismissListener {

	/**
	 * send dialog as reference
	 */
	void onDialogDismissed(DialogFragment dialog);
	
}
