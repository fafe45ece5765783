package app.financing.ui;

import android.view.View;

import de.renmeno.android.shared_modules.kfzfinancing.VehicleFinancingActivity;

/**
 * click listener that refreshes the content of a VehicleFinancingActivity.
 */
public class RecalcClickListener implements View.OnClickListener {
  public final VehicleFinancingActivity activity;
  
  /**
   * creates a new RecalcClickListener that refreshes the content of the given VehicleFinancingActivity.
   * 
   * @param host
   *          the VehicleFinancingActivity whose content to refresh
   */
  public RecalcClickListener(VehicleFinancingActivity host) {
    activity = host;
  }

  /**
   * This listener only refreshes the content. Unlike SubmitClickListener, it does not continue to
   * dialCallNumberFor.
   */
  @Override
  public void onClick(View v) {
    // refresh the content.
    activity.showCalculationResult();
  }
}
