/*
 * Builds the main-menu selection panel. onCreateView puts the panel layout into inputData before
 * the base class creates the view, then binds six container views and fills each with a
 * ModuleSelectionButton that has an id, an icon and a label. Each button gets this module as its
 * host, and invoke turns a trigger argument into a posted event. enableItem, dimAllItems and
 * updateSelection change enabled state, opacity and selection marks on the shared selectorItems
 * array. They therefore expect onCreateView to have run and onDestroyView, which drops both arrays
 * and the button views, not yet.
 */
package de.renmeno.android.gfpi.modules.main_menu;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.renmeno.android.gfpi.R;
import de.renmeno.android.sharedcomponent.core.module_core.BaseModule;

import app.resources.ModuleSelectionButton;
import app.model.event.ToolbarAction;
import app.resources.ViewMode;
import events.Event;
import app.resources.Marker;

import java.util.HashMap;
import java.util.LinkedHashMap;

/*
Implementiert ein Modul, das im Hauptmenü ein Panel mit Auswahl-Buttons (Icon und Beschriftung) darstellt.
*/
public class ModuleSelectionPanelModule
	extends
	BaseModule
	implements
	Marker,
	ToolbarAction
{
	/**
	 * Parent views for the buttons, indexed like selectorItems. onCreateView allocates eight slots
	 * but fills only 0 to 5, and onDestroyView sets the array to null.
	 */
	public
	ViewGroup [] buttonContainers = null;
	
	/**
	 * The six panel buttons, where index 0 to 5 holds button id 1 to 6. They are built in
	 * onCreateView only while this is null, and onDestroyView releases them, so a recreated view
	 * gets new instances.
	 */
	public
	ModuleSelectionButton [] selectorItems = null;
	
	public
	ModuleSelectionPanelModule ()
	{
		super();
		return;
	}
	public
	ModuleSelectionPanelModule (HashMap hashMap)
	{
		super(458282, hashMap);
		return;
	}
	
	@Override
	public
	void invoke (Object ... args)
	{
		// Only the first argument is forwarded, as the payload of a "SelectorTriggered" event
		// tagged with this module's id. A null or empty argument list posts nothing.
		if (args != null && args.length > 0)
		{
			this.postEvent(new Event (this.moduleId, 132894, "SelectorTriggered", args[0]), false);
		}
		return;
	}

	public
	void enableItem (int itemIndex)
	{
		// Only indexes 0 to 5 are accepted; outside that range, or before the buttons exist, the
		// call does nothing. Example: enableItem(2) re-enables the third button's whole view tree
		// and restores full opacity, undoing dimAllItems for that one button.
		if (itemIndex >= 0 && itemIndex <= 5 && this.selectorItems != null)
		{
			ModuleSelectionButton mButton = this.selectorItems[itemIndex];
			// A button whose view was never created has no rootLayout and is skipped.
			if (mButton.rootLayout != null)
			{
				mButton.setEnabledRecursive (mButton.rootLayout, true);
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
				{
				} else
				{
				}
				mButton.rootLayout.setAlpha (1.0f);
			}
		}
		return;
	}

	public
	void dimAllItems ()
	{
		if (this.selectorItems == null)
		{
			return;
		}
		// Walks exactly six slots, so it relies on selectorItems being the six-entry array built
		// in onCreateView. Each button is disabled throughout its view tree and drawn at one third
		// opacity.
		for (int tickCount = 0; tickCount < 6; tickCount++)
		{
			ModuleSelectionButton mButton = this.selectorItems[tickCount];
			if (mButton.rootLayout != null)
			{
				mButton.setEnabledRecursive (mButton.rootLayout, false);

				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
				{
				} else
				{
				}
				mButton.rootLayout.setAlpha (0.33f);
			}
		}
		return;
	}

	@Override
	public
	View onCreateView (LayoutInflater inflater, ViewGroup container,  Bundle savedInstanceState)
	{
		// The panel layout is stored under key "1" before the base implementation is called, and
		// the map is created first when the module has no input data.
		if (this.inputData == null)
		{
			this.inputData = new LinkedHashMap<>();
		}
		this.inputData.put("1", R.layout.module__main_menu__selection_panel);

		// Everything below runs only when the base class returned a view, because the containers
		// are looked up inside that view.
		View modView = super.onCreateView(inflater, container, savedInstanceState);
		if (modView != null)
		{
			getResources ().getDrawable (R.drawable.adac_widgets__selection_panel_button);
			if (this.buttonContainers == null)
			{
				// Eight slots are allocated but only indexes 0 to 5 are bound below, so the last
				// two stay null.
				this.buttonContainers = new ViewGroup [8];
			}
			this.buttonContainers[0] = (ViewGroup) modView.findViewById (R.id.module__main_menu__selection_panel__button1);
			this.buttonContainers[1] = (ViewGroup) modView.findViewById (R.id.module__main_menu__selection_panel__button2);
			this.buttonContainers[2] = (ViewGroup)modView.findViewById (R.id.module__main_menu__selection_panel__button3);
			this.buttonContainers[3] = (ViewGroup)modView.findViewById (R.id.module__main_menu__selection_panel__button4);
			this.buttonContainers[4] = (ViewGroup) modView.findViewById (R.id.module__main_menu__selection_panel__button5);
			this.buttonContainers[5] = (ViewGroup) modView.findViewById (R.id.module__main_menu__selection_panel__button6);

			// Buttons are created only when none exist yet. Each gets a one-based id, an icon
			// drawable, a label string from resources and this module as its last argument.
			if (this.selectorItems == null)
			{
				this.selectorItems = new ModuleSelectionButton[6];
				this.selectorItems[0] = new ModuleSelectionButton (1, R.drawable.module__main_menu__selection_panel_button__vehicle_detail,
																																getResources().getString(R.string.module__main_menu__selection_panel__button0),
																																this);

				this.selectorItems[1] = new ModuleSelectionButton (2, R.drawable.module__main_menu__selection_panel_button__expense,
																																getResources().getString(R.string.module__main_menu__selection_panel__button1),
																																this);

				this.selectorItems[2] = new ModuleSelectionButton (3, R.drawable.module__main_menu__selection_panel_button__crashtest,
																																getResources().getString(R.string.module__main_menu__selection_panel__button2),
																																this);

				this.selectorItems[3] = new ModuleSelectionButton (4, R.drawable.module__main_menu__selection_panel_button__malfunction,
																																getResources().getString(R.string.module__main_menu__selection_panel__button3),
																																this);

				this.selectorItems[4] = new ModuleSelectionButton (5, R.drawable.module__main_menu__selection_panel_button__financing_insurance,
																																getResources().getString(R.string.module__main_menu__selection_panel__button4),
																																this);

				this.selectorItems[5] = new ModuleSelectionButton (6, R.drawable.module__main_menu__selection_panel_button__recall,
																																getResources().getString(R.string.module__main_menu__selection_panel__button5),
																																this);

			}

			for (int tickCount = 0; tickCount < 6; tickCount ++)
			{
				// Each button is built in its own try block, so a failure in one slot is printed
				// and the remaining buttons are still added.
				try
				{
					this.selectorItems[tickCount].host = this;
					// The button inflates its view for its matching container, and that container
					// then adds the view as a child.
					View v = this.selectorItems[tickCount].createView(inflater, this.buttonContainers[tickCount]);
					this.buttonContainers[tickCount].addView(v);
				} catch (Exception exc)
				{
					exc.printStackTrace();
				}
			}

		}
		return modView;
	}

	@Override
	public
	void onDestroyView ()
	{
		// Container references are cleared over the full array length, which includes the two
		// unbound slots.
		if (this.buttonContainers != null)
		{
			for (int tickCount = 0; tickCount < this.buttonContainers.length; tickCount++)
			{
				this.buttonContainers[tickCount] = null;
			}
		}
		this.buttonContainers = null;

		if (this.selectorItems != null)
		{
			for (int tickCount = 0; tickCount < this.selectorItems.length; tickCount++)
			{
				selectorItems [tickCount].host = null;
				selectorItems [tickCount].rootLayout = null;
				selectorItems [tickCount].labelView = null;
				// The icon's bitmap is cleared before the icon reference is dropped. Every other
				// button field is simply set to null, and then the slot itself.
				selectorItems [tickCount].iconView.setImageBitmap (null);
				selectorItems [tickCount].iconView = null;
				selectorItems [tickCount].label = null;
				selectorItems [tickCount].listener = null;
				selectorItems [tickCount] = null;
			}
		}
		this.selectorItems = null;

		// The base class is called only after this module has released its own references.
		super.onDestroyView();
		return;
	}

	/**
	 * Expects selectorItems to exist, because the early check reads index 4 before any null test.
	 */
	public
	void updateSelection (ModuleSelectionButton target)
	{
		// Im Single-Modus und für den fünften Button wird keine Auswahl markiert
		if (application.getInstanceMode() == ViewMode.Single || target == this.selectorItems[4])
		{
			return;
		}
		// A button's icon and label are marked selected only when that button is the target, so at
		// most one button is marked. Example: with target selectorItems[2], index 2 is marked and
		// indexes 0, 1, 3, 4 and 5 are cleared.
		for (int tickCount = 0; tickCount < this.selectorItems.length; tickCount ++)
		{
			this.selectorItems[tickCount].iconView.setItemSelected(this.selectorItems [tickCount] == target);
			this.selectorItems[tickCount].labelView.setItemSelected(this.selectorItems [tickCount] == target);
		}
		return;
	}

}
