/*
 * Customer part of the user info: id, GUID, name, numeric type, a self shuttle company id and a
 * master flag. They default to 0, empty strings, the Unknown code -1, -1 and false.
 */
package com.selnenix.shiftapp.modules.login.model;

public class MobileCustomer {
    private int customerId;
    private String customerGuid;
    private String name;
    private int type;
    private int selfShuttleCompanyId;
    private boolean isMaster;

    public MobileCustomer() {
        this.customerId = 0;
        this.customerGuid = "";
        this.name = "";
        this.type = CustomerType.Unknown.getValue();
        this.selfShuttleCompanyId = -1;
    }

    /**
     * The type passes through CustomerType, so any code that no constant matches is stored as -1:
     * a source type of 99 becomes Unknown here.
     */
    public void fill(MobileCustomer newItem) {
        if (newItem == null) {
            return;
        }
        this.customerId = newItem.getCustomerId();
        this.customerGuid = newItem.getCustomerGuid();
        this.name = newItem.getName();
        this.type = newItem.getCustomerType().getValue();
        this.selfShuttleCompanyId = newItem.getSelfShuttleCompanyId();
        this.isMaster = newItem.isMaster();
    }

    public String getCustomerGuid() {
        return this.customerGuid;
    }

    public int getCustomerId() {
        return this.customerId;
    }

    public CustomerType getCustomerType() {
        return CustomerType.getByValue(this.type);
    }

    public String getName() {
        return this.name;
    }

    public int getSelfShuttleCompanyId() {
        return this.selfShuttleCompanyId;
    }

    public boolean isMaster() {
        return this.isMaster;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Stores the raw code without checking it; only getCustomerType maps it, and it falls back to
     * Unknown.
     */
    public void setType(int i) {
        this.type = i;
    }
}
