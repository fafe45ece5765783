/*
 * Builds an HTML fragment listing known recalls for one to four vehicles identified by link ids.
 * Rows come from the pricing service's cache under "RecallData", and links with null entries are
 * fetched from tbl_recall ordered by RowNumber and cached. Each vehicle's rows are formatted into
 * paragraph strings keyed by link id. They are then emitted as table rows where row j holds each
 * vehicle's j-th recall, and portrait shows only the first vehicle.
 */
package app.safety.html;

import app.tracking.WebtrekkHelper;

import app.vehicle.pricing.service.PricingService;

import de.renmeno.android.shared_modules.recall.Module_Recall;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import marker.Marker;

public class RecallFormatter implements Marker {
	
	public String formatRecalls(PricingService service, boolean isPortrait, String[] objectIdLinkList) {
		if (objectIdLinkList == null || objectIdLinkList.length < 1 || objectIdLinkList.length > 4)
			return null;

		// Get data from cache
		List<List<HashMap<String, String>>> recallInfos = new ArrayList<List<HashMap<String, String>>>();
		boolean hasRecall = service.fillFromCache(
				recallInfos, objectIdLinkList.length, objectIdLinkList, "RecallData");

		// Collect links that are not cached (single quotes escaped for the query)
		String missingLinks = "";
		for (int i = 0; i < objectIdLinkList.length; ++i)
			if (recallInfos.get(i) == null)
				missingLinks += "'" + String.valueOf(objectIdLinkList[i]).replace("'", "''") + "',";

		// Load the data that is not cached
		if (!missingLinks.equalsIgnoreCase(""))
		{
			missingLinks = missingLinks.substring(0, missingLinks.length() - 1);
			hasRecall |= service.fetchAndCache(
					recallInfos,
					"RecallData",
					"KFZIDLink",
					objectIdLinkList,
					"tbl_recall",
					false,
					Module_Recall.columnNames,
					"KFZIDLink IN (" + missingLinks + ")",
					"RowNumber ASC");
		}

		// Build HTML code
		String html = "";
		if (hasRecall)
		{
			// Create header
			html += WebtrekkHelper.buildHeaderRow("Bekannte Rückrufe");

			// Formatted recall entries per object id link
			HashMap<String, List<String>> recallInfosParsed = new HashMap<String, List<String>>();
			
			// Format the recall entries of each object
			for (int i = 0; i < recallInfos.size(); ++i)
				if (!recallInfosParsed.containsKey(objectIdLinkList[i]))
				{
					// A repeated link is formatted only once because of the containsKey check, and
					// all its positions later read the same list. A vehicle with a null entry gets
					// no map entry.
					List<String> formattedRecallInfos = new LinkedList<String>();
					if (recallInfos.get(i) != null)
					{
						for (int j = 0; j < recallInfos.get(i).size(); ++j)
						{
							String s = "";
							
							HashMap<String, String> recallInfoMap = recallInfos.get(i).get(j);
							// A null row still adds an empty string, so positions stay aligned
							// with the source list.
							if (recallInfoMap != null)
							{
								String recallInfoForCompleteResult = "";
								
								// Missing or blank fields display as "k.A.".
								String sYear = valueOrNotAvailable(recallInfoMap.get("Jahr"));
								String sMonth = valueOrNotAvailable(recallInfoMap.get("Monat"));
								String sVariants = valueOrNotAvailable(recallInfoMap.get("Variante"));
								String sBuildTime = valueOrNotAvailable(recallInfoMap.get("Bauzeitraum"));
								String sCause = valueOrNotAvailable(recallInfoMap.get("Anlass"));
								
								recallInfoForCompleteResult += "<P class=\"recallentry\"><span id=\"recallentry-stand\">Stand " + sMonth + "/" + sYear + ":</span>"
										+ "Varianten: <B>" + sVariants + "</B><BR />"
										+ "Bauzeitraum: <B>" + sBuildTime + "</B><BR />"
										+ "Grund:<BR /><span class=\"hyphenate\" style=\"text-align:justify;\">" + sCause + "</span></P>";
								
								s = recallInfoForCompleteResult;
							}
							formattedRecallInfos.add(s);
						}
						recallInfosParsed.put(objectIdLinkList[i], formattedRecallInfos);
					}
				}
			
			// Calculate row count
			int maxRowCount = 0;
			// The number of output rows is the longest recall list, e.g. vehicles with 3 and 1
			// recalls give three rows.
			for (Map.Entry<String, List<String>> yearArray : recallInfosParsed.entrySet())
				if (yearArray.getValue().size() > maxRowCount)
					maxRowCount = yearArray.getValue().size();
			
			// Add all rows
			for (int j = 0; j < maxRowCount; ++j) {
				String[] sRowCells = new String[objectIdLinkList.length];
				for (int i = 0; i < objectIdLinkList.length; ++i) {
					List<String> recallInfosParsedSingleCar = recallInfosParsed.get(objectIdLinkList[i]);
	
					// A vehicle with fewer recalls than the current row leaves its cell null. A
					// vehicle without a map entry shows the no-data text in the first row and
					// blank cells after it.
					if (recallInfosParsedSingleCar != null) {
						if (recallInfosParsedSingleCar.size() > j)
							sRowCells[i] = recallInfosParsedSingleCar.get(j);
					} else {
						// No data was found
						if (j == 0)
							sRowCells[i] = "Keine Daten verfügbar.";
						else
							sRowCells[i] = "";
					}
				}

				// Portrait passes only the first vehicle's cell.
				html += (isPortrait ? WebtrekkHelper.buildRow("", new String[] { sRowCells[0] }, isPortrait) :
					WebtrekkHelper.buildRow("", sRowCells, isPortrait));
			}
		}
		else
			html += WebtrekkHelper.buildNotificationRow("Keine Rückrufe bekannt.", 1);
		return html;
	}
	
	public final String valueOrNotAvailable(String s)
	{
		// Whitespace-only strings count as missing; other values come back unchanged and
		// untrimmed.
		if (s == null || s.trim().equalsIgnoreCase(""))
			return "k.A.";
		return s;
	}

}
