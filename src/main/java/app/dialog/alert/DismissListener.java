package app.dialog.alert;

import app.tracking.e_2;

public interface DismissListener {

	/**
	 * Called from onDismiss with the dialog that has just closed.
	 */
	public void onDialogDismissed(e_2 dialog);
}
