/*
 * List adapter item that parses a header string as HTML and shows it in the section-header label
 * when bound.
 */
package ui.listentry;

import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import app.resources.LayoutIds;
import app.resources.ViewIds;
import app.ui.adapter.AdapterItem;
import app.ui.adapter.ViewBinder;

public class SectionHeaderEntry extends AdapterItem {
	public Spanned header = null ;
	
	public SectionHeaderEntry(String header) {
		super(LayoutIds.module__vehicle_data__section_header) ;
		
		// Concatenation turns a null header into the text "null", so fromHtml always gets a
		// string.
		String h = "" + header ;
		this.header = Html.fromHtml(h) ;
		
		binder = new ViewBinder() {
			@Override
			public void bindView(View view) {
				if (view == null) {
					return ;
				}
				
				TextView label = (TextView)view.findViewById(ViewIds.module__vehicle_data__section_header_label) ;
				label.setText(SectionHeaderEntry.this.header) ;
			}
		} ;	
	}
}
