/*
 * Shares cached and database-loaded rows between the table renderers and dispatches render
 * commands to them. Renderers call fillFromCache first to get one slot per id, then fetchAndCache
 * to query the misses in one go and store them; both use the application-wide DataCache keyed by
 * id and then by cache index. removeFromCache drops such entries again.
 */
package app.vehicle.pricing.service;

import android.content.Context;

import app.core.DataCache;
import app.core.MainApplication;
import app.data.database.DatabaseHelper;
import app.safety.html.CrashTestFormatter;
import app.safety.html.MalfunctionFormatter;
import app.safety.html.RecallFormatter;
import app.vehicle.pricing.render.ExpenseRenderer;
import app.vehicle.pricing.render.VehicleRenderer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class PricingService {

    /**
     * Passed on only to MalfunctionFormatter in render.
     */
    public Context context;

    public PricingService(Context context) {
        this.context = context;
    }

    public void clearState() {

    }

    /**
     * Returns true if any id had cached rows. For ids A and B with only A cached under
     * "ExpenseData", resultList becomes [rowsA, null] and the result is true; a null cacheIndex or
     * empty cache gives all null slots.
     */
    public boolean fillFromCache(List resultList, int idProviderCount, String[] idProviders,
            String cacheIndex) {
        boolean moreThanZeroCacheHits = false;
        DataCache cache = MainApplication.instance.getCache();
        String idProvider;
        List<HashMap<String, Object>> entry;

        for (int i = 0; i < idProviderCount; i++) {
            idProvider = idProviders[i];
            entry = null;
            if (cache.entries != null) {
                if (cacheIndex != null) {
                    HashMap<String, List<HashMap<String, Object>>> providerEntries = cache.entries.get(idProvider);
                    if (providerEntries != null) {
                        entry = providerEntries.get(cacheIndex);
                    }
                }
            }
            moreThanZeroCacheHits |= (entry != null);
            // add at index i appends in order only if resultList starts empty; a filled list would
            // get the new slots inserted before its old ones.
            resultList.add(i, entry);
        }
        return moreThanZeroCacheHits;
    }

    /**
     * Runs one query and distributes its rows into the null slots of resultList by comparing each
     * row's idField to that slot's id, ignoring case; filled slots keep their cached rows.
     */
    public boolean fetchAndCache(List resultList, String cacheIndex, String idField,
            String[] idProviders, String table, boolean distinct, String[] columns, String selection,
            String groupBy) {

        DatabaseHelper databaseHelper = MainApplication.instance.getDatabase();
        DataCache cache = MainApplication.instance.getCache();

        boolean moreThanZeroDatabaseHits = false;

        // fetch from database
        List<HashMap<String, Object>> results;

        results = databaseHelper.queryRows(table, distinct, columns, selection, null, null, null, groupBy,
                null);
        List<HashMap<String, Object>> value;

        // A non-null result counts as a hit even when it is empty.
        moreThanZeroDatabaseHits = (results != null);
        if (moreThanZeroDatabaseHits) {
            for (int position = 0; position < resultList.size(); position++) {

                if (resultList.get(position) == null) {
                    // Non-null entries are already from cache - so do not handle them any further
                    value = null;
                    for (HashMap<String, Object> entry : results) {

                        // Every row needs a non-null String in idField, or this line throws.
                        if (String.class.cast(entry.get(idField)).equalsIgnoreCase(idProviders[position])) {
                            if (value == null)
                                value = new LinkedList<HashMap<String, Object>>();
                            value.add(entry);
                        }
                    }
                    // Ids with no matching rows stay null and are not cached, so the next call
                    // queries them again.
                    if (value != null) {
                        resultList.set(position, value);

                        // Store result into cache for further lookups
                        cache.put(idProviders[position], cacheIndex, value);
                    }
                }
            }
        }
        return moreThanZeroDatabaseHits;
    }

    public void removeFromCache(String idProvider, String cacheIndex) {
        DataCache cache = MainApplication.instance.getCache();
        // Clean cache entry of this item
        HashMap<String, HashMap<String, List<HashMap<String, Object>>>> entries = cache.entries;
        if (entries != null) {
            HashMap<String, List<HashMap<String, Object>>> providerEntries;

            // With a cache index only that one dataset is removed; with null every cached dataset
            // of the id goes.
            if (cacheIndex != null) {
                providerEntries = entries.get(idProvider);
                if (providerEntries != null) {
                    if (providerEntries.containsKey(cacheIndex)) {
                        providerEntries.remove(cacheIndex);
                    }
                }
            } else {
                entries.remove(idProvider);
            }

        }

    }

    /**
     * Even codes 100 to 112 render one vehicle, the following odd code the comparison; itemIndices
     * only reaches the crash test formatter, and an unknown command returns null.
     */
    public String render(Integer command, String[] idProviders, int[] itemIndices) {

        String result = null;

        switch(command) {
        case 100:
            result = new VehicleRenderer().render(this, true, idProviders);
            break;
        case 101:
            result = new VehicleRenderer().render(this, false, idProviders);
            break;

        case 106:
            result = new CrashTestFormatter().formatCrashTests(this, true, idProviders, itemIndices);
            break;
        case 107:
            result = new CrashTestFormatter().formatCrashTests(this, false, idProviders, itemIndices);
            break;
        case 108:
            result = new ExpenseRenderer().render(this, true, idProviders);
            break;
        case 109:
            result = new ExpenseRenderer().render(this, false, idProviders);
            break;
        case 110:
            result = new MalfunctionFormatter(context).formatMalfunctions(this, true, idProviders);
            break;
        case 111:
            result = new MalfunctionFormatter(context).formatMalfunctions(this, false, idProviders);
            break;
        case 112:
            result = new RecallFormatter().formatRecalls(this, true, idProviders);
            break;
        case 113:
            result = new RecallFormatter().formatRecalls(this, false, idProviders);
            break;
        }

        return result;
    }
}
