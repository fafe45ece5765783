/*
 * Requests getVehicleDataAssignment through BaseRequest and parses a usable reply with
 * parseEncodedList and argument 3. It sends no KFZID and reads no user parameters, so only the
 * base token and version follow the query name. It does not override execute, so a task started
 * through the base execute carries infoId -1.
 */
package app.financing.request;

import app.resources.RequestRegistry;
import app.core.MainApplication;
import app.network.task.KeyValuePair;
import app.tracking.WebtrekkHelper;

import java.util.List;

public class VehicleDataRequest extends BaseRequest {
  public VehicleDataRequest(MainApplication app, RequestRegistry host,
                            String key, Object[] params) 
  {
    super(app, host, key, params);
  }
  
  public Object processResult(Integer infoId, Object parsedObj) {
    if (parsedObj.getClass() == String.class) {
      String strObj = (String)parsedObj;
      if (!strObj.equalsIgnoreCase("") && !strObj.equalsIgnoreCase("NoData")) {
        return WebtrekkHelper.parseEncodedList(strObj, 3);
      }
    }
    return null;
  }

  public void collectParams(Integer infoId, List<KeyValuePair<String>> dst, 
                            Object ... userParams)
  {
    dst.add(new KeyValuePair<String>("q", "getVehicleDataAssignment"));
    super.collectParams(infoId, dst, userParams);
  }
}
