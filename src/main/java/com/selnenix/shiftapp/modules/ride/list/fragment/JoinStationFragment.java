/*
 * Lists a ride's stations and lets the passenger join the ride at a tapped station. newInstance
 * packs the ride, the closest station, the branch and the seat count into arguments. onCreateView
 * reads them back and sets up the adapter and the swipe refresh, and onResume fills the adapter
 * and installs the tap rule. A tap either shows the no-seats dialog, shows the station-passed
 * dialog, or sends a join request through the presenter. Dialogs are built on the main thread, and
 * the static methods at the end let the runnable and listener classes reach the private builders.
 */
package com.selnenix.shiftapp.modules.ride.list.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.selnenix.shiftapp.R;
import com.selnenix.shiftapp.analytics.AnalyticsPortal;
import com.selnenix.shiftapp.analytics.model.AnalyticEvent;
import com.selnenix.shiftapp.config.AppContext;
import com.selnenix.shiftapp.general.Common;
import com.selnenix.shiftapp.model.request.join_ride.JoinRideRequest;
import com.selnenix.shiftapp.model.request.join_ride.RideValue;
import com.selnenix.shiftapp.model.response.ride_details.RideDetails;
import com.selnenix.shiftapp.modules.kitchen_manager.activities.DialogClickListener;
import com.selnenix.shiftapp.modules.kitchen_manager.activities.DialogDispatchClickListener;
import com.selnenix.shiftapp.modules.ride.details.activity.RideDetailsActivity;
import com.selnenix.shiftapp.modules.ride.list.activity.JoinRideSuccessActivity;
import com.selnenix.shiftapp.modules.ride.list.activity.SearchRideDetailsActivity;
import com.selnenix.shiftapp.modules.ride.list.adapter.JoinStationAdapter;
import com.selnenix.shiftapp.modules.ride.list.mvp_view.iJoinStationMvpView;
import com.selnenix.shiftapp.modules.ride.list.presenter.JoinStationPresenter;
import com.selnenix.shiftapp.utils.DateTimeUtils;
import com.selnenix.shiftapp.utils.DialogUtils;
import com.selnenix.shiftapp.view.activities.view_model.RideDetailsViewModel;
import com.selnenix.shiftapp.view.fragments.BaseFragment;

import java.util.Calendar;
import java.util.Date;
import java.util.Objects;
import java.util.TimeZone;

/**
 * mPresenter is inherited from BaseFragment, and the iJoinStationMvpView methods below are the
 * outcomes a join request can report.
 */
public class JoinStationFragment extends BaseFragment<JoinStationPresenter> implements iJoinStationMvpView {

    /**
     * These argument keys are written by newInstance and read in onCreateView, so both sides must
     * keep using the same constants.
     */
    public static final String RIDE_DETAILS = "RIDE_DETAILS";
    public static final String STATION_ID = "STATION_ID";
    public static final String BRANCH_ID = "BRANCH_ID";
    public static final String AVAILABLE_SEATS = "AVAILABLE_SEATS";

    /**
     * These are copied from the arguments in onCreateView. getInt returns 0 for a missing key, so
     * a missing seat count makes every tap show the no-seats dialog.
     */
    private int branchId , closestStationId , availableSeats;

    /**
     * onResume and the dialog builders dereference this field, so a null ride fails on the first
     * resume.
     */
    private RideDetails rideDetails;


    /**
     * Handed to the host activity on each swipe through getRideDetailsWithSwipeRefreshLayout.
     */
    private SwipeRefreshLayout srUpdateRideDetails;

    /**
     * Created in onCreateView and refilled with stations on every onResume.
     */
    private JoinStationAdapter adapter;

    /**
     * Storing the values as arguments instead of fields keeps them through fragment re-creation.
     * onCreateView is the only reader.
     */
    public static JoinStationFragment newInstance(RideDetails rideDetails, int stationId,
                                                  int branchId , int availableSeats) {
        JoinStationFragment fragment = new JoinStationFragment();
        Bundle args = new Bundle();
        args.putSerializable(RIDE_DETAILS, rideDetails);
        args.putInt(STATION_ID, stationId);
        args.putInt(BRANCH_ID , branchId);
        args.putInt(AVAILABLE_SEATS , availableSeats);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_join_station, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.rv_stations);

        // If reading the ride throws NullPointerException, the host is cast to RideDetailsActivity
        // and finished, but this method still goes on and returns the view.
        try {
            rideDetails = (RideDetails) requireArguments().getSerializable(RIDE_DETAILS);
        } catch (NullPointerException e){
            e.printStackTrace();
            ((RideDetailsActivity)requireActivity()).finishActivity();
        }
        closestStationId = requireArguments().getInt(STATION_ID);
        availableSeats = requireArguments().getInt(AVAILABLE_SEATS);
        branchId = requireArguments().getInt(BRANCH_ID);

        // Scoped to the activity, so the adapter gets the same RideDetailsViewModel instance as
        // any other code that asks this activity for it.
        RideDetailsViewModel viewModel = ViewModelProviders.of(getActivity()).get(RideDetailsViewModel.class);

        adapter = new JoinStationAdapter(getContext(), viewModel);
        recyclerView.setAdapter(adapter);

        srUpdateRideDetails = view.findViewById(R.id.sr_update_ride_list);
        // A swipe runs updateRideDetails, which needs the host to be a SearchRideDetailsActivity.
        srUpdateRideDetails.setOnRefreshListener(this::updateRideDetails);

        return view;
    }

    /**
     * The cast throws ClassCastException if the host is another activity type. The layout is
     * passed along with the refresh request.
     */
    private void updateRideDetails(){
        ((SearchRideDetailsActivity) requireActivity()).getRideDetailsWithSwipeRefreshLayout(srUpdateRideDetails);
    }






    @Override
    @SuppressLint("NotifyDataSetChanged")
    public void onResume() {
        super.onResume();


        adapter.setRideStations(rideDetails.getStations());
        adapter.setClosestStationId(closestStationId);
        // The checks run in order: no seats first, then an active time limit that the start has
        // passed or is too close to, and only otherwise the join. For example, with 0 seats the
        // no-seats dialog shows even when the time limit would also block the join.
        adapter.setRideStationOnItemClickListener((item, position) -> {
            if (availableSeats == 0) showNoAvailableSeatsDialog();
            else if (AppContext.getInstance().passengerPolicy(rideDetails.getCustomerId()) != null &&
                    AppContext.getInstance().passengerPolicy(rideDetails.getCustomerId()).getJoinRidePolicy().getLimitBeforeRide().isActive() &&
                    passedTimeToJoin(rideDetails.getStartTime()))
                showStationIsPassedDialog();
            else {


                // The event is tracked before the request is sent, so it counts join attempts and
                // not successful joins.
                AnalyticsPortal.getInstance().trackEvent(AnalyticEvent.JOIN_STATION);
                // The request combines the ride's route id and ride id, the branch from the
                // arguments and the tapped station's id.
                mPresenter.joinRide(new JoinRideRequest(rideDetails.getRouteId(), new RideValue(rideDetails.getRideId(), branchId, item.getId())));
            }
        });

        // Redraws every row after the setters above. The lint warning for a full refresh is
        // suppressed on this method.
        adapter.notifyDataSetChanged();
    }

    /**
     * An empty start time returns false, so joining is allowed. With an active limit, the result
     * is true once the start has passed or while it is less than the limit away. With a two-hour limit
     * and a start 90 minutes away, 5,400,000 < 7,200,000 ms gives true. The same holds for a start
     * 90 minutes past.
     */
    private boolean passedTimeToJoin(String startTime) {
        if (startTime.isEmpty()) return false;

        // Both calendars use the default zone, but after() and getTimeInMillis compare epoch
        // milliseconds, so the zone does not change the result.
        Calendar currentCalendar = Calendar.getInstance(TimeZone.getDefault());
        Calendar rideTimeCalendar = Calendar.getInstance(TimeZone.getDefault());

        Date rideTimeStamp = DateTimeUtils.convertStringToDate(startTime, Common.DateFormatKinds.ServerDateFormat);
        // A null result from parsing throws NullPointerException here instead of returning.
        Objects.requireNonNull(rideTimeStamp);
        rideTimeCalendar.setTime(rideTimeStamp);

        if (AppContext.getInstance().passengerPolicy(rideDetails.getCustomerId()) != null && AppContext.getInstance().passengerPolicy(rideDetails.getCustomerId()).getJoinRidePolicy().getLimitBeforeRide().isActive())
            return currentCalendar.after(rideTimeCalendar) || Math.abs(currentCalendar.getTimeInMillis() - rideTimeCalendar.getTimeInMillis()) < AppContext.getInstance().passengerPolicy(rideDetails.getCustomerId()).getJoinRidePolicy().getLimitBeforeRide().getMilliseconds();

        // Without an active limit, only a start already in the past counts as passed. For example,
        // a start one minute away returns false.
        return currentCalendar.after(rideTimeCalendar);
    }

    @Override
    public void joinSuccess() {

        // Opens the success screen from the fragment's context without finishing this fragment or
        // its host.
        Intent intent = new Intent(getActivity(), JoinRideSuccessActivity.class);
        requireContext().startActivity(intent);
    }

    @Override
    public void errorFromServer() {
        showErrorDialog();
    }

    private void showErrorDialog(){
        // runOnUiThread runs the runnable at once when called on the main thread and posts it
        // there from any other thread, so the dialog is always built on the main thread.
        requireActivity().runOnUiThread(new JoinStationDialogRunnable(this, 0));
    }

    /**
     * Reuses base_dialog with the title hidden and only the single button shown. Because the
     * dialog is not cancelable, back presses and outside taps do not close it. What the button
     * does is left to DialogClickListener with code 5.
     */
    private void buildErrorDialog(){
        Dialog dialog = DialogUtils.createDialogMachWidth(null, getContext());
        dialog.setContentView(R.layout.base_dialog);
        dialog.findViewById(R.id.title_text_base_dialog).setVisibility(View.GONE);
        ((TextView)(dialog.findViewById(R.id.subtitleText))).setText(getString(R.string.action_failed));
        dialog.setCancelable(false);
        dialog.findViewById(R.id.positive_button_single).setVisibility(View.VISIBLE);
        dialog.findViewById(R.id.positive_button).setVisibility(View.GONE);
        dialog.findViewById(R.id.negative_button).setVisibility(View.GONE);
        ((TextView)(dialog.findViewById(R.id.positive_button_single))).setText(getString(R.string.back_to_results));
        dialog.findViewById(R.id.positive_button_single).setOnClickListener(new DialogClickListener(dialog , 5));
        dialog.show();
    }

    /**
     * Reached through onErrorDialogClick and closes the given dialog.
     */
    public static void dismissErrorDialog(Dialog dialog , View view){
        dialog.dismiss();
    }

    private void showStationIsPassedDialog() {
        // Action 1 falls to the runnable's default branch, which builds the station-passed dialog.
        requireActivity().runOnUiThread(new JoinStationDialogRunnable(this, 1));
    }

    private void buildStationPassedDialog() {
        Dialog dialog = DialogUtils.createDialogMachWidth(null, getContext());
        dialog.setContentView(R.layout.base_dialog);
        dialog.findViewById(R.id.title_text_base_dialog).setVisibility(View.GONE);

        // A limit of zero days shows a message with hours only, and any other day count formats
        // both days and hours. For example, 0 days and 2 hours uses station_passed with 2, while 1
        // day and 0 hours uses station_passed_days with 1 and 0. The else branch reads the policy
        // without a null check and relies on the tap rule having found it.
        if (AppContext.getInstance().passengerPolicy(rideDetails.getCustomerId()) != null && AppContext.getInstance().passengerPolicy(rideDetails.getCustomerId()).getJoinRidePolicy().getLimitBeforeRide().getDays() == 0)
            ((TextView) dialog.findViewById(R.id.subtitleText)).setText(getString(R.string.station_passed, AppContext.getInstance().passengerPolicy(rideDetails.getCustomerId()).getJoinRidePolicy().getLimitBeforeRide().getHours()));
        else
            ((TextView) dialog.findViewById(R.id.subtitleText)).setText(getString(R.string.station_passed_days, AppContext.getInstance().passengerPolicy(rideDetails.getCustomerId()).getJoinRidePolicy().getLimitBeforeRide().getDays(), AppContext.getInstance().passengerPolicy(rideDetails.getCustomerId()).getJoinRidePolicy().getLimitBeforeRide().getHours()));

        dialog.setCancelable(false);
        dialog.findViewById(R.id.positive_button_single).setVisibility(View.VISIBLE);
        dialog.findViewById(R.id.positive_button).setVisibility(View.GONE);
        dialog.findViewById(R.id.negative_button).setVisibility(View.GONE);
        ((TextView) dialog.findViewById(R.id.positive_button_single)).setText(getString(R.string.back_to_results));
        // Same layout and button set as the error dialog, but the listener gets code 4 instead of
        // 5.
        dialog.findViewById(R.id.positive_button_single).setOnClickListener(new DialogClickListener(dialog, 4));
        dialog.show();
    }

    public static void dismissStationPassedDialog(Dialog dialog, View view) {
        dialog.dismiss();
    }

    private void showNoAvailableSeatsDialog() {
        // Uses a method reference because JoinStationDialogRunnable has no action for this dialog.
        requireActivity().runOnUiThread(this::buildNoAvailableSeatsDialog);
    }

    private void buildNoAvailableSeatsDialog() {
        Dialog dialog = DialogUtils.createDialogMachWidth(null, getContext());
        dialog.setContentView(R.layout.base_dialog);
        dialog.findViewById(R.id.title_text_base_dialog).setVisibility(View.GONE);
        ((TextView) dialog.findViewById(R.id.subtitleText)).setText(getString(R.string.no_available_seats));
        dialog.setCancelable(false);
        dialog.findViewById(R.id.positive_button_single).setVisibility(View.VISIBLE);
        dialog.findViewById(R.id.positive_button).setVisibility(View.GONE);
        dialog.findViewById(R.id.negative_button).setVisibility(View.GONE);
        ((TextView) dialog.findViewById(R.id.positive_button_single)).setText(getString(R.string.back_to_results));
        // Unlike the other two dialogs, this button uses DialogDispatchClickListener, with code 6.
        dialog.findViewById(R.id.positive_button_single).setOnClickListener(new DialogDispatchClickListener(dialog, 6));
        dialog.show();
    }

    public static void dismissNoSeatsDialog(Dialog dialog, View view) {
        dialog.dismiss();
    }

    // Entry points used by the refresh, runnable and dialog click listener classes.
    public static void refreshRideDetails(JoinStationFragment fragment) {
        fragment.updateRideDetails();
    }

    public static void displayNoAvailableSeatsDialog(JoinStationFragment fragment) {
        // Each of these static wrappers takes the fragment as an argument, so classes outside it
        // can run its private builders.
        fragment.buildNoAvailableSeatsDialog();
    }

    public static void displayErrorDialog(JoinStationFragment fragment) {
        fragment.buildErrorDialog();
    }

    public static void onNoSeatsDialogClick(Dialog dialog, View view) {
        // The three dialog-click entry points each only dismiss the dialog they are given.
        dismissNoSeatsDialog(dialog, view);
    }

    public static void displayStationPassedDialog(JoinStationFragment fragment) {
        fragment.buildStationPassedDialog();
    }

    public static void onStationPassedDialogClick(Dialog dialog, View view) {
        dismissStationPassedDialog(dialog, view);
    }

    public static void onErrorDialogClick(Dialog dialog, View view) {
        dismissErrorDialog(dialog, view);
    }

}
