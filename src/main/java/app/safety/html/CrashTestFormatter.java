/*
 * Builds an HTML fragment comparing crash-test results for one to four vehicles identified by link
 * ids. Results come first from the pricing service's cache under "CrashTest", and links left as
 * null entries are fetched in one query against tbl_crashtest and cached. The fragment has one row
 * per Module_CrashTest.resultKeys entry, labelled from the parallel resultLabels array. The
 * total-stars row is drawn as a star list, and portrait mostly shows only the first vehicle's
 * column.
 */
package app.safety.html;

import app.tracking.WebtrekkHelper;

import app.vehicle.pricing.service.PricingService;

import de.renmeno.android.shared_modules.crash_test.Module_CrashTest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import marker.Marker;

public class CrashTestFormatter implements Marker {

	public String formatCrashTests(PricingService service, boolean isPortrait, String[] objectIdLinkList, int[] starCounts) {
		// Returns null unless starCounts and the link list are both present, equally long and hold
		// one to four entries.
		if (starCounts == null || objectIdLinkList == null || starCounts.length != objectIdLinkList.length)
			return null;
		else if (objectIdLinkList.length < 1 || objectIdLinkList.length > 4)
			return null;

		// Get data from cache
		List<List<HashMap<String, String>>> crashTestInfos = new ArrayList<List<HashMap<String, String>>>();
		boolean hasCrashTest = service.fillFromCache(
				crashTestInfos, objectIdLinkList.length, objectIdLinkList, "CrashTest");

		// Collect links that are not cached (single quotes escaped for the query)
		String missingLinks = "";
		for (int i = 0; i < objectIdLinkList.length; ++i)
			if (crashTestInfos.get(i) == null)
				missingLinks += "'" + String.valueOf(objectIdLinkList[i]).replace("'", "''") + "',";

		// Load the data that is not cached
		if (!missingLinks.equalsIgnoreCase(""))
		{
			// Drops the trailing comma, e.g. links A and B'C end up as 'A','B''C'.
			missingLinks = missingLinks.substring(0, missingLinks.length() - 1);
			// OR-ing keeps the flag true if either the cache or the fetch supplied data.
			hasCrashTest |= service.fetchAndCache(
				crashTestInfos,
				"CrashTest",
				"KFZIDLink",
				objectIdLinkList,
				"tbl_crashtest",
				false,
				Module_CrashTest.columnNames,
				"KFZIDLink IN (" + missingLinks + ")",
				"RowNumber ASC");
		}

		// Build HTML code
		String html = "";
		if (hasCrashTest)
		{

			if (isPortrait)
				html += WebtrekkHelper.buildHeaderRow("Crashtest");

			for (int i = 0; i < Module_CrashTest.resultKeys.length; ++i)
			{
				String sTitle = Module_CrashTest.resultLabels[i];
				// Only a row labelled "fazit" in portrait is flagged as the last element for
				// buildRow.
				boolean bIsLastElement = sTitle.equalsIgnoreCase("fazit");
				if (bIsLastElement && isPortrait)
					bIsLastElement = true;
				else
					bIsLastElement = false;


				String sCurrentLine[] = new String[crashTestInfos.size()];

				for (int j = 0; j < crashTestInfos.size(); ++j)
				{
					// A vehicle without rows gets the no-crash-test text in result row 1 only, so
					// the message shows once per column. Only the first row of each vehicle's list
					// is read.
					if (crashTestInfos.get(j) == null || crashTestInfos.get(j).size() <= 0)
					{
						if (i == 1)
							sCurrentLine[j] = "Kein Crashtest vorhanden";
						else
							sCurrentLine[j] = "";
						continue;
					}
					HashMap<String, String> kfzIdMap = crashTestInfos.get(j).get(0);


					sCurrentLine[j] = kfzIdMap.get(Module_CrashTest.resultKeys[i]);
					if (sCurrentLine[j] == null || sCurrentLine[j].length() == 0)
						sCurrentLine[j] = "-";
				}

				if (Module_CrashTest.resultKeys[i].equalsIgnoreCase("Sterne_gesamt"))
				{
					Integer[] starsCount = new Integer[sCurrentLine.length];

					for (int j = 0; j < sCurrentLine.length; ++j)
					{
						try {
							// A non-numeric cell, such as "-" or the no-data text, counts as zero
							// stars and yields an empty star list.
							starsCount[j] = Integer.parseInt(sCurrentLine[j]);
						} catch (NumberFormatException e) {
							starsCount[j] = 0;
						}
					}

					String sStars[] = new String[starsCount.length];
					for (int j = 0; j < starsCount.length; ++j)
					{
						sStars[j] = "";
						int count = starsCount[j];
						// One list item per star, e.g. "3" produces three li elements inside
						// ul.starlist; this row passes every vehicle's cell, even in portrait.
						for (int k = 0; k < count; ++k)
						{
                            String additionalClass = "";
							if (k < count)
                                additionalClass += "visible";
                            else
                                additionalClass += "hidden";

                            additionalClass += " " + (isPortrait ? "portrait" : "landscape");

							// Build element
							sStars[j] += String.format(Locale.GERMANY, "<li class=\"%s %s\"></li>", "crash", additionalClass);
						}

						// Wrap built element
						sStars[j] = String.format(Locale.GERMANY, "<ul class=\"starlist\">%s</ul>", sStars[j]);
					}
					html += WebtrekkHelper.buildRow(sTitle, sStars, isPortrait);
				}
				else
				{
					if (isPortrait)
						html += WebtrekkHelper.buildRow(Module_CrashTest.resultLabels[i], new String[] {sCurrentLine[0]}, isPortrait, bIsLastElement);
					else
						html += WebtrekkHelper.buildRow(Module_CrashTest.resultLabels[i], sCurrentLine, isPortrait, bIsLastElement);
				}
			}
		}
		else
			html += WebtrekkHelper.buildNotificationRow("Keine Crashtests vorhanden.", 1);
		return html;
	}
}
