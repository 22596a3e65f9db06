/*
 * Binds one ride search result: name, status, start and end time, distance, and the nearest
 * station with its time. A countdown is shown only when the ride starts within the next two hours.
 * The CountDownTimer is kept in a field of the holder, so a later bind of a recycled holder can
 * pass it on to TimerUtils or cancel it. A tap on the row goes through the static dispatcher to
 * the listener, with the adapter position read at tap time.
 */
package com.selnenix.shiftapp.adapter;

import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnenix.shiftapp.R;
import com.selnenix.shiftapp.general.Common;
import com.selnenix.shiftapp.model.request.army.SearchRideArmy;
import com.selnenix.shiftapp.utils.DateTimeUtils;
import com.selnenix.shiftapp.utils.DistanceUtils;
import com.selnenix.shiftapp.utils.TimerUtils;
import com.selnenix.shiftapp.utils.iTimerUtils;

import hirondelle.date4j.DateTime;
import java.util.Date;
import java.util.TimeZone;

/**
 * Present the user ride army on the search result.
 */
public class RideSearchResultViewHolder extends GeneralViewHolder<SearchRideArmy> {

    private final TextView tvName;
    private final TextView tvRideStatus;
    private final TextView tvTime;
    private final TextView tvNearestStation;
    private final TextView tvDistance;
    private final TextView tvTimer;
    private final LinearLayout layTimer;
    private final OnItemClickListener<SearchRideArmy> onItemClickListener;
    /**
     * The field lives as long as the holder and is shared across binds. It is null whenever no
     * countdown is running for the row.
     */
    private CountDownTimer timer;

    public RideSearchResultViewHolder(LayoutInflater inflater, ViewGroup parent, OnItemClickListener<SearchRideArmy> onItemClickListener) {
        super(inflater, parent, R.layout.layout_item_ride_search_result);
        tvName = itemView.findViewById(R.id.tv_ride_name_search);
        tvTimer = itemView.findViewById(R.id.tv_timer_item_ride_search);
        layTimer = itemView.findViewById(R.id.l_lay_timer_item_ride_search);
        tvRideStatus = itemView.findViewById(R.id.tv_ride_status_search);
        tvTime = itemView.findViewById(R.id.tv_ride_hours_search);
        tvNearestStation = itemView.findViewById(R.id.tv_nearest_station_ride_search);
        tvDistance = itemView.findViewById(R.id.tv_m_from_ride_search_search);
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Handles when a click action occurs on the current Item.
     *
     * @param item selected army ride.
     * @param view View of the item.
     */
    private void handleItemClick(SearchRideArmy item, View view) {
        // The position is read when the tap happens, not captured at bind, so it reflects any
        // moves in the adapter since then.
        onItemClickListener.onItemClick(item, getAbsoluteAdapterPosition());
    }

    /**
     * sets  the seconds are left to the ride.
     *
     * @param date first station of the ride
     */
    private void setTimer(DateTime date) {
        // leftTime is the time in ms until the start in the default time zone. For example, a
        // start 90 minutes away gives 5,400,000, which is inside the window, while a start already
        // passed gives a negative value and hides the timer.
        long leftTime = date.getMilliseconds(TimeZone.getDefault()) - new Date().getTime();
        // The timer is shown only during the last two hours before the ride
        if (leftTime <= 7200000L && leftTime > 0) {
            setVisibilityTimer(true);
            // The old timer is passed in and the timer returned replaces it, so the row keeps a
            // reference to whichever timer TimerUtils leaves running.
            timer = TimerUtils.setTimer(timer, leftTime, new iTimerUtils() {
                @Override
                public void onFinish() {
                    setVisibilityTimer(false);
                }

                @Override
                public void onTick(long millisUntilFinished) {
                    // Each tick rewrites the label with the remaining time, including seconds.
                    tvTimer.setText(tvTimer.getContext().getString(R.string.collectedHourIn, TimerUtils.getTimeFinishedWithSeconds(millisUntilFinished)));
                }
            });
        } else {
            if (timer != null) {
                // Cancelling here stops a timer left over from an earlier item before this
                // recycled row shows a ride outside the window.
                timer.cancel();
                timer = null;
            }
            setVisibilityTimer(false);
        }
    }


    /**
     * Shows or hides the timer layout.
     *
     * @param isVisible true or false.
     */
    private void setVisibilityTimer(boolean isVisible) {
        layTimer.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void bind(SearchRideArmy item, int index) {
        tvName.setText(item.getName());
        setTimer(item.getStartDateTime());
        // The status is a bit set and each flag is tested with a mask. When both bits are set, the
        // text and color show finished.
        boolean isFinished = (item.getRideStatus() & Common.AllTrackStatusBit.Finished.getValue()) != 0;
        boolean isOngoing = (item.getRideStatus() & Common.AllTrackStatusBit.Ongoing.getValue()) != 0;
        tvRideStatus.setVisibility(isOngoing || isFinished ? View.VISIBLE : View.GONE);
        tvRideStatus.setTextColor(tvName.getContext().getResources().getColor(isFinished ? R.color.blackGray : R.color.green));
        tvRideStatus.setText(tvName.getContext().getString(isFinished ? R.string.finished : R.string.ongoing));
        DateTime startDateHour = item.getStartDate();
        String startHour = DateTimeUtils.getFormattedTime(startDateHour.getHour());
        DateTime startDateMinute = item.getStartDate();
        String startMinute = DateTimeUtils.getFormattedTime(startDateMinute.getMinute());
        DateTime endDateHour = item.getEndDate();
        String endHour = DateTimeUtils.getFormattedTime(endDateHour.getHour());
        DateTime endDateMinute = item.getEndDate();
        String endMinute = DateTimeUtils.getFormattedTime(endDateMinute.getMinute());
        // Start and end are shown as hour:minute-hour:minute, with each part formatted by
        // DateTimeUtils.getFormattedTime.
        tvTime.setText(String.format("%s:%s-%s:%s", startHour, startMinute, endHour, endMinute));
        tvDistance.setText(DistanceUtils.getDistanceText(item.getDistanceMeters(), tvDistance.getContext()));
        // Takes characters 11 to 15 of the station date-time's string form. This assumes hour and
        // minute sit at those positions; a shorter string throws StringIndexOutOfBoundsException.
        String tmpTime = item.getStationDateTime().toString().substring(11, 16);
        tvNearestStation.setText(tvName.getContext().getString(R.string.nearest_station_at, item.getStationName(), tmpTime));
        itemView.setOnClickListener(view -> dispatchItemClick(this, item, view));
    }

    public static void dispatchItemClick(RideSearchResultViewHolder holder, SearchRideArmy item, View view) {
        holder.handleItemClick(item, view);
    }
}
