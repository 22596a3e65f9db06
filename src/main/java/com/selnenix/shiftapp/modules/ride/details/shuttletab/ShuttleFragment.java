/*
 * Fragment that lists a ride's shuttle data in a RecyclerView and refreshes it on swipe. It
 * observes the ride details held in the activity-scoped RideDetailsViewModel and rebuilds the list
 * adapter on each non-null value. A pull-to-refresh asks the hosting RideDetailsActivity to reload
 * the details, passing it the refresh layout.
 */
package com.selnenix.shiftapp.modules.ride.details.shuttletab;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.selnenix.shiftapp.R;
import com.selnenix.shiftapp.model.response.ride_details.RideDetails;
import com.selnenix.shiftapp.modules.ride.details.activity.RideDetailsActivity;
import com.selnenix.shiftapp.modules.ride.details.adapter.common.ShuttleAdapter;
import com.selnenix.shiftapp.presenter.PassengerIDFParticipantsPresenter;
import com.selnenix.shiftapp.view.activities.view_model.RideDetailsViewModel;
import com.selnenix.shiftapp.view.fragments.BaseFragment;

import java.util.Objects;

public class ShuttleFragment extends BaseFragment<PassengerIDFParticipantsPresenter> {
    private RecyclerView rvShuttle;
    private SwipeRefreshLayout sr_update_ride_details;

    /**
     * Null values are ignored, so the list keeps its last adapter.
     */
    private void onRideDetailsChanged(RideDetails rideDetails) {
        if (rideDetails != null) {
            setParticipants(rideDetails);
        }
    }

    /**
     * Stores the ride under the RIDE key in the arguments bundle, which survives fragment
     * recreation.
     */
    public static ShuttleFragment newInstance(RideDetails ride) {
        ShuttleFragment shuttleFragment = new ShuttleFragment();
        Bundle args = new Bundle();
        args.putSerializable("RIDE", ride);
        shuttleFragment.setArguments(args);
        return shuttleFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The cast requires the host activity to be a RideDetailsActivity; any other host throws
     * ClassCastException.
     */
    private void updateRideDetails() {
        RideDetailsActivity activity = (RideDetailsActivity) requireActivity();
        activity.getRideDetailsWithSwipeRefreshLayout(sr_update_ride_details);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_participants, container, false);

        // Scoped to the activity, so this fragment shares one RideDetailsViewModel instance with
        // other fragments in that activity.
        RideDetailsViewModel rideDetailsViewModel = ViewModelProviders.of(requireActivity()).get(RideDetailsViewModel.class);
        rvShuttle = view.findViewById(R.id.list_participants_details);

        // Bound to the view lifecycle, so the observer is removed when the view is destroyed;
        // rvShuttle is assigned first so setParticipants can use it.
        Objects.requireNonNull(rideDetailsViewModel.getRideDetailsObservable()).observe(
            getViewLifecycleOwner(), rideDetails -> onRideDetailsChanged(rideDetails)
        );

        sr_update_ride_details = view.findViewById(R.id.sr_update_ride_details);
        sr_update_ride_details.setOnRefreshListener(() -> updateRideDetails());

        return view;
    }

    /**
     * Replaces the adapter with a new ShuttleAdapter on every call; needs onCreateView to have set
     * rvShuttle.
     */
    public void setParticipants(RideDetails participantsDetails) {
        ShuttleAdapter adapter = new ShuttleAdapter(participantsDetails, getContext());
        rvShuttle.setAdapter(adapter);
    }
}
