package app.resources;

import android.view.View;

/**
 *  Client für Button-Events
 */
public class ButtonClickHandler implements View.OnClickListener
{

  /** Zu behandelnder Button */
  public final SelectionButton button;



  /**
   * Konstruktor.
   * @param button Zu behandelnder Button
   */
  public ButtonClickHandler(SelectionButton button)
  {
    this.button = button;
  }

  @Override
  public void onClick(View buttonView)
  {
    // The listener is read at click time, so one assigned after construction still fires.
    if (this.button.listener != null) this.button.listener.invoke(null);
  }
}
