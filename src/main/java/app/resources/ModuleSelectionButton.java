/*
 * Builds and handles one button of the main menu's module selection panel. createView inflates the
 * layout, makes this object the click listener of its root, and fills in icon and label. onClick
 * tells the host panel about the new selection before it invokes the listener with itemId. Icon
 * drawables are cached in the application's request helper, so buttons with the same icon reuse
 * one drawable.
 */
package app.resources;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.core.MainApplication;
import app.model.event.ToolbarAction;
import de.renmeno.android.gfpi.modules.main_menu.ModuleSelectionPanelModule;
import de.renmeno.android.sharedcomponent.core.layout.widget_extension.layout_extension.ActivatableImageView;
import de.renmeno.android.sharedcomponent.core.layout.widget_extension.layout_extension.ActivatableTextView;
import de.renmeno.android.sharedcomponent.core.layout.widget_extension.layout_extension.RelativeEventReceivingLayout;

public class ModuleSelectionButton implements View.OnClickListener
{
  public int itemId = -1;
  public int iconResId  = -1;
  public String label   = "";
  
  public ActivatableImageView iconView  = null;
  public ActivatableTextView  labelView = null;
  
  public RelativeEventReceivingLayout rootLayout = null;
  
  public ToolbarAction listener = null;
  public Marker host = null;
  
  /**
   * Defaults stay when iconId is -1 or label or listener is null; with a -1 icon, createView sets
   * no image.
   */
  public ModuleSelectionButton(int itemId, int iconId, String label, ToolbarAction listener)
  {
    this.itemId = itemId;
    if (iconId != -1) this.iconResId = iconId;
    if (label  != null) this.label = label;
    if (listener != null) this.listener = listener;
  }
  
  public View createView(LayoutInflater inflater, ViewGroup container)
  {
    View layout = inflater.inflate(LayoutIds.module__main_menu__selection_panel__button_layout, container, false);
    if (layout != null)
    {
      rootLayout = (RelativeEventReceivingLayout)layout.findViewById(ViewIds.module__main_menu__selection_panel__event_root);
      rootLayout.setOnClickListener(this);
      
      iconView = (ActivatableImageView) layout.findViewById(ViewIds.module__main_menu__selection_panel__button_icon);
      if (iconView != null && this.iconResId != -1)
      {
        // Drawable wird über die Ressourcen-ID zwischengespeichert
        Drawable drawable = (Drawable)MainApplication.instance.getRequestHelper().get("" + this.iconResId);
        // On a cache miss the drawable is loaded from resources and stored under the id as a
        // string, so id 42 uses key "42".
        if(drawable == null)
        {
          drawable = inflater.getContext().getResources().getDrawable(this.iconResId);
          MainApplication.instance.getRequestHelper().put("" + this.iconResId, drawable);
        }
        iconView.setImageDrawable(drawable);
      }
      labelView = (ActivatableTextView) layout.findViewById(ViewIds.module__main_menu__selection_panel__button_label);
      if (labelView != null) labelView.setText(this.label);
    }
    return(layout);
  }
  
  /**
   * Enables or disables the view and, depth first, every descendant, since setEnabled on a
   * ViewGroup does not reach its children.
   */
  public void setEnabledRecursive(View view, boolean enable)
  {
    view.setEnabled(enable);
    if (view instanceof ViewGroup)
    {
      ViewGroup vg = (ViewGroup)view;
      int nChildren = vg.getChildCount();
      if (nChildren > 0)
        for (int i = 0; i < nChildren; i++)
          setEnabledRecursive(vg.getChildAt(i), enable);
    }
  }

  @Override
  public void onClick(View v)
  {
    // Clicks do nothing without a listener; host, when set, must be a ModuleSelectionPanelModule,
    // and its selection is updated before the listener runs.
    if (this.listener != null)
    {
      if (this.host != null) ((ModuleSelectionPanelModule)this.host).updateSelection(this);
      this.listener.invoke(this.itemId);        
    }
  }
}
