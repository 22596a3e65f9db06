/*
 * Shows a calendar tab in which the user toggles pick-up days, holding the chosen days in a list
 * seeded from and written back to an activity-scoped HugimReservationViewModel. onCreateView
 * inflates the layout, loads any stored pick-up value into the list, marks those days on the
 * calendar view and wires daySelected to day clicks. Every click stores a new value on the view
 * model and asks the host HugimReservationCalendarActivity to refresh its data binding. Available
 * dates arrive either through setAvailableDates, which hops to the UI thread, or through
 * invokeSetAvailableDates, which applies them on the calling thread.
 */
package com.selnenix.shiftapp.modules.reservation.fragment.hugim;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import hirondelle.date4j.DateTime;
import com.selnenix.shiftapp.R;
import com.selnenix.shiftapp.databinding.FragmentHugimReservationCalendarTabsBinding;
import com.selnenix.shiftapp.modules.reservation.activity.hugim.HugimReservationCalendarActivity;
import com.selnenix.shiftapp.modules.reservation.model.hugim.HugimReservationPickUpDate;
import com.selnenix.shiftapp.modules.reservation.mvpview.hugim.IHugimReservationCalendarMvpView;
import com.selnenix.shiftapp.modules.reservation.presenter.hugim.HugimReservationCalendarPresenter;
import com.selnenix.shiftapp.modules.reservation.view.model.hugim.HugimReservationViewModel;
import com.selnenix.shiftapp.view.fragments.BaseFragment;
import listeners.DateHolder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class HugimReservationCalendarTabPickupFragment extends BaseFragment<HugimReservationCalendarPresenter> implements IHugimReservationCalendarMvpView {

    /**
     * Holds the selected pick-up days. It starts empty and is swapped in onCreateView for the
     * stored value's list when the view model already holds one.
     */
    private List<Calendar> pickUpDates = new ArrayList<>();
    private HugimReservationViewModel viewModel;

    private FragmentHugimReservationCalendarTabsBinding binding;

    public static HugimReservationCalendarTabPickupFragment newInstance() {
        HugimReservationCalendarTabPickupFragment fragment = new HugimReservationCalendarTabPickupFragment();
        return fragment;
    }

    public static Fragment newInstance(Context context) {
        return newInstance();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_hugim_reservation_calendar_tabs, container,
                false, null);
        View rootView = binding.getRoot();

        // Obtained from the host activity's scope, so any other fragment of the same activity that
        // requests HugimReservationViewModel receives this same instance.
        viewModel = ViewModelProviders.of(requireActivity()).get(HugimReservationViewModel.class);

        if (viewModel.getPickUpDate().getValue() != null) {
            HugimReservationPickUpDate reservationPickUpDatesList = viewModel.getPickUpDate().getValue();
            pickUpDates = reservationPickUpDatesList.getDates();
        }
        binding.calendarViewCustomView.setSelectedDates(pickUpDates);

        binding.calendarViewCustomView.setOnDayClickListener(day -> daySelected(day));

        return rootView;
    }

    public void daySelected(DateHolder day) {
        // Toggle the clicked day in the selection.
        if (pickUpDates.contains(day.date)) {
            pickUpDates.remove(day.date);
        } else {
            pickUpDates.add(day.date);
        }

        // Each click replaces the stored value with a new object wrapping the updated list. The
        // cast that follows requires the host to be a HugimReservationCalendarActivity, otherwise
        // it throws ClassCastException.
        HugimReservationPickUpDate reservationPickUpDateList = new HugimReservationPickUpDate(1,
                pickUpDates);
        viewModel.setPickUpDate(reservationPickUpDateList);

        ((HugimReservationCalendarActivity)requireActivity()).updateDataBinding();
    }

    /**
     * Views may only be touched on the main thread, so the work is posted with runOnUiThread.
     * binding must already exist from onCreateView, and a detached fragment makes requireActivity
     * throw IllegalStateException.
     */
    public void setAvailableDates(List<Date> availableDates) {
        requireActivity().runOnUiThread(() -> applyAvailableDates(availableDates));
    }

    private void applyAvailableDates(List<Date> availableDates) {
        // The visible range is today minus 365 days through today plus 365 days in the default
        // time zone, which is 731 calendar days counting today. A null list fails the size check
        // with NullPointerException.
        Integer fromDays = 365;
        if (availableDates.size() != 0) {
            binding.calendarViewCustomView.setAvailableDates(new Date(
                            DateTime.today(TimeZone.getDefault())
                                    .minusDays(fromDays)
                                    .getMilliseconds(TimeZone.getDefault())),
                    new Date(
                            DateTime.today(TimeZone.getDefault())
                                    .plusDays(fromDays)
                                    .getMilliseconds(TimeZone.getDefault())),
                    availableDates);
        } else {
            // An empty list still gets the same two-year window, but through setNoAvailableDates.
            binding.calendarViewCustomView.setNoAvailableDates(new Date(
                            DateTime.today(TimeZone.getDefault())
                                    .minusDays(fromDays)
                                    .getMilliseconds(TimeZone.getDefault())),
                    new Date(
                            DateTime.today(TimeZone.getDefault())
                                    .plusDays(fromDays)
                                    .getMilliseconds(TimeZone.getDefault())));
        }
    }

    /**
     * Both page-save callbacks from the MVP view interface do nothing in this tab, so dates passed
     * to them are discarded.
     */
    @Override
    public void saveForwardAvailableDates(List<Date> availableDates) {
    }

    @Override
    public void saveBackwardAvailableDates(List<Date> availableDates) {
    }

    // Static form of the action setAvailableDates posts, called by the shared runnable class.
    public static void invokeSetAvailableDates(HugimReservationCalendarTabPickupFragment fragment, List<Date> availableDates) {
        // Unlike setAvailableDates, this has no thread hop, so the caller must already be on the
        // main thread and onCreateView must have run.
        fragment.applyAvailableDates(availableDates);
    }
}
