/*
 * Offers the stored comparison tests for one vehicle in a non-cancelable dialog and reports the
 * picked test to a VehicleSource. The vehicle comes from the public field or, when that is null,
 * from the source at vehicleIndex. Each tbl_autotest row linked to its kfzId becomes one row in
 * the dialog, showing the tested vehicle, an environment and technology grade, and the vehicle's
 * picture. A tap sends vehicleIndex and the row position as one string to onItemTextSelected.
 */
package app.resources;

import android.database.DatabaseUtils;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.core.MainApplication;
import app.data.database.DatabaseHelper;
import android.support.v4.app.DialogFragment;

import java.util.HashMap;
import java.util.List;

public class    VehicleTestDialog extends DialogFragment
{
	public VehicleSource   vehicleSource = null;
	public VehicleItem     vehicle = null;
	public int             selectedIndex = -1;
	public int             vehicleIndex = -1;

	@Override
	public void onActivityCreated( Bundle savedInstanceState )
	{
		super.onActivityCreated( savedInstanceState );
		setRetainInstance(true);
	}

	@Override
	public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
	{
		if ( vehicle == null && vehicleSource != null )
		{
			vehicle = vehicleSource.getVehicle( vehicleIndex );
		}
		View v = inflater.inflate(LayoutIds.dialog__vehicletest_selector, container, false );

		TextView tv = ((TextView) v.findViewById(ViewIds.dialog__vehicle_selector__message) );
		tv.setText( "Zum gewählten Fahrzeug ist unter Umständen kein direkter Auto-/EcoTest vorhanden.\n\nBitte wählen Sie aus den vorhandenen Tests ein Vergleichsfahrzeug." );

		LinearLayout    llcntr = (LinearLayout) v.findViewById(ViewIds.module__vehicle_financing_selectorContainer);

		List< HashMap<String,Object> > tests = null;
		// Without a vehicle no query runs, and the dialog shows only its message.
		if ( vehicle != null )
		{
			DatabaseHelper  dh = MainApplication.instance.getDatabase();
			// The kfzId is escaped because it is spliced into the WHERE text. Ordering by
			// RowNumber fixes the row positions that the click detail reports.
			tests = dh.queryRows(
					"tbl_autotest",
					false,
					new String[]{"*"},
					"KFZIDLink=" + DatabaseUtils.sqlEscapeString( String.valueOf( vehicle.kfzId ) ),
					null,
					null,
					null,
					"RowNumber ASC",
					null );
		}
		if ( tests != null )
			for ( int i = 0; i < tests.size(); ++i )
			{
				String  note = ( String ) tests.get( i ).get( "Gesamtnote" );
				View    convertView = inflater.inflate( LayoutIds.dialog__vehicletest_selector_layout, llcntr, false );
				final int classIndex = i;
				convertView.setOnClickListener( new View.OnClickListener() {
					@Override
					public void onClick( View v ) {
						if ( vehicleSource != null )
							vehicleSource.onItemTextSelected( selectedIndex, Integer.toString( vehicleIndex ) + ";" + Integer.toString( classIndex ) );
						// dismiss is skipped when the fragment is no longer attached to a fragment
						// manager.
						if ( getFragmentManager() != null )
							dismiss();
					}
				} );

				final ProgressBar progressBar = (ProgressBar) convertView.findViewById( ViewIds.activity_indicator );
				TextView    vehicleName = (( TextView ) convertView.findViewById( ViewIds.dialog__vehicletest_vehicle_name ) );
				vehicleName.setText( ( String ) tests.get( i ).get( "Fahrzeug" ) );
				TextView    techEnv = (( TextView ) convertView.findViewById( ViewIds.dialog__vehicletest__techenv ) );
				// A null grade is shown as a dash, and the economics line always shows a dash.
				techEnv.setText( "Testinstitut-Urteil Umwelt/Technik: " + ( ( note == null ) ? "-" : note ) );
				TextView    economics = (( TextView ) convertView.findViewById( ViewIds.dialog__vehicletest__economics ) );
				economics.setText( "Testinstitut-Urteil Wirtschaftlichkeit: " + "-" );

				if ( progressBar != null )
					progressBar.setVisibility( View.VISIBLE );

				// Every row loads the same vehicle's picture. loadImage starts one download and
				// queues each row's view, so all indicators hide together when it arrives.
				vehicle.loadImage( new LoadListener() {
					final ProgressBar indicator = progressBar;

					@Override
					public void onLoaded() {
						if ( indicator != null )
							indicator.setVisibility( View.GONE );
					}
				}, (ImageView) convertView.findViewById( ViewIds.dialog__vehicletest__image ) );
				convertView.setSelected( true );
				llcntr.addView( convertView );
			}

		getDialog().setCancelable( false );
		getDialog().getWindow().requestFeature( Window.FEATURE_NO_TITLE );
		getDialog().getWindow().setBackgroundDrawable( new ColorDrawable(Color.TRANSPARENT) );

		return v;
	}

	@Override
	public void onDestroyView() {
		// Clearing the dismiss message stops the retained dialog from being dismissed when its
		// view is destroyed during a configuration change.
		if ( getDialog() != null && getRetainInstance() )
			getDialog().setDismissMessage(null);
		super.onDestroyView();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// selectedIndex is saved under the key DLGID before the superclass adds its own state.
		outState.putInt( "DLGID", selectedIndex );
		super.onSaveInstanceState(outState);
	}

}
