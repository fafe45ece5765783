/*
 * List adapter item that shows one message in the no-data layout. Its binder writes the entry's
 * current message into the layout's text view.
 */
package ui.listentry;

import android.view.View;
import android.widget.TextView;

import app.resources.LayoutIds;
import app.resources.ViewIds;
import app.ui.adapter.AdapterItem;
import app.ui.adapter.ViewBinder;

public class NoDataEntry extends AdapterItem {
	public String message = null;
	
	public NoDataEntry(String message) {
		super(LayoutIds.adac_widgets__list_view_entry__no_data) ;
		
		this.message = message ;
		
		binder = new ViewBinder() {
			@Override
			public void bindView(View view) {
				// A null view is ignored. The message is read when the view is bound, so a change
				// made after construction still shows.
				if (view == null) return ;
				
				((TextView)view.findViewById(ViewIds.adac_widgets__list_view_entry__no_data_message)).setText(NoDataEntry.this.message) ;
			}
		} ;	
	}
	
	/* (non-Javadoc)
	 * @see java.lang.Object#finalize()
	 */
	@Override
	public void finalize() throws Throwable {
		message = null ;
		
		super.finalize();
    }
}
