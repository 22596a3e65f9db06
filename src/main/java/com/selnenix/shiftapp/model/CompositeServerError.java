package com.selnenix.shiftapp.model;

/**
 * One problem in a CompositeError: a numeric code as text and its description.
 */
public class CompositeServerError {
    private String code;
    private String description;

    public CompositeServerError(String code, String description) {
        this.code = code;
        this.description = description;
    }

    public String getCode() {
        return code;
    }
}
