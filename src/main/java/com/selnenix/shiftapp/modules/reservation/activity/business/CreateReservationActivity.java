/*
 * Runs a multi-step flow that either creates a new reservation or edits an existing one. The steps
 * are fragments hosted by a navigation controller, and the data the user enters is kept in a
 * shared view model. onCreate reads an optional reservation from the intent and sets create or
 * edit mode on the view model. It then asks the presenter for the address type and for either the
 * stored reservation or the user's addresses and branches. Presenter results arrive through the
 * view-interface methods, which mostly push them into the view model on the UI thread. Back and
 * close actions walk back through the steps, and leaving the first step opens a confirm dialog
 * that depends on edit mode.
 */
package com.selnenix.shiftapp.modules.reservation.activity.business;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProviders;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.example.shiftuilib.custom_view_lib.BottomButtonULIB;
import com.selnenix.shiftapp.R;
import com.selnenix.shiftapp.analytics.AnalyticsPortal;
import com.selnenix.shiftapp.analytics.model.AnalyticEvent;
import com.selnenix.shiftapp.config.AppContext;
import com.selnenix.shiftapp.general.Common;
import com.selnenix.shiftapp.model.entities.Address;
import com.selnenix.shiftapp.model.response.reservation.Branch;
import com.selnenix.shiftapp.model.response.reservation.BranchesResponse;
import com.selnenix.shiftapp.model.response.reservation.CreateReservation;
import com.selnenix.shiftapp.model.response.reservation.ReservationInformation;
import com.selnenix.shiftapp.model.response.reservation.ReservationUserInformation;
import com.selnenix.shiftapp.model.response.reservation.hugim.HugimBranch;
import com.selnenix.shiftapp.modules.reservation.activity.common.SelectAddressActivity;
import com.selnenix.shiftapp.modules.reservation.listeners.request_done_listener.RequestDone;
import com.selnenix.shiftapp.modules.reservation.model.army.ReservationAddressType;
import com.selnenix.shiftapp.modules.reservation.model.business.Reservation;
import com.selnenix.shiftapp.modules.reservation.model.common.ReservationAddress;
import com.selnenix.shiftapp.modules.reservation.mvpview.business.iCreateReservationMvpView;
import com.selnenix.shiftapp.modules.reservation.presenter.business.CreateReservationPresenter;
import com.selnenix.shiftapp.modules.reservation.view.model.business.CreateReservationViewModel;
import com.selnenix.shiftapp.utils.DialogUtils;
import com.selnenix.shiftapp.view.activities.BaseActivity;

import java.util.Timer;
import java.util.TimerTask;

/**
 * The generic argument gives the inherited presenter field the type CreateReservationPresenter,
 * which the create, edit and overlap paths below call.
 */
public class CreateReservationActivity extends BaseActivity<CreateReservationPresenter> implements iCreateReservationMvpView {

    private ImageView ivBack;
    /**
     * The three step-indicator dots, swapped between dark and light by setDots.
     */
    private ImageView ivFDot;
    private ImageView ivSDot;
    private ImageView ivTDot;
    private TextView tvTitleFragment;
    /**
     * Shown by showErrorMessage and hidden again by its timer after 3000 ms; showErrorMessage and
     * showSuccessMessage each hide tvSuccess or this view, so only one shows at a time.
     */
    private TextView tvErrorMessage;
    private TextView tvSuccess;
    private BottomButtonULIB btSave;
    private ProgressBar progressBar;

    /**
     * Intent extra key for the Reservation being edited; onCreate treats its absence as create
     * mode.
     */
    public static final String RESERVATION_EDIT = "RESERVATION_EDIT";
    private NavController navController;
    /**
     * Obtained through ViewModelProviders in onCreate, so any access before onCreate runs finds it
     * null.
     */
    private CreateReservationViewModel viewModel;

    // Action Listener
    private RequestDone requestDone;

    /**
     * FLAG_ACTIVITY_CLEAR_TOP makes Android finish any activities above an existing instance of
     * this screen in the task instead of stacking another copy.
     */
    public static Intent newIntent(Context context) {
        Intent intent = new Intent(context, CreateReservationActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    /**
     * The reservation must be Serializable, because onCreate reads it back with
     * getSerializableExtra under RESERVATION_EDIT.
     */
    public static Intent newIntentEditReservation(Context context, Reservation reservation) {
        Intent intent = new Intent(context, CreateReservationActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(CreateReservationActivity.RESERVATION_EDIT, reservation);
        return intent;
    }

    /**
     * Confirms abandoning a new reservation: yes finishes the activity with nothing saved, and no
     * only closes the dialog.
     */
    private void showDialogCancelCreateReservation() {
        runOnUiThread(() -> {
            final Dialog dialog = DialogUtils.createDialogMachWidth(null, this.getContext());
            dialog.setContentView(R.layout.base_dialog);

            dialog.findViewById(R.id.subtitleText).setVisibility(View.GONE);
            TextView title = dialog.findViewById(R.id.title_text_base_dialog);
            title.setText(getString(R.string.sure_cancel_reservation));

            // A non-cancelable dialog ignores back presses and outside touches, so only its two
            // buttons close it.
            dialog.setCancelable(false);

            TextView btPositive = dialog.findViewById(R.id.positive_button);
            btPositive.setText(getString(R.string.yes));
            TextView btNegative = dialog.findViewById(R.id.negative_button);
            btNegative.setText(getString(R.string.no));

            dialog.findViewById(R.id.positive_button).setOnClickListener(v -> {
                dialog.dismiss();
                finish();
            });
            dialog.findViewById(R.id.negative_button).setOnClickListener(v -> dialog.dismiss());

            dialog.show();
        });
    }

    /**
     * Runs after the view is told that the chosen time overlaps another reservation, and it
     * receives the same CreateReservation object that was built.
     */
    private void showDialogOverlapTimeReservation(final CreateReservation createReservation) {
        runOnUiThread(() -> {
            final Dialog dialog = DialogUtils.createDialogMachWidth(null, this.getContext());
            dialog.setContentView(R.layout.base_dialog);

            dialog.findViewById(R.id.subtitleText).setVisibility(View.GONE);
            TextView title = dialog.findViewById(R.id.title_text_base_dialog);
            title.setText(getString(R.string.overlap_reservation_time));

            dialog.setCancelable(false);

            TextView btPositive = dialog.findViewById(R.id.positive_button);
            btPositive.setText(getString(R.string.yes));
            TextView btNegative = dialog.findViewById(R.id.negative_button);
            btNegative.setText(getString(R.string.edit_overlap_reservation));

            // Yes sends the request through presenter.createReservation instead of
            // createReservationValidateTime, the call that createReservation() in this class makes
            // first.
            dialog.findViewById(R.id.positive_button).setOnClickListener(v -> {
                dialog.dismiss();
                presenter.createReservation(createReservation);
            });
            // This button is labelled for editing the overlap, and it only closes the dialog so
            // the user stays on the current step and can change the data.
            dialog.findViewById(R.id.negative_button).setOnClickListener(v -> dialog.dismiss());

            dialog.show();
        });
    }

    /**
     * Edit mode asks about saving changes, while create mode asks about cancelling.
     */
    private void showDialogQuitReservation() {
        if (viewModel.isEdit()) {
            showDialogSureEditReservation();
        } else {
            showDialogCancelCreateReservation();
        }
    }

    private void showDialogSureEditReservation() {
        // check if the user changed something in the reservation before doing accepting the quit
        if (!viewModel.getReservationInformation().isDataChanged(
                viewModel.getDropOffPickUpType(), viewModel.getPickUpAddressByDirection(),  viewModel.getDropOffAddressByDirection())) {
            finish();
            return;
        }

        runOnUiThread(() -> {
            final Dialog dialog = DialogUtils.createDialogMachWidth(null, this.getContext());
            dialog.setContentView(R.layout.base_dialog);

            dialog.findViewById(R.id.subtitleText).setVisibility(View.GONE);
            TextView title = dialog.findViewById(R.id.title_text_base_dialog);
            title.setText(getString(R.string.sure_save_changes_reservation));

            dialog.setCancelable(false);

            TextView btPositive = dialog.findViewById(R.id.positive_button);
            btPositive.setText(getString(R.string.yes));
            TextView btNegative = dialog.findViewById(R.id.negative_button);
            btNegative.setText(getString(R.string.no));

            // Yes saves through editReservation, and no discards the changes and finishes the
            // activity.
            dialog.findViewById(R.id.positive_button).setOnClickListener(v -> {
                dialog.dismiss();
                editReservation();
            });

            dialog.findViewById(R.id.negative_button).setOnClickListener(v -> {
                dialog.dismiss();
                finish();
            });

            dialog.show();
        });
    }

    /**
     * Sets the header title from the step's string resource, then hides the back arrow on the
     * address step and shows it on every other step.
     */
    private void updateDataByFragment(Common.ReservationFragments type) {
        tvTitleFragment.setText(getString(type.getIdStringTitle()));

        try {
            // With no current destination, getId() throws a NullPointerException, and the catch
            // below then hides the arrow.
            ivBack.setVisibility(navController.getCurrentDestination().getId()
                    == R.id.reservationAddressFragment ? View.GONE : View.VISIBLE);
        } catch (NullPointerException e) {
            ivBack.setVisibility(View.GONE);
        }
    }

    /**
     * Called after a pop, it reads the destination that is now current and refreshes the header
     * for it.
     */
    private void updateViewPerFragmentPressBack() {


        // Android resource ids are never 0, so 0 here can only mean that the controller has no
        // current destination.
        int nodeId = 0;
        if (navController.getCurrentDestination() != null) {
            nodeId = navController.getCurrentDestination().getId();
        }

        // Address Fragment
        if (nodeId == R.id.reservationAddressFragment) {
            updateDataByFragment(Common.ReservationFragments.Address);
        }

        // Shift Fragment
        else if (nodeId == R.id.reservationShiftFragment) {
            updateDataByFragment(Common.ReservationFragments.Shift);
        }

        // Period Fragment
        else if (nodeId == R.id.reservationPeriodFragment) {
            updateDataByFragment(Common.ReservationFragments.Period);
        }

        // there is not more fragments to navigate back to.
        else if (nodeId == 0) {
            showDialogQuitReservation();
        }
    }


    /**
     * Builds the CreateReservation from the view model and passes it to the presenter's time
     * validation, which may call back showTimeOverlappingPopUp.
     */
    public void createReservation() {
        // The analytics event is tracked before the request is built, so it is recorded even when
        // building fails below.
        AnalyticsPortal.getInstance().trackEvent(AnalyticEvent.RESERVATION_SAVE_NEW);
        try {
            // With the AnyAddress type, free-form pick-up and drop-off addresses are sent and both
            // station ids are 0.
            if (viewModel.getAddressType() == ReservationAddressType.AnyAddress) {

                presenter.createReservationValidateTime(
                        new CreateReservation(
                                viewModel.getSelectedShiftValue().getId(),
                                viewModel.getSelectedBranchValue().getId(),
                                viewModel.getSelectedDays(),
                                viewModel.getPickUpAddressByDirection(),
                                viewModel.getDropOffAddressByDirection(),
                                viewModel.getDropOffPickUpType(),
                                0,
                                0
                                ));
            } else {

                // Any other address type sends null addresses and the chosen station ids, using 0
                // for a side with no station. For example, pick-up station 12 with no drop-off
                // station gives ids 12 and 0.
                presenter.createReservationValidateTime(
                        new CreateReservation(
                                viewModel.getSelectedShiftValue().getId(),
                                viewModel.getSelectedBranchValue().getId(),
                                viewModel.getSelectedDays(),
                                null,
                                null,
                                viewModel.getDropOffPickUpType(),
                                viewModel.getPickUpStation() == null ? 0 : viewModel.getPickUpStation().getId(),
                                viewModel.getDropOffStation() == null? 0 : viewModel.getDropOffStation().getId()
                        ));
            }
        } catch (NullPointerException e) {
            // A missing shift or branch selection makes getId() throw here, and the user then sees
            // the generic save-failure message.
            e.printStackTrace();
            showErrorMessage(R.string.save_fail_server_error);
        }
    }

    /**
     * Copies the user's current choices onto the ReservationInformation held by the view model,
     * changing that object in place, and then sends it to presenter.editReservation.
     */
    public void editReservation() {

        try {
            ReservationInformation editReservation = viewModel.getReservationInformation();
            editReservation.setDirections(viewModel.getDropOffPickUpType());
            // Uses the plain address values, while createReservation and the change check use the
            // ByDirection getters.
            editReservation.setDropOffAddress(viewModel.getDropOffAddressValue());
            editReservation.setPickUpAddress(viewModel.getPickUpAddressValue());
            editReservation.setBranch(viewModel.getSelectedBranchValue());
            editReservation.setPickUpStationId(viewModel.getPickUpStation() != null ? viewModel.getPickUpStation().getId() : 0);
            editReservation.setDropOffStationId(viewModel.getDropOffStation() != null ? viewModel.getDropOffStation().getId() : 0);

            presenter.editReservation(editReservation);

        } catch (NullPointerException e) {
            e.printStackTrace();
            showErrorMessage(R.string.save_fail_server_error);
        }
    }

    /**
     * setReservationInformation calls done() on this listener without a null check, so
     * setRequestDone must run before that result arrives.
     */
    public RequestDone getRequestDone() {
        return requestDone;
    }

    /**
     * Navigates first, so that updateDataByFragment sees the period step as the current
     * destination when it decides whether to show the back arrow.
     */
    public void navigateToPeriodFragment() {
        navController.navigate(R.id.reservationPeriodFragment, null);
        updateDataByFragment(Common.ReservationFragments.Period);
    }

    public void navigateToShiftFragment() {
        navController.navigate(R.id.reservationShiftFragment, null);
        updateDataByFragment(Common.ReservationFragments.Shift);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Request code 1275 stores the address chosen in SelectAddressActivity as the drop-off and
        // 1276 stores it as the pick-up. Both need result code 19, and any other codes leave the
        // view model unchanged.
        if (requestCode == 1275) {
            if (resultCode == 19) {
                Address address = SelectAddressActivity.getObjFromIntentResult(data);
                viewModel.setDropOffAddress(address);
            }
        } else if (requestCode == 1276) {
            if (resultCode == 19) {
                Address address = SelectAddressActivity.getObjFromIntentResult(data);
                viewModel.setPicUpAddress(address);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // On the first step, ask whether to quit without popping it. Otherwise pop first, then
        // read the new current destination.
        if (navController.getCurrentDestination() != null
                && navController.getCurrentDestination().getId() == R.id.reservationAddressFragment) {
            showDialogQuitReservation();
            return;
        }
        navController.popBackStack();

        updateViewPerFragmentPressBack();
    }

    @Override
    public String analyticsScreenName() {
        // Returned as the name this screen reports to analytics.
        return "Create Reservation";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_create_edit_reservation);

        // Together these flags lay the content out under a transparent status bar.
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for setStatusBarColor to take effect, and
        // LIGHT_STATUS_BAR draws dark status-bar icons.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(Color.TRANSPARENT);

        //noinspection ConstantConditions
        smallHeader((ConstraintLayout) findViewById(R.id.l_main_header), (ConstraintLayout) findViewById(R.id.l_header));

        // The close icon opens the same quit dialog that the back button opens on the first step.
        findViewById(R.id.iv_close_reservation_create).setOnClickListener(v -> showDialogQuitReservation());

        progressBar = findViewById(R.id.progress_bar);
        tvTitleFragment = findViewById(R.id.tv_title_reservation_create);
        btSave = findViewById(R.id.save_create_reservation);
        // Kept local, because only its visibility is set below, once per mode.
        ConstraintLayout llBottom = findViewById(R.id.l_bottom);
        ivFDot = findViewById(R.id.iv_first_dot);
        ivSDot = findViewById(R.id.iv_second_dot);
        ivTDot = findViewById(R.id.iv_third_dot);
        tvErrorMessage = findViewById(R.id.error_message_create_reservation);
        tvSuccess = findViewById(R.id.message_success_create_reservation);

        // The nav host lives in the layout, so this lookup has to come after setContentView.
        navController = Navigation.findNavController(this, R.id.nav_host_fragment_create_reservation);

        ivBack = findViewById(R.id.iv_back_reservation_create);
        // Unlike onBackPressed, the arrow pops without checking for the first step, and it is
        // hidden on that step by updateDataByFragment.
        ivBack.setOnClickListener(
                v -> {
                    navController.popBackStack();
                    updateViewPerFragmentPressBack();
                }
        );

        // default values
        tvTitleFragment.setText(R.string.reserve_ride);
        ivBack.setVisibility(View.GONE);

        // view model holds all the data and the presenter passes the information into the view model.
        viewModel = ViewModelProviders.of(this).get(CreateReservationViewModel.class);

        // check if its edit reservation.
        Reservation reservationEdit = (Reservation) getIntent().getSerializableExtra(RESERVATION_EDIT);
        // A null value puts the view model in create mode. Only create mode starts with an
        // editable destination, though setAllBranches may change this later.
        viewModel.setReservationEdit(reservationEdit);
        viewModel.setIsDestinationEditable(reservationEdit == null);

        // Create mode shows the bottom bar with a next button, and edit mode hides it and labels
        // the button save-and-close.
        if (reservationEdit == null) { // create reservation
            llBottom.setVisibility(View.VISIBLE);
            viewModel.setTitleButton(getString(R.string.next));
        } else {
            llBottom.setVisibility(View.GONE);
            viewModel.setTitleButton(getString(R.string.save_close_reservation));
        }

        // The observer is bound to this activity's lifecycle, so the button text follows every
        // later setTitleButton call while the screen is alive.
        viewModel.getTitleButton().observe(this, text -> btSave.setButtonText(text));

        // fetch information before navigating to the first fragment
        presenter.getAddressType();
        try {
            // In create mode reservationEdit is null, so getId() throws and the catch loads the
            // user's addresses and all branches; in edit mode the stored reservation is loaded by
            // id.
            presenter.getReservationInformation(reservationEdit.getId());
        } catch (NullPointerException ex) {
            presenter.getUserAddressesReservationInformation();
            presenter.getAllBranches();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    public void setDots(int state) {

        if (ivFDot == null || ivSDot == null || ivTDot == null) {
            return;
        }

        switch (state) {
            case 1:
                ivFDot.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_dot_dark));
                ivSDot.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_dot_light));
                ivTDot.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_dot_light));
                break;
            case 2:
                ivFDot.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_dot_light));
                ivSDot.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_dot_dark));
                ivTDot.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_dot_light));
                break;
            case 3:
                ivFDot.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_dot_light));
                ivSDot.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_dot_light));
                ivTDot.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_dot_dark));
                break;
        }
    }

    /**
     * Has no null check, unlike the listener setter below, so it is meant to be called only after
     * onCreate has bound btSave.
     */
    public void setEnableBtSave(boolean isEnable) {
        btSave.setIsEnable(isEnable);
    }

    /**
     * Each step can install its own save action here, and calls made before onCreate binds the
     * button are ignored.
     */
    public void setOnClickListenerToSaveButton(View.OnClickListener listener) {
        if (btSave != null) {
            btSave.setOnClickListener(listener);
        }
    }

    public void setRequestDone(RequestDone requestDone) {
        this.requestDone = requestDone;
    }

    @Override
    public void setAddressType(int addressType) {
        // Converts the raw int into the ReservationAddressType enum, and createReservation later
        // reads that enum to choose between addresses and stations.
        runOnUiThread(() -> viewModel.setAddressType(ReservationAddressType.getByValue(addressType)));
    }

    @Override
    public void setAllBranches(BranchesResponse branchesResponse) {
        // Preselects the user's own branch if it appears among the favourites, then decides
        // whether the destination can be changed. For example, a user branch id of 7 with branch 7
        // among the favourites selects it, while an id of 0 or below skips the search.
        runOnUiThread(() -> {
            viewModel.setAllBranches(branchesResponse);

            int userBranchId = AppContext.getInstance().getUserInfo(this).getPerson().getBranchId();
            if (userBranchId > 0 && branchesResponse.getFavoritesBranches() != null) { // if the user has branch but NOT NO_BRANCH
                for (Branch branch: branchesResponse.getFavoritesBranches()) {
                    if (branch.getId() == userBranchId) {
                        viewModel.setSelectedBranch(branch);
                        break;
                    }
                }
            }

            // && binds tighter than ||, so the destination is editable whenever either list is
            // non-null and non-empty.
            if (branchesResponse.getBranches() != null && !branchesResponse.getBranches().isEmpty() ||
                    branchesResponse.getFavoritesBranches() != null && !branchesResponse.getFavoritesBranches().isEmpty()) {
                viewModel.setIsDestinationEditable(true);
            } else {
                // With no branches at all, the selection becomes a branch named after the customer
                // with id 0, and the destination is locked. This overrides the value that onCreate
                // set.
                viewModel.setSelectedBranch(new Branch(AppContext.getInstance().getUserInfo(this).getCustomer().getName(), 0));
                viewModel.setIsDestinationEditable(false);
            }
        });
    }

    @Override
    public void setHomeAddress(ReservationAddress reservationAddress) {
        runOnUiThread(() -> {
            // The same Address instance becomes both the pick-up and the drop-off address.
            Address address = new Address(reservationAddress.getLatitude(), reservationAddress.getLongitude(), reservationAddress.getFullAddress());
            viewModel.setPicUpAddress(address);
            viewModel.setDropOffAddress(address);
        });
    }

    @Override
    public void setMaxDaysAhead(int maxDays) {
        runOnUiThread(() -> viewModel.setMaxDaysAhead(maxDays));
    }

    @Override
    public void setReservationInformation(ReservationInformation reservationInformation) {
        runOnUiThread(() -> {

            // A placeholder with zero coordinates, used below when the reservation has no pick-up
            // or drop-off address, so the view model never receives null for them.
            Address emptyAddress = new Address(0, 0, "");

            viewModel.setDropOffPickUpType(reservationInformation.getDirections());
            viewModel.setPicUpAddress(reservationInformation.getPickUpAddress() == null ? emptyAddress : reservationInformation.getPickUpAddress());
            viewModel.setDropOffAddress(reservationInformation.getDropOffAddress() == null ? emptyAddress : reservationInformation.getDropOffAddress());
            viewModel.setSelectedBranch(reservationInformation.getBranch());
            viewModel.setReservationInformation(reservationInformation);


            // Stations can be matched only if the view model has already loaded them; otherwise
            // the placeholder logic below decides the result.
            if(viewModel.getReservationStations() != null) {
                // Retrieve the Stations id.
                // At each iteration check if the id fits the reservationInformation to set up the stations
                // So we could read regular Stations and favorite Stations
                for (HugimBranch station: viewModel.getReservationStations().getStations()) {

                    if (reservationInformation.getPickUpStationId() != null
                            && reservationInformation.getPickUpStationId().equals(station.getId())) {
                       viewModel.setPickUpStation(station);
                    }

                    if (reservationInformation.getDropOffStationId() != null
                            && reservationInformation.getDropOffStationId().equals(station.getId())) {
                        viewModel.setDropOffStation(station);
                    }
                }

                // The favourites are scanned after the regular list, so a favourite with the same
                // id replaces a match found in the regular list.
                for (HugimBranch station: viewModel.getReservationStations().getFavoriteStations()) {

                    if (reservationInformation.getPickUpStationId() != null
                            && reservationInformation.getPickUpStationId().equals(station.getId())) {
                        viewModel.setPickUpStation(station);
                    }

                    if (reservationInformation.getDropOffStationId() != null
                            && reservationInformation.getDropOffStationId().equals(station.getId())) {
                        viewModel.setDropOffStation(station);
                    }
                }
            }

            // If no station was matched (or the matched one has id 0), create a placeholder station
            // with the reservation's station id, or clear it when the reservation has none
            HugimBranch pickUpStation = viewModel.getPickUpStation();
            // For example, a reservation with pick-up station id 12 that is in neither list gets
            // HugimBranch(12, ""), and a null id clears the pick-up station.
            if (pickUpStation == null || viewModel.getPickUpStation().getId() == 0) {
                viewModel.setPickUpStation(reservationInformation.getPickUpStationId() == null? null : new HugimBranch(reservationInformation.getPickUpStationId(), ""));
            }

            if (viewModel.getDropOffStation() == null || viewModel.getDropOffStation().getId() == 0) {
                viewModel.setDropOffStation(reservationInformation.getDropOffStationId() == null? null : new HugimBranch(reservationInformation.getDropOffStationId(), ""));
            }

            // Tells the current listener that the reservation data is now in the view model. This
            // call is why setRequestDone must come first.
            getRequestDone().done();
        });
    }

    @Override
    public void setUserAddressesInformation(ReservationUserInformation reservationUserInformation) {
        // Unlike the other result setters, this one does not switch to the UI thread and updates
        // the view model on the calling thread.
        viewModel.setUserAddressesInformation(reservationUserInformation);
    }

    @Override
    public void showErrorMessage(int message) {

        // Showing the error hides any success text, so the two messages never appear together.
        runOnUiThread(() -> {
            tvErrorMessage.setVisibility(View.VISIBLE);

            tvErrorMessage.setText(getString(message));
            tvSuccess.setVisibility(View.GONE);
        });

        // Each call creates its own Timer, which hides the error 3000 ms later on the UI thread.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Cancelling inside the task ends the Timer's background thread after its single
                // run.
                timer.cancel();
                runOnUiThread(() -> tvErrorMessage.setVisibility(View.GONE));
            }
        }, 3000);

    }

    @Override
    public void showErrorMessagePopUp(int message) {
        runOnUiThread(() -> {
            // The close callback passed to the dialog is empty, so dismissing it has no further
            // effect.
            DialogUtils.dialogErrorMessage(getContext(), message, () -> {
            });
        });
    }

    @Override
    public void showProgressBar(boolean isShow) {
        runOnUiThread(() -> progressBar.setVisibility(isShow ? View.VISIBLE : View.GONE));
    }

    @Override
    public void showSuccessMessage() {

        runOnUiThread(() -> {
            tvSuccess.setVisibility(View.VISIBLE);
            tvErrorMessage.setVisibility(View.GONE);
        });

        // Like the error timer, this Timer is single-use and is cancelled inside its only run.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                finish();
            }
        }, 2000);
    }

    @Override
    public void showTimeOverlappingPopUp(CreateReservation createReservation) {
        // showDialogOverlapTimeReservation posts to the UI thread again, and that second post runs
        // at once because it is already on the UI thread.
        runOnUiThread(() -> showDialogOverlapTimeReservation(createReservation));
    }

    // Static forms of the listeners and posted actions above, called by the shared listener
    // classes (each a switch over many screens' callbacks). runOnUiThread runs at once on the UI
    // thread, so a posted dialog is built there either way.

    public static void runPostedAction(CreateReservationActivity activity) {
        // Opens the dialog for cancelling a new reservation, even when the screen is in edit mode.
        activity.showDialogCancelCreateReservation();
    }

    public static void displayErrorText(CreateReservationActivity activity) {
        // Only makes the error view visible. Unlike showErrorMessage, it sets no text, starts no
        // hide timer and does not switch threads, so it must be called on the UI thread.
        activity.tvErrorMessage.setVisibility(View.VISIBLE);
    }

    /**
     * Builds the same save-changes dialog as showDialogSureEditReservation, but without the
     * isDataChanged check and on the calling thread, so the caller must already be on the UI
     * thread.
     */
    public static void openSaveChangesDialog(CreateReservationActivity activity) {
        final Dialog dialog = DialogUtils.createDialogMachWidth(null, activity.getContext());
        dialog.setContentView(R.layout.base_dialog);

        dialog.findViewById(R.id.subtitleText).setVisibility(View.GONE);
        TextView title = dialog.findViewById(R.id.title_text_base_dialog);
        title.setText(activity.getString(R.string.sure_save_changes_reservation));

        dialog.setCancelable(false);

        TextView btPositive = dialog.findViewById(R.id.positive_button);
        btPositive.setText(activity.getString(R.string.yes));
        TextView btNegative = dialog.findViewById(R.id.negative_button);
        btNegative.setText(activity.getString(R.string.no));

        // Yes goes through confirmEditReservation, which closes the dialog itself before saving.
        dialog.findViewById(R.id.positive_button).setOnClickListener(v -> confirmEditReservation(activity, dialog, v));
        dialog.findViewById(R.id.negative_button).setOnClickListener(v -> {
            dialog.dismiss();
            // The dialog is dismissed before finishing, so it is not left attached to a finishing
            // activity.
            finishOnEditDeclined(activity, v);
        });

        dialog.show();
    }

    /**
     * Delegates to the instance method, which posts the dialog to the UI thread.
     */
    public static void openOverlapTimeDialog(CreateReservationActivity activity, CreateReservation createReservation) {
        activity.showDialogOverlapTimeReservation(createReservation);
    }

    /**
     * Same popup as showErrorMessagePopUp, but shown without a thread switch.
     */
    public static void displayErrorPopUp(CreateReservationActivity activity, int message) {
        DialogUtils.dialogErrorMessage(activity.getContext(), message, () -> {
        });
    }

    /**
     * Same effect as setMaxDaysAhead, applied directly on the calling thread.
     */
    public static void applyMaxDaysAhead(CreateReservationActivity activity, int maxDays) {
        activity.viewModel.setMaxDaysAhead(maxDays);
    }

    /**
     * Same conversion as setAddressType, but applied directly without posting to the UI thread.
     */
    public static void applyAddressType(CreateReservationActivity activity, int addressType) {
        activity.viewModel.setAddressType(ReservationAddressType.getByValue(addressType));
    }

    public static void onValueChanged(CreateReservationActivity activity, String text) {
        // Does the same as the title observer in onCreate and sets the save button text directly.
        activity.btSave.setButtonText(text);
    }

    public static void handleClick(CreateReservationActivity activity, View v) {
        // Same effect as the close icon, choosing the quit dialog from edit mode.
        activity.showDialogQuitReservation();
    }

    public static void onBackNavigationClick(CreateReservationActivity activity, View v) {
        // Same as the back arrow: it pops without the first-step check, then refreshes the header
        // or opens the quit dialog when no destination remains.
        activity.navController.popBackStack();
        activity.updateViewPerFragmentPressBack();
    }

    public static void finishOnCancelClick(CreateReservationActivity activity, View v) {
        // Finishes with nothing saved, as the yes button of the cancel dialog does.
        activity.finish();
    }

    public static void finishOnEditDeclined(CreateReservationActivity activity, View v) {
        // Closes the screen after the user declines to save edits, and the pending changes are
        // dropped.
        activity.finish();
    }

    public static void confirmEditReservation(CreateReservationActivity activity, Dialog dialog, View v) {
        // Dismisses first, so the dialog is gone before editReservation sends the request or shows
        // a save error.
        dialog.dismiss();
        activity.editReservation();
    }

    public static void confirmOverlapReservation(CreateReservationActivity activity, Dialog dialog, CreateReservation createReservation, View v) {
        dialog.dismiss();
        // Same as the overlap dialog's yes button, creating the reservation through
        // presenter.createReservation.
        activity.presenter.createReservation(createReservation);
    }

    public static void dismissDialogOnClick(Dialog dialog, View v) {
        // Only closes the dialog, leaving the activity and the view model unchanged.
        dialog.dismiss();
    }

    public static void dismissOverlapDialogOnClick(Dialog dialog, View v) {
        // Only closes the overlap dialog, leaving the user on the current step to change the data.
        dialog.dismiss();
    }
}
