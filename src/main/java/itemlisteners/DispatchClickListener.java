package itemlisteners;

import android.view.View;

import com.selnenix.shiftapp.modules.kitchen_manager.adapters.FoodPlansAdapter;

/**
 * Click listener that keeps the position of the row it was bound to. kind picks the handler, and
 * target must be the class that handler casts to.
 */
public final class DispatchClickListener implements View.OnClickListener {
    public final int position;
    public final int kind;
    public final Object target;

    public DispatchClickListener(int position, int kind, Object target) {
        this.position = position;
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // 2 is a food plan section row, which opens the section; no other kind is created.
        switch (kind) {
            case 2:
            default:
                FoodPlansAdapter.onSectionClick((FoodPlansAdapter) target, position, view);
                return;
        }
    }
}
