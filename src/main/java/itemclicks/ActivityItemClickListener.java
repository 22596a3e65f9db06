/*
 * Forwards each row click, with its item and position, to a static method of
 * CreateHugimReservationFragment, passing the fragment held in target.
 */
package itemclicks;

import com.selnenix.shiftapp.adapter.OnItemClickListener;
import com.selnenix.shiftapp.modules.reservation.fragment.hugim.CreateHugimReservationFragment;
import com.selnenix.shiftapp.modules.reservation.model.hugim.HugimActivity;

/**
 * Row click of a list, chosen by kind; kind 4 picks an activity of the hugim reservation.
 */
public final class ActivityItemClickListener implements OnItemClickListener {
    public final int kind;
    public final Object target;

    public ActivityItemClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onItemClick(Object item, int position) {
        switch (kind) {
            case 4:
            // Case 4 and default share one branch, so every kind acts alike; item must be a
            // HugimActivity and target the fragment, or the casts throw ClassCastException.
            default:
                CreateHugimReservationFragment.callOnActivitySelected((CreateHugimReservationFragment) target, (HugimActivity) item, position);
                return;
        }
    }
}
