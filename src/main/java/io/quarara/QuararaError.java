package io.quarara;

/**
 * Extends Error rather than Exception, so catch (Exception) blocks do not catch it.
 */
public final class QuararaError extends Error {
    public QuararaError(String message) {
        super(message);
    }
}
