/*
 * Lists the four connectivity states the background monitor reports, starting from UNKNOWN.
 */
package app.network.task;

public enum ConnectionState {
    UNKNOWN,
    NOT_CONNECTED,
    CONNECTING,
    CONNECTED;
    private ConnectionState(){};
}
