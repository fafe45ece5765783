/*
 * Builds the getDisplayData query from one semicolon-separated argument and turns the server's
 * encoded string reply into a parsed list, or null when there is nothing usable. execute fixes the
 * info id at 2 before delegating to BaseRequest.
 */
package app.vehicle;

import app.core.MainApplication;
import app.financing.request.BaseRequest;
import app.network.task.KeyValuePair;
import app.resources.RequestRegistry;
import app.tracking.WebtrekkHelper;

import java.util.List;

public class DisplayDataRequest extends BaseRequest {

    public DisplayDataRequest(MainApplication application, RequestRegistry registry, String timestamp, 
            Object[] extraParameters) {
        super(application, registry, timestamp, extraParameters);
    }

    @Override
    public Object processResult(Integer infoId, Object result) {
        Object keyValuePairs;

        // A non-String result yields null; result itself must not be null, since getClass would
        // throw.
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
        String[] mParams;
        // objectParams[0] must hold at least four fields, e.g. "123;45000;6;2015" gives IDMadaten
        // 123, KM 45000, Month 6, Year 2015; fewer fields throw ArrayIndexOutOfBoundsException.
        mParams = ((String) objectParams[0]).split(";");
        params.add(new KeyValuePair<String>("q", "getDisplayData"));
        params.add(new KeyValuePair<String>("IDMadaten", mParams[0]));
        params.add(new KeyValuePair<String>("KM", mParams[1]));
        params.add(new KeyValuePair<String>("Month", mParams[2]));
        params.add(new KeyValuePair<String>("Year", mParams[3]));
        // Own parameters are added first, then the base class receives the same list to extend.
        super.collectParams(infoId, params, objectParams);

    }

    /**
     * Sets the info id and passes on to the base request
     * 
     * @return always true
     */
    @Override
    public boolean execute() {
        infoId = 2;
        super.execute();
        return true;

    }

}
