/*
 * Read-only outcome holder: a success flag plus an error message and exception text, exposed
 * through getters only.
 */
package com.selnenix.shiftapp.model.response;

public class GenericResponse {
    private boolean success;
    private String errorMessage;
    private String exception;

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getException() {
        return exception;
    }

    public boolean isSuccess() {
        return success;
    }
}
