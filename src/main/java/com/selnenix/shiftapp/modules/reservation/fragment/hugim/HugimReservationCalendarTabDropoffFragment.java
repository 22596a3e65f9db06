/*
 * Shows a calendar tab in which the user toggles drop-off days, keeping the chosen days in a list
 * that is seeded from and written back to an activity-scoped HugimReservationViewModel.
 * onCreateView inflates the layout, reads any stored drop-off value into the list, marks those
 * days on the calendar view and registers daySelected as the day-click handler. Each click
 * rewrites the view model value and asks the host HugimReservationCalendarActivity to refresh its
 * data binding. setAvailableDates may be called off the main thread, because it hops to the UI
 * thread before limiting the calendar to a window one year either side of today.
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
import com.selnenix.shiftapp.modules.reservation.model.hugim.HugimReservationDropOffDate;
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

public class HugimReservationCalendarTabDropoffFragment extends BaseFragment<HugimReservationCalendarPresenter> implements IHugimReservationCalendarMvpView {
    /**
     * Holds the currently selected days. It starts empty and is replaced in onCreateView by the
     * stored value's list when the view model already holds one.
     */
    private List<Calendar> dropOffDates = new ArrayList<>();
    private HugimReservationViewModel viewModel;

    private FragmentHugimReservationCalendarTabsBinding binding;

    public static HugimReservationCalendarTabDropoffFragment newInstance() {
        HugimReservationCalendarTabDropoffFragment fragment = new HugimReservationCalendarTabDropoffFragment();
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

        // Scoped to the host activity, so every fragment of that activity that asks for
        // HugimReservationViewModel gets this same instance and sees the same drop-off value.
        viewModel = ViewModelProviders.of(requireActivity()).get(HugimReservationViewModel.class);

        if (viewModel.getDropOffDate().getValue() != null) {
            HugimReservationDropOffDate reservationDropOffDatesList = viewModel.getDropOffDate().getValue();
            dropOffDates = reservationDropOffDatesList.getDates();
        }
        binding.calendarViewCustomView.setSelectedDates(dropOffDates);

        binding.calendarViewCustomView.setOnDayClickListener(day -> daySelected(day));

        return rootView;
    }

    public void daySelected(DateHolder day) {
        // Toggle the clicked day in the selection.
        if (dropOffDates.contains(day.date)) {
            dropOffDates.remove(day.date);
        } else {
            dropOffDates.add(day.date);
        }

        // A new value object wrapping the updated list is built on each click and set on the view
        // model, so the view model always holds the latest selection. The host must be a
        // HugimReservationCalendarActivity, or the cast that follows throws ClassCastException.
        HugimReservationDropOffDate reservationDropOffDateList = new HugimReservationDropOffDate(1,
                dropOffDates);
        viewModel.setDropOffDate(reservationDropOffDateList);

        ((HugimReservationCalendarActivity)requireActivity()).updateDataBinding();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Posts the work to the UI thread because it touches views. requireActivity throws
     * IllegalStateException if the fragment is detached, and the call must come after
     * onCreateView, since binding is set there.
     */
    public void setAvailableDates(List<Date> availableDates) {
        requireActivity().runOnUiThread(() -> applyAvailableDates(availableDates));
    }

    private void applyAvailableDates(List<Date> availableDates) {
        // The window runs from today minus 365 days to today plus 365 days in the default time
        // zone; with today as day 0, the calendar spans days -365 to +365. A null list throws
        // NullPointerException at the size check.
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
            // With no available dates, the same two-year window is applied through
            // setNoAvailableDates instead.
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
     * Both page-save callbacks are no-ops in this tab, so any dates passed to them are dropped.
     */
    @Override
    public void saveForwardAvailableDates(List<Date> availableDates) {

    }

    @Override
    public void saveBackwardAvailableDates(List<Date> availableDates) {

    }
}
