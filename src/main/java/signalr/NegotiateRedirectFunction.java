/*
 * Handles one negotiate response. If the response names a redirect url, it negotiates again there
 * through hub.d with the count raised by one. Otherwise it checks the server's transport list
 * against hub.x, appends the connection id to the url and returns the response wrapped by ed.j.d.
 */
package signalr;

import java.util.HashSet;

public final class NegotiateRedirectFunction implements hd.c_2 {

    public final HubConnection hub;
    public final int redirectCount;
    public final String url;

    @Override
    public final Object apply_2(Object respObj) {
        String url = this.url;
        var incoming = (NegotiateResponse) respObj;

        String redirectUrl = incoming.c;
        // The limit applies only when another redirect is requested; at count 100 a redirect
        // throws, while a final response without one is accepted at any count.
        if (redirectUrl != null && redirectCount >= 100) {
            throw new RuntimeException("Negotiate redirection limit exceeded.");
        }

        ed.j result;
        if (redirectUrl == null) {
            HashSet transports = incoming.b;
            int transport = hub.x;
            // hub.x of 1 becomes 2 when the server lists WebSockets, else 3 when it lists
            // LongPolling; with neither listed, the method throws.
            if (transport == 1) {
                if (transports.contains("WebSockets")) {
                    hub.x = 2;
                } else {
                    if (!transports.contains("LongPolling")) {
                        throw new RuntimeException("There were no compatible transports on the server.");
                    }
                    hub.x = 3;
                }
            } else if (transport == 2 && !transports.contains("WebSockets") || hub.x == 3 && !transports.contains("LongPolling")) {
                throw new RuntimeException("There were no compatible transports on the server.");
            }

            if (incoming.a != null) {
                if (url.contains("?")) {
                    url = url + "&id=" + incoming.a;
                } else {
                    url = url + "?id=" + incoming.a;
                }
            }

            incoming.f = url;
            result = ed.j.d(incoming);
        } else {
            result = hub.d(redirectCount + 1, redirectUrl);
        }
        return result;
    }

    public NegotiateRedirectFunction(HubConnection hubConnection, int count, String urlstr) {
        this.hub = hubConnection;
        this.redirectCount = count;
        this.url = urlstr;
    }

}
