package app.callbacks;

import a4.u_2;

import u8.c0_2;

/**
 * Library lambdas (Crashlytics native session, transport upload scheduling) that R8 merged into
 * DeferredTask, kept here apart from the app's. They use the libraries' internal members, which
 * the published libraries do not expose, so this file is left out of the build; the libraries run
 * their own copies of them.
 */
final class DeferredTaskLibraryLambdas implements i4.b_2.a_2, m9.a_2.a_3 {

    public final Object first;
    public final Object second;
    public final Object extra;
    /**
     * Its meaning depends on the caller. d passes it on as a timestamp, execute adds it to
     * task.g.a().
     */
    public final long delayMillis;

    @Override
    public final void d(m9.b_2 monitor) {
        String key = (String) first;
        String conversionId = (String) second;
        long timestamp = delayMillis;
        c0_2 payload = (c0_2) extra;
        ((p8.a_2) monitor.get()).d(key, conversionId, timestamp, payload);
    }

    @Override
    public final Object execute() {
        o_2 task = (o_2) first;
        Iterable events = (Iterable) second;
        u_2 context = (u_2) extra;
        long delay = delayMillis;
        task.c.t0(events);
        // Schedules at the current reading plus delay, so 1000 plus 500 gives 1500. This runs
        // after t0 has been given the events.
        task.c.v(task.g.a() + delay, context);
        return null;
    }

    DeferredTaskLibraryLambdas(String key, String conversionId, long timestamp, c0_2 payload) {
        this.first = key;
        this.second = conversionId;
        this.delayMillis = timestamp;
        this.extra = payload;
    }

}
