package dispatch;

import com.selnenix.shiftapp.adapter.OnItemClickListener;
import com.selnenix.shiftapp.modules.reservation.fragment.army.ArmyReservationsFragment;
import com.selnenix.shiftapp.modules.reservation.model.army.ArmyReservation;

/**
 * Row click of a list, chosen by kind; kind 26 is the trash icon of an army reservation.
 */
public final class ItemActionDispatcher implements OnItemClickListener {
    public final int kind;
    public final Object target;

    public ItemActionDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onItemClick(Object item, int position) {
        switch (kind) {
            case 26:
            default:
                ArmyReservationsFragment.dispatchReservationDelete((ArmyReservationsFragment) target, (ArmyReservation) item, position);
                return;
        }
    }
}
