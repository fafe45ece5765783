package de.renmeno.android.sharedcomponent.core.module_core.fragmentAPI;

import de.renmeno.android.sharedcomponent.core.module_core.fragmentAPI.layout_core.FragmentLayout;

/**
 * Fragment base class of the module hierarchy
 */
public class HierarchyFragment extends ParcelableHierarchyFragment {
	
	// ==========================================================================
	// Constructor
	// ==========================================================================
	/**
	 * constructor for HierarchyFragment with layout
	 * @param layout - the layout used for the fragment
	 */
	public HierarchyFragment(FragmentLayout layout) {
		// The layout is passed on as given; BaseModule hands in null.
		super(layout);
	}
	/**
	 * No layout is given here.
	 */
	public HierarchyFragment() { super(); }

}
