/*
 * Lists the meal sources, each with a numeric code and a string resource id, and lets an int code
 * be turned into a constant or straight into its resource id. Unrecognized codes map to None,
 * whose label resource is R.string.select.
 */
package com.selnenix.shiftapp.model.kitchen_manager.enums;

import com.selnenix.shiftapp.R;

import selection.SelectableItem;

public enum MealType implements SelectableItem {
    None(0,R.string.select),
    Fresh(1, R.string.fresh),
    A_rations(2, R.string.a_rations),
    MRE(3, R.string.m_r_e),
    B_rations(4, R.string.b_rations),
    Catering(5, R.string.catering);
    private final int value;
    private final int nameId;

    MealType(int value, int nameId) {
        this.value = value;
        this.nameId = nameId;
    }
    /**
     * Codes 1 to 5 pick a constant; 0 and every other int give None, so 9 returns None.
     */
    public static MealType getMealType(int mealTypeId) {
        switch (mealTypeId) {
            case 1:
                return Fresh;
            case 2:
                return A_rations;
            case 3:
                return MRE;
            case 4:
                return B_rations;
            case 5:
                return Catering;
            default:
               return None;
        }
    }

    /**
     * Uses the same mapping as getMealType but returns the resource id, so getMealTypeName(n)
     * equals getMealType(n).getNameId() for every n.
     */
    public static int getMealTypeName(int mealTypeId) {
        switch (mealTypeId) {
            case 1:
                return Fresh.nameId;
            case 2:
                return A_rations.nameId;
            case 3:
                return MRE.nameId;
            case 4:
                return B_rations.nameId;
            case 5:
                return Catering.nameId;
            default:
                return None.nameId;
        }
    }

    /**
     * Returns null for every constant, so display text for this enum has to come from getNameId
     * instead.
     */
    @Override
    public String nameToShow() {
        return null;
    }

    /**
     * Also null for every constant, so no filter string is supplied.
     */
    @Override
    public String byThisStringFilter() {
        return null;
    }

    public int getValue() {
        return value;
    }

    public int getNameId() {
        return nameId;
    }
}
