/*
 * Routes clicks on a NewItemActivity to its celiac handler for index 0, its save handler for index
 * 1, and its cancel-dialog handler for any other index.
 */
package com.selnenix.shiftapp.modules.kitchen_manager.activities;

import android.view.View;

public final class NewItemExtraClickListener implements View.OnClickListener {
    public final int caseIndex;
    public NewItemExtraClickListener(NewItemActivity activity, int n) {
        this.caseIndex = n;
        this.activity = activity;
    }
    /**
     * Screen passed to the handler; it stays fixed for the listener's lifetime.
     */
    public final NewItemActivity activity;


    @Override
    public final void onClick(View v) {
        switch (this.caseIndex) {
            case 0:
                NewItemActivity.onCeliacClick(this.activity, v);
                return;
            case 1:
                NewItemActivity.onSaveClick(this.activity, v);
                return;
            default:
                NewItemActivity.onCancelDialogClick(this.activity, v);
                return;
        }
    }
}
