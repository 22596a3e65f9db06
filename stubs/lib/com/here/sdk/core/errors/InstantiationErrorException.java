// Stand-in for the HERE SDK, written for this build: thrown when an object can't be made from its arguments.
package com.here.sdk.core.errors;

public final class InstantiationErrorException extends Exception {
    public enum InstantiationErrorCode { ILLEGAL_ARGUMENTS }

    public final InstantiationErrorCode error;

    public InstantiationErrorException(InstantiationErrorCode error) {
        super(error.name());
        this.error = error;
    }
}
