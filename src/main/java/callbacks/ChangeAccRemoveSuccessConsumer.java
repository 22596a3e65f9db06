package callbacks;

import com.selnenix.shiftapp.core.backend.IBackendManager;
import com.selnenix.shiftapp.core.listeners.IFetchComplexResponseListener;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * Success callback of a combined backend request; kind picks the manager's result handler and
 * target is the listener it is given.
 */
public final class ChangeAccRemoveSuccessConsumer implements Consumer {
    public final int kind;
    public final Object target;

    public ChangeAccRemoveSuccessConsumer(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void accept(Object value) {
        switch (kind) {
            // Kind 14: the ride additional info results, already combined into one array.
            default:
                IBackendManager.BackendManager.onGetRideAdditionalInfoResult((IFetchComplexResponseListener) target, value);
                break;
        }
    }
}
