/*
 * Pairs a string key with a typed value, both held in public mutable fields.
 */
package app.network.task;

public class KeyValuePair <T> {

    public String key = "";
    public T value = null;

    public KeyValuePair(String Key, T Value) {

        key = Key;
        value = Value;
    }
}
