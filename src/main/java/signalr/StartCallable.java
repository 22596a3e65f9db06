/*
 * Runs one of two connection-start steps chosen by kind. Kind 0 sends a Gson-serialized f5.a_2
 * object through connection.b and chains a follow-up step built from the connection and negotiate
 * response. Any other kind, under connection.h, sets connection.g to 1, logs the start, sets the
 * time KeepAliveTask checks and, unless connection.x is 3, starts the keep-alive timer.
 */
package signalr;

import java.util.Date;
import java.util.Timer;
import java.util.concurrent.Callable;

public final class StartCallable implements Callable {

    public final int kind;

    public final HubConnection connection;
    public final NegotiateResponse negotiation;

    public StartCallable(HubConnection connection, NegotiateResponse negotiateResponse, int kind) {
        this.kind = kind;
        this.connection = connection;
        this.negotiation = negotiateResponse;
    }

    @Override
    public final Object call() {
        switch (kind) {
            case 0:
                {
                    HubConnection connection = this.connection;
                    NegotiateResponse negotiation = this.negotiation;
                    var challengeString = f5.a_2.r_2;

                    var socket = new f5.a_2();
                    var item = GsonProvider.gson.toJson(socket) + "\u001E";

                    connection.l = connection.new a_2(connection);

                    var sendResult = connection.b.send(item);
                    var onSent = new md.b_2(new ja.a_2(1, connection, negotiation));
                    return new md.a_2(sendResult, onSent);
                }
            default:
                {
                    HubConnection connection = this.connection;

                    // unlock sits in finally so the lock is released even if logging or creating
                    // the timer throws.
                    connection.h.lock();
                    try {
                        connection.g = 1;

                        connection.y.i("HubConnection started.");

                        // KeepAliveTask reports a timeout once the current time passes this value,
                        // so the connection gets connection.s ms from now.
                        connection.p.set(System.currentTimeMillis() + connection.s);

                        // KeepAlive
                        if (connection.x != 3)
                        {
                            // Start KeepAlive Timer
                            connection.o = new Timer();
                            // Skipped when x is 3, the value NegotiateRedirectFunction chooses for
                            // LongPolling; Date(0) is already past, so Timer runs the first check
                            // at once, then every connection.t ms.
                            connection.o.schedule(new KeepAliveTask(connection), new Date(0), connection.t);
                        }
                    } finally {
                        connection.h.unlock();
                    }

                    return md.d_2.r;
                }
        }
    }
}
