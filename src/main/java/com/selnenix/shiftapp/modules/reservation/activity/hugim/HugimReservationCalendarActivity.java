/*
 * Lets the user pick reservation dates on a calendar split into pick-up and drop-off tabs, then
 * returns the chosen dates to the caller. newIntent packs the shift, direction, current dates,
 * addresses and stations into extras, and onCreate copies them into the view model, asks the
 * presenter for available dates and builds the tabs. The presenter answers through
 * saveForwardAvailableDates and saveBackwardAvailableDates, which feed the tab fragments.
 * saveAndContinue checks the selection for the direction and finishes with the dates as the
 * result.
 */
package com.selnenix.shiftapp.modules.reservation.activity.hugim;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.material.tabs.TabLayout;
import com.selnenix.shiftapp.R;
import com.selnenix.shiftapp.adapter.TabAdapter;
import com.selnenix.shiftapp.databinding.ActivityHugimReservationCalendarBinding;
import com.selnenix.shiftapp.model.entities.Address;
import com.selnenix.shiftapp.model.request.reservation.GetReservationAvailableDatesRequest;
import com.selnenix.shiftapp.model.response.reservation.Shift;
import com.selnenix.shiftapp.modules.reservation.fragment.hugim.HugimReservationCalendarTabDropoffFragment;
import com.selnenix.shiftapp.modules.reservation.fragment.hugim.HugimReservationCalendarTabPickupFragment;
import com.selnenix.shiftapp.modules.reservation.model.hugim.HugimReservationDirection;
import com.selnenix.shiftapp.modules.reservation.model.hugim.HugimReservationDropOffDate;
import com.selnenix.shiftapp.modules.reservation.model.hugim.HugimReservationPickUpDate;
import com.selnenix.shiftapp.modules.reservation.model.hugim.HugimStation;
import com.selnenix.shiftapp.modules.reservation.mvpview.hugim.IHugimReservationCalendarMvpView;
import com.selnenix.shiftapp.modules.reservation.presenter.hugim.HugimReservationCalendarPresenter;
import com.selnenix.shiftapp.modules.reservation.view.model.hugim.HugimReservationViewModel;
import com.selnenix.shiftapp.view.activities.BaseActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class HugimReservationCalendarActivity extends BaseActivity<HugimReservationCalendarPresenter> implements IHugimReservationCalendarMvpView {

    /**
     * Inflated in onCreate, and every view access below assumes it is set.
     */
    private ActivityHugimReservationCalendarBinding binding;
    /**
     * Obtained through ViewModelProviders, so it is scoped to this activity and keeps the
     * selection across configuration changes.
     */
    private HugimReservationViewModel viewModel;
    /**
     * Holds the pick-up fragment at index 0 and drop-off at index 1; the tab views and the
     * available-date callbacks rely on that order.
     */
    private TabAdapter tabAdapter;



    public static Intent newIntent(Context context, Shift shift, HugimReservationDirection selectedDirection, HugimReservationPickUpDate pickUpDate,
                                   HugimReservationDropOffDate dropOffDate, Address addressPickUp, Address addressDropOff,
                                   HugimStation stationPickUp, HugimStation stationDropOff) {

        Intent intent = new Intent(context, HugimReservationCalendarActivity.class);
        intent.putExtra("shift", shift);
        intent.putExtra("direction", selectedDirection);
        intent.putExtra("pick_up", pickUpDate);
        intent.putExtra("drop_off", dropOffDate);
        intent.putExtra("pick_up_address", addressPickUp);
        intent.putExtra("drop_off_address", addressDropOff);
        intent.putExtra("pick_up_station", stationPickUp);
        intent.putExtra("drop_off_station", stationDropOff);
        // Each extra key above must match the key read back in onCreate; with CLEAR_TOP,
        // activities above an existing instance of this screen in the task are closed on relaunch.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Content is laid out behind the status bar, and the light-status-bar flag gives its icons
        // a dark tint.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        // setStatusBarColor takes effect only while this flag is set and translucent status is
        // cleared.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(Color.TRANSPARENT);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_hugim_reservation_calendar);
        viewModel = ViewModelProviders.of(this).get(HugimReservationViewModel.class);
        binding.setViewModel(viewModel);

        // Without extras the view model keeps its defaults, yet getAvailableDates and tabEnabled
        // still read the selected direction from it.
        if (getIntent().getExtras() != null) {
            viewModel.setActivity((Shift) getIntent().getSerializableExtra("shift"));
            viewModel.setSelectedDirection((HugimReservationDirection) getIntent().getSerializableExtra("direction"));
            viewModel.setPickUpDate((HugimReservationPickUpDate) getIntent().getSerializableExtra("pick_up"));
            viewModel.setDropOffDate((HugimReservationDropOffDate) getIntent().getSerializableExtra("drop_off"));
            viewModel.setAddressPickUp((Address) getIntent().getSerializableExtra("pick_up_address"));
            viewModel.setAddressDropOff((Address) getIntent().getSerializableExtra("drop_off_address"));
            viewModel.setStationPickUp((HugimStation) getIntent().getSerializableExtra("pick_up_station"));
            viewModel.setStationDropOff((HugimStation) getIntent().getSerializableExtra("drop_off_station"));
        }

        // Runs after the extras are copied, since the request is built from the direction, shift,
        // addresses and stations held in the view model.
        getAvailableDates();

        binding.backToCreateReservation.setOnClickListener(v -> onBackPressed());
        binding.saveSelectDates.setOnClickListener(v -> saveAndContinue());

        initTabs();
    }

    /**
     * Finishes without setting a result, so the caller gets RESULT_CANCELED and no dates.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Saves only when the dates the direction needs exist; otherwise a click does nothing, except
     * in the two-direction mode, where it moves between tabs.
     */
    private void saveAndContinue() {
        switch (viewModel.getSelectedDirection().getValue()) {
            case PickUp:
                if (viewModel.getPickUpDate().getValue() != null && viewModel.getPickUpDate().getValue().getDates().size() != 0) {
                    savePickUpDropOffDate();
                }
                break;
            case DropOff:
                if (viewModel.getDropOffDate().getValue() != null && viewModel.getDropOffDate().getValue().getDates().size() != 0) {
                    savePickUpDropOffDate();
                }
                break;
            // From the pick-up tab the button only advances to drop-off; on the drop-off tab both
            // lists must be non-empty to save. For example, one pick-up date and no drop-off date
            // leaves the screen as it is, while an empty pick-up sends the user back to tab 0.
            case PickUpDropOff:
                switch (binding.tabPickupDropoff.getSelectedTabPosition()) {
                    case 0:
                        binding.tabPickupDropoff.getTabAt(1).select();
                        break;
                    case 1:
                        if (viewModel.getPickUpDate().getValue() != null && viewModel.getPickUpDate().getValue().getDates().size() != 0) {
                            if (viewModel.getDropOffDate().getValue() != null && viewModel.getDropOffDate().getValue().getDates().size() != 0) {
                                savePickUpDropOffDate();
                            }
                        } else {
                            // no pick-up date chosen yet, go back to the pick-up tab
                            binding.tabPickupDropoff.getTabAt(0).select();
                        }
                        break;
                }
                break;
        }
    }

    /**
     * Returns both dates even when the direction uses only one; an absent value is stored as a
     * null extra under the same key.
     */
    private void savePickUpDropOffDate() {
        Intent intent = new Intent();
        if (viewModel.getPickUpDate().getValue() != null) {
            intent.putExtra("pick_up",
                    (Serializable) viewModel.getPickUpDate().getValue());
        } else {
            // Casting null to Bundle picks one putExtra overload, since a bare null would be
            // ambiguous in Java.
            intent.putExtra("pick_up", (Bundle) null);
        }



        if (viewModel.getDropOffDate().getValue() != null) {
            intent.putExtra("drop_off",
                    (Serializable) viewModel.getDropOffDate().getValue());
        } else {
            intent.putExtra("drop_off", (Bundle) null);
        }



        // 200 differs from RESULT_OK, so a caller checking only for RESULT_OK would not read these
        // dates.
        this.setResult(200, intent);
        finish();
    }

    /**
     * The order in which fragments are added fixes the tab indexes: 0 pick-up, 1 drop-off.
     */
    private void initTabs() {
        tabAdapter = new TabAdapter(getSupportFragmentManager());
        tabAdapter.addFragment(HugimReservationCalendarTabPickupFragment.newInstance(this), getContext().getResources().getString(R.string.pick_up));
        tabAdapter.addFragment(HugimReservationCalendarTabDropoffFragment.newInstance(this), getContext().getResources().getString(R.string.drop_off));

        // If attaching the adapter throws IllegalStateException, the method returns early, so no
        // tab listener is added and tabEnabled never runs.
        try {
            binding.viewPagerPickupDropoff.setAdapter(tabAdapter);
            binding.tabPickupDropoff.setupWithViewPager(binding.viewPagerPickupDropoff);
        } catch (IllegalStateException e) {
            e.printStackTrace();
            return;
        }


        // Added before tabEnabled, so a tab change made there also reaches the view model.
        binding.tabPickupDropoff.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Records the visible tab index, then rebinds so layout expressions that depend on
                // the calendar page refresh.
                viewModel.setCalendarPage(tab.getPosition());


                updateDataBinding();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        tabEnabled();
    }

    /**
     * Locks the tabs to the selected direction: a single-direction reservation selects its own tab
     * and disables the other tab's view so it cannot be tapped, using gray unselected text, while
     * the two-direction mode keeps both tabs active with black text.
     */
    private void tabEnabled() {
        // The TabLayout's first child is its strip of tab views, in the same order as the
        // adapter's fragments.
        ViewGroup slidingTabStrip = (ViewGroup) binding.tabPickupDropoff.getChildAt(0);
        ViewGroup pickUpView = (ViewGroup) slidingTabStrip.getChildAt(0);
        ViewGroup dropOffView = (ViewGroup) slidingTabStrip.getChildAt(1);

        TabLayout.Tab tabPickUp = binding.tabPickupDropoff.getTabAt(0);
        TabLayout.Tab tabDropOff = binding.tabPickupDropoff.getTabAt(1);


        switch (viewModel.getSelectedDirection().getValue()) {
            case PickUp:
                tabPickUp.select();
                dropOffView.setEnabled(false);
                setTabTextColor(R.color.gray_BB);
                break;
            case DropOff:
                tabDropOff.select();
                pickUpView.setEnabled(false);
                setTabTextColor(R.color.gray_BB);
                break;
            case PickUpDropOff:
                tabPickUp.select();
                setTabTextColor(R.color.black);
                break;
        }
    }

    /**
     * The first color is for unselected tab text, and white is for the selected tab.
     */
    private void setTabTextColor(int color) {
        binding.tabPickupDropoff.setTabTextColors(
                getContext().getResources().getColor(color),
                        getContext().getResources().getColor(R.color.white));
    }

    /**
     * PickUp or DropOff sends its own direction code, while PickUpDropOff sends both codes,
     * pick-up first.
     */
    public void getAvailableDates() {
        ArrayList<Integer> directions = new ArrayList<>();
        switch (viewModel.getSelectedDirection().getValue()) {
            case PickUp:
            case DropOff:
                directions.add(viewModel.getSelectedDirection().getValue().getValue());
                break;
            case PickUpDropOff:
                directions.add(HugimReservationDirection.PickUp.getValue());
                directions.add(HugimReservationDirection.DropOff.getValue());
                break;
        }

        // Missing inputs are replaced rather than sent as null: no shift gives id 0, and a missing
        // address becomes one with zero coordinates; the shift id is cast to int.
        GetReservationAvailableDatesRequest request = new GetReservationAvailableDatesRequest(
                viewModel.getActivity().get() == null ? 0 : (int) ((Shift) viewModel.getActivity().get()).getId(),
                directions,
                viewModel.getAddressPickUp().getValue() == null ? new Address(0.0, 0.0, "") :
                        viewModel.getAddressPickUp().getValue(),
                viewModel.getAddressDropOff().getValue() == null ? new Address(0.0, 0.0, "") :
                        viewModel.getAddressDropOff().getValue(),
                viewModel.getPickUpStationId(),
                viewModel.getDropOffStationId());
        presenter.getAvailableDate(request);
    }

    /**
     * Reassigning the view model and invalidating all bindings makes every bound expression
     * evaluate again.
     */
    public void updateDataBinding() {
        binding.setViewModel(viewModel);
        binding.invalidateAll();
    }

    /**
     * Forward results are the pick-up dates: they are stored in the view model, then pushed to the
     * fragment at index 0 if the adapter returns one.
     */
    @Override
    public void saveForwardAvailableDates(List<Date> dates) {
        viewModel.setPickUpAvailableDates(dates);
        HugimReservationCalendarTabPickupFragment fragment = (HugimReservationCalendarTabPickupFragment) tabAdapter.getItem(0);

        if (fragment != null) {
            fragment.setAvailableDates(viewModel.getPickUpAvailableDates());
        }
    }

    @Override
    public void saveBackwardAvailableDates(List<Date> dates) {
        viewModel.setDropOffAvailableDates(dates);
        HugimReservationCalendarTabDropoffFragment fragment = (HugimReservationCalendarTabDropoffFragment) tabAdapter.getItem(1);

        if (fragment != null) {
            fragment.setAvailableDates(viewModel.getDropOffAvailableDates());
        }
    }

    @Override
    public String analyticsScreenName() {
        return "Hugim reservation";
    }

    // Static forms of the click listeners above, called by the shared listener classes.

    public static void onDoubleClickModeClick(HugimReservationCalendarActivity activity, View v) {
        // Follows onBackPressed, so the screen closes with no result.
        activity.onBackPressed();
    }

    public static void handleSaveClick(HugimReservationCalendarActivity activity, View v) {
        // Runs the same checks and save as the save button.
        activity.saveAndContinue();
    }
}
