package com.example.shiftuilib.helpers_lib;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The library spinner with the usual item handling: picking the item that is already selected
 * does not call the OnItemSelectedListener again.
 */
public class CustomSpinnerUsualOnItemULIB extends CustomSpinnerULIB {

    public CustomSpinnerUsualOnItemULIB(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
