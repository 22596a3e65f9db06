package com.selnenix.shiftapp.modules.display_settings.adapter;

import android.view.View;

import com.selnenix.shiftapp.modules.kitchen_manager.adapters.FoodPlansAdapter;

/**
 * Click listener of a list row that keeps the adapter and the row's position from bind time.
 * kind picks the handler, and target must be the class that handler casts to.
 */
public final class ListItemClickListener implements View.OnClickListener {
    public final Object target;
    public final int position;
    public final int kind;

    public ListItemClickListener(Object target, int position, int kind) {
        this.target = target;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // 1 is the delete icon of a food plan section; no other kind is created.
        switch (kind) {
            case 1:
            default:
                FoodPlansAdapter.onDeleteClick((FoodPlansAdapter) target, position, view);
                return;
        }
    }
}
