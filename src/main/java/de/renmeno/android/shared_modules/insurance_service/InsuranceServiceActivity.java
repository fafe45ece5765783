/*
 * Shows the insurance service screen and lets the user reach the service hotline. onCreate
 * relabels the call button and drops its icon when the device has no telephony.
 * invokeInsuranceCenterCall then either opens the service web site on such devices or shows a
 * managed dialog. onCreateDialog builds that dialog by id, and its dial button hands the number to
 * the system dialer.
 */
package de.renmeno.android.shared_modules.insurance_service;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import app.resources.ExtraIds;
import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;

public class InsuranceServiceActivity extends Activity {
	public Button callTrigger = null;

	 /**
	  * Chooses the route by phone type: no telephony opens the web site URL from resources,
	  * otherwise dialog id 1234569 is requested and built in onCreateDialog.
	  */
	 public void invokeInsuranceCenterCall(View v) {
		    TelephonyManager tm = (TelephonyManager) getBaseContext().getSystemService(Context.TELEPHONY_SERVICE);
		    if (tm.getPhoneType() == tm.PHONE_TYPE_NONE) {
		        //device cant call aka some tablets
		        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(StringIds.module_insuranceService_websiteURL)));
		        startActivity(intent);
		    } else {
		        showDialog(1234569);
		    }		    
		}
		
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.activity_insurance_service);
	
		callTrigger = (Button) findViewById(ViewIds.module_insuranceService_insuranceService_callTrigger);
		// A layout without the call button skips the telephony adjustments below.
		if(callTrigger==null) return;
		
		TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // Devices that cannot place calls get the icon removed from its parent and the button text
        // swapped, matching the web site fallback in invokeInsuranceCenterCall.
        if (telephonyManager.getPhoneType() == TelephonyManager.PHONE_TYPE_NONE) {        	
        	ImageView callTriggerIcon = (ImageView) findViewById(ViewIds.module_insuranceService_call_trigger_btn_icon);
   	        ((ViewGroup)callTriggerIcon.getParent()).removeView(callTriggerIcon);
	        callTrigger.setText(StringIds.module_insuranceService_button_tab);	        
        }				
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(ExtraIds.activity_insurance_service, menu);
		return true;
	}
		
	@Override
	public Dialog onCreateDialog(int id) {
	    // Each case builds, shows and returns its dialog; ids without a case leave dialog null and
	    // fall through to the superclass.
	    Dialog dialog = null;
	    AlertDialog.Builder builder = null;
	    
	    switch(id) 
	    {
	   	case 1234570:
	   		builder = new AlertDialog.Builder(this); 
	   		builder.setTitle("Hinweis");

	         // Copied into a final local because the anonymous listener below cannot use the outer
	         // id, which its own id parameter also shadows.
	         final int finalID = id;
	         // The notice text from resources carries a {NUMBER} placeholder that is replaced with
	         // the hotline number before display.
	         builder.setMessage(getResources().getString(StringIds.module_insuranceService_call_notice).replace("{NUMBER}", "012 / 34 56 78 90"));
	      

		 	builder.setPositiveButton("OK",  new DialogInterface.OnClickListener() {
			    public void onClick(DialogInterface dialog, int id) 
			    {
				  InsuranceServiceActivity.this.dismissDialog(finalID);
	   			
			    }
			  });
		 dialog = builder.create(); 
		 dialog.show();
	   		
		   	break;
		   	
	   	case 1234569:
	   		builder = new AlertDialog.Builder(this); 
	   		builder.setTitle("Hinweis");

	         final int finalID1 = id;
	      

			 builder.setMessage("Wir stehen Ihnen gerne unter\n012 / 34 56 78 90 von\nMo.-Sa. 8.00 - 20.00 Uhr\nzur Verfügung.");
		 	builder.setPositiveButton("Anrufen",  new DialogInterface.OnClickListener() {
			    public void onClick(DialogInterface dialog, int id) 
			    {
			    	// ACTION_DIAL only opens the dialer with the number filled in; the user still
			    	// starts the call.
			    	Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel://01234567890"));
			    	startActivity(callIntent);
			    	
			    }
			  });
		 	builder.setNegativeButton("Abbrechen",  new DialogInterface.OnClickListener() {
			    public void onClick(DialogInterface dialog, int id) 
			    {
				  InsuranceServiceActivity.this.dismissDialog(finalID1);
	   			
			    }
			  });			
			 dialog = builder.create(); 
			 dialog.show();
	   		break;
	    }
	    
	    return dialog == null ? super.onCreateDialog(id) : dialog;
	}	
}
