package consumers;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.selnenix.shiftapp.adapter.ViewHolderProvider;
import com.selnenix.shiftapp.core.listeners.IFetchComplexResponseListener;
import com.selnenix.shiftapp.modules.reservation.fragment.hugim.CreateHugimReservationFragment;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * Serves as a view holder provider and as a result consumer; kind picks the handler, and target
 * must be the class that handler casts to. As a provider (kind 22) it builds the activity rows of
 * the hugim reservation drawer; as a consumer (kind 14) it hands the combined results of the
 * ride additional info requests to the listener.
 */
public final class ChangeAccRemoveSuccessConsumer implements ViewHolderProvider, Consumer {
    public final int kind;
    public final Object target;

    public ChangeAccRemoveSuccessConsumer(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final RecyclerView.ViewHolder provideViewHolder(ViewGroup parent, int viewType) {
        return CreateHugimReservationFragment.callCreateActivityHolder((CreateHugimReservationFragment) target, parent, viewType);
    }

    @Override
    public final void accept(Object results) {
        ((IFetchComplexResponseListener) target).onFetchComplexResponseFinished((Object[]) results);
    }
}
