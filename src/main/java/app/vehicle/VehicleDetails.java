/*
 * Vehicle list item carrying lookup keys and sale data as strings, with a hand-written copy and a
 * handler that stores a loaded image. acceptResult reacts only to info id 648432 and returns false
 * for every other id.
 */
package app.vehicle;

import app.resources.VehicleImages;
import app.resources.VehicleItem;

public class VehicleDetails extends VehicleItem {

    public String idMadaten = null;
    public String fzgKey = null;
    public String hstKey = null;
    public String htKey = null;
    public String utKey = null;
    public String salePrice = null;
    public String mileage = null;
    public String firstRegistration = null;

    /**
     * Builds the copy field by field rather than via super.clone(); base fields go through
     * copyFields, and the strings are shared, which is harmless since String is immutable.
     */
    @Override
    public Object clone() {

        VehicleDetails copy = new VehicleDetails();
        super.copyFields(this, copy);
        copy.idMadaten = this.idMadaten;
        copy.fzgKey = this.fzgKey;
        copy.hstKey = this.hstKey;
        copy.htKey = this.htKey;
        copy.utKey = this.utKey;
        copy.salePrice = this.salePrice;
        copy.mileage = this.mileage;
        copy.firstRegistration = this.firstRegistration;

        return copy;

    }

    public VehicleDetails() {
        idMadaten = null;
        fzgKey = null;
        hstKey = null;
        htKey = null;
        utKey = null;
        salePrice = null;
        mileage = null;
        firstRegistration = null;
    }

    @Override
    public boolean acceptResult(Integer infoId, Object result) {
        boolean more = false;

        switch (infoId) {
        case 648432:
            // If the image call throws ClassCastException, bitmap keeps its old value,
            // notifyLoaded is skipped and false is returned.
            try {
                this.bitmap = VehicleImages.storeVehicleImageDefault(result, this.idMadaten);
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
