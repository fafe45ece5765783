/*
 * Shows a dialog with a text field for a whole number, with optional inclusive minimum and maximum
 * taken from the extras map. onCreate finds the header, field and buttons, and wires abort to
 * CallbackDialog's abort and confirm to onInputChanged, which passes the field text to the
 * inherited confirmInput. isValidInput parses the text and checks the bounds. A header text
 * describes the bounds as euro amounts, and the field starts with the initial value and the cursor
 * at its end.
 */
package app.resources;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.util.HashMap;

import app.ui.dialog.CallbackDialog;
import app.ui.dialog.DialogCallback;

/**
 *  Popup für die Eingabe eines ganzzahligen Werts
 */
public class IntegerInputPopup extends CallbackDialog
{

  /**
   * A bound of -1 means no limit; the constructor replaces these defaults only for keys present in
   * extras.
   */
  public int initialValue = 0;
  public int minValue = -1;
  public int maxValue = -1;
  
  /**
   *  Überschrift / Titel des Popups
   */
  public TextView headerView = null;
  
  /**
   *  Integer-Eingabefeld
   */
  public EditText inputField = null;
  
  /**
   *  Abbrechen-Button
   */
  public Button abortButton = null;
  
  /**
   *  Bestätigen-Button
   */
  public Button confirmButton = null;
  
  
  
  /**
   * Erzeugt einen neuen Dialog für die Eingabe eines ganzzahligen Werts
   */
  public IntegerInputPopup(int requestCode, DialogCallback callback, Context context, HashMap<String, Object> extras)
  {
    super(context, LayoutIds.detail_popup__value_input, callback, requestCode, extras);
    
    if(this.extras.containsKey("InitialValue"))
    {
      // The extras must hold Integer values: another type throws ClassCastException, and a null
      // value throws NullPointerException on unboxing.
      this.initialValue = (Integer)this.extras.get("InitialValue");
    }
    if(this.extras.containsKey("MinimumValue"))
    {
      this.minValue = (Integer)this.extras.get("MinimumValue");
    }
    if(this.extras.containsKey("MaximumValue"))
    {
      this.maxValue = (Integer)this.extras.get("MaximumValue");
    }
  }
  
//----------------------------------------------------------------------------------------------------------------------
// LISTENER
//----------------------------------------------------------------------------------------------------------------------
  
  public static void onAbortClick(IntegerInputPopup popup, View abortButton)
  {
    popup.abort();
  }
  
//----------------------------------------------------------------------------------------------------------------------
// INTERN
//----------------------------------------------------------------------------------------------------------------------
  
  public void onInputChanged(View inputField, Editable newInput)
  {
    // The confirm button passes the full field text here, so every confirmation goes through
    // confirmInput.
    confirmInput(newInput.toString());
  }
  
  @Override
  public boolean isValidInput(String input)
  {
    boolean result = false;
    int iYear = -1;
    try
    {
      iYear = Integer.parseInt(input);
      result = true;
    }
    catch(NumberFormatException e)
    {
      result = false;
      // Only a parse failure tints the field; an out-of-range number leaves the field colour
      // unchanged here.
      this.inputField.setBackgroundColor(getContext().getResources().getColor(ColorRes.adac_color_lightRed));
    }
    
    // Bounds apply only when above -1 and are inclusive: with minValue 100 and maxValue 500, "abc"
    // fails parsing, "50" fails the minimum, "600" fails the maximum and "300" passes.
    if (result && this.minValue > -1) result = (iYear >= this.minValue);
    if (result && this.maxValue > -1) result = (iYear <= this.maxValue);
    return(result);
  }
  
  @Override
  public void onInvalidInput(String input)
  {
    this.headerView.setTextColor(Color.RED);
    this.headerView.setTypeface(null, Typeface.BOLD);
    this.headerView.setBackgroundDrawable(getContext().getResources().getDrawable(DrawableRes.view_border_red));
  }
  
  @Override
  public void finalize() throws Throwable
  {
    this.headerView = null;
    this.inputField = null;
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
    
    this.headerView  = (TextView)findViewById(ViewIds.module_vehicleFinancing_detailPopup_header);
    this.inputField  = (EditText)findViewById(ViewIds.module_vehicleFinancing_detailPopup_input_editText);
    this.confirmButton = (Button)findViewById(ViewIds.module_vehicleFinancing_detailPopup_confirmButton);
    this.abortButton = (Button)findViewById(ViewIds.module_vehicleFinancing_detailPopup_abortButton);
    
    // All four views must exist, otherwise the fields are cleared and the dialog gets no
    // listeners, title or initial text.
    if (this.inputField != null && this.abortButton != null && this.confirmButton != null && this.headerView != null)
    {
      this.abortButton.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View button)
        {
          IntegerInputPopup.onAbortClick(IntegerInputPopup.this, button);
        }
      });
      
      this.confirmButton.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View button)
        {
          onInputChanged(button, inputField.getText());
        }
      });
      
      String title = "Bitte einen gültigen Wert eingeben:";
      // Only bounds above zero appear in the title: minValue 100 with maxValue 500 gives the
      // between text with € 100.- and € 500.-, while a bound of 0 is checked in isValidInput but
      // not shown.
      if (this.minValue > 0)
      {
        if (this.maxValue>0) title = "Bitte einen Wert zwischen € " + this.minValue + ".- und € " + this.maxValue + ".- eingeben:";
        else title = "Bitte einen Wert ab € " + this.minValue + ".- eingeben:";
      }
      else if (this.maxValue>0) title = "Bitte einen Wert bis € " + this.maxValue + ".- eingeben:";
      
      headerView.setText(title);
      
      // Clearing these window flags lets the dialog's EditText take focus and bring up the soft
      // keyboard.
      getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
      // The initial value is shown as text with the cursor after its last digit, so 250 gives
      // "250" with selection 3.
      String text = "" + initialValue;
      inputField.setText(text);
      inputField.setSelection((text).length());
    }
    else
    {
      this.headerView  = null;
      this.inputField = null;
      this.abortButton = null;
      this.confirmButton = null;
    }
  }
  
}
