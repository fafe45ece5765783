/*
 * Panel button with fixed styling and a caption, whose clicks go through ButtonClickHandler; that
 * handler calls listener.invoke(null) when listener is set. The handler reads the field at click
 * time, so setting listener after setOnClickListener still takes effect.
 */
package app.resources;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.Button;

import app.model.event.ToolbarAction;

/**
 *  Button eines Auswahl-Panels
 */
public class SelectionButton extends Button
{
  public SelectionButton(Context context, String caption, ToolbarAction listener)
  {
    super(context, null, android.R.attr.buttonStyle);
    
    setOnClickListener(new ButtonClickHandler(this));
    
    setGravity(Gravity.CENTER_VERTICAL);
    setTextColor(getResources().getColor(ColorRes.adac_widgets__selection_panel_button__text_color_unselected));
    setBackgroundResource(DrawableRes.adac_widgets__selection_panel_button);
    setTypeface(Typeface.DEFAULT_BOLD);
    
    setText(caption);
    this.listener = listener;
  }
    
  public ToolbarAction listener = null;
}
