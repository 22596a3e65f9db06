package com.selnenix.shiftapp.modules.monitoring.model;

/**
 * Reply to a monitoring report. success is false when the server refused it, and errorMessage
 * then says why.
 */
public class BatteryLevelResponse {
    private boolean success;
    private String errorMessage;

    public boolean isSuccess() {
        return success;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
