/*
 * Resolves numbered vehicle-data requests, ids 0 to 7, either from local SQLite tables or through
 * network request objects, and writes network results back into those tables. createLoader tries a
 * table first when hasFlagT holds for the source and the table has rows for the given key, using
 * buildCreatedAfterTodayFilter in the row check for every id but 0. When nothing was read and
 * hasFlagR holds, it builds a request, stores a StatusRecord for it in the inherited entries map
 * and executes it. onResultReceived is the matching callback: by record.id it replaces the cached
 * rows and then passes the data to the record's listener. replaceTableRows and equalsClause carry
 * the shared table-writing and filter-building work.
 */
package app.vehicledata.query;

import android.database.DatabaseUtils;

import de.renmeno.android.gfpi.ADACAutodatenbankApplication;

import app.core.MainApplication;
import app.data.database.DatabaseHelper;
import app.financing.request.AutoTestRequest;
import app.financing.request.BaseRequest;
import app.financing.request.CrashTestRequest;
import app.financing.request.EcoTestRequest;
import app.financing.request.MalfunctionRequest;
import app.financing.request.RecallRequest;
import app.financing.request.VehicleDataRequest;
import app.resources.RequestRegistry;
import status.Availability;
import status.SourceFlags;
import status.StatusListener;
import status.StatusRecord;
import app.vehicle.DisplayDataRequest;
import app.vehicle.PriceOverviewRequest;

import java.util.HashMap;
import java.util.List;

public class VehicleDataDbHandler extends RequestRegistry {

	public VehicleDataDbHandler(MainApplication application) {
		super(application);
	}

	/**
	 * Returns Availability.Unknown on every path, since availability is never reassigned; the
	 * outcome reaches the caller only through the listener. Rows read from a table go to onStatus
	 * at once. A built request is executed and answered later through onResultReceived. When
	 * neither happens, onProgress is called with a fixed code.
	 */
	public Availability createLoader(final SourceFlags source, final StatusListener listener, final Integer id, final Object... parameters) {

		Availability availability = Availability.Unknown;
		Object result = null; 
		
		// The key joins the source's string form, the listener's hashCode and identity hash, and
		// the id, so the same id asked for by two listeners yields two keys; for example X, 12, 34
		// and id 3 give X_12_34_3. Each built request receives this key.
		final String keyString = source.toString() + "_" + listener.hashCode() + "_" + System.identityHashCode(listener) + "_" + id;

		switch (id) {

		case 0:

			// Id 0 treats the assignment table as present once any row names the MARKE column, and
			// then reads all of it with no date filter.
			if (hasFlagT(source))
			{
				DatabaseHelper dbHelper = application.getDatabase();
				dbHelper.getDatabase();

				long rows = DatabaseUtils.queryNumEntries(dbHelper.getDatabase(), "tbl_vehicledata_assignment", "Spaltenname='MARKE'", null);
				
				if (rows > 0) {
					result = application.getDatabase().queryRows("tbl_vehicledata_assignment", true,
							new String[] { "Zuordnung", "Anzeigename", "Spaltenname", "SortNr" }, null, null, null, null, null, null);
				}
			}

			if (result == null && hasFlagR(source))
				result = new VehicleDataRequest(application, this, keyString, parameters);

			break;

		case 1:

			// parameters[0] must be a String, and its text before the first semicolon is the
			// vehicle id. So 123;abc gives 123, while ;abc gives an empty id, which skips the
			// table and goes straight to the network.
			String singleParamId = ((String)parameters[0]).split(";")[0];
			boolean recordExists = (singleParamId == null) ? false : (!singleParamId.isEmpty());
			
			if (hasFlagT(source))
			{
				if (recordExists) {
					DatabaseHelper dbHelper = application.getDatabase();
					String selection = equalsClause("idmadaten", singleParamId) + " AND " + buildCreatedAfterTodayFilter();
					dbHelper.getDatabase();

					long rows = DatabaseUtils.queryNumEntries(dbHelper.getDatabase(), "tbl_vehicledata", selection, null);
					
					// The first check only tells whether an id was given; here it is narrowed to
					// whether a row for that id passes the date filter.
					recordExists = rows > 0;
				}

				if (recordExists) {
					DatabaseHelper dbHelper = application.getDatabase();
					if (singleParamId != null && singleParamId.isEmpty() == false) {
						String selection = equalsClause("idmadaten", singleParamId) + " AND " + buildCreatedAfterTodayFilter();
						result = dbHelper.queryRows("tbl_vehicledata", false, new String[] { "*" }, selection, null, null, null, null, null);
					}
				}
			}

			if (result == null && hasFlagR(source)) {
				// Before the network request is built, any cache entry for this id under
				// VehicleData is dropped from the pricing service.
				ADACAutodatenbankApplication.instance2.getPricingService().removeFromCache(singleParamId, "VehicleData");
				result = new DisplayDataRequest(this.application, this, keyString, parameters);
			}

			break;

		case 2:

			// dataExists is declared here but shares the switch block's scope, so ids 3 to 7 reuse
			// it and reset it themselves.
			boolean dataExists = false;
			
			if (hasFlagT(source))
			{
				if (parameters != null && parameters.length > 0) {
					DatabaseHelper dbHelper = application.getDatabase();
					String selection = equalsClause("idmadaten", parameters[0]) + " AND " + buildCreatedAfterTodayFilter();
					dbHelper.getDatabase();
					
					long rows = DatabaseUtils.queryNumEntries(dbHelper.getDatabase(), "tbl_priceinbuildrange", selection, null);
					
					dataExists = rows > 0;
				}

				if (dataExists) {
					DatabaseHelper dbHelper = application.getDatabase();
					// Rows are read by id alone; the date filter only decides whether this branch
					// runs.
					if (parameters != null && parameters.length > 0)
						result = dbHelper.queryRows("tbl_priceinbuildrange", false, new String[] { "*" },
								equalsClause("idmadaten", parameters[0]), null, null, null, null, null);
					// Leaving the switch here skips the cache removal and the network request
					// below, so cached rows are answered directly.
					break;
				}
			}

			// Reached whenever no table rows were read, even without hasFlagR, and needs a
			// non-null parameters[0]; with null or empty parameters this line throws.
			ADACAutodatenbankApplication.instance2.getPricingService().removeFromCache(parameters[0].toString(), "ExpenseData");
			if (hasFlagR(source))
				result = new PriceOverviewRequest(this.application, this, keyString, parameters);

			break;

		case 3:

			dataExists = false;

			if (hasFlagT(source))
			{
				if (parameters != null && parameters.length > 0) {
					DatabaseHelper dbHelper = application.getDatabase();
					// Ids 3 to 7 key their tables by KFZIDLink instead of idmadaten. Only id 3
					// applies the date filter to both the count and the read.
					String selection = equalsClause("KFZIDLink", parameters[0]) + " AND " + buildCreatedAfterTodayFilter();
					dbHelper.getDatabase();
					
					long rows = DatabaseUtils.queryNumEntries(dbHelper.getDatabase(), "tbl_autotest", selection, null);
					
					dataExists = rows > 0;
				}

				if (dataExists) {
					DatabaseHelper dbHelper = application.getDatabase();
					if (parameters != null && parameters.length > 0) {
						String selection = equalsClause("KFZIDLink", parameters[0]) + " AND " + buildCreatedAfterTodayFilter();
						result = dbHelper.queryRows("tbl_autotest", false, new String[] { "*" }, selection, null, null, null, null, null);
					}
					break;
				}
			}

			// Each id clears its own cache name here: VehicleTest for 3, then EcoTest, CrashTest,
			// MalfunctionData and RecallData for 4 to 7.
			ADACAutodatenbankApplication.instance2.getPricingService().removeFromCache(parameters[0].toString(), "VehicleTest");
			if (hasFlagR(source))
				result = new AutoTestRequest(this.application, this, keyString, parameters);

			break;

		case 4:

			dataExists = false;

			if (hasFlagT(source))
			{
				if (parameters != null && parameters.length > 0) {
					DatabaseHelper dbHelper = application.getDatabase();
					String selection = equalsClause("KFZIDLink", parameters[0]) + " AND " + buildCreatedAfterTodayFilter();
					dbHelper.getDatabase();
					
					long rows = DatabaseUtils.queryNumEntries(dbHelper.getDatabase(), "tbl_ecotest", selection, null);
					
					dataExists = rows > 0;
				}

				if (dataExists) {
					DatabaseHelper dbHelper = application.getDatabase();
					if (parameters != null && parameters.length > 0)
						result = dbHelper.queryRows("tbl_ecotest", false, new String[] { "*" }, equalsClause("KFZIDLink", parameters[0]), null, null, null,
								null, null);
					break;
				}
			}

			ADACAutodatenbankApplication.instance2.getPricingService().removeFromCache(parameters[0].toString(), "EcoTest");
			if (hasFlagR(source))
				result = new EcoTestRequest(this.application, this, keyString, parameters);

			break;

		case 5:

			dataExists = false;

			if (hasFlagT(source))
			{
				if (parameters != null && parameters.length > 0) {
					DatabaseHelper dbHelper = application.getDatabase();
					String selection = equalsClause("KFZIDLink", parameters[0]) + " AND " + buildCreatedAfterTodayFilter();
					dbHelper.getDatabase();
					
					long rows = DatabaseUtils.queryNumEntries(dbHelper.getDatabase(), "tbl_crashtest", selection, null);
					
					dataExists = rows > 0;
				}

				if (dataExists) {
					DatabaseHelper dbHelper = application.getDatabase();
					if (parameters != null && parameters.length > 0)
						result = dbHelper.queryRows("tbl_crashtest", false, new String[] { "*" }, equalsClause("KFZIDLink", parameters[0]), null, null, null,
								null, null);
					break;
				}
			}

			ADACAutodatenbankApplication.instance2.getPricingService().removeFromCache(parameters[0].toString(), "CrashTest");
			if (hasFlagR(source))
				result = new CrashTestRequest(this.application, this, keyString, parameters);

			break;

		case 6:

			dataExists = false;

			if (hasFlagT(source))
			{
				if (parameters != null && parameters.length > 0) {
					DatabaseHelper dbHelper = application.getDatabase();
					String selection = equalsClause("KFZIDLink", parameters[0]) + " AND " + buildCreatedAfterTodayFilter();
					dbHelper.getDatabase();
					
					long rows = DatabaseUtils.queryNumEntries(dbHelper.getDatabase(), "tbl_malfunction", selection, null);
					
					dataExists = rows > 0;
				}

				if (dataExists) {
					DatabaseHelper dbHelper = application.getDatabase();
					if (parameters != null && parameters.length > 0)
						result = dbHelper.queryRows("tbl_malfunction", false, new String[] { "*" }, equalsClause("KFZIDLink", parameters[0]), null,
								null, null, null, null);
					break;
				}
			}

			ADACAutodatenbankApplication.instance2.getPricingService().removeFromCache(parameters[0].toString(), "MalfunctionData");
			if (hasFlagR(source))
				result = new MalfunctionRequest(this.application, this, keyString, parameters);

			break;

		case 7:

			dataExists = false;

			if (hasFlagT(source))
			{
				if (parameters != null && parameters.length > 0) {
					DatabaseHelper dbHelper = application.getDatabase();
					String selection = equalsClause("KFZIDLink", parameters[0]) + " AND " + buildCreatedAfterTodayFilter();
					dbHelper.getDatabase();
					
					long rows = DatabaseUtils.queryNumEntries(dbHelper.getDatabase(), "tbl_recall", selection, null);
					
					dataExists = rows > 0;
				}

				if (dataExists) {
					DatabaseHelper dbHelper = application.getDatabase();
					if (parameters != null && parameters.length > 0)
						result = dbHelper.queryRows("tbl_recall", false, new String[] { "*" }, equalsClause("KFZIDLink", parameters[0]), null, null,
								null, null, null);
					break;
				}
			}

			ADACAutodatenbankApplication.instance2.getPricingService().removeFromCache(parameters[0].toString(), "RecallData");
			if (hasFlagR(source))
				result = new RecallRequest(this.application, this, keyString, parameters);

			break;

		}

		// did we have a source to go to?
		if (result == null)
			listener.onProgress(id, 536870912);
		else {

			// A request is registered in entries, which is created on first use, under the
			// request's own key, and only then executed. Anything else is rows read from a table,
			// which go to onStatus with the original parameters.
			if (result instanceof BaseRequest) {
				BaseRequest request = (BaseRequest) result;

				StatusRecord record = new StatusRecord(keyString, id, source, listener, request);
				if (entries == null)
					entries = new HashMap<String, StatusRecord>();

				entries.put(request.getKey(), record);
				request.execute();
			} else {
				listener.onStatus(id, result, parameters);
			}

		}

		return availability;
	}

	/**
	 * Handles a finished request from createLoader: super.onResultReceived runs first, then the
	 * record's id picks the table to refresh. Returns whether the table write succeeded, which
	 * stays false when no write happened. Id 1 never records its insert result, so it always
	 * returns false.
	 */
	@Override
	public boolean onResultReceived(final String key, final StatusRecord record, final Object data) {

		super.onResultReceived(key, record, data);
		
		DatabaseHelper dbHelper = null;
		boolean success = false;
		
		switch (record.id) {

		// vehicle data assignment table
		case 0:
		{
			if (hasFlagT(record.availability))
			{
				dbHelper = application.getDatabase();

				// The four inner values are reordered to fit the insert column list: an inner list
				// A, B, C, D is stored as Spaltenname C, Anzeigename B, Zuordnung A, SortNr D.
				String[][] rows = new String[((List<List<String>>)data).size()][4];

				for(int i = 0; i < ((List<List<String>>)data).size(); i++) {
					rows[i] = new String[] { ( ( (List<List<String>>)data ).get(i) ).get(2),
							( ( (List<List<String>>)data ).get(i) ).get(1), ( ( (List<List<String>>)data ).get(i) ).get(0),
							( ( (List<List<String>>)data ).get(i) ).get(3)};
				}
				
				// All old rows are deleted before the insert, so the table holds only the latest
				// list; an empty list leaves it empty.
				dbHelper.deleteRows("tbl_vehicledata_assignment", "1=1", null);
				success = dbHelper.insertRows("tbl_vehicledata_assignment", new String[] { "Spaltenname", "Anzeigename", "Zuordnung", "SortNr" }, rows);
			}
			
			// The listener is told whether or not the write succeeded, but only when isAtLeastGs
			// holds and a listener is set.
			if (isAtLeastGs(record.availability) && record.listener != null)
				record.listener.onStatus(record.id, data, record.source.params);
		}
			break;

		// vehicle data
		case 1:
			
			hasFlagS(record.availability);

			// An empty string or an empty list as data means no rows, and nothing is written.
			if (hasFlagT(record.availability) && data instanceof List && !((List) data).isEmpty())
			{
				dbHelper = application.getDatabase();

				// Only the first map of the list is stored, as a single row keyed by its idmadaten
				// value.
				final HashMap<String, String> rawEntry = ((List<HashMap<String, String>>) data).get(0);
				final String fields[] = new String[rawEntry.size()];
				rawEntry.keySet().toArray(fields);
				final String[][] entry = new String[1][rawEntry.size()];

				for (int x = 0; x < rawEntry.size(); x++) {
					fields[x] = "`" + fields[x] + "`";
					// Values are looked up in the key set's iteration order, the same order that
					// filled fields, so each value lands under its own column. Keys are wrapped in
					// backquotes for the SQL column list.
					entry[0][x] = rawEntry.get(rawEntry.keySet().toArray()[x]);
				}
				
				// Deleting by idmadaten first keeps one row per vehicle; the insert's result is
				// not kept.
				dbHelper.deleteRows("tbl_vehicledata", equalsClause("idmadaten", rawEntry.get("idmadaten")), null);
				dbHelper.insertRows("tbl_vehicledata", fields, entry);
			}
			
			if (record.listener != null)
				if (isAtLeastGs(record.availability))
					record.listener.onStatus(record.id, data, record.source.params);

			break;

			// priceinbuildrange

		case 2:

			hasFlagS(record.availability);

			if (hasFlagT(record.availability))
			{
				boolean hasTrData = false;
				// Data counts as present when it is neither null nor an empty string; any other
				// value must be a List of maps or the cast below fails.
				if (data != null)
					if (!data.equals(""))
						hasTrData = true;

				if (hasTrData)
					success = this.replaceTableRows((List<HashMap<String, String>>) data, data, "tbl_priceinbuildrange", "idmadaten");
			}

			if (record.listener != null)
				if (isAtLeastGs(record.availability))
					record.listener.onStatus(record.id, data, record.source.params);

			break;

			// autotest

		case 3:

			hasFlagS(record.availability);

			if (hasFlagT(record.availability))
			{
				boolean hasTrData = false;
				if (data != null)
					if (!data.equals(""))
						hasTrData = true;

				if (hasTrData)
					success = this.replaceTableRows((List<HashMap<String, String>>) data, data, "tbl_autotest", "KFZIDLink");
			}

			if (record.listener != null)
				if (isAtLeastGs(record.availability))
					record.listener.onStatus(record.id, data, record.source.params);

			break;

			// ecotest

		case 4:

			hasFlagS(record.availability);

			if (hasFlagT(record.availability))
			{
				boolean hasTrData = false;
				if (data != null)
					if (!data.equals(""))
						hasTrData = true;

				if (hasTrData)
					success = this.replaceTableRows((List<HashMap<String, String>>) data, data, "tbl_ecotest", "KFZIDLink");
			}

			if (record.listener != null)
				if (isAtLeastGs(record.availability))
					record.listener.onStatus(record.id, data, record.source.params);

			break;

			// crashtest

		case 5:

			hasFlagS(record.availability);

			if (hasFlagT(record.availability))
			{
				boolean hasTrData = false;
				if (data != null)
					if (!data.equals(""))
						hasTrData = true;

				if (hasTrData)
					success = this.replaceTableRows((List<HashMap<String, String>>) data, data, "tbl_crashtest", "KFZIDLink");
			}

			if (record.listener != null)
				if (isAtLeastGs(record.availability))
					record.listener.onStatus(record.id, data, record.source.params);

			break;

			// malfunction data

		case 6:

			hasFlagS(record.availability);

			if (hasFlagT(record.availability))
			{
				boolean hasTrData = false;
				if (data != null)
					if (!data.equals(""))
						hasTrData = true;

				if (hasTrData)
					success = this.replaceTableRows((List<HashMap<String, String>>) data, data, "tbl_malfunction", "KFZIDLink");
			}

			if (record.listener != null)
				if (isAtLeastGs(record.availability))
					record.listener.onStatus(record.id, data, record.source.params);

			break;

			// recall

		case 7:

			hasFlagS(record.availability);

			if (hasFlagT(record.availability))
			{
				boolean hasTrData = false;
				if (data != null)
					if (!data.equals(""))
						hasTrData = true;

				if (hasTrData)
					success = this.replaceTableRows((List<HashMap<String, String>>) data, data, "tbl_recall", "KFZIDLink");
			}

			if (record.listener != null)
				if (isAtLeastGs(record.availability))
					record.listener.onStatus(record.id, data, record.source.params);

			break;
		}
		
		
		return success;
	}
	
	/**
	 * Writes a list of maps as rows of table, after deleting the rows whose identifierColumn
	 * equals the first map's value. The callers pass the same object as rawEntries and data, and
	 * data is checked only for being an empty string. With nothing to write, returns whether a
	 * database helper exists; otherwise returns the insert result.
	 */
	public final boolean replaceTableRows(final List<HashMap<String, String>> rawEntries, final Object data, final String table, final String identifierColumn) {
		
		DatabaseHelper dbHelper = application.getDatabase();
		boolean success = (dbHelper != null);
		
		if (rawEntries != null)
			if (!data.getClass().equals(String.class) || !((String) data).equalsIgnoreCase(""))
				if (rawEntries.size() > 0) {
					
					// Columns come from the first map's keys, in backquotes. Every later row is
					// read by those same keys, so extra keys in later maps are dropped.
					String fields[] = new String[rawEntries.get(0).size()];
					String[][] entries = new String[rawEntries.size()][fields.length];
					String keys[] = new String[fields.length];

					HashMap<String, String> itemEntry = rawEntries.get(0);
					itemEntry.keySet().toArray(keys);

					for (int i = 0; i < keys.length; i++)
						fields[i] = "`" + keys[i] + "`";
					
					for (int i = 0; i < rawEntries.size(); i++) {
						itemEntry = rawEntries.get(i);
						// The loop also stops at the map's own size, so a later map with fewer
						// entries leaves its trailing cells null. With three keys, a second map of
						// two entries fills only entries[1][0] and entries[1][1].
						for (int j = 0; j < itemEntry.size() && j < keys.length; j++) {
							try {
								String originalItem = itemEntry.get(keys[j]);
								// A missing value is stored as - and each <br /> becomes a line
								// break, so a<br />b is saved as a, a newline, then b.
								entries[i][j] = (originalItem == null) ? "-" : originalItem.replace("<br />", "\n");
							} catch (NullPointerException npe) {
							}
						}
					}
					
					// Only the first row's identifier is used for the delete, so rows with other
					// identifiers in the same list keep their older copies.
					dbHelper.deleteRows(table, equalsClause(identifierColumn, rawEntries.get(0).get(identifierColumn)), null);
					success = dbHelper.insertRows(table, fields, entries);
				}
		
		return success;
	}

	private static String equalsClause(final String column, final Object value) {
		// sqlEscapeString wraps the text in single quotes and doubles any inner quote, so
		// idmadaten and 42 give idmadaten='42'. A null value becomes the text null.
		return column + "=" + DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}

}
