package de.renmeno.android.sharedcomponent.core.layout.widget_extension.layout_extension;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import app.resources.AttrIds;

/**
 * A layout that can receive touch events itself in addition to dispatching them
 * to its children.
 * 
 * This class also provides some additional features like switching off the dispatching
 * of events to the children, toggling the pressed state, marking the layout as selected, etc.
 */
public class RelativeEventReceivingLayout extends LinearLayout {

	public final static int[] ITEM_SELECTED_STATE = { AttrIds.state_itemselected };
	
	/**
	 * A boolean value indicating whether the view is the selected item or not
	 */
	public boolean itemSelected = false;
	
	public boolean wasPressedOnFocus = false;
	/** set by onTouchEvent, so dispatchTouchEvent knows whether the base dispatch already ran it */
	public boolean touchHandled = false;
	public boolean toggle = false, triggerOnTouchEvent = false, propagateToChildren = true;
	public float alphaValue = 1.0f;

	
	
	// -----------------------------------------------
	// Constructor
	// -----------------------------------------------

	/**
	 * Constructor used by programmatic instantiation.
	 * @param context the inherited context that is valid for this view.
	 */
	public RelativeEventReceivingLayout(Context context) {
		super(context);
	}
	
	/**
	 * Constructor used when inflating this layout from xml.
	 * @param context the inherited context that is valid for this view.
	 * @param attrs the attribute set from which to extract additionial attributes.

	 */
	public RelativeEventReceivingLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Starts true, so with both child dispatch and own handling off the event still counts as
		// consumed. With both on, the event counts as consumed when a child or this layout took it.
		boolean passed = true;
		touchHandled = false;
		if (propagateToChildren) {
			passed = super.dispatchTouchEvent(ev);
		}
		
		// let this layout handle the touch event itself as well, unless the base dispatch, which
		// calls onTouchEvent when no child takes the event, already did
		if (triggerOnTouchEvent && !touchHandled) {
			boolean own = onTouchEvent(ev);
			passed = propagateToChildren ? passed || own : own;
		}
		return passed;
	}

	
	
	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
	}
	
	@Override
	public int[] onCreateDrawableState(int extraSpace) {
		// Always reserves one slot, even when the item selected state is not merged.
		int[] ds = super.onCreateDrawableState(extraSpace + 1);
	    if (itemSelected) mergeDrawableStates(ds, ITEM_SELECTED_STATE);
	    return ds;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		touchHandled = true;
		// The pressed state is read before super.onTouchEvent can change it.
		boolean isPressed = isPressed();
		boolean passed = super.onTouchEvent(event);
		
		if (toggle) {
			// In toggle mode each ACTION_UP flips the pressed state recorded before super, and
			// clicks only when turning it on. Otherwise the state super left is kept.
			if (event.getAction() == MotionEvent.ACTION_UP) {
				if (!isPressed) {
					performClick();
				}
				isPressed = !isPressed;
			}
		} else isPressed = isPressed();
		
		setPressed(isPressed);		
		return passed;
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		// super may clear the pressed state on a focus change, so a pressed state held before is
		// put back.
		wasPressedOnFocus = isPressed();
		super.onWindowFocusChanged(hasWindowFocus);
	    if (wasPressedOnFocus) setPressed(wasPressedOnFocus);
	}

	
	public void setAlphaValue(float alpha) {
		// Clamps to 0..1, so 1.5 becomes 1 and -0.2 becomes 0.
		alphaValue = Math.max(0, Math.min(alpha, 1));
	}
	
	
	public void setItemSelected(boolean selected) {
		if (itemSelected != selected) {
			itemSelected = selected;
			refreshDrawableState();
		}
	}
	
	/**
	 * Call this method to set whether touch events are dispatched to
	 * the children of this layout
	 * @param propagate true iff touch events are dispatched to the children
	 */
	public void setPropagateToChildren(boolean propagate){
		propagateToChildren = propagate;
	}
	
	/**
	 * Call this method if the pressed state should be toggled when a touch
	 * event ends
	 * @param toggle true iff the pressed state should be toggled on onTouch
	 */
	public void setToggle(boolean toggle) {
		this.toggle = toggle;
	}
	
	/**
	 * Call this method if this layout should handle dispatched touch events
	 * in its own onTouchEvent
	 * @param propagate true iff dispatched touch events are also passed to onTouchEvent
	 */
	public void setTriggerOnTouchEvent(boolean propagate){
		triggerOnTouchEvent = propagate;
	}
}
