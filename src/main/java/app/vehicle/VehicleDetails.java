package app.vehicle;

import app.resources.VehicleImages;
import app.resources.VehicleItem;

public class VehicleDetails extends VehicleItem {

    public String hsnTsn = null;
    public String manufacturer = null;
    public String modelType = null;
    public String idMadaten = null;
    public String kilometers = null;
    public String month = null;
    public String year = null;
    public String vehicleId = null;

    @Override
    public Object clone() {

        // The copy shares the String references, which is harmless because Strings are immutable.
        VehicleDetails copy = new VehicleDetails();
        super.copyFields(this, copy);
        copy.hsnTsn = this.hsnTsn;
        copy.manufacturer = this.manufacturer;
        copy.modelType = this.modelType;
        copy.idMadaten = this.idMadaten;
        copy.kilometers = this.kilometers;
        copy.month = this.month;
        copy.year = this.year;
        copy.vehicleId = this.vehicleId;

        return copy;

    }

    public VehicleDetails() {
        hsnTsn = null;
        manufacturer = null;
        modelType = null;
        idMadaten = null;
        kilometers = null;
        month = null;
        year = null;
        vehicleId = null;
    }

    @Override
    public boolean acceptResult(Integer infoId, Object result) {
        boolean more = false;

        // infoId is unboxed, so null throws NullPointerException. Only 648432 is handled, and
        // every other id returns false.
        switch (infoId) {
        case 648432:
            try {
                this.bitmap = VehicleImages.storeVehicleImageDefault(result, this.hsnTsn);
                // bitmap is assigned before listeners are notified.
                this.notifyLoaded();
                more = true;
            } catch (ClassCastException e) {
                e.printStackTrace();
            }
            break;
        }
        return more;
    }

}
