/*
 * Shows a ride's stations in two lists, active and inactive, each backed by its own
 * RideStationAdapter. Station data comes from the activity-scoped RideDetailsViewModel, and the
 * Ride comes from the fragment arguments. The active role decides whether the inactive section and
 * the "open all cards" switch appear. Each time the switch changes, both adapters are rebuilt,
 * unless updateOpenAllCardToggleStatus changed the switch itself. Pull-to-refresh and the QR
 * button flag are left to the host RideDetailsActivity.
 */
package com.selnenix.shiftapp.modules.ride.details.fragment.common;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.selnenix.shiftapp.R;
import com.selnenix.shiftapp.config.AppContext;
import com.selnenix.shiftapp.databinding.FragmentRideStationBinding;
import com.selnenix.shiftapp.general.SPManager;
import com.selnenix.shiftapp.model.entities.iBaseRide;
import com.selnenix.shiftapp.model.response.ride_details.RideStation;
import com.selnenix.shiftapp.modules.login.model.RoleType;
import com.selnenix.shiftapp.modules.ride.details.activity.RideDetailsActivity;
import com.selnenix.shiftapp.modules.ride.details.adapter.common.RideStationAdapter;
import com.selnenix.shiftapp.modules.ride.details.presenters.RideStationPresenter;
import com.selnenix.shiftapp.modules.rides.model.Ride;
import com.selnenix.shiftapp.utils.HandlerUtils;
import com.selnenix.shiftapp.view.activities.view_model.RideDetailsViewModel;
import com.selnenix.shiftapp.view.fragments.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class RideStationFragment extends BaseFragment<RideStationPresenter> {

    private RideStationAdapter activeStationAdapter;
    private RideStationAdapter inactiveStationAdapter;
    private RecyclerView rvActiveStation;
    private RecyclerView rvInactiveStation;
    private RideDetailsViewModel viewModel;
    private SwipeRefreshLayout srUpdateRideDetails;
    private SwitchCompat swOpenAllCard;
    private Ride ride;
    private View vInactiveDivider;
    private LinearLayout lInactive;
    /**
     * One-shot flag that skips a single adapter rebuild. It is cleared only when
     * updateOpenAllCardToggleStatus will really flip the switch, and set back to true after every
     * change event.
     */
    private boolean updateAllAdapters = true;

    /**
     * The ride is stored under "RIDE", and onCreateView casts it to Ride, so the argument must be
     * a Ride at runtime.
     */
    public static RideStationFragment newInstance(iBaseRide ride) {
        RideStationFragment fragment = new RideStationFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("RIDE", ride);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentRideStationBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_ride_station, container, false, null);
        View view = binding.getRoot();
        // Scoped to the activity, so this fragment reads the same ride details, closest station
        // and destination mode as the rest of RideDetailsActivity.
        viewModel = new ViewModelProvider(requireActivity()).get(RideDetailsViewModel.class);
        rvActiveStation = view.findViewById(R.id.list_ride_active_stations);
        rvInactiveStation = view.findViewById(R.id.list_ride_inactive_stations);
        try {
            ride = (Ride) requireArguments().getSerializable("RIDE");
        } catch (NullPointerException e) {
            e.printStackTrace();
            // When reading the argument throws, the activity is asked to load the ride details
            // again, and ride keeps its previous value.
            getRideDetails();
        }
        vInactiveDivider = view.findViewById(R.id.v_inactive_divider);
        lInactive = view.findViewById(R.id.l_inactive);

        // Must run after the view model and the three inactive-section views are assigned, and
        // before the binding reads the inactive list's visibility at the end of this method.
        setInactiveStationsVisible();

        srUpdateRideDetails = view.findViewById(R.id.sr_update_ride_details);
        srUpdateRideDetails.setOnRefreshListener(this::updateRideDetails);
        swOpenAllCard = view.findViewById(R.id.sw_open_all_card);

        // Passengers see the switch only when a policy exists for the ride's customer and it
        // allows showing other passengers; every other role always sees it.
        if(SPManager.getInstance(requireContext()).getActiveRoleId() == RoleType.Passenger.getValue()){

            if(AppContext.getInstance().passengerPolicy(ride.getCustomerId())!=null && AppContext.getInstance().passengerPolicy(ride.getCustomerId()).showOtherPassengersOnRide())
                swOpenAllCard.setVisibility(View.VISIBLE);
            else
                swOpenAllCard.setVisibility(View.GONE);

        } else {
            swOpenAllCard.setVisibility(View.VISIBLE);
        }

        // The first adapters are built through HandlerUtils.runOnUiThread rather than inline, and
        // the switch listener is attached only after that.
        HandlerUtils.runOnUiThread(this::rebuildAdapters);
        swOpenAllCard.setOnCheckedChangeListener(this::toggleAdapters);

        // The cast requires the host to be RideDetailsActivity; any other host throws
        // ClassCastException here.
        binding.setIsShowQrCodeButton(((RideDetailsActivity) requireActivity()).isQrCodeButtonVisible());
        // Mirrors the visibility set by setInactiveStationsVisible, so the layout's inactive flag
        // agrees with the list.
        binding.setIsShowInactiveStations(rvInactiveStation.getVisibility() == View.VISIBLE);
        return view;
    }

    /**
     * Any failure, such as a missing or different host activity, is only printed and never
     * propagated.
     */
    private void getRideDetails() {
        try {
            ((RideDetailsActivity) requireActivity()).getRideDetails();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both adapters get the same data and this fragment; only the last argument differs, true for
     * the active list and false for the inactive one.
     */
    private void rebuildAdapters() {
        activeStationAdapter = new RideStationAdapter(
                getContext(),
                viewModel.getRideDetails(),
                ride,
                mPresenter,
                this,
                viewModel.multipleDestination(),
                viewModel.getClosestStationId(),
                true);
        rvActiveStation.setAdapter(activeStationAdapter);
        inactiveStationAdapter = new RideStationAdapter(
                getContext(),
                viewModel.getRideDetails(),
                ride,
                mPresenter,
                this,
                viewModel.multipleDestination(),
                viewModel.getClosestStationId(),
                false);
        rvInactiveStation.setAdapter(inactiveStationAdapter);
    }

    /**
     * Rebuilds both adapters exactly as rebuildAdapters does; isChecked is not used directly.
     */
    private void toggleAdapters(CompoundButton button, boolean isChecked) {
        if(updateAllAdapters) {
            activeStationAdapter =
                    new RideStationAdapter(
                            getContext(),
                            viewModel.getRideDetails(),
                            ride,
                            mPresenter,
                            this,
                            viewModel.multipleDestination(),
                            viewModel.getClosestStationId(),
                            true);

            rvActiveStation.setAdapter(activeStationAdapter);

            inactiveStationAdapter =
                    new RideStationAdapter(
                            getContext(),
                            viewModel.getRideDetails(),
                            ride,
                            mPresenter,
                            this,
                            viewModel.multipleDestination(),
                            viewModel.getClosestStationId(),
                            false);

            rvInactiveStation.setAdapter(inactiveStationAdapter);
        }
        // Re-arms rebuilding, so only the one change started by updateOpenAllCardToggleStatus is
        // skipped.
        updateAllAdapters = true;
    }

    public boolean isOpenAllStationCards() {
        return swOpenAllCard.isChecked();
    }

    /**
     * Example: the switch is off and this is called with true, so the flag drops to false;
     * setChecked then fires toggleAdapters, which skips the rebuild and resets the flag. If the
     * switch already matches, setChecked fires no event and the flag stays true.
     */
    public void updateOpenAllCardToggleStatus(boolean isOpenAllCards){
        if(swOpenAllCard.isChecked() != isOpenAllCards)
            updateAllAdapters = false;

        swOpenAllCard.setChecked(isOpenAllCards);
    }

    private void setInactiveStationsVisible() {
        SPManager spManager = SPManager.getInstance(getContext());

        // Only these roles can see the inactive section; for any other role, show stays false and
        // all three views are hidden.
        boolean show = spManager.getActiveRoleId() == RoleType.Accompany.getValue()
                || spManager.getActiveRoleId() == RoleType.TravelDirector2.getValue()
                || spManager.getActiveRoleId() == RoleType.Bouncer.getValue()
                || spManager.getActiveRoleId() == RoleType.BusinessTransportationManager.getValue()
                || spManager.getActiveRoleId() == RoleType.TravelDirector.getValue()
                || spManager.getActiveRoleId() == RoleType.ArmyTransportationManager.getValue()
                || spManager.getActiveRoleId() == RoleType.Driver.getValue();

        // For these roles the inactive section is shown only if at least one station is inactive
        if(show) {
            show = false;
            List<RideStation> listStations = new ArrayList<>();
            // Null ride details leave the list empty, so the section is hidden until details exist
            // and this runs again.
            if(viewModel.getRideDetails() != null)
                listStations = viewModel.getRideDetails().getStations();

            // One inactive station is enough, so the loop stops at the first one.
            for(RideStation station : listStations)
                if(!station.isActive()) {
                    show = true;
                    break;
                }
        }

        // The divider, the header and the list always share one visibility, so they never show
        // partly.
        vInactiveDivider.setVisibility(show ? View.VISIBLE : View.GONE);
        lInactive.setVisibility(show ? View.VISIBLE : View.GONE);
        rvInactiveStation.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Passes the swipe layout itself to the activity, which runs the reload.
     */
    private void updateRideDetails() {
        ((RideDetailsActivity) requireActivity()).getRideDetailsWithSwipeRefreshLayout(srUpdateRideDetails);
    }

    // Static entry points for the listener and runnable classes of this module and app/ui; each
    // runs the same code as the matching method reference above.
    public static void refreshRideDetails(RideStationFragment fragment) {
        fragment.updateRideDetails();
    }

    public static void runPostedAction(RideStationFragment fragment) {
        fragment.rebuildAdapters();
    }

    public static void handleCheckedChange(RideStationFragment fragment, CompoundButton button, boolean isChecked) {
        fragment.toggleAdapters(button, isChecked);
    }
}
