/*
 * An ImageView that adds one custom drawable state while itemSelected is true, so state-list
 * drawables can show selection. setItemSelected changes the flag and refreshes the drawable state,
 * which calls onCreateDrawableState again.
 */
package de.renmeno.android.sharedcomponent.core.layout.widget_extension.layout_extension;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import app.resources.AttrIds;

public class ActivatableImageView extends ImageView {
	public final static int[] ITEM_SELECTED_STATE = { AttrIds.state_itemselected };
	public boolean itemSelected = false;

	public ActivatableImageView(Context context) {
		super(context);
	}

	public ActivatableImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public int[] onCreateDrawableState(int extraSpace) {
		final int[] drawableState;
		if (itemSelected) {
			// One extra slot is reserved so mergeDrawableStates has room for the added state.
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
		// An unchanged value skips the refresh.
		if (itemSelected != selected) {
			itemSelected = selected;
			refreshDrawableState();
		}
	}
}
