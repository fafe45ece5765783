/*
 * Holds one fragment operation as a type plus a parameter map keyed by ParamKey; a null type or
 * map leaves the type Invalid and no map, so size reports 0 and getParam returns null.
 */
package app.fragment.transaction;

import java.util.HashMap;

public class FragmentOperation
{
    public OperationType type;
    public HashMap<ParamKey, ?> params;

    public FragmentOperation() {
        type = OperationType.Invalid;
    }
    public FragmentOperation(OperationType type, HashMap<ParamKey, ?> params) {
        // Validation
        if (type == null || params == null) {
            this.type = OperationType.Invalid;
            return;
        }
        // Set values
        this.type = type;
        this.params = params;
    }

    public int size() {
        return params == null ? 0 : params.size();
    }
    public Object getParam(ParamKey key) {
        try
        {
            // A missing key and a key mapped to null both yield null.
            if (params != null && params.containsKey(key))
                return params.get(key);
        }
        catch (Exception ex)
        {   ex.printStackTrace();   }
        return null;
    }
}
