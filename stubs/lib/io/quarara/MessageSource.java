/*
 * Stand-in for the screen-sharing SDK, written for this build: a socket to the SDK's server. There
 * is no such server here, so no socket is opened and nothing implements it.
 */
package io.quarara;

import java.io.IOException;
import java.util.Map;

import okhttp3.Response;

public interface MessageSource {

    void send(String type, Map message) throws IOException;

    void close();

    interface RequestFactory {
        okhttp3.Request create();
    }

    interface ErrorListener {
        void onError(Throwable t, Response response);
    }

    interface MessageListener {
        void onResult(Map message);
    }
}
