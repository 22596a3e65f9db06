/*
 * Sends a click to NewItemActivity's GlatKosher handler for index 0, its lactose handler for index
 * 1, and its location handler for any other index.
 */
package com.selnenix.shiftapp.modules.kitchen_manager.activities;

import android.view.View;

public final class NewItemOptionClickListener implements View.OnClickListener {
    public final int caseIndex;

    public NewItemOptionClickListener(NewItemActivity newItemActivity, int i) {
        this.caseIndex = i;
        this.activity = newItemActivity;
    }
    /**
     * Passed to every branch; only the case index changes which handler runs.
     */
    public final NewItemActivity activity;

    @Override
    public final void onClick(View view) {
        switch (this.caseIndex) {
case 0:
        NewItemActivity.onGlatKosherClick(this.activity, view);
        return;
case 1:
        NewItemActivity.onLactoseClick(this.activity, view);
        return;
default:
        NewItemActivity.onLocationClick(this.activity, view);
        return;
        }
    }
}
