/*
 * Stand-in for the screen-sharing SDK, written for this build: the state of a web socket to the SDK's
 * server. There is no such server here, so none is opened.
 */
package io.quarara;

import okhttp3.OkHttpClient;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

public final class QuararaSocket {
    public final Object lock = new Object();
    public ReconnectTask reconnectTask;
    public WebSocket transport;
    public MessageSource.RequestFactory spec;
    public long retryCount;
    public long retryTime;
    public OkHttpClient connector;
    public WebSocketListener listener;
}
