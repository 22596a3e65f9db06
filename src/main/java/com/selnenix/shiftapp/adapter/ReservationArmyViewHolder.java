/*
 * Shows one reservation as a list row whose lower panel holds edit and delete buttons and can be
 * opened or closed. The static indexExpandedItem is shared by every holder of this class: bind
 * reads it to decide whether this row's panel shows, and a click on the row or its arrows updates
 * it. Row, arrow, edit and delete clicks go through the static dispatch methods to private
 * handlers, which change the shared index as needed and then call the listeners given to the
 * constructor. The static scrollToClosestReservation picks the reservation nearest to the selected
 * date and scrolls a RecyclerView to it.
 */
package com.selnenix.shiftapp.adapter;

import android.annotation.SuppressLint;
import android.transition.Slide;
import android.transition.Transition;
import android.transition.TransitionManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selnenix.shiftapp.R;
import com.selnenix.shiftapp.analytics.AnalyticsPortal;
import com.selnenix.shiftapp.analytics.model.AnalyticEvent;
import com.selnenix.shiftapp.general.Common;
import com.selnenix.shiftapp.modules.core.model.enums.Configuration;
import com.selnenix.shiftapp.modules.reservation.model.army.ArmyReservation;
import com.selnenix.shiftapp.notify.impl.SelectedDateEventService;
import com.selnenix.shiftapp.utils.DateTimeUtils;
import com.selnenix.shiftapp.utils.LayoutUtils;

import hirondelle.date4j.DateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.TimeZone;

/**
 * Presents the reservation army item.
 */
public class ReservationArmyViewHolder extends GeneralViewHolder<ArmyReservation> {

    // A static variable that in charge to keep the expend item index
    public static int indexExpandedItem = -1;
    private final ConstraintLayout layContainer;
    private final ConstraintLayout layExpanded;
    private final TextView tvSource;
    private final TextView tvDestination;
    private final TextView tvDate;
    private final TextView tvWeekDay;
    private final TextView tvTime;
    private final TextView tvTextTime;
    private final TextView tvStatus;
    private final Button btPencil;
    private final Button btTrash;
    private final ImageView ivArrows;
    /**
     * Each listener is called with the reservation and a position; the arrows listener gets the
     * previously expanded index instead of the clicked one.
     */
    private final OnItemClickListener<ArmyReservation> onTrashClick;
    private final OnItemClickListener<ArmyReservation> onEditClick;
    private final OnItemClickListener<ArmyReservation> onArrowsClick;


    public ReservationArmyViewHolder(LayoutInflater inflater, ViewGroup parent, OnItemClickListener<ArmyReservation> onTrashClick, OnItemClickListener<ArmyReservation> onEditClick, OnItemClickListener<ArmyReservation> onArrowsClick) {
        super(inflater, parent, R.layout.layout_item_reservation_army);
        layContainer = itemView.findViewById(R.id.lay_container_item_reservation_army);
        tvDate = itemView.findViewById(R.id.tv_date_reservation_army);
        tvWeekDay = itemView.findViewById(R.id.tv_week_day_reservation_army);
        tvTime = itemView.findViewById(R.id.tv_time_reservation_army);
        tvTextTime = itemView.findViewById(R.id.tv_text_time_reservation_army);
        tvSource = itemView.findViewById(R.id.tv_source_reservation_army);
        tvDestination = itemView.findViewById(R.id.tv_destination_reservation_army);
        btPencil = itemView.findViewById(R.id.bt_edit_reservation_army);
        btTrash = itemView.findViewById(R.id.bt_delete_reservation_army);
        layExpanded = itemView.findViewById(R.id.lay_expanded_reservation_army);
        tvStatus = itemView.findViewById(R.id.tv_status_reservation_army);
        ivArrows = itemView.findViewById(R.id.iv_arrows_reservation_army);
        this.onTrashClick = onTrashClick;
        this.onEditClick = onEditClick;
        this.onArrowsClick = onArrowsClick;
    }

    /**
     * setting the view expand.
     *
     * @param animateShow sets the expanded transition.
     */
    private void animateShowExpandedView(boolean animateShow) {
        // The Slide is limited to the expanded panel and lasts 200 ms. beginDelayedTransition must
        // run before the visibility change so that the change is animated instead of applied at
        // once.
        Transition transition = new Slide();
        transition.setDuration(200);
        transition.addTarget(R.id.lay_expanded_reservation_army);
        TransitionManager.beginDelayedTransition(layExpanded, transition);
        layExpanded.setVisibility(animateShow ? View.VISIBLE : View.GONE);
    }

    /**
     * Expanded item click listener.
     *
     * @param item     reservation for the click.
     * @param position of the reservation item.
     * @return returns listener for the expanded.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    private View.OnClickListener expandedListener(ArmyReservation item, int position) {
        // The lambda captures this holder, the item and the bound index. bind sets it on both the
        // container and the arrows, so a tap on either one opens or closes the panel.
        return view -> dispatchArrowsClick(position, view, this, item);
    }

    /**
     * Only the shared index changes here; panels already on screen keep their state until their
     * rows are bound again.
     */
    public static void hideAllExpandedItems() {
        indexExpandedItem = -1;
    }

    /**
     * initial the list item.
     *
     * @param item  reservation.
     * @param index of the reservation.
     */
    private void initButtons(ArmyReservation item, int index) {
        boolean isPencilEnable = item.getIsEditable();
        boolean isTrashEnable = item.getStatus() == Common.ReservationStatus.Available;
        btPencil.setEnabled(isPencilEnable);
        btTrash.setEnabled(isTrashEnable);
        // The container's alpha is read here, so bind has to set it before calling this method.
        // When the row is already dimmed to 0.3, a disabled button stays at 1 and is not dimmed a
        // second time.
        btPencil.setAlpha(isPencilEnable ? 1 : layContainer.getAlpha() < 1 ? 1 : (float) 0.3);
        btTrash.setAlpha(isTrashEnable ? 1 : layContainer.getAlpha() < 1 ? 1 : (float) 0.3);
        btPencil.setTextColor(tvDestination.getContext().getResources().getColor(isPencilEnable ? R.color.newBlue : R.color.black));
        btTrash.setTextColor(tvDestination.getContext().getResources().getColor(isTrashEnable ? R.color.red : R.color.black));
        LayoutUtils.setDrawableStartTvEt(tvDestination.getContext(), isPencilEnable ? R.drawable.ic_pencil_blue : R.drawable.ic_pencil, btPencil);
        LayoutUtils.setDrawableStartTvEt(tvDestination.getContext(), isTrashEnable ? R.drawable.ic_trash_red : R.drawable.ic_trash, btTrash);
        // Listeners are replaced on every bind so that a recycled holder reports the item and
        // index it shows now.
        btTrash.setOnClickListener(view -> dispatchTrashClick(index, view, this, item));
        btPencil.setOnClickListener(view -> dispatchEditClick(index, view, this, item));
    }

    /**
     * Handles when click action occurs on the expanded view.
     *
     * @param position Items index
     * @param item     Current Reservation
     * @param view     current View
     */
    private void handleExpandedClick(int position, ArmyReservation item, View view) {

        // The old index is kept so it can be passed to the listener. For example, with row 3 open,
        // a tap on row 5 sets the index to 5 and reports 3. A second tap on row 5 sets the index
        // back to -1 and reports 5.
        int pastSelectedIndex = indexExpandedItem;
        indexExpandedItem = position;
        // The toggle follows this row's current visibility, not the shared index: a GONE panel is
        // opened and a visible one is closed.
        boolean isReversed = layExpanded.getVisibility() == View.GONE;
        animateShowExpandedView(isReversed);
        ivArrows.setImageDrawable(tvDestination.getContext().getDrawable(isReversed ? R.drawable.ic_arrows_top : R.drawable.ic_arrows_down));
        if (pastSelectedIndex == indexExpandedItem) {
            indexExpandedItem = -1;
        }
        onArrowsClick.onItemClick(item, pastSelectedIndex);
    }

    /**
     * handles trash button pushes clicks.
     *
     * @param item     Reservation.
     * @param position of the reservation.
     */
    private void handleTrashClick(ArmyReservation item, int position, View view) {
        AnalyticsPortal.getInstance().trackEvent(AnalyticEvent.RESERVATION_DELETE);
        // After a delete the list positions shift, so the stored index is cleared; otherwise a
        // different row could open on the next bind.
        indexExpandedItem = -1;
        onTrashClick.onItemClick(item, position);
    }

    /**
     * handle edit button click.
     *
     * @param item     reservation.
     * @param position of the reservation.
     */
    private void handleEditClick(ArmyReservation item, int position, View view) {
        AnalyticsPortal.getInstance().trackEvent(AnalyticEvent.RESERVATION_EDIT);
        onEditClick.onItemClick(item, position);
    }

    /**
     * Nothing happens for a null or empty list. The method throws if the RecyclerView has no
     * layout manager, or if it is not a LinearLayoutManager.
     */
    public static void scrollToClosestReservation(final RecyclerView recyclerView,final List<ArmyReservation> reservations) {
        if(reservations != null && !reservations.isEmpty()) {
            int index = -1;
            int days;
            List<Integer> diffList = new ArrayList<>();

            for (ArmyReservation current : reservations) {
                if (current == null) {
                    // Null entries get Integer.MAX_VALUE, so they are never the smallest distance
                    // unless every entry is null; in that case index 0 wins.
                    diffList.add(Integer.MAX_VALUE);
                    continue;
                }
                // numDaysFrom counts days from the selected date to the reservation date. It is
                // positive for later reservations and negative for earlier ones, and the sign is
                // dropped below.
                days = DateTime.forInstant(SelectedDateEventService.getInstance().getSelectedDateReservation().getTime(),
                        TimeZone.getDefault()).numDaysFrom(current.getDate());

                if (days == 0) {
                    // On a same-day match the search stops at once. diffList then holds entries
                    // only for the items before the match, and the later loop bound comes from
                    // that size.
                    index = reservations.indexOf(current);
                    break;
                } else {
                    if (days < 0) {
                        diffList.add(days * -1);
                    } else {
                        diffList.add(days);
                    }
                }
            }
            if (index <= -1) {
                // Collections.min with indexOf chooses the first of any tied smallest distances.
                // For example, with the selected day 10 and reservations on days 5, 8 and 12, the
                // distances are 5, 2, 2, so index 1 (day 8) is chosen.
                index = diffList.indexOf(Collections.min(diffList));
                if (index != diffList.size() - 1) {
                    ArmyReservation current;
                    Date dateReservation;
                    // Moves forward past reservations dated before the selected date and stops at
                    // the first one that is not. In the example, day 8 is before day 10, so index
                    // becomes 2 (day 12), and the loop ends because 2 is the last position.
                    for (int i = index; i < (diffList.size() - 1); i++) {
                        current = reservations.get(i);
                        // The date4j value is formatted to text and parsed back into a
                        // java.util.Date so that it can be compared with the selected Date.
                        // requireNonNull makes a failed parse throw rather than continue.
                        dateReservation = DateTimeUtils.convertStringToDate(DateTimeUtils.convertDateTimeToFormat(current.getDate(), Common.DateFormatKinds.DateTimeBaseFormat),Common.DateFormatKinds.ShortDateAudit);
                        Objects.requireNonNull(dateReservation);
                        if (dateReservation.before(SelectedDateEventService.getInstance().getSelectedDateReservation())) {
                            index = i + 1;
                        }
                        else {
                            break;
                        }
                    }
                }
            }
            else if (index != diffList.size() - 1) {
                    ArmyReservation current;
                    Date dateReservation;
                    for (int i = index; i < (diffList.size() - 1); i++) {
                        current = reservations.get(i);
                        dateReservation = DateTimeUtils.convertStringToDate(DateTimeUtils.convertDateTimeToFormat(current.getDate(), Common.DateFormatKinds.DateTimeBaseFormat),Common.DateFormatKinds.ShortDateAudit);
                        Objects.requireNonNull(dateReservation);
                        if (dateReservation.before(SelectedDateEventService.getInstance().getSelectedDateReservation())) {
                            index = i + 1;
                        }
                    }
                }
            LinearLayoutManager layout = (LinearLayoutManager) recyclerView.getLayoutManager();
            // Smooth scrollbar is switched on for the manager before jumping to the computed
            // position.
            Objects.requireNonNull(layout).setSmoothScrollbarEnabled(true);
            layout.scrollToPosition(index);
            recyclerView.setLayoutManager(layout);
        }
    }


    @Override
    @SuppressLint("UseCompatLoadingForDrawables")
    public void bind(ArmyReservation item, int index) {
        // Setting the Reservation view with the relevant data from the model
        tvDate.setText(DateTimeUtils.convertDateTimeToFormat(item.getDate(), Common.DateFormatKinds.ShortDateDateTime));
        // The date4j value is turned into epoch milliseconds in the device's default time zone,
        // and that Date is used to get the weekday label.
        tvWeekDay.setText(DateTimeUtils.getShowDate(tvDate.getContext(), new Date(item.getDate().getMilliseconds(TimeZone.getDefault()))).getDayOfWeek());
        Common.ReservationStatus status = item.getStatus();
        if (status.getValue() == Common.ReservationStatus.Unavailable.getValue()) {
            // An Unavailable status is shown as either the army or the general variant. The army
            // variant is chosen only when Configuration.Army's string form equals the literal; the
            // stored status is not changed.
            status = "ShiftIEC".equals(Configuration.Army.toString()) ? Common.ReservationStatus.UnavailableArmy : Common.ReservationStatus.UnavailableGeneral;
        }
        tvStatus.setText(tvStatus.getContext().getString(status.getIdString()));
        tvStatus.setTextColor(tvStatus.getContext().getResources().getColor(status.getIdTextColor()));
        tvTextTime.setText(tvTextTime.getContext().getString(item.getDirection() == Common.Direction.Forward ? R.string.arrive_at : R.string.leave_at));
        tvTime.setText(item.getTime());
        tvSource.setText(item.getSourceTitle());
        tvDestination.setText(item.getDestinationTitle());
        // Finished reservations dim the whole row to 0.3. initButtons, called below, depends on
        // this value.
        layContainer.setAlpha(status == Common.ReservationStatus.Finished ? (float) 0.3 : 1);
        layContainer.setOnClickListener(expandedListener(item, index));
        // Show layExpanded only for the expanded item
        boolean isVisible = index == indexExpandedItem;
        ivArrows.setImageDrawable(tvDestination.getContext().getDrawable(isVisible ? R.drawable.ic_arrows_top : R.drawable.ic_arrows_down));
        layExpanded.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        initButtons(item, index);
        ivArrows.setOnClickListener(expandedListener(item, index));
    }

    /**
     * The static dispatchers forward to the given holder's private handlers with the arguments
     * reordered. The view argument is passed along but the handlers do not use it.
     */
    public static void dispatchArrowsClick(int position, View view, ReservationArmyViewHolder holder, ArmyReservation item){
        holder.handleExpandedClick(position, item, view);
    }

    public static void dispatchTrashClick(int position, View view, ReservationArmyViewHolder holder, ArmyReservation item){
        holder.handleTrashClick(item, position, view);
    }

    public static void dispatchEditClick(int position, View view, ReservationArmyViewHolder holder, ArmyReservation item){
        holder.handleEditClick(item, position, view);
    }
}
