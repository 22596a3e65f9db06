package com.selnenix.shiftapp.model;

import java.util.List;

/**
 * Error body the server sends when it refuses a request: one entry per problem found.
 */
public class CompositeError {
    private List<CompositeServerError> errors;

    public List<CompositeServerError> getErrors() {
        return errors;
    }
}
