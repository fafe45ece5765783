/*
 * Shows a title-less dialog with financing, insurance and cancel buttons and reports the choice to
 * an ItemChoiceListener. onCreateView inflates the layout, wires each button the layout actually
 * contains and styles the dialog window. The listener comes from the constructor or from the
 * public field. The instance is retained across configuration changes, so a listener set once
 * survives them. A system-recreated fragment starts with no listener, and its choice buttons then
 * only close the dialog.
 */
package app.resources;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import android.support.v4.app.DialogFragment;

public class  FinancingDialogFragment extends DialogFragment
{
	public ItemChoiceListener listener = null;


	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated( savedInstanceState );
		setRetainInstance(true);
	}

	@Override
	public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
	{
		View v = inflater.inflate(LayoutIds.dialog__vehicle_financing_insurance, container, false );

		TextView tv = ((TextView) v.findViewById(ViewIds.dialog__vehicle_financing_insurance__message) );
		tv.setText( "Bitte w\u00e4hlen Sie" );

		Button btnFinancing = ((Button) v.findViewById(ViewIds.dialog__vehicle_financing_insurance__financing) );
		Button btnInsurance = ((Button) v.findViewById(ViewIds.dialog__vehicle_financing_insurance__insurance) );
		Button btnCancel    = ((Button) v.findViewById(ViewIds.dialog__vehicle_financing_insurance__cancel) );
		if ( btnCancel != null )
			btnCancel.setOnClickListener( new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					dismiss();
				}
			});
		if ( btnFinancing != null )
			btnFinancing.setOnClickListener( new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Financing closes the dialog before notifying the listener; insurance below
					// notifies first and dismisses afterwards.
					dismiss();
					if ( listener != null )
						listener.onFinancingRequested();
				}
			});
		if ( btnInsurance != null )
			btnInsurance.setOnClickListener( new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if ( listener != null )
						listener.openInsuranceService();
					dismiss();
				}
			});

		getDialog().setCancelable( true );
		// requestFeature must run before the dialog's content is set, and that has not happened
		// yet while onCreateView runs.
		getDialog().getWindow().requestFeature( Window.FEATURE_NO_TITLE );
		getDialog().getWindow().setBackgroundDrawable( new ColorDrawable(Color.TRANSPARENT) );

		return v;
	}

	/**
	 * used when the system recreates the dialog; it then has no listener.
	 */
	public FinancingDialogFragment()
	{
	}

	public FinancingDialogFragment( ItemChoiceListener lsnr )
	{
		listener = lsnr;
	}

}
