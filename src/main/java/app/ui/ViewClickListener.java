/*
 * Turns a view click into a call on a holder or fragment plus one captured object, chosen by kind.
 * Kind 0 serves drop-down rows that have no per-item callback; kinds 1 to 3 forward to
 * reservation-direction, driver-text and station handlers, and any other kind goes to
 * CollectionViewHolder.a.
 */
package app.ui;

import android.view.View;
import android.widget.TextView;

import com.selnenix.shiftapp.model.response.ride_details.RideStation;
import com.selnenix.shiftapp.modules.reservation.fragment.hugim.CreateHugimReservationFragment;
import com.selnenix.shiftapp.modules.reservation.model.hugim.HugimReservationDirection;
import com.selnenix.shiftapp.modules.ride.details.adapter.viewholder.DriverItemViewHolder;
import com.selnenix.shiftapp.modules.ride.details.adapter.viewholder.RideStationViewHolder;

import io.intercom.android.sdk.helpcenter.collections.CollectionListRow;
import io.intercom.android.sdk.helpcenter.collections.CollectionViewHolder;

import selection.SelectableItem;

public final class ViewClickListener implements View.OnClickListener {
    public final int kind;
    public final Object first;
    public final Object second;

    public ViewClickListener(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onClick(View view) {
        switch (kind){
            case 0: {
                // The holder's listener field and adapter position are both read at click time, so
                // replacing the listener after binding affects rows that are already bound.
                DropDownViewHolder holder = (DropDownViewHolder) first;
                SelectableItem item = (SelectableItem) second;
                holder.listener.onItemClick(item, holder.getAdapterPosition());
                break;
            }
            case 1:
                CreateHugimReservationFragment.onDirectionClick((CreateHugimReservationFragment) first, (HugimReservationDirection) second, view);
                break;
            case 2:
                DriverItemViewHolder.onDriverTextClick((DriverItemViewHolder) first, (TextView) second, view);
                break;
            case 3:
                RideStationViewHolder.onStationClick((RideStationViewHolder) first, (RideStation) second, view);
                break;
            // Every kind other than 0 to 3 lands here, with first a CollectionViewHolder and
            // second a CollectionListRow.CollectionRow.
            default:
                CollectionViewHolder.a((CollectionViewHolder) first, (CollectionListRow.CollectionRow) second, view);
                break;
        }
    }
}
