/*
 * A passenger row that wraps the common ride view and adds check-in and not-coming buttons. Their
 * visibility depends on the passenger policy and the ride's route assignment. setRide either shows
 * the final button state or, when needToUpdate is set, shows both buttons with an animated loading
 * background. Whenever a policy applies, setRide also starts a java.util.Timer that passes the
 * policy and ride to a listener once a second. That timer stops on detach and restarts on attach
 * from the saved policyPolitics and policyRide.
 */
package com.selnenix.shiftapp.adapter;

import androidx.core.content.ContextCompat;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.selnenix.shiftapp.R;
import com.selnenix.shiftapp.config.AppContext;
import com.selnenix.shiftapp.modules.core.model.enums.Configuration;
import com.selnenix.shiftapp.modules.login.model.PassengerPolicy;
import com.selnenix.shiftapp.modules.rides.listener.IPolicyCheckerTickListener;
import com.selnenix.shiftapp.modules.rides.model.Ride;
import com.selnenix.shiftapp.modules.rides.model.RideItemButtonState;

import java.util.Timer;
import java.util.TimerTask;

public class ItemRidePassenger extends RelativeLayout {
    /**
     * The embedded common row, which handles name, hours, status label and countdown.
     */
    private ItemRideCommon itemRideCommon;
    private Button checkInButton, notCommingButton;
    private ConstraintLayout lCheckIn, lNotComming, actionsLayout;
    private Context context;
    private IPolicyCheckerTickListener policyCheckerTickListener;
    /**
     * Holds at most one timer per row, because startCheckPolicy cancels any previous one before
     * creating a new one.
     */
    private Timer policyTimer;
    /**
     * Kept so onAttachedToWindow can restart the checker; set to null when setRide hides the
     * actions.
     */
    private PassengerPolicy policyPolitics;
    private Ride policyRide;
    /**
     * Milliseconds between ticks, so the listener is called once a second.
     */
    private static final int POLICY_CHECK_INTERVAL = 1000;

    public ItemRidePassenger(Context context) {
        super(context);
        init(context);
    }

    public ItemRidePassenger(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ItemRidePassenger(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.layout_item_ride_passenger, this, true);
        this.context = context;
        itemRideCommon = findViewById(R.id.lay_ride_common);
        checkInButton = findViewById(R.id.bn_got_on_ride);
        lCheckIn = findViewById(R.id.l_got_on_ride);
        notCommingButton = findViewById(R.id.bn_not_come_item_ride);
        lNotComming = findViewById(R.id.l_not_come_item_ride);
        actionsLayout = findViewById(R.id.lay_bottom_item_ride_passenger);
    }

    /**
     * setCompoundDrawablesWithIntrinsicBounds uses absolute sides, so under a right-to-left layout
     * the icon goes on the right to stay at the start of the text.
     */
    private void setViewState(Button button, int icon, int background, int textColor) {
        button.setBackground(ContextCompat.getDrawable(context, background));
        button.setTextColor(context.getResources().getColor(textColor));
        Drawable drawableLeft;
        drawableLeft = ContextCompat.getDrawable(context, icon);
        boolean isCurrentLanguageRTL =  context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        if (isCurrentLanguageRTL){
            button.setCompoundDrawablesWithIntrinsicBounds( null, null, drawableLeft, null);
        } else {
            button.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, null, null);
        }
    }

    /**
     * The cast requires the layout's background to be an AnimationDrawable, such as the gradient
     * set in startLoadingAnimation; any other background throws ClassCastException here.
     */
    private void startAnimationDrawable(ConstraintLayout layout) {
        android.graphics.drawable.AnimationDrawable animationDrawable = (android.graphics.drawable.AnimationDrawable) layout.getBackground();
        animationDrawable.setEnterFadeDuration(500);
        animationDrawable.setExitFadeDuration(1000);
        animationDrawable.start();
    }

    /**
     * The first tick runs with no delay, and every tick runs on the Timer's background thread, not
     * the main thread.
     */
    private void startCheckPolicy(final PassengerPolicy politics, final Ride ride) {
        if (policyTimer != null) {
            policyTimer.cancel();
            policyTimer = null;
        }
        policyPolitics = politics;
        policyRide = ride;
        policyTimer = new Timer();
        policyTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The listener field is read on each tick, so a listener from a later setRide
                // takes effect, while politics and ride stay the ones captured when this timer
                // started.
                if (policyCheckerTickListener != null) {
                    policyCheckerTickListener.onPolicyCheckerTick(politics, ride);
                }
            }
        }, 0, POLICY_CHECK_INTERVAL);
    }

    private void stopCheckPolicy() {
        if (policyTimer != null) {
            policyTimer.cancel();
            policyTimer = null;
        }
    }

    /**
     * Restarts checking only when a ride was saved and no timer is running, for example when a
     * scrolled-away row is attached again.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (policyRide != null && policyTimer == null) {
            startCheckPolicy(policyPolitics, policyRide);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops ticks for a row that is off screen, and keeps the saved policy and ride so the
        // next attach can resume.
        super.onDetachedFromWindow();
        stopCheckPolicy();
    }

    /**
     * INVISIBLE rather than GONE keeps each button's space while its container shows the animated
     * gradient.
     */
    private void startLoadingAnimation() {
        lCheckIn.setBackground(getContext().getResources().getDrawable(R.drawable.gradient_process));
        startAnimationDrawable(lCheckIn);
        checkInButton.setVisibility(View.INVISIBLE);

        lNotComming.setBackground(getContext().getResources().getDrawable(R.drawable.gradient_process));
        startAnimationDrawable(lNotComming);
        notCommingButton.setVisibility(View.INVISIBLE);
    }

    /**
     * Any exception, such as a background that is not an AnimationDrawable, is swallowed; when the
     * stop succeeds the background ends up transparent.
     */
    private void stopAnimationDrawable(ConstraintLayout layout) {
        try {
            android.graphics.drawable.AnimationDrawable animationDrawable = (android.graphics.drawable.AnimationDrawable) layout.getBackground();
            if (animationDrawable != null) {
                animationDrawable.stop();
            }
            layout.setBackground(getContext().getResources().getDrawable(R.drawable.background_transparent));
        } catch (Exception ignored) {
        }

    }

    private void stopLoadingAnimation() {
        stopAnimationDrawable(lCheckIn);
        checkInButton.setVisibility(View.VISIBLE);

        stopAnimationDrawable(lNotComming);
        notCommingButton.setVisibility(View.VISIBLE);
    }


    /**
     * Forwards to the common row and only prints a NullPointerException if one is thrown.
     */
    public void cancelTimer() {
        try {
            itemRideCommon.cancelTimer();
        } catch (NullPointerException ex) {
            ex.printStackTrace();
        }
    }

    public ImageButton getBusButton() {
        return itemRideCommon.getBusButton();
    }

    public Button getCheckInButton() {
        return checkInButton;
    }

    public Button getNotCommingButton() {
        return notCommingButton;
    }

    /**
     * A null ride returns without touching the row or the policy timer.
     */
    public void setRide(final Ride ride, final PassengerPolicy politics, IPolicyCheckerTickListener policyCheckerTickListener, boolean needToUpdate) {
        if(ride == null) {
            return;
        }
        this.policyCheckerTickListener = policyCheckerTickListener;
        // No status override is passed, so the common row shows the ride's own status.
        itemRideCommon.setRide(ride, null);

        // The bus button becomes a favourite star only when the toString of Configuration.Mashcal
        // or Configuration.ShiftNY equals "ShiftIEC"; in that case it replaces the monitoring icon
        // set by the common row.
        if("ShiftIEC".equals(Configuration.Mashcal.toString()) || "ShiftIEC".equals(Configuration.ShiftNY.toString()) ) {
            if(ride.isFavorite() ){
                itemRideCommon.getBusButton().setImageResource(R.drawable.ic_favorites_icon_full);
            } else {
                itemRideCommon.getBusButton().setImageResource(R.drawable.ic_favorites_icon_empty);
            }
        }

        // Actions are hidden when the ride is explicitly not assigned to a route, when there is no
        // policy, or when neither policy exists and is active; a null assignment alone does not
        // hide them here.
        if (Boolean.FALSE.equals(ride.getAssignedToRoute()) || politics == null
                || (politics.getGotOnRidePolicy() == null && politics.getNotComingPolicy() == null)
                || (!(politics.getGotOnRidePolicy() != null && politics.getGotOnRidePolicy().isActive())
                && !(politics.getNotComingPolicy() != null && politics.getNotComingPolicy().isActive()))) {
            actionsLayout.setVisibility(GONE);
            // Stopping and forgetting the saved policy keeps onAttachedToWindow from restarting
            // checks for a row that has no actions.
            stopCheckPolicy();
            policyPolitics = null;
            policyRide = null;
        } else {
            // A finished ride suppresses only the not-coming button; check-in can still appear.
            boolean finishedRide = ride.getStatus().equalsIgnoreCase(context.getString(R.string.status_finished)) ||
                    ride.getStatus().equalsIgnoreCase(context.getString(R.string.status_finished_monitored));
            boolean gotOnRidePolicyIsActive, notComingPolicyIsActive;
            // The same literal comparison, against four configurations, picks which rule set
            // decides the buttons.
            if ("ShiftIEC".equals(Configuration.Shift.toString()) || "ShiftIEC".equals(Configuration.Army.toString())
                    || "ShiftIEC".equals(Configuration.ShiftBLUE.toString()) ||"ShiftIEC".equals(Configuration.ShiftIEC.toString())){
                gotOnRidePolicyIsActive = Boolean.TRUE.equals(ride.getAssignedToRoute()) && politics.getGotOnRidePolicy() != null && politics.getGotOnRidePolicy().isActive();
                notComingPolicyIsActive = (politics.getNotComingPolicy() != null) && Boolean.TRUE.equals(ride.getAssignedToRoute()) && (politics.getNotComingPolicy().isActive()) && !finishedRide;
                // When the current user is the ride's supervisor, both buttons get the Unavailable
                // styling; their visibility is still decided further down.
                if (ride.getRideInfo() != null && ride.getRideInfo().getSupervisorId() == AppContext.getInstance().getUserInfo(context).getPerson().getMemberId()) {
                    setupCheckIn(RideItemButtonState.Unavailable);
                    setupNotComming(RideItemButtonState.Unavailable);
                }
            }else {
                // In this rule set, check-in also requires that the ride neither has nor needs an
                // accompanier.
                gotOnRidePolicyIsActive = Boolean.TRUE.equals(ride.getAssignedToRoute()) && !ride.getRideInfo().isHasAccompany() && !ride.getRideInfo().isNeedAccompany() && politics.getGotOnRidePolicy() != null && politics.getGotOnRidePolicy().isActive();
                notComingPolicyIsActive = (politics.getNotComingPolicy() != null) && Boolean.TRUE.equals(ride.getAssignedToRoute()) && (politics.getNotComingPolicy().isActive()) && !finishedRide;
            }



            // Without an update pending, the loading animation is stopped and the computed policy
            // flags decide what is shown.
            if (!needToUpdate) {
                stopLoadingAnimation();
                actionsLayout.setVisibility(gotOnRidePolicyIsActive || notComingPolicyIsActive ? VISIBLE : GONE);
                // INVISIBLE keeps the hidden button's space, so the other button does not move.
                checkInButton.setVisibility(gotOnRidePolicyIsActive ? View.VISIBLE : View.INVISIBLE);
                notCommingButton.setVisibility(notComingPolicyIsActive ? View.VISIBLE : View.INVISIBLE);
            } else {
                // While an update is pending, both buttons and the bar are shown regardless of the
                // policies, with the loading animation running over them.
                actionsLayout.setVisibility(View.VISIBLE);
                checkInButton.setVisibility(View.VISIBLE);
                notCommingButton.setVisibility(View.VISIBLE);
                startLoadingAnimation();
            }
            // Checking starts, or restarts with the new ride, in both cases.
            startCheckPolicy(politics, ride);
        }
    }


    /**
     * Maps a state to icon, background and text colour; Checked uses the green icon and the active
     * background.
     */
    public void setupCheckIn(RideItemButtonState state) {
        switch (state) {
            case Default:
                setViewState(checkInButton, R.drawable.ic_check, R.drawable.background_round_corners_gray_button_ride_item, R.color.black);
                break;
            case Checked:
                setViewState(checkInButton, R.drawable.ic_check_green, R.drawable.background_got_on_ride_active, R.color.black);
                break;
            case Unavailable:
                setViewState(checkInButton, R.drawable.ic_check_disabled, R.drawable.background_round_corners_gray_button_ride_item, R.color.gray_BB);
                break;
        }
    }

    /**
     * There is no Checked case, so passing Checked leaves the button's current styling unchanged.
     */
    public void setupNotComming(RideItemButtonState state) {
        switch (state) {
            case Default:
                setViewState(notCommingButton, R.drawable.ic_not_coming, R.drawable.background_round_corners_gray_button_ride_item, R.color.black);
                break;
            case Unavailable:
                setViewState(notCommingButton, R.drawable.ic_not_coming_disabled, R.drawable.background_round_corners_gray_button_ride_item, R.color.gray_BB);
                break;
        }
    }

    /**
     * Forwards to the common row's countdown and only prints a NullPointerException if one is
     * thrown.
     */
    public void startTimer(Ride ride, long timeUntilstart) {
        try {
            itemRideCommon.startTimer(ride, timeUntilstart);
        } catch (NullPointerException ex){
            ex.printStackTrace();
        }
    }
}
