/*
 * Declares one callback that fills a given view with state and data.
 */
package app.ui.adapter;

import android.view.View;

public interface ViewBinder {

	void bindView(View view);
	
};
