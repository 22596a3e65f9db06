/*
 * Binds one supervisor row: the name, a click that reports the supervisor and its position to the
 * listener, and a coloured dot that shows the supervisor's level.
 */
package com.selnenix.shiftapp.modules.ride.changes.adapters;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.selnenix.shiftapp.R;
import com.selnenix.shiftapp.adapter.OnItemClickListener;
import com.selnenix.shiftapp.model.response.create_change.RideSupervisor;

import androidx.core.graphics.drawable.DrawableCompat;
import com.selnenix.shiftapp.adapter.GeneralViewHolder;

public class AssignRideSupervisor extends GeneralViewHolder<RideSupervisor> {

    private ConstraintLayout layMain;
    private RelativeLayout ivDot;
    private TextView tvItem;
    private OnItemClickListener<RideSupervisor> chooseSupervisor;

    public AssignRideSupervisor(LayoutInflater inflater, ViewGroup parent, OnItemClickListener<RideSupervisor> chooseSupervisor) {
        super(inflater, parent, R.layout.layout_item_select_comm_superv);

        this.chooseSupervisor = chooseSupervisor;
        layMain = itemView.findViewById(R.id.lay_main);
        ivDot = itemView.findViewById(R.id.iv_dot);
        tvItem = itemView.findViewById(R.id.tv_item);
    }

    @Override
    public void bind(RideSupervisor data, int position) {
        // A new click lambda is set on each bind, so it captures this row's current data and
        // position.
        layMain.setOnClickListener(v -> chooseSupervisor.onItemClick(data, position));
        // DrawableCompat.wrap returns a drawable that accepts setTint on every API level, and the
        // wrapped drawable is set back as the background so the tint shows.
        Drawable wrappedDrawable = DrawableCompat.wrap(ivDot.getBackground());
        // Reset to visible first because a recycled holder may still carry GONE from a row whose
        // level fell to the default case.
        ivDot.setVisibility(View.VISIBLE);
        // Level 0 gives red, 1 the hugim_color resource and 2 green; any other level, say 3 or -1,
        // hides the dot.
        switch (data.getLevel()) {
            case 0:
                wrappedDrawable.setTint(ViewHelper.getRedColor(itemView.getContext()));
                ivDot.setBackground(wrappedDrawable);
                break;
            case 1:
                wrappedDrawable.setTint(ViewHelper.getOrangeColor(itemView.getContext()));
                ivDot.setBackground(wrappedDrawable);
                break;
            case 2:
                wrappedDrawable.setTint(ViewHelper.getGreenColor(itemView.getContext()));
                ivDot.setBackground(wrappedDrawable);
                break;
            default:
                ivDot.setVisibility(View.GONE);
                break;
        }
        tvItem.setText(data.getName());
    }

    /**
     * Static entry point for ArmyShiftClickListener; the same as a click on the row.
     */
    public static void handleItemClick(AssignRideSupervisor holder, RideSupervisor data, int position, View view) {
        holder.chooseSupervisor.onItemClick(data, position);
    }
}
