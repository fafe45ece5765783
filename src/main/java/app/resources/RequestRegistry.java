package app.resources;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;

import app.core.MainApplication;
import status.SourceFlags;
import status.StatusListener;
import status.StatusRecord;

public class RequestRegistry
{
  
  /**
   *  Ermittelt, ob im gegebenen Bitfeld das s-Bit gesetzt ist.
   * @param dataAvailable: Zu prüfendes Bitfeld
   * @return: true, wenn das s-Bit gesetzt ist, sonst false
   */
  public boolean hasFlagS(SourceFlags dataAvailable)
    { return((dataAvailable.value & SourceFlags.WITH_C) != 0); }
  
  /**
   *  Ermittelt, ob im gegebenen Bitfeld das t-Bit gesetzt ist.
   * @param dataAvailable: Zu prüfendes Bitfeld
   * @return: true, wenn das t-Bit gesetzt ist, sonst false
   */
  public boolean hasFlagT(SourceFlags dataAvailable)
    { return((dataAvailable.value & SourceFlags.WITH_S) != 0); }
  
  /**
   *  Ermittelt, ob im gegebenen Bitfeld das r-Bit gesetzt ist.
   * @param dataAvailable: Zu prüfendes Bitfeld
   * @return: true, wenn das r-Bit gesetzt ist, sonst false
   */
  public boolean hasFlagR(SourceFlags dataAvailable)
    { return((dataAvailable.value & SourceFlags.WITH_W) != 0); }
  
  /**
   *  Ermittelt, ob das gegebene Bitfeld mindestens den Wert GS hat.
   * @param dataAvailable: Zu prüfendes Bitfeld
   * @return: true, wenn der Wert mindestens GS ist, sonst false
   */
  public boolean isAtLeastGs(SourceFlags dataAvailable)
    { return(dataAvailable.value >= SourceFlags.GS.value); }
  
  
  public MainApplication application = null;
  public HashMap<String, StatusRecord> entries = null;
  
  
  
  /**
   * Returns false for every call; none of the arguments is examined.
   */
  public boolean onResultReceived(String strApiCall, StatusRecord entry, Object result)
  {
    return(false);
  }
  
  
  public RequestRegistry(MainApplication application)
  {
    this.application = application;
  }
  
  public String buildCreatedAfterTodayFilter()
  {
    Calendar today = Calendar.getInstance();
    // Adding zero days keeps today. The filter therefore compares against today's local date in
    // yyyy-MM-dd form, so rows created today still match.
    today.add(Calendar.DAY_OF_MONTH, 0);
    return("date(created) >= date('" + new SimpleDateFormat("yyyy-MM-dd").format(new Date(today.getTimeInMillis())) + "')");
  }
  
  public void clear()
  {
  }
  
  /**
   *  Entfernt alle Aufträge für den angegebenen Listener.
   * @param listener: Listener, dessen Aufträge entfernt werden sollen.
   */
  public void cancelRequestsFor(StatusListener listener)
  {
    // Keys are collected first and removed afterwards, because removing from the map while
    // iterating its values throws ConcurrentModificationException.
    LinkedList<String> orderedForRemove = new LinkedList<String>();
    
    if (this.entries != null && this.entries.size() > 0)
    {
      Iterator<StatusRecord> iterator = this.entries.values().iterator();
      StatusRecord entry = null;
      while (iterator.hasNext())
      {
        entry = iterator.next();
        // Every stored entry must have a non-null listener. Matching uses equals, so all entries
        // of that listener are removed.
        if (entry.listener.equals(listener)) orderedForRemove.add(entry.key);
      }
    }
    
    Iterator<String> iterator = orderedForRemove.iterator();
    while (iterator.hasNext()) this.entries.remove(iterator.next());
  }
  
  
  public void completeRequest(String strID, Integer result)
  {
    // Unboxing throws NullPointerException on a null result before any entry is looked up or
    // removed.
    result.intValue();
    
    // entries must have been assigned before this call; an unknown id is ignored.
    StatusRecord entry = this.entries.get(strID);
    if (entry != null)
    {
      // Abschlussbenachrichtigung für Aufträge ausgeben, deren Verfügbarkeit mindestens GS ist.
      if (isAtLeastGs(entry.availability)) entry.listener.onProgress(entry.id, result);
      
      // The entry is removed whether or not its listener was notified.
      this.entries.remove(strID);
    }
  }
  
}
