/*
 * Builds the passenger step of a ride change: the user picks an action and a passenger, writes a
 * reason, and the presenter sends a remove or add request for the ride's route. onCreateView reads
 * the ride from the hosting ManagerCreateChangeActivity, picks the action list from the ride's
 * manual flag and the customer's master flag, and asks the presenter for the ride's passengers.
 * The selection dialog's lists are filled by initPassengersOnRide and initPassListByCustomer.
 * Remove offers passengers already on the ride, while other actions offer the customer's
 * passengers minus those on the ride. The save button moves to the period step, and performChange
 * builds the request from the current action and passenger.
 */
package com.selnenix.shiftapp.modules.ride.changes.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.example.shiftuilib.custom_view_lib.TitleDescriptionTextViewULIB;
import com.example.shiftuilib.custom_view_lib.TitleEditTextULIB;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.selnenix.shiftapp.R;
import com.selnenix.shiftapp.adapter.GeneralAdapter;
import com.selnenix.shiftapp.analytics.AnalyticsPortal;
import com.selnenix.shiftapp.analytics.model.AnalyticEvent;
import com.selnenix.shiftapp.config.AppContext;
import com.selnenix.shiftapp.general.Common;
import com.selnenix.shiftapp.model.CompositeServerError;
import com.selnenix.shiftapp.model.request.create_change.BaseCreateChange;
import com.selnenix.shiftapp.model.request.create_change.PassengerCreateChange;
import com.selnenix.shiftapp.model.request.create_change.PassengerRemoveCreateChange;
import com.selnenix.shiftapp.model.request.create_change.ShuttleCompanyChange;
import com.selnenix.shiftapp.model.response.create_change.AssignedPassengers;
import com.selnenix.shiftapp.model.response.ride_details.ShortPerson;
import com.selnenix.shiftapp.modules.ride.changes.DynamicChangeDialog;
import com.selnenix.shiftapp.modules.ride.changes.adapters.ChangePassengerActionViewHolder;
import com.selnenix.shiftapp.modules.ride.changes.mvp_views.iPassengerCreateChangeMvpView;
import com.selnenix.shiftapp.modules.ride.changes.presenters.PassengerCreateChangePresenter;
import com.selnenix.shiftapp.modules.ride.changes.view_models.PassengerChangeViewModel;
import com.selnenix.shiftapp.modules.rides.model.Ride;
import com.selnenix.shiftapp.utils.HandlerUtils;
import com.selnenix.shiftapp.utils.iCreateChangeHelper;
import com.selnenix.shiftapp.view.activities.create_change.ManagerCreateChangeActivity;
import com.selnenix.shiftapp.view.fragments.BaseFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import selection.SelectableItem;

public class PassengerCreateChangeFragment extends BaseFragment<PassengerCreateChangePresenter> implements
        iPassengerCreateChangeMvpView, iCreateChangeHelper {
    /**
     * Both are set in onCreateView; when either is true the remove-only array is used, and a ride
     * without passengers switches the screen to the close-only message.
     */
    private boolean isFullManual = false, isMasterCustomer = false;
    private TextView tvManualRoutesMessage;
    private TitleDescriptionTextViewULIB tvAction, tvPassenger;
    private TitleEditTextULIB etReasonOfChange;

    private PassengerChangeViewModel viewModel;
    /**
     * Candidates for actions other than remove: the customer's passengers not on the ride.
     * initPassListByCustomer replaces this list rather than appending to it.
     */
    private List<AssignedPassengers> passList = new ArrayList<>();
    /**
     * Passengers currently on the ride. They are the candidates for remove and are also filtered
     * out of passList.
     */
    private List<AssignedPassengers> passListOfRide = new ArrayList<>();
    /**
     * The chosen passenger. It is null until picked from the dialog and is reset to null whenever
     * the action changes.
     */
    private AssignedPassengers selectedPass;
    /**
     * The last action text picked. onActionSelected compares against it to detect a change of
     * action; it is null only before the first onCreateView.
     */
    private String lastActionSelection;
    private Ride ride;

    public static PassengerCreateChangeFragment newInstance() {
        return new PassengerCreateChangeFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Makes the window resize when the soft keyboard shows; a NullPointerException, for
        // example from a null window, is only logged.
        try {
            requireActivity().getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_create_change_passenger, container, false);

        // The ViewModel is scoped to this fragment, so the action array and the action outlive a
        // rebuilt view.
        viewModel = ViewModelProviders.of(this).get(PassengerChangeViewModel.class);

        // The ride and the save button come from the host only when it is a
        // ManagerCreateChangeActivity.
        ManagerCreateChangeActivity activity = getActivity() instanceof ManagerCreateChangeActivity ?
                (ManagerCreateChangeActivity) getActivity() : null;

        if (activity != null) {
            ride = activity.getRide();
            // Save opens the period step until applyRidePassengers swaps it for closing the
            // activity.
            activity.setOnClickListenerToSaveButton(v -> showPeriodFragment(v));
        }

        isFullManual = ride.getRideInfo().isFullManual();
        isMasterCustomer = AppContext.getInstance().getUserInfo(getContext()).getCustomer().isMaster();
        // Example: a full manual ride, or any ride of a master customer, gets only the remove-only
        // actions.
        viewModel.setActionArray(isFullManual || isMasterCustomer ?
                R.array.passenger_action_remove_only_array : R.array.passenger_action_array);
        // The default action is the first entry of whichever array was chosen, set on the first
        // view only so a rebuilt view keeps the action that goes with the chosen passenger.
        if (lastActionSelection == null) {
            viewModel.setAction(requireContext().getResources().getStringArray(viewModel.getActionArray())[0]);
        }

        tvManualRoutesMessage = view.findViewById(R.id.tv_manual_routes_message);
        tvAction = view.findViewById(R.id.tvd_action_passenger_change);
        tvPassenger = view.findViewById(R.id.tvd_select_passenger_change);
        etReasonOfChange = view.findViewById(R.id.et_reason_of_change_passenger);

        // Seeded with the remove text on the first view. onActionSelected compares against it to
        // decide whether the chosen passenger must be cleared.
        if (lastActionSelection == null) {
            lastActionSelection = getString(R.string.remove);
        }
        tvAction.setDescription(viewModel.getAction());
        tvAction.setOnClickListener(v -> showActionSheet(v));

        tvPassenger.setOnClick(v -> onSelectPassengerClick(v));
        tvPassenger.setOnClickListenerDrawableEnd(v -> onSelectPassengerClick(v));

        // Until initPassengersOnRide and initPassListByCustomer fill them, both dialog lists stay
        // empty.
        mPresenter.getAllPassengers(ride.getRideInfo().getRideId());

        // On a rebuilt view with a passenger already chosen, this restores the name and the save
        // state.
        if (selectedPass != null) {
            updateTvPass();
            checkButtonSave();
        }

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-applies the save button state and clears any activity error each time the fragment
        // resumes.
        checkButtonSave();
    }

    @Override
    public void initPassListByCustomer(List<ShortPerson> shortPersonList) {
        List<AssignedPassengers> list = new ArrayList<>();
        for (ShortPerson shortPerson : shortPersonList)
            list.add(new AssignedPassengers((int) shortPerson.getId(), shortPerson.getName()));
        // With no ride passengers, the whole customer list is copied unchanged.
        if (passListOfRide.isEmpty()){
            passList = new ArrayList<>(list);
        }
        else {
            Iterator<AssignedPassengers> iterator = list.iterator();
            while(iterator.hasNext()) {
                AssignedPassengers p = iterator.next();
                if (passListOfRide.contains(p)) {
                    iterator.remove();
                }
            }
            passList = new ArrayList<>(list);
        }
    }

    @Override
    public void initPassengersOnRide(List<AssignedPassengers> passengersOnRide) {
        // Applies the list on the UI thread, because applyRidePassengers changes views.
        HandlerUtils.runOnUiThread(() -> applyRidePassengers(passengersOnRide));
    }

    // A ride without passengers can only be closed on manual routes or for master customers,
    // otherwise only adding a passenger is offered
    private void applyRidePassengers(List<AssignedPassengers> passengersOnRide) {
        // The list is copied, so later changes to the caller's list do not affect what the dialog
        // offers.
        passListOfRide = new ArrayList<>(passengersOnRide);
        // On an empty ride with a manual route or a master customer, save becomes an OK button
        // that finishes the activity, and every input is hidden behind the message.
        if (passListOfRide.isEmpty() && (isFullManual || isMasterCustomer)) {
            ((ManagerCreateChangeActivity) getActivity()).setBottomOk();
            ((ManagerCreateChangeActivity) getActivity()).setOnClickListenerToSaveButton
                    (vv -> closeActivity(vv));
            ((ManagerCreateChangeActivity) getActivity()).setEnableBtSave(true);
            // checkButtonSave reads this visibility to keep save enabled with no passenger chosen.
            tvManualRoutesMessage.setVisibility(View.VISIBLE);
            tvAction.setVisibility(View.GONE);
            tvPassenger.setVisibility(View.GONE);
            etReasonOfChange.setVisibility(View.GONE);
        } else if(passListOfRide.isEmpty()) {
            lastActionSelection = getString(R.string.add);
            viewModel.setActionArray(R.array.passenger_action_add_array);
            viewModel.setAction(requireContext().getResources().getStringArray(viewModel.getActionArray())[0]);
            tvAction.setDescription(viewModel.getAction());
        }
    }

    @Override
    public void setSelectedPerson(SelectableItem selectableItem) {
        // The cast expects AssignedPassengers, which is what openPageSelectPassenger builds its
        // list from.
        selectedPass = (AssignedPassengers) selectableItem;
        AnalyticsPortal.getInstance().trackEvent(AnalyticEvent.RIDE_CHANGE_SELECT_PASSENGER);
        updateTvPass();
        checkButtonSave();
    }

    @Override
    public void handleResponseErrors(List<CompositeServerError> compositeServerErrors, ShuttleCompanyChange change) {
        try {
            // Error display belongs to the host; if the host is of another type, the
            // ClassCastException is caught and only logged.
            ManagerCreateChangeActivity activity = (ManagerCreateChangeActivity) requireActivity();
            activity.handleResponseErrors(compositeServerErrors, change);
        } catch (NullPointerException | ClassCastException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showSuccessMessage() {
        try {
            ManagerCreateChangeActivity activity = (ManagerCreateChangeActivity) requireActivity();
            activity.showSuccessMessage();
        } catch (NullPointerException | ClassCastException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void performChange(BaseCreateChange model) {
        // The reason text becomes the comment. A remove request is sent only when the action
        // equals the remove string; any other action, including add, sends an add request for the
        // current customer. Both requests target the ride's route and use the chosen passenger's
        // id.
        model.setComment(etReasonOfChange.getText());
        if (viewModel.getAction().equals(getString(R.string.remove))) {
            mPresenter.changeRemovePassenger(ride.getRouteId(), new PassengerRemoveCreateChange(model, selectedPass.getId(), true, true));
        } else {
            mPresenter.changeAddPassenger(ride.getRouteId(), new PassengerCreateChange(model, selectedPass.getId(),
                    AppContext.getInstance().getUserInfo(getContext()).getCustomer().getCustomerId()));
        }
    }

    @Override
    public void performChangeWithAllowSubceedCarTypeCapacity(ShuttleCompanyChange model) {
        // not using
    }
    private void updateTvPass() {
        // Shows the select prompt when nothing is chosen, for example right after the action
        // changes.
        tvPassenger.setDescription(selectedPass == null ? getString(R.string.select) : selectedPass.getName());
    }

    private void checkButtonSave() {
        try {
            // Save is enabled with a passenger chosen, or while the close-only message is shown.
            // Any shown error is cleared on every check.
            boolean enable = getActivity() instanceof ManagerCreateChangeActivity &&
                    (selectedPass != null || tvManualRoutesMessage.getVisibility() == View.VISIBLE);
            ManagerCreateChangeActivity activity = (ManagerCreateChangeActivity) requireActivity();
            activity.setEnableBtSave(enable);
            activity.hideErrorMessage();
        } catch (NullPointerException | ClassCastException e) {
            e.printStackTrace();
        }
    }

    private void onSelectPassengerClick(View view) {
        openPageSelectPassenger();
    }

    private void openPageSelectPassenger() {
        // Remove picks from the ride's passengers and any other action from passList. Both are
        // copied before sorting, so the fields keep their own order.
        ArrayList<SelectableItem> listOfPassengers = viewModel.getAction().equals(getString(R.string.remove)) ?
                new ArrayList<>(passListOfRide) : new ArrayList<>(passList);
        // Names are sorted ignoring case by lowercasing them; for example, "bob" comes before
        // "Carl".
        Collections.sort(listOfPassengers, (o1, o2) ->
                o1.nameToShow().toLowerCase().compareTo(o2.nameToShow().toLowerCase()));
        DynamicChangeDialog changeDialog = DynamicChangeDialog.newInstance();
        changeDialog.setTitle(requireContext().getResources()
                .getString(R.string.select_passenger));
        changeDialog.setEditTextHint(requireContext().getResources()
                .getString(R.string.search_passenger));
        changeDialog.setListFindItems(listOfPassengers);
        // Choosing an item runs setSelectedPerson and then closes the dialog.
        changeDialog.setClickListener((selectableItem, position) -> {
            setSelectedPerson(selectableItem);
            changeDialog.dismiss();
        });
        // The dialog is shown through the child fragment manager, so it is tied to this fragment.
        changeDialog.show(getChildFragmentManager(), "passenger_changes");
    }

    private void showPeriodFragment(View v) {
        ((ManagerCreateChangeActivity) getActivity()).replaceFragment(Common.CreateChangeFragmentType.Period);
    }

    void closeActivity(View v) {
        getActivity().finish();
    }

    void showActionSheet(View view) {
        // The sheet opens only when the current array has more than one entry; with a single
        // entry, tapping the field does nothing.
        if (requireContext().getResources().getStringArray(viewModel.getActionArray()).length > 1) {
            BottomSheetDialog dialog = new BottomSheetDialog(requireContext(), R.style.BottomSheetDialog);
            View dialogView = ((Activity) requireContext()).getLayoutInflater().inflate(R.layout.layout_bottom_dialog_when_reservation, null);

            TextView title = dialogView.findViewById(R.id.tv_title_when);
            title.setText(requireContext().getResources().getText(R.string.action));
            title.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            RecyclerView rvWhen = dialogView.findViewById(R.id.rv_when);
            // Each row holder comes from createActionViewHolder, which sends its click to
            // onActionSelected together with this dialog.
            GeneralAdapter<String> adapter = new GeneralAdapter<>(
                    Arrays.asList(requireContext().getResources().getStringArray(viewModel.getActionArray())),
                    (parent, viewType) -> createActionViewHolder(dialog, parent, viewType)
            );

            rvWhen.setAdapter(adapter);
            dialog.setContentView(dialogView);
            dialog.setCancelable(true);
            dialog.show();
        }
    }

    private RecyclerView.ViewHolder createActionViewHolder(BottomSheetDialog dialog, ViewGroup parent, int viewType) {
        LayoutInflater inflater = ((Activity) requireContext()).getLayoutInflater();
        return new ChangePassengerActionViewHolder(inflater, parent, R.layout.layout_item_when, (object, position1) -> {
            onActionSelected(dialog, (String) object, position1);
        });
    }

    void onActionSelected(BottomSheetDialog dialog, String object, int position) {
        // Switching to a different action clears the passenger, because remove and other actions
        // draw from different lists; picking the same action keeps the passenger. checkButtonSave
        // runs after the clear, so save already reflects the missing passenger.
        if (!lastActionSelection.equals(object)) {
            selectedPass = null;
            updateTvPass();
        }
        checkButtonSave();
        lastActionSelection = object;
        viewModel.setAction(object);
        tvAction.setDescription(viewModel.getAction());
        dialog.dismiss();
    }

    // Static entry points for the listener and view holder provider classes of app/listeners and
    // app/callbacks; each runs the same code as the matching lambda above.
    public static void showPeriodFragment(PassengerCreateChangeFragment fragment, View view) {
        fragment.showPeriodFragment(view);
    }

    public static void handleClick(PassengerCreateChangeFragment fragment, View view) {
        fragment.closeActivity(view);
    }

    public static RecyclerView.ViewHolder createActionViewHolder(PassengerCreateChangeFragment fragment, BottomSheetDialog dialog, ViewGroup parent, int viewType) {
        return fragment.createActionViewHolder(dialog, parent, viewType);
    }

    public static void selectPassengerFromDialog(PassengerCreateChangeFragment fragment, DynamicChangeDialog changeDialog, SelectableItem selectableItem, int position) {
        fragment.setSelectedPerson(selectableItem);
        changeDialog.dismiss();
    }
}
