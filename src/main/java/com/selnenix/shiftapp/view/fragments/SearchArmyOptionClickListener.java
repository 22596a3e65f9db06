/*
 * Routes a click by kind: 0 opens the Places autocomplete for the source address, and any other
 * value starts the search; the fragment uses kind 0 on the location field and kind 1 on the search
 * button.
 */
package com.selnenix.shiftapp.view.fragments;

import android.view.View;

public final class SearchArmyOptionClickListener implements View.OnClickListener {
    public final int kind;
    public final SearchArmyPassengerFragment fragment;

    public SearchArmyOptionClickListener(SearchArmyPassengerFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                SearchArmyPassengerFragment.openAutocomplete(fragment, view);
                return;
            default:
                SearchArmyPassengerFragment.startSearch(fragment, view);
                return;
        }
    }
}
