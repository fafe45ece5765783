/*
 * Represents one vehicle in a search result list, holding its display name and key. The binder
 * created in the constructor fills a row view: it shows the name, stores the key as the view's tag
 * and sets a disclosure icon. loadDisclosureIcon reads that icon through the application's shared
 * bitmap cache.
 */
package app.vehiclesearch.display;

import app.tracking.WebtrekkHelper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.core.MainApplication;
import app.ui.adapter.AdapterItem;
import app.ui.adapter.ViewBinder;
import image.loader.BitmapCache;

import de.renmeno.android.gfpi.R;

public class SearchResultEntry extends AdapterItem {

	public String vehicleName 	= null;
	public String vehicleKey = null;
	
	public SearchResultEntry(final String vehicleName, final String vehicleKey) {
		super(R.layout.module__vehicle_search__search_result_display_entry  );
		this.vehicleName    = vehicleName;
		this.vehicleKey = vehicleKey;

		this.binder = new ViewBinder() {	
			@Override
			public void bindView(final View view) {
				if (view == null)
					return;

				final ImageView disclosureIcon = (ImageView)view.findViewById(R.id.module__vehicle_search__detail_disclosure);
				loadDisclosureIcon(disclosureIcon, view.getContext());
				
				view.setTag(SearchResultEntry.this.vehicleKey);
				
				final TextView textView = (TextView)view.findViewById(R.id.module__vehicle_search__search_result_display_entry_vehicle_name);
		        textView.setText(SearchResultEntry.this.vehicleName);
			}
		};
	}
	
	public final void loadDisclosureIcon(final ImageView icon,final Context context) {
		final MainApplication app = (MainApplication) context.getApplicationContext();
		final BitmapCache cache = app.getRequestHelper();
		

    	// The drawable is found by name at run time, and its numeric id as text is the cache key,
    	// so every entry shares one cached bitmap.
    	final int resId = context.getResources().getIdentifier("ic_detail_disclosure", "drawable", context.getPackageName());
    	String key = resId + "";
    	Bitmap iconBitmap = (Bitmap) cache.get(key);
    	
    	// The bitmap is decoded only on a cache miss. A failed decode is not cached, so it is
    	// tried again on the next bind.
    	if (iconBitmap == null) {
    		final BitmapFactory.Options options = WebtrekkHelper.createBitmapOptions();
    		iconBitmap = BitmapFactory.decodeResource(context.getResources(), resId, options);
        	
        	if (iconBitmap != null)
        		cache.put(key, iconBitmap);
    	}
    	
    	icon.setImageBitmap(iconBitmap);
    }
	
	public void finalize() throws Throwable {
		vehicleName 	= null;
		vehicleKey 		= null;
		
		super.finalize();
	}
}
