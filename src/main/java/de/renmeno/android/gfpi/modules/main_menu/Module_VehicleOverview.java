/*
 * Shows key data for up to four vehicles side by side. onCreateView puts the overview layout into
 * inputData before the base class builds the view, onViewCreated binds six text views per vehicle
 * slot, and onDestroyView drops them again. showVehicle maps a slot index from 0 to 3 onto that
 * slot's views and passes them to setVehicleTexts. setVehicleTexts fills them with dashes when no
 * vehicle is given, or with captioned values from the first tbl_vehicledata row that matches the
 * vehicle's idMadaten. Both methods must run while the views are bound, between onViewCreated and
 * onDestroyView.
 */
package de.renmeno.android.gfpi.modules.main_menu;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.renmeno.android.gfpi.R;
import de.renmeno.android.sharedcomponent.core.module_core.BaseModule;

import app.resources.ModuleParams;
import app.vehicle.VehicleDetails;
import app.data.database.DatabaseHelper;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/*
Implementiert ein Modul, das Fahrzeugdaten für bis zu vier Fahrzeuge darstellt.
*/
public class Module_VehicleOverview
        extends
        BaseModule
{
    //Fahrzeugdaten-Anzeige
    public
    TextView vehicle0FirstReg = null;
    /**
     * Views for slot 0; slots 1 to 3 below follow the same pattern. Each of these fields is null
     * until onViewCreated and null again after onDestroyView.
     */
    public
    TextView vehicle0Price = null;
    public
    TextView vehicle0Mileage = null;

    public
    TextView vehicle1FirstReg = null;
    public
    TextView vehicle1Price = null;
    public
    TextView vehicle1Mileage = null;

    public
    TextView vehicle2FirstReg = null;
    public
    TextView vehicle2Price = null;
    public
    TextView vehicle2Mileage = null;

    public
    TextView vehicle3FirstReg = null;
    public
    TextView vehicle3Price = null;
    public
    TextView vehicle3Mileage = null;

    /**
     * HSN/TSN views for slots 0 to 3, filled with the "HSN/TSN" caption and the column value.
     */
    public
    TextView vehicle0HsnTsn = null;
    public
    TextView vehicle1HsnTsn = null;
    public
    TextView vehicle2HsnTsn = null;
    public
    TextView vehicle3HsnTsn = null;

    /**
     * Capacity and power views per slot. setVehicleTexts takes power before capacity in its
     * parameter list.
     */
    public
    TextView vehicle0Capacity = null;
    public
    TextView vehicle0Power = null;
    public
    TextView vehicle1Capacity = null;
    public
    TextView vehicle1Power = null;

    public
    TextView vehicle2Capacity = null;
    public
    TextView vehicle2Power = null;

    public
    TextView vehicle3Capacity = null;
    public
    TextView vehicle3Power = null;

    public
    Module_VehicleOverview()
    {
        super ();
        return;
    }

    public
    Module_VehicleOverview (ModuleParams modPar, int hostRef, HashMap<String, Object> conf)
    {
        super (hostRef, conf);
        return;
    }

    public
    void applyParams (ModuleParams params)
    {
        return;
    }

    @Override
    public
    View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The layout is stored under key "1" of inputData before the base class builds the view,
        // and the map is created first when it is absent.
        if (this.inputData == null)
        {
            this.inputData = new LinkedHashMap<>();
        }
        this.inputData.put("1", R.layout.module__vehicle_overview);

        // The view returned by the base class is passed on unchanged; the text views are bound
        // later, in onViewCreated.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public
    void onViewCreated(View view, Bundle savedInstanceState)
    {
        // All 24 lookups go through getView(), which by this point returns the view created in
        // onCreateView. Any id missing from the layout leaves its field null.
        super.onViewCreated(view, savedInstanceState);

        vehicle0FirstReg = (TextView)getView().findViewById(R.id.module__vehicle_overview__vehicle0_first_reg);
        vehicle0Power = (TextView)getView().findViewById(R.id.module__vehicle_overview__vehicle0_power);
        vehicle0Capacity = (TextView)getView().findViewById(R.id.module__vehicle_overview__vehicle0_capacity);
        vehicle0Price = (TextView)getView().findViewById(R.id.module__vehicle_overview__vehicle0_price);
        vehicle0Mileage = (TextView)getView().findViewById(R.id.module__vehicle_overview__vehicle0_laufleistung);
        vehicle0HsnTsn = (TextView)getView().findViewById(R.id.module__vehicle_overview__vehicle0_hsntsn);

        vehicle1FirstReg = (TextView)getView().findViewById(R.id.module__vehicle_overview__vehicle1_first_reg);
        vehicle1Power = (TextView)getView().findViewById(R.id.module__vehicle_overview__vehicle1_power);
        vehicle1Capacity = (TextView)getView().findViewById(R.id.module__vehicle_overview__vehicle1_capacity);
        vehicle1Price = (TextView)getView().findViewById(R.id.module__vehicle_overview__vehicle1_price);
        vehicle1Mileage = (TextView)getView().findViewById(R.id.module__vehicle_overview__vehicle1_laufleistung);
        vehicle1HsnTsn = (TextView)getView().findViewById(R.id.module__vehicle_overview__vehicle1_hsntsn);

        vehicle2FirstReg = (TextView)getView().findViewById(R.id.module__vehicle_overview__vehicle2_first_reg);
        vehicle2Power = (TextView)getView().findViewById(R.id.module__vehicle_overview__vehicle2_power);
        vehicle2Capacity = (TextView)getView().findViewById(R.id.module__vehicle_overview__vehicle2_capacity);
        vehicle2Price = (TextView)getView().findViewById(R.id.module__vehicle_overview__vehicle2_price);
        vehicle2Mileage = (TextView)getView().findViewById(R.id.module__vehicle_overview__vehicle2_laufleistung);
        vehicle2HsnTsn = (TextView)getView().findViewById(R.id.module__vehicle_overview__vehicle2_hsntsn);

        vehicle3FirstReg = (TextView)getView().findViewById(R.id.module__vehicle_overview__vehicle3_first_reg);
        vehicle3Power = (TextView)getView().findViewById(R.id.module__vehicle_overview__vehicle3_power);
        vehicle3Capacity = (TextView)getView().findViewById(R.id.module__vehicle_overview__vehicle3_capacity);
        vehicle3Price = (TextView)getView().findViewById(R.id.module__vehicle_overview__vehicle3_price);
        vehicle3Mileage = (TextView)getView().findViewById(R.id.module__vehicle_overview__vehicle3_laufleistung);
        vehicle3HsnTsn = (TextView)getView().findViewById(R.id.module__vehicle_overview__vehicle3_hsntsn);

        return;
    }

    @Override
    public
    void onDestroy ()
    {
        super.onDestroy();
        return;
    }

    @Override
    public
    void onDestroyView ()
    {

        // All 24 view fields are cleared before the base class tears down the view, so showVehicle
        // must not be called after this point.
        vehicle0FirstReg = null;
        vehicle1FirstReg = null;
        vehicle2FirstReg = null;
        vehicle3FirstReg = null;

        vehicle0Price = null;
        vehicle0Mileage = null;

        vehicle1Price = null;
        vehicle1Mileage = null;

        vehicle2Price = null;
        vehicle2Mileage = null;

        vehicle3Price = null;
        vehicle3Mileage = null;

        vehicle0HsnTsn = null;
        vehicle1HsnTsn = null;
        vehicle2HsnTsn = null;
        vehicle3HsnTsn = null;

        vehicle0Power = null;
        vehicle0Capacity = null;

        vehicle1Power = null;
        vehicle1Capacity = null;

        vehicle2Power = null;
        vehicle2Capacity = null;

        vehicle3Capacity = null;
        vehicle3Power = null;

        super.onDestroyView();
        return;
    }

    public void showVehicle (int index, VehicleDetails vehicle)
    {
        // Indexes outside 0 to 3 are ignored. Example: showVehicle(4, v) returns without touching
        // any view.
        if (index < 0 || index >= 4)
        {
            return;
        }
        TextView v_first_reg = null;
        TextView v_price = null;
        TextView v_mileage = null;
        TextView v_hsntsn = null;
        TextView v_capacity = null;
        TextView v_power = null;

        // The switch picks the six fields of the chosen slot. The range check above already
        // excludes other values, so the default branch only returns before any null local could be
        // used.
        switch (index)
        {
            case 0:
                v_first_reg = vehicle0FirstReg;
                v_price = vehicle0Price;
                v_mileage = vehicle0Mileage;
                v_hsntsn = vehicle0HsnTsn;
                v_capacity = vehicle0Capacity;
                v_power = vehicle0Power;
                break;
            case 1:
                v_first_reg = vehicle1FirstReg;
                v_price = vehicle1Price;
                v_mileage = vehicle1Mileage;
                v_hsntsn = vehicle1HsnTsn;
                v_capacity = vehicle1Capacity;
                v_power = vehicle1Power;
                break;
            case 2:
                v_first_reg = vehicle2FirstReg;
                v_price = vehicle2Price;
                v_mileage = vehicle2Mileage;
                v_hsntsn = vehicle2HsnTsn;
                v_capacity = vehicle2Capacity;
                v_power = vehicle2Power;
                break;
            case 3:
                v_first_reg = vehicle3FirstReg;
                v_price = vehicle3Price;
                v_mileage = vehicle3Mileage;
                v_hsntsn = vehicle3HsnTsn;
                v_capacity = vehicle3Capacity;
                v_power = vehicle3Power;
                break;
            default:
                return;
        }
        // Arguments follow the parameter order of setVehicleTexts, with power before capacity,
        // which differs from the order of the locals above.
        setVehicleTexts(vehicle, v_first_reg,
                            v_power,
                            v_capacity,
                            v_price,
                            v_mileage,
                            v_hsntsn
                       );
    }

    public void setVehicleTexts(VehicleDetails vehicle, TextView v_first_reg,
                                                            TextView v_power,
                                                            TextView v_capacity,
                                                            TextView v_price,
                                                            TextView v_mileage,
                                                            TextView v_hsntsn
                                                        )
    {
        // A null vehicle resets all six views to a dash without touching the database. This
        // requires all six views to be non-null.
        if (vehicle == null)
        { //ohne Fahrzeug alle Felder mit "-" belegen
            v_first_reg.setText("-");
            v_capacity.setText("-");
            v_price.setText("-");
            v_mileage.setText("-");
            v_hsntsn.setText("-");
            v_power.setText("-");

            return;
        }
        // Without a database helper the method returns and leaves the previous texts in place.
        DatabaseHelper dbh = application.getDatabase();
        if (dbh == null)
        {
            return;
        }

        //Fahrzeugdaten zur ID des Fahrzeugs laden
        List<HashMap<String, Object>> vehicle_data = dbh.queryRows("tbl_vehicledata",
                                                                                    false,
                                                                                    new String[]{"*"},
                                                                                    "idmadaten=?",
                                                                                    new String[]{String.valueOf(vehicle.idMadaten)},
                                                                                    null,
                                                                                    null,
                                                                                    null,
                                                                                    null);

        // A null result or no matching row also leaves the views unchanged. The query asks for
        // every column and compares idmadaten with the vehicle's idMadaten turned into a string,
        // so 42 becomes "42".
        if (vehicle_data == null || vehicle_data.size() < 1)
        {
            return;
        }

        // Only the first matching row is used when several rows share the same idmadaten.
        HashMap<String, Object> vehicle_info = vehicle_data.get(0);

        if (vehicle_info == null)
        {
            return;
        }

        // Each text is a caption, a line break and the column value. A column absent from the row
        // yields null from the map, which string concatenation renders as the text "null".
        // Example: a laufleistung of 85000 gives "Laufleistung: ", then a new line, then "85000".
        v_first_reg.setText("Erstzulassung: \n" + vehicle_info.get("erstzulassung"));
        v_price.setText("H\u00e4ndlerverkaufspreis: \n" + vehicle_info.get("verkaufspreis"));
        v_mileage.setText("Laufleistung: \n" + vehicle_info.get("laufleistung"));
        v_hsntsn.setText("HSN/TSN: \n" + vehicle_info.get("hsntsn"));
        v_capacity.setText("Hubraum: \n" + vehicle_info.get("hubraum"));
        v_power.setText("Leistung: \n" + vehicle_info.get("leistung"));

        return;
    }
}
