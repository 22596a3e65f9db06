/*
 * Groups four enums, one per filter screen, that name the categories of multi-select items each
 * screen can offer.
 */
package com.selnenix.shiftapp.modules.display_settings.model.enums;

public class MultipleSelectItemType {

    public enum ScSideFilter {
        CUSTOMERS,
        ASSIGNMENT
    }

    public enum IdfFilter {
        TAGS,
        BASES
    }

    public enum ShiftFilter {
        DEPARTMENTS,
        SHIFTS,
        BRANCHES
    }

    public enum TrafficalFilter {
        DEPARTMENT,
        EDUCATION_INSTITUTION,
        GRADE
    }
}
