/*
 * Builds a dialog fragment with an optional title, a message and a bar of buttons, and reports its
 * dismissal to a DismissListener. The constructors only store texts and button entries in public
 * fields. onCreateView later reads those fields to inflate the layout, add one equally weighted
 * button per entry (or a single closing button when there are none), set up back-key handling and
 * style the window. onCancel calls dismiss(), so a cancel also ends in onDismiss, which hands this
 * fragment to the listener.
 */
package app.dialog.alert;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import android.support.v4.app.DialogFragment;

import de.renmeno.android.gfpi.R;

import java.util.LinkedList;
import java.util.List;

public class TwoButtonDialog extends DialogFragment {
	
	/**
	 * Pairs a label with the click listener that onCreateView attaches to the button it creates
	 * for this entry.
	 */
	public class ButtonEntry {
		
		public String label;
		public View.OnClickListener listener;
		
		public ButtonEntry(String label, View.OnClickListener listener) {
			this.label = label;
			this.listener = listener;
		}
	}
	
	public String title = null;
	public String message = null;
	public DismissListener dismissListener = null;
	/**
	 * Stays null with the three-argument constructor, so that dialog only ever shows the fallback
	 * closing button.
	 */
	public List<ButtonEntry> buttons = null;
	/**
	 * Read only in onCreateView; false makes the dialog non-cancelable and lets the key listener
	 * handle back by dismissing.
	 */
	public boolean cancelable = false;

	/**
	 * Creates a dialog without buttons, with cancelable left false; a null message is stored as an
	 * empty string.
	 */
	public TwoButtonDialog(String title, String message, DismissListener dismissListener) {
		super();
		
		// Keeps this instance, and with it the constructor-set fields, when the activity is
		// re-created.
		setRetainInstance(true);
		
		this.title = title;
		this.message = message!=null?message:"";
		this.dismissListener = dismissListener;
	}

	public TwoButtonDialog(boolean cancelable, String title, String message,
						   String button1Label, View.OnClickListener button1Listener,
						   String button2Label, View.OnClickListener button2Listener,
						   String button3Label, View.OnClickListener button3Listener, DismissListener dismissListener) {
		super();
		
		setRetainInstance(true);
		
		this.title = title;
		this.message = message!=null?message:"";
		this.dismissListener = dismissListener;
		this.cancelable = cancelable;
		
		buttons = new LinkedList<ButtonEntry>();
		
		// A button is added only when both its label and its listener are non-null, in the order
		// 1, 2, 3; for example, a null button2Label yields two entries, for buttons 1 and 3.
		if (button1Label != null && button1Listener != null)
			buttons.add(new ButtonEntry(button1Label, button1Listener));
		
		if (button2Label != null && button2Listener != null)
			buttons.add(new ButtonEntry(button2Label, button2Listener));
		if (button3Label != null && button3Listener != null)
			buttons.add(new ButtonEntry(button3Label, button3Listener));
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void onCancel(DialogInterface dialog) {

		dismiss();
	}

	@Override 
	public void onDismiss(DialogInterface dialog) {
		
		if (dismissListener != null)
			dismissListener.onDialogDismissed(this);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.dialog__alert_twobtn, container, false);
		
		// The layout must contain dialog_button_bar, because buttonBar is used below without a
		// null check.
		LinearLayout buttonBar = (LinearLayout)view.findViewById(R.id.dialog_button_bar);
		
		TextView messageView = (TextView)view.findViewById(R.id.dialog_message);
		if (messageView != null) {
			messageView.setText(message);
		}

		if (buttons != null) {
			for (ButtonEntry entry : buttons) {
				
				Button button = null;
				Context context = getActivity();
				
				// With three entries, each button gets weight 1/3 and width 0, so its share of the
				// bar comes from the weight alone.
				int numberOfButtons = buttons.size();
				String label = entry.label;
				View.OnClickListener listener = entry.listener;
				
				button = new Button(
						context.getApplicationContext());
				
				// buttons share the bar width equally
				LinearLayout.LayoutParams buttonLayoutParams = new LinearLayout.LayoutParams(
						0, LinearLayout.LayoutParams.WRAP_CONTENT,
						1.0f / (float) numberOfButtons);
				
				// One dimension supplies both side margins, so the gaps between neighbouring
				// buttons are symmetric.
				buttonLayoutParams.leftMargin = (int) context.getResources()
						.getDimension(R.dimen.adac_widgets__selection_panel_button__label_left_margin);
				buttonLayoutParams.rightMargin = buttonLayoutParams.leftMargin;
				
				button.setLayoutParams(buttonLayoutParams);
				
				button.setBackgroundResource(R.drawable.adac_widgets__selection_panel_button);
				button.setTextColor(context.getResources().getColorStateList(R.drawable.module__main_menu__selection_panel_button__color_selector));
				button.setText(label);
				
				// A click runs only the caller's listener; closing the dialog is left to that
				// listener.
				button.setOnClickListener(listener);
				
				buttonBar.addView(button);
			}
		}
		
		// without configured buttons, offer a single button that closes the dialog
		if (buttons == null || buttons.size() == 0) {
			
			// Styled like the configured buttons, but given no explicit layout params, so the bar
			// applies its own defaults.
			Button button = new Button(getActivity().getApplicationContext());
			
			button.setBackgroundResource(R.drawable.adac_widgets__selection_panel_button);
			button.setTextColor(getResources().getColorStateList(R.drawable.module__main_menu__selection_panel_button__color_selector));
			button.setText("Zurück");
			
			button.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {

					dismiss();
				}
			});
			
			buttonBar.addView(button);
		}
		
		if (cancelable == false) {
			
			// Outside touches and the back key no longer cancel, so the key listener below takes
			// over back by dismissing directly.
			setCancelable(false);
			
			getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
				
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
					
					boolean result = false;
					
					// Only the back key is consumed (result true); every other key returns false
					// and is handled normally.
					if (keyCode == KeyEvent.KEYCODE_BACK) {

						dismiss();
						
						result = true;
					}
					
					return result;
				}
			});
		}
		else {
			setCancelable(true);
		}
		
		// Removes the window's own title area, since the layout supplies its own title view.
		getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

		TextView titleView = (TextView)view.findViewById(R.id.dialog_title);
		if(titleView != null){
			// A null or empty title removes the title view from the root, which is cast to
			// ViewGroup for this.
			if(title != null && !title.equalsIgnoreCase(""))
			titleView.setText(title);
			else
			((ViewGroup)view).removeView(titleView);
		}

		// The full-screen flag plus a transparent window background leave only the inflated
		// layout's own background visible.
		getDialog().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		
		return view;
	}
	
	@Override
	public void onStart() {
		super.onStart();
	}
}
