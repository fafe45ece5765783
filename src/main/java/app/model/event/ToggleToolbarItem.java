/*
 * Toolbar item that flips its toggled state on each click. createView turns the base view into a
 * toggle when it is exactly a RelativeEventReceivingLayout. onItemClicked flips State_Toggled and
 * asks the toolbar to refresh before the base handling runs. Touches reach the view only when they
 * target this item's own view.
 */
package app.model.event;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import de.renmeno.android.sharedcomponent.core.layout.widget_extension.layout_extension.RelativeEventReceivingLayout;

public class ToggleToolbarItem
        extends ToolbarItem
{
    //------------------------------------------------------------------------
    // [ CONSTRUCTORS
    //------------------------------------------------------------------------

    public ToggleToolbarItem(Context context, String title, int iconRes, String text) {
        super(context, title, iconRes, text);
    }

    //------------------------------------------------------------------------
    // [ OVERRIDES
    //------------------------------------------------------------------------

    @Override
    public View createView(LayoutInflater inflater, ViewGroup viewGroup)
    {
        final View view = super.createView(inflater, viewGroup);
        // Let the event receiving layout act as a toggle
        if (view.getClass() == RelativeEventReceivingLayout.class) {
            RelativeEventReceivingLayout torView = (RelativeEventReceivingLayout) view;
            torView.setToggle(true);
            torView.setPropagateToChildren(false);
            torView.setTriggerOnTouchEvent(true);
        }
        return view;
    }

    @Override
    public void onItemClicked(View view)
    {
        if (!isToggled()) addState(State_Toggled);
        else removeState(State_Toggled);
        // Update content
        if (toolbar != null) toolbar.notifyItemChanged(this);
        super.onItemClicked(view);
    }

    @Override
    public String getTitle() {
        return super.getTitle();
    }

    @Override
    public void setText(String text) {
        super.setText(text);
    }

    @Override
    public boolean handleTouch(View view, MotionEvent event) {
        // Returns false without handling for any view other than itemView; otherwise the view
        // handles the event and the result is true whatever onTouchEvent returns.
        boolean res = (view == itemView);
        if (res) view.onTouchEvent(event);
        return res;
    }

}
