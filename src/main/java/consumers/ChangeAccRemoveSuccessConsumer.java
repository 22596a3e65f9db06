package consumers;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.selnenix.shiftapp.adapter.ViewHolderProvider;
import com.selnenix.shiftapp.modules.reservation.fragment.hugim.CreateHugimReservationFragment;

/**
 * View holder provider chosen by kind; kind 22 builds the activity rows of the hugim reservation
 * drawer, and target must be that fragment.
 */
public final class ChangeAccRemoveSuccessConsumer implements ViewHolderProvider {
    public final int kind;
    public final Object target;

    public ChangeAccRemoveSuccessConsumer(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final RecyclerView.ViewHolder provideViewHolder(ViewGroup parent, int viewType) {
        switch (kind) {
            case 22:
            default:
                return CreateHugimReservationFragment.callCreateActivityHolder((CreateHugimReservationFragment) target, parent, viewType);
        }
    }
}
