/*
 * Holds a layout resource id and an optional delegate ViewBinder; bindView ignores a null view and
 * otherwise passes the view on to the binder, if one is set.
 */
package app.ui.adapter;

import android.view.View;

public class AdapterItem implements ViewBinder {
	
	public int layoutResId = 0;
	public ViewBinder binder = null;
	
	public AdapterItem(int layoutResId) {

		// apply
		this.layoutResId = layoutResId;
		
	}

	/**
	 * @see app.ui.adapter.ViewBinder#bindView(android.view.View)
	 */
	@Override
	public void bindView(View view) {
		
		// validate
    	if (view == null)
    		return;
    	
    	// bind view states/data
    	if (this.binder != null)
    		this.binder.bindView(view);
		
	}
	
	@Override
	public void finalize() throws Throwable {
		
		// release
		this.binder = null;
		
		// finalize by super
		super.finalize();
		
	}
	
}
