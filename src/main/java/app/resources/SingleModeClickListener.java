/*
 * Dialog button handler that stores reminder type 1 on the ModeDialog, saves the rating state
 * through WebtrekkHelper and then dismisses the dialog.
 */
package app.resources;

import android.content.DialogInterface;

import app.tracking.WebtrekkHelper;

public final class SingleModeClickListener implements DialogInterface.OnClickListener
{
  
  public final ModeDialog dialog;
  
  
  
  public SingleModeClickListener(ModeDialog dialog)
  {
    this.dialog = dialog;
  }
  
  
  
  @Override
  public void onClick(DialogInterface dialogInterface, int button)
  {
    this.dialog.reminderType = 1;
    WebtrekkHelper.saveRatingState(this.dialog);
    dialogInterface.dismiss();
  }
  
}
