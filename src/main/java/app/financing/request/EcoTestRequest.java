/*
 * Requests getDetails_Ecotest. execute tags the task before the base start, and collectParams
 * places the query name and KFZID ahead of the base token and version. processResult parses a
 * usable reply with parseEncodedList and argument 1.
 */
package app.financing.request;

import app.resources.RequestRegistry;
import app.core.MainApplication;
import app.network.task.KeyValuePair;
import app.tracking.WebtrekkHelper;

import java.util.List;

public class EcoTestRequest extends BaseRequest {
  public EcoTestRequest(MainApplication app, RequestRegistry host,
                        String key, Object[] params) 
  {
    super(app, host, key, params);
  }
  
  public Object processResult(Integer infoId, Object parsedObj) {
    if (parsedObj.getClass() == String.class) {
      String strObj = (String)parsedObj;
      // Empty or NoData replies, in any letter case, and non-String results give null.
      if (!strObj.equalsIgnoreCase("") && !strObj.equalsIgnoreCase("NoData")) {
        return WebtrekkHelper.parseEncodedList(strObj, 1);
      }
    }
    return null;
  }

  public void collectParams(Integer infoId, List<KeyValuePair<String>> dst, 
                            Object ... userParams)
  {
    dst.add(new KeyValuePair<String>("q", "getDetails_Ecotest"));
    try {
      // userParams[0] is cast to String and sent as KFZID.
      dst.add(new KeyValuePair<String>("KFZID", (String)userParams[0]));
    } catch (NumberFormatException e) {
      e.printStackTrace();
    }
    super.collectParams(infoId, dst, userParams);
  }

  @Override
  public boolean execute() {
    // task id of this request type
    infoId = 32;
    super.execute();
    return true;
  }
}
