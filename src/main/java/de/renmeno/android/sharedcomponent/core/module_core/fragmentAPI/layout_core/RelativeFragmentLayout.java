package de.renmeno.android.sharedcomponent.core.module_core.fragmentAPI.layout_core;

/**
 * Layout for relative layouts, adds nothing to the basic FragmentLayout
 */
public class RelativeFragmentLayout extends FragmentLayout {
}
