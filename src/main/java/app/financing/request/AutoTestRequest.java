/*
 * Requests getDetails_Autotest through the shared BaseRequest flow. execute tags the task with its
 * own id, and collectParams adds the query name and KFZID ahead of the base token and version.
 * processResult turns a usable reply into a list.
 */
package app.financing.request;

import app.resources.RequestRegistry;
import app.core.MainApplication;
import app.network.task.KeyValuePair;
import app.tracking.WebtrekkHelper;

import java.util.List;

public class AutoTestRequest extends BaseRequest {
  public AutoTestRequest(MainApplication app, RequestRegistry host,
                         String key, Object[] params) 
  {
    super(app, host, key, params);
  }
  
  public Object processResult(Integer infoId, Object parsedObj) {
    if (parsedObj.getClass() == String.class) {
      String strObj = (String)parsedObj;
      // A reply that is empty or equals NoData in any letter case, like any non-String result,
      // yields null instead of a parsed list.
      if (!strObj.equalsIgnoreCase("") && !strObj.equalsIgnoreCase("NoData")) {
        return WebtrekkHelper.parseEncodedList(strObj, 1);
      }
    }
    return null;
  }

  public void collectParams(Integer infoId, List<KeyValuePair<String>> dst, 
                            Object ... userParams)
  {
    dst.add(new KeyValuePair<String>("q", "getDetails_Autotest"));
    try {
      dst.add(new KeyValuePair<String>("KFZID", (String)userParams[0]));
    } catch (NumberFormatException e) {
      e.printStackTrace();
    }
    super.collectParams(infoId, dst, userParams);
  }
  
  public boolean execute() {
    // task id of this request type
    infoId = 4;
    super.execute();
    return true;
  }
}
