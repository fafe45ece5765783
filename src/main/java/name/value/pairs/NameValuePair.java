/*
 * Immutable name/value pair whose name must be non-null while the value may be null; equality,
 * hashing and text form all treat a null value as absent.
 */
package name.value.pairs;

import java.io.Serializable;

import app.util.KeyBuilder;
import name.value.pairs.api.NameValue;

public class NameValuePair implements NameValue, Cloneable, Serializable {
    public final String name;
    public final String value;

    public NameValuePair(String name, String value) {
        if (name == null) {
            throw new IllegalArgumentException(KeyBuilder.concat("Name", " may not be null"));
        }
        this.name = name;
        this.value = value;
    }

    public String toString() {
        if (this.value == null) {
            return this.name;
        }
        // Sizes the builder exactly for name, '=' and value, e.g. name "k" with value "v" gives
        // capacity 3 and "k=v".
        int length = this.value.length() + this.name.length() + 1;
        StringBuilder sb = new StringBuilder(length);
        sb.append(this.name);
        sb.append("=");
        sb.append(this.value);
        return sb.toString();
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NameValuePair)) {
            return false;
        }
        NameValuePair nameValuePair = (NameValuePair) obj;
        return this.name.equals(nameValuePair.name) && (this.value == null ? nameValuePair.value == null : this.value.equals(nameValuePair.value));
    }

    public int hashCode() {
        // Computes (629 + nameHash) * 37 + valueHash, using 0 for a null value; name "a" (hash 97)
        // with a null value gives 726 * 37 = 26862.
        return (this.value != null ? this.value.hashCode() : 0) + ((629 + (this.name != null ? this.name.hashCode() : 0)) * 37);
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
