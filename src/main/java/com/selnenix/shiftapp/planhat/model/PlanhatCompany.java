/*
 * Holds a company record that Gson fills from the JSON keys externalId, name and _id, and exposes
 * each value through a read-only getter.
 */
package com.selnenix.shiftapp.planhat.model;

import com.google.gson.annotations.SerializedName;

public class PlanhatCompany {
    @SerializedName("externalId")
    private String customerGuid;
    @SerializedName("name")
    private String customerName;
    @SerializedName("_id")
    private String id;

    public String getCustomerGuid() {
        return customerGuid;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getId() {
        return id;
    }
}
