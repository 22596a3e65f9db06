package reporting;

import com.selnenix.shiftapp.core.backend.IBackendManager;
import com.selnenix.shiftapp.core.listeners.IFetchVoidResponseWithThrowableListener;
import com.selnenix.shiftapp.model.request.LogLevel;

/**
 * Shared failure path of the BackendManager error handlers whose listener takes a void response:
 * the message is formatted and logged to the server first, then the listener gets the throwable.
 */
public final class RequestErrorReporter {

    private RequestErrorReporter() {
    }

    public static void report(String format, Object[] args, IBackendManager.BackendManager manager, String tag,
                              LogLevel level, IFetchVoidResponseWithThrowableListener listener, Throwable throwable) {
        manager.logToServer(tag, level, String.format(format, args));
        listener.onFetchVoidResponseWithThrowableFinishedFailed(throwable);
    }
}
