/*
 * Runs as an RxJava Action that, on each run, calls SignalRMonitoredService.invokeSendMonitor with
 * the three bound values cast to the service, an SPManager and a Context, plus delayMillis.
 */
package app.callbacks;

import android.content.Context;

import com.selnenix.shiftapp.general.SPManager;
import com.selnenix.shiftapp.notify.impl.SignalRMonitoredService;

import io.reactivex.rxjava3.functions.Action;

/** Holds three bound values and a long for several small callbacks. */
public final class DeferredTask implements Action {

    public final Object first;
    public final Object second;
    public final Object extra;
    /**
     * run hands it to invokeSendMonitor.
     */
    public final long delayMillis;

    public DeferredTask(Object first, Object second, Object extra, long delayMillis) {
        this.first = first;
        this.second = second;
        this.extra = extra;
        this.delayMillis = delayMillis;
    }

    @Override
    public final void run() throws Throwable {
        // Field order fixes the cast order; a value of the wrong class throws ClassCastException
        // here, when run is called, not at construction.
        SignalRMonitoredService.invokeSendMonitor(
                (SignalRMonitoredService) first, (SPManager) second, (Context) extra, delayMillis);
    }
}
