package de.renmeno.accountlibrary.fragments;

public class BasicDialogListFragment {
    /**
     * Declares no methods, so implementing it adds no obligations.
     */
    public interface BasicDialogListFragmentAdapterItemListener {
    }
}
