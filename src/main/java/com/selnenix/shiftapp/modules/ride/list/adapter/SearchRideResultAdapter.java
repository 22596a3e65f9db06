/*
 * Lists ride search results in a RecyclerView. Each row shows the route name, the start and end
 * times, the seat counts, and a live countdown for rides that start within two hours. On each
 * bind, the adapter reads joinList and either starts or cancels the row holder's CountDownTimer
 * through TimerUtils. The timer callbacks write the remaining time, or an ongoing label, into that
 * holder's text view. A click on the details button or on the whole row reports only the bound
 * position to the viewDetails listener, with an empty string as the item.
 */
package com.selnenix.shiftapp.modules.ride.list.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import hirondelle.date4j.DateTime;

import com.selnenix.shiftapp.R;
import com.selnenix.shiftapp.adapter.OnItemClickListener;
import com.selnenix.shiftapp.general.Common;
import com.selnenix.shiftapp.model.response.join_ride.JoinRideResponse;
import com.selnenix.shiftapp.utils.DateTimeUtils;
import com.selnenix.shiftapp.utils.TimerUtils;
import com.selnenix.shiftapp.utils.iTimerUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.TimeZone;

@SuppressWarnings("checkstyle:FinalClass")
public class SearchRideResultAdapter extends RecyclerView.Adapter<SearchRideResultAdapter.SearchRideResultViewHolder> {
    /**
     * Replaced as a whole by setJoinList without a redraw. Rows show new contents when they are
     * next bound.
     */
    private List<JoinRideResponse> joinList;
    private final Context context;
    private OnItemClickListener<String> viewDetails;


    public SearchRideResultAdapter(Context context) {
        joinList = new ArrayList<>();
        // Starts as a no-op, so clicks before setViewDetails is called do nothing.
        viewDetails = (item, position) -> {
        };
        this.context = context;
    }

    public void setJoinList(List<JoinRideResponse> joinList) {
        // Keeps the caller's list reference, so changes the caller makes later show up at the next
        // bind.
        this.joinList = joinList;
    }

    public void setViewDetails(OnItemClickListener<String> viewDetails) {
        this.viewDetails = viewDetails;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(SearchRideResultViewHolder holder, int position) {
        SearchRideResultViewHolder.getTvTitle(holder).setText(joinList.get(position).getRouteName());
        // Both ends are parsed with the server date format and shown as hour and minute, joined by
        // a hyphen.
        SearchRideResultViewHolder.getTvTime(holder).setText(getTime(joinList.get(position).getStartDateTime()) + "-" + getTime(joinList.get(position).getEndDateTime()));
        // Runs on every bind, so a recycled holder either gets a countdown for this ride or has
        // its previous one cancelled.
        startTimer(joinList.get(position), holder);
        SearchRideResultViewHolder.getTvAvailableSeats(holder).setText(getAvailableSeats(joinList.get(position)));
        SearchRideResultViewHolder.getTvTotalSeats(holder).setText(getTotalSeats(joinList.get(position)));
        // The button and the whole row send the same callback. The item argument is always an
        // empty string, so listeners must rely on the position.
        SearchRideResultViewHolder.getBtViewDetails(holder).setOnClickListener(view -> {
            onViewDetailsClick(position, view);
        });
        SearchRideResultViewHolder.getLayContainerItem(holder).setOnClickListener(view -> {
            onViewDetailsSecondClick(position, view);
        });
    }

    private void onViewDetailsClick(int position, View view) {
        viewDetails.onItemClick("", position);
    }

    private void onViewDetailsSecondClick(int position, View view) {
        viewDetails.onItemClick("", position);
    }

    private String getAvailableSeats(JoinRideResponse joinRideResponse) {
        // For example, 3 seats gives "3", a space, then the available_seats string.
        return joinRideResponse.getAvailableSeats() + " " +
                context.getResources().getString(R.string.available_seats);
    }

    private String getTotalSeats(JoinRideResponse joinRideResponse) {
        // The out_of string, a space, then the total seat count.
        return context.getResources().getString(R.string.out_of) + " " +
                joinRideResponse.getSeatsCount();
    }

    public void startTimer(JoinRideResponse joinRideResponse, SearchRideResultViewHolder holder) {
        final DateTime startRideDate = DateTimeUtils.convertStringToDateTime(joinRideResponse.getStartDateTime());
        // Throws NullPointerException here if the start time conversion yields null.
        Objects.requireNonNull(startRideDate);
        // Milliseconds until the start, with the start read in the device's default time zone. The
        // value is zero or negative once the start time has passed.
        long diff = startRideDate.getMilliseconds(TimeZone.getDefault()) - new Date().getTime();
        // Countdown is shown only for rides that are not cancelled and start within two hours
        if (!joinRideResponse.getStatus(context).equalsIgnoreCase(context.getResources()
                .getString(R.string.status_cancelled)) && diff <= 7200000L &&
                diff > 0) {
            // For example, a start 90 minutes away gives a diff of 5,400,000 ms, which is within
            // the 7,200,000 ms limit, so the label shows and counting begins.
            SearchRideResultViewHolder.getTvStartIn(holder).setVisibility(View.VISIBLE);

            final iTimerUtils iTimerUtils = new iTimerUtils() {
                @SuppressLint("SetTextI18n")
                @Override
                public void onTick(long l) {
                    // Each tick writes the TimerUtils-formatted value into the start_in_small
                    // template.
                    SearchRideResultViewHolder.getTvStartIn(holder).setText(context
                            .getResources().getString(R.string.start_in_small,
                                    TimerUtils.getTimeFinished(l)));
                }

                @SuppressLint("SetTextI18n")
                @Override
                public void onFinish() {
                    // When the countdown ends, the label switches to the ongoing string and stays
                    // visible.
                    SearchRideResultViewHolder.getTvStartIn(holder).setText(context
                            .getResources().getString(R.string.ongoing));
                }
            };

            // The holder's previous timer is passed in and the returned one is kept, so each row
            // tracks only one countdown at a time.
            holder.timer = TimerUtils.setTimer(holder.timer, diff, iTimerUtils);

        } else {
            // Reached for cancelled rides, rides whose start has passed or is now, and rides more
            // than two hours away.
            SearchRideResultViewHolder.getTvStartIn(holder).setVisibility(View.GONE);
            // Runs for every non-qualifying row and stops only this holder's countdown.
            if (holder.timer != null) holder.timer.cancel();
        }
    }

    /**
     * Holds one result row's views, looked up once per inflated layout, together with that row's
     * countdown timer.
     */
    public static class SearchRideResultViewHolder extends RecyclerView.ViewHolder {
        private final ConstraintLayout layContainerItem;
        private final TextView tvTitle;
        private final TextView tvTime;
        private final TextView tvStartIn;

        private final TextView tvAvailableSeats;
        private final TextView tvTotalSeats;
        private final Button btViewDetails;
        /**
         * Each row holder keeps its own countdown timer. A qualifying bind replaces that holder's
         * timer, and binding the holder to a row without a countdown cancels it.
         */
        private CountDownTimer timer;


        public SearchRideResultViewHolder(View view) {
            super(view);
            layContainerItem = ((ConstraintLayout) view.findViewById(R.id.lay_container_item_ride_search));
            tvTitle = ((TextView) view.findViewById(R.id.tv_title));
            tvTime = ((TextView) view.findViewById(R.id.tv_time));
            tvStartIn = view.findViewById(R.id.tv_start_in);

            tvAvailableSeats = view.findViewById(R.id.tv_available_seats);
            tvTotalSeats = view.findViewById(R.id.tv_total_seats);
            btViewDetails = view.findViewById(R.id.bt_view_details);

        }

        public static TextView getTvTotalSeats(SearchRideResultViewHolder viewHolder) {
            return viewHolder.tvTotalSeats;
        }

        public static Button getBtViewDetails(SearchRideResultViewHolder viewHolder) {
            return viewHolder.btViewDetails;
        }

        public static TextView getTvAvailableSeats(SearchRideResultViewHolder viewHolder) {
            return viewHolder.tvAvailableSeats;
        }

        public static ConstraintLayout getLayContainerItem(SearchRideResultViewHolder viewHolder) {
            return viewHolder.layContainerItem;
        }

        public static TextView getTvStartIn(SearchRideResultViewHolder viewHolder) {
            return viewHolder.tvStartIn;
        }

        public static TextView getTvTime(SearchRideResultViewHolder viewHolder) {
            return viewHolder.tvTime;
        }

        public static TextView getTvTitle(SearchRideResultViewHolder viewHolder) {
            return viewHolder.tvTitle;
        }

    }

    @Override
    public int getItemCount() {
        return joinList.size();
    }

    @Override
    public SearchRideResultViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v;
        v = LayoutInflater.from(context).inflate(R.layout.layout_search_ride_result, null);

        return new SearchRideResultViewHolder(v);
    }

    private String getTime(String time) {
        // Turns a server-format time string into the hour-and-minute text shown in the time range.
        return DateTimeUtils.getHourAndMinuteFromDate(DateTimeUtils.convertStringToDate(time,
                Common.DateFormatKinds.ServerDateFormat));

    }

}
