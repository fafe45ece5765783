/*
 * Toolbar item that runs a ToolbarAction when its own view is clicked, then continues with the
 * base click handling.
 */
package app.model.event;

import android.content.Context;
import android.view.View;

public class ToolbarCallbackItem
        extends ToolbarItem
{
    //------------------------------------------------------------------------
    // [ FIELDS
    //------------------------------------------------------------------------

    public ToolbarAction callback = null;

    //------------------------------------------------------------------------
    // [ CONSTRUCTORS
    //------------------------------------------------------------------------

    public ToolbarCallbackItem(ToolbarAction callback, Context context, String title, int iconRes, String text) {
        // The callback is stored even when the base constructor left the other fields unset for a
        // null title or text.
        super(context, title, iconRes, text);
        this.callback = callback;
    }

    //------------------------------------------------------------------------
    // [ OVERRIDES
    //------------------------------------------------------------------------

    @Override
    public void onItemClicked(View view)
    {
        // Clicks from other views skip the callback, which is invoked without arguments; a null
        // callback is ignored.
        if (view == itemView)
        {
			if (callback != null) callback.invoke();
        }
        super.onItemClicked(view);
    }

}
