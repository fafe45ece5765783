package app.ui.dialog;

/**
 * callback for user callbacks from out within modal dialog
 */
public interface DialogCallback {
	
	/**
	 * confirm call - just a yes/no
	 */
	void onConfirm(CallbackDialog dialog);
	
	/**
	 * when user inputs a string
	 */
	void onConfirmInput(CallbackDialog dialog, String input);

}
