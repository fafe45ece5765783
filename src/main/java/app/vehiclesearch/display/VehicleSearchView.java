/*
 * An ItemAdapter that adds no behaviour of its own, handing the context and click listener to its
 * superclass.
 */
package app.vehiclesearch.display;

import android.content.Context;

import app.ui.adapter.ItemAdapter;
import app.ui.adapter.ItemClickListener;

public class VehicleSearchView  extends ItemAdapter {

	public VehicleSearchView(final Context context,final ItemClickListener listener) {
		super(context, listener);
	}

}
