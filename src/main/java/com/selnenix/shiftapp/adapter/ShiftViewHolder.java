/*
 * Shows one shift as a list row with its name, a collapsible panel of per-day times and a
 * highlight when it is the selected shift. bind fills the row and installs two listeners whose
 * static dispatch methods lead back here: the arrows toggle the panel, and the row tap reports the
 * item. The expanded index and the selected shift are static fields shared by every instance, so
 * recycled rows take their state from them.
 */
package com.selnenix.shiftapp.adapter;

import android.annotation.SuppressLint;
import android.transition.Slide;
import android.transition.Transition;
import android.transition.TransitionManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.selnenix.shiftapp.R;
import com.selnenix.shiftapp.general.Common;
import com.selnenix.shiftapp.model.response.reservation.Days;
import com.selnenix.shiftapp.model.response.reservation.Shift;

import java.util.List;

public class ShiftViewHolder extends GeneralViewHolder<Shift> {

    /**
     * Both callbacks come from the constructor's caller. onArrowsClick receives the index that was
     * expanded before the tap, not the new one.
     */
    private final OnItemClickListener<Shift> onItemClickListener;
    private final OnItemClickListener<Shift> onArrowsClick;
    private final TextView tvName;
    private final ConstraintLayout layContainer;
    private final ConstraintLayout layExpanded;
    private final ImageView ivArrows;
    private final TextView tvSunTime, tvMonTime, tvTueTime, tvWedTime, tvThuTime, tvFriTime, tvSatTime;
    /**
     * Position of the one expanded row, or -1 for none. It is static, so it is shared by all rows
     * and outlives view recycling.
     */
    public static int indexExpandedItem = -1;
    /**
     * The shift whose id gets the highlight colour in initBackgroundForTopView; null means no row
     * is highlighted.
     */
    public static Shift selectedItem;

    public ShiftViewHolder(LayoutInflater inflater, ViewGroup container,
                           OnItemClickListener<Shift> onItemClickListener, OnItemClickListener<Shift> onArrowsClick) {
        super(inflater, container, R.layout.layout_item_shift);
        this.onItemClickListener = onItemClickListener;
        this.onArrowsClick = onArrowsClick;

        tvName = itemView.findViewById(R.id.tv_name_shift);
        layContainer = itemView.findViewById(R.id.container_shift_item);
        layExpanded = itemView.findViewById(R.id.lay_expanded_shift);

        ivArrows = itemView.findViewById(R.id.iv_arrows_shift);

        tvSunTime = itemView.findViewById(R.id.tv_sun_time_shift);
        tvMonTime = itemView.findViewById(R.id.tv_mon_time_shift);
        tvTueTime = itemView.findViewById(R.id.tv_tue_time_shift);
        tvWedTime = itemView.findViewById(R.id.tv_wed_time_shift);
        tvThuTime = itemView.findViewById(R.id.tv_thu_time_shift);
        tvFriTime = itemView.findViewById(R.id.tv_fri_time_shift);
        tvSatTime = itemView.findViewById(R.id.tv_sat_time_shift);
    }


    /**
     * Slides the panel in or out over 200 ms. beginDelayedTransition must run before the
     * visibility change so the transition captures the before and after states.
     */
    private void animateShowExpandedView(boolean shouldShow) {
        Transition transition = new Slide();
        transition.setDuration(200);

        transition.addTarget(R.id.lay_expanded_shift);

        TransitionManager.beginDelayedTransition(layExpanded, transition);
        layExpanded.setVisibility(shouldShow ? View.VISIBLE : View.GONE);
    }

    /**
     * With both times null this returns the no-activity text, and with one missing the finish-at
     * or start-at text. Otherwise start 22:00, end 06:00 and overnight give 22:00 - 06:00 plus the
     * next-day text. When the shift is not overnight, the last slot is empty, leaving a trailing
     * space.
     */
    private String getFormattedTime(Days currentDay) {

        String startTime = currentDay.getStartTime();
        String endTime = currentDay.getEndTime();

        if (startTime == null && endTime == null)
            return tvSunTime.getContext().getString(R.string.no_activity);

        if (startTime == null)
            return  tvSunTime.getContext().getString(R.string.finish_at, endTime);

        else if (endTime == null)
            return  tvSunTime.getContext().getString(R.string.start_at, startTime);

        return String.format("%s - %s %s",startTime, endTime, currentDay.getIsOvernight() ? tvFriTime.getContext().getString(R.string.next_day) : "");

    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private void initBackgroundForTopView(Shift currentShift){
        boolean isSelected = selectedItem != null &&
                selectedItem.getId() == currentShift.getId();

        if (isSelected)
            layContainer.setBackgroundColor(tvName.getContext().getResources().getColor(R.color.app_color_with_alpha));
        else
            layContainer.setBackground(tvName.getContext().getResources().getDrawable(R.drawable.background_transparent));
    }

    /**
     * Reads the days list at the positions given by Common.DaysNumbers. The list must hold an
     * entry at each of those seven indexes, or get throws IndexOutOfBoundsException.
     */
    private void initShiftTime(Shift currentShift) {
        List<Days> days= currentShift.getDays();

        tvSunTime.setText(getFormattedTime(days.get(Common.DaysNumbers.Sunday.getValue())));
        tvMonTime.setText(getFormattedTime(days.get(Common.DaysNumbers.Monday.getValue())));
        tvTueTime.setText(getFormattedTime(days.get(Common.DaysNumbers.Tuesday.getValue())));
        tvWedTime.setText(getFormattedTime(days.get(Common.DaysNumbers.Wednesday.getValue())));
        tvThuTime.setText(getFormattedTime(days.get(Common.DaysNumbers.Thursday.getValue())));
        tvFriTime.setText(getFormattedTime(days.get(Common.DaysNumbers.Friday.getValue())));
        tvSatTime.setText(getFormattedTime(days.get(Common.DaysNumbers.Saturday.getValue())));
    }

    /**
     * Example: row 2 is expanded and row 5's arrows are tapped. The previous index 2 is saved,
     * indexExpandedItem becomes 5, row 5 opens and the callback receives 2. Tapping row 5 again
     * saves 5, resets the index to -1, closes the panel and passes 5.
     */
    private void onArrowsClicked(int indexInList, Shift item, View view) {

        int lastIndexExpanded = indexExpandedItem;

        indexExpandedItem = indexInList;

        boolean shouldShowExpandedView = layExpanded.getVisibility() == View.GONE;

        animateShowExpandedView(shouldShowExpandedView);
        ivArrows.setImageDrawable(ContextCompat.getDrawable(tvName.getContext(),
                shouldShowExpandedView ? R.drawable.ic_arrow_top_light_gray : R.drawable.ic_downward_arrow));

        // Clicking the already expanded item collapses it
        if (lastIndexExpanded == indexExpandedItem) {
            // Resetting to -1 keeps a later bind of this position from reopening the panel.
            indexExpandedItem = -1;
        }
        initBackgroundForTopView(item);
        onArrowsClick.onItemClick(item, lastIndexExpanded);
    }

    private void onItemClicked(Shift item, int indexInList, View view) {
        onItemClickListener.onItemClick(item, indexInList);
    }

    @Override
    public void bind(final Shift item, int indexInList) {

        tvName.setText(item.getName());
        initShiftTime(item);
        initBackgroundForTopView(item);

        // The panel state comes only from the shared index, so a recycled view never keeps another
        // row's expansion.
        boolean shouldShowExpandedView = indexInList == indexExpandedItem;

        ivArrows.setImageDrawable(ContextCompat.getDrawable(tvName.getContext(),
                shouldShowExpandedView ? R.drawable.ic_arrow_top_light_gray : R.drawable.ic_downward_arrow));
        layExpanded.setVisibility(shouldShowExpandedView ? View.VISIBLE : View.GONE);

        initBackgroundForTopView(item);

        // Listeners are rebuilt on each bind so they capture the current item and position of this
        // reused holder.
        ivArrows.setOnClickListener(new ShiftActivityClickListener(this, indexInList, item));
        itemView.setOnClickListener(new ArmyShiftClickListener(this, item, indexInList, 2));
    }

    /**
     * Static entry points let the listener classes reach this holder's private handlers.
     */
    public static void dispatchArrowsClick(int position, View view, com.selnenix.shiftapp.adapter.ShiftViewHolder holder,
                                                                                        Shift shift) {
        holder.onArrowsClicked(position, shift, view);
    }

    public static void dispatchItemClick(int position, View view,
                                                                    com.selnenix.shiftapp.adapter.ShiftViewHolder holder, Shift shift) {
        holder.onItemClicked(shift, position, view);
    }
}
