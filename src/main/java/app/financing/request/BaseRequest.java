/*
 * Runs a NetworkTask on behalf of a RequestRegistry entry and serves as that task's TaskHandler.
 * execute passes infoId in a map under NWTINFOID_UID, and createTask reads that same key to assign
 * the task id. collectParams supplies the daily token and app version, which subclasses append
 * after their own parameters. Result, error and progress callbacks are forwarded to the registry
 * under this request's key.
 */
package app.financing.request;

import app.resources.RequestRegistry;
import app.core.MainApplication;
import status.StatusRecord;
import app.network.task.KeyValuePair;
import app.network.task.NetworkTask;
import app.network.task.TaskHandler;

import java.util.HashMap;
import java.util.List;

/**
 * executes different requests with a NetworkTask instance directly or
 * indirectly (other derived classes).
 */
public class BaseRequest implements TaskHandler {

  public MainApplication appContext = null;
  public String key = null;
  public RequestRegistry callback = null;
  public Object[] params = null;
  /**
   * Stays -1 unless a subclass's execute sets it before calling the base execute.
   */
  public Integer infoId = -1;

  public BaseRequest(MainApplication app, RequestRegistry host,
                     String key, Object[] params) {
    this.appContext = app;
    this.callback = host;
    this.key = key;
    this.params = params;
  }
  
  @Override
  public NetworkTask createTask(Class<?> handlerClass, 
                                Object ... constructorParams) {
    NetworkTask task = null;
    // Any other handler class yields null.
    if (handlerClass == NetworkTask.class) {
      task = new NetworkTask(this, appContext.getDataStore());
      if (constructorParams != null && constructorParams.length > 0
          && constructorParams[0] instanceof HashMap) {
        HashMap<?,?> params = (HashMap<?,?>)constructorParams[0];
        if (params.containsKey("NWTINFOID_UID")) {
          task.assignTaskId((Integer)params.get("NWTINFOID_UID"));
        }
      }
    }
    return task;
  }

  @Override
  public boolean acceptResult(Integer infoId, Object res) {
    // The return value only reports whether a registry is attached. It is true even when no
    // pending entry exists under the key or the registry declines the result.
    boolean result = (callback != null);
    
    if (result) {
      HashMap<String, StatusRecord> entries = callback.entries;
      StatusRecord entry = (entries != null && entries.containsKey(key)) ? callback.entries.get(key) : null;
      // drop the pending entry once the registry has taken the result
      if (entry != null && callback.onResultReceived(key, entry, res)) {
        callback.entries.remove(key);
      }
    }
    return result;
  }

  @Override
  public Object processResult(Integer infoId, Object parsedObj) {
    return parsedObj;
  }

  @Override
  public void markStarted(Integer infoId) {
  }

  @Override
  public void reportErrorCode(Integer infoId, Integer errcode) {
    if (callback != null) {
      // The error goes to the registry under this request's key; without a registry it is dropped.
      callback.completeRequest(key, errcode);
    }
  }

  @Override
  public void collectParams(Integer infoId, List<KeyValuePair<String>> dst) {
    // Forwards to the three-argument overload with no user parameters, so a subclass override of
    // that overload still runs.
    this.collectParams(infoId, dst, null);
  }

  @Override
  public void collectParams(Integer infoId, List<KeyValuePair<String>> dst, 
                            Object ... userParams)
  {
    dst.add(new KeyValuePair<String>("hashString", 
                                     MainApplication.getDailyToken()));
    dst.add(new KeyValuePair<String>("ver", 
                                     appContext.getScreenInfo().getVersion()));
  }

  @Override
  public void reportProgress(Integer infoId, Integer ... progressParam) {
    if (callback != null) {
      // Each progress report clears the registry, whatever the progress values are.
      callback.clear();
    }
  }

  public boolean execute() {
    HashMap<String, Integer> params = new HashMap<String, Integer>();
    params.put("NWTINFOID_UID", infoId);
    NetworkTask task = appContext.getDataStore().startTask(
        NetworkTask.class, this, params);
    // If no task is returned nothing is started, yet execute still reports true.
    if (task != null) {
      task.start(this.params);
    }
    return true;
  }
  
  public String getKey() { 
    return key;
  }
  
  @Override
  public void finalize() throws Throwable {
    callback = null;
    key = null;
    params = null;
    super.finalize();
  }
}
