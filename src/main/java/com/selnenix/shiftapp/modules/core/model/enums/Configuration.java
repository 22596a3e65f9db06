/*
 * Names the app configurations. Each constant's toString returns text identical to its name, the
 * same value name() would give.
 */
package com.selnenix.shiftapp.modules.core.model.enums;

public enum Configuration
{
    Shift("Shift"),
    Army("Army"),
    KitchenManager("KitchenManager"),
    Mashcal("Mashcal"),
    ShiftNY("ShiftNY"),
    ShiftBLUE("ShiftBLUE"),
	ShiftIEC("ShiftIEC"),
	ShiftPOC("ShiftPOC")
	;

    private final String type;

    Configuration(String type)
    {
        this.type = type;
    }

    @Override
    public String toString()
    {
        return type;
    }
}
