/*
 * Timer task that checks two stored times on each run, reporting a server timeout once hub.p has
 * passed and otherwise sending the shared PingMessage once hub.q has passed.
 */
package signalr;

import java.util.TimerTask;

public final class KeepAliveTask extends TimerTask {

    public final HubConnection hub;

    public KeepAliveTask(HubConnection hubConnection) {
        this.hub = hubConnection;
    }

    @Override
    public final void run() {
        try {
            // Send/receive timeouts
            if (System.currentTimeMillis() > hub.p.get()) {
                hub.e("Server timeout elapsed without receiving a message from the server.");
                // Returning here means no ping is sent in a run that has already reported the
                // timeout.
                return;
            }

            if (System.currentTimeMillis() > hub.q.get()) {
                hub.b(PingMessage.INSTANCE);
            }
        } catch (Exception e) {
            // On any exception, logs it and cancels hub.o, the timer StartCallable schedules this
            // task on, which stops further runs.
            hub.y.c(e.getMessage(), "Error sending ping: {}.");
            hub.o.cancel();
        }

    }
}
