/*
 * A compound row view that inflates the shared ride layout and fills it from a Ride: name, number,
 * hour range, shuttle company, a monitoring icon and one status label. setRide decides what the
 * label shows and in which colour. For a ride about to start, setRide only colours the label, and
 * startTimer writes a countdown into it through the timer field. cancelTimer stops that countdown,
 * and setRide's fallback branch and startTimer's ineligible branch stop it too.
 */
package com.selnenix.shiftapp.adapter;

import androidx.core.content.ContextCompat;
import android.content.Context;
import android.graphics.Paint;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnenix.shiftapp.R;
import com.selnenix.shiftapp.config.AppContext;
import com.selnenix.shiftapp.general.Common;
import com.selnenix.shiftapp.modules.login.model.CustomerType;
import com.selnenix.shiftapp.modules.rides.model.Ride;
import com.selnenix.shiftapp.utils.DateTimeUtils;
import com.selnenix.shiftapp.utils.StringCustomUtils;
import com.selnenix.shiftapp.utils.TimerUtils;
import com.selnenix.shiftapp.utils.iTimerUtils;

import java.util.Date;
import java.util.TimeZone;

public class ItemRideCommon extends RelativeLayout {
    /**
     * Written both by setRide's status branches and by the countdown callbacks, so whichever runs
     * last decides the text.
     */
    public TextView tvRideStatusOrTimer;
    private TextView tvNameRide, tvRideHours, tvShuttleName, tvNumberRide;
    private ImageButton ibBuss;
    private ImageView ivSc;
    /**
     * Null until the first eligible startTimer; replaced by the result of TimerUtils.setTimer each
     * time a countdown starts.
     */
    private CountDownTimer timer;

    public ItemRideCommon(Context context) {
        super(context);
        init(context);
    }

    public ItemRideCommon(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ItemRideCommon(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Inflating with attachToRoot true makes the layout's views children of this view, so the
     * findViewById calls below search this row.
     */
    private void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.layout_item_ride_common, this, true);
        tvNameRide = findViewById(R.id.tv_route_name);
        tvRideStatusOrTimer = findViewById(R.id.tv_ride_status_all);
        tvRideHours = findViewById(R.id.tv_ride_hours);
        ivSc = findViewById(R.id.iv_sc);
        tvShuttleName = findViewById(R.id.tv_shuttle_comp_item_ride);
        ibBuss = findViewById(R.id.ib_bus_item_ride);
        tvNumberRide = findViewById(R.id.tv_ride_number);
    }


    /**
     * Does nothing before any countdown was started; the field keeps the cancelled instance, which
     * the next startTimer hands to TimerUtils.setTimer.
     */
    public void cancelTimer() {
        if (timer != null) {
            timer.cancel();
        }
    }

    public ImageButton getBusButton() {
        return ibBuss;
    }

    /**
     * A null ride returns at once and leaves the row showing whatever it was last bound to.
     */
    public void setRide(Ride ride, String rideResult) {
        if (ride == null) {
            return;
        }
        tvNameRide.setText(ride.getName());
        tvNumberRide.setText("" + ride.getNumber());
        // A non-empty rideResult overwrites the status on the passed Ride object itself, so the
        // caller's model changes too, not only the display.
        if (rideResult != null && !rideResult.isEmpty()) {
            ride.setStatus(rideResult);
        }
        boolean isRideCanceled;
        // Statuses are matched case-insensitively against string resources, so each flag depends
        // on the resource text.
        isRideCanceled = ride.getStatus().equalsIgnoreCase(tvNameRide.getContext().getString(R.string.status_cancelled));
        boolean isPassengerInRide;
        isPassengerInRide = ride.getNumberOfPassengers() > 0;
        boolean isStatusFinished;
        isStatusFinished = ride.getStatus().equalsIgnoreCase(tvNameRide.getContext().getString(R.string.status_finished)) ||
                ride.getStatus().equalsIgnoreCase(tvNameRide.getContext().getString(R.string.status_finished_monitored));
        boolean isStatusOngoing;
        isStatusOngoing = ride.getStatus().equalsIgnoreCase(tvNameRide.getContext().getString(R.string.status_ongoing)) ||
                ride.getStatus().equalsIgnoreCase(tvNameRide.getContext().getString(R.string.status_ongoing_monitored));
        // Milliseconds from now until the start; it stays 0 without a start time, and 0 fails the
        // startTime > 0 test, so no countdown is chosen.
        long startTime = 0;
        if(ride.getRideInfo().getStartDateTime() != null) {
            startTime = ride.getRideInfo().getStartDateTime().getMilliseconds(TimeZone.getDefault()) - new Date().getTime();
        }
        // Example: a start 90 minutes away gives 5,400,000 ms, which is within 7,200,000, so with
        // passengers and no cancel or finish the countdown case applies; a start 3 hours away or
        // one already past does not.
        boolean containsTimer = !isStatusFinished && !isRideCanceled && startTime <= twoHours && startTime > 0 && isPassengerInRide;
        // Visible exactly when one of the first five branches below applies; in the fallback
        // branch the label is GONE.
        tvRideStatusOrTimer.setVisibility(isRideCanceled || !isPassengerInRide || isStatusOngoing || containsTimer || isStatusFinished ? VISIBLE : GONE);

        // The strike-through bit is set or cleared with bitwise operations so the other paint
        // flags survive, and clearing it matters when a cancelled row is rebound to another ride.
        if (isRideCanceled) {
            tvNameRide.setPaintFlags(tvNameRide.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            tvNameRide.setPaintFlags(tvNameRide.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
        }


        // Branch order sets precedence: cancelled beats no passengers, which beats ongoing, then
        // countdown, then finished; a cancelled ride with zero passengers therefore shows the
        // cancelled text.
        if (isRideCanceled) {
            tvRideStatusOrTimer.setText(tvNameRide.getContext().getString(R.string.canceled));
            tvRideStatusOrTimer.setTextColor(tvNameRide.getContext().getResources().getColor(R.color.red));
        } else if (!isPassengerInRide) {
            tvRideStatusOrTimer.setText(tvNameRide.getContext().getString(R.string.not_active));
            tvRideStatusOrTimer.setTextColor(tvNameRide.getContext().getResources().getColor(R.color.red));
        } else if (isStatusOngoing) {
            tvRideStatusOrTimer.setText(tvNameRide.getContext().getString(R.string.ongoing));
            tvRideStatusOrTimer.setTextColor(tvNameRide.getContext().getResources().getColor(R.color.newBlue));
        } else if (containsTimer) {
            tvRideStatusOrTimer.setTextColor(tvNameRide.getContext().getResources().getColor(R.color.newBlue));
        }  else if (isStatusFinished) {
            tvRideStatusOrTimer.setText(tvNameRide.getContext().getString(R.string.finished));
            tvRideStatusOrTimer.setTextColor(tvNameRide.getContext().getResources().getColor(R.color.blackGray));
        } else {
            // The fallback stops any running countdown and blanks the label, so the rebound row
            // shows no stale countdown.
            cancelTimer();
            tvRideStatusOrTimer.setText("");
        }

        // The range is written only when both ends exist; otherwise the text from an earlier
        // binding stays.
        if (ride.getRideInfo().getStartDateTime() != null && ride.getRideInfo().getEndDateTime() != null) {
            tvRideHours.setText(String.format("%s:%s-%s:%s",
                    DateTimeUtils.getFormattedTime(ride.getRideInfo().getStartDateTime().getHour()),
                    DateTimeUtils.getFormattedTime(ride.getRideInfo().getStartDateTime().getMinute()),
                    DateTimeUtils.getFormattedTime(ride.getRideInfo().getEndDateTime().getHour()),
                    DateTimeUtils.getFormattedTime(ride.getRideInfo().getEndDateTime().getMinute())));
        }

         /*check if current role is manager: */
        tvShuttleName.setVisibility(Common.isRoleTypeAsManager(tvNameRide.getContext()) ? VISIBLE : GONE);
        // The shuttle name and its icon are shown only for the manager role; the name below is
        // still set either way.
        ivSc.setVisibility(Common.isRoleTypeAsManager(tvNameRide.getContext()) ? VISIBLE : GONE);

        // A company id of 0 means no company: a TransportCompany user sees their own customer
        // name, other users the not-assigned text.
        if (ride.getRideInfo() != null && ride.getRideInfo().getShuttleCompanyId() == 0) {
            if(AppContext.getInstance().getUserInfo(tvShuttleName.getContext()).getCustomer().getCustomerType() == CustomerType.TransportCompany) {
                tvShuttleName.setText(AppContext.getInstance().getUserInfo(tvShuttleName.getContext()).getCustomer().getName());
            }
            else {
                tvShuttleName.setText(tvNameRide.getContext().getString(R.string.was_not_assign));
            }
        } else if (ride.getRideInfo() != null && StringCustomUtils.checkString(ride.getRideInfo().getShuttleCompany()) && ride.getRideInfo().getShuttleCompanyId() > 0) {
            // A positive id shows the company name only when checkString accepts it; other ids or
            // names fall through to not-assigned.
            tvShuttleName.setText(ride.getRideInfo().getShuttleCompany());
        } else {
            tvShuttleName.setText(tvNameRide.getContext().getString(R.string.was_not_assign));
        }

        // The inactive monitoring icon is the default; only the two monitored statuses, ongoing or
        // finished, switch to the active icon.
        int status = R.drawable.ic_inactive_monitorring_icon;

        if (ride.getStatus().equalsIgnoreCase(tvNameRide.getContext().getString(R.string.status_ongoing_monitored)) ||
                ride.getStatus().equalsIgnoreCase(tvNameRide.getContext().getString(R.string.status_finished_monitored))) {
            status = R.drawable.ic_active_monitorring_icon;
        }
        ibBuss.setImageDrawable(ContextCompat.getDrawable(tvNameRide.getContext(), status));
    }

    /**
     * Two hours in milliseconds, 7,200,000; setRide and startTimer both use it as the upper limit
     * of the countdown window.
     */
    public static final long twoHours = 3600000 * 2L;

    /**
     * Repeats setRide's countdown test, but on a caller-supplied time until start instead of one
     * computed from the ride.
     */
    public void startTimer(Ride ride, long timeUntilstart) {
        boolean res = ride.getStatus().equalsIgnoreCase(tvNameRide.getContext().getString(R.string.status_cancelled));
        boolean isPassengerInRide = ride.getNumberOfPassengers() > 0;
        boolean isStatusFinished;
        isStatusFinished = ride.getStatus().equalsIgnoreCase(tvNameRide.getContext().getString(R.string.status_finished)) ||
                ride.getStatus().equalsIgnoreCase(tvNameRide.getContext().getString(R.string.status_finished_monitored));
        boolean isRideReadyToStart = !isStatusFinished && !res && timeUntilstart <= twoHours && timeUntilstart > 0 && isPassengerInRide;
        if (isRideReadyToStart) {
            timer = TimerUtils.setTimer(timer, timeUntilstart, new iTimerUtils() {
                @Override
                public void onFinish() {
                    // When the countdown ends, the label switches to the ongoing text while its
                    // colour stays the same.
                    tvRideStatusOrTimer.setText(tvRideStatusOrTimer.getContext().getString(R.string.ongoing));
                }

                @Override
                public void onTick(long millisUntilFinished) {
                    // Each tick writes the remaining time, formatted by TimerUtils, into the
                    // start_in string.
                    tvRideStatusOrTimer.setText(tvRideStatusOrTimer.getContext().getString(R.string.start_in, TimerUtils.getTimeFinished(millisUntilFinished)));
                }
            });
        } else {
            // An ineligible ride stops any countdown left from an earlier binding.
            cancelTimer();
        }
    }
}
