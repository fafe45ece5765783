/*
 * Extends BaseModule with list item click callbacks, whose selection handler does nothing by
 * default.
 */
package de.renmeno.android.sharedcomponent.core.module_core;

import android.view.View;

import app.ui.adapter.ItemClickListener;

/**
 * Base class for list modules
 */
public class GenericListBaseModule extends BaseModule implements ItemClickListener {

	/**
	 * Every selection is ignored; view, position and id go unread.
	 */
	@Override
	public void onItemSelected(View view, int position, long id) {
	}
}
