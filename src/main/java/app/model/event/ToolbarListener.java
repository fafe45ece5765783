/*
 * Callbacks a toolbar listener implements: receiving its ToolbarModule, binding single items,
 * receiving all items keyed by string, and handling selection of an item's view.
 */
package app.model.event;

import android.view.View;

import de.renmeno.android.sharedcomponent.core.module_core.widget_modules.Toolbar.ToolbarModule;

import java.util.HashMap;

/**
 * @see ToolbarModule
 */
public interface ToolbarListener
{
    public void setToolbar(ToolbarModule toolbar);

    public void bindItem(ToolbarModule toolbar, ToolbarItem item);

    public void setItems(HashMap<String, ToolbarItem> items);

    public void onToolbarItemSelected(View view);
}
