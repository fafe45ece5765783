/*
 * Shows vehicle search results in a list and switches between a fixed placeholder adapter with a
 * single prompt entry and a result adapter built anew for each search. onViewCreated looks up the
 * list, counter and activity indicator views and installs the placeholder. showLoading empties the
 * list and reveals the indicator. showResults builds the rows, appends a load-more row when
 * hasMore is set, fills the counter text and scrolls to the last page. A tapped row whose view
 * carries a string tag is forwarded as a "SelectedListEntry" event, and setHasMore and
 * setTotalCount must run before showResults because it reads both fields.
 */
package de.renmeno.android.gfpi.modules.vehicle_search;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import de.renmeno.android.gfpi.R;
import de.renmeno.android.sharedcomponent.core.module_core.BaseModule;

import app.vehiclesearch.display.SearchResultEntry;
import app.vehiclesearch.display.VehicleSearchView;
import app.ui.adapter.AdapterItem;
import app.ui.adapter.ItemAdapter;
import app.ui.adapter.ItemClickListener;
import app.ui.adapter.ViewBinder;
import ui.listentry.NoDataEntry;
import events.Event;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * Ergebnisanzeige fuer Suchergebnisse.
 * Dieser Modul arbeitet im AdapterModel, d.h. zum Anzeigen von Daten wird ein Adapter benoetigt
 */
public class Module_SearchResultDisplay extends BaseModule
implements
	ItemClickListener {

	public ViewGroup activityIndicator = null;

	public ListView listView = null;
	public TextView counterView = null;

	public VehicleSearchView resultAdapter = null;
	public ItemAdapter placeholderAdapter = null;

	/**
	 * Divider captured from the layout in onViewCreated; clearResults puts it back because
	 * resetToPlaceholder removes it.
	 */
	public Drawable divider = null;

	/**
	 * Total hit count as text; null or "0" leaves the "von" part out of the counter text.
	 */
	public String totalCount = null;
	/**
	 * Read by showResults both for the extra last row and for whether the counter text is filled.
	 */
	public boolean hasMore = false;

	/**
	 * Konstruktor
	 */
	public Module_SearchResultDisplay() { }

	public Module_SearchResultDisplay(int modid, HashMap<String, Object> modpars) {
		super(modid, modpars);

		// Builds the placeholder at once so resetToPlaceholder has an adapter even before
		// onCreate, which builds it again.
		initPlaceholder();
	}

	/**
	 * Bestimmt welche Aktion ausgefuehrt wird, wenn ein Eintrag ausgewaehlt wird
	 */
	@Override
	public void onItemSelected(View view, int position, long id) {
		// Row 0 of the result list is ignored, but on the placeholder adapter any row counts,
		// including its single prompt entry. The tag set by the row's binder becomes the event
		// payload, and untagged rows do nothing.
		if (position >= 1 || listView.getAdapter().equals(placeholderAdapter)) {
            String actiontyp = (String)view.getTag();
            if (actiontyp != null) {
                Event notification = new Event(priority(), 125395, "SelectedListEntry", actiontyp);
                postEvent(notification, false);
            }
		}
	}

	public void setCounterView(TextView cv) {
		this.counterView = cv;
	}

	public void setTotalCount(String tc) {
		this.totalCount = tc;
	}

	@SuppressWarnings("unchecked")
	public void showResults(List<AdapterItem> results) {
		// Restores the divider and detaches the old adapter before the new one is built.
		clearResults();

		try {
			List<AdapterItem> items = new LinkedList<AdapterItem>();
            resultAdapter = new VehicleSearchView(getContext(), this);

			AdapterItem mitem;
			
			if (results != null && results.size() > 0) {
                for (AdapterItem item : results) {
                    items.add(item);
                }

				if (hasMore) {
					// True when results.size()-1 is a multiple of 250. For example, 251 results
					// give 250 % 250 == 0, so the row offers more vehicles, while 180 results give
					// the "no further results" label. The same size()-1 is shown in the counter.
					items.add(new FurtherDataItem((results.size()-1) % 250 == 0));
				}

			} else {
				
				mitem = new NoDataEntry("Keine Suchergebnisse verfügbar.");
				
				items.add(mitem);
				
			}
			
			resultAdapter.setItems(items);
			
			if (null != counterView) {
				
				String suffix = " Ergebnisse";
				String url = "";
				
				// With totalCount "1200" and 251 results the counter reads "250 von 1200
				// Ergebnissen geladen"; without a usable total it reads "250 Ergebnisse geladen".
				if (null != totalCount && !totalCount.equalsIgnoreCase("0")) {
					
					url = " von " + totalCount;
					suffix += "n";
				}
				
				// Cleared first so the counter stays blank when hasMore is false or results is
				// null.
				counterView.setText("");
				
				if (hasMore && null != results) {
					counterView.setText(Math.max(0, results.size() - 1) + url + suffix + " geladen");
				}
			}

			listView.setAdapter(resultAdapter);
            listView.setClickable(true);
			listView.setOnItemClickListener(resultAdapter);

			// Selects the start of the last 250-result block. With 252 items, pos is 250 and
			// (249/250)*250 gives 0; with 502 items, pos is 500 and 499/250*250 gives 250.
			int pos = items.size() - 2;
			listView.setSelection(Math.max(0, (pos-1) / 250 * 250));
			listView.scrollTo(0, 0);

		} catch (ClassCastException e) {
			e.printStackTrace();
		}
	}

	public void setHasMore(boolean hm) {
		hasMore = hm;
	}

	/**
	 * Last list row; its binder tags the view only when more can be loaded, so onItemSelected
	 * sends an event only in that case.
	 */
	public class FurtherDataItem extends AdapterItem {

		public boolean hasMore = false;
		public String label = null;

		public FurtherDataItem(boolean more) {
			super(R.layout.module__vehicle_search__further_data_button);
			hasMore = more;

			label = (hasMore) ? "Weitere Fahrzeuge laden" : "Keine weiteren Ergebnisse vorhanden.";

			binder = new ViewBinder() {
				@Override
				public void bindView(View v) {
					v.setTag((hasMore ? "fda" : null));

					TextView labelTextView = (TextView)v.findViewById(R.id.mod_vhclsearch_furtherdatatext);
					if (labelTextView != null) {
						labelTextView.setText(label);
					}
				}
			};
		}
	}

	public void doNothing(View view) {}

	@Override
	public void finalize() throws Throwable {
		placeholderAdapter.clear();
		placeholderAdapter = null;

		super.finalize();
	}

	/**
	 * Drops the total count and the divider and puts back the single prompt entry.
	 */
	public void resetToPlaceholder() {
		totalCount = null;
		listView.setDivider(null);
        listView.setAdapter(placeholderAdapter);
        listView.setClickable(true);
		listView.setOnItemClickListener(placeholderAdapter);
	}

	/**
	 * Versteckt die Animation wieder
	 */
	public void hideActivityIndicator() {
		if (null != activityIndicator) {
			activityIndicator.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Creates a new adapter on each call, replacing the previous one; the prompt entry carries
	 * "SearchDO" as its action.
	 */
	public final void initPlaceholder() {
		placeholderAdapter = new ItemAdapter(application, this);

		// Standardtext, falls erstes Mal auf Modul geschaltet wird
		List<AdapterItem> items = new LinkedList<AdapterItem>();

		AdapterItem mitem = new SearchResultEntry("Bitte Suchparameter einstellen oder Suche ausführen.", "SearchDO");
		items.add(mitem);
		
		placeholderAdapter.setItems(items);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		initPlaceholder();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (inputData == null) {
			inputData = new LinkedHashMap<String, Object>();
		}

		// Hands the layout resource to the base class under key "1" before the base class inflates
		// the view.
		inputData.put("1", R.layout.module__vehicle_search__search_result_display_layout);

		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// A counter view passed in through setCounterView earlier is kept; otherwise the one from
		// the layout is used.
		if (null == this.counterView) {
			this.counterView = (TextView) view.findViewById(R.id.module__vehicle_search__search_result_counter);
		}

		activityIndicator = (ViewGroup) getView().findViewById(R.id.module__vehicle_search__search_result_display_activity_indicator);

		
		// Ergebnisliste bereit stellen
		listView = (ListView) getView().findViewById(R.id.module__vehicle_search__search_result_display_listview);
		
		divider = listView.getDivider();

		// Must run after listView is looked up, since it calls methods on it.
		resetToPlaceholder();

		super.onViewCreated(view, savedInstanceState);
	}

	public void clearResults() {
		listView.setDivider(divider);
		listView.setAdapter(null);
	}

	/**
	 * showResults does not hide the indicator again; hideActivityIndicator does.
	 */
	public void showLoading() {
		clearResults();
		if (null != activityIndicator) {
			activityIndicator.setVisibility(View.VISIBLE);
		}
	}
}
