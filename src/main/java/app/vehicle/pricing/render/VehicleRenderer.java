/*
 * Renders vehicle detail rows from tbl_vehicledata for one to four ids, one label per row with a
 * value per compared vehicle. As with the expense table, cached rows are used first and the
 * remaining ids are fetched together and cached by PricingService. In single mode the dealer price
 * moves into a header line and the label loop starts at index 1; section headers are inserted
 * before fixed label indices.
 */
package app.vehicle.pricing.render;

import android.database.DatabaseUtils;

import app.tracking.WebtrekkHelper;
import app.util.KeyBuilder;
import app.vehicle.pricing.service.PricingService;
import de.renmeno.android.gfpi.ADACAutodatenbankApplication;
import marker.Marker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class VehicleRenderer implements Marker {

    public String render(PricingService service, boolean single, String[] idProviders) {

        if (idProviders == null || idProviders.length < 1 || idProviders.length > 4)
            return null;

        // Index 0 is the dealer price; in single mode it is shown in the header built below, so
        // the row loop skips it.
        int initialIndex;
        if (single) {
            initialIndex = 1;
        } else {
            initialIndex = 0;
        }

        ADACAutodatenbankApplication.instance.getDatabase();

        String infoText = "";

        String errorMsg = "Keine Fahrzeugdetailinformationen vorhanden.";
        int type = 0;
        if (single) {
            type = 2;
        } else {
            type = 5;
        }

        String cacheIndex = "VehicleData";
        boolean moreThanZeroCacheHits = false;

        ArrayList resultList = new ArrayList();
        List<HashMap<String, Object>> rs;
        moreThanZeroCacheHits = service.fillFromCache(resultList, idProviders.length, idProviders,
                cacheIndex);

        // Fetch from database
        String keys = "";
        for (int i = 0; i < idProviders.length; i++) {
            // First: Check against cache
            if (resultList.get(i) == null)
                keys = KeyBuilder.appendToString(KeyBuilder.newBuilder(keys),
                        DatabaseUtils.sqlEscapeString(idProviders[i]), ",");

        }

        String resource = "tbl_vehicledata";
        // Column i feeds the row labelled dataLabels[i]; the 23 columns outnumber the 21 labels,
        // so the last two, a repeated verkaufspreis and idmadaten, get no row, but idmadaten is
        // the field fetchAndCache uses to match rows to ids.
        String[] selectColumns = new String[] { "verkaufspreis", "erstzulassung", "typ", "hsntsn",
                "stand", "hubraum", "leistung", "zylinder", "antrieb", "radstand", "verbrauch",
                "kraftstoff", "reifengroesse", "laufleistung", "bezugskilometer", "kilometerkorrektur",
                "neupreis", "typklasse", "haftpflicht", "vollkasko", "teilkasko", "verkaufspreis",
                "idmadaten" };
        String[] dataLabels = new String[] { "Händlerverkaufspreis", "Erstzulassungsdatum", "Typ",
                "HSN/TSN", "Datenstand", "Hubraum", "Leistungen", "Zylinder", "Antrieb", "Radstand",
                "Verbrauch", "Kraftstoff", "Reifengröße", "Laufleistung", "DAT-Bezugskilometer",
                "Kilometerkorrektur", "Neupreis inkl. MwSt.", "Typklasse Haftpflicht/Voll-/Teilkasko",
                "Haftpflicht R6, 100%", "Vollkasko R4 100%, 500,-€ SB", "Teilkasko R7, 150,-€ SB" };
        if (!keys.equalsIgnoreCase("")) {

            keys = keys.substring(0, keys.length() - 1);
            String selection = KeyBuilder.concat("idmadaten IN (", keys, ")");
            String groupBy = null;
            String idField = "idmadaten";
            boolean distinct = false;

            // All columns are passed as one quoted, comma separated entry
            String q = "";
            for (String field : selectColumns) {
                q += "`" + field + "`" + "," + " ";

            }
            // Cuts the final ", ", e.g. "`a`, `b`, " becomes "`a`, `b`".
            q = q.substring(0, q.length() - 2);
            moreThanZeroCacheHits = service.fetchAndCache(resultList, cacheIndex, idField, idProviders,
                    resource, distinct, new String[] { q }, selection, groupBy);

        }

        String s = infoText;

        if (moreThanZeroCacheHits) {

            // Keys are label indices as strings: a header goes before fields 4, 12 and 16.
            HashMap<String, String> sections = new HashMap<String, String>();
            sections.put("4", "Technische Daten (Herstellerangaben)");
            sections.put("12", "Berechnungsdaten");
            sections.put("16", "Versicherungsdaten");

            if (single) {
                // Replaces the empty info text with the price header; it reads the first row of
                // slot 0, so that slot needs at least one row.
                s = WebtrekkHelper.buildHeaderRow(
                        ""
                                + KeyBuilder.newBuilder("Händlerverkaufspreis: ").append(
                                        ((List<HashMap<String, Object>>) resultList.get(0))
                                                .get(0).get("verkaufspreis")).toString());
            }
            String key;
            for (int field = initialIndex; field < dataLabels.length; field++) {
                if ((key = sections.get("" + field)) != null) {
                    s += WebtrekkHelper.buildHeaderRow(key);
                }
                // In compare mode there is one slot per id; ids without data or without this
                // column leave their slot null.
                String[] values = new String[(single) ? 1 : Math.min(4, idProviders.length)];
                for (int j = 0; j < idProviders.length; j++) {
                    if ((rs = (List<HashMap<String, Object>>) resultList.get(j)) != null) {
                        // Only the first row per id is used for details.
                        HashMap<String, Object> entry = rs.get(0);
                        if (entry != null && entry.containsKey(selectColumns[field])) {
                            values[j] = (String) entry.get(selectColumns[field]);
                        }
                    }
                }
                if (single) {
                    // Single mode passes just the first value.
                    s += WebtrekkHelper.buildRow(dataLabels[field], new String[] { values[0] }, single);
                } else {
                    s += WebtrekkHelper.buildRow(dataLabels[field], values, single);

                }
            }
        } else {
            // The notification is built but not returned; the output stays empty
            WebtrekkHelper.buildNotificationRow(errorMsg, type);
        }

        // Empty when nothing was found; null only for an invalid id count.
        return s;
    }
}
