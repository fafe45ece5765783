/*
 * Launch activity that loads vehicle table information, imports it into the local database and
 * then starts the main menu. onStart posts the first request 200 ms later, and its result arrives
 * through onStatus or acceptResult in onDataLoaded. onDataLoaded keeps the data in dbData and
 * hands it to a DatabaseLoadTask, whose onSuccess opens the menu and whose onFailure offers a
 * retry. startUpdates requests the head of pendingUpdates; importVehicleData stores that row,
 * removes the entry and calls startUpdates again, so the list drains in order. processResult
 * parses string responses, collectParams adds the request parameters, and connection or server
 * error events open dialogs.
 */
package de.renmeno.android.modules;

import app.tracking.WebtrekkHelper;
import app.dialog.alert.DismissListener;
import app.dialog.alert.TwoButtonDialog;
import app.data.database.DatabaseHelper;
import app.data.database.DatabaseLoadTask;
import app.network.task.KeyValuePair;
import app.network.task.NetworkTask;
import app.network.task.TaskHandler;
import app.core.MainApplication;
import app.vehicledata.query.VehicleDataDbHandler;
import status.SourceFlags;
import status.StatusListener;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import de.renmeno.android.gfpi.ADACAutodatenbankApplication;
import de.renmeno.android.gfpi.R;
import de.renmeno.android.gfpi.modules.main_menu.Module_MainMenu;

import java.util.HashMap;
import java.util.List;

/**
 * Hauptaktivitaet zum Starten der App
 */
public class ADACAppLauncher extends FragmentActivity
implements
    TaskHandler,
	StatusListener,
	DismissListener,
    DatabaseLoadTask.Callback {

    // Statusanzeige
	public TextView loadingText = null;

    // Daten, die noch in die Datenbank importiert werden muessen
    public Object dbData = null;
    // Updates
	public List<String> pendingUpdates = null;
	
	/** Importiert Fahrzeugdaten in die Datenbank */
	public final void importVehicleData(Object resultData) {
		// Daten in Datenbank einspeichern
		if (null == resultData) {
			// A null result stops here without touching pendingUpdates, so the update chain ends.
			return;
		}
		
		// Only the first map is used: its keys become the column names and its values the single
		// inserted row. The list must hold at least one map, and pendingUpdates must already be
		// set by startUpdates.
		List<HashMap<String,String>> data = (List<HashMap<String,String>>) resultData;
		
		// Daten in Datenbank eintragen
		DatabaseHelper dbh = ADACAutodatenbankApplication.instance.getDatabase();
		
		String [] columns = new String[data.get(0).size()];
		String [][] insertValues = new String[1][(data.get(0)).size()];
		
		HashMap<String,String> vals = data.get(0);
		String [] keys = new String[vals.size()];
		// Keys are copied once into an array so that the columns and the values are read in the
		// same order.
		vals.keySet().toArray(keys);
		
		for (int i = 0; i < vals.size(); i++) {
			// Backticks quote each key as an SQL identifier.
			columns[i] = "`" + keys[i] + "`";
			insertValues[0][i] = vals.get(keys[i]);
		}
		
		// Zeile loeschen, sollte sie vorhanden sein
		dbh.deleteRows("tbl_vehicledata", "KFZID=?", new String[] { vals.get("KFZID") });
		
		dbh.insertRows("tbl_vehicledata", columns, insertValues);

        // Removes the entry just stored and requests the next one; once the list is empty,
        // startUpdates opens the main menu.
        pendingUpdates.remove(0);
        startUpdates(pendingUpdates);
	}

    /**
     * Runs on the thread pool and reports through onSuccess or onFailure; the retry button in
     * onFailure calls this again with the same dbData.
     */
    public final void runDataImport() {

        // Daten in Datenbank einspeichern

        DatabaseLoadTask task = new DatabaseLoadTask(getApplicationContext());
        task.callback = this;
        //noinspection unchecked
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (List<HashMap<String,String>>)dbData);
    }

	/**
	 * Id for the initial table information request; the connection-error retry compares against it
	 * to choose between fetching again and resuming updates.
	 */
	private final static int TASKID_FETCHVEHICLELIST = 0;
	
	/** Startet eine Anfrage ueber den Fahrzeugdaten-Handler */
	public static void runTask(ADACAppLauncher launcher, int id, SourceFlags sf, Object[] params) {
        ADACAutodatenbankApplication app = (ADACAutodatenbankApplication)launcher.getApplication();
		((VehicleDataDbHandler)app.getAppComponent()).createLoader(sf, launcher, Integer.valueOf(id), params);
	}

	@Override
	public void onStart() {
		super.onStart();

		loadingText = (TextView)findViewById(R.id.launcher_loading_text);
		if (null != loadingText) {
			loadingText.setText("Lade Fahrzeugtabelleninformationen...");
		}

		(new Handler()).postDelayed(new Runnable () {
			@Override
			public void run() {
				runTask(ADACAppLauncher.this, TASKID_FETCHVEHICLELIST, SourceFlags.GW, null);
			}
		}, 200);

	}

	@Override
	public void onStop() {
		((VehicleDataDbHandler)ADACAutodatenbankApplication.instance.getAppComponent()).cancelRequestsFor(this);
		super.onStop();
	}

	public final void onDataLoaded(Object resultData) {

		// A null result only shows a toast; no retry is offered and the screen keeps its loading
		// text.
		if (null == resultData) {
			Toast.makeText(getApplicationContext(), "Es ist ein Fehler aufgetreten. Bitte versuchen Sie es später erneut!.", Toast.LENGTH_SHORT).show();
			return;
		}

		if (null != loadingText) {
			loadingText.setText("Erstelle/aktualisiere Datentabellen...");
		}

        dbData = resultData;

        runDataImport();
	}

	/**
	 * Laedt Updates fuer Fahrzeugsdaten nach
	 */
	public final boolean startUpdates(List<String> updatelist) {
		
		// A null or empty list means there is nothing left to update, so the app moves on to the
		// main menu.
		boolean runupdates = (null != updatelist && updatelist.size() > 0);
		
		if (!runupdates) {
			pendingUpdates = null;

			// Keine Updates mehr, Start Anwendung
			if (null != loadingText) {
				loadingText.setText("Start Anwendung...");
			}

			openMainMenu();
			
		} else {
			pendingUpdates = updatelist;
		}
		
		if (runupdates) {

			if (null != loadingText) {
				loadingText.setText("Lade aktualisierte Fahrzeugdaten...");
			}

			// The id is the text before the first "|" (for example "abc|def" gives "abc"); it is
			// passed as extras and collectParams sends it as KFZID.
			String id = updatelist.get(0).split("[|]")[0];
			((VehicleDataDbHandler)ADACAutodatenbankApplication.instance.getAppComponent()).createLoader(
			    SourceFlags.SW, this, Integer.valueOf(1),
                new Object[] {
                    id
                });

		}
		
		return runupdates;
	}

    public static void retryImport(ADACAppLauncher launcher) {
        launcher.runDataImport();
    }

    public static void continueToMainMenu(ADACAppLauncher launcher) {

        launcher.openMainMenu();
    }

	@SuppressLint("CommitTransaction")
	public DialogFragment showDialog(DialogFragment dialog, String alias) {
		if (dialog == null) {
			return null;
		}

		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		Fragment prev = getSupportFragmentManager().findFragmentByTag(alias);
		if (prev != null) {
			ft.remove(prev);
		}
		ft.addToBackStack(null);

		dialog.show(ft, alias);

		return dialog;
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	public NetworkTask createTask (Class<?> taskClass, Object ... params) {

		NetworkTask result = null;

		// Only NetworkTask.class creates a task, and other classes return null. A HashMap first
		// parameter containing "NWTINFOID_UID" sets that Integer as the task id.
		if (taskClass == NetworkTask.class) {

			ADACAutodatenbankApplication app = (ADACAutodatenbankApplication)getApplication();

			result = new NetworkTask(this, app.getDataStore());

			if (params != null && params.length > 0) {
				if (params[0] instanceof HashMap) {
					HashMap taskparams = (HashMap)params[0];

					if (taskparams.containsKey("NWTINFOID_UID")) {
						result.assignTaskId((Integer)taskparams.get("NWTINFOID_UID"));
					}
				}
			}
		}
		
		return result;
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	public Object processResult(Integer taskId, Object result) {

		// Only String results are parsed; any other type returns null.
		if (result.getClass() == String.class) {
			boolean [] errs = new boolean[]{false, false};

			String str = (String)result;

            // True when the response is neither empty nor "NoData", ignoring case; only such
            // responses are parsed.
            errs[0] |= (!str.equalsIgnoreCase("") && !str.equalsIgnoreCase("NoData"));

            // A response containing this marker opens a dialog whose only button closes the app,
            // and the method then returns null.
            if (str.contains("SECURITY_TEST_FAILED")) {

				showDialog(
				new TwoButtonDialog(
					true,
					"Sicherheitsabfrage fehlgeschlagen",
					"Aufgrund einer falschen Systemzeit kann die App derzeit nicht ausgeführt werden. Bitte prüfen Sie Ihre Zeiteinstellungen.",
					null,
					null,
					null,
					null,
					"App schließen!",
					new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							finish();
						}
					},
				this),
				"131");
            } else {

            	if (errs[0]) {
                    // Task 1 is parsed with argument 3; other tasks first replace "DummyFazit"
                    // with "-" and use 1.
                    if (taskId.intValue() == 1) {
                        return WebtrekkHelper.parseEncodedList(str, 3);
                    } else {
                        return WebtrekkHelper.parseEncodedList(str.replace("DummyFazit", "-"), 1);
                    }
				}

			}

		}

		return null;
	}

	@Override
	public boolean acceptResult(Integer taskId, Object result) {

		// Always returns false, whichever branch runs.
		switch (taskId.intValue()) {

			case 1: {
				onDataLoaded(result);
				break;
			}

			case 2: {
                importVehicleData(result);
				break;
			}

			default: {
				break;
			}
		}

		return false;
	}

	@Override
	public void reportProgress(Integer taskId, Integer... progress) {
		
	}

	@Override
	public void reportErrorCode(Integer taskId, Integer errcode) {
        taskId.intValue();
	}

	@Override
	public void onProgress(int taskId, int event) {

		// Events 120 and 121 open a retryable connection dialog, and 140 and 142 to 145 open a
		// server-error notice. The dialog tag "130" is shared with onFailure, so each of those
		// dialogs replaces the other.
		switch (event) {

			case 120:
			case 121: {
				showDialog(
					new TwoButtonDialog(
						true,
						"Verbindungsfehler",
						"Es scheint ein Problem mit der Internetverbindung vorzuliegen.\nDie App benötigt jedoch eine stabile Internetverbindung.\nAnfrage wiederholen?\n",
						"Wiederholen", new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// The first request is fetched again; any other task resumes with
								// the current head of pendingUpdates.
								if (taskId == TASKID_FETCHVEHICLELIST) {
									runTask(ADACAppLauncher.this, taskId, SourceFlags.GW, null);
								} else {
									startUpdates(pendingUpdates);
								}
							}
						},
						null,
						null,
						"App schließen!",
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								finish();
							}
						},
					
						this),
					"130");
				break;
			}

			case 140:
			case 142:
			case 143:
			case 144:
			case 145: {
				showDialog(
					new TwoButtonDialog(
						"Serverfehler",
						"Der Server ist gerade nicht erreichbar. Bitte wiederholen Sie Ihre Abfrage in ein paar Minuten.",
						this),
					"132");
				break;
			}

			default: {
				break;
			}
		}
	}

	@Override
	public void markStarted(Integer taskId) {

	}

	@Override
	public void onStatus(int eventType, Object resultData, Object[] extras) {
		// Status 0 carries table information and status 1 carries vehicle data for one update.
		switch (eventType) {
			
			case 0: {
				// Fahrzeugtabelleninfos
				onDataLoaded(resultData);
				break;
			}

			case 1: {
				
				// Fahrzeugdaten speichern
				importVehicleData(resultData);
				break;
			}
			
			default: {
				break;
			}
		}
	}

	public final void openMainMenu() {
		// Start Anwendung
		Intent intent = new Intent(this, Module_MainMenu.class);
        startActivity(intent);
        finish();
	}

	@Override
	public void onDialogDismissed(DialogFragment dialog) {
		// do nothing
	}

	@Override
	public void onFailure(String errorMessage) {

		// "Wiederholen" reruns the import with the stored dbData, and "Weiter" skips straight to
		// the main menu.
		showDialog(
				new TwoButtonDialog(
						true,
						"Datenbank-Fehler",
						"Das Erstellen bzw. Aktualisieren der Datenbank ist fehlgeschlagen.\nVorgang wiederholen?\n",
						"Wiederholen",
						new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								retryImport(ADACAppLauncher.this);
							}
						},
						"Weiter",
						new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								continueToMainMenu(ADACAppLauncher.this);
							}
						},
						"App schließen!",
						new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								finish();
							}
						},
						this),
				"130");
	}

	@Override
	public void onSuccess(DatabaseHelper db) {
		// This path opens the menu without calling startUpdates.
		openMainMenu();
	}

	@Override
	public void collectParams(Integer taskId, List<KeyValuePair<String>> postParams) {
		// Delegates with null extras, so no KFZID parameter is added.
		collectParams(taskId, postParams, (Object [])null);
	}

	@SuppressWarnings("deprecation")
	@Override
	public void collectParams(Integer taskId, List<KeyValuePair<String>> postParams,
			Object... extras) {
		
		// Every request carries the daily token and the app version.
		postParams.add(new KeyValuePair<String>("hashString", MainApplication.getDailyToken()));
		
		MainApplication app = (MainApplication)getApplicationContext();
		
		postParams.add(new KeyValuePair<String>("ver", app.getScreenInfo().getVersion()));
		
		if (extras != null) {
			try {
				// When extras are given, the first one is sent as KFZID.
				postParams.add(new KeyValuePair<String>("KFZID", (String)extras[0]));
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}

		String dbq;
		
		// Task 1 requests the vehicle data assignment and task 2 the vehicle data. Any other id
		// returns before "q" is added, so only the token, the version and an optional KFZID are
		// sent.
		switch (taskId.intValue()) {
			
			case 1: {
				dbq = "getVehicleDataAssignment";
				break;
			}
	
			case 2: {
				dbq = "getVehicleData";
				break;
			}
	
			default: {
				return;
			}
		}
		
		postParams.add(new KeyValuePair<String>("q", dbq));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout supplies launcher_loading_text, which onStart looks up.
		setContentView(R.layout.adac_app_launcher_activity_layout);
	}
}
