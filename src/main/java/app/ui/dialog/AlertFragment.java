/*
 * Shows a retained dialog fragment with a message, an optional title and a row of buttons. The
 * constructors store the texts and keep only complete label/listener pairs. onCreateView then
 * inflates the layout and adds one equally weighted button per pair, or a single back button when
 * no pair was kept. It also sets up back-key handling, removes the title when there is none, and
 * makes the window borderless and full screen. Cancelling and the back key both end in dismiss,
 * and onDismiss passes this fragment to the dismiss listener if one is set.
 */
package app.ui.dialog;

import app.dialog.alert.DismissListener;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.resources.DimenRes;
import app.resources.DrawableRes;
import app.resources.ViewIds;
import app.resources.LayoutIds;

import java.util.LinkedList;
import java.util.List;

public class AlertFragment extends DialogFragment {

	// button info
	public class ButtonEntry {

		public String label 			 = null;
		public View.OnClickListener listener = null;

		public ButtonEntry(String label, View.OnClickListener listener) {
			this.label = label;
			this.listener = listener;
		}
		
	}
	
    public String title = null;
	public String message = null;
	public DismissListener dismissListener = null;
	/**
	 * Stays null with the three-argument constructors, which onCreateView treats like an empty
	 * list, so the back button is shown.
	 */
	public List<ButtonEntry> buttons = null;
	/**
	 * When false, onCreateView turns cancelling off and closes the dialog itself on the back key.
	 */
	public boolean cancelable = false;
	
    /**
     * used when the system recreates the dialog; it shows an empty message and the back button.
     */
    public AlertFragment() {
    	this(null, null, null);
    }

    public AlertFragment(String title, String message, DismissListener listener) {

    	// retain instance
    	this.setRetainInstance(true);
    	
    	// apply
        this.title = title;
        // Null becomes an empty string, so the message view always receives a string.
        this.message = (message == null) ? "" : message;
        this.dismissListener = listener;
        
    }

    /**
     * constructor
     * 
     * a button is only added when both its label and its listener are set,
     * without any button a back button is shown
     */
    public AlertFragment(boolean cancelable, String title, String message, String l1, View.OnClickListener f1, String l2, View.OnClickListener f2, String l3, View.OnClickListener f3, DismissListener dismissListener) {

    	// retain instance
    	this.setRetainInstance(true);

    	// apply
        this.title = title;
        this.message = (message == null) ? "" : message;
        this.dismissListener = dismissListener;
        this.cancelable = cancelable;
        
        // Pairs with either part null are skipped, so the list holds zero to three entries; for
        // example, l2 set with f2 null keeps only the first and third buttons.
        this.buttons = new LinkedList<ButtonEntry>();
        if ( (l1 != null) && (f1 != null))
        	this.buttons.add( new ButtonEntry(l1, f1) );
        if ( (l2 != null) && (f2 != null))
        	this.buttons.add( new ButtonEntry(l2, f2) );
        if ( (l3 != null) && (f3 != null))
        	this.buttons.add( new ButtonEntry(l3, f3) );
        
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * @see android.app.DialogFragment#onCancel(android.content.DialogInterface)
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        // Also removes the fragment itself when its dialog is cancelled.
        dismiss();
    }

    /**
     * @see android.app.DialogFragment#onStart()
     */
    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() == null)
        	return;
        
    }

    /**
     * Uses getDialog() throughout, so it relies on the fragment's dialog already existing when the
     * view is created; buttons are added to the button bar in list order.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    	// load view
        View view = inflater.inflate(LayoutIds.dialog__alert_twobtn, container, false);

        // get button holding LinearLayout
        LinearLayout buttonPanel = (LinearLayout) ( view.findViewById(ViewIds.dialog_button_bar) );
        
        // set text
        TextView dialogTextView = (TextView) view.findViewById(ViewIds.dialog_message);
        // A layout without a message view simply skips the text.
        if (dialogTextView != null)
        	dialogTextView.setText(this.message);

        // got buttons?
        if (this.buttons != null) {
        		
	        // create button for all buttons
	        for (ButtonEntry b : this.buttons) {
	        	
	        	// spawn button
	    		Context activity 			 			= this.getActivity();
	    		String label					 		= b.label;
	    		View.OnClickListener listener 	= b.listener;
	    		
	    		// buttons share the panel width equally
	    		int total = this.buttons.size();
	    		// Each button uses the application context and gets an equal share of the panel
	    		// width: width 0 with weight 1/total, so with three buttons each has weight 0.333
	    		// and one third of the width.
	    		Button button = new Button(activity.getApplicationContext());
	    		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, (1f / total));
	    		// The dimension is cut to whole pixels and used for both side margins.
	    		layoutParams.leftMargin 	= (int) activity.getResources().getDimension(DimenRes.adac_widgets__selection_panel_button__label_left_margin);
	    		layoutParams.rightMargin 	= layoutParams.leftMargin;
	    		button.setLayoutParams(layoutParams);
	    		button.setBackgroundResource(DrawableRes.adac_widgets__selection_panel_button);
	    		// A color state list, so the label color changes with the button's state.
	    		button.setTextColor(activity.getResources().getColorStateList(DrawableRes.module__main_menu__selection_panel_button__color_selector));
	    		button.setText(label);
	    		button.setOnClickListener(listener);
	    		
	        	// append button
	    		buttonPanel.addView(button);
	    		
	        }
        
        }
        
        // no buttons found
        if ( (this.buttons == null) || (this.buttons.size() == 0) ) {
	
        	// create back button
    		Button backButton = new Button( getActivity().getApplicationContext() );
    		// Styled like the listed buttons but with default layout params, since it is the only
    		// button in the panel.
    		backButton.setBackgroundResource(DrawableRes.adac_widgets__selection_panel_button);
    		backButton.setTextColor(getResources().getColorStateList(DrawableRes.module__main_menu__selection_panel_button__color_selector));
    		backButton.setText("Zurück");
    		backButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) { 
					dismiss(); 
				}
			});
    		
    		// append
    		buttonPanel.addView(backButton);
    		
        }

        // ability to cancel via back
        if (this.cancelable == false) {
        	// With cancelling off, neither back nor a touch outside cancels the dialog; the key
        	// listener below then handles back itself.
        	this.setCancelable(false);
        	this.getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
        		@Override
        		public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

        			// send a proper cancel event
        			boolean retVal = false;
        			// Back closes the dialog through dismiss without going through onCancel, and
        			// returning true consumes the key; any other key returns false and keeps its
        			// default handling.
        			if (keyCode == KeyEvent.KEYCODE_BACK) {
        				AlertFragment.this.dismiss(); 
        				retVal = true;
        			} return retVal;

        		}
        	});
        
        } else this.setCancelable(true);
        
        // remove title bar
        this.getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        // set title
		TextView dialogTitle = (TextView) view.findViewById(ViewIds.dialog_title);
		if (dialogTitle != null) {
			// A null or empty title removes the title view, which must be a direct child of the
			// root view cast here to ViewGroup.
			if ( (this.title == null) || (this.title.equalsIgnoreCase("")) )
				((ViewGroup)view).removeView(dialogTitle);
			else dialogTitle.setText(this.title);
		}

		// full screen window
		this.getDialog().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// get rid of dialog background
		Drawable d = new ColorDrawable(Color.TRANSPARENT);
		// A transparent window background leaves only the inflated layout visible.
		this.getDialog().getWindow().setBackgroundDrawable(d);

		// return
        return view;
        
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Passes this fragment, so the listener can tell which dialog closed.
        if (this.dismissListener != null)
        	this.dismissListener.onDialogDismissed(this);
    }
    
}
