package de.renmeno.accountlibrary.utils;

public class WebtrekkHelper {
    /**
     * Actions that can be tracked: load, send and cancel.
     */
    public enum TrackAction {
        /**
         * Renaming a constant changes the string from name() and the one accepted by valueOf().
         */
        load,
        send,
        cancel
    }
}
