/*
 * Carries three custom fields that Gson serializes under keys containing spaces. The constructor
 * copies the one given string into all three fields.
 */
package com.selnenix.shiftapp.planhat.model;

import com.google.gson.annotations.SerializedName;

public class PlanhatCompanyUserCustom {
    @SerializedName("Role name")
    private final String roleName;

    @SerializedName("Responsibility")
    private final String responsibility;

    @SerializedName("Job description")
    private final String jobDescription;

    public PlanhatCompanyUserCustom(String value) {
        this.roleName = value;
        this.responsibility = value;
        this.jobDescription = value;
    }
}
