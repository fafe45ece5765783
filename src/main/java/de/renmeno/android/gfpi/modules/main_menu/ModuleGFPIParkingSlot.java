/*
 * Main-menu parking-slot widget that fills its slots with VehicleDetails built by DetailsFactory
 * from database rows. It creates a GFPIVehicleDisplayModule for each slot index and copies row
 * columns into the vehicle in bindVehicle. Vehicles are identified by idMadaten. removeVehicle
 * deletes a vehicle's slot entries, and also its stored data when no other slot row refers to it.
 * It then optionally closes the gap and persists the new order.
 */
package de.renmeno.android.gfpi.modules.main_menu;

import android.database.DatabaseUtils;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.tracking.WebtrekkHelper;
import app.resources.VehicleImages;
import app.resources.VehicleItem;
import app.core.MainApplication;
import events.Event;
import app.data.database.DatabaseHelper;
import app.vehicle.DetailsFactory;
import app.vehicle.VehicleDetails;

import de.renmeno.android.sharedcomponent.Module_ParkingSlot;
import de.renmeno.android.sharedcomponent.core.module_core.widget_modules.VehicleDisplayModule;

import java.util.HashMap;

/**
 * Widget for main menu - displays the parking slots and their vehicle data.
 */
public class ModuleGFPIParkingSlot extends Module_ParkingSlot
{
    public ModuleGFPIParkingSlot() {
        super();
    }

    public ModuleGFPIParkingSlot(int id, HashMap settings) {
        super(id, settings);
    }


    /**
     * get the primary key column used to fill parking slots in database
     */
    @Override
    public String getVehicleIdColumn() {
        // The same value is stored in idMadaten, which getVehicleId returns.
        return "idmadaten";
    }

    /**
     * instantiates an specific slot factory
     */
    @Override
    public  void  initSlotFactory() {
        slotFactory = new DetailsFactory();
    }

    /**
     * Creates a module variant depending on the parent class Module_ParkingSlot
     */
    @Override
    public  VehicleDisplayModule createSlot(int index, HashMap settings) {
        VehicleDisplayModule slot = null;
        // Indices 0 to 3 get view ids 999 to 1002; any other index yields null.
        switch (index) {
            case 0: slot = new GFPIVehicleDisplayModule(999, settings); break;
            case 1: slot = new GFPIVehicleDisplayModule(1000, settings); break;
            case 2: slot = new GFPIVehicleDisplayModule(1001, settings); break;
            case 3:
                slot = new GFPIVehicleDisplayModule(1002, settings);
                break;
        }

        return slot;
    }

    /**
     * remove a vehicle from parking slots
     */
    @Override
    public void removeVehicle(int index, boolean animate) {
        // Only indices 1 to 4 with a filled slot are removed; index 0 and empty slots leave
        // everything unchanged.
        if (index < 1 || index > 4 || slots == null || slots[index] == null || slots[index].isEmpty())
            return;

        final VehicleDetails slot = (VehicleDetails) slots[index].vehicle;

        DatabaseHelper db = MainApplication.instance.getDatabase();
        String where = "KFZID=?";
        String[] whereArgs = new String[] { String.valueOf(slot.idMadaten) };
        db.getDatabase();
        // Counts the slot rows that hold the same vehicle. When this slot is the only one, the
        // vehicle's data, crash tests, prices, malfunctions, recalls and images are deleted too.
        // If the vehicle sits in two slots, the count is 2 and only this slot's rows go.
        if (DatabaseUtils.queryNumEntries(db.getDatabase(), "tbl_parkingslots", where, whereArgs) <= 1) {
            db.deleteRows("tbl_vehicledata", "idmadaten=?", new String[] { slot.idMadaten });
            db.deleteRows("tbl_crashtest", "KFZIDLink=?", new String[] { String.valueOf(slot.kfzId) });
            db.deleteRows("tbl_priceinbuildrange", "idmadaten=?", new String[] { slot.idMadaten });

            db.deleteRows("tbl_malfunction", "KFZIDLink=?", new String[] { String.valueOf(slot.kfzId) });
            db.deleteRows("tbl_recall", "KFZIDLink=?", new String[] { String.valueOf(slot.kfzId) });
            db.deleteRows("tbl_vehicleimage", "KFZID=?", new String[] { String.valueOf(slot.kfzId) });
        }

        db.deleteRows("tbl_system", "Key=?", new String[] { String.valueOf(slotKey(index)) });

        // Maps the index to its stored slot id: 1 to "P0", 2 to "P1", 3 to "P2".
        final String slotId = index >= 0 && index < 4 ? new String[] { "S", "P0", "P1", "P2" }[index] : null;
        db.deleteRows("tbl_parkingslots", "KFZID=? AND SlotID=?",
                new String[] { String.valueOf(slot.idMadaten), String.valueOf(slotId) });

		Bitmap defaultIcon = BitmapFactory.decodeResource(getResources(), getResources().getIdentifier("ic_parkingslots_default_" + Math.max(1, index), "id", getActivity().getPackageName()));
		
        // The slot is emptied in memory and redrawn before the base class refreshes its empty-slot
        // state.
        slots[index].vehicle = null;
        slots[index].updateDisplay();
        updateEmptySlots();

        // With animation, filled slots move up to close the gap. Take four slots (0 to 3) after
        // removing slot 1. Slot 1 is empty, so the target becomes 2 and slots 1 and 2 swap. Slot 2
        // is now empty, so slots 2 and 3 swap. At slot 3 the target 4 is past the end, so vehicles
        // end in slots 1 and 2. Without animation the gap stays, and nothing is persisted or
        // posted.
        if (animate) {
            int targetPosition = 1;
            for (int sourcePosition = 1; sourcePosition < slots.length; sourcePosition++) {
                if (slots[sourcePosition].isEmpty())
                    targetPosition = sourcePosition + 1;

                while (targetPosition < slots.length && slots[targetPosition].isEmpty())
                    ++targetPosition;

                if (targetPosition < slots.length && slots[sourcePosition].isEmpty()) {
                    VehicleDisplayModule src = slots[sourcePosition];
                    VehicleDisplayModule dst = slots[targetPosition];
                    VehicleItem buffer = src.vehicle;
                    src.setVehicle(dst.vehicle);
                    dst.setVehicle(buffer);
                }
            }

            // The new order is saved, and a ParkingSlotChanged event announces the change.
            persistSlots();
            Event parkingSlotChanged = new Event(455823, 132894, "ParkingSlotChanged", null);

            postEvent(parkingSlotChanged, false);
        }

    }

    /**
     * bind vehicle to slots
     * @param vehicle
     * @param dbValues  values from DB
     * @param view      set this null if binding is silent (without fetching image, ...)
     */
    @Override
    public void bindVehicle(VehicleItem vehicle, HashMap dbValues, VehicleDisplayModule view, Object[] args)
    {
        // Each column is cast to String. A ClassCastException stops at the failing column, leaving
        // earlier fields set and later ones unchanged. Column names must match the row keys
        // exactly, including case.
        VehicleDetails details =  (VehicleDetails)vehicle;
        try {

            details.idMadaten = (String)dbValues.get("idmadaten");
            details.fzgKey = (String)dbValues.get("fzgkey");
            details.hstKey = (String)dbValues.get("hstkey");
            details.htKey = (String)dbValues.get("htkey");
            details.utKey =  (String)dbValues.get("utkey");
            details.salePrice = (String)dbValues.get("verkaufspreis");
            details.mileage =  (String)dbValues.get("kmstand");
            details.firstRegistration =  (String)dbValues.get("erstzulassung");
            details.setDisplaySuffix(
                    (String)dbValues.get("Fahrzeug"),
                    (String)dbValues.get("hersteller"));

            details.kfzId = (String)dbValues.get("KFZID");


            // fetch details from row to display in slot
            if (!"000000".equals(details.kfzId)) {
                details.seriesId = (String) dbValues.get("IDBaureihe");
                details.imagePath = WebtrekkHelper.buildUrl((String) dbValues.get("Bildname"));
                details.panoramaImageUrl = VehicleItem.panoramaUrl((String) dbValues.get("Bildname360"));

                details.basePrice = (String) dbValues.get("Grundpreis");

                // The image is loaded only when a view is given, so silent binding leaves bitmap
                // null.
                details.bitmap = (view == null) ? null : VehicleImages.loadVehicleImage(getActivity(), getVehicleId(details), 1, true);
                details.imageIndex = -1;
            }
        }
        catch(ClassCastException e)
        {
            // silent fail
            e.printStackTrace();
        }
    }

    /**
     * This acquires the primary ID to store vehicle in database from vehicleitem
     */
    @Override
    public String getVehicleId(VehicleItem vehicle) {
        // Returns the same key that getVehicleIdColumn names for the database, which removeVehicle
        // also uses to count and delete slot rows.
        return ((VehicleDetails)vehicle).idMadaten;
    }
}
