package app.callbacks;

import a4.u_2;

import android.content.Intent;

import java.util.Map;

import signalr.v_2;
import signalr.w_2;

/**
 * Library lambdas (SignalR negotiate request, transport backend lookup, messaging task) that R8
 * merged into BackendCallbackDispatcher, kept here apart from the app's. They use the libraries'
 * internal members, which the published libraries do not expose, so this file is left out of the
 * build; the libraries run their own copies of them.
 */
final class BackendCallbackDispatcherLibraryLambdas implements i4.b_2.a_2, l6.f, hd.c_2 {
    public final int kind;
    public final Object target;
    public final Object argument;

    BackendCallbackDispatcherLibraryLambdas(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    /** Builds a GET request from the bound sender's fields and maps its result. */
    @Override
    public final Object apply_2(Object value) {
        // The sender's headers, url and client are read on every call, so each request reflects
        // their values at that moment.
        w_2 sender = (w_2) target;
        String key = (String) argument;
        w2.j request = new w2.j(2);
        // The headers go in with putAll, so any header the request already holds under the same
        // name is replaced.
        Map<String, String> headers = sender.f;
        ((Map) request.c).putAll(headers);
        ef.a_2 client = sender.e;
        String url = sender.h;
        request.b = url;
        // The method is always GET. The key never reaches the request and is only handed to the
        // mapper.
        request.a = "GET";
        vd.b_2 response = client.t0(request);
        v_2 mapper = new v_2(sender, key, 1);
        return new pd.d_2<>(response, mapper);
    }

    /**
     * Runs owner.c.E on the bound context and returns its result unchanged.
     */
    @Override
    public final Object execute() {
        o_2 owner = (o_2) target;
        u_2 context = (u_2) argument;
        return owner.c.E(context);
    }

    /**
     * Ignores kind, as do onDatesFetchSuccess, onItemClick and provideViewHolder below.
     */
    @Override
    public final void onComplete(l6.l_2 task) {
        s9.j.a((s9.j) target, (Intent) argument, task);
    }
}
