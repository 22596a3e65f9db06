/*
 * Second step of reservation creation, listing shifts for the chosen branch and types so the user
 * can pick one. The selected shift is kept in two places: the activity-scoped view model and the
 * static ShiftViewHolder.selectedItem that all holders share. Shifts are requested from the
 * presenter on resume and on swipe-to-refresh, and setItemsToShiftList shows them. The next
 * button, enabled once a shift is selected, moves to the period step. The static methods at the
 * end repeat the listeners built in onCreateView.
 */
package com.selnenix.shiftapp.modules.reservation.fragment.business;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.selnenix.shiftapp.R;
import com.selnenix.shiftapp.adapter.GeneralAdapter;
import com.selnenix.shiftapp.adapter.ShiftViewHolder;
import com.selnenix.shiftapp.analytics.AnalyticsPortal;
import com.selnenix.shiftapp.analytics.model.AnalyticEvent;
import com.selnenix.shiftapp.model.response.reservation.Shift;
import com.selnenix.shiftapp.modules.reservation.activity.business.CreateReservationActivity;
import com.selnenix.shiftapp.modules.reservation.view.model.business.CreateReservationViewModel;
import com.selnenix.shiftapp.presenter.ReservationShiftPresenter;
import com.selnenix.shiftapp.view.fragments.BaseFragment;
import com.selnenix.shiftapp.view.mvpview.iReservationShiftMvpView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ReservationShiftFragment extends BaseFragment<ReservationShiftPresenter> implements iReservationShiftMvpView {

    private RecyclerView rvShift;
    private TextView tvNoShifts;
    private CreateReservationViewModel viewModel;
    private GeneralAdapter<Shift> shiftAdapter;
    private SwipeRefreshLayout refreshLayout;

    public ReservationShiftFragment() {
    }

    public static ReservationShiftFragment newInstance() {
        ReservationShiftFragment fragment = new ReservationShiftFragment();
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shift_reservation, container, false);
        // The view model is shared with the activity's other steps, which read the selected shift
        // from it.
        viewModel = ViewModelProviders.of(requireActivity()).get(CreateReservationViewModel.class);
        viewModel.setTitleButton(getString(R.string.next));
        ((CreateReservationActivity) requireActivity()).setOnClickListenerToSaveButton(v -> {
            AnalyticsPortal.getInstance().trackEvent(AnalyticEvent.RESERVATION_NEXT);
            try {
                ((CreateReservationActivity) requireActivity()).navigateToPeriodFragment();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        });
        rvShift = view.findViewById(R.id.rv_shift_reservation);
        tvNoShifts = view.findViewById(R.id.tv_no_shifts_reservation);

        // The adapter starts empty. Selecting a shift stores it both statically and in the view
        // model, redraws every row and re-checks the button. The second callback only redraws.
        shiftAdapter = new GeneralAdapter<>(new ArrayList<>(), (parent, viewType) -> new ShiftViewHolder(getLayoutInflater(), parent, (item, position) -> {
            AnalyticsPortal.getInstance().trackEvent(AnalyticEvent.RESERVATION_SELECT_SHIFT);
            ShiftViewHolder.selectedItem = item;
            viewModel.setSelectedShift(item);
            shiftAdapter.notifyDataSetChanged();
            checkButtonSave();
        }, (shift, position) -> shiftAdapter.notifyDataSetChanged()));
        rvShift.setAdapter(shiftAdapter);
        // Restores the static selection from the view model, so returning to this step shows the
        // earlier choice. It also resets the expanded index to -1, since these static fields
        // outlive the fragment.
        ShiftViewHolder.selectedItem = viewModel.getSelectedShiftValue();
        ShiftViewHolder.indexExpandedItem = -1;
        // Sets the initial button state before any list data arrives.
        checkButtonSave();
        refreshLayout = view.findViewById(R.id.swipeToRefresh_shift_reservations);

        // A branch must already be selected, otherwise requireNonNull throws. Refresh passes true,
        // while onResume passes false.
        refreshLayout.setOnRefreshListener(() -> mPresenter.getShiftList(true, viewModel.getPickUpType(), viewModel.getDropOffType(), Objects.requireNonNull(viewModel.getSelectedBranchValue()).getId()));

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        ((CreateReservationActivity) requireActivity()).setDots(2);
        // Requests shifts on every resume, with the same branch precondition as the refresh
        // listener.
        mPresenter.getShiftList(false, viewModel.getPickUpType(), viewModel.getDropOffType(), Objects.requireNonNull(viewModel.getSelectedBranchValue()).getId());
    }

    private void checkButtonSave() {
        try {
            // The only condition besides the host type is that a shift is selected in the view
            // model.
            boolean requirementsForEnableSave = getActivity() instanceof CreateReservationActivity && viewModel.getSelectedShiftValue() != null;
            ((CreateReservationActivity) requireActivity()).setEnableBtSave(requirementsForEnableSave);
        } catch (NullPointerException | ClassCastException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setItemsToShiftList(List<Shift> shiftList) {
        // Runs on the UI thread and stops the refresh spinner first. A null or empty list shows
        // the "no shifts" text and hides the list, and null is replaced by an empty list for the
        // adapter.
        requireActivity().runOnUiThread(() -> {
            refreshLayout.setRefreshing(false);
            tvNoShifts.setVisibility((shiftList == null || shiftList.isEmpty()) ? View.VISIBLE : View.GONE);
            rvShift.setVisibility((shiftList == null || shiftList.isEmpty()) ? View.GONE : View.VISIBLE);
            shiftAdapter.setItems(shiftList == null ? new ArrayList<>() : shiftList);
        });
    }

    // Static forms of the listeners above, called by the shared listener classes (each a switch
    // over many screens' callbacks).

    public static void handleClick(ReservationShiftFragment fragment, View v) {
        AnalyticsPortal.getInstance().trackEvent(AnalyticEvent.RESERVATION_NEXT);
        try {
            ((CreateReservationActivity) fragment.requireActivity()).navigateToPeriodFragment();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the same holder as the adapter lambda, but routes both callbacks through the static
     * forwards below.
     */
    public static ShiftViewHolder createViewHolder(ReservationShiftFragment fragment, ViewGroup parent, int viewType) {
        return new ShiftViewHolder(fragment.getLayoutInflater(), parent,
                (item, position) -> forwardShiftSelected(fragment, item, position),
                (shift, position) -> forwardShiftChanged(fragment, shift, position));
    }

    @SuppressLint("NotifyDataSetChanged")
    public static void forwardShiftSelected(ReservationShiftFragment fragment, Shift item, int position) {
        AnalyticsPortal.getInstance().trackEvent(AnalyticEvent.RESERVATION_SELECT_SHIFT);
        ShiftViewHolder.selectedItem = item;
        fragment.viewModel.setSelectedShift(item);
        fragment.shiftAdapter.notifyDataSetChanged();
        fragment.checkButtonSave();
    }

    @SuppressLint("NotifyDataSetChanged")
    public static void forwardShiftChanged(ReservationShiftFragment fragment, Shift shift, int position) {
        fragment.shiftAdapter.notifyDataSetChanged();
    }

}
