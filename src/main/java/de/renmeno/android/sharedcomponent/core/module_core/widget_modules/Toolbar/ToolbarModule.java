/*
 * Builds a toolbar whose items come from a ToolbarListener. On view creation it hands the listener
 * a fresh ordered map to fill, inflates a view for each item into the options container, tags the
 * view with the item's title and links the item back to this toolbar. onViewCreated resets every
 * item and then registers the toolbar with the listener. notifyItemChanged asks the listener to
 * rebind one item. onDestroyView strips the items' context and view references and drops the
 * listener, and onDestroy empties and drops the map.
 */
package de.renmeno.android.sharedcomponent.core.module_core.widget_modules.Toolbar;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.renmeno.android.sharedcomponent.core.module_core.BaseModule;

import app.model.event.ToolbarItemTag;
import app.model.event.ToolbarItem;
import app.model.event.ToolbarListener;
import app.resources.ViewIds;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class ToolbarModule extends BaseModule  implements ToolbarItemTag {


    /**
     * Null after the no-argument constructor or after onDestroyView; while it is null,
     * onCreateView adds no items and notifyItemChanged does nothing.
     */
    public ToolbarListener listener = null;
    /**
     * Holds a LinkedHashMap once populated, so values iterate in the order the listener inserted
     * them; getItemAt depends on that order.
     */
    public HashMap<String, ToolbarItem> items = null;
    /**
     * When false, onCreateView leaves items null, so no item views are added and onViewCreated
     * resets nothing.
     */
    public boolean populateItems = true;

    public ToolbarModule(ToolbarListener toolbarListener, int resId, HashMap<String, Object> hints) {
        super(resId, hints);
        listener = toolbarListener;
    }

    @Override
    public void onDestroyView() {
        HashMap<String,ToolbarItem> tmpItems = items;
        if (tmpItems != null) {
            // Null map values are skipped; every other item loses its references to context, views
            // and this toolbar.
            for (Object itemObj : tmpItems.values()) {
                ToolbarItem item = (ToolbarItem) itemObj;
                if (item == null)
                    continue;
                item.context = null;
                item.title = null;
                item.text = null;
                item.itemView = null;
                item.icon = null;
                item.label = null;
                item.toolbar = null;
            }
        }
        // After this, notifyItemChanged is a no-op and a later onCreateView would build no items
        // unless a listener is assigned again.
        listener = null;
        super.onDestroyView();
    }

    public ToolbarModule() {
        super();
    }

    public void notifyItemChanged(ToolbarItem item) {
        if (listener != null)
            listener.bindItem(this, item);
    }

    /**
     * Maps a position to the key at that position in the key set, rebuilding the key array on each
     * call. Example: with items A, B, C inserted in that order, getItemAt(1) returns B and
     * getItemAt(3) returns null because 3 is not below the size.
     */
    public ToolbarItem getItemAt(int index) {
        HashMap<String,ToolbarItem> tmpItems = items;
        if (tmpItems != null && tmpItems.size() > index)
            return tmpItems.get(tmpItems.keySet().toArray()[index]);
        else return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = super.onCreateView(inflater, container, savedInstanceState);

        if (listener != null) {
            // Discards any map from an earlier view, so items is never shared between two
            // inflations.
            items = null;
            if (populateItems) {
                items = new LinkedHashMap<>();
                // The listener fills the map in place; if it adds nothing, the container is left
                // untouched.
                listener.setItems(items);
            }
            if (items != null && items.size() > 0) {
                ViewGroup optionsContainer = (ViewGroup)rootView.findViewById(ViewIds.module__main_menu__tool_bar__options_container);
                if (optionsContainer != null) {
                    for (Object itemObj : items.values()) {
                        ToolbarItem item = (ToolbarItem)itemObj;

                        // Items whose createView returns null get no view and keep their toolbar
                        // field unset.
                        View itmView = item.createView(inflater, optionsContainer);
                        if (itmView != null) {
                            optionsContainer.addView(itmView);
                            itmView.setTag(item.getTitle());
                            item.toolbar = this;
                        }
                    }
                }
            }
        }

        return rootView;
    }

    @Override
    public void onDestroy() {
        if (items != null)
            items.clear();
        items = null;
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // items is null when there is no listener or populateItems is false.
        if (items != null)
            for (ToolbarItem item : items.values()) {
                item.reset();
            }
        if (listener != null)
            listener.setToolbar(this);
    }

}
