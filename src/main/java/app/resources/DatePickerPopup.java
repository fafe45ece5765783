/*
 * Shows a dialog with a date picker, bounded by optional earliest and latest dates read from the
 * extras map at construction. onCreate looks up the views, wires the abort and confirm buttons,
 * builds a header text naming the bounds and sets the picker to the initial date. Confirming
 * formats the picked date as day/month/year and passes it to CallbackDialog's confirmInput.
 * isValidInput and onInvalidInput override hooks of that class, and onInvalidInput marks the
 * header red, bold and bordered.
 */
package app.resources;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;

import java.util.Calendar;
import java.util.HashMap;

import app.core.CalendarDate;
import app.ui.dialog.CallbackDialog;
import app.ui.dialog.DialogCallback;

/**
 * Popup für die Auswahl eines Datums
 */
public class DatePickerPopup extends CallbackDialog
{
  public CalendarDate initialDate = null;
  public Calendar earliestDate = null;
  public Calendar latestDate = null;
  
  /**
   *  Überschrift / Titel des Popups
   */
  public TextView headerView = null;
  
  /**
   * Datepicker für Datum
   */
  public DatePicker datePicker = null;
  
  /**
   * AbbruchButton
   */
  public Button abortButton = null;
  
  /**
   * Bestätigen-Button
   */
  public Button confirmButton = null;
  
  

  public DatePickerPopup(int requestCode, DialogCallback callback, Context context, HashMap<String, Object> extras)
  {
    super(context, LayoutIds.detail_popup__date_picker, callback, requestCode, extras);
    
    // Values are cast without type checks, so InitialValue must be a CalendarDate and the bounds
    // java.util.Calendar, or a ClassCastException is thrown; a missing InitialValue falls back to
    // the current date.
    if(this.extras.containsKey("InitialValue"))
    {
      this.initialDate = (CalendarDate)this.extras.get("InitialValue");
    }
    else
    {
      this.initialDate = new CalendarDate(Calendar.getInstance());
    }
    
    if(this.extras.containsKey("EarliestDate"))
    {
      this.earliestDate = (Calendar)this.extras.get("EarliestDate");
    }
    
    if(this.extras.containsKey("LatestDate"))
    {
      this.latestDate = (Calendar)this.extras.get("LatestDate");
    }
  }
  
//----------------------------------------------------------------------------------------------------------------------
// LISTENER
//----------------------------------------------------------------------------------------------------------------------
  
  /**
   * Listener für den Abbrechen-Button
   */
  public static void onAbortClick(DatePickerPopup activity, View abortButton)
  {
    activity.abort();
  }
  
//----------------------------------------------------------------------------------------------------------------------
// INTERN
//----------------------------------------------------------------------------------------------------------------------
  
  @Override
  public boolean isValidInput(String input)
  {
    // Bounds are inclusive: input is rejected only if it lies strictly before earliestDate or
    // strictly after latestDate, and a missing bound is skipped.
    boolean retval = true;
    
    if(extras != null)
    {
      Calendar inYear = new CalendarDate(input).calendar;
      // Rejects when earliestDate is neither equal to nor before the input, that is after it; the
      // latest check runs only while retval is still true.
      if(earliestDate != null && !earliestDate.equals(inYear) && !earliestDate.before(inYear))
      {
        retval = false;
      }
      
      if(latestDate != null && retval && !latestDate.equals(inYear) && !latestDate.after(inYear))
      {
        retval = false;
      }
    }
    
    return retval;
  }
  
  @Override
  public void onInvalidInput(String input)
  {
    this.headerView.setTextColor(Color.RED);
    this.headerView.setTypeface(null, Typeface.BOLD);
    this.headerView.setBackgroundDrawable(getContext().getResources().getDrawable(DrawableRes.view_border_red));
  }
  
  public void confirmInput(View sourceView)
  {
    // DatePicker months run 0 to 11, so one is added: day 5 with month index 2 becomes "5/3/" plus
    // the year, without zero padding.
    confirmInput(datePicker.getDayOfMonth()+"/"+(datePicker.getMonth()+1)+"/"+datePicker.getYear());
  }
  
  @Override
  public void finalize() throws Throwable
  {
    this.initialDate = null;
    this.earliestDate = null;
    this.latestDate = null;
    this.headerView = null;
    this.datePicker = null;
    this.abortButton = null;
    this.confirmButton = null;
    super.finalize();
  }
  
//----------------------------------------------------------------------------------------------------------------------
// OVERRIDES
//----------------------------------------------------------------------------------------------------------------------
  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    
    this.datePicker  = (DatePicker)findViewById(ViewIds.module_vehicleFinancing_detailPopup_date_datePicker);
    this.abortButton = (Button)findViewById(ViewIds.module_vehicleFinancing_detailPopup_date_abortButton);
    this.confirmButton = (Button)findViewById(ViewIds.module_vehicleFinancing_detailPopup_date_confirmButton);
    this.headerView = (TextView)findViewById(ViewIds.module_vehicleFinancing_detailPopup_header);
    
    // If the picker or a button is missing, the fields are cleared and no listeners, title or
    // initial date are set.
    if (this.datePicker != null && this.abortButton != null && this.confirmButton != null )
    {
      this.abortButton.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View button) { DatePickerPopup.onAbortClick(DatePickerPopup.this,button);}
      });
      
      this.confirmButton.setOnClickListener(new View.OnClickListener(){
        @Override
        public void onClick(View view) { DatePickerPopup.this.confirmInput(view); }
      });
      
      // Both bounds give a between text, a single bound gives a from or until text, and no bound
      // keeps this generic prompt.
      String title = "Bitte ein gültiges Datum eingeben:";
      if (this.earliestDate != null && this.latestDate != null)
      {
        title = "Bitte ein Datum zwischen dem " + CalendarDate.formatDate(earliestDate)
            + " und dem " + CalendarDate.formatDate(latestDate) + " eingeben:";
      }
      else if (this.earliestDate != null)
      {
        title = "Bitte ein Datum ab dem " + CalendarDate.formatDate(earliestDate) + " eingeben:";
      }
      else if (this.latestDate != null)
      {
        title = "Bitte ein Datum bis " + CalendarDate.formatDate(latestDate) + " eingeben:";
      }
      headerView.setText(title);
      
      // The picker starts at today unless the InitialValue extra was supplied.
      this.datePicker.updateDate(initialDate.getYear(), initialDate.getMonth(), initialDate.getDay());
    }
    else
    {
      this.datePicker  = null;
      this.abortButton = null;
      this.confirmButton = null;
    }
  }
}
