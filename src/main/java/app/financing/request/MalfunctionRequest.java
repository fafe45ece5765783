/*
 * Requests getData_malfunction_p through BaseRequest. collectParams sends the query name and the
 * first user parameter as KFZID ahead of the base token and version, and execute sets its task id
 * before the base builds and starts the task.
 */
package app.financing.request;

import app.resources.RequestRegistry;
import app.core.MainApplication;
import app.network.task.KeyValuePair;
import app.tracking.WebtrekkHelper;

import java.util.List;

public class MalfunctionRequest extends BaseRequest {
  public MalfunctionRequest(MainApplication app, RequestRegistry host,
                            String key, Object[] params) 
  {
    super(app, host, key, params);
  }
  
  public Object processResult(Integer infoId, Object parsedObj) {
    if (parsedObj.getClass() == String.class) {
      String strObj = (String)parsedObj;
      if (!strObj.equalsIgnoreCase("") && !strObj.equalsIgnoreCase("NoData")) {
        // Only a String reply that is neither empty nor NoData, ignoring case, is parsed;
        // everything else returns null.
        return WebtrekkHelper.parseEncodedList(strObj, 1);
      }
    }
    return null;
  }

  public void collectParams(Integer infoId, List<KeyValuePair<String>> dst,
                            Object ... userParams)
  {
    dst.add(new KeyValuePair<String>("q", "getData_malfunction_p"));
    try {
      dst.add(new KeyValuePair<String>("KFZID", (String)userParams[0]));
    } catch (NumberFormatException e) {
      e.printStackTrace();
    }
    super.collectParams(infoId, dst, userParams);
  }

  @Override
  public boolean execute() {
    // task id of this request type
    infoId = 64;
    // infoId must be set before this call, because the base execute copies it into the task map.
    super.execute();
    return true;
  }
}
