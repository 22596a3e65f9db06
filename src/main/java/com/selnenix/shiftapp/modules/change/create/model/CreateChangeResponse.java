/*
 * Result of a create-change request: a success flag, a message and a list of composite server
 * errors, all read through getters only.
 */
package com.selnenix.shiftapp.modules.change.create.model;

import com.selnenix.shiftapp.model.CompositeServerError;

import java.util.List;

public class CreateChangeResponse {

    private String errorMessage;
    private List<CompositeServerError> errors;
    private boolean success;

    public String getErrorMessage() {
        return errorMessage;
    }

    public List<CompositeServerError> getErrors() {
        return errors;
    }

    public boolean getSuccess() {
        return success;
    }
}
