/*
 * Dialog button handler that stores reminder type 3 on the ModeDialog, saves it through
 * WebtrekkHelper.saveRatingState and then dismisses the dialog.
 */
package app.resources;

import android.content.DialogInterface;

import app.tracking.WebtrekkHelper;

public final class CompareModeClickListener implements DialogInterface.OnClickListener
{
  
  public final ModeDialog dialog;
  
  
  
  public CompareModeClickListener(ModeDialog dialog)
  {
    this.dialog = dialog;
  }
  
  
  
  @Override
  public void onClick(DialogInterface dialogInterface, int button)
  {
    this.dialog.reminderType = 3;
    WebtrekkHelper.saveRatingState(this.dialog);
    dialogInterface.dismiss();
  }
  
}
