/*
 * Severity levels with ascending numeric codes, from Trace at 0 to Critical at 5.
 */
package com.selnenix.shiftapp.model.request;

public enum  LogLevel {
    Trace(0), Debug(1), Information(2), Warning(3), Error(4), Critical(5);
    private final int value;

    LogLevel(int value) {
        this.value = value;
    }

    /**
     * Scans values() in order; a code outside 0 to 5 returns null, so callers must check the
     * result.
     */
    public static LogLevel getByValue(int value) {
        for (LogLevel logLevel : values())
            if (logLevel.getValue() == value)
                return logLevel;
        return null;
    }

    public int getValue() {
        return value;
    }
}
