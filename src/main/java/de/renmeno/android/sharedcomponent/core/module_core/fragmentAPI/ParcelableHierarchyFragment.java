package de.renmeno.android.sharedcomponent.core.module_core.fragmentAPI;

import android.os.Parcel;
import android.os.Parcelable;

import de.renmeno.android.sharedcomponent.core.module_core.fragmentAPI.layout_core.FragmentLayout;

import fragment.container.LayoutHostFragment;

/**
 * Parcelable fragment of the module hierarchy, it writes no state to the parcel
 */
public class ParcelableHierarchyFragment extends LayoutHostFragment implements Parcelable {
	// ==========================================================================
	// Constructor
	// ==========================================================================
	/**
	 * constructor with setting a layout
	 * @param layout - the layout used for the fragment
	 */
	public ParcelableHierarchyFragment(FragmentLayout layout) {
		super(layout);
	}
	/**
	 * default constructor
	 */
	public ParcelableHierarchyFragment() {
		super();
	}
	

	// ==========================================================================
	// Interface for common communication with callbacks
	// ==========================================================================
	@Override
	public int describeContents() {
		// No special objects such as file descriptors are contained.
		return 0;
	}

	/**
	 * Nothing is written, so createFromParcel has nothing to read back.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
	}

	public static final Parcelable.Creator<ParcelableHierarchyFragment> CREATOR = new Parcelable.Creator<ParcelableHierarchyFragment>() {
        @Override
        public ParcelableHierarchyFragment createFromParcel(Parcel in) {
            // Always a new fragment built with the default constructor, so no layout or other
            // state crosses the parcel.
            return new ParcelableHierarchyFragment();
        }

        @Override
        public ParcelableHierarchyFragment[] newArray(int size) {
            return new ParcelableHierarchyFragment[size];
        }
    };
}
