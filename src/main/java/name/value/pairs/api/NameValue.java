package name.value.pairs.api;

/**
 * A name and its value (a request parameter); NameValuePair is the implementation.
 */
public interface NameValue {
}
