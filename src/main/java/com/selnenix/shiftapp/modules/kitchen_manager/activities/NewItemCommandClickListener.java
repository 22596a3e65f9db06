/*
 * Sends a click to NewItemActivity's vegetarian handler for case index 0, and to its
 * save-changes-confirmed handler for every other index.
 */
package com.selnenix.shiftapp.modules.kitchen_manager.activities;

import android.view.View;

public final class NewItemCommandClickListener implements View.OnClickListener {
    public final int caseIndex;

    public NewItemCommandClickListener(NewItemActivity newItemActivity, int i) {
        this.caseIndex = i;
        this.activity = newItemActivity;
    }
    /**
     * Shared by both branches; the index alone decides which handler receives it.
     */
    public final NewItemActivity activity;

    @Override
    public final void onClick(View view) {
        switch (this.caseIndex) {
            case 0:
                NewItemActivity.onVegetarianClick(this.activity, view);
                return;
            default:
                NewItemActivity.onSaveChangesConfirmed(this.activity, view);
                return;
        }
    }
}
