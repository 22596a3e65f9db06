/*
 * Maps the numeric meal codes 0 to 3 onto enum constants and back, and turns a constant into a
 * localized label. The label comes from string resources of the activity context that
 * ShiftApplication returns. getMealOrderType is the single decoding point, and getName passes
 * through it before choosing a string.
 */
package com.selnenix.shiftapp.model.kitchen_manager.enums;

import android.content.Context;

import com.selnenix.shiftapp.R;
import com.selnenix.shiftapp.view.ShiftApplication;

public enum MealOrderType {
    Unknown(0),
    Breakfast(1),
    Lunch(2),
    Dinner(3);
    private final int value;

    MealOrderType(int value) {
        this.value = value;
    }

    /**
     * Any code outside 1 to 3, negatives included, falls to Unknown, so decoding never returns
     * null; for example 7 yields Unknown.
     */
    public static MealOrderType getMealOrderType(int value) {
        switch (value) {
            case 1:
                return Breakfast;
            case 2:
                return Lunch;
            case 3:
                return Dinner;
            case 0:
                return Unknown;
        }
        return Unknown;
    }

    public String getName() {
        Context context = ShiftApplication.get(ShiftApplication.getAppContext()).getActivityContext();
        // Re-decodes this constant's own value, so the switch sees the same constant. Unknown
        // reaches the default branch and gets an empty string rather than a resource.
        MealOrderType mealOrderType = MealOrderType.getMealOrderType(MealOrderType.this.value);
        switch (mealOrderType) {
            case Breakfast:
                return context.getString(R.string.breakfast);
            case Lunch:
                return context.getString(R.string.lunch);
            case Dinner:
                return context.getString(R.string.dinner);
            default:
                return "";
        }
    }

    public int getValue() {
        return value;
    }
}
