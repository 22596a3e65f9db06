/*
 * Turns a view click into a call that needs up to three captured objects, chosen by kind. Kind 0
 * is built by DropDownViewHolder for an item that has its own callback; kind 1 and every other
 * value forward the click, the captured objects and the view to a static handler on the ride list
 * adapter or the manager change screen.
 */
package app.ui;

import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.selnenix.shiftapp.model.request.create_change.ShuttleCompanyChange;
import com.selnenix.shiftapp.modules.ride.list.adapter.RideListAdapter;
import com.selnenix.shiftapp.modules.rides.model.Ride;
import com.selnenix.shiftapp.view.activities.create_change.ManagerCreateChangeActivity;

import com.selnenix.shiftapp.adapter.OnItemClickListener;
import selection.SelectableItem;

public final class ClickDispatchListener implements View.OnClickListener {
    /**
     * 0 selects the per-item drop-down callback, 1 the ride-list dialog handler, and any other
     * value the occupancy-confirmation handler.
     */
    public final int kind;
    /**
     * first, second and third are cast in onClick to the types the kind expects, so their order
     * must match the constructor call used for that kind.
     */
    public final Object first;
    public final Object second;
    public final Object third;

    public ClickDispatchListener(int kind, Object first, Object second, Object third) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                // The position is read when the click happens, not when the listener was made, so
                // it follows the row after inserts or moves; it is RecyclerView.NO_POSITION when
                // the adapter cannot currently resolve it.
                RecyclerView.ViewHolder holder = (DropDownViewHolder) first;
                ((OnItemClickListener) second).onItemClick((SelectableItem) third, holder.getAdapterPosition());
                break;
            }

            case 1:
                RideListAdapter.onNotComingDialogClick((RideListAdapter) first, (Dialog) second, (Ride) third, view);
                break;

            default:
                ManagerCreateChangeActivity.onChangeOccupancyConfirmClick((ManagerCreateChangeActivity) first, (ShuttleCompanyChange) second, (Dialog) third, view);
                break;
        }
    }
}
