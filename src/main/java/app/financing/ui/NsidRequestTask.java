package app.financing.ui;

import android.os.AsyncTask;

import app.network.task.KeyValuePair;
import app.network.task.NetworkManager;
import app.network.task.NetworkTask;
import app.network.task.TaskHandler;

import java.util.List;

/**
 * a task wrapper that requests the NetworkService for a nsid value to use
 * subsequently in the precalculation process.
 */
public class NsidRequestTask extends NetworkTask implements TaskHandler {
  /** will be started and watched to request the nsid value - the current task is already executed in a background thread. */
  public NetworkTask nsidTask = null;
  
  /** input data for building the request for the networkService. */
  public UserInput userInput = null;
  
  /** receives and holds the nsid string requested. */
  public String result = null;
  
  /**
   * creates a new NsidRequestTask using given UserInput and other data.
   * 
   * @param handler
   *          the TaskHandler that lets the task being generated and creates NetworkTasks on behalf
   * @param NetworkManager
   *          the NetworkManager to use for task execution concerns
   * @param input
   *          the UserInput object to use for parameter collection
   */
  public NsidRequestTask(TaskHandler handler, NetworkManager NetworkManager, UserInput input) {
    super(handler, NetworkManager);
    
    if (this.handler == null) {
      return;
    }
    
    // A null input clears the handler, so it ends in the same state as a missing handler.
    if (input == null) {
      this.handler = null;
      return;
    }
    userInput = input;
  }
  
  @Override
  public NetworkTask createTask(Class handlerClass, Object... constructorParams) {
    // The nested task reports back to this object, so its response lands in acceptResult here.
    // handlerClass and constructorParams are not used.
    return new NetworkTask(this, networkManager);
  }

  @Override
  public boolean acceptResult(Integer infoId, Object res) {
    // The response is cast to String. A later accepted result overwrites an earlier one.
    result = (String)res;
    return true;
  }

  @Override
  public Object processResult(Integer infoId, Object parsedObj) {
    return parsedObj;
  }

  @Override
  public void markStarted(Integer infoId) { }

  @Override
  public void reportProgress(Integer infoId, Integer ... progressParam) { }
  
  @Override
  public void reportErrorCode(Integer infoId, Integer errcode) { }

  @Override
  public void collectParams(Integer infoId, List<KeyValuePair<String>> dst) {
    dst.add(new KeyValuePair<String>("q", "mod_financing_get_nsid"));
    
    // Price and preliminary are sent multiplied by 100, so a price of 15000 is sent as
    // bpic=1500000. Values above 21474836 do not fit in an int after the multiplication.
    final int price_percents = userInput.price * 100;
    final int preliminary_percents = userInput.preliminary * 100;
    final String pdate = userInput.paymentDate.getDateString();
    final String rdate = userInput.repaymentDate.getDateString();
    final String bdate = userInput.birthday.getDateString();
    final String gender = userInput.gender;
    final int maturity = userInput.maturity;
    
    dst.add(new KeyValuePair<String>("mn", "0"));
    dst.add(new KeyValuePair<String>("bpic", "" + price_percents));
    dst.add(new KeyValuePair<String>("ppic", "" + preliminary_percents));
    dst.add(new KeyValuePair<String>("fdate", "01.01.2012"));
    dst.add(new KeyValuePair<String>("pdate", pdate));
    dst.add(new KeyValuePair<String>("rdate", rdate));
    dst.add(new KeyValuePair<String>("bdate", bdate));
    dst.add(new KeyValuePair<String>("gen", gender));
    dst.add(new KeyValuePair<String>("mat", "" + maturity));
  }
  
  /**
   * The variant with user parameters adds no parameters. Only the two-argument collectParams
   * builds the request.
   */
  @Override
  public void collectParams(Integer infoId, List<KeyValuePair<String>> dst, Object ... userParams) { }
  
  @Override
  public Object doInBackground(Object ... params) {
    if (isCancelled()) {
      return null;
    }

    // start request task
    nsidTask = networkManager.startTask(NetworkTask.class, this, null);
    if (nsidTask != null) {
      nsidTask.start((Object[]) null);
    }
    
    // busy-wait until the request task has finished; without a task there is nothing to wait for
    while (nsidTask != null && nsidTask.getStatus() != AsyncTask.Status.FINISHED) ;
    
    // return completed result
    (new StringBuilder()).append("done with result: ").append(result).toString();
    // result is whatever acceptResult last stored. It stays null if no result was accepted.
    return result;
  }
  
  @Override
  public void finalize() throws Throwable {
    nsidTask = null;
    userInput = null;
    result = null;
    super.finalize();
  }
}
