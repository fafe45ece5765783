/*
 * Renders an HTML table of prices over the build period for one to four vehicle ids. Rows come
 * first from the shared cache via PricingService.fillFromCache, then ids that missed are fetched
 * in one IN query through fetchAndCache, which also caches them. Only the first id's rows become
 * table lines; in compare mode a hint row is appended.
 */
package app.vehicle.pricing.render;

import android.database.DatabaseUtils;

import app.tracking.WebtrekkHelper;
import app.util.KeyBuilder;
import app.vehicle.pricing.service.PricingService;
import marker.Marker;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ExpenseRenderer implements Marker {

    public String render(PricingService service, boolean single, String[] idProviders) {

        // Anything outside 1 to 4 ids returns null instead of an empty string.
        if (idProviders == null || idProviders.length < 1 || idProviders.length > 4)
            return null;

        String infoText = "";

        String hintMsg = "Hinweis: Die angezeigte Tabelle gilt immer für das aktuell ausgewählte Fahrzeug. Zum Umschalten bitte ein Fahrzeug im Parkplatz auswählen.";
        String errorMsg = "Keine Kosteninformationen vorhanden.";

        // type is only handed to WebtrekkHelper.buildNotificationRow: 2 for a single vehicle, 5
        // for comparison.
        int type = 0;
        if (single) {
            type = 2;
        } else {
            type = 5;
        }

        String cacheIndex = "ExpenseData";
        boolean moreThanZeroCacheHits = false;

        // Slot i of resultList holds the rows for idProviders[i], or null where neither cache nor
        // database had any.
        ArrayList resultList = new ArrayList();
        List<HashMap<String, Object>> rs;
        moreThanZeroCacheHits = service.fillFromCache(resultList, idProviders.length, idProviders,
                cacheIndex);

        // Fetch from database
        String keys = "";
        // Only cache misses go into the SQL list, each escaped and single-quoted by
        // sqlEscapeString, e.g. ids A (cached) and B give "'B',".
        for (int i = 0; i < idProviders.length; i++) {
            // First: Check against cache
            if (resultList.get(i) == null)
                keys = KeyBuilder.appendToString(KeyBuilder.newBuilder(keys),
                        DatabaseUtils.sqlEscapeString(idProviders[i]), ",");

        }
        if (!keys.equalsIgnoreCase("")) {
            // Drops the trailing separator, so "'B'," becomes "'B'" and the selection reads
            // idmadaten IN ('B').
            keys = keys.substring(0, keys.length() - 1);

            String table = "tbl_priceinbuildrange";
            String groupBy = null;
            boolean distinct = false;
            String[] columns = new String[] { "`displayorder`", "`idmadaten`", "`Baujahr`",
                    "`Bruttoneupreis`", "`Bezugsfahrstrecke`", "`Verkaufspreis`" };
            String selection = KeyBuilder.concat("idmadaten IN (", keys, ")");
            String idField = "idmadaten";

            // OR-ing keeps an earlier cache hit true even if the query returns nothing.
            moreThanZeroCacheHits |= service.fetchAndCache(resultList, cacheIndex, idField, idProviders,
                    table, distinct, columns, selection, groupBy);

        }
        String output = infoText;
        if (moreThanZeroCacheHits) {

            String header = "<div class=\"row\"><ul class=\"row\"><li class=\"pricetable rowcell header col0\">%s</li><li class=\"pricetable rowcell header col1\">%s</li><li class=\"pricetable rowcell header col2\">%s</li><li class=\"pricetable rowcell header col3\">%s</li></ul></div>";

            // The section header is built but not added to the output
            WebtrekkHelper.buildHeaderRow("Preise im Bauzeitraum");

            // The four titles fill the %s slots in order, matching the cell order of each row
            // below.
            output += String.format(Locale.GERMANY, header, "Bau-\njahr", "Brutto-\nneupreis",
                    "Bezugs-\nfahrstrecke", "Händler-\nverkaufspreis");
            String row = "<div class=\"row\"><ul class=\"row\"><li class=\"pricetable rowcell col0\">%s</li><li class=\"pricetable rowcell col1\">%s</li><li class=\"pricetable rowcell col2\">%s</li><li class=\"pricetable rowcell col3\">%s</li></ul></div>";

            String baujahr, bruttoneupreis, bezugsfahrstrecke, verkaufspreis;
            // Only resultList slot 0 is rendered, so in compare mode the other ids' rows are
            // loaded and cached but not shown.
            if ((rs = (List<HashMap<String, Object>>) resultList.get(0)) != null) {
                for (int i = 0; i < rs.size(); i++) {

                    Map<String, Object> entry = rs.get(i);
                    bruttoneupreis = (String) entry.get("Bruttoneupreis");
                    bezugsfahrstrecke = (String) entry.get("Bezugsfahrstrecke");
                    verkaufspreis = (String) entry.get("Verkaufspreis");
                    baujahr = (String) entry.get("Baujahr");
                    NumberFormat numberFormat = NumberFormat.getCurrencyInstance();

                    numberFormat.setMaximumFractionDigits(0);

                    // A parsed price of 0 shows "noch nicht ermittelt" instead of an amount;
                    // otherwise the default-locale currency format without decimals applies, e.g.
                    // 25000 under a German locale gives "25.000 €".
                    int count = WebtrekkHelper.parseIntOrZero(bruttoneupreis);
                    String bruttoneupreisTxt = (count == 0) ? "noch nicht ermittelt"
                            : numberFormat.format(count);
                    String verkaufspreisTxt;

                    count = WebtrekkHelper.parseIntOrZero(verkaufspreis);
                    verkaufspreisTxt = (count == 0) ? "noch nicht ermittelt"
                            : numberFormat.format(count);
                    // Mileage has no placeholder: 0 prints as "0 km", and 120000 under a German
                    // locale as "120.000 km".
                    count = WebtrekkHelper.parseIntOrZero(bezugsfahrstrecke);
                    NumberFormat numberFormatKm = NumberFormat.getInstance();
                    numberFormatKm.setMaximumFractionDigits(0);
                    String bezugsfahrstreckeTxt = numberFormatKm.format(count) + " km";
                    output += String.format(Locale.GERMANY, row, baujahr, bruttoneupreisTxt,
                            bezugsfahrstreckeTxt, verkaufspreisTxt);
                }
            }
            // The hint about the selected vehicle is appended only when comparing.
            if (!single) {
                output += WebtrekkHelper.buildNotificationRow(hintMsg, type);
            }
        } else {

            // The notification is built but not returned; the output stays empty
            WebtrekkHelper.buildNotificationRow(errorMsg, type);
        }

        // An empty string here means no data was found anywhere; null only comes from an invalid
        // id count.
        return output;

    }
}
