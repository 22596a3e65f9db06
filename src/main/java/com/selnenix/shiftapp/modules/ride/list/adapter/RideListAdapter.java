/*
 * Rides enter through showRides, which resets the shared rides list and the loading flag and asks
 * the presenter for additional info. The presenter answers through setRideAdditionalInfo, and
 * later reloads or live status pushes come in through updateRide and updateOneItemForManager, each
 * of which refreshes just one row. The view type depends only on the active role, so every row of
 * one list has the same card. Passenger cards run a timer whose ticks call applyPolicyState, which
 * sets both buttons from the customer's policy and the time left. Click handlers are static
 * methods that take the adapter and either open dialogs or call the presenter.
 */
package com.selnenix.shiftapp.modules.ride.list.adapter;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.selnenix.shiftapp.R;
import com.selnenix.shiftapp.adapter.ItemRide;
import com.selnenix.shiftapp.adapter.ItemRidePassenger;
import com.selnenix.shiftapp.config.AppContext;
import com.selnenix.shiftapp.general.Common;
import com.selnenix.shiftapp.general.SPManager;
import com.selnenix.shiftapp.model.enums.RideDetailsTabIndex;
import com.selnenix.shiftapp.model.response.ride_info.UpdateRideStatus;
import com.selnenix.shiftapp.modules.core.model.enums.Configuration;
import com.selnenix.shiftapp.modules.login.model.CustomerType;
import com.selnenix.shiftapp.modules.login.model.GotOnRidePolicy;
import com.selnenix.shiftapp.modules.login.model.LimitationPolicy;
import com.selnenix.shiftapp.modules.login.model.NotComingPolicy;
import com.selnenix.shiftapp.modules.login.model.PassengerPolicy;
import com.selnenix.shiftapp.modules.login.model.RoleType;
import com.selnenix.shiftapp.modules.ride.details.activity.RideDetailsActivity;
import com.selnenix.shiftapp.modules.ride.details.activity.ScanQrActivity;
import com.selnenix.shiftapp.modules.ride.list.fragment.RideListFragment;
import com.selnenix.shiftapp.modules.rides.model.Ride;
import com.selnenix.shiftapp.modules.rides.model.RideActivities;
import com.selnenix.shiftapp.modules.rides.model.RideAdditionalInfo;
import com.selnenix.shiftapp.modules.rides.model.RideCheckInState;
import com.selnenix.shiftapp.modules.rides.model.RideItemButtonState;
import com.selnenix.shiftapp.modules.rides.model.RideUpdates;
import com.selnenix.shiftapp.modules.rides.model.VehicleOccupancy;
import com.selnenix.shiftapp.modules.rides.presenter.RideListPresenter;
import com.selnenix.shiftapp.notify.impl.SelectedDateEventService;
import com.selnenix.shiftapp.utils.DateTimeUtils;
import com.selnenix.shiftapp.utils.DialogUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * The ride cards of the ride list for the selected date. Passengers (and parents) get the
 * passenger card with the got-on-ride and not-coming buttons; every other role gets the ride card
 * with updates, changes, QR and comments. Showing a list also asks the presenter for the rides'
 * additional info (changes, activities, occupancy, check-ins), which the cards show loading until
 * it arrives.
 */
public class RideListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View types for getItemViewType; the value picks which holder onCreateViewHolder builds.
     */
    private static final int VIEW_TYPE_RIDE = 0;
    private static final int VIEW_TYPE_PASSENGER_RIDE = 1;

    /**
     * RideListFragment.onActivityResult checks the passenger in (201) or cancels the check-in
     * (202) with the ride id the QR scanner returns.
     */
    private static final int REQUEST_CODE_CHECK_IN_QR = 201;

    /**
     * The activity supplies strings, dialogs, the UI thread and the stored role; the fragment
     * starts the details screens.
     */
    private final Activity activity;
    /**
     * Server work goes through the presenter, and its results come back into this adapter's public
     * methods.
     */
    private final RideListPresenter presenter;
    private final RideListFragment fragment;
    /**
     * The day shown; it keys the cache in updateRide and is sent with the additional-info request
     * and with a not-coming report.
     */
    private Date selectedDate;
    /**
     * The adapter's own list: showRides copies the given rides into it, so later changes to the
     * caller's list do not show here, while the Ride objects themselves are shared.
     */
    private final List<Ride> rides = new ArrayList<>();

    /**
     * True from showRides until the additional info of the shown rides arrives.
     */
    private boolean loadingAdditionalInfo;

    /**
     * The date given here is used until the first showRides replaces it with the date of
     * SelectedDateEventService.
     */
    public RideListAdapter(Activity activity, RideListPresenter presenter, RideListFragment fragment, Date selectedDate) {
        this.activity = activity;
        this.presenter = presenter;
        this.fragment = fragment;
        this.selectedDate = selectedDate;
    }

    /**
     * Holds the ride card so that bind and recycle reach it without a cast of itemView.
     */
    static class RideViewHolder extends RecyclerView.ViewHolder {
        final ItemRide itemRide;

        RideViewHolder(ItemRide itemRide) {
            super(itemRide);
            this.itemRide = itemRide;
        }
    }

    /**
     * The same for the passenger card.
     */
    static class PassengerRideViewHolder extends RecyclerView.ViewHolder {
        final ItemRidePassenger itemRidePassenger;

        PassengerRideViewHolder(ItemRidePassenger itemRidePassenger) {
            super(itemRidePassenger);
            this.itemRidePassenger = itemRidePassenger;
        }
    }

    /**
     * Replaces the list and asks for the additional info of the new rides.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void showRides(List<Ride> newRides) {
        // The list shown is always the selected day's; the day may have changed since this adapter was made.
        selectedDate = SelectedDateEventService.getInstance().SelectedDate;
        // Clearing before adding means no ride of the previous day stays in the list.
        rides.clear();
        rides.addAll(newRides);
        // In demo mode the presenter never answers, so nothing is shown as loading.
        loadingAdditionalInfo = !rides.isEmpty() && !AppContext.getInstance().isDemoMode();
        // The whole list is redrawn because the count and the order may both differ from the
        // previous list.
        notifyDataSetChanged();
        // An empty day sends no request, and the flag was already set false above, so no card
        // waits for info.
        if (!rides.isEmpty()) {
            requestAdditionalInfo();
        }
    }

    private void requestAdditionalInfo() {
        // One entry per ride in routeIds and rideIds, in list order; customerIds holds each
        // customer once, e.g. rides of customers 5, 5 and 7 give [5, 7]. Route and ride ids are
        // cast to int to fit these lists.
        List<Integer> routeIds = new ArrayList<>();
        List<Integer> rideIds = new ArrayList<>();
        List<Integer> customerIds = new ArrayList<>();
        for (Ride ride : rides) {
            routeIds.add((int) ride.getRouteId());
            rideIds.add((int) ride.getRideId());
            if (!customerIds.contains(ride.getCustomerId())) {
                customerIds.add(ride.getCustomerId());
            }
        }
        // The presenter is passed this adapter so the answer can come back to
        // setRideAdditionalInfo; the date is formatted in the ShortDateAudit form.
        presenter.getRideAdditionalInfo(this,
                DateTimeUtils.convertDateToFormat(selectedDate, Common.DateFormatKinds.ShortDateAudit),
                routeIds, rideIds, customerIds);
    }

    /**
     * Stores on each shown ride its route changes, its route activities, its vehicle occupancy and
     * the passenger's check-in, from the lists the server returned for all of them. The rides are
     * the cached objects, so the cache keeps the info too.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void setRideAdditionalInfo(List rideChanges, List rideActivities, List vehicleOccupancies, List checkInStates) {
        // Each of the four lists must hold only the type it is cast to below; for every kind, the
        // first matching entry wins and later ones are ignored.
        for (Ride ride : rides) {
            // Reset first so that a ride with no entry in the new answer shows no info rather than
            // the info of an earlier answer.
            ride.setRideChanges(null);
            for (Object item : rideChanges) {
                // Changes are matched by route id, so rides on the same route get the same entry.
                if (((RideUpdates) item).getRouteId() == ride.getRouteId()) {
                    ride.setRideChanges((RideUpdates) item);
                    break;
                }
            }
            ride.setRideActivities(null);
            for (Object item : rideActivities) {
                if (matchesRideActivities(ride, (RideActivities) item)) {
                    ride.setRideActivities((RideActivities) item);
                    break;
                }
            }
            // Occupancy, like the check-in below, is matched by ride id.
            ride.setVehicleOccupancy(null);
            for (Object item : vehicleOccupancies) {
                if (((VehicleOccupancy) item).getRideId() == ride.getRideId()) {
                    ride.setVehicleOccupancy((VehicleOccupancy) item);
                    break;
                }
            }
            ride.setPassengerCheckIn(null);
            for (Object item : checkInStates) {
                if (matchesCheckInState(ride, (RideCheckInState) item)) {
                    ride.setPassengerCheckIn((RideCheckInState) item);
                    break;
                }
            }
        }
        // Cleared before the refresh so that bindRide and bindPassengerRide build the cards with
        // the info instead of the loading state.
        loadingAdditionalInfo = false;
        // runOnUiThread runs the refresh at once when already on the UI thread and posts it there
        // otherwise, because adapter notifications must happen on that thread.
        activity.runOnUiThread(this::notifyDataSetChanged);
    }

    /**
     * Puts a ride reloaded from the server in place of the shown one with the same id. The
     * additional info of the old ride is kept, because the reload does not carry it.
     */
    public void updateRide(Ride newRide) {
        // A null reload is ignored and the list stays as it is.
        if (newRide == null) {
            return;
        }
        for (int i = 0; i < rides.size(); i++) {
            Ride oldRide = rides.get(i);
            // Only the first ride with the same id is replaced; a ride no longer in the list
            // leaves both the list and the cache unchanged.
            if (oldRide.getRideId() == newRide.getRideId()) {
                newRide.setRideChanges(oldRide.getRideChanges());
                newRide.setRideActivities(oldRide.getRideActivities());
                newRide.setVehicleOccupancy(oldRide.getVehicleOccupancy());
                newRide.setPassengerCheckIn(oldRide.getPassengerCheckIn());
                rides.set(i, newRide);
                // The cache for the selected date gets the new ride as well as the list.
                AppContext.getInstance().newRideInCash(selectedDate, newRide);
                // Only the changed row is rebound, which also restarts its timer with the new
                // ride.
                refreshItemAt(this, i);
                return;
            }
        }
    }

    /**
     * A live status change of a ride, pushed to the managers' list.
     */
    public void updateOneItemForManager(UpdateRideStatus updateRideStatus) {
        for (int i = 0; i < rides.size(); i++) {
            // The push is matched by ride id; the status is written on the shown Ride object and
            // only that row is redrawn. A push for a ride not in the list is dropped.
            if (matchesUpdateStatus(updateRideStatus, rides.get(i))) {
                rides.get(i).setStatus(updateRideStatus.getStatus());
                refreshItemAt(this, i);
                return;
            }
        }
    }

    /**
     * Scrolls to the watched ride, or without one to the first ride that has not ended yet.
     */
    public void scrollToClosestRide(RecyclerView recyclerView, int watchingRideId) {
        // -1 means no position has been found yet; a watchingRideId of 0 means no ride is watched.
        int position = -1;
        if (watchingRideId != 0) {
            for (int i = 0; i < rides.size(); i++) {
                if (matchesRide(watchingRideId, rides.get(i))) {
                    position = i;
                    break;
                }
            }
        }
        // Fallback when nothing is watched or the watched ride is not shown: the first ride whose
        // end time is still ahead, e.g. at 10:00 with rides ending 08:00, 12:00 and 18:00 it is
        // position 1. Rides without info or an end time are skipped.
        if (position == -1) {
            long now = System.currentTimeMillis();
            for (int i = 0; i < rides.size(); i++) {
                Ride ride = rides.get(i);
                if (ride.getRideInfo() != null && ride.getRideInfo().getEndDateTime() != null
                        && ride.getRideInfo().getEndDateTime().getMilliseconds(TimeZone.getDefault()) > now) {
                    position = i;
                    break;
                }
            }
        }
        // When every ride has ended, or the list is empty, the list stays where it is.
        if (position != -1) {
            recyclerView.scrollToPosition(position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The role is read from SPManager on every call and the position is not used, so all rows
        // share one card kind.
        RoleType roleType = SPManager.getInstance(activity).getActiveRoleType();
        return roleType == RoleType.Passenger || roleType == RoleType.Parent ? VIEW_TYPE_PASSENGER_RIDE : VIEW_TYPE_RIDE;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Cards are built in code rather than inflated, so they need full width and wrap-content
        // height set here.
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        if (viewType == VIEW_TYPE_PASSENGER_RIDE) {
            ItemRidePassenger itemRidePassenger = new ItemRidePassenger(parent.getContext());
            itemRidePassenger.setLayoutParams(params);
            return new PassengerRideViewHolder(itemRidePassenger);
        }
        ItemRide itemRide = new ItemRide(parent.getContext());
        itemRide.setLayoutParams(params);
        return new RideViewHolder(itemRide);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Ride ride = rides.get(position);
        // The tag carries the ride to onItemViewClick, which reads it back from the view at click
        // time.
        holder.itemView.setTag(ride);
        // Listeners are set again on every bind because holders are reused for other rides.
        holder.itemView.setOnClickListener(v -> onItemViewClick(this, v));
        if (holder instanceof PassengerRideViewHolder) {
            bindPassengerRide((PassengerRideViewHolder) holder, ride);
        } else {
            bindRide((RideViewHolder) holder, ride);
        }
    }

    private void bindRide(RideViewHolder holder, Ride ride) {
        ItemRide itemRide = holder.itemRide;
        // While loading, no info object is built and the card gets the loading flag instead;
        // otherwise the info is built from what setRideAdditionalInfo stored on the ride.
        itemRide.setRide(ride, null, loadingAdditionalInfo ? null : buildAdditionalInfo(ride, holder), loadingAdditionalInfo);
        // The countdown starts from the time left to the ride's start, which is 0 without a start
        // time and negative once the ride has begun.
        itemRide.startTimer(ride, getTimeUntilStart(ride));
        itemRide.getBtUpdates().setOnClickListener(v ->
                fragment.startActivity(RideDetailsActivity.newIntent(activity, RideDetailsTabIndex.ChangesTab, ride, isChangesPresent(ride))));
        itemRide.getBtCreateChange().setOnClickListener(v -> onCreateChangeClicked(this, ride, v));
        // The QR code of the ride is shown on its details screen.
        itemRide.getBtShowQrCode().setOnClickListener(v ->
                fragment.startActivity(RideDetailsActivity.newIntent(activity, ride, isChangesPresent(ride))));
        itemRide.getBusButton().setOnClickListener(v -> onRideRefreshClicked(this, ride, v));
        itemRide.setOnCommentItemClick((comment, position) ->
                fragment.startActivity(RideDetailsActivity.newIntent(activity, comment, ride, isChangesPresent(ride))));
    }

    private void bindPassengerRide(PassengerRideViewHolder holder, Ride ride) {
        ItemRidePassenger itemRidePassenger = holder.itemRidePassenger;
        // The policy is looked up by the ride's customer, so rides of different customers can have
        // different button rules.
        PassengerPolicy policy = AppContext.getInstance().passengerPolicy(ride.getCustomerId());
        // The policy is checked every second on a timer thread, so the buttons follow the time
        // windows of the policy without a rebind.
        itemRidePassenger.setRide(ride, policy,
                (tickPolicy, tickRide) -> activity.runOnUiThread(() -> applyPolicyState(holder, tickPolicy, tickRide)),
                loadingAdditionalInfo);
        itemRidePassenger.startTimer(ride, getTimeUntilStart(ride));
        // The choice rests on the string form of two Configuration constants compared with a fixed
        // name, not on the ride or the role.
        if ("ShiftIEC".equals(Configuration.Mashcal.toString()) || "ShiftIEC".equals(Configuration.ShiftNY.toString())) {
            // In these apps the bus button holds the favourite mark of the route.
            itemRidePassenger.getBusButton().setOnClickListener(v -> onFavoriteRouteClicked(this, ride, v));
        } else {
            itemRidePassenger.getBusButton().setOnClickListener(v -> onRideRefreshClicked(this, ride, v));
        }
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        // Stops the card's timer so a reused holder does not keep ticking for the ride it showed
        // before; for passenger cards those ticks would call applyPolicyState.
        if (holder instanceof PassengerRideViewHolder) {
            ((PassengerRideViewHolder) holder).itemRidePassenger.cancelTimer();
        } else {
            ((RideViewHolder) holder).itemRide.cancelTimer();
        }
    }

    @Override
    public int getItemCount() {
        return rides.size();
    }

    private RideAdditionalInfo buildAdditionalInfo(Ride ride, RecyclerView.ViewHolder holder) {
        // Built fresh on each bind from the four values stored on the ride; occupancy and check-in
        // may be null.
        RideAdditionalInfo info = new RideAdditionalInfo((int) ride.getRouteId(), ride, holder);
        info.setUpdates(ride.getRideChanges());
        // The card reads the activities whenever it has the updates, so they are never left null.
        info.setActivities(ride.getRideActivities() != null ? ride.getRideActivities() : new RideActivities());
        info.setVehicleOccupancy(ride.getVehicleOccupancy());
        info.setPassengerCheckIn(ride.getPassengerCheckIn());
        return info;
    }

    private static boolean isChangesPresent(Ride ride) {
        // True only when the ride has a changes entry with at least one change id; the details
        // screens receive this flag.
        return ride.getRideChanges() != null && ride.getRideChanges().getChangeIds() != null
                && !ride.getRideChanges().getChangeIds().isEmpty();
    }

    private static long getRideStartMillis(Ride ride) {
        // Precondition: the ride has info and a start time, which getTimeUntilStart and
        // applyPolicyState check before calling. The conversion uses the device's default time
        // zone.
        return ride.getRideInfo().getStartDateTime().getMilliseconds(TimeZone.getDefault());
    }

    private static long getTimeUntilStart(Ride ride) {
        // 0 when the start is unknown; otherwise start minus now, e.g. a 10:00 start at 09:30
        // gives 1,800,000 ms.
        if (ride.getRideInfo() == null || ride.getRideInfo().getStartDateTime() == null) {
            return 0;
        }
        return getRideStartMillis(ride) - System.currentTimeMillis();
    }

    private static boolean isCheckedIn(Ride ride) {
        // False when no check-in state arrived for the ride.
        return ride.getPassengerCheckIn() != null && ride.getPassengerCheckIn().isCheckIn();
    }

    private int getMemberId() {
        // The signed-in person's member id, used as the passenger in check-in and not-coming
        // requests and compared with the ride's supervisor.
        return AppContext.getInstance().getUserInfo(activity).getPerson().getMemberId();
    }

    /**
     * Sets the look and the action of both passenger buttons from the policy and the time left to
     * the ride. A holder that shows another ride by now is left alone.
     */
    private void applyPolicyState(PassengerRideViewHolder holder, PassengerPolicy policy, Ride ride) {
        // The timer may tick after the holder was reused or the list was replaced, so the state is
        // applied only when the holder's position still holds this very Ride object, compared by
        // reference, and the ride has a start time.
        int position = holder.getAdapterPosition();
        if (position == RecyclerView.NO_POSITION || position >= rides.size() || rides.get(position) != ride
                || ride.getRideInfo() == null || ride.getRideInfo().getStartDateTime() == null) {
            return;
        }
        ItemRidePassenger view = holder.itemRidePassenger;

        // The ride's own supervisor reports through the supervisor screens, not these buttons.
        if (ride.getRideInfo().getSupervisorId() == getMemberId()) {
            view.setupCheckIn(RideItemButtonState.Unavailable);
            view.setupNotComming(RideItemButtonState.Unavailable);
            view.getCheckInButton().setOnClickListener(null);
            view.getNotCommingButton().setOnClickListener(null);
            return;
        }

        // Both times are epoch milliseconds, so the policy limits below are compared by plain
        // adding and subtracting.
        long now = System.currentTimeMillis();
        long start = getRideStartMillis(ride);

        GotOnRidePolicy gotOnRidePolicy = policy.getGotOnRidePolicy();
        LimitationPolicy limitBeforeRide = gotOnRidePolicy.getLimitBeforeRide();
        LimitationPolicy limitAfterRide = gotOnRidePolicy.getLimitAfterRide();
        // Order matters: a checked-in passenger always gets the checked button, whatever the time
        // windows say, so the check-in can be cancelled.
        if (isCheckedIn(ride)) {
            view.setupCheckIn(RideItemButtonState.Checked);
            view.getCheckInButton().setOnClickListener(v -> onCheckInCancelClicked(this, gotOnRidePolicy, ride, ride, v));
        } else if (limitBeforeRide.isActive() && now < start - limitBeforeRide.getMilliseconds()) {
            // Too early: with a 2-hour before-limit and a 10:00 start, check-in opens at 08:00 and
            // the button is disabled until then; a click explains the limit.
            view.setupCheckIn(RideItemButtonState.Unavailable);
            view.getCheckInButton().setOnClickListener(v -> showGotOnRideBeforeDialog(this, gotOnRidePolicy, v));
        } else if (limitAfterRide.isActive() && now > start + limitAfterRide.getMilliseconds()) {
            // Too late: with a 1-hour after-limit and a 10:00 start, check-in closes after 11:00;
            // a click shows the after-limit message.
            view.setupCheckIn(RideItemButtonState.Unavailable);
            view.getCheckInButton().setOnClickListener(v -> lambda$showGotOnRideAfterDialog$16(this, gotOnRidePolicy, v));
        } else {
            // Inside the window, or with no active limit, check-in is open; this case and the
            // checked case share one listener, which decides at click time from the check-in
            // state.
            view.setupCheckIn(RideItemButtonState.Default);
            view.getCheckInButton().setOnClickListener(v -> onCheckInCancelClicked(this, gotOnRidePolicy, ride, ride, v));
        }

        // Not coming is closed when its policy is off or the ride has started; otherwise an active
        // before-limit closes it that long before the start, e.g. a 3-hour limit before a 10:00
        // start closes it after 07:00.
        NotComingPolicy notComingPolicy = policy.getNotComingPolicy();
        LimitationPolicy notComingLimit = notComingPolicy.getLimitBeforeRide();
        if (!notComingPolicy.isActive() || now >= start) {
            view.setupNotComming(RideItemButtonState.Unavailable);
            view.getNotCommingButton().setOnClickListener(v -> showNotComingDisabledDialog(this, v));
        } else if (notComingLimit.isActive() && now > start - notComingLimit.getMilliseconds()) {
            view.setupNotComming(RideItemButtonState.Unavailable);
            view.getNotCommingButton().setOnClickListener(v -> showNotComingBeforeDialog(this, notComingPolicy, v));
        } else {
            // Only this branch reports not coming, and only after the user confirms in a dialog.
            view.setupNotComming(RideItemButtonState.Default);
            view.getNotCommingButton().setOnClickListener(v -> showNotComingConfirmDialog(this, ride, v));
        }
    }

    /**
     * Checks the passenger in. With the QR scan of the policy on, the ride's QR code has to be
     * scanned first, which needs the camera.
     */
    private void checkIn(Ride ride, GotOnRidePolicy policy) {
        // Without QR scanning the check-in is sent at once with TRUE, the same call that cancels
        // with FALSE.
        if (!policy.isQRScanActive()) {
            presenter.checkInPassenger(Boolean.TRUE, ride.getRideId(), getMemberId());
        } else if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            presenter.startActivityForResult(ScanQrActivity.newIntent(activity, ride.getRideId(), false), REQUEST_CODE_CHECK_IN_QR);
        } else {
            // Without the camera a dialog asks for it first; the ride is passed as its list
            // position, which is read back into a ride id when Allow is clicked.
            showCameraPermissionDialog(rides.indexOf(ride));
        }
    }

    private void showCameraPermissionDialog(int position) {
        Dialog dialog = createBaseDialog(activity.getString(R.string.ride_list_camera_permission));
        setTwoButtons(dialog, activity.getString(R.string.allow), activity.getString(R.string.cancel));
        dialog.findViewById(R.id.positive_button).setOnClickListener(v -> onCameraPermissionAllowed(this, dialog, position, v));
        dialog.findViewById(R.id.negative_button).setOnClickListener(v -> dismissCameraPermissionDialog(dialog, v));
        dialog.show();
    }

    private void showCancelCheckInDialog(Ride ride) {
        Dialog dialog = createBaseDialog(activity.getString(R.string.ride_list_cancel_got_on_ride));
        setTwoButtons(dialog, activity.getString(R.string.yes), activity.getString(R.string.no));
        // The ride id and member id are read now, when the dialog opens, and sent unchanged when
        // Yes is clicked.
        long rideId = ride.getRideId();
        int passengerId = getMemberId();
        dialog.findViewById(R.id.positive_button).setOnClickListener(v -> onCancelReportConfirmed(this, rideId, passengerId, dialog, v));
        dialog.findViewById(R.id.negative_button).setOnClickListener(v -> dismissCancelDialog(dialog, v));
        dialog.show();
    }

    private void showGotOnRideDialog(int messageRes, LimitationPolicy limit) {
        // The message is formatted with the limit's days and hours, so the string resource takes
        // those two values in that order.
        Dialog dialog = createBaseDialog(activity.getString(messageRes, limit.getDays(), limit.getHours()));
        setSingleButton(dialog, activity.getString(R.string.got_it));
        dialog.findViewById(R.id.positive_button_single).setOnClickListener(v -> dismissGotOnRideDialog(dialog, v));
        dialog.show();
    }

    private void showGotOnRideAfterDialog(GotOnRidePolicy policy) {
        // The after-ride limit; showGotOnRideBeforeDialog passes the before-ride limit to the same
        // dialog.
        showGotOnRideDialog(R.string.ride_list_got_on_ride_after, policy.getLimitAfterRide());
    }

    private void showNotComingConfirm(Ride ride) {
        Dialog dialog = createBaseDialog(activity.getString(R.string.ride_list_not_coming_confirm));
        setTwoButtons(dialog, activity.getString(R.string.yes), activity.getString(R.string.no));
        // Yes sends the report; No only closes the dialog.
        dialog.findViewById(R.id.positive_button).setOnClickListener(v -> onNotComingDialogClick(this, dialog, ride, v));
        dialog.findViewById(R.id.negative_button).setOnClickListener(v -> dismissNotComingDialog(dialog, v));
        dialog.show();
    }

    private void showNotComingLimit(NotComingPolicy policy) {
        LimitationPolicy limit = policy.getLimitBeforeRide();
        // The same two values, days then hours, as in the got-on-ride limit messages.
        Dialog dialog = createBaseDialog(activity.getString(R.string.ride_list_not_coming_limit, limit.getDays(), limit.getHours()));
        setSingleButton(dialog, activity.getString(R.string.got_it));
        dialog.findViewById(R.id.positive_button_single).setOnClickListener(v -> dismissDialog(dialog, v));
        dialog.show();
    }

    private void showNotComingDisabled() {
        // Shown both when the policy is off and when the ride has already started.
        Dialog dialog = createBaseDialog(activity.getString(R.string.ride_list_not_coming_unavailable));
        setSingleButton(dialog, activity.getString(R.string.got_it));
        dialog.findViewById(R.id.positive_button_single).setOnClickListener(v -> dismissNotComingDisabledDialog(dialog, v));
        dialog.show();
    }

    /**
     * Lists the changes a manager can make to the ride; the chosen one opens the change screen.
     * Army customers assign a commander, the others a supervisor.
     */
    private void showChangeTypes(Ride ride) {
        // The customer type of the signed-in user decides the fourth item.
        boolean isArmy = AppContext.getInstance().getUserInfo(activity).getCustomer().getCustomerType() == CustomerType.Army;
        Common.ManagerChangeType[] types = {
                Common.ManagerChangeType.PassengerChange,
                Common.ManagerChangeType.HourChange,
                Common.ManagerChangeType.AccompanyChange,
                isArmy ? Common.ManagerChangeType.AssignCommander : Common.ManagerChangeType.AssignSupervisor,
                Common.ManagerChangeType.ShuttleCompanyChange,
                Common.ManagerChangeType.CancelTrackChange};
        String[] titles = new String[types.length];
        for (int i = 0; i < types.length; i++) {
            titles[i] = activity.getString(types[i].getStringId());
        }
        // The dialog lists the titles in the order of types, so the index which maps straight back
        // to the chosen change type; keep both arrays in step.
        new AlertDialog.Builder(activity)
                .setTitle(R.string.change_type)
                .setItems(titles, (dialogInterface, which) -> presenter.openManagerChangesPage(ride, types[which]))
                .show();
    }

    /**
     * A dialog on base_dialog without a title.
     */
    private Dialog createBaseDialog(String message) {
        Dialog dialog = DialogUtils.createDialogMachWidth(null, activity);
        dialog.setContentView(R.layout.base_dialog);
        // The title view is hidden, leaving the message alone in the subtitle view.
        dialog.findViewById(R.id.title_text_base_dialog).setVisibility(View.GONE);
        ((TextView) dialog.findViewById(R.id.subtitleText)).setText(message);
        return dialog;
    }

    private static void setTwoButtons(Dialog dialog, String positive, String negative) {
        // base_dialog holds both a button pair and a single button; each dialog shows only one of
        // these, and this helper hides the single one.
        dialog.findViewById(R.id.positive_button_single).setVisibility(View.GONE);
        ((TextView) dialog.findViewById(R.id.positive_button)).setText(positive);
        ((TextView) dialog.findViewById(R.id.negative_button)).setText(negative);
    }

    private static void setSingleButton(Dialog dialog, String text) {
        dialog.findViewById(R.id.positive_button).setVisibility(View.GONE);
        dialog.findViewById(R.id.negative_button).setVisibility(View.GONE);
        TextView button = dialog.findViewById(R.id.positive_button_single);
        button.setVisibility(View.VISIBLE);
        button.setText(text);
    }

    // Static entry points of the cards' and dialogs' click actions

    /**
     * The card itself opens the ride's details; the ride is the card's tag.
     */
    public static void onItemViewClick(RideListAdapter adapter, View view) {
        // The ride is the one bound last to this card, so a click after a rebind opens the new
        // ride.
        Ride ride = (Ride) view.getTag();
        adapter.fragment.startActivity(RideDetailsActivity.newIntent(adapter.activity, ride, isChangesPresent(ride)));
    }

    /**
     * Reloads the ride from the server; the presenter hands it back through updateRide.
     */
    public static void onRideRefreshClicked(RideListAdapter adapter, Ride ride, View view) {
        List<Integer> routeIds = new ArrayList<>();
        routeIds.add((int) ride.getRouteId());
        // The request carries only this ride's route id.
        adapter.presenter.getRideList(true, "", routeIds);
    }

    public static void onFavoriteRouteClicked(RideListAdapter adapter, Ride ride, View view) {
        // Toggles from the ride's current isFavorite value: a favourite route is removed, and any
        // other is saved.
        if (ride.isFavorite()) {
            adapter.presenter.removeFavoriteRoute((int) ride.getRouteId());
        } else {
            adapter.presenter.saveFavoriteRoute((int) ride.getRouteId());
        }
    }

    public static void onCreateChangeClicked(RideListAdapter adapter, Ride ride, View view) {
        adapter.showChangeTypes(ride);
    }

    /**
     * The got-on-ride button: cancels the check-in when the passenger is checked in to
     * checkInRide, and checks in otherwise.
     */
    public static void onCheckInCancelClicked(RideListAdapter adapter, GotOnRidePolicy policy, Ride ride, Ride checkInRide, View view) {
        if (isCheckedIn(checkInRide)) {
            adapter.showCancelCheckInDialog(ride);
        } else {
            adapter.checkIn(ride, policy);
        }
    }

    public static void onCancelReportConfirmed(RideListAdapter adapter, Long rideId, Integer passengerId, Dialog dialog, View view) {
        // The dialog closes before the request; FALSE is the cancel form of the check-in call.
        dialog.dismiss();
        adapter.presenter.checkInPassenger(Boolean.FALSE, rideId, passengerId);
    }

    /**
     * The answer to the camera permission opens the QR scanner for this ride (see
     * HomeActivity.onRequestPermissionsResult), so the ride's id is the request code.
     */
    public static void onCameraPermissionAllowed(RideListAdapter adapter, Dialog dialog, int position, View view) {
        dialog.dismiss();
        // Precondition: the position saved when the dialog opened still indexes the list; the id
        // is cast to int to serve as the request code.
        adapter.presenter.cameraPermissionRequest((int) adapter.rides.get(position).getRideId());
    }

    public static void showGotOnRideBeforeDialog(RideListAdapter adapter, GotOnRidePolicy policy, View view) {
        // Shown from the disabled got-on-ride button while the before-ride window has not opened.
        adapter.showGotOnRideDialog(R.string.ride_list_got_on_ride_before, policy.getLimitBeforeRide());
    }

    public static void lambda$showGotOnRideAfterDialog$16(RideListAdapter adapter, GotOnRidePolicy policy, View view) {
        adapter.showGotOnRideAfterDialog(policy);
    }

    public static void showNotComingConfirmDialog(RideListAdapter adapter, Ride ride, View view) {
        adapter.showNotComingConfirm(ride);
    }

    public static void onNotComingDialogClick(RideListAdapter adapter, Dialog dialog, Ride ride, View view) {
        dialog.dismiss();
        // Not coming is reported for the route and the selected date, not for the ride id.
        adapter.presenter.notComingPassenger(adapter.getMemberId(), ride.getRouteId(), adapter.selectedDate);
    }

    public static void showNotComingBeforeDialog(RideListAdapter adapter, NotComingPolicy policy, View view) {
        adapter.showNotComingLimit(policy);
    }

    public static void showNotComingDisabledDialog(RideListAdapter adapter, View view) {
        adapter.showNotComingDisabled();
    }

    /**
     * notifyItemChanged rebinds only this row, which resets its listeners and restarts its timer.
     */
    public static void refreshItemAt(RideListAdapter adapter, int position) {
        adapter.notifyItemChanged(position);
    }

    /**
     * These dismiss handlers differ only in the dialog they are given; each just closes it.
     */
    public static void dismissCameraPermissionDialog(Dialog dialog, View view) {
        dialog.dismiss();
    }

    public static void dismissNotComingDisabledDialog(Dialog dialog, View view) {
        dialog.dismiss();
    }

    public static void dismissGotOnRideDialog(Dialog dialog, View view) {
        dialog.dismiss();
    }

    public static void dismissRideInfoDialog(Dialog dialog, View view) {
        dialog.dismiss();
    }

    public static void dismissCancelDialog(Dialog dialog, View view) {
        dialog.dismiss();
    }

    public static void dismissDialog(Dialog dialog, View view) {
        dialog.dismiss();
    }

    public static void dismissNotComingDialog(Dialog dialog, View view) {
        dialog.dismiss();
    }

    // Matches used to find a ride's entry in the lists the server returns

    public static boolean matchesRide(int rideId, Ride ride) {
        return ride.getRideId() == rideId;
    }

    public static boolean matchesUpdateStatus(UpdateRideStatus updateRideStatus, Ride ride) {
        return ride.getRideId() == updateRideStatus.getRideId();
    }

    public static boolean matchesCheckInState(Ride ride, RideCheckInState checkInState) {
        return checkInState.getRideId() == ride.getRideId();
    }

    public static boolean matchesRideActivities(Ride ride, RideActivities activities) {
        // Activities are matched by route id, so rides that share a route share one activities
        // entry.
        return activities.getRouteId() == ride.getRouteId();
    }
}
