package app.financing.ui;

import android.os.Bundle;

import app.core.CalendarDate;

import java.util.HashMap;

/**
 * represents the result of a credit calculation for the vehicle financing.
 */
public class CalcResult {
  /** the credit amount. */
  public int creditAmount = 0;

  /** the maturity (number of rates). */
  public int maturity = 12;

  /** the nominal interest rate. */
  public double nominalInterest = 0d;

  /** the effective interest. */
  public double effectiveInterest = 0d;

  /** the preliminary amount. */
  public double preliminaryAmount = 0d;

  /** the interest amount. */
  public double interestAmount = 0d;

  /** the gross credit amount. */
  public double grossCreditAmount = 0d;

  /** the last rate's amount. */
  public double lastRateAmount = 0d;

  /** the date at which the last rate is due. */
  public CalendarDate lastRateDate = null;

  /** the amount of a monthly rate. */
  public double monthlyRateAmount = 0d;

  /**
   * sets the effective interest of the CalcResult.
   * 
   * @param intrst
   *          the effective interest
   */
  public void setEffectiveInterest(double intrst) { effectiveInterest = intrst; }

  /**
   * sets the credit amount of the CalcResult.
   * 
   * @param amt
   *          the credit amount
   */
  public void setCreditAmount(int amt) { creditAmount = amt; }

  /**
   * pushes the calc result as a HashMap with Strings now onto the given Bundle.
   * 
   * @param dst
   *          the Bundle to push to
   */
  public void addToBundle(Bundle dst) {
    // All values are stored as Strings so the map holds a single type. Doubles use Java's default
    // formatting, so 0.0484 becomes "0.0484" and 1000.0 becomes "1000.0".
    HashMap<String, String> map = new HashMap<String, String>();
    map.put("CreditAmount", "" + creditAmount);
    map.put("Maturity", "" + maturity);
    map.put("NominalInterest", "" + nominalInterest);
    map.put("EffectiveInterest", "" + effectiveInterest);
    map.put("InterestAmount", "" + interestAmount);
    map.put("GrossCreditAmount", "" + grossCreditAmount);
    map.put("LastRateAmount", "" + lastRateAmount);
    // lastRateDate starts as null. Set it with setLastRateDate before calling addToBundle, because
    // getDateString is called on it here.
    map.put("LastRateDate", lastRateDate.getDateString());
    map.put("MonthlyRateAmount", "" + monthlyRateAmount);
    // Readers must use the key "CalcOutputData" and the map keys above. preliminaryAmount is not
    // written to the map.
    dst.putSerializable("CalcOutputData", map);
  }
  
  /**
   * sets the date at which the last rate is due.
   * 
   * @param date
   *          the CalendarDate of the last rate
   */
  public void setLastRateDate(CalendarDate date) { lastRateDate = date; }
  
  /**
   * sets the nominal interest of the CalcResult.
   * 
   * @param intrst
   *          the nominal interest
   */
  public void setNominalInterest(double intrst) { nominalInterest = intrst; }
  
  /**
   * sets the maturity of the CalcResult.
   * 
   * @param mat
   *          the number of rates
   */
  public void setMaturity(int mat) { maturity = mat; }
  
  /**
   * sets the preliminary amount of the CalcResult.
   * 
   * @param amt
   *          the preliminary amount
   */
  public void setPreliminaryAmount(double amt) { preliminaryAmount = amt; }
  
  /**
   * sets the gross credit amount of the CalcResult.
   * 
   * @param amt
   *          the gross credit amount
   */
  public void setGrossCreditAmount(double amt) { grossCreditAmount = amt; }
  
  /**
   * sets the interest amount of the CalcResult.
   * 
   * @param amt
   *          the interest amount
   */
  public void setInterestAmount(double amt) { interestAmount = amt; }
  
  /**
   * sets the last rate's amount of the CalcResult.
   * 
   * @param amt
   *          the last rate's amount
   */
  public void setLastRateAmount(double amt) { lastRateAmount = amt; }
  
  /**
   * sets the ordinary rate's amount of the CalcResult.
   * 
   * @param amt
   *          the ordinary rate's amount
   */
  public void setMonthlyRateAmount(double amt) { monthlyRateAmount = amt; }
  
  @Override
  public String toString() {
    // Fields are joined one per line in a fixed order. lastRateDate is left out, while
    // preliminaryAmount is included, unlike in addToBundle.
    return creditAmount + "\n"
    + grossCreditAmount + "\n"
    + interestAmount + "\n"
    + preliminaryAmount + "\n"
    + maturity + "\n"
    + nominalInterest + "\n"
    + effectiveInterest + "\n"
    + monthlyRateAmount + "\n"
    + lastRateAmount;
  }
}
