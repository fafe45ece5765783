package app.model.event;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.core.MainApplication;
import app.resources.ViewIds;
import app.resources.LayoutIds;

import de.renmeno.android.sharedcomponent.core.module_core.widget_modules.Toolbar.ToolbarModule;

/**
 * Base class of the toolbar items.
 */
public class ToolbarItem
    implements
		ToolbarItemMarker,
		View.OnTouchListener,
		View.OnClickListener
{
	//------------------------------------------------------------------------
	// [ CONSTANTS
	//------------------------------------------------------------------------

	// ToggleableItem: Displays a switched state set by the user
	public static final byte State_Toggled = (byte) 0x02;
	// Set while a click is being handled
	public static final byte State_Validated = (byte) 0x04;

	//------------------------------------------------------------------------
	// [ FIELDS
	//------------------------------------------------------------------------

	public Context context = null;

	// [ Properties
	public String title = null;
	/**
	 * -1 means no icon. A null title or text leaves every field at these defaults.
	 */
	public int iconRes = -1;
	public String text = "";

	// [ Widgets
	public View itemView = null;
	public ImageView icon = null;
	public TextView label = null;


	/**
	 * Bit set of State_* flags, e.g. 0x06 when both toggled and validated.
	 */
	public byte state = 0x00;
	public ToolbarModule toolbar = null;

	//------------------------------------------------------------------------
	// [ CONSTRUCTORS
	//------------------------------------------------------------------------

	public ToolbarItem(Context context, String title, int iconRes, String text)
	{
		super();

		// With a null title or text nothing is assigned, and context stays null as well.
		if(
			title == null || text == null
		) return;

		// Define the fields
		this.title = title;
		this.iconRes = iconRes;
		this.text = text;
		this.context = context;
	}

	//------------------------------------------------------------------------
	// [ PROPERTIES
	//------------------------------------------------------------------------

	public boolean isToggled() {
		return (state & State_Toggled) == State_Toggled;
	}

	//------------------------------------------------------------------------
	// [ METHODS
	//------------------------------------------------------------------------

	public View createView(LayoutInflater inflater, ViewGroup viewGroup) {
		// Select the layout to inflate
		int layout = LayoutIds.adac_widgets__labeled_icon;
		// With attachToRoot false the view comes back unattached, and the caller must add it to
		// the group.
		final View view = inflater.inflate(
			layout,
			viewGroup,
			false
		);

		// Fetch the View references from the inflated instance
		if (view == null)
		{
			String msg =
				"Cannot inflate item view in item " + title + " with layout with id " + layout
			;
		}
		else
		{
			// Fetch item view
			itemView = view;
			// This item is both the click and the touch listener of its own view.
			itemView.setOnClickListener(this);
			itemView.setOnTouchListener(this);
			try
			{
				// Fetch icon
				icon = (ImageView) view.findViewById(
						ViewIds.adac_widgets__labeled_icon__image
				);

				// Fetch label text
				label = (TextView) view.findViewById(
						ViewIds.adac_widgets__labeled_icon__text
				);

				// loadIcon needs icon from the lookup above; a layout without that id makes it
				// throw NullPointerException.
				loadIcon();
				label.setText(text);
			}
			catch (ClassCastException ex)
			{
				ex.printStackTrace();
			}
		}
		// Null when inflation produced no view.
		return itemView;
	}

	// Loads the icon drawable through the application's cache
	public final void loadIcon() {
		// -1 means the item has no icon.
		if (this.iconRes == -1) return;
		Drawable iconDrawable;
		// Cache key is the resource id as text, e.g. iconRes 42 is keyed as "42".
		iconDrawable = (Drawable) MainApplication.instance.getRequestHelper().get(
				"" + this.iconRes
		);
		if (iconDrawable == null) {
			// On a cache miss the drawable is loaded and stored, so later items with the same
			// iconRes reuse the cached one.
			iconDrawable =
					this.context.getResources().getDrawable(this.iconRes)
			;
			MainApplication.instance.getRequestHelper().put(
					"" + this.iconRes,
					iconDrawable
			);
		}
		icon.setImageDrawable(iconDrawable );
	}

	public String getTitle() {
		return title;
	}

	public void setText(String text) {
		// Null is ignored; the label only updates once createView has run.
		if (text == null) return;
		this.text = text;
		if (label != null) label.setText(this.text);
	}

	//------------------------------------------------------------------------
	// [ LISTENER ]
	//------------------------------------------------------------------------

	// [ InputEvents
	@Override
	public void onClick(View view) {
		// State_Validated is set only while onItemClicked runs, so overrides can tell a click
		// through onClick from a direct call.
		addState(State_Validated);
		onItemClicked(view);
		// Clears the flag the same way as removeState, keeping all other bits.
		state ^= state & State_Validated;
	}

	public void onItemClicked(View view) {
	}

	/**
	 * Lets the view handle the touch event itself.
	 *
	 * @param view
	 * @param event
	 * @return the result of the view's touch handling
	 */
	public boolean handleTouch(View view, MotionEvent event) {
		return view.onTouchEvent(event);
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// handleTouch calls onTouchEvent itself, so returning true still lets the view recognise
		// clicks.
		return handleTouch(view, event);
	}

	public void addState(byte toAdd) {
		state |= toAdd;
	}

	public void removeState(byte toAdd) {
		// Clears only the given bits: state 0x06 with 0x04 gives 0x02.
		state ^= state & toAdd;
	}

	public void reset() {
		// Nothing to be done so far.
	}
}
