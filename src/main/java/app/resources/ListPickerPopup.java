/*
 * Shows a dialog that lists string choices; tapping an item passes its text to the inherited
 * confirmInput, and the abort button calls abort. The choices come from the ListItems extra at
 * construction, but onCreate replaces them with the extra keyed by the request code as a string
 * when that key exists. The list and the abort button must both be found in the layout, otherwise
 * the fields are cleared and nothing is wired.
 */
package app.resources;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import java.util.HashMap;

import app.ui.dialog.CallbackDialog;
import app.ui.dialog.DialogCallback;

/**
 *  Popup für die Auswahl eines Werts aus einer Liste
 */
public class ListPickerPopup extends CallbackDialog
{

  public String[] items = null;
  
  
  /**
   *  Liste mit Auswahlwerten
   */
  public ListView listView = null;
  
  /**
   *  Abbrechen-Button
   */
  public Button abortButton = null;
  
  

  public ListPickerPopup(int requestCode, DialogCallback callback, Context context, HashMap<String, Object> extras)
  {
    super(context, LayoutIds.detail_popup__value_picker, callback, requestCode, extras);
    
    if(this.extras != null && this.extras.containsKey("ListItems"))
    {
      this.items = (String[])(this.extras.get("ListItems"));
    }
  }
  
//----------------------------------------------------------------------------------------------------------------------
// LISTENER
//----------------------------------------------------------------------------------------------------------------------
  
  public static void onAbortClick(ListPickerPopup activity, View abortButton)
  {
    activity.abort();
  }
    
//----------------------------------------------------------------------------------------------------------------------
// FINALIZERS
//----------------------------------------------------------------------------------------------------------------------

  @Override
  public void finalize() throws Throwable
  {
    this.listView = null;
    this.abortButton = null;
    super.finalize();
  }
  
//----------------------------------------------------------------------------------------------------------------------
// OVERRIDES
//----------------------------------------------------------------------------------------------------------------------
  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    
    this.listView  = (ListView)findViewById(ViewIds.module_vehicleFinancing_detailPopup_value_listView);
    this.abortButton = (Button)findViewById(ViewIds.module_vehicleFinancing_detailPopup_abortButton);
    
    if (this.listView != null && this.abortButton != null)
    {
      this.abortButton.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View button) { ListPickerPopup.onAbortClick(ListPickerPopup.this, button); }
      });
      
      // The adapter is built over this same items array, so position indexes it directly; while
      // the placeholder is shown, tapping it confirms the placeholder text.
      this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
      {
        @Override
        public void onItemClick(AdapterView<?> parent, View listItem, int position, long id)
          { confirmInput(items[position]); }
      });
      
      if(getContext().getResources() != null)
      {
        // The request code becomes a string key, so request code 7 reads the extra "7"; a null
        // entry becomes a one-item placeholder list, and a value that is not a String[] prints the
        // stack trace and sets items to null.
        if (this.extras != null && this.extras.containsKey("" + requestCode))
        {
          try
          {
            this.items = (String[])(this.extras.get("" + requestCode));
            if (this.items == null) this.items = new String[] {"Keine Werte verfügbar."};
          }
          catch (ClassCastException e)
          {
            e.printStackTrace();
            this.items = null;
          }
        }
        
        // Each row uses the simple list item layout with its text in the primary text view; the
        // adapter is set only when the context has resources.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>
        (
          getContext(),
          LayoutIds.module_layout__simple_list_view_item,
          ViewIds.module_layout__primary_text,
          this.items
        );
        this.listView.setAdapter(adapter);
      }
    }
    else
    {
      this.listView  = null;
      this.abortButton = null;
    }
  }
  
}
