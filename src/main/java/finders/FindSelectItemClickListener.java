/*
 * Forwards each row click, with its item and position, to a static method of
 * CreateHugimReservationFragment, passing the fragment held in target.
 */
package finders;

import com.selnenix.shiftapp.adapter.OnItemClickListener;
import com.selnenix.shiftapp.model.response.reservation.FavoriteBranch;
import com.selnenix.shiftapp.modules.reservation.fragment.hugim.CreateHugimReservationFragment;

/**
 * Row click of a list, chosen by kind; kind 3 picks a drop-off station of the hugim reservation.
 */
public final class FindSelectItemClickListener implements OnItemClickListener {
    public final int kind;
    public final Object target;

    public FindSelectItemClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onItemClick(Object item, int position) {
        switch (kind) {
            case 3:
            // Case 3 and default share one branch, so every kind acts alike; item must be a
            // FavoriteBranch and target the fragment, or the casts throw ClassCastException.
            default:
                CreateHugimReservationFragment.callOnDropOffStationSelected((CreateHugimReservationFragment) target, (FavoriteBranch) item, position);
                return;
        }
    }
}
