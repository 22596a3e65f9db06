/*
 * HTTP client for the SignalR code. The constructor adopts a given client or builds one with an
 * in-memory cookie jar. d0 derives a copy with a 100-second value, and e0 opens a
 * ConnectionRequest on the same client. u0 turns a method, url and headers into a request,
 * enqueues it asynchronously and returns a vd.b_2 that ResponseCallback feeds later.
 */
package signalr;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import java.util.Map;
import java.util.Set;

public final class SignalRHttpClient extends ef.a_2 {
    public jf.w_2 client = null;

    @Override
    public final SignalRHttpClient d0() {
        // 100 * 1000 = 100000 ms, handed to builder.b on a builder copied from the current client.
        final int LONG_TIMEOUT_MILLIS = 100 * 1000;

        var timeout = LONG_TIMEOUT_MILLIS;
        var builder = client.b();

        builder.b(timeout, java.util.concurrent.TimeUnit.MILLISECONDS);
        var client = new jf.w_2(builder);
        // The new client is non-null, so the constructor adopts it as is and does not apply
        // timeout a second time.
        return new SignalRHttpClient(timeout, client);
    }

    @Override
    public final ConnectionRequest e0(String url, Map headers)
    {
        return new ConnectionRequest(url, headers, client);
    }

    @Override
    public final vd.b_2 t0(w2.j request)
    {
        return u0(request, null);
    }

    @Override
    public final vd.b_2 u0(w2.j request, String content)
    {
        jf.c0_2 cont;

        var builder = new jf.y_2.a_2();

        builder.g((String)request.b);

        // POST sends content as text/plain, or an empty byte body when content is null; GET has no
        // body, DELETE gets kf.c_2.d, and any other method string leaves the builder's method
        // unchanged.
        switch ((String)(request.a))
        {
            case "POST": {
                if (content != null) {
                    cont = jf.c0_2.create(jf.u_2.a_2.b("text/plain"), content);
                } else {
                    cont = jf.c0_2.create(null, new byte[0]);
                }

                builder.e("POST", cont);
                break;
            }

            case "GET":
                builder.e("GET", null);
                break;

            case "DELETE":
                builder.e("DELETE", kf.c_2.d);
                break;
        }

        // Header names and values are copied one by one; a null map adds none.
        if (request.c != null) {
            for (String key : (Set<String>) ((Map) request.c).keySet()) {
                builder.a(key, (String) ((Map) request.c).get(key));
            }
        }

        // result is returned before the request finishes; ResponseCallback reports the outcome
        // into it later.
        var result = new vd.b_2();
        var req = builder.b();
        FirebasePerfOkHttpClient.enqueue(new nf.e_2(client, req, false), new ResponseCallback(result));
        return result;
    }

    public SignalRHttpClient(int timeout, jf.w_2 usableClient)
    {
        super();

        // A supplied client is used as is; otherwise, a fresh builder gets a MemoryCookieJar, and
        // the timeout only when positive, so 0 or less keeps the builder's own setting.
        if (usableClient != null) {
            client = usableClient;
        } else {
            var builder = new jf.w_2.a_2();
            var cookieJar = new MemoryCookieJar();
            builder.j = cookieJar;

            if (timeout > 0) {
                builder.b(timeout, java.util.concurrent.TimeUnit.MILLISECONDS);
            }

            client = new jf.w_2(builder);
        }
    }
}
