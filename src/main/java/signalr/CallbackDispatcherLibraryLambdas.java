package signalr;

import java.net.HttpURLConnection;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The SignalR client's own lambdas that R8 merged into CallbackDispatcher, kept here apart from the
 * app's: a stream error sent back as a completion (kind 0) and the negotiate response check. They
 * use the client's internal members, which the published library does not expose, so this file is
 * left out of the build; the library runs its own copies of them.
 */
final class CallbackDispatcherLibraryLambdas {
    public final int kind;

    public final Object target;
    public final Object argument;

    CallbackDispatcherLibraryLambdas(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    public final void accept(Object argument) {
        var localArgument = argument;
        switch (kind) {
            case 0:
                var thisObject = (HubConnection) target;
                var invocationId = (String) this.argument;

                // Reports the failure as a completion with error text and no result, which
                // CompletionMessage accepts.
                var completionMessage = new CompletionMessage(null, invocationId, localArgument.toString());
                thisObject.b(completionMessage);

                return;
        }
    }

    public final Object apply_2(Object httpResponse) {
        var targetobj = (RequestSender) target;
        var authHeader = (String) this.argument;
        var argument = (HttpResponse) httpResponse;

        var httpStatusCode = argument.a;
        // Only status 200 counts as success; any other code, including other 2xx codes, fails.
        if (httpStatusCode == HttpURLConnection.HTTP_OK) {
            targetobj.g = true;
            // A new cached pool is created for each successful response, so the job runs off the
            // calling thread.
            ExecutorService websocketExecutor = Executors.newCachedThreadPool();
            websocketExecutor.execute(new n8.j(2, targetobj, authHeader));
            return md.d_2.r;
        } else {
            // Logs the code, clears g and returns a failed result instead of throwing.
            targetobj.n.h(httpStatusCode, "Unexpected response code {}.");
            targetobj.g = false;
            Exception failedToConnectError = new Exception("Failed to connect.");
            return new md.e_2(failedToConnectError);
        }
    }
}
