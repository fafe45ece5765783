package app.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import java.util.HashMap;

/**
 * dialog base class which supports a callback - can be canceled as well
 */
public class CallbackDialog extends AlertDialog {
	
	public int requestCode			= -1;
	public int layoutResId			= -1;
	public DialogCallback callback	= null;
	public boolean hasCallback		= false;
	/**
	 * Set by confirm and by valid confirmInput. The dismiss listener calls confirm only while
	 * this is false, so a dismiss with no prior handling still sends onConfirm.
	 */
	public boolean handled 			= false;
	public HashMap<String, Object> extras = null;
	
	/**
	 * With a null callback or a negative requestCode, the constructor returns after the layout and
	 * extras are set. callback stays null and hasCallback stays false, so the popup still shows.
	 */
	public CallbackDialog(Context context, int layoutResId, DialogCallback callback, int requestCode, HashMap<String, Object> extras) {
	
		// call super
		super(context);
		this.layoutResId = layoutResId;
		this.extras = extras;
		
		// validate callback
		if (callback == null)
			return;
		
		// validate request code
		if (requestCode < 0)
			return;
		
		// apply
		this.callback = callback;
		this.requestCode = requestCode;
		this.hasCallback = true;
		
	}
	
	/**
	 * send callback for actual dialog implementation
	 */
	public void confirm() {
		
		// set as handled
		this.handled = true;
		
		// validate callback
		if (this.hasCallback == false)
			return;
		
		// callback
		this.callback.onConfirm(this);
		
	}
	
	/**
	 * confirm callback request - calls {@link #isValidInput(String)} to ensure input is valid for example
	 */
	public void confirmInput(String input) {

		// input valid?
		if (this.isValidInput(input) == false)
			this.onInvalidInput(input);
		else {
			
			// set as handled
	        this.handled = true;

			// validate callback
			if (this.hasCallback == false)
				return;
			
			// send callback
			this.callback.onConfirmInput(this, input);
			
		}
		
	}

	/**
	 * returns associated requestCode
	 */
	public int getRequestCode() { return this.requestCode; }

	/**
	 * closes the popup without input; the dismiss listener reports it as a plain confirm
	 */
	public void abort() { this.dismiss(); }
	
	/**
	 * user must overwrite this method to inform user within view that input is invalid
	 */
	public void onInvalidInput(String input) {}

	/**
	 * called to validate user input - returns true as default
	 * when returns false - user must set error into its view until input is valid
	 */
	public boolean isValidInput(String input) { return true; }
		
	@Override
	public void finalize() throws Throwable {
	
		// release
		this.callback = null;
		
		// super call
		super.finalize();
		
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		// call super
		super.onCreate(savedInstanceState);
		
		// set content view
		this.setContentView(this.layoutResId);
	
		// handle dialog dismiss - confirm when not handled yet
		this.setOnDismissListener(new DialogInterface.OnDismissListener() {
			// Closing the dialog without a confirm counts as a plain confirm, so the callback
			// hears of every dismissal once it has been handled.
			@Override
			public void onDismiss(DialogInterface dialog) {

				// if not handled
				if (CallbackDialog.this.handled == false)
					CallbackDialog.this.confirm();
				
			}
		});
	
	}
	
}
