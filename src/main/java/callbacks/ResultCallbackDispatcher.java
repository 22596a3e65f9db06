package callbacks;

import com.selnenix.shiftapp.core.backend.IBackendManager;
import com.selnenix.shiftapp.model.response.WriteLogResponse;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * Success callback of a backend request that reports only to the manager's static result
 * handlers; kind picks the handler and target is what it is given along with the value.
 */
public final class ResultCallbackDispatcher implements Consumer {
    public final int kind;
    public final Object target;

    public ResultCallbackDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void accept(Object value) {
        switch (kind) {
            // Kind 13: a server log write went through; target is the log tag.
            default:
                IBackendManager.BackendManager.onLogToServerResult((String) target, (WriteLogResponse) value);
                break;
        }
    }
}
