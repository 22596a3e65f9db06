/*
 * Third step of reservation creation, where the user limits the reservation to a date range and
 * weekdays. On resume it builds an available-dates request from the choices held in the
 * activity-scoped view model and asks the presenter for them. The presenter's answer arrives in
 * setAvailableDates, which stores the dates and configures the period picker. On save,
 * calculateSelectedDates filters those stored dates by the picker's range and checked weekdays and
 * writes the result back before the activity creates the reservation. The save lambda and
 * onStartTimeClick share one 10-second click guard.
 */
package com.selnenix.shiftapp.modules.reservation.fragment.business;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import com.selnenix.shiftapp.R;
import com.selnenix.shiftapp.analytics.AnalyticsPortal;
import com.selnenix.shiftapp.analytics.model.AnalyticEvent;
import com.selnenix.shiftapp.model.entities.Address;
import com.selnenix.shiftapp.model.request.reservation.GetReservationAvailableDatesRequest;
import com.selnenix.shiftapp.model.response.reservation.Days;
import com.selnenix.shiftapp.modules.reservation.activity.business.CreateReservationActivity;
import com.selnenix.shiftapp.modules.reservation.view.model.business.CreateReservationViewModel;
import com.selnenix.shiftapp.presenter.ReservationPeriodPresenter;
import com.selnenix.shiftapp.utils.ManagerChangesUtils;
import com.selnenix.shiftapp.view.custom_view.ShiftPeriodPickerView;
import com.selnenix.shiftapp.view.fragments.BaseFragment;
import com.selnenix.shiftapp.view.mvpview.iReservationPeriodMvpView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.TimeZone;

public class ReservationPeriodFragment extends BaseFragment<ReservationPeriodPresenter> implements iReservationPeriodMvpView {

    private CreateReservationViewModel viewModel;
    private ShiftPeriodPickerView vPickPeriod;
    /**
     * Elapsed-realtime timestamp of the last accepted save attempt. The lambda and
     * onStartTimeClick both read and set it, so a click through either path blocks the other for
     * 10 seconds.
     */
    private long mLastClickTime = 0;

    public ReservationPeriodFragment() {
    }

    public static ReservationPeriodFragment newInstance() {
        ReservationPeriodFragment fragment = new ReservationPeriodFragment();
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragement_period_reservation, container, false);
        // The view model is scoped to the activity, so the shift, types, addresses and stations
        // chosen on earlier steps are read from the same instance here.
        viewModel = ViewModelProviders.of(requireActivity()).get(CreateReservationViewModel.class);
        viewModel.setTitleButton(getString(R.string.save_close_reservation));
        ((CreateReservationActivity) requireActivity()).setOnClickListenerToSaveButton(v -> {
            // Debounce of 10000 ms. For example, a click at 5000 is accepted, one at 12000 is
            // ignored (7000 < 10000), and one at 15000 is accepted. The time is recorded before
            // the attempt, so even an attempt that throws blocks retries for 10 seconds.
            if (SystemClock.elapsedRealtime() - mLastClickTime < 10000)
                return;
            mLastClickTime = SystemClock.elapsedRealtime();
            try {
                // The filtered days are stored in the view model before createReservation is
                // called. A NullPointerException from either step is only printed.
                viewModel.setSelectedDays(calculateSelectedDates());
                ((CreateReservationActivity) requireActivity()).createReservation();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        });
        vPickPeriod = view.findViewById(R.id.v_pick_period_reservation);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        ((CreateReservationActivity) requireActivity()).setDots(3);
        // Holds the pick-up type value and then the drop-off type value, skipping any that is
        // null, so it has zero, one or two entries.
        List<Integer> departments = new ArrayList<>();
        if (viewModel.getPickUpType() != null)
            departments.add(viewModel.getPickUpType().getValue());
        if (viewModel.getDropOffType() != null)
            departments.add(viewModel.getDropOffType().getValue());
        // Missing choices become defaults: shift id 0, address (0, 0, "") and station id 0. The
        // shift id goes through an int cast.
        GetReservationAvailableDatesRequest request = new GetReservationAvailableDatesRequest(
                viewModel.getSelectedShiftValue() == null ? 0 : (int) viewModel.getSelectedShiftValue().getId(),
                departments,
                viewModel.getPicUpAddress().getValue() == null ? new Address(0, 0, "") : viewModel.getPicUpAddress().getValue(),
                viewModel.getDropOffAddress().getValue() == null ? new Address(0, 0, "") : viewModel.getDropOffAddress().getValue(),
                viewModel.getPickUpStation() == null ? 0 : viewModel.getPickUpStation().getId(),
                viewModel.getDropOffStation() == null ? 0 : viewModel.getDropOffStation().getId()
        );
        // The reply comes back through setAvailableDates.
        mPresenter.getAvailableDates(request);
    }

    /**
     * Keeps each stored reservation date that falls on a checked weekday and lies within the
     * picked start and end, both ends included. A missing start or end becomes the current
     * instant.
     */
    private List<Date> calculateSelectedDates() {
        List<Date> selectedDates = new ArrayList<>();
        Date startDate;
        try {
            // The picker's value is turned into epoch milliseconds using the device's default time
            // zone.
            startDate = new Date(Objects.requireNonNull(vPickPeriod.getSelectedStartDate()).getMilliseconds(TimeZone.getDefault()));
        } catch (NullPointerException e) {
            startDate = new Date();
        }
        Date endDate;
        try {
            endDate = new Date(Objects.requireNonNull(vPickPeriod.getSelectedEndDate()).getMilliseconds(TimeZone.getDefault()));
        } catch (NullPointerException e) {
            endDate = new Date();
        }
        List<Integer> checkedDays = vPickPeriod.getCheckedDays();
        for (Date date : viewModel.getReservationDates()) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            // Calendar numbers weekdays Sunday=1 to Saturday=7, and the check below subtracts 1. A
            // Tuesday (3) therefore matches a checked day of 2, so checked days must use Sunday=0.
            int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
            // Skips a date already collected, so duplicates in the source list appear once.
            if (!selectedDates.contains(date)) {
                if (checkedDays.contains(dayOfWeek - 1)) {
                    // The ends match only on exact millisecond equality, and dates strictly
                    // between them are kept.
                    if ((date.after(startDate) && date.before(endDate)) || date.equals(startDate) || date.equals(endDate))
                        selectedDates.add(date);
                }
            }
        }
        return selectedDates;
    }

    @Override
    public void setAvailableDates(List<Date> dates) {
        // The handler posts its work to the UI thread before touching the view model and the
        // picker.
        requireActivity().runOnUiThread(() -> {
            viewModel.setReservationDates(dates);
            List<Integer> availableDaysToShift;
            try {
                availableDaysToShift = new ArrayList<>();
                // Collects the weekdays on which the selected shift has a start or end time. If
                // there is no shift, getRequireNonNull throws and the picker receives null rather
                // than an empty list.
                for (Days day : Objects.requireNonNull(viewModel.getSelectedShiftValue()).getDays()) {
                    if (day.getStartTime() != null || day.getEndTime() != null) {
                        availableDaysToShift.add(day.getDayOfWeek());
                    }
                }
            } catch (NullPointerException ignored) {
                availableDaysToShift = null;
            }
            // checkButtonSave is passed as the callback, so changes in the picker re-evaluate the
            // save button.
            vPickPeriod.setRequiredDataToView(
                    viewModel.getReservationDates(),
                    viewModel.getMaxDaysAhead(),
                    availableDaysToShift,
                    this::checkButtonSave
            );
            List<String> strings = ManagerChangesUtils.getStringsForReservation(getContext(), dates);
            vPickPeriod.setItems(strings);
            // When there is no "tomorrow" entry, the last entry is preselected. An empty list
            // preselects nothing.
            if (!strings.isEmpty() && !strings.contains(getString(R.string.tomorrow)))
                vPickPeriod.setSelectedItem(strings.get(strings.size() - 1));
        });
    }

    /*=============================================================================================
     *                                          Event tracker
     *=============================================================================================*/

    private void checkButtonSave() {
        // All four events are sent on every call, whichever value actually changed.
        AnalyticsPortal.getInstance().trackEvent(AnalyticEvent.RESERVATION_SELECT_PERIOD);
        AnalyticsPortal.getInstance().trackEvent(AnalyticEvent.RESERVATION_CHANGE_FROM_DATE);
        AnalyticsPortal.getInstance().trackEvent(AnalyticEvent.RESERVATION_CHANGE_TO_DATE);
        AnalyticsPortal.getInstance().trackEvent(AnalyticEvent.RESERVATION_CHANGE_ACTIVE_DAYS);
        try {
            // Save is enabled only when the host is a CreateReservationActivity, both ends of the
            // range are set and the picker reports a selection. Exceptions are printed and leave
            // the button as it was.
            boolean requirementsForEnableSave = getActivity() instanceof CreateReservationActivity && (vPickPeriod.getSelectedStartDate() != null) && (vPickPeriod.getSelectedEndDate() != null) && vPickPeriod.isSomethingSelected();
            ((CreateReservationActivity) requireActivity()).setEnableBtSave(requirementsForEnableSave);
        } catch (NullPointerException | ClassCastException e) {
            e.printStackTrace();
        }
    }

    // Static forms of the listeners above, called by the shared listener classes (each a switch
    // over many screens' callbacks).

    public static void onStartTimeClick(ReservationPeriodFragment fragment, View v) {
        // Same body as the save lambda in onCreateView, sharing its mLastClickTime guard.
        if (SystemClock.elapsedRealtime() - fragment.mLastClickTime < 10000)
            return;
        fragment.mLastClickTime = SystemClock.elapsedRealtime();
        try {
            fragment.viewModel.setSelectedDays(fragment.calculateSelectedDates());
            ((CreateReservationActivity) fragment.requireActivity()).createReservation();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Gives outside callers access to the private checkButtonSave.
     */
    public static void forwardCheckButtonSave(ReservationPeriodFragment fragment) {
        fragment.checkButtonSave();
    }
}
