/*
 * Maps numeric customer type codes to constants, each paired with a text name.
 */
package com.selnenix.shiftapp.modules.login.model;

public enum CustomerType {
    Unknown(-1, ""),
    TransportCompany(27, "ShuttleCompany"),
    Municipality(28, "Municipality"),
    School(32, ""),
    Supplier(40, ""),
    System(163, ""),
    Business(219, "Generic"),
    Army(262, "Army"),
    Police(263, "Generic"),
    IEC(264, "Generic");
    
    private final String name;
    private final int value;
    
    private CustomerType(int value, String name) {
        this.value = value;
        this.name = name;
    }
    
    /**
     * Scans every constant in turn; a code that matches none, such as 100, yields Unknown, and so
     * does -1 itself.
     */
    public static CustomerType getByValue(int i) {
        for (CustomerType type : values()) {
            if (type.getValue() == i) {
                return type;
            }
        }
        return Unknown;
    }
    
    /**
     * Names repeat (Business, Police and IEC all give Generic) and several are empty, so a name
     * can't identify a type.
     */
    public String getName() {
        return this.name;
    }
    
    public int getValue() {
        return this.value;
    }
}
