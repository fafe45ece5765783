package de.renmeno.accountlibrary.utils;

/**
 * Actions that can be tracked: load, send and cancel.
 */
public enum WebtrekkHelper$TrackAction {
    /**
     * Renaming a constant changes the string from name() and the one accepted by valueOf().
     */
    load,
    send,
    cancel
}
