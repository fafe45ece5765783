package app.core;

import java.util.HashMap;
import java.util.List;

/**
 * Eine einfache Klasse, um globale Informationen zu speichern
 */
public class DataCache {
    /**
     * Maps table name to parameter to a list of row maps, and stays null until the first put.
     */
    public HashMap<String, HashMap<String,List<HashMap<String,Object>>>> entries = null;

    //region [ Setter / Getter]
    public void put(String tbl, String param, List<HashMap<String, Object>> value) {
        // A null parameter or value is ignored, while a null table name is accepted as a HashMap
        // key.
        if ((param == null) || (value == null)) {
            return;
        }

        if (entries == null) {
            entries         = new HashMap<>(4);
        }

        if (entries.get(tbl) == null) {
            entries.put(tbl, new HashMap<String, List<HashMap<String, Object>>>());
        }

        // This replaces any list already stored under the same table and parameter, and the list
        // is kept by reference.
        entries.get(tbl).put(param, value);
    }
    //endregion
}
