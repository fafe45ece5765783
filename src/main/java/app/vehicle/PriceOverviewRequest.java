/*
 * Builds the getPriceOverviewByHSNTSN query from the second extra argument and parses an encoded
 * string reply into a list, returning null for empty, NoData or non-String replies. execute fixes
 * the info id at 32 before delegating to BaseRequest.
 */
package app.vehicle;

import app.core.MainApplication;
import app.financing.request.BaseRequest;
import app.network.task.KeyValuePair;
import app.resources.RequestRegistry;
import app.tracking.WebtrekkHelper;

import java.util.List;

public class PriceOverviewRequest extends BaseRequest {

    public PriceOverviewRequest(MainApplication application, RequestRegistry registry, String timestamp, 
            Object[] extraParameters) {
        super(application, registry, timestamp, extraParameters);
    }

    @Override
    public Object processResult(Integer infoId, Object result) {
        Object keyValuePairs;

        if ((result.getClass() == String.class)) {
            String encodedString = (String) result;

            // Empty answers and "NoData" yield no result
            if (encodedString.equalsIgnoreCase("") || encodedString.equalsIgnoreCase("NoData"))
                return null;

            keyValuePairs = WebtrekkHelper.parseEncodedList(encodedString, 1);
        } else {
            keyValuePairs = null;
        }

        return keyValuePairs;
    }

    @Override
    public void collectParams(Integer infoId, List<KeyValuePair<String>> params, Object... objectParams) {
        String[] hsnTsn;
        // Reads objectParams[1], not [0]; it needs three semicolon-separated fields, e.g.
        // "0005;123;4711" maps to Manufacturer 0005, ModelType 123, IDMadaten 4711, and fewer
        // fields throw ArrayIndexOutOfBoundsException.
        hsnTsn = ((String) objectParams[1]).split(";");
        params.add(new KeyValuePair<String>("q", "getPriceOverviewByHSNTSN"));
        params.add(new KeyValuePair<String>("Manufacturer", hsnTsn[0]));
        params.add(new KeyValuePair<String>("ModelType", hsnTsn[1]));
        params.add(new KeyValuePair<String>("IDMadaten", hsnTsn[2]));
        super.collectParams(infoId, params, objectParams);

    }

    /**
     * Sets the info id and passes on to the base request
     *
     * @return always true
     */
    @Override
    public boolean execute() {
        // Set before super.execute() so the id is already 32 when the base request runs.
        infoId = 32;
        super.execute();
        return true;

    }

}
