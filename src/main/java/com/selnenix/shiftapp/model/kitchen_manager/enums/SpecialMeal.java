package com.selnenix.shiftapp.model.kitchen_manager.enums;

/**
 * The special diets counted per meal; the names key the counts passed between screens.
 */
public enum SpecialMeal {
    VEGETARIAN,
    VEGAN,
    GLAT_KOSHER,
    CELIAC,
    LACTOSE_INTOLERANCE
}
