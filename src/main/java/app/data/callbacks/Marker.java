package app.data.callbacks;

/**
 * Marker interface without methods.
 */
public interface Marker {
}
