/*
 * Handles view clicks for ScDriverCarCreateChangeFragment, forwarding each click to one of its
 * static methods chosen by a type code fixed at construction.
 */
package com.selnenix.shiftapp.modules.ride.changes.fragments;

import android.view.View;

public final class ScDriverCarClickListener implements View.OnClickListener {
    /**
     * 0 opens the period page; any other value runs the car field click handler.
     */
    public final int type;
    public final ScDriverCarCreateChangeFragment fragment;

    public ScDriverCarClickListener(ScDriverCarCreateChangeFragment scDriverCarCreateChangeFragment, int i) {
        this.type = i;
        this.fragment = scDriverCarCreateChangeFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                ScDriverCarCreateChangeFragment.openPeriodPage(this.fragment, view);
                return;
            default:
                ScDriverCarCreateChangeFragment.onCarFieldClicked(this.fragment, view);
                return;
        }
    }
}
