/*
 * Dialog button handler that stores reminder type 2 on the ModeDialog and saves the rating state
 * through WebtrekkHelper. It then opens the app's store page with an ACTION_VIEW intent on a
 * market URI and closes the dialog.
 */
package app.resources;

import android.content.Context;
import android.content.DialogInterface;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import app.tracking.WebtrekkHelper;

public final class MarketLinkClickListener implements DialogInterface.OnClickListener
{
  
  
  public final ModeDialog dialog;
  public final Context context;
  
  
  
  public MarketLinkClickListener(ModeDialog dialog, Context context)
  {
    this.dialog = dialog;
    this.context = context;
  }
  
  
  
  @Override
  public void onClick(DialogInterface dialogInterface, int button)
  {
    // Set before saveRatingState receives the dialog, so the saved state carries this value.
    this.dialog.reminderType = 2;
    WebtrekkHelper.saveRatingState(this.dialog);
    
    Intent intent = new Intent(Intent.ACTION_VIEW);
    intent.setData(Uri.parse("market://details?id=com.example.vehicledata"));
    // Without an app-store app nothing can open the link; the dialog still closes.
    try {
      this.context.startActivity(intent);
    } catch (ActivityNotFoundException e) {
      e.printStackTrace();
    }
    dialogInterface.dismiss();
  }
  
}
