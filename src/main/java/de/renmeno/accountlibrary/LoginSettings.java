/*
 * Compile-time debug switch that AccountLibrary copies into its debugMode field.
 */
package de.renmeno.accountlibrary;

public class LoginSettings {
    public static final Boolean DEBUG_MODE = false;
}
