/*
 * Timer job that reopens the client's WebSocket under the client's lock, unless the socket was
 * closed meanwhile, and resets its retry counters before dialing again.
 */
package io.quarara;

import android.util.Log;

import java.util.TimerTask;

public final class ReconnectTask extends TimerTask {
    public final QuararaSocket client;

    public ReconnectTask(QuararaSocket quararaSocket) {
        this.client = quararaSocket;
    }

    @Override
    public final void run() {
        synchronized (this.client.lock) {
            QuararaSocket quararaSocket = this.client;
            // Cleared first, so the client sees no pending task even when the early return below
            // skips the reconnect.
            quararaSocket.reconnectTask = null;
            if (quararaSocket.transport == null) {
                Log.w("QuararaIO", "Socket tried to reconnect after close");
                return;
            }
            MessageSource.RequestFactory socketSpec = quararaSocket.spec;
            quararaSocket.retryCount = 0L;
            quararaSocket.retryTime = 0L;
            quararaSocket.transport = quararaSocket.connector.newWebSocket(socketSpec.create(), this.client.listener);
        }
    }
}
