package com.selnenix.shiftapp.modules.display_settings.adapter;

import android.view.View;

import com.selnenix.shiftapp.modules.ride.details.adapter.viewholder.RideStationViewHolder;

/**
 * Click listener that keeps the position of the row it was bound to. kind picks the handler, and
 * target must be the class that handler casts to.
 */
public final class PositionClickListener implements View.OnClickListener {
    public final int position;
    public final int kind;
    public final Object target;

    public PositionClickListener(int position, int kind, Object target) {
        this.position = position;
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 2:
                // The top part of a station row opens or closes its passengers only while the
                // arrow is shown.
                RideStationViewHolder.toggleStationArrowIfVisible((RideStationViewHolder) target, position, view);
                return;
            default:
                // 4: the arrow of a station row.
                RideStationViewHolder.toggleStationArrow((RideStationViewHolder) target, position, view);
                return;
        }
    }
}
