/*
 * Shows a list of reservations in a RecyclerView, one row per reservation, each with a collapsible
 * panel holding edit and delete buttons. setItemsReservations supplies the list, and
 * onBindViewHolder hands each entry to ReservationViewHolder.bindType, which fills the texts,
 * status and button states and routes taps to the iOnItemClickListener given at construction. The
 * adapter keeps one shared expanded-row index that every holder reads on bind and writes on tap,
 * so at most one row is marked open at a time. scrollToClosestReservation and setFirstPosition tie
 * the list to the date held by SelectedDateEventService: the first scrolls to the row nearest that
 * date, and the second sets that date from a row, which needs setReservationPresenter to have been
 * called first.
 */
package com.selnenix.shiftapp.modules.reservation.adapter.business;

import android.annotation.SuppressLint;
import android.content.Context;
import android.transition.Slide;
import android.transition.Transition;
import android.transition.TransitionManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import hirondelle.date4j.DateTime;

import com.selnenix.shiftapp.R;
import com.selnenix.shiftapp.analytics.AnalyticsPortal;
import com.selnenix.shiftapp.analytics.model.AnalyticEvent;
import com.selnenix.shiftapp.general.Common;
import com.selnenix.shiftapp.modules.core.model.enums.Configuration;
import com.selnenix.shiftapp.modules.reservation.model.business.Reservation;
import com.selnenix.shiftapp.modules.reservation.presenter.business.ReservationsPresenter;
import com.selnenix.shiftapp.notify.impl.SelectedDateEventService;
import com.selnenix.shiftapp.utils.DateTimeUtils;
import com.selnenix.shiftapp.utils.LayoutUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class ReservationsAdapter extends RecyclerView.Adapter<ReservationsAdapter.ViewHolder> {

    /**
     * Starts true. When false, every row's edit and delete buttons are disabled whatever the
     * reservation's status.
     */
    private boolean isEditableReservations = true;
    /**
     * Receives the reservation of the row whose edit or delete button was tapped.
     */
    private final iOnItemClickListener listener;
    /**
     * Adapter position of the row whose panel is open, or -1 for none. Holders compare their own
     * position against it on every bind, so a recycled view shows the right open or closed state.
     */
    private int indexExpandedItem = -1;
    /**
     * Null until setReservationPresenter is called. setFirstPosition dereferences it.
     */
    private ReservationsPresenter presenter;
    /**
     * May be replaced by null through setItemsReservations; getItemCount and
     * scrollToClosestReservation treat null as an empty list.
     */
    private List<Reservation> itemsReservations = new ArrayList<>();

    public ReservationsAdapter(iOnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull ReservationsAdapter.ViewHolder holder, int position) {
        // The row's Reservation and the shared listener are passed on each bind, so a recycled
        // holder always acts on the reservation it currently shows.
        holder.bindType(itemsReservations.get(position), listener);
    }

    @NonNull
    @Override
    public ReservationsAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row uses the same layout and holder type; viewType is not consulted.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_reservation, parent, false);
        return new ReservationViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows rather than throwing.
        return itemsReservations != null ? itemsReservations.size() : 0;
    }

    /**
     * Picks the row to show at the top for the selected date: an exact same-day match if there is
     * one, otherwise the row at the smallest day distance, moved forward past rows dated before
     * the selected date.
     */
    public void scrollToClosestReservation(RecyclerView recyclerView) {
        if (itemsReservations == null || itemsReservations.isEmpty())
            return;
        // Stays -1 unless a reservation falls on the selected day, which decides the branch below.
        int itemIndex = -1;

        List<Integer> days = new ArrayList<>();
        for (Reservation reservation : itemsReservations) {
            // Null entries are skipped, so they add no distance to days.
            if (reservation == null)
                continue;
            // difference in days between the selected date and the reservation date
            int differenceInDays = DateTime.forInstant
                   (SelectedDateEventService.getInstance().getSelectedDateReservation().getTime(), TimeZone.getDefault())
                    .numDaysFrom(reservation.getDate());

            // The first same-day entry wins, and the loop stops there, so days holds only the
            // distances collected before it.
            if (differenceInDays == 0) {
                itemIndex = itemsReservations.indexOf(reservation);
                break;
            }
            //add all days to a List and then find the lowest value since it is the closest date
            // Stores absolute distances, so an item 3 days before and one 3 days after both
            // count as 3. For differences 3, -1, 5 the list is [3, 1, 5] and the minimum 1
            // sits at index 1.
            if (differenceInDays < 0) days.add(differenceInDays * -1);
            else days.add(differenceInDays);
        }
        // In this branch, days.size() is the count of non-null entries before the match, which
        // bounds the forward walk that moves past rows dated before the selected date.
        if(itemIndex >= 0) {
            //-1 for that if the latest item is the closest date
            if (itemIndex != days.size() - 1) {
                //set the closest date to the next of it if it in a previous date
                // by compering it to the selected date
                for (int i = itemIndex; i < days.size() - 1; i++) {
                    Date departDate =
                           DateTimeUtils.convertStringToDate(
                                   DateTimeUtils.convertDateTimeToFormat(
                                           itemsReservations.get(i).getDate(),
                                           Common.DateFormatKinds.DateTimeBaseFormat
                                   ), Common.DateFormatKinds.ShortDateAudit);
                    if(departDate.before(SelectedDateEventService.getInstance().getSelectedDateReservation())){
                        itemIndex = i + 1;
                    }
                }
            }
        }
       else {
            // we set the itemIndex to be the lowest one
            itemIndex = days.indexOf(Collections.min(days));
            //-1 for that if the latest item is the closest date
            if (itemIndex != days.size() - 1) {
                // Walks forward from the nearest row until it reaches one not before the selected
                // date. For a selected day 10 and rows on days 7, 9, 11 and 14, the distances are
                // 3, 1, 1 and 4. indexOf picks index 1 (day 9), which is before day 10, so the
                // walk steps to index 2 (day 11) and stops.
                for (; itemIndex < days.size() - 1; itemIndex++) {
                    Date departDate =
                           DateTimeUtils.convertStringToDate(
                                   DateTimeUtils.convertDateTimeToFormat(
                                           itemsReservations.get(itemIndex).getDate(),
                                           Common.DateFormatKinds.DateTimeBaseFormat
                                   ), Common.DateFormatKinds.ShortDateAudit);
                    // A date equal to the selected one is not before it, so the walk stops on a
                    // same-day row as well as on a later one.
                    if(!departDate.before(SelectedDateEventService.getInstance().getSelectedDateReservation())){
                        break;
                    }
                }
             }
        }
        // The cast requires the RecyclerView to use a LinearLayoutManager; any other manager
        // throws ClassCastException here.
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        assert layoutManager != null;
        layoutManager.setSmoothScrollbarEnabled(true);
        // An offset of 0 puts the chosen row at the top edge of the list.
        layoutManager.scrollToPositionWithOffset(itemIndex, 0);
        recyclerView.setLayoutManager(layoutManager);
    }

    /**
     * Builds the displayed time range. With both times it gives "start-end", swapped to
     * "end-start" in right-to-left layouts. With one time missing it gives just the other, and
     * with both missing it gives an empty string.
     */
    private String getShiftTime(Reservation reservation, Context context) {

        // The date and time are joined with "T" into one DateTime string; hour and minute are read
        // from it only when the matching time is non-null.
        DateTime dateRange = new DateTime(reservation.getDate() + "T" + reservation.getStartTime());
        String startTime = null;
        if(reservation.getStartTime() != null) {
            startTime = DateTimeUtils.getFormattedHourAndMinute(dateRange.getHour(), dateRange.getMinute());
        }
        String endTime = null;
        dateRange = new DateTime(reservation.getDate() + "T" + reservation.getEndTime());
        if(reservation.getEndTime() != null) {
            endTime = DateTimeUtils.getFormattedHourAndMinute(dateRange.getHour(), dateRange.getMinute());
        }
        // No separator is added here, so a lone time shows with no dash.
        if (startTime == null || endTime == null)//a reservation may lack a start or end time
            return String.format("%s%s", startTime != null ? startTime : "", endTime != null ? endTime : "");

        boolean isRTL = LayoutUtils.isRTL(context);
        // In a right-to-left context, end and start trade places, so after mirroring the range
        // still reads start-to-end.
        return String.format("%s-%s",isRTL? endTime : startTime,!isRTL? endTime :  startTime);
    }

    /**
     * Rebinds every row because each row's button state depends on this flag.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void setEditableReservations(boolean editableReservations) {
        isEditableReservations = editableReservations;
        notifyDataSetChanged();
    }

    /**
     * position must be below the list size, since get throws for an index past the end. A negative
     * position or a null entry is ignored.
     */
    public void setFirstPosition(int position) {
        if (itemsReservations != null && position >= 0 &&
               itemsReservations.get(position) != null) {

           // Stores the row's date in the shared service, moved through the same format round trip
           // that scrollToClosestReservation uses for its comparisons.
           SelectedDateEventService.getInstance().setSelectedDateReservation(DateTimeUtils.convertStringToDate(
                   DateTimeUtils.convertDateTimeToFormat(
                           itemsReservations.get(position).getDate(), Common.DateFormatKinds.DateTimeBaseFormat
                   ),
                   Common.DateFormatKinds.ShortDateAudit
           ));
           // Tells the presenter's view that the chosen date changed through list scrolling.
           presenter.getView().dateChooseOnListScroll();
       }
    }

    /**
     * Keeps the given list itself, not a copy, and redraws every row.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void setItemsReservations(List<Reservation> itemsReservations) {
        this.itemsReservations = itemsReservations;
        notifyDataSetChanged();
    }

    /**
     * Inner, non-static holder, so it reads and writes the adapter's expanded index and editable
     * flag and can call its notify methods.
     */
    public class ReservationViewHolder extends ViewHolder {

        private final TextView tvDate;
        private final TextView tvTime;
        private final TextView tvForwardSource;
        private final TextView tvForwardDestination;
        private final TextView tvBackwardSource;
        private final TextView tvBackwardDestination;
        private final Button btPencil;
        private final Button btTrash;
        private final ConstraintLayout layExpanded;
        private final TextView tvStatus;
        private final ImageView ivArrows;
        private final TextView tvName;
        private final ConstraintLayout layContainer;
        private final TextView tvWeekDay;
        private final TextView tvNightShift;


        /**
         * Looks up every child view once, so binds only set values on them.
         */
        public ReservationViewHolder(View view) {
            super(view);
            layContainer = view.findViewById(R.id.lay_container_item_reservation);
            tvDate = view.findViewById(R.id.tv_date_reservation);
            tvWeekDay = view.findViewById(R.id.tv_week_day_reservation);
            tvTime = view.findViewById(R.id.tv_time_reservation);
            tvForwardSource = view.findViewById(R.id.tv_forward_source_reservation);
            tvForwardDestination = view.findViewById(R.id.tv_forward_destination_reservation);
            tvBackwardSource = view.findViewById(R.id.tv_backward_source_reservation);
            tvBackwardDestination = view.findViewById(R.id.tv_backward_destination_reservation);
            btPencil = view.findViewById(R.id.bt_edit_reservation);
            btTrash = view.findViewById(R.id.bt_delete_reservation);
            layExpanded = view.findViewById(R.id.lay_expanded_reservation);
            tvStatus = view.findViewById(R.id.tv_status_reservation);
            ivArrows = view.findViewById(R.id.iv_arrows_reservation);
            tvName = view.findViewById(R.id.tv_name_reservation);
            tvNightShift = view.findViewById(R.id.tv_night_shift_reservation);
        }


        /**
         * Fully resets every view on each bind, since holders are recycled between reservations.
         */
        @Override
        @SuppressLint("UseCompatLoadingForDrawables")
        public void bindType(Reservation reservation, iOnItemClickListener listener) {
            //Main details
            tvDate.setText(DateTimeUtils.convertDateTimeToFormat(reservation.getDate(),
                   Common.DateFormatKinds.ShortDateDateTime));
            tvWeekDay.setText(
                   DateTimeUtils.getShowDate(tvDate.getContext(), reservation.getDate()).getDayOfWeek());

            // A reservation without a shift name shows the "special" string.
            tvName.setText(reservation.getShiftName() != null ? reservation.getShiftName() : tvName.getContext().getString(R.string.special));
            tvTime.setText(getShiftTime(reservation, tvBackwardDestination.getContext()));
            tvNightShift.setVisibility(reservation.isOvernight() ? View.VISIBLE : View.GONE);
            tvForwardSource.setText(reservation.getForwardSourceTitle() == null ?
                   tvBackwardDestination.getContext().getString(R.string.no_pickup) :
                   reservation.getForwardSourceTitle());
            tvBackwardSource.setText(
                   reservation.getBackSourceTitle() == null ?
                           tvBackwardDestination.getContext().getString(R.string.no_drop_off) :
                           reservation.getBackSourceTitle());
            tvForwardDestination.setVisibility(reservation.getForwardDestinationTitle() == null ? View.GONE : View.VISIBLE);
            tvBackwardDestination.setVisibility(reservation.getBackDestinationTitle() == null ? View.GONE : View.VISIBLE);

            tvForwardDestination.setText(reservation.getForwardDestinationTitle());
            tvBackwardDestination.setText(reservation.getBackDestinationTitle());

            Common.ReservationStatus status = reservation.getStatus();
            // Unavailable is split by configuration: when Configuration.Army prints as "ShiftIEC"
            // the army variant is used, otherwise the general one. The comparison is by numeric
            // value, not identity.
            if(status.getValue() == Common.ReservationStatus.Unavailable.getValue())
                if(Configuration.Army.toString().equals("ShiftIEC"))
                    status = Common.ReservationStatus.UnavailableArmy;
                else status = Common.ReservationStatus.UnavailableGeneral;

            tvStatus.setText(tvBackwardDestination.getContext().getString(status.getIdString()));
            tvStatus.setTextColor(tvBackwardDestination.getContext().getResources().getColor(status.getIdTextColor()));
            // Finished rows are dimmed to 0.3. The button alpha below reads this value back.
            layContainer.setAlpha(status == Common.ReservationStatus.Finished ? 0.3f : 1.0f);

            //Buttons
            layContainer.setOnClickListener(expandedLogic());
            // Edit and delete work only for Available reservations while editing is allowed.
            boolean isAvailable = status == Common.ReservationStatus.Available && isEditableReservations;
            btPencil.setEnabled(isAvailable);
            btTrash.setEnabled(isAvailable);
            // Disabled buttons dim to 0.3 only when the container itself is not dimmed, so a
            // Finished row, already at 0.3, keeps its buttons at 1.
            btPencil.setAlpha(isAvailable ? 1.f : (layContainer.getAlpha() < 1 ? 1.f : 0.3f));
            btTrash.setAlpha(isAvailable ? 1.f : (layContainer.getAlpha() < 1 ? 1.f : 0.3f));
            btPencil.setTextColor(tvBackwardDestination.getContext().getResources().getColor(isAvailable ?
                   R.color.newBlue : R.color.black));
            btTrash.setTextColor(tvBackwardDestination.getContext().getResources().getColor(isAvailable ?
                   R.color.red : R.color.black));
           LayoutUtils.setDrawableStartTvEt(tvBackwardDestination.getContext(),
                   isAvailable ? R.drawable.ic_pencil_blue : R.drawable.ic_pencil, btPencil);
            LayoutUtils.setDrawableStartTvEt(tvBackwardDestination.getContext(),
                   isAvailable ? R.drawable.ic_trash_red : R.drawable.ic_trash, btTrash);

            // Clearing the expanded index before the delete callback means that no row is marked
            // open once the list changes.
            btTrash.setOnClickListener(v -> {
                AnalyticsPortal.getInstance().trackEvent(AnalyticEvent.RESERVATION_DELETE);
                indexExpandedItem = -1;
                listener.onDeleteClick(reservation);
            });

            btPencil.setOnClickListener(v -> {
                AnalyticsPortal.getInstance().trackEvent(AnalyticEvent.RESERVATION_EDIT);
                listener.onEditClick(reservation);
            });

            // Restores the open or closed state from the shared index rather than from the view's
            // last visibility.
            boolean isExpanded = getAbsoluteAdapterPosition() == indexExpandedItem;
            ivArrows.setImageDrawable(tvBackwardSource.getContext().getDrawable(isExpanded ? R.drawable.ic_arrows_top : R.drawable.ic_arrows_down));
            layExpanded.setVisibility(isExpanded ? View.VISIBLE : View.GONE);
            ivArrows.setOnClickListener(expandedLogic());
        }

        /**
         * Slides the expanded panel in or out over 200 ms, with the panel itself as the transition
         * root.
         */
        private void animateShowExpandedView(boolean show) {

            Transition slide = new Slide();
            slide.setDuration(200);
            slide.addTarget(R.id.lay_expanded_reservation);
            // Must run before the visibility change so the change is captured and animated.
            TransitionManager.beginDelayedTransition(layExpanded, slide);
            layExpanded.setVisibility(show ? View.VISIBLE : View.GONE);
            // Texts bound while the panel was gone asked for no layout (the window drops such a
            // request), and the ConstraintLayout takes in its children only when one asks for one:
            // without this the panel opens 0 high and its buttons take no tap.
            layExpanded.getChildAt(0).requestLayout();
        }

        /**
         * Each call returns a new listener. The tap toggles this row's panel and rebinds the row
         * that was open before.
         */
        @SuppressLint("UseCompatLoadingForDrawables")
        private View.OnClickListener expandedLogic() {

            return v -> {
                       // Remembers the open row so it can be rebound, and so it collapses once
                       // another row opens.
                       int preIndex = indexExpandedItem;
                       indexExpandedItem = getAbsoluteAdapterPosition();

                       // True when the panel is hidden now, meaning this tap opens it.
                       boolean isExpanded = layExpanded.getVisibility() == View.GONE;
                       animateShowExpandedView(isExpanded);
                       ivArrows.setImageDrawable(tvBackwardSource.getContext().getDrawable(isExpanded ? R.drawable.ic_arrows_top : R.drawable.ic_arrows_down));
                       // Tapping the open row again clears the index. For example, with row 2
                       // open, a tap on row 5 opens 5 and rebinds 2 closed, and a second tap on 5
                       // closes it and sets the index to -1.
                       if (preIndex == indexExpandedItem)
                           indexExpandedItem = -1;
                       // Rebinds the previously open row so that, reading the new index, it
                       // collapses and shows the down arrow.
                       notifyItemChanged(preIndex);
                   };
        }

        // Static forms of the row click listeners above, called by the shared click listener
        // classes.

        public static void dispatchReservationClick(iOnItemClickListener listener, Reservation reservation, View v) {
            // Does the same as the edit button's listener in bindType; the view argument is not
            // used.
            AnalyticsPortal.getInstance().trackEvent(AnalyticEvent.RESERVATION_EDIT);
            listener.onEditClick(reservation);
        }

        /**
         * Delegates to the instance delete so the shared expanded index is cleared as it is for
         * the trash button.
         */
        public static void onDeleteClick2(ReservationViewHolder holder, iOnItemClickListener listener, Reservation reservation, View v) {
            holder.deleteReservation(listener, reservation);
        }

        /**
         * Same steps, in the same order, as the trash button's listener: track, clear the expanded
         * index, then notify.
         */
        private void deleteReservation(iOnItemClickListener listener, Reservation reservation) {
            AnalyticsPortal.getInstance().trackEvent(AnalyticEvent.RESERVATION_DELETE);
            indexExpandedItem = -1;
            listener.onDeleteClick(reservation);
        }

        /**
         * Builds a fresh toggle listener and runs it at once, as a tap on the container or arrow
         * would.
         */
        public static void onExpandClick(ReservationViewHolder holder, View v) {
            holder.expandedLogic().onClick(v);
        }
    }

    /**
     * The private constructor means only classes nested in this adapter can extend it.
     */
    public abstract static class ViewHolder extends RecyclerView.ViewHolder {

        private ViewHolder(View view) {
            super(view);
        }

        /**
         * No-op by default; ReservationViewHolder overrides it to fill a row.
         */
        public void bindType(Reservation reservation, iOnItemClickListener listener) {
        }
    }

    /**
     * Must be called before setFirstPosition, which uses the presenter's view.
     */
    public void setReservationPresenter(ReservationsPresenter reservationPresenter) {
        presenter = reservationPresenter;
    }

    /**
     * Implemented by the screen that owns the list. Each method gets the Reservation bound to the
     * tapped row.
     */
    public interface iOnItemClickListener {
        void onEditClick(Reservation target);

        void onDeleteClick(Reservation target);
    }
}
