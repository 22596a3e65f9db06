/*
 * Passes an HTTP call's outcome to the vd.b_2 handed in: failures go to onError, while a response
 * has its body read into an HttpResponse passed to b.
 */
package signalr;

import java.io.IOException;

public final class ResponseCallback implements jf.f {
    public final vd.b_2 result;

    public ResponseCallback(vd.b_2 resultToReturn) {
        result = resultToReturn;
    }

    @Override
    public final void onFailure(jf.e_2 call, IOException e) {
        //Unwrap the real exception thrown
        Throwable error = e;
        // When the IOException wraps another exception, that cause is reported instead.
        var cause = e.getCause();
        if (cause != null) {
            error = cause;
        }

        result.onError(error);
    }

    @Override
    public final void onResponse(jf.e_2 call, jf.d0 rawResponse) throws IOException {
        // Try-with-resources closes the body once its content is read, even if building the
        // response throws.
        try (jf.e0_2 responseBody = rawResponse.y) {
            var content = responseBody.f();

            var response = new HttpResponse(rawResponse.v, rawResponse.u, content);
            result.b(response);
        }
    }
}
