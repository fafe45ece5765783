/*
 * Lists the vehicles of a parking slot as tappable rows in a title-less, non-cancelable dialog and
 * reports the chosen slot index to a VehicleSource. The caller fills the public fields or uses a
 * constructor. onCreateView then walks the slots from offset onward, skipping empty slots and,
 * unless showAll is set, repeated vehicle ids. It can also load each vehicle's picture behind a
 * progress indicator. Tapping a row passes selectedIndex and that row's slot index to
 * onItemSelected, then closes the dialog.
 */
package app.resources;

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

import android.support.v4.app.DialogFragment;
import de.renmeno.android.sharedcomponent.Module_ParkingSlot;

import java.util.LinkedList;
import java.util.List;

public class    VehicleSelectorDialog extends DialogFragment
{
	public VehicleSource   vehicleSource = null;
	public int             selectedIndex = -1;

	public String title = "";

	public Module_ParkingSlot parkingSlot = null;
	public boolean showAll = false;
	public int offset = 0;
	public boolean showProgress = false;


	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated( savedInstanceState );
		// Retaining the instance keeps the public fields, which are not saved to a Bundle, across
		// configuration changes.
		setRetainInstance(true);
	}

	@Override
	public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
	{
		View v = inflater.inflate(LayoutIds.dialog__vehicle_selector, container, false );

		TextView tv = ((TextView) v.findViewById(ViewIds.dialog__vehicle_selector__message) );
		tv.setText( title );

		VehicleItem vi = null;

		// get the parent container from the dialog layout
		LinearLayout llcntr = (LinearLayout) v.findViewById(ViewIds.module__vehicle_financing_selectorContainer);

		// for all vehicles, inflate a button into the dialog; empty slots are skipped below
		long max = parkingSlot.slots.length;
		List<String> added = new LinkedList<>();
		for ( int i = offset; i < max; ++i )
		{
			vi = parkingSlot.getVehicle( i );
			// Example with showAll false and slots holding A, B, A: rows for A and B are added and
			// the second A is skipped. With showAll true, all three appear.
			if ( vi == null || ( added.contains( vi.kfzId ) && !showAll ) )
				continue;

			added.add( vi.kfzId );

			View convertView = inflater.inflate( LayoutIds.dialog_component__vehicle_selector_button_extended, llcntr, false );

			// retrieve the text view and wire it up
			TextView tvItem = (( TextView ) convertView.findViewById( ViewIds.dialog__text ) );
			if ( tvItem != null )
			{
				// selex is the slot index, not the row position: with offset 2 the first row
				// reports 2, and skipped slots leave gaps.
				final int selex = i;
				tvItem.setOnClickListener( new View.OnClickListener() {
					@Override
					public void onClick( View v ) {
						if ( vehicleSource != null )
							vehicleSource.onItemSelected( selectedIndex, selex );
						dismiss();
					}
				} );
				tvItem.setOnFocusChangeListener( new View.OnFocusChangeListener() {
					@Override
					public void onFocusChange( View view, boolean hasFocus ) {
					}
				});
				tvItem.setText( vi.displayName );
				tvItem.setSelected( true );
				tvItem.setFocusable( false );
				tvItem.setFocusableInTouchMode( false );
			}

			if ( showProgress )
			{
				final ProgressBar progressBar = (ProgressBar) convertView.findViewById( ViewIds.activity_indicator );
				if ( progressBar != null )
					progressBar.setVisibility( View.VISIBLE );

				// If the picture is already loaded, the listener runs before this call returns and
				// the bar hides at once. Otherwise it hides when the shared download finishes.
				vi.loadImage( new LoadListener() {
					final ProgressBar indicator = progressBar;

					@Override
					public void onLoaded() {
						if ( indicator != null )
							indicator.setVisibility( View.GONE );
					}
				}, (ImageView) convertView.findViewById( ViewIds.dialog__image ) );
			}

			llcntr.addView( convertView );
		}

		// Not cancelable, so back presses and outside taps do not close the dialog; a row tap
		// does.
		getDialog().setCancelable( false );
		// requestFeature must come before the dialog's content is set, and that has not happened
		// yet while onCreateView runs.
		getDialog().getWindow().requestFeature( Window.FEATURE_NO_TITLE );
		getDialog().getWindow().setBackgroundDrawable( new ColorDrawable(Color.TRANSPARENT) );

		return v;
	}

	/**
	 * Used when the system recreates the fragment; the dialog then has no slot and no source until
	 * the fields are set.
	 */
	public VehicleSelectorDialog()
	{
		vehicleSource = null;
		selectedIndex = -1;
		parkingSlot = null;
		title = "";
		offset = 0;
		showAll = false;
		showProgress = false;
	}

	public VehicleSelectorDialog( int selectedIx, VehicleSource handler, String message, Module_ParkingSlot parent, boolean showAll, boolean showProgress, int offset )
	{
		this.selectedIndex = selectedIx;
		this.vehicleSource = handler;
		title = message;
		parkingSlot = parent;
		this.showAll = showAll;
		this.showProgress = showProgress;
		this.offset = offset;
	}

	public VehicleSelectorDialog( int selectedIx, VehicleSource handler, String message, Module_ParkingSlot parent )
	{
		this.selectedIndex = selectedIx;
		this.vehicleSource = handler;
		this.title = message;
		this.parkingSlot = parent;
		this.showAll = false;
		// This shorter form shows progress and pictures, lists each vehicle id once and starts at
		// slot 0.
		this.showProgress = true;
		this.offset = 0;
	}

}
