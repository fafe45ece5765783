package app.financing.ui;

import android.os.Bundle;

import app.core.CalendarDate;

import java.util.HashMap;

/**
 * saves the input provided by the user in the financing forms for later usage.
 */
public class UserInput {
  /** the price of the vehicle when paying the full amount. */
  public int price;
  
  /** the preliminary amount desired. */
  public int preliminary;
  
  /** the maturity length (in rates). */
  public int maturity;
  
  /** the amount of money desired for the credit. */
  public int creditAmount;
  
  /** the user's birthday. */
  public CalendarDate birthday;
  
  /** the payment date. */
  public CalendarDate paymentDate;
  
  /** the repayment date. */
  public CalendarDate repaymentDate;
  
  /** the gender of the user who wants to get the credit. */
  public String gender;
  
  /** allowed values for UserInput.maturity. */
  public static final int[] maturityOptions = {12, 24, 36, 48, 60, 72, 84};
  
  /**
   * reconstructs an UserInput object from a Bundle if it included one, otherwise it returns null.
   * 
   * @param src
   *          the Bundle to get data from
   * @return the reconstructed UserInput object, or null if the Bundle contained no saved UserInput
   */
  @SuppressWarnings("unchecked")
  public static UserInput fromBundle(Bundle src) {
    // This returns null only when "UserInputData" is absent. Once the map exists, every key must
    // be present and numeric where parsed, because Integer.parseInt throws on null or non-numeric
    // text.
    HashMap<String, String> map = (HashMap<String, String>)src.getSerializable("UserInputData");
    if (map == null) {
      return null;
    }
    
    UserInput uinput = new UserInput();
    
    uinput.price = Integer.parseInt(map.get("Price"));
    uinput.preliminary = Integer.parseInt(map.get("Preliminary"));
    uinput.creditAmount = Integer.parseInt(map.get("CreditAmount"));
    uinput.maturity = Integer.parseInt(map.get("Maturity"));
    // Dates are passed through toSlashDate, with dots replaced by slashes, before CalendarDate
    // reads them.
    uinput.paymentDate = new CalendarDate(CalendarDate.toSlashDate(map.get("Payment")).replace(".", "/") );
    uinput.repaymentDate = new CalendarDate(CalendarDate.toSlashDate(map.get("Repayment")).replace(".", "/") );
    uinput.birthday = new CalendarDate(CalendarDate.toSlashDate(map.get("Birthday")).replace(".", "/") );
    uinput.gender = map.get("Gender");
    
    return uinput;
  }
  
  /**
   * sends a new HashMap object into the given Bundle, using it's current state as the content.
   * 
   * @param dst
   *          the Bundle to put this object into
   */
  public void toBundle(Bundle dst) {
    // This writes the same keys that fromBundle reads, so a key renamed in one place must be
    // renamed in the other. All three dates must be non-null here.
    HashMap<String, String> map = new HashMap<String, String>();
    map.put("Price", "" + price);
    map.put("Preliminary", "" + preliminary);
    map.put("CreditAmount", "" + creditAmount);
    map.put("Maturity", "" + maturity);
    map.put("Payment", paymentDate.getDateString());
    map.put("Repayment", repaymentDate.getDateString());
    map.put("Birthday", birthday.getDateString());
    map.put("Gender", gender);
    dst.putSerializable("UserInputData", map);
  }
  
  /**
   * releases the date references on finalization.
   */
  public void finalize() throws Throwable {
    paymentDate = null;
    repaymentDate = null;
    birthday = null;
    super.finalize();
  }
}
