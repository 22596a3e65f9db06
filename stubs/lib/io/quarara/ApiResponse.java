/*
 * Stand-in for the screen-sharing SDK, written for this build: a message read from a map.
 */
package io.quarara;

import java.util.Map;

public abstract class ApiResponse {

    public ApiResponse(Map<String, Object> data) throws ProtocolException {
        if (data == null) {
            throw new ProtocolException("Message without data");
        }
    }
}
