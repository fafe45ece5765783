package de.renmeno.accountlibrary.fragments;

/**
 * Declares no methods, so implementing it adds no obligations.
 */
public interface BasicDialogListFragment$BasicDialogListFragmentAdapterItemListener {
}
