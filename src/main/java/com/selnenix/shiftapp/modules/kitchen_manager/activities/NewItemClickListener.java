/*
 * Forwards a click on a NewItemActivity view to its close handler for case index 0, or to its
 * vegan handler for any other index.
 */
package com.selnenix.shiftapp.modules.kitchen_manager.activities;

import android.view.View;

public final class NewItemClickListener implements View.OnClickListener {
    public final int caseIndex;

    public NewItemClickListener(NewItemActivity newItemActivity, int i) {
        this.caseIndex = i;
        this.activity = newItemActivity;
    }
    /**
     * The screen passed as the first argument to whichever handler the index selects.
     */
    public final NewItemActivity activity;

    @Override
    public final void onClick(View view) {
        switch (this.caseIndex) {
            case 0:
                NewItemActivity.onCloseClick(this.activity, view);
                return;
            default:
                NewItemActivity.onVeganClick(this.activity, view);
                return;
        }
    }
}
