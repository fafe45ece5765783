package app.network.task;

/**
 * Marker for the owner of network tasks.
 */
public interface NetworkMarker {

}
