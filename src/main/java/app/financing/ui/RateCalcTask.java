package app.financing.ui;

import app.core.CalendarDate;
import app.network.task.NetworkManager;
import app.network.task.NetworkTask;
import app.network.task.TaskHandler;

import java.util.Calendar;

/**
 * calculates the rates of a vehicle financing from the user input in a background task
 * and returns them as a CalcResult for display in the view.
 */
public class RateCalcTask extends NetworkTask {
  /** holds the user input data gathered so far. */
  public UserInput userInput = null;

  /** receives and holds the nominal rate value requested (as a fraction). */
  public double nominalRate = -1;

  /** receives and holds the effective rate value requested (as a fraction). */
  public double effectiveRate = -1;

  /**
   * creates a new RateCalcTask upon input data.
   * 
   * @param handler
   *          the TaskHandler that lets the task being generated and creates NetworkTasks on behalf
   * @param NetworkManager
   *          the NetworkManager to use for task execution concerns
   * @param input
   *          the UserInput object that holds values entered into input fields
   * @param nominal
   *          the nominal interest expected (as a fraction)
   * @param effective
   *          the effective interest expected (as a fraction)
   */
  public RateCalcTask(TaskHandler handler, NetworkManager NetworkManager, UserInput input, double nominal, double effective) {
    super(handler, NetworkManager);
    if (this.handler == null) {
      return;
    }
    
    // A null input clears the handler, so it ends in the same state as a missing handler.
    if (input == null) {
      this.handler = null;
      return;
    }
    userInput = input;
    
    // Only positive rates replace the -1 marker. Zero or negative values leave doInBackground on
    // its defaults of 0.0484 and 0.0495.
    if (nominal > 0) {
      nominalRate = nominal;
    }
    if (effective > 0) {
      effectiveRate = effective;
    }
  }
  
  /**
   * sets a new UserInput for which to calculate the rate amounts for the vehicle financing purpose.
   * 
   * @param input
   *          the UserInput for which the rate amounts should be calculated
   */
  public void setUserInput(UserInput input) {
    // A null input is ignored and the previous input is kept.
    if (input == null) {
      return;
    }
    userInput = input;
  }
  
  @Override
  public Object doInBackground(Object... params) {
    if (isCancelled()) {
      return null;
    }

    // credit amount
    final int k = userInput.creditAmount;
    // maturity (in rate cycles)
    final int n = userInput.maturity;

    // nominal interest (as a fraction)
    double i = 0.0484;
    // effective interest (as a fraction)
    double p = 0.0495;
    
    // use the requested interest rates if given
    if (nominalRate > 0) {
      i = nominalRate;
    }
    if (effectiveRate > 0) {
      p = effectiveRate;
    }
    
    // day count of the first rate period
    CalendarDate payment = userInput.paymentDate;
    CalendarDate repayment = userInput.repaymentDate;
    
    // t counts the days from the payment date to the end of its month, plus the repayment day. A
    // payment on the 20th of a 31-day month with repayment on the 5th gives t = 11 + 5 = 16.
    int daysLeft = payment.calendar.getActualMaximum(Calendar.DAY_OF_MONTH) - payment.calendar.get(Calendar.DAY_OF_MONTH);
    int t = daysLeft + repayment.calendar.get(Calendar.DAY_OF_MONTH);
    
    // sum of the discount factors of all rates (360-day year, 30-day months)
    double discountSum = 0;
    for (int j = 0; j < n; j++) {
      // Rate j is discounted over t + 30 * j days in a 360-day year. With t = 30 and j = 0, the
      // exponent is 30 / 360.
      discountSum += 1 / Math.pow(1.0 + p, (t + (j * 30.0)) * (1.0 / 360.0));
    }
    
    // gross credit amount
    double y = (double)n / discountSum * (double)k;
    
    // interest amount
    double z = y - k;
    
    // monthly rate and last rate
    double m = Math.round(y / n + 0.5);
    // The last rate takes whatever remains. For example, y = 1203.6 and n = 12 give m =
    // round(100.3 + 0.5) = 101, so m0 = 1203.6 - 11 * 101 = 92.6.
    double m0 = y - ((n - 1) * m);
    
    // date of the last rate
    Calendar dateCal = (Calendar)userInput.repaymentDate.calendar.clone();
    // The last of n monthly rates lies n - 1 months after the first. A repayment in January 2027
    // with n = 24 ends in December 2028, with n = 30 in June 2029.
    dateCal.add(Calendar.MONTH, n - 1);
    
    CalcResult result = new CalcResult();
    result.maturity = n;
    result.creditAmount = k;
    result.nominalInterest = i;
    result.effectiveInterest = p;
    result.preliminaryAmount = 0.0;
    result.interestAmount = z;
    result.grossCreditAmount = y;
    result.lastRateAmount = m0;
    result.lastRateDate = new CalendarDate(dateCal);
    result.monthlyRateAmount = m;
    return result;
  }
}
