package exportlisteners;

import android.view.View;

import com.selnenix.shiftapp.modules.kitchen_manager.adapters.OrderSummaryAdapter;
import com.selnenix.shiftapp.modules.reservation.adapter.army.ShiftTimeViewHolder;
import com.selnenix.shiftapp.modules.reservation.model.army.ArmyReservationTime;

import java.util.Calendar;

/**
 * Click of a list row that keeps the row's owner, item and position from bind time; kind picks
 * the handler.
 */
public final class CalendarExportClickListener implements View.OnClickListener {
    public final Object owner;
    public final Object item;
    public final int position;
    public final int kind;

    public CalendarExportClickListener(Object owner, Object item, int position, int kind) {
        this.owner = owner;
        this.item = item;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                // The export icon of an orders summary week.
                OrderSummaryAdapter.onExportClick((OrderSummaryAdapter) owner, (Calendar) item, position, view);
                return;
            default:
                // 1: a time row of the army reservation.
                ShiftTimeViewHolder.dispatchItemClick((ShiftTimeViewHolder) owner, (ArmyReservationTime) item, position, view);
                return;
        }
    }
}
