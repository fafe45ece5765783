package de.renmeno.android.sharedcomponent.core.module_core.fragmentAPI.layout_core;

import android.os.Parcel;
import android.os.Parcelable;

import app.layout.attrs.LayoutAttribute;

import java.util.HashMap;

/**
 * Basic implementation of a layout which holds the attributes used to set up a view
 */
public class FragmentLayout implements Parcelable {
	// ==========================================================================
	// Constructor
	// ==========================================================================
	
	public FragmentLayout(){
	}
	
	// ==========================================================================
	// Public Interface for inherited classes
	// ==========================================================================
	/**
	 * get a HashMap<> containing all attributes from the specialized fragment layout
	 */
	public HashMap<LayoutAttribute, Object> getAttributes(){
		// Each call builds a new map, so callers can change it without affecting later calls.
		// Subclasses fill it through fillAttributes.
		HashMap<LayoutAttribute, Object> mAttributeList = new HashMap<LayoutAttribute, Object>();
		// calling here an initial set up of the fields
		this.fillAttributes(mAttributeList);
		return mAttributeList;
	}
	// used to fill all data to the attributes
	public void fillAttributes(HashMap<LayoutAttribute, Object> attributes) {}
	
	// ==========================================================================
	// Public Interface for the Parcel
	// ==========================================================================

	  @Override
	  public int describeContents()
	  {
	    return 0;
	  }

	  /**
	   * Writes nothing, matching the Parcel constructor, which reads nothing. Subclasses that
	   * write fields must read them back in the same order.
	   */
	  @Override
	  public void writeToParcel(Parcel dest, int flags){}

	  public FragmentLayout(Parcel in){}
	  
	  public static final Parcelable.Creator<FragmentLayout> CREATOR = new Parcelable.Creator<FragmentLayout>() {
	    @Override
	    public FragmentLayout createFromParcel(Parcel in) {
	        // Returns a plain FragmentLayout; subclass state is restored only through the
	        // subclass's own CREATOR.
	        return new FragmentLayout(in);
	    }
	    @Override
	    public FragmentLayout[] newArray(int size) {
	        return new FragmentLayout[size];
	    }
	  };
	  /**
	   * Does nothing in this class.
	   */
	  public void reset(){
		  
		}
}
