package app.financing.ui;

import android.view.View;

import de.renmeno.android.shared_modules.kfzfinancing.VehicleFinancingActivity;

/**
 * click listener that refreshes the content of a VehicleFinancingActivity and then continues
 * with VehicleFinancingActivity.dialCallNumberFor.
 */
public class SubmitClickListener implements View.OnClickListener {
  public final VehicleFinancingActivity activity;
  
  /**
   * creates a new SubmitClickListener for the given VehicleFinancingActivity.
   * 
   * @param host
   *          the VehicleFinancingActivity to act on
   */
  public SubmitClickListener(VehicleFinancingActivity host) {
    activity = host;
  }
  
  /**
   * The content is refreshed before dialCallNumberFor is called, so that call sees the refreshed
   * content rather than the previous state.
   */
  @Override
  public void onClick(View v) {
    // refresh the content.
    activity.showCalculationResult();
    // now continue...
    VehicleFinancingActivity.dialCallNumberFor(activity);
  }
}
