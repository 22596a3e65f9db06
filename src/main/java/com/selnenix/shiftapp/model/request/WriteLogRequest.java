/*
 * Immutable log entry whose fields Gson writes under the names Level and Message, with the level
 * given as a LogLevel constant.
 */
package com.selnenix.shiftapp.model.request;

import com.google.gson.annotations.SerializedName;

public class WriteLogRequest {
    @SerializedName("Level")
    private final LogLevel logLevel;
    @SerializedName("Message")
    private final String message;


    public WriteLogRequest(LogLevel logLevel, String message) {
        this.logLevel = logLevel;
        this.message = message;
    }
}
