/*
 * Lists reservations as expandable rows in a RecyclerView, each showing date, weekday, shift name
 * and time, pickup and drop-off points and a status, with edit and delete buttons forwarded to an
 * iOnItemClickListener. A single index, indexExpandedItem, records which row is open; the row
 * click handler updates it and rebinds the previously open row. The shared
 * SelectedDateEventService ties the list to a selected date: setFirstPosition writes a row's date
 * into it, and scrollToClosestReservation reads it back to bring the matching or nearest
 * reservation to the top. setEditableReservations and setItemsReservations each rebind every row.
 */
package com.selnenix.shiftapp.modules.reservation.adapter.hugim;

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
import com.selnenix.shiftapp.modules.reservation.presenter.hugim.HugimReservationsPresenter;
import com.selnenix.shiftapp.notify.impl.SelectedDateEventService;
import com.selnenix.shiftapp.utils.DateTimeUtils;
import com.selnenix.shiftapp.utils.LayoutUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.TimeZone;

public class HugimReservationsAdapter extends RecyclerView.Adapter<HugimReservationsAdapter.ViewHolder> {
    
    /**
     * Combined with an Available status in bindType to decide whether edit and delete are enabled.
     */
    private boolean isEditableReservations = true;
    /**
     * Size of the last list passed to setItemsReservations, used as the upper bound in
     * setFirstPosition.
     */
    private int dataSize;
    private HugimReservationsPresenter presenter;
    /**
     * Adapter position of the open row, or -1 when no row is open.
     */
    private int indexExpandedItem = -1;

    private final List<Integer> positions = new ArrayList<>();
    private final iOnItemClickListener listener;

    private List<Reservation> itemsReservations = new ArrayList<>();

    /**
     * The private constructor means only classes nested in this adapter can extend it; the base
     * bindType does nothing.
     */
    public abstract static class ViewHolder extends RecyclerView.ViewHolder {
            private ViewHolder(View itemView) {
                super(itemView);
            }
        
            public void bindType(Reservation item, iOnItemClickListener listener) {}
        }

    public HugimReservationsAdapter(iOnItemClickListener listener) {
        this.listener = listener;
    }


    @Override
    public int getItemCount() {
        // Guards against a null list so the RecyclerView sees zero rows instead of failing.
        return itemsReservations != null ? itemsReservations.size() : 0;
    }

    // Scrolls the list to the reservation closest to the selected date.
    public void scrollToClosestReservation(RecyclerView recyclerView) {
        // Stays -1 unless some reservation falls on the selected date itself.
        int index = -1;
        if(itemsReservations == null || itemsReservations.isEmpty())
            return;

        ArrayList<Integer> distance = new ArrayList<>();
        for (Reservation res: itemsReservations) {
            if(res == null)
                continue;
            // Day difference from the selected date to each reservation; zero stops the loop at
            // that reservation, any other value is kept as an absolute distance.
            DateTime firstResTime = ((DateTime.forInstant(SelectedDateEventService.getInstance().getSelectedDateReservation().getTime(), TimeZone.getDefault())));
            int diff = firstResTime.numDaysFrom(res.getDate());
            if(diff == 0) {
                // indexOf returns the first entry equal to res, which is the current one unless an
                // equal reservation comes earlier.
                index = itemsReservations.indexOf(res);
                break;
            } else {
                if(distance.contains(diff))
                    continue;
                else if(diff < 0)
                    distance.add(diff * (-1));
                else
                    distance.add(diff);
            }
        }

        LinearLayoutManager linearLayoutManager;
        if(index >= 0) {
            if(index != distance.size() - 1) {
                int temp = index;
                while(index < distance.size() - 1) {
                    // The reservation DateTime is formatted to a string and parsed back into a
                    // Date so it can be compared with the selected Date.
                    Date dateItem = DateTimeUtils.convertStringToDate(DateTimeUtils.convertDateTimeToFormat(itemsReservations.get(index).getDate(), Common.DateFormatKinds.DateTimeBaseFormat), Common.DateFormatKinds.ShortDateAudit);
                    // Fails fast if parsing gives null instead of passing null to before.
                    Objects.requireNonNull(dateItem);
                    if(dateItem.before(SelectedDateEventService.getInstance().getSelectedDateReservation()))
                        temp = index + 1;

                    index++;
                }
                index = temp;
            }
            // scrollToPositionWithOffset with offset 0 places the target row at the top of the
            // list.
            linearLayoutManager = (LinearLayoutManager)recyclerView.getLayoutManager();
            Objects.requireNonNull(linearLayoutManager).setSmoothScrollbarEnabled(true);
            linearLayoutManager.scrollToPositionWithOffset(index, 0);
            recyclerView.setLayoutManager(linearLayoutManager);
        }
        else {
            // Example: selected day 10, reservations on days 5, 8 and 13 give distances [5, 2, 3];
            // the minimum picks index 1 (day 8), and since day 8 is before day 10 the loop moves
            // on to index 2, so day 13 is shown first.
            index = distance.indexOf(Collections.min(distance));
            if(index != distance.size() - 1) {
                while(index < distance.size() - 1) {
                    Date dateItem = DateTimeUtils.convertStringToDate(DateTimeUtils.convertDateTimeToFormat(itemsReservations.get(index).getDate(), Common.DateFormatKinds.DateTimeBaseFormat), Common.DateFormatKinds.ShortDateAudit);
                    Objects.requireNonNull(dateItem);
                    // Stops at the first reservation not before the selected date.
                    if (!dateItem.before(SelectedDateEventService.getInstance().getSelectedDateReservation()))
                        break;

                    index++;
                }
            }
            linearLayoutManager = (LinearLayoutManager)recyclerView.getLayoutManager();
            Objects.requireNonNull(linearLayoutManager).setSmoothScrollbarEnabled(true);
            linearLayoutManager.scrollToPositionWithOffset(index, 0);
            recyclerView.setLayoutManager(linearLayoutManager);
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setEditableReservations(boolean editableReservations) {
        isEditableReservations = editableReservations;
        // Rebinds every row so the edit and delete buttons are recomputed against the new flag.
        notifyDataSetChanged();
    }

    public void setFirstPosition(int position) {
        // Does nothing for an out-of-range position or a null entry; otherwise stores that row's
        // date as the selected date for scrollToClosestReservation.
        if(position >= 0 && position < dataSize &&
                itemsReservations != null && itemsReservations.get(position) != null)
            SelectedDateEventService.getInstance().setSelectedDateReservation(DateTimeUtils.convertStringToDate(DateTimeUtils.convertDateTimeToFormat(itemsReservations.get(position).getDate(), Common.DateFormatKinds.DateTimeBaseFormat), Common.DateFormatKinds.ShortDateAudit));
    }
    
    @SuppressLint("NotifyDataSetChanged")
    public void setItemsReservations(List<Reservation> list) {
        // Size is read before the list is stored, so a null list throws here; the list is kept by
        // reference, not copied.
        dataSize = list.size();
        itemsReservations = list;

        notifyDataSetChanged();
    }

    /**
     * Callbacks for the row's edit and delete buttons.
     */
    public interface iOnItemClickListener {

        void onDeleteClick(Reservation reservation);

        void onEditClick(Reservation reservation);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Each holder fills its own views through bindType and receives the adapter's listener.
        holder.bindType(itemsReservations.get(position), listener);
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_reservation_hugim, parent, false);
        // There is one view type, so every row is a HugimReservationViewHolder.
        return new HugimReservationViewHolder(view);
    }

    /**
     * An inner, non-static class so it can read and write the adapter's indexExpandedItem and
     * isEditableReservations and call notifyItemChanged.
     */
    public class HugimReservationViewHolder extends HugimReservationsAdapter.ViewHolder {

        private final ConstraintLayout layContainer;

        private final TextView tvDate;
        private final TextView tvWeekDay;
        private final TextView tvName;
        private final TextView tvTime;
        private final TextView tvForwardSource;
        private final TextView tvForwardDestination;
        private final TextView tvBackwardSource;
        private final TextView tvBackwardDestination;
        private final Button btPencil;
        private final Button btTrash;
        private final ConstraintLayout layExpanded;
        private final TextView tvStatus;
        private final TextView tvNightShift;
        private final ImageView ivArrows;

        @SuppressLint("ResourceType")
        public HugimReservationViewHolder(View v) {
            super(v);

            layContainer = v.findViewById(R.id.lay_container_item_reservation);

            tvDate = v.findViewById(R.id.tv_date_reservation);
            tvWeekDay = v.findViewById(R.id.tv_week_day_reservation);
            tvTime = v.findViewById(R.id.tv_time_reservation);
            tvForwardSource = v.findViewById(R.id.tv_forward_source_reservation);
            tvForwardDestination = v.findViewById(R.id.tv_forward_destination_reservation);
            tvBackwardSource = v.findViewById(R.id.tv_backward_source_reservation);
            tvBackwardDestination = v.findViewById(R.id.tv_backward_destination_reservation);

            btPencil = v.findViewById(R.id.bt_edit_reservation);
            btTrash = v.findViewById(R.id.bt_delete_reservation);
            layExpanded = v.findViewById(R.id.lay_expanded_reservation);

            tvStatus = v.findViewById(R.id.tv_status_reservation);

            ivArrows = v.findViewById(R.id.iv_arrows_reservation);
            tvName = v.findViewById(R.id.tv_name_reservation);
            tvNightShift = v.findViewById(R.id.tv_night_shift_reservation);
        }

        private void animateShowExpandedView(boolean show) {
            Transition transition = new Slide();
            transition.setDuration(200);
            transition.addTarget(R.id.lay_expanded_reservation);
            // The transition starts before the visibility change so that change slides over 200 ms
            // instead of switching at once.
            TransitionManager.beginDelayedTransition(layExpanded, transition);
            layExpanded.setVisibility(show ? View.VISIBLE : View.GONE);
        }

        @SuppressLint("UseCompatLoadingForDrawables")
        private View.OnClickListener expandedLogic() {

            return v -> {
                // Example: row 2 open, tap row 5 gives temp 2 and index 5, row 5 opens and row 2
                // is rebound closed; tapping row 5 again gives temp 5, the index resets to -1 and
                // row 5 closes.
                int temp = indexExpandedItem;
                indexExpandedItem = getAdapterPosition();
                // True when the panel is currently hidden, i.e. the tap is about to show it.
                boolean isExpanded = layExpanded.getVisibility() == View.GONE;
                animateShowExpandedView(isExpanded);
                ivArrows.setImageDrawable(tvBackwardSource.getContext().getDrawable(isExpanded ? R.drawable.ic_arrows_top : R.drawable.ic_arrows_down));
                if(temp == indexExpandedItem)
                    indexExpandedItem = -1;
                // Rebinding the previously open row makes bindType see that its position no longer
                // equals indexExpandedItem and collapse it.
                notifyItemChanged(temp);
            };
        }

        private String getShiftTime(Reservation reservation, Context context) {
            // Date and time are joined with "T" into one date4j value; hour and minute are read
            // only when the matching time is not null.
            DateTime drStart = new DateTime(reservation.getDate() + "T" + reservation.getStartTime());
            String txtStartTime = reservation.getStartTime() != null ? drStart.getHour() + ":" + drStart.getMinute() : null;

            DateTime drEnd = new DateTime(reservation.getDate() + "T" + reservation.getEndTime());
            String txtEndTime = reservation.getEndTime() != null ? drEnd.getHour() + ":" + drEnd.getMinute() : null;

            String txtDayWeek = "";
            // With start S and end E both set, the result is "S-E", or "E-S" in right-to-left
            // layouts; with only one set it is that time alone, and with neither it is an empty
            // string.
            if(txtStartTime != null && txtEndTime != null) {
                txtStartTime = DateTimeUtils.getFormattedHourAndMinute(drStart.getHour(), drStart.getMinute());
                txtEndTime = DateTimeUtils.getFormattedHourAndMinute(drEnd.getHour(), drEnd.getMinute());
                if(LayoutUtils.isRTL(context)) {
                    txtDayWeek = String.format("%s-%s", txtEndTime, txtStartTime);
                } else {
                    txtDayWeek = String.format("%s-%s", txtStartTime, txtEndTime);
                }
            } else {
                if(txtStartTime != null)
                    txtStartTime = DateTimeUtils.getFormattedHourAndMinute(drStart.getHour(), drStart.getMinute());
                else
                    txtStartTime = "";

                if(txtEndTime != null)
                    txtEndTime = DateTimeUtils.getFormattedHourAndMinute(drEnd.getHour(), drEnd.getMinute());
                else
                    txtEndTime = "";

                txtDayWeek = String.format("%s%s", txtStartTime, txtEndTime);
            }
            return txtDayWeek;
        }

        @SuppressLint("UseCompatLoadingForDrawables")
        @Override
        public void bindType(Reservation item, iOnItemClickListener listener) {
            tvDate.setText(DateTimeUtils.convertDateTimeToFormat(item.getDate(), Common.DateFormatKinds.ShortDateDateTime));
            tvWeekDay.setText(DateTimeUtils.getShowDate(tvDate.getContext(), item.getDate()).getDayOfWeek());
            // A reservation without a shift name is labelled with the special string resource.
            tvName.setText((item.getShiftName() != null) ? item.getShiftName() : tvName.getContext().getString(R.string.special));
            tvTime.setText(getShiftTime(item, tvBackwardDestination.getContext()));
            tvNightShift.setVisibility(item.isOvernight() ? View.VISIBLE : View.GONE);

            // Missing pickup and drop-off source titles get placeholder strings, while missing
            // destination titles hide their views.
            tvForwardSource.setText(item.getForwardSourceTitle() != null ? item.getForwardSourceTitle() :
                    tvBackwardDestination.getContext().getString(R.string.no_pickup));
            tvBackwardSource.setText(item.getBackSourceTitle() != null ? item.getBackSourceTitle() :
                    tvBackwardDestination.getContext().getString(R.string.no_drop_off));

            ivArrows.setVisibility(View.VISIBLE);
            tvForwardDestination.setVisibility(item.getForwardDestinationTitle() != null ? View.VISIBLE : View.GONE);
            tvBackwardDestination.setVisibility(item.getBackDestinationTitle() != null ? View.VISIBLE : View.GONE);

            tvForwardDestination.setText(item.getForwardDestinationTitle());
            tvBackwardDestination.setText(item.getBackDestinationTitle());

            Common.ReservationStatus status = item.getStatus();
            // Statuses are compared by value; Unavailable is replaced by the army or the general
            // variant depending on whether Configuration.Army's string form equals the fixed name.
            if (status.getValue() == Common.ReservationStatus.Unavailable.getValue()) {
                status = Configuration.Army.toString().equals("ShiftIEC") ?
                        Common.ReservationStatus.UnavailableArmy : Common.ReservationStatus.UnavailableGeneral;
            }
            tvStatus.setText(tvBackwardDestination.getContext().getString(status.getIdString()));
            tvStatus.setTextColor(tvBackwardDestination.getContext().getResources().getColor(status.getIdTextColor()));

            // allow/not allow edit or delete
            boolean occupiedActions = (status == Common.ReservationStatus.Available) && (isEditableReservations);

            // fade out the reservation interface
            layContainer.setAlpha((status == Common.ReservationStatus.Finished) ? 0.3f : 1.0f);

            // view's behavior
            layContainer.setOnClickListener(expandedLogic());

            // Only Available rows, and only while editing is enabled, have active edit and delete
            // buttons.
            btPencil.setEnabled(occupiedActions);
            btTrash.setEnabled(occupiedActions);

            // A Finished row is already at 0.3 alpha as a whole, so its buttons stay at 1.0 inside
            // it rather than being faded again; on other rows disabled buttons drop to 0.3.
            btPencil.setAlpha(occupiedActions || layContainer.getAlpha() < 1.0f ? 1.0f : 0.3f);
            btTrash.setAlpha(occupiedActions || layContainer.getAlpha() < 1.0f ? 1.0f : 0.3f);

            btPencil.setTextColor(tvBackwardDestination.getContext().getResources().getColor(
                    occupiedActions ? R.color.newBlue : R.color.black));
            btTrash.setTextColor(tvBackwardDestination.getContext().getResources().getColor(
                    occupiedActions ? R.color.red : R.color.black));

            LayoutUtils.setDrawableStartTvEt(tvBackwardDestination.getContext(),
                    occupiedActions ? R.drawable.ic_pencil_blue : R.drawable.ic_pencil, btPencil);
            LayoutUtils.setDrawableStartTvEt(tvBackwardDestination.getContext(),
                    occupiedActions ? R.drawable.ic_trash_red : R.drawable.ic_trash, btTrash);

            btTrash.setOnClickListener(v -> {
                AnalyticsPortal.getInstance().trackEvent(AnalyticEvent.RESERVATION_DELETE);
                // Clearing the open index before the listener runs means the next bind shows every
                // row collapsed.
                indexExpandedItem = -1;
                listener.onDeleteClick(item);
            });

            btPencil.setOnClickListener(v -> {
                AnalyticsPortal.getInstance().trackEvent(AnalyticEvent.RESERVATION_EDIT);
                listener.onEditClick(item);
            });

            // Views are recycled, so the open or closed state is reapplied from indexExpandedItem
            // on every bind instead of being left from the row this view held before.
            boolean isExpanded = getAdapterPosition() == indexExpandedItem;
            ivArrows.setImageDrawable(tvBackwardSource.getContext().getDrawable(
                    isExpanded ? R.drawable.ic_arrows_top : R.drawable.ic_arrows_down));
            layExpanded.setVisibility(isExpanded ? View.VISIBLE : View.GONE);
            // The arrow icon and the whole row trigger the same toggle.
            ivArrows.setOnClickListener(expandedLogic());

        }

        // Static forms of the row click listeners above, called by the shared click listener
        // classes.

        public static void dispatchReservationClick(iOnItemClickListener listener, Reservation reservation, View v) {
            // Same effect as the pencil listener: records RESERVATION_EDIT, then calls
            // onEditClick; the view argument is not read.
            AnalyticsPortal.getInstance().trackEvent(AnalyticEvent.RESERVATION_EDIT);
            listener.onEditClick(reservation);
        }

        public static void handleDeleteClick(HugimReservationViewHolder holder, iOnItemClickListener listener, Reservation reservation, View v) {
            // Goes through the holder so the instance method can reset the adapter's
            // indexExpandedItem.
            holder.deleteReservation(listener, reservation);
        }

        private void deleteReservation(iOnItemClickListener listener, Reservation reservation) {
            // Mirrors the trash button listener: records the event, clears the open row index,
            // then calls onDeleteClick.
            AnalyticsPortal.getInstance().trackEvent(AnalyticEvent.RESERVATION_DELETE);
            indexExpandedItem = -1;
            listener.onDeleteClick(reservation);
        }

        public static void handleExpandClick(HugimReservationViewHolder holder, View v) {
            // Builds a fresh toggle listener and runs it once for the given view.
            holder.expandedLogic().onClick(v);
        }
    }
}
