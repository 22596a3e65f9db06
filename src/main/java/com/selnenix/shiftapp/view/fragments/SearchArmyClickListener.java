/*
 * Routes a click to one of two fragment actions chosen by kind: 0 opens the calendar dialog, and
 * any other value opens the base picker; the fragment passes kind 0 for the date field and kind 1
 * for the base field.
 */
package com.selnenix.shiftapp.view.fragments;

import android.view.View;

public final class SearchArmyClickListener implements View.OnClickListener {
    public final int kind;
    public final SearchArmyPassengerFragment fragment;
    public  SearchArmyClickListener(SearchArmyPassengerFragment fragment ,int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch(kind) {
            case 0: SearchArmyPassengerFragment.showCalendar(fragment,view);
                return;
            default: SearchArmyPassengerFragment.openDestinationPicker(fragment,view);
                return;
        }
    }
}
