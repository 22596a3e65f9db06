/*
 * Declares connection controls: stop, send and streamTo a message, and register close and
 * reconnecting callbacks.
 */
package signalr;

public interface HubConnectionApi {
    ed.a_2 stop();
    public void setOnClosed(q3.b_2 callback);
    public ed.a_2 send(String message);
    public ed.a_2 streamTo(String message);
    public void setOnReconnecting(o3.a_2 callback);
}
