/*
 * Forwards a view click, with the clicked view, to one of two FoodPlansFragment handlers: kind 0
 * goes to handlePrimaryViewClick, any other kind to handleSecondaryViewClick.
 */
package com.selnenix.shiftapp.modules.kitchen_manager.fragments;

import android.view.View;

public final class FoodPlanClickListener implements View.OnClickListener {
    public final int kind;
    public final FoodPlansFragment fragment;

    public FoodPlanClickListener(FoodPlansFragment foodPlansFragment, int i) {
        this.kind = i;
        this.fragment = foodPlansFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Any nonzero kind, not just 1, takes the secondary path.
        switch (this.kind) {
            case 0:
                FoodPlansFragment.handlePrimaryViewClick(this.fragment, view);
                return;
            default:
                FoodPlansFragment.handleSecondaryViewClick(this.fragment, view);
                return;
        }
    }
}
