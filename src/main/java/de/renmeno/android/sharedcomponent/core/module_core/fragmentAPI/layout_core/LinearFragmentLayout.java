package de.renmeno.android.sharedcomponent.core.module_core.fragmentAPI.layout_core;

import android.os.Parcel;
import android.os.Parcelable;
import android.widget.LinearLayout;

import app.layout.attrs.LayoutAttribute;

import java.util.HashMap;

/**
 * Layout holding the attributes of a linear layout
 */
public class LinearFragmentLayout extends FragmentLayout {
	
	/** margin used for each of left, right, top and bottom that is still -1 */
	public int defaultMargin = 0;
	/** tell which margin to set at the top (maybe -1 if not set) */
	public int marginTop = -1;
	/** tell which margin to set at the bottom (maybe -1 if not set) */
	public int marginBottom = -1;
	/** tell which margin to set at the right (maybe -1 if not set) */
	public int marginRight = -1;
	/** tell which margin to set at the left (maybe -1 if not set) */
	public int marginLeft = -1;
	/** tells the orientation of the linear layout */
	public int Orientation = LinearLayout.VERTICAL;
	/** tells the weight sum argument for linear layout attributes */
	public float WeightSum = -1;
	/** tells the weight for possible weight argument for linear layout attributes */
	public float weight = -1;
	/** tells the gravity argument for the linear layout attributes */
	public int gravity = 9;
	/** tells the layout gravity argument for the linear layout attributes */
	public int layoutGravity = 9;
	
	// ==========================================================================
	// Constructor
	// ==========================================================================
	public LinearFragmentLayout() {
		super();
	}
	/**
	 * constructor for setting the basic elements of a LinearFragmentLayout
	 * @param orientation
	 * @param defaults
	 * @param weightSum
	 * @param weight
	 * @param gravity
	 * @param lGravity
	 */
	public LinearFragmentLayout(int orientation, int defaults,
			float weightSum, float weight, int gravity, int lGravity) {
		// marginBottom is not assigned here and keeps -1 until fillAttributes replaces it with
		// defaultMargin.
		super();
		// assign values ...
		this.Orientation = orientation;
		this.defaultMargin = defaults;
		this.marginRight = this.defaultMargin;
		this.marginTop = this.defaultMargin;
		this.marginRight = this.defaultMargin;
		this.marginLeft = this.defaultMargin;
		this.WeightSum = weightSum;
		this.weight = weight;
		this.gravity = gravity;
		this.layoutGravity = lGravity;
	}
	
	// ==========================================================================
	// Public Interface for the Parcel
	// ==========================================================================
	@Override
	public void fillAttributes(HashMap<LayoutAttribute, Object> attributes) {
		super.fillAttributes(attributes);
		// -1 means unset. The fields themselves are overwritten, e.g. defaultMargin 8 and
		// marginTop -1 give marginTop 8. A later change of defaultMargin therefore no longer
		// reaches margins filled once.
		if(this.marginLeft == -1) this.marginLeft = this.defaultMargin;
		if(this.marginRight == -1) this.marginRight = this.defaultMargin;
		if(this.marginTop == -1) this.marginTop = this.defaultMargin;
		if(this.marginBottom == -1) this.marginBottom = this.defaultMargin;
		// POPULATE THE BASIC ATTRIBUTES
		attributes.put(LayoutAttribute.MarginLeft, this.marginLeft);
		attributes.put(LayoutAttribute.MarginRight, this.marginRight);
		attributes.put(LayoutAttribute.MarginTop, this.marginTop);
		attributes.put(LayoutAttribute.MarginBottom, this.marginBottom);
		attributes.put(LayoutAttribute.Orientation, this.Orientation);
		attributes.put(LayoutAttribute.WeightSum, this.WeightSum);
		attributes.put(LayoutAttribute.Weight, this.weight);
		// gravity's
		attributes.put(LayoutAttribute.Gravity, this.gravity);
		attributes.put(LayoutAttribute.LayoutGravity, this.layoutGravity);
	}
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		
		// The order and types of the writes must match the reads in the Parcel constructor
		// exactly. Any mismatch shifts every following value.
		dest.writeInt(this.defaultMargin);
		dest.writeInt(this.marginLeft);
		dest.writeInt(this.marginRight);
		dest.writeInt(this.marginTop);
		dest.writeInt(this.marginBottom);
		dest.writeInt(this.Orientation);
		dest.writeFloat(this.WeightSum);
		dest.writeFloat(this.weight);
		dest.writeInt(this.gravity);
		dest.writeInt(this.layoutGravity);
	}
	
	/**
	 * Calls the no-arg FragmentLayout constructor implicitly, which is fine since the base class
	 * writes nothing to the parcel.
	 */
	public LinearFragmentLayout(Parcel in){
		this.defaultMargin = in.readInt();
		this.marginLeft = in.readInt();
		this.marginRight = in.readInt();
		this.marginTop = in.readInt();
		this.marginBottom = in.readInt();
		this.Orientation = in.readInt();
		this.WeightSum = in.readFloat();
		this.weight = in.readFloat();
		this.gravity = in.readInt();
		this.layoutGravity = in.readInt();
	  }
	
	  public static final Parcelable.Creator<LinearFragmentLayout> CREATOR = new Parcelable.Creator<LinearFragmentLayout>() {
	    @Override
	    public LinearFragmentLayout createFromParcel(Parcel in) {
	        // Reads the fields in the order writeToParcel wrote them.
	        return new LinearFragmentLayout(in);
	    }

	    @Override
	    public LinearFragmentLayout[] newArray(int size) {
	        return new LinearFragmentLayout[size];
	    }
	  };
}
