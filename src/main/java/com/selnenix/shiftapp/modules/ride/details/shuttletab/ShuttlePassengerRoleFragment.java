/*
 * Fragment for the passenger role that lists a ride's shuttle data in a RecyclerView, fed by the
 * activity-scoped RideDetailsViewModel and refreshed by pull-to-refresh through the hosting
 * RideDetailsActivity. Unlike ShuttleFragment, when the ride passed in arguments is a
 * SearchRideArmy it clears the shuttle company contacts on each incoming details object before
 * building the adapter. A static overload lets code holding a fragment reference push details
 * through the same path.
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
import com.selnenix.shiftapp.model.request.army.SearchRideArmy;
import com.selnenix.shiftapp.model.response.ride_details.RideDetails;
import com.selnenix.shiftapp.modules.ride.details.activity.RideDetailsActivity;
import com.selnenix.shiftapp.modules.ride.details.adapter.common.ShuttleForPassengerRoleAdapter;
import com.selnenix.shiftapp.presenter.PassengerIDFParticipantsPresenter;
import com.selnenix.shiftapp.view.activities.view_model.RideDetailsViewModel;
import com.selnenix.shiftapp.view.fragments.BaseFragment;

import java.util.Objects;

public class ShuttlePassengerRoleFragment extends BaseFragment<PassengerIDFParticipantsPresenter> {
    private RecyclerView rvShuttle;
    private SwipeRefreshLayout sr_update_ride_details;

    private void onRideDetailsChanged(RideDetails rideDetails) {
        if (rideDetails != null) {
            // requireArguments throws if the fragment was created without arguments; newInstance
            // always sets them. The contacts are nulled on the same object the observer received,
            // so any other holder of that object sees the change.
            if (requireArguments().getSerializable("RIDE") instanceof SearchRideArmy) {
                rideDetails.setShuttleCompanyContacts(null);
            }
            setParticipants(rideDetails);
        }
    }

    public static ShuttlePassengerRoleFragment newInstance(RideDetails ride) {
        ShuttlePassengerRoleFragment shuttleFragment = new ShuttlePassengerRoleFragment();

        Bundle args = new Bundle();
        args.putSerializable("RIDE", ride);
        shuttleFragment.setArguments(args);

        return shuttleFragment;
    }

    /**
     * Requires a RideDetailsActivity host, or the cast throws ClassCastException.
     */
    private void updateRideDetails() {
        RideDetailsActivity activity = (RideDetailsActivity) requireActivity();
        activity.getRideDetailsWithSwipeRefreshLayout(sr_update_ride_details);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_participants, container, false);

        RideDetailsViewModel rideDetailsViewModel = ViewModelProviders.of(requireActivity()).get(RideDetailsViewModel.class);
        rvShuttle = view.findViewById(R.id.list_participants_details);
        // Observes with the view lifecycle owner, so updates stop when the view is destroyed;
        // rvShuttle is set just before so the callback can fill it.
        Objects.requireNonNull(rideDetailsViewModel.getRideDetailsObservable()).observe(
            getViewLifecycleOwner(), rideDetails -> onRideDetailsChanged(rideDetails)
        );

        sr_update_ride_details = view.findViewById(R.id.sr_update_ride_details);
        sr_update_ride_details.setOnRefreshListener(() -> updateRideDetails());

        return view;
    }

    /**
     * Each call installs a fresh ShuttleForPassengerRoleAdapter.
     */
    public void setParticipants(RideDetails participantsDetails) {
        ShuttleForPassengerRoleAdapter adapter = new ShuttleForPassengerRoleAdapter(participantsDetails, getContext());
        rvShuttle.setAdapter(adapter);
    }

    /**
     * Static entry point for the ride details observer of ListenerDispatcher.
     */
    public static void onRideDetailsChanged(ShuttlePassengerRoleFragment fragment, RideDetails rideDetails) {
        // Delegates to the private method, so outside callers get the same null check and contact
        // clearing.
        fragment.onRideDetailsChanged(rideDetails);
    }
}
