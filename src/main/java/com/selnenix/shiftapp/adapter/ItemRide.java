/*
 * A compound view for one ride card. It inflates its layout and keeps references to the shared
 * ride section, the bottom action buttons, a seats row and an embedded comments list. setRide
 * fills the card from a Ride and chooses which buttons the active role may see. When loading is
 * true it plays a pulsing background on the action buttons; otherwise stopLoadingAnimation fills
 * the updates badge, approval label and comments from RideAdditionalInfo. stopLoadingAnimation can
 * also be called on its own once the extra info arrives. Comment taps flow from CommentViewHolder
 * through onCommentClick to the listener set with setOnCommentItemClick.
 */
package com.selnenix.shiftapp.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.selnenix.shiftapp.R;
import com.selnenix.shiftapp.general.Common;
import com.selnenix.shiftapp.general.SPManager;
import com.selnenix.shiftapp.modules.core.model.enums.Configuration;
import com.selnenix.shiftapp.modules.login.model.RoleType;
import com.selnenix.shiftapp.modules.rides.model.Ride;
import com.selnenix.shiftapp.modules.rides.model.RideAdditionalInfo;
import com.selnenix.shiftapp.modules.rides.model.RideComment;
import com.selnenix.shiftapp.utils.LayoutUtils;
import com.selnenix.shiftapp.utils.UpdatesManager;

import java.util.ArrayList;
import java.util.List;

public class ItemRide extends RelativeLayout {

    private TextView tvWaitingApprove;
    private ConstraintLayout lWaitingApprove;

    private ConstraintLayout btUpdates;
    private ImageView ivUpdate;
    private RelativeLayout lUpdates;
    private TextView tvUpdates;
    private TextView tvUpdatesCount;

    private ConstraintLayout btCreateChange;
    private ImageView ivCreateChange;
    private TextView tvCreateChange;

    private ConstraintLayout btShowQrCode;
    private ImageView ivShowQrCode;
    private TextView tvShowQrCode;

    private ConstraintLayout laySeatsPassenger;
    private TextView tvSeatsPassengerCount, tvSeatPassenger;

    private LinearLayout layComments;
    private RecyclerView rvComments;

    private ImageView ivSeatsPassenger;

    /**
     * Shared part of the card that shows the ride itself and runs its timer; startTimer and
     * cancelTimer forward to it.
     */
    private ItemRideCommon itemRideCommon;


    private GeneralAdapter<RideComment> commentsAdapter;
    /**
     * May be null; comment taps are then dropped.
     */
    private OnItemClickListener<RideComment> onCommentItemClick;

    public ItemRide(Context context) {
        super(context);
        // Every constructor runs init, so the child views exist however the view is created.
        init(context);
    }

    public ItemRide(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ItemRide(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot is true, so the layout's views become children of this view and the
        // findViewById calls below can find them.
        inflater.inflate(R.layout.layout_item_ride, this, true);

        itemRideCommon = findViewById(R.id.lay_ride_common);

        tvWaitingApprove = findViewById(R.id.tv_waiting_for_approval);
        lWaitingApprove = findViewById(R.id.l_waiting_for_approval);

        btUpdates = findViewById(R.id.bt_updates_item_ride);
        ivUpdate = findViewById(R.id.iv_updates);
        lUpdates = findViewById(R.id.l_updates);
        tvUpdates = findViewById(R.id.tv_updates_title);
        tvUpdatesCount = findViewById(R.id.tv_updates);

        btCreateChange = findViewById(R.id.bt_create_change_item_ride);
        ivCreateChange = findViewById(R.id.iv_create_change);
        tvCreateChange = findViewById(R.id.tv_create_change);

        btShowQrCode = findViewById(R.id.bt_show_qr_code);
        ivShowQrCode = findViewById(R.id.iv_show_qr_code);
        tvShowQrCode = findViewById(R.id.tv_show_qr_code);
        laySeatsPassenger = findViewById(R.id.lay_seats_passenger);
        tvSeatsPassengerCount = findViewById(R.id.tv_seats_passenger_count);
        tvSeatPassenger = findViewById(R.id.tv_seats_passenger);

        layComments = findViewById(R.id.lay_comments_item_ride);
        rvComments = findViewById(R.id.rv_comments_item_ride);

        ivSeatsPassenger = findViewById(R.id.iv_seats_passenger);

        // Keep the parent from taking over while the comments list is dragged
        rvComments.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                // Only drag moves trigger the request. Returning false leaves the event to the
                // RecyclerView's own scrolling.
                if (e.getAction() == MotionEvent.ACTION_MOVE)
                    rv.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {
            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
            }
        });

        // The list starts empty and is filled by stopLoadingAnimation; each row holder sends taps
        // back to onCommentClick.
        commentsAdapter = new GeneralAdapter<>(new ArrayList<>(),
                (parent, viewType) -> buildCommentViewHolder(inflater, parent, viewType));

        rvComments.setAdapter(commentsAdapter);
    }

    /**
     * Restores the idle look of the bottom row when there is no additional info. Animations stop
     * and the button icons and labels show. The approval label is hidden but still takes space,
     * because it is set INVISIBLE, not GONE.
     */
    private void defaultValueForBottom() {
        stopAnimationDrawable(btUpdates);
        ivUpdate.setVisibility(View.VISIBLE);
        tvUpdates.setVisibility(View.VISIBLE);
        stopAnimationDrawable(btCreateChange);
        ivCreateChange.setVisibility(View.VISIBLE);
        tvCreateChange.setVisibility(View.VISIBLE);
        stopAnimationDrawable(btShowQrCode);
        ivShowQrCode.setVisibility(View.VISIBLE);
        tvShowQrCode.setVisibility(View.VISIBLE);
        stopAnimationDrawable(lWaitingApprove);
        tvWaitingApprove.setVisibility(View.INVISIBLE);
    }

    public void cancelTimer() {
        // A NullPointerException from the shared section is printed and swallowed, so the caller
        // continues.
        try {
            itemRideCommon.cancelTimer();
        }catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    private GeneralViewHolder buildCommentViewHolder(LayoutInflater layoutInflater, ViewGroup parent, int viewType) {
        return new CommentViewHolder(layoutInflater, parent,
                (item, position) -> onCommentClick(item, position));
    }

    private void onCommentClick(RideComment item, int position) {
        if (onCommentItemClick != null)
            onCommentItemClick.onItemClick(item, position);
    }

    private String passengersOnBoard(RideAdditionalInfo rideAdditionalInfo) {
        // Formats occupancy over capacity, e.g. 12 of 40 seats gives "12/40". The vehicle
        // occupancy must be non-null; setRide checks this before calling.
        return rideAdditionalInfo.getVehicleOccupancy().getCarOccupancy() + "/" + rideAdditionalInfo.getVehicleOccupancy().getCarCapacity();
    }

    private void startAnimationDrawable(ConstraintLayout cl) {

        // The background must already be an AnimationDrawable. startLoadingAnimation sets the
        // gradient_process background just before each call so this cast holds.
        AnimationDrawable animationDrawable = (AnimationDrawable) cl.getBackground();

        // Frames fade in over 500 ms and out over 1000 ms.
        animationDrawable.setEnterFadeDuration(500);
        animationDrawable.setExitFadeDuration(1000);
        animationDrawable.start();
    }

    /**
     * Hides each button's icon and label so only the pulsing background shows while data loads.
     */
    private void startLoadingAnimation() {
        btUpdates.setBackground(getContext().getResources().getDrawable(R.drawable.gradient_process));
        startAnimationDrawable(btUpdates);
        ivUpdate.setVisibility(View.INVISIBLE);
        tvUpdates.setVisibility(View.INVISIBLE);
        btCreateChange.setBackground(getContext().getResources().getDrawable(R.drawable.gradient_process));
        startAnimationDrawable(btCreateChange);
        ivCreateChange.setVisibility(View.INVISIBLE);
        tvCreateChange.setVisibility(View.INVISIBLE);
        btShowQrCode.setBackground(getContext().getResources().getDrawable(R.drawable.gradient_process));
        startAnimationDrawable(btShowQrCode);
        ivShowQrCode.setVisibility(View.INVISIBLE);
        tvShowQrCode.setVisibility(View.INVISIBLE);
        lWaitingApprove.setBackground(getContext().getResources().getDrawable(R.drawable.gradient_process));
        startAnimationDrawable(lWaitingApprove);
        tvWaitingApprove.setVisibility(View.INVISIBLE);
    }

    private void stopAnimationDrawable(ConstraintLayout cl) {
        try {
            // Any exception is ignored. If the cast fails because the background is not an
            // AnimationDrawable, the switch to the transparent background below is skipped too.
            AnimationDrawable animationDrawable = (AnimationDrawable) cl.getBackground();
            if (animationDrawable != null)
                animationDrawable.stop();
            cl.setBackground(getContext().getResources().getDrawable(R.drawable.background_transparent));
        }catch (Exception ignored) {}
    }

    public ConstraintLayout getBtCreateChange() {
        return btCreateChange;
    }

    public ConstraintLayout getBtShowQrCode() {
        return btShowQrCode;
    }

    public ConstraintLayout getBtUpdates() {
        return btUpdates;
    }

    public ImageButton getBusButton() {
        return itemRideCommon.getBusButton();
    }

    public TextView getTvUpdatesCount() {
        return tvUpdatesCount;
    }

    public void setOnCommentItemClick(OnItemClickListener<RideComment> onCommentItemClick) {
        this.onCommentItemClick = onCommentItemClick;
    }


    @SuppressLint({"UseCompatLoadingForDrawables", "SetTextI18n"})
    public void setRide(Ride ride, String originCityName, RideAdditionalInfo rideAdditionalInfo, boolean loading) {
        // A null ride leaves the card as it was.
        if (ride == null)
            return;

        itemRideCommon.setRide(ride, originCityName);


        // The constant name is fixed, so the first group of cases is the one taken.
        switch (Configuration.valueOf("ShiftIEC")) {
            case ShiftIEC:
            case Army:
            case Shift: {
                // The row shows only when free seats are known. With null, the text is still set
                // but the row stays gone.
                boolean show = ride.getRideInfo().getFreeSeats() != null;
                laySeatsPassenger.setVisibility(show ? View.VISIBLE : View.GONE);
                ivSeatsPassenger.setImageDrawable(getContext().getDrawable(R.drawable.ic_passengers_on_board));
                tvSeatPassenger.setText(getContext().getString(R.string.seats_left));
                tvSeatsPassengerCount.setText("" + ride.getRideInfo().getFreeSeats());
                break;
            }
            case ShiftPOC: {
                // Capacity and occupancy must both be present before the row shows, because
                // passengersOnBoard reads both.
                if (rideAdditionalInfo != null && rideAdditionalInfo.getVehicleOccupancy() != null &&
                        rideAdditionalInfo.getVehicleOccupancy().getCarCapacity() != null &&
                        rideAdditionalInfo.getVehicleOccupancy().getCarOccupancy() != null) {
                    laySeatsPassenger.setVisibility(View.VISIBLE);
                    ivSeatsPassenger.setImageDrawable(getContext().getDrawable(R.drawable.ic_passengers_on_board));
                    tvSeatPassenger.setText(getContext().getString(R.string.passengers_on_board));
                    tvSeatsPassengerCount.setText(passengersOnBoard(rideAdditionalInfo));

                    // In right-to-left layouts the icon is mirrored by turning it 180 degrees
                    // about the vertical axis.
                    if (LayoutUtils.isRTL(laySeatsPassenger.getContext()))
                        ivSeatsPassenger.setRotationY(180);
                }
                else
                    laySeatsPassenger.setVisibility(View.GONE);
                break;
            }
            default: {
                laySeatsPassenger.setVisibility(View.GONE);
            }
        }

        // Comments are hidden and the badge cleared here; stopLoadingAnimation shows them again if
        // the info has them.
        layComments.setVisibility(View.GONE);
        btUpdates.setVisibility(View.VISIBLE);
        lUpdates.setVisibility(View.INVISIBLE);

        // Create change is shown only to roles that Common treats as managers.
        btCreateChange.setVisibility(Common.isRoleTypeAsManager(getContext()) ?
                VISIBLE : View.GONE);

        // The QR code button shows only for the ArmyRideCommander, BusinessRideSupervisor and
        // Driver roles.
        if (SPManager.getInstance(getContext()).getActiveRoleId() == RoleType.ArmyRideCommander.getValue() ||
                SPManager.getInstance(getContext()).getActiveRoleId() == RoleType.BusinessRideSupervisor.getValue() ||
                SPManager.getInstance(getContext()).getActiveRoleId() == RoleType.Driver.getValue())
            btShowQrCode.setVisibility(View.VISIBLE);
        else
            btShowQrCode.setVisibility(View.GONE);

        // Loading swaps in the animated backgrounds; otherwise the additional info fills the
        // bottom row at once.
        if (loading)
            startLoadingAnimation();
        else
        {
            stopLoadingAnimation(rideAdditionalInfo);
        }
    }

    /**
     * Passes the ride and start time to the shared section. As in cancelTimer, a
     * NullPointerException there is printed and swallowed.
     */
    public void startTimer(Ride ride, long startTimeForDingClint) {
        try {
            itemRideCommon.startTimer(ride, startTimeForDingClint);
        }catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * With null info, the bottom row returns to its idle look and nothing else changes, comments
     * included.
     */
    public void stopLoadingAnimation(RideAdditionalInfo rideAdditionalInfo) {
        if (rideAdditionalInfo == null){
            defaultValueForBottom();
            return;
        }

        // This block runs only when updates exist. With no updates, the updates button and
        // approval label keep their earlier state.
        if (rideAdditionalInfo.getUpdates() != null) {
            // Null activities count as no comments.
            List<RideComment> tempComments = rideAdditionalInfo.getActivities() != null ?
                    rideAdditionalInfo.getActivities().getTempComments() : new ArrayList<>();
            int count = UpdatesManager.getInstance().changesCountIncludeComments(rideAdditionalInfo.getUpdates(), tempComments, btUpdates.getContext(), rideAdditionalInfo.getRouteId());

            // The button is enabled at full opacity only if there is at least one change id or
            // comment. E.g. 0 change ids and 0 comments give a disabled button at half opacity.
            btUpdates.setEnabled(rideAdditionalInfo.getUpdates().getChangeIds().size() + tempComments.size() > 0);
            btUpdates.setAlpha(rideAdditionalInfo.getUpdates().getChangeIds().size() + tempComments.size() > 0 ? 1f : 0.5f);
            stopAnimationDrawable(btUpdates);
            ivUpdate.setVisibility(View.VISIBLE);
            tvUpdates.setVisibility(View.VISIBLE);

            // The badge shows when count plus the number of comments is positive, and its text is
            // count alone. E.g. count 3 with 2 comments shows "3".
            if (count + tempComments.size() > 0) {
                lUpdates.setVisibility(View.VISIBLE);
                tvUpdatesCount.setText(String.valueOf(count));
            }
            else
                lUpdates.setVisibility(View.INVISIBLE);

            stopAnimationDrawable(lWaitingApprove);

            RoleType roleType = SPManager.getInstance(tvWaitingApprove.getContext()).getActiveRoleType();
            // A null approval flag counts as false. The label needs the flag together with the
            // Driver role or a manager role.
            boolean waitingForApprove = Boolean.TRUE.equals(rideAdditionalInfo.getUpdates().isNeedApproval()) &&
                    (roleType == RoleType.Driver || Common.isRoleTypeAsManager(tvWaitingApprove.getContext()));

            tvWaitingApprove.setVisibility(waitingForApprove ? VISIBLE : View.GONE);

        }

        // These steps run whether or not updates exist, so the create-change and QR buttons always
        // return to their idle look.
        stopAnimationDrawable(btCreateChange);
        ivCreateChange.setVisibility(View.VISIBLE);
        tvCreateChange.setVisibility(View.VISIBLE);

        // With no activities, the comment list and its visibility are left unchanged.
        if (rideAdditionalInfo.getActivities() != null) {
            List<RideComment> showComments = new ArrayList<>();
            // Deleted comments are filtered out; only the rest are shown.
            for (RideComment c : rideAdditionalInfo.getActivities().getTempComments())
                if (!c.isDeleted())
                    showComments.add(c);
            if (showComments.isEmpty()) {
                // Emptying the adapter, not just hiding the section, keeps rows from a previous
                // ride out of the list.
                commentsAdapter.setItems(new ArrayList<>());
                layComments.setVisibility(View.GONE);
            }
            else {
                layComments.setVisibility(View.VISIBLE);
                commentsAdapter.setItems(showComments);

                // With more than five comments, cap the list height at five rows
                if (showComments.size() > 5) {
                    // The list's width (or the screen width before layout) with unspecified
                    // height measures the full content height.
                    // That height is divided by the count for an average row, times 5. E.g. 8
                    // comments at 400 px give 50 px rows, so the cap is 250 px. Integer division
                    // drops any remainder.
                    int width = rvComments.getWidth() > 0 ? rvComments.getWidth() : getResources().getDisplayMetrics().widthPixels;
                    // The measurement uses the adapter contents set just above, so setItems must
                    // come before this step.
                    rvComments.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                    ViewGroup.LayoutParams params = rvComments.getLayoutParams();

                    params.height = (rvComments.getMeasuredHeight() /
                            showComments.size()) * 5;

                    rvComments.setLayoutParams(params);
                    // setHasFixedSize(true) tells RecyclerView that item changes will not change
                    // its size, which holds because the height is now set explicitly.
                    rvComments.setHasFixedSize(true);
                }
                else {
                    // New wrap-content parameters replace any height cap left from an earlier ride
                    // with more than five comments.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);

                    rvComments.setLayoutParams(params);
                    rvComments.setHasFixedSize(false);
                }

            }
        }


        stopAnimationDrawable(btShowQrCode);
        ivShowQrCode.setVisibility(View.VISIBLE);
        tvShowQrCode.setVisibility(View.VISIBLE);
    }

    // Static entry points for the provider and listener classes of app/calendar and signalr/
    public static RecyclerView.ViewHolder createCommentViewHolder(ItemRide itemRide, LayoutInflater layoutInflater, ViewGroup parent, int viewType) {
        // Uses the same builder as the adapter set up in init, so a holder made this way also
        // routes taps to onCommentClick.
        return itemRide.buildCommentViewHolder(layoutInflater, parent, viewType);
    }

    public static void handleCommentClick(ItemRide itemRide, RideComment item, int position) {
        itemRide.onCommentClick(item, position);
    }
}
