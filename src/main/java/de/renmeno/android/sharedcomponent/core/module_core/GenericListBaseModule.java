package de.renmeno.android.sharedcomponent.core.module_core;

import app.ui.adapter.ItemClickListener;

/**
 * Base class for list modules
 */
public class GenericListBaseModule extends BaseModule implements ItemClickListener {
}
