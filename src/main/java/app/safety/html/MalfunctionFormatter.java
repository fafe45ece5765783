/*
 * Builds an HTML fragment of breakdown and defect statistics for one to four vehicles identified
 * by link ids. Data comes from the pricing service's cache under "MalfunctionData", and links with
 * null entries are fetched from tbl_malfunction and cached. Year labels derived from the first
 * vehicle with data are written into the shared static Module_Malfunction.values array, which both
 * layouts read. Landscape gives one row per symptom key with a column per vehicle, and portrait
 * gives an eight-year grid plus the defect list for the first vehicle only.
 */
package app.safety.html;

import app.tracking.WebtrekkHelper;

import android.content.Context;
import android.text.Html;

import app.resources.StringIds;

import app.vehicle.pricing.service.PricingService;

import de.renmeno.android.shared_modules.malfunction.Module_Malfunction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import marker.Marker;

public class MalfunctionFormatter implements Marker {

	/**
	 * Within this class the context is only read to look up the statistics description in the
	 * portrait layout.
	 */
	public MalfunctionFormatter(Context context)
	{
		this.context = context;
	}
	
	public String formatMalfunctions(PricingService service, boolean isPortrait, String[] objectIdLinkList) {
		// Returns null for a missing list or one outside one to four links; the landscape markup
		// has exactly four vehicle columns.
		if (objectIdLinkList == null || objectIdLinkList.length < 1 || objectIdLinkList.length > 4)
			return null;



		// Get data from cache
		List<List<HashMap<String, String>>> malfunctionInfos = new ArrayList<List<HashMap<String, String>>>();
		boolean hasMalfunction = service.fillFromCache(
				malfunctionInfos, objectIdLinkList.length, objectIdLinkList, "MalfunctionData");

		// Collect links that are not cached (single quotes escaped for the query)
		String missingLinks = "";
		for (int i = 0; i < objectIdLinkList.length; ++i)
			if (malfunctionInfos.get(i) == null)
				missingLinks += "'" + String.valueOf(objectIdLinkList[i]).replace("'", "''") + "',";

		// Load the data that is not cached
		if (!missingLinks.equalsIgnoreCase(""))
		{
			// Query
			missingLinks = missingLinks.substring(0, missingLinks.length() - 1);
			// OR-ing keeps the flag true when either the cache or the fetch found data.
			hasMalfunction |= service.fetchAndCache(
					malfunctionInfos,
					"MalfunctionData",
					"KFZIDLink",
					objectIdLinkList,
					"tbl_malfunction",
					false,
					Module_Malfunction.columnNames,
					"KFZIDLink IN (" + missingLinks + ")",
					null);
		}
		
		/*
		 * Build html code (different for portrait/landscape).
		 */
		
		// Error case: Has no elements
		if (!hasMalfunction) {
			return ("" + WebtrekkHelper.buildNotificationRow("Keine Pannen/Mängel-Information vorhanden.", 1));
		}
		
		// Year of the first object that has data
		int recentYear = -1;
		try {
			// Takes "Jahr" from the first row of the first vehicle that has rows; a missing or
			// non-numeric year is caught and logged, and recentYear stays -1.
			for (int i = 0; i < malfunctionInfos.size(); ++i)
				if (malfunctionInfos.get(i) != null && malfunctionInfos.get(i).size() >= 1) {
					recentYear = Integer.parseInt(malfunctionInfos.get(i).get(0).get("Jahr"));
					break;
				}
		} catch (ClassCastException e) {
			e.printStackTrace();
		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
		
		// Initialise array for years if necessary
		if (Module_Malfunction.values == null) {
			// Allocated once with one slot per symptom key and reused across calls, so each call
			// overwrites the previous labels.
			Module_Malfunction.values = new String[Module_Malfunction.symptomKeys.length];
		}
		
		// Fill year array
		for (int i = 0; i < Module_Malfunction.values.length; ++i) {
			// Only the first eight slots get year labels, counting down from two before
			// recentYear: for a year Y, slot 0 gets Y-2 and slot 7 gets Y-9.
			if (i < 8) {
				Module_Malfunction.values[i] = "" + (recentYear - 2 - i);
			} else {
				Module_Malfunction.values[i] = "";
			}
		}
		
		// Landscape: one row per value with one column per object
		if (!isPortrait) {
			String html = "";
			int nCurrentTab = 0;
			String sSecondColumnValue = "";
			
			String[] sFirstColumnValue = null;
			Integer[] iSecondColumnValue = null;
			String[] sStateValues = null;
			
			for (int i = 0; i < Module_Malfunction.symptomKeys.length; ++i)
			{
				// Every key except "Mangel" is a numeric score with a state text per vehicle.
				// "Mangel" yields a defect description per vehicle, so the arrays the current row
				// kind does not use are set to null.
				if (!Module_Malfunction.symptomKeys[i].equals("Mangel"))
				{
					sFirstColumnValue = null;
					iSecondColumnValue = new Integer[objectIdLinkList.length];
					sStateValues = new String[objectIdLinkList.length];
					sSecondColumnValue = Module_Malfunction.values[i];
				}
				else
				{
					iSecondColumnValue = null;
					sStateValues = null;
					sSecondColumnValue = "";
					sFirstColumnValue = new String[objectIdLinkList.length];
				}
				
				for (int j = 0; j < objectIdLinkList.length; ++j)
				{					
					// Get data map for object
					HashMap<String, String> dataMap = null;
					if (malfunctionInfos.get(j) != null && malfunctionInfos.get(j).size() > 0) {
						dataMap = malfunctionInfos.get(j).get(0);
					}
					
					// No data available
					if (dataMap == null || dataMap.size() < 1) {
						// Vehicles without data get a zero score and "k.A.", or the no-defects
						// text, depending on which arrays exist for this row.
						if (sFirstColumnValue != null)
							sFirstColumnValue[j] = "Keine bekannten Mängel";
						if (sStateValues != null && sStateValues.length > j)
							sStateValues[j] = "k.A.";
						if (iSecondColumnValue != null && iSecondColumnValue.length > j)
							iSecondColumnValue[j] = 0;
						continue;
					}
					
					Object data = dataMap.get(Module_Malfunction.symptomKeys[i]);
					
					if (!Module_Malfunction.symptomKeys[i].equals("Mangel"))
					{
						try {
							try {
								// The score feeds the markBg class below; non-numeric values count
								// as zero.
								iSecondColumnValue[j] = Integer.parseInt(dataMap.get(Module_Malfunction.symptomKeys[i]));
							} catch (NumberFormatException e) {
								iSecondColumnValue[j] = 0;
							}
							// The cell text comes from dateKeys at the same index, with "k.A." for
							// missing or empty values.
							sStateValues[j] = dataMap.get(Module_Malfunction.dateKeys[i]);
							if (sStateValues[j] == null || sStateValues[j].length() == 0)
								sStateValues[j] = "k.A.";
						} catch (ClassCastException e) {
							e.printStackTrace();
						}
					}
					else
					{
						sFirstColumnValue[j] = describeDefects((String) data);
					}
				}
				
				// Add title
				int nTabCount = Module_Malfunction.tabIds.length;
				// tabIds holds the symptom index at which each section starts. Only the next
				// unused tab is compared, and the per-1,000 note goes just before the second
				// header.
				if (nCurrentTab < nTabCount && Module_Malfunction.tabIds[nCurrentTab] == i)
				{
					if (nCurrentTab == 1)
						html += WebtrekkHelper.buildNotificationRow("Anzahl Pannen pro 1.000 Zulassungen.", 5);
					// Header
					html += WebtrekkHelper.buildHeaderRow(Module_Malfunction.tabTitles[nCurrentTab]);
					++nCurrentTab;
				}
				
				if (!Module_Malfunction.symptomKeys[i].equals("Mangel"))
				{
					String additionalClasses[] = new String[4];
					for (int j = 0; j < additionalClasses.length; ++j)
					{
						// Each cell class is "row", plus "hidden" for a column with no vehicle or
						// state text, plus markBg with the score clamped to at least 0, e.g. score
						// 3 gives "row markBg3 ".
						String sAdditionalClass = j >= sStateValues.length || sStateValues[j] == null || sStateValues[j] == "" ? "hidden " : "";
						sAdditionalClass += "markBg" + Math.max(0, WebtrekkHelper.getElementOrDefault(iSecondColumnValue, j, 0)) + " ";

						additionalClasses[j] = (sAdditionalClass.length() > 0 ? "row " + sAdditionalClass : "row ");
					}

					// Columns past the number of vehicles are read through getElementOrDefault
					// with an empty default.
					html += String.format(
							Locale.GERMANY,
							"<div class=\"malfunction row\"><ul class=\"row\"><li class=\"rowcell label\">%s</li><li class=\"%s\">%s</li><li class=\"%s\">%s</li><li class=\"%s\">%s</li><li class=\"%s\">%s</li></ul></div>",
							sSecondColumnValue,
							WebtrekkHelper.getElementOrDefault(additionalClasses, 0, ""),
							WebtrekkHelper.getElementOrDefault(sStateValues, 0, ""),
							WebtrekkHelper.getElementOrDefault(additionalClasses, 1, ""),
							WebtrekkHelper.getElementOrDefault(sStateValues, 1, ""),
							WebtrekkHelper.getElementOrDefault(additionalClasses, 2, ""),
							WebtrekkHelper.getElementOrDefault(sStateValues, 2, ""),
							WebtrekkHelper.getElementOrDefault(additionalClasses, 3, ""),
							WebtrekkHelper.getElementOrDefault(sStateValues, 3, "")
					);
				}
				else
				{
					html += WebtrekkHelper.buildRow(sSecondColumnValue, sFirstColumnValue, isPortrait);
				}
			}
			return html;
		}
		
		// Portrait: year table of the first object
		if (malfunctionInfos.get(0) == null || malfunctionInfos.get(0).size() < 1) {
			return ("" + WebtrekkHelper.buildNotificationRow("Keine Pannen/Mängel-Informationen vorhanden.", 1));
		}
		
		HashMap<String, String> dataMap = malfunctionInfos.get(0).get(0);		
		
		// Build html
		String html = WebtrekkHelper.buildHeaderRow(Module_Malfunction.tabTitles[0]);

		// The grid covers the first eight symptom keys, each paired with the year label at the
		// same index; the literal text "null" also counts as missing.
		String[] yearArray = new String[8], values = new String[8];
		int[] stateArray = new int[8];
		for (int i = 0; i < stateArray.length; ++i)
		{
			yearArray[i] = Module_Malfunction.values[i];
			try {
				stateArray[i] = Integer.parseInt(dataMap.get(Module_Malfunction.symptomKeys[i]));
			} catch (NumberFormatException e) {
				stateArray[i] = 0;
			}
			values[i] = dataMap.get(Module_Malfunction.dateKeys[i]);
			if (values[i] == null || values[i].isEmpty() || values[i].equals("null"))
				values[i] = "k.A.";
		}
		
		String additionalClasses[] = new String[yearArray.length];
		for (int i = 0; i < additionalClasses.length; ++i)
		{
			String sAdditionalClass = (i >= values.length || values[i] == null || values[i] == "" ? "hidden " : "");
			sAdditionalClass += "markBg" + Math.max(0, stateArray[i]) + " ";

			additionalClasses[i] = (sAdditionalClass.length() > 0 ? "row " + sAdditionalClass : "row ");
		}
		
		html += String.format(
			Locale.GERMANY,
			"<tr><td colspan=\"2\"><table cellpadding=\"0\" cellspacing=\"0\" border=\"0\" class=\"malfunctiongrid\"><tr><td class=\"malfunctionheadercell\">%s</td><td class=\"malfunctionheadercell\">%s</td><td class=\"malfunctionheadercell\">%s</td><td class=\"malfunctionheadercell\">%s</td><td class=\"malfunctionheadercell\">%s</td><td class=\"malfunctionheadercell\">%s</td><td class=\"malfunctionheadercell\">%s</td><td class=\"malfunctionheadercell\">%s</td></tr><tr><td class=\"%s\">%s</td><td class=\"%s\">%s</td><td class=\"%s\">%s</td><td class=\"%s\">%s</td><td class=\"%s\">%s</td><td class=\"%s\">%s</td><td class=\"%s\">%s</td><td class=\"%s\">%s</td></tr></table></td></tr>",
			yearArray[0],
			yearArray[1],
			yearArray[2],
			yearArray[3],
			yearArray[4],
			yearArray[5],
			yearArray[6],
			yearArray[7],
			additionalClasses[0], values[0],
			additionalClasses[1], values[1],
			additionalClasses[2], values[2],
			additionalClasses[3], values[3],
			additionalClasses[4], values[4],
			additionalClasses[5], values[5],
			additionalClasses[6], values[6],
			additionalClasses[7], values[7]
		);
			
		html += WebtrekkHelper.buildNotificationRow(context.getResources().getString(StringIds.module__main_menu__malfunction_statistics_description), 2);
		
		// Print table header
		html += WebtrekkHelper.buildHeaderRow(Module_Malfunction.tabTitles[1]);
		
		// The defect section is one cell built from the first vehicle's "Mangel" text.
		html += WebtrekkHelper.buildRow("", new String[] { describeDefects(dataMap.get("Mangel")) }, isPortrait);
		
		return html;
	}
	
	public String describeDefects(String defects)
	{
		if (defects == null)
		{
			return "Keine Mängel bekannt.";
		}
		
		// Each '#'-separated part becomes a bullet line ended by a newline, with <br /> removed
		// before Html.fromHtml turns the entity into text; e.g. "A#B" gives two lines.
		String[] sDefectsArray = defects.split("#");
		defects = "";
		for (String s : sDefectsArray)
			defects += Html.fromHtml("&#8226; " + s.replace("<br />", "")) + "\n";
		return defects;
	}
	
	public Context context;
	
}
