package com.selnenix.shiftapp.planhat.model;

import com.google.gson.annotations.SerializedName;

/**
 * An end user of a company in Planhat. The app's person id is its external id, so the same person
 * is found again on the next sync.
 */
public class PlanhatEndUser {
    @SerializedName("_id")
    private String id;
    @SerializedName("companyId")
    private String companyId;
    @SerializedName("externalId")
    private String externalId;
    @SerializedName("firstName")
    private String firstName;
    @SerializedName("lastName")
    private String lastName;
    @SerializedName("email")
    private String email;
    @SerializedName("custom")
    private PlanhatCompanyUserCustom custom;

    public PlanhatEndUser(String companyId, String externalId, String firstName, String lastName, String email,
                          PlanhatCompanyUserCustom custom) {
        this.companyId = companyId;
        this.externalId = externalId;
        this.firstName = firstName;
        this.lastName = lastName;
        this.email = email;
        this.custom = custom;
    }

    public String getId() {
        return id;
    }

    public String getExternalId() {
        return externalId;
    }
}
