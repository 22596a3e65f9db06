/*
 * Lets a manager choose what to do with a ride's supervisor or commander (assign one, convert a
 * passenger, or remove the current one) and send that choice as a change for the selected date.
 * onCreate reads the launch arguments. onCreateView builds the view model, takes over the host
 * ManagerCreateChangeActivity's save button, builds two drawers and asks the presenter for the
 * ride-supervisor and assigned-passenger lists. The presenter's callbacks sort those lists and
 * load them into the drawers. Choosing an action in a bottom sheet clears any earlier pick,
 * picking a drawer row stores it in the view model, and handleSaveClick turns the action into one
 * of three presenter requests.
 */
package com.selnenix.shiftapp.modules.ride.changes.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.example.shiftuilib.custom_view_lib.TitleDescriptionTextViewULIB;
import com.example.shiftuilib.custom_view_lib.TitleEditTextULIB;
import com.selnenix.shiftapp.R;
import com.selnenix.shiftapp.adapter.GeneralAdapter;
import com.selnenix.shiftapp.config.AppContext;
import com.selnenix.shiftapp.general.Common;
import com.selnenix.shiftapp.model.CompositeServerError;
import com.selnenix.shiftapp.model.request.create_change.AddSupervisor;
import com.selnenix.shiftapp.model.request.create_change.BaseCreateChange;
import com.selnenix.shiftapp.model.request.create_change.RequestCreateChange;
import com.selnenix.shiftapp.model.request.create_change.SetSupervisor;
import com.selnenix.shiftapp.model.response.create_change.AssignedPassengers;
import com.selnenix.shiftapp.model.response.create_change.AssignedPassengersResponse;
import com.selnenix.shiftapp.model.response.create_change.RideSupervisor;
import com.selnenix.shiftapp.model.response.create_change.RideSupervisorResponse;
import com.selnenix.shiftapp.modules.core.model.enums.Configuration;
import com.selnenix.shiftapp.modules.ride.changes.adapters.AssignRideSupervisor;
import com.selnenix.shiftapp.modules.ride.changes.adapters.ChangePassengerActionViewHolder;
import com.selnenix.shiftapp.modules.ride.changes.adapters.ConvertPassengerToSupervisorAdapter;
import com.selnenix.shiftapp.modules.ride.changes.mvp_views.iAssignSupervisorCommanderMvpView;
import com.selnenix.shiftapp.modules.ride.changes.presenters.AssignSupervisorCommanderPresenter;
import com.selnenix.shiftapp.modules.ride.changes.view_models.AssignSupervisorCommanderViewModel;
import com.selnenix.shiftapp.notify.impl.SelectedDateEventService;
import com.selnenix.shiftapp.utils.DateTimeUtils;
import com.selnenix.shiftapp.utils.HandlerUtils;
import com.selnenix.shiftapp.view.activities.create_change.ManagerCreateChangeActivity;
import com.selnenix.shiftapp.view.fragments.BaseFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import app.ui.DrawerDialogFragment;

import com.selnenix.shiftapp.adapter.GeneralViewHolder;
import com.selnenix.shiftapp.adapter.GeneralAdapter;

public class AssignSupervisorCommanderFragment extends BaseFragment<AssignSupervisorCommanderPresenter>
        implements iAssignSupervisorCommanderMvpView {

    /**
     * Shown only when a full-manual or master-customer ride comes back with no assigned
     * passengers; it then replaces the other inputs.
     */
    private TextView tvManualRoutesMessage;
    private TitleDescriptionTextViewULIB tvdSelectAction;
    private TitleDescriptionTextViewULIB tvdSelectSupervisorCommander;
    private TitleEditTextULIB etReasonChangeSupervisorAccompany;
    /**
     * Holds the chosen action, the action string-array resource and the picked supervisor or
     * passenger; handleSaveClick reads its selections.
     */
    private AssignSupervisorCommanderViewModel viewModel;
    /**
     * Created in initAssignedPassengersDrawer with no items; setAssignedPassengers fills it later.
     */
    private DrawerDialogFragment<AssignedPassengers> assignedPassengersDrawer;
    private DrawerDialogFragment<RideSupervisor> rideSupervisorDrawer;


    //region Vars
    private int rideId;
    /**
     * Route and ride ids come from the arguments; a supervisorId of 0 is treated throughout as "no
     * supervisor assigned yet".
     */
    private int routeId;
    private int supervisorId;
    private String supervisorName;
    /**
     * When true, the assign actions are sent through convertPassenger instead of
     * assignedSupervisor, and empty lists get the manual-route messages.
     */
    private boolean isFullManual = false;
    /**
     * Read from the logged-in user's customer in onCreate; like isFullManual, it enables the
     * empty-list handling.
     */
    private boolean isMasterCustomer = false;
    private Common.ManagerChangeType type;
    /**
     * Both lists are cleared and refilled by the presenter callbacks and then handed to their
     * drawer through setItems.
     */
    private List<RideSupervisor> rideSupervisors = new ArrayList<>();
    private List<AssignedPassengers> assignedPassengerList = new ArrayList<>();

    //endregion


    //region Init
    private void action() {
        // onCreateView has already set the action to the first array entry before calling
        // action(), so this shows that default.
        tvdSelectAction.setDescription(viewModel.getSelectAction());

        tvdSelectAction.setOnClickListener(v -> {
            showActionDialog(v);
        });
    }

    /**
     * Each row of the action sheet runs handleActionSelected with this same sheet, so the row can
     * dismiss the dialog that holds it.
     */
    private RecyclerView.ViewHolder createActionViewHolder(BottomSheetDialog bottomSheetDialog, ViewGroup parent, int viewType) {
        LayoutInflater inflater = ((Activity) requireContext()).getLayoutInflater();
        return new ChangePassengerActionViewHolder(inflater, parent, R.layout.layout_item_when,(item, position) -> handleActionSelected(bottomSheetDialog, item, position));
    }

    private void showActionDialog(View v) {
        final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(requireContext(), R.style.BottomSheetDialog);
        View bottomSheetDialogView = ((Activity) requireContext()).getLayoutInflater().inflate(R.layout.layout_bottom_dialog_when_reservation, null);

        TextView tvTitleWhen = bottomSheetDialogView.findViewById(R.id.tv_title_when);
        tvTitleWhen.setText(requireContext().getResources().getText(R.string.action));
        // Clears any drawables on the title, because the sheet reuses the date-picker layout.
        tvTitleWhen.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

        RecyclerView rvActions = bottomSheetDialogView.findViewById(R.id.rv_when);
        List<String> actions = new ArrayList<>();
        // "Remove" is only offered when a supervisor is already assigned
        for (String item : Arrays.asList(requireContext().getResources().getStringArray(viewModel.getActionArray()))) {
            // For example, with supervisorId 0 and the entries Assign, Convert, Remove, the sheet
            // lists only Assign and Convert.
            if (supervisorId == 0 && item.equals(requireContext().getString(R.string.remove_big)))
                continue;
            actions.add(item);
        }
        // The adapter builds rows through the factory, and the factory captures the dialog so rows
        // can close it.
        rvActions.setAdapter(new GeneralAdapter<>(actions, (parent, viewType) -> createActionViewHolder(bottomSheetDialog, parent, viewType)));

        bottomSheetDialog.setContentView(bottomSheetDialogView);

        // Cancelable, so tapping outside closes the sheet without changing the action.
        bottomSheetDialog.setCancelable(true);
        bottomSheetDialog.show();
    }

    /**
     * Choosing the action that is already selected only closes the sheet. Any other choice clears
     * both selections, so a pick made under the previous action can never be sent with the new
     * one.
     */
    private void handleActionSelected(BottomSheetDialog bottomSheetDialog, String item, int position) {
        if (!item.equals(viewModel.getSelectAction())) {
            viewModel.setSelectAction(item);
            viewModel.setSelectRideSupervisor(null);
            viewModel.setSelectAssignedPassengers(null);
            tvdSelectAction.setDescription(viewModel.getSelectAction());
            // Refreshes the picker text: "select" for the assign and convert actions, or the
            // current supervisorName for Remove.
            setSelectSupervisor();
            // Remove needs no pick, so the picker is disabled and save is enabled at once. Every
            // other action keeps save disabled until a drawer row is chosen.
            tvdSelectSupervisorCommander.setEnabled(!item.equals(requireContext().getString(R.string.remove_big)));
            ((ManagerCreateChangeActivity) requireActivity()).setEnableBtSave(item.equals(requireContext().getString(R.string.remove_big)));
        }
        bottomSheetDialog.dismiss();
    }

    private void showAssignedPassengersDrawer(View v) {
        // Shown from the supervisor field when the second action in the array is selected.
        assignedPassengersDrawer.show(getChildFragmentManager(), "AssignPassengers");
    }

    /**
     * Saves the chosen passenger in the view model and shows its name. The save button is enabled
     * from that same value, and handleSaveClick later reads its id for SetSupervisor.
     */
    private void handleAssignedPassengerSelected(AssignedPassengers item, int position) {
        viewModel.setSelectAssignedPassengers(item);
        tvdSelectSupervisorCommander.setDescription(viewModel.getSelectAssignedPassengers().getName());
        ((ManagerCreateChangeActivity) requireActivity()).setEnableBtSave(viewModel.getSelectAssignedPassengers() != null);
        assignedPassengersDrawer.dismiss();
    }

    private GeneralViewHolder createAssignedPassengerViewHolder(ViewGroup parent, int viewType) {
        // The row holder receives the change type and the current supervisorId; each click casts
        // the row item back to AssignedPassengers.
        return new ConvertPassengerToSupervisorAdapter(getLayoutInflater(), parent, type, (item, position) ->
                handleAssignedPassengerSelected((AssignedPassengers) item, position), supervisorId);
    }


    @SuppressLint({"SetTextI18n", "NotifyDataSetChanged"})
    public void initAssignedPassengersDrawer() {
        // Posts to the UI thread. Because setAssignedPassengers also posts, this build runs before
        // the list result is applied.
        HandlerUtils.runOnUiThread(() -> {
            assignedPassengersDrawer = new DrawerDialogFragment<>();
            // Starts empty; its real contents arrive only through setAssignedPassengers.
            assignedPassengersDrawer.setItems(new ArrayList<>());
            GeneralAdapter adapter = new GeneralAdapter<>(new ArrayList<>(), this::createAssignedPassengerViewHolder);

            // The title depends on the change type; any other type leaves the drawer without a
            // title.
            switch (type) {
                case AssignSupervisor: {
                    assignedPassengersDrawer.setTitle(getContext().getResources().getString(R.string.select_supervisor_big));
                    break;
                }
                case AssignCommander: {
                    assignedPassengersDrawer.setTitle(getContext().getResources().getString(R.string.select_commander_big));
                    break;
                }
                default:
                    break;
            }
            // The adapter's own list starts empty; rows reach it through the drawer's setItems.
            assignedPassengersDrawer.setAdapter(adapter);
        });
    }

    private void showRideSupervisorDrawer(View v) {
        rideSupervisorDrawer.show(getChildFragmentManager(), "RideSupervisor");
    }

    /**
     * Stores the chosen ride supervisor. Its getPassengerId becomes the AddSupervisor target when
     * an assign action is saved.
     */
    private void handleRideSupervisorSelected(RideSupervisor item, int position) {
        viewModel.setSelectRideSupervisor(item);
        tvdSelectSupervisorCommander.setDescription(viewModel.getSelectRideSupervisor().getName());
        ((ManagerCreateChangeActivity) requireActivity()).setEnableBtSave(viewModel.getSelectRideSupervisor() != null);
        rideSupervisorDrawer.dismiss();
    }

    private GeneralViewHolder createRideSupervisorViewHolder(ViewGroup parent, int viewType) {
        // Each click casts the row item back to RideSupervisor before handling it.
        return new AssignRideSupervisor(getLayoutInflater(), parent, (item, position) ->
                handleRideSupervisorSelected((RideSupervisor) item, position));
    }

    @SuppressLint({"SetTextI18n", "NotifyDataSetChanged"})
    public void initRideSupervisorDrawer() {
        // Built the same way as the passenger drawer and posted ahead of setRideSupervisorList for
        // the same reason.
        HandlerUtils.runOnUiThread(() -> {
            rideSupervisorDrawer = new DrawerDialogFragment<>();
            rideSupervisorDrawer.setItems(new ArrayList<>());
            GeneralAdapter adapter = new GeneralAdapter<>(new ArrayList<>(), this::createRideSupervisorViewHolder);

            switch (type) {
                case AssignSupervisor: {
                    rideSupervisorDrawer.setTitle(getContext().getResources().getString(R.string.select_supervisor_big));
                    break;
                }

                case AssignCommander: {
                    rideSupervisorDrawer.setTitle(getContext().getResources().getString(R.string.select_commander_big));
                    break;
                }
                default:
                    break;
            }
            rideSupervisorDrawer.setAdapter(adapter);
        });
    }
    //endregion


    //region Functions
    private void handleBackClick(View v) {
        // Closes the host screen. It becomes the save button's handler when there is nothing to
        // choose from.
        getActivity().finish();
    }
    //endregion


    //region Backend
    private void handleSaveClick(View v) {
        // The change covers one weekday. Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7
        // (Saturday), so subtracting 1 gives 0–6; for example, a Tuesday gives 3 − 1 = 2.
        List<Integer> days = new ArrayList<>();
        Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
        calendar.setTimeInMillis(SelectedDateEventService.getInstance().SelectedDate.getTime());
        days.add(calendar.get(Calendar.DAY_OF_WEEK) - 1);

        // Start and end dates are both the selected date in server format, so the change applies
        // to that single day. The reason comes from the edit text.
        BaseCreateChange baseCreateChange = new BaseCreateChange(
                Common.ChangeType.Fixed,
                DateTimeUtils.convertDateToFormat(SelectedDateEventService.getInstance().SelectedDate, Common.DateFormatKinds.ServerDateFormat),
                DateTimeUtils.convertDateToFormat(SelectedDateEventService.getInstance().SelectedDate, Common.DateFormatKinds.ServerDateFormat),
                days
                , etReasonChangeSupervisorAccompany.getTextEt());

        // The action is matched by comparing localized strings, so it must exactly equal one of
        // these resource strings.
        if (viewModel.getSelectAction().equals(requireContext().getString(R.string.assign_supervisor))
                || viewModel.getSelectAction().equals(requireContext().getString(R.string.assign_commander))) {
            // Both branches send the same AddSupervisor built from the picked ride supervisor's
            // passenger id; only the presenter call differs. A selection must exist here, which
            // the save-button enabling ensures or which onCreateView's prefill supplies.
            if (isFullManual) {
                mPresenter.convertPassenger(new RequestCreateChange(routeId, new AddSupervisor(baseCreateChange, viewModel.getSelectRideSupervisor().getPassengerId())));
            } else {
                mPresenter.assignedSupervisor(new RequestCreateChange(routeId, new AddSupervisor(baseCreateChange, viewModel.getSelectRideSupervisor().getPassengerId())));
            }
        } else if (viewModel.getSelectAction().equals(requireContext().getString(R.string.convert_pass_to_superv))
                || viewModel.getSelectAction().equals(requireContext().getString(R.string.convert_pass_to_comm))) {
            // Converting sends SetSupervisor with this ride's id and the picked passenger's id,
            // both under the route.
            mPresenter.convertPassenger(new RequestCreateChange(routeId, new SetSupervisor(baseCreateChange, rideId, viewModel.getSelectAssignedPassengers().getId())));
        } else {
            // Any remaining action, which is Remove, sends only the base change for the route.
            mPresenter.removeSupervisor(new RequestCreateChange(routeId, baseCreateChange));
        }

    }


    /**
     * Case-insensitive order by lowercasing with Locale.ROOT, so "bob" sorts before "Carol".
     */
    private static int compareAssignedPassengersByName(AssignedPassengers item1, AssignedPassengers item2) {
        return item1.getName().toLowerCase(Locale.ROOT).compareTo(item2.getName().toLowerCase(Locale.ROOT));
    }


    /**
     * Orders the same way as compareAssignedPassengersByName; it is used for ordinary passengers.
     */
    private static int compareAssignedPassengersIgnoringLocale(AssignedPassengers item1, AssignedPassengers item2) {
        return item1.getName().toLowerCase(Locale.ROOT).compareTo(item2.getName().toLowerCase(Locale.ROOT));
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void setAssignedPassengers(AssignedPassengersResponse response) {
        HandlerUtils.runOnUiThread(() -> {
            // A null response changes nothing, and the drawer keeps whatever it already held.
            if (response != null) {

                // Current supervisor first, then system supervisors, then the other passengers
                AssignedPassengers boss = null;
                List<AssignedPassengers> supervisors = new ArrayList<>();
                List<AssignedPassengers> passengers = new ArrayList<>();
                for (AssignedPassengers item : response.getPassengers()) {
                    // The boss check runs only when a supervisor is assigned, so an id of 0 never
                    // matches.
                    if (supervisorId != 0 && item.getId() == supervisorId)
                        boss = item;
                    else {
                        if (item.isSystemSupervisor())
                            supervisors.add(item);
                        else
                            passengers.add(item);
                    }
                }
                supervisors.sort(AssignSupervisorCommanderFragment::compareAssignedPassengersByName);
                passengers.sort(AssignSupervisorCommanderFragment::compareAssignedPassengersIgnoringLocale);

                // For example, with supervisorId 7 and passengers {3 "dan", system}, {7 "ann"}, {5
                // "Bea"}, the list becomes ann, dan, Bea.
                assignedPassengerList.clear();
                if (boss != null)
                    assignedPassengerList.add(boss);
                assignedPassengerList.addAll(supervisors);
                assignedPassengerList.addAll(passengers);
                assignedPassengersDrawer.setItems(assignedPassengerList);


                // On full-manual or master-customer rides with nobody to choose, every input is
                // hidden and save turns into an OK that calls handleBackClick.
                if (isFullManual || isMasterCustomer) {
                    if (assignedPassengerList.size() == 0) {
                        tvManualRoutesMessage.setVisibility(View.VISIBLE);
                        tvdSelectAction.setVisibility(View.GONE);
                        tvdSelectSupervisorCommander.setVisibility(View.GONE);
                        etReasonChangeSupervisorAccompany.setVisibility(View.GONE);
                        ((ManagerCreateChangeActivity) getActivity()).setBottomOk();
                        ((ManagerCreateChangeActivity) getActivity()).setOnClickListenerToSaveButton(this::handleBackClick);
                        ((ManagerCreateChangeActivity) getActivity()).setEnableBtSave(true);
                        // The message text depends on which Configuration constant's name equals
                        // the compared string. If none matches, setText isn't called; the
                        // master-customer flag then chooses the variant.
                        if (Configuration.Army.toString().equals("ShiftIEC")) {
                            tvManualRoutesMessage.setText(getContext().getResources().getString((isMasterCustomer ? R.string.only_anonymous_passenger_commander_master_customer : R.string.only_anonymous_passenger_commander)));
                        }
                        if (Configuration.Shift.toString().equals("ShiftIEC") || Configuration.ShiftBLUE.toString().equals("ShiftIEC") || Configuration.ShiftIEC.toString().equals("ShiftIEC")) {
                            tvManualRoutesMessage.setText(getContext().getResources().getString(isMasterCustomer ? R.string.only_anonymous_passenger_supervisor_master_customer : R.string.only_anonymous_passenger_supervisor));
                        }
                    }
                }
            }
        });
    }

    /**
     * Arguments are swapped, so the order is by level, highest first: levels 1, 3, 2 become 3, 2,
     * 1.
     */
    private static int compareRideSupervisorsByLevel(RideSupervisor item1, RideSupervisor item2) {
        return Integer.compare(item2.getLevel(), item1.getLevel());
    }

    private static int compareRideSupervisorsByName(RideSupervisor item1, RideSupervisor item2) {
        // Case-sensitive String.compareTo, so "Zed" sorts before "amy" because uppercase letters
        // have lower code points.
        return item1.getName().compareTo(item2.getName());
    }

    @SuppressLint({"NotifyDataSetChanged", "SetTextI18n"})
    @Override
    public void setRideSupervisorList(RideSupervisorResponse response) {
        HandlerUtils.runOnUiThread(() -> {
            if (response != null) {
                List<RideSupervisor> onRide = response.getOnRide();
                List<RideSupervisor> others = response.getOthers();
                // Sorts the response's own lists in place. On-ride supervisors come first by
                // level, then the others by name.
                onRide.sort(AssignSupervisorCommanderFragment::compareRideSupervisorsByLevel);
                rideSupervisors.clear();
                rideSupervisors.addAll(onRide);
                others.sort(AssignSupervisorCommanderFragment::compareRideSupervisorsByName);
                rideSupervisors.addAll(others);


                if (isFullManual || isMasterCustomer) {
                    if (rideSupervisors.isEmpty()) {
                        // The drawer's empty view may not exist yet if its layout hasn't been
                        // created, so it is only shown when present.
                        if (rideSupervisorDrawer.noItemsView != null) {
                            rideSupervisorDrawer.noItemsView.setVisibility(View.VISIBLE);
                        }
                        if (Configuration.Army.toString().equals("ShiftIEC")) {
                            rideSupervisorDrawer.setNoItemsText(getContext().getResources().getString(R.string.no_commander_assigned_as_passenger));
                        }
                        if (Configuration.Shift.toString().equals("ShiftIEC") || Configuration.ShiftBLUE.toString().equals("ShiftIEC") || Configuration.ShiftIEC.toString().equals("ShiftIEC")) {
                            rideSupervisorDrawer.setNoItemsText(getContext().getResources().getString(R.string.no_supervisor_assigned_as_passenger));
                        }
                    }
                }
                // The no-items text is set before setItems, so an empty drawer already has its
                // message.
                rideSupervisorDrawer.setItems(rideSupervisors);

            }
        });
    }


    @Override
    public void showSuccessMessage() {
        // A missing or different host activity is logged and ignored instead of crashing the
        // screen.
        try {
            ((ManagerCreateChangeActivity) requireActivity()).showSuccessMessage();
        } catch (NullPointerException | ClassCastException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void handleResponseErrors(List<CompositeServerError> responseErrors) {
        // Passes the server errors to the host with a null second argument. A null or differently
        // typed host is only logged.
        try {
            ((ManagerCreateChangeActivity) requireActivity()).handleResponseErrors(responseErrors, null);
        } catch (NullPointerException | ClassCastException e) {
            e.printStackTrace();
        }
    }
    //endregion


    //region Override Functions
    @SuppressLint("SetTextI18n")
    private void setSelectSupervisor() {
        // Chooses the field text from the action: the picked ride supervisor or "select" for
        // assign, the picked passenger or "select" for convert, and otherwise the current
        // supervisorName.
        if (viewModel.getSelectAction().equals(requireContext().getString(R.string.assign_supervisor))
                || viewModel.getSelectAction().equals(requireContext().getString(R.string.assign_commander))) {
            tvdSelectSupervisorCommander.setDescription(viewModel.getSelectRideSupervisor() == null ? requireContext().getString(R.string.select) : viewModel.getSelectRideSupervisor().getName());
        } else if (viewModel.getSelectAction().equals(requireContext().getString(R.string.convert_pass_to_superv))
                || viewModel.getSelectAction().equals(requireContext().getString(R.string.convert_pass_to_comm))) {
            tvdSelectSupervisorCommander.setDescription(viewModel.getSelectAssignedPassengers() == null ? requireContext().getString(R.string.select) : viewModel.getSelectAssignedPassengers().getName());
        } else {
            tvdSelectSupervisorCommander.setDescription(supervisorName);
        }
    }

    /**
     * The long ids are cast to int, so values above Integer.MAX_VALUE wrap; for example,
     * 2147483648 becomes −2147483648.
     */
    public static AssignSupervisorCommanderFragment newInstance(Common.ManagerChangeType type, long rideId, long routeId, int supervisorId, String supervisorName, boolean isFullManual) {
        AssignSupervisorCommanderFragment fragment = new AssignSupervisorCommanderFragment();
        Bundle args = new Bundle();
        // The enum is stored by its numeric value, and onCreate maps it back with getByValue.
        args.putInt("type", type.getValue());
        args.putInt("rideId", (int) rideId);
        args.putInt("routeId", (int) routeId);
        args.putInt("supervisorId", supervisorId);
        args.putString("supervisorName", supervisorName);
        args.putBoolean("isFullManual", isFullManual);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, the fields keep their defaults: ids of 0, a null type and both flags
        // false.
        if (getArguments() != null) {
            type = Common.ManagerChangeType.getByValue(getArguments().getInt("type"));
            rideId = getArguments().getInt("rideId");
            routeId = getArguments().getInt("routeId");
            supervisorId = getArguments().getInt("supervisorId");
            supervisorName = getArguments().getString("supervisorName");
            isFullManual = getArguments().getBoolean("isFullManual");
        }
        isMasterCustomer = AppContext.getInstance().getUserInfo(getContext()).getCustomer().isMaster();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_assign_supervisor_commander, container, false);
        // Scoped to this fragment, so the same view model instance is returned when the view is
        // created again.
        viewModel = new ViewModelProvider(this).get(AssignSupervisorCommanderViewModel.class);
        // Prefills the current supervisor, so its name shows and save starts enabled when one
        // exists.
        if (supervisorId != 0)
            viewModel.setSelectRideSupervisor(new RideSupervisor(supervisorId, supervisorName));
        tvManualRoutesMessage = view.findViewById(R.id.tv_manual_routes_message);
        tvdSelectAction = view.findViewById(R.id.tvd_select_action);
        tvdSelectSupervisorCommander = view.findViewById(R.id.tvd_select_supervisor_commander);
        etReasonChangeSupervisorAccompany = view.findViewById(R.id.et_reason_of_change_supervisor_accompany);

        // The type chooses the action array and the field title. Other types set neither, and the
        // later getActionArray call depends on one being set.
        switch (type) {
            case AssignSupervisor: {
                viewModel.setActionArray(R.array.action_supervisor);
                tvdSelectSupervisorCommander.setTitle(requireContext().getString(R.string.select_supervisor));
                break;
            }
            case AssignCommander: {
                viewModel.setActionArray(R.array.action_commender);
                tvdSelectSupervisorCommander.setTitle(requireContext().getString(R.string.select_commander));
                break;
            }
        }

        // Resets the action to the first array entry each time the view is created, even though
        // the view model is kept.
        viewModel.setSelectAction(Arrays.asList(requireContext().getResources().getStringArray(viewModel.getActionArray())).get(0));
        setSelectSupervisor();

        ((ManagerCreateChangeActivity) requireActivity()).setEnableBtSave(viewModel.getSelectRideSupervisor() != null);
        ((ManagerCreateChangeActivity) requireActivity()).setOnClickListenerToSaveButton(v -> {
            handleSaveClick(v);
        });


        // Both drawers must exist before setRideSupervisorList and setAssignedPassengers touch
        // them: they are built (posted) before the lists are asked for, whose results post after.
        initRideSupervisorDrawer();
        initAssignedPassengersDrawer();

        // The lists are loaded once per view creation. Their results fill the drawers built above
        // through setItems.
        mPresenter.getRideSupervisors(routeId, DateTimeUtils.convertDateToFormat(SelectedDateEventService.getInstance().SelectedDate, Common.DateFormatKinds.ServerDateFormat));
        mPresenter.getAssignedPassengers(rideId);


        tvdSelectSupervisorCommander.setOnClickListener(v -> {
            // The drawer depends on the action's position in the array: index 0 opens the
            // ride-supervisor drawer, index 1 opens the passenger drawer, and any other action
            // opens nothing.
            if (viewModel.getSelectAction().equals(requireContext().getResources().getStringArray(viewModel.getActionArray())[0])) {
                showRideSupervisorDrawer(v);
            } else if (viewModel.getSelectAction().equals(requireContext().getResources().getStringArray(viewModel.getActionArray())[1])) {
                showAssignedPassengersDrawer(v);
            }
        });


        // The action field is wired last, after the view model already holds the default action.
        action();
        return view;
    }


    //endregion

    // Static entry points for the listener and view holder provider classes of this package and
    // app/listeners; each runs the same code as the matching lambda or method reference above.
    public static void onViewClicked(AssignSupervisorCommanderFragment fragment, View view) {
        // Opens the same action sheet as a tap on the action field.
        fragment.showActionDialog(view);
    }

    public static void onAssignClick(AssignSupervisorCommanderFragment fragment, View view) {
        // Runs the same save flow as the host's save button.
        fragment.handleSaveClick(view);
    }

    public static void handleClick(AssignSupervisorCommanderFragment fragment, View view) {
        fragment.handleBackClick(view);
    }

    /**
     * The supervisor field opens the drawer of the chosen action (see onCreateView).
     */
    public static void handleViewClick(AssignSupervisorCommanderFragment fragment, View view) {
        // Uses the same array-index rule as the field listener in onCreateView, and needs the view
        // model that onCreateView creates.
        String[] actions = fragment.requireContext().getResources().getStringArray(fragment.viewModel.getActionArray());
        if (fragment.viewModel.getSelectAction().equals(actions[0])) {
            fragment.showRideSupervisorDrawer(view);
        } else if (fragment.viewModel.getSelectAction().equals(actions[1])) {
            fragment.showAssignedPassengersDrawer(view);
        }
    }

    public static void onOptionSelected(AssignSupervisorCommanderFragment fragment, BottomSheetDialog bottomSheetDialog, String item, int position) {
        // The sheet is passed in so the handler can dismiss it after applying the choice.
        fragment.handleActionSelected(bottomSheetDialog, item, position);
    }

    public static void onSupervisorClick(AssignSupervisorCommanderFragment fragment, RideSupervisor item, int position) {
        // Stores the supervisor and closes rideSupervisorDrawer, which must already have been
        // built.
        fragment.handleRideSupervisorSelected(item, position);
    }

    public static void onAssignedPassengerSelected(AssignSupervisorCommanderFragment fragment, AssignedPassengers item, int position) {
        // Stores the passenger and closes assignedPassengersDrawer, which must already have been
        // built.
        fragment.handleAssignedPassengerSelected(item, position);
    }

    public static RecyclerView.ViewHolder createSupervisorViewHolder(AssignSupervisorCommanderFragment fragment, BottomSheetDialog bottomSheetDialog, ViewGroup parent, int viewType) {
        // Builds an action-sheet row, not a supervisor row, tied to the given sheet.
        return fragment.createActionViewHolder(bottomSheetDialog, parent, viewType);
    }

    public static RecyclerView.ViewHolder provideSupervisorViewHolder(AssignSupervisorCommanderFragment fragment, ViewGroup parent, int viewType) {
        // Builds a ride-supervisor drawer row.
        return fragment.createRideSupervisorViewHolder(parent, viewType);
    }

    public static RecyclerView.ViewHolder createViewHolder(AssignSupervisorCommanderFragment fragment, ViewGroup parent, int viewType) {
        // Builds an assigned-passenger drawer row.
        return fragment.createAssignedPassengerViewHolder(parent, viewType);
    }

    public static int compareAssignedPassengers(AssignedPassengers item1, AssignedPassengers item2) {
        // Case-insensitive name order, the same one used for system supervisors.
        return compareAssignedPassengersByName(item1, item2);
    }

    public static int compareRideSupervisors(RideSupervisor item1, RideSupervisor item2) {
        // Orders by level, highest first, not by name.
        return compareRideSupervisorsByLevel(item1, item2);
    }
}
