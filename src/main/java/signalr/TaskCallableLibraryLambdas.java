package signalr;

import java.util.concurrent.Callable;

/**
 * Library lambda (SignalR negotiate) that R8 merged into TaskCallable, kept here apart from the
 * app's. It uses the library's internal members, which the published library does not expose, so
 * this file is left out of the build; the library runs its own copy of it.
 */
final class TaskCallableLibraryLambdas implements Callable {

    public final int kind;

    public final Object state;

    TaskCallableLibraryLambdas(int kind, Object state) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object call() {
        switch (kind) {
            case 0:
                {
                    var hubConnection = (HubConnection) state;
                    var negotiateResponse = new NegotiateResponse(hubConnection.a);
                    return ed.j.d(negotiateResponse);
                }
        }
        return null;
    }
}
