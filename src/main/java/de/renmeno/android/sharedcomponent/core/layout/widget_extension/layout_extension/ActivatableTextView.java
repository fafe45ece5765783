package de.renmeno.android.sharedcomponent.core.layout.widget_extension.layout_extension;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import app.resources.AttrIds;

/**
 * This class provides a means to toggle between selected and unselected states. While
 * selected, the item selected state is added to the view's drawable state.
 * 
 * This class makes no assumption about the width or height.
 */
public class ActivatableTextView extends TextView {
	public final static int[] ITEM_SELECTED_STATE = { AttrIds.state_itemselected };
	public boolean itemSelected = false;

	public ActivatableTextView(Context context) {
		super(context);
	}

	public ActivatableTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ActivatableTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Creates the drawable state of this view, adding the item selected state
	 * while the item is selected.
	 */
	@Override
	public int[] onCreateDrawableState(int extraSpace) {
		final int[] drawableState;
		if (itemSelected) {
			// Requests one extra slot so mergeDrawableStates has room for the item selected state.
			drawableState = super.onCreateDrawableState(extraSpace + 1);
			mergeDrawableStates(drawableState, ITEM_SELECTED_STATE);
		} else
			drawableState = super.onCreateDrawableState(extraSpace);

		return drawableState;
	}

	/**
	 * Sets the state of this item.
	 * 
	 * @param selected
	 *            A boolean value indicating whether the item is selected or not
	 */
	public void setItemSelected(boolean selected) {
		// Skips refreshDrawableState when the value is unchanged, so repeated calls cause no
		// redraw.
		if (itemSelected != selected) {
			itemSelected = selected;
			refreshDrawableState();
		}
	}
}
