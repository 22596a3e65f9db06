/*
 * Drives the form for creating or editing a hugim reservation. The user picks an activity
 * location, an activity (a shift), a direction, dates, addresses and stations, and may save the
 * choices as a template. All choices live in a CreateHugimReservationViewModel, and most changes
 * end in updateDataBinding, which rebinds this form and asks the host AddHugimReservationActivity
 * to refresh. Lists arrive from the presenter through the view-interface methods, which hop to the
 * UI thread before they either fill a drawer dialog or reconcile the current selection. Changing
 * an earlier choice clears the later ones, chiefly the dates. getNewReservation,
 * getEditReservation and getNewTemplate turn the stored choices into request objects, with
 * direction encoded as 0 for pick-up and 1 for drop-off.
 */
package com.selnenix.shiftapp.modules.reservation.fragment.hugim;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;

import app.ui.CheckedChangeDispatcher;
import app.ui.DrawerDialogFragment;
import app.ui.ViewClickListener;
import app.dispatch.CallbackDispatcher;
import app.dispatch.ReservationListRunnable;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.selnenix.shiftapp.R;
import com.selnenix.shiftapp.analytics.AnalyticsPortal;
import com.selnenix.shiftapp.analytics.model.AnalyticEvent;
import com.selnenix.shiftapp.config.AppContext;
import com.selnenix.shiftapp.databinding.FragmentCreateHugimReservationBinding;
import com.selnenix.shiftapp.general.SPManager;
import com.selnenix.shiftapp.model.entities.Address;
import com.selnenix.shiftapp.model.enums.AppLanguage;
import com.selnenix.shiftapp.model.request.hugim_reservation.EditHugimReservation;
import com.selnenix.shiftapp.model.request.hugim_reservation.NewTemplate;
import com.selnenix.shiftapp.model.request.hugim_reservation.SaveHugimReservation;
import com.selnenix.shiftapp.model.response.reservation.FavoriteBranch;
import com.selnenix.shiftapp.model.response.reservation.Shift;
import com.selnenix.shiftapp.model.response.reservation.hugim.HugimActivities;
import com.selnenix.shiftapp.model.response.reservation.hugim.HugimActivityCenter;
import com.selnenix.shiftapp.model.response.reservation.hugim.HugimAddress;
import com.selnenix.shiftapp.model.response.reservation.hugim.HugimBranch;
import com.selnenix.shiftapp.model.response.reservation.hugim.HugimStations;
import com.selnenix.shiftapp.model.response.reservation.hugim.Template;
import com.selnenix.shiftapp.modules.kitchen_manager.activities.MultiTargetClickListener;
import com.selnenix.shiftapp.modules.display_settings.DispatchRunnable;
import com.selnenix.shiftapp.modules.reservation.activity.army.ArmyReservationItemClickListener;
import com.selnenix.shiftapp.modules.reservation.activity.army.DialogClickListener;
import com.selnenix.shiftapp.modules.reservation.activity.common.SelectAddressActivity;
import com.selnenix.shiftapp.modules.reservation.activity.hugim.AddHugimReservationActivity;
import com.selnenix.shiftapp.modules.reservation.activity.hugim.HugimReservationCalendarActivity;
import com.selnenix.shiftapp.modules.reservation.adapter.hugim.ReservationActivityLocationViewHolder;
import com.selnenix.shiftapp.modules.reservation.adapter.hugim.ReservationActivityViewHolder;
import com.selnenix.shiftapp.modules.reservation.adapter.hugim.ReservationPickUpDropOffStationViewHolder;
import com.selnenix.shiftapp.modules.reservation.model.army.ReservationAddressType;
import com.selnenix.shiftapp.modules.reservation.model.common.ReservationAddress;
import com.selnenix.shiftapp.modules.reservation.model.hugim.HugimActivity;
import com.selnenix.shiftapp.modules.reservation.model.hugim.HugimActivityLocation;
import com.selnenix.shiftapp.modules.reservation.model.hugim.HugimReservationDirection;
import com.selnenix.shiftapp.modules.reservation.model.hugim.HugimReservationDropOffDate;
import com.selnenix.shiftapp.modules.reservation.model.hugim.HugimReservationPickUpDate;
import com.selnenix.shiftapp.modules.reservation.model.hugim.HugimStation;
import com.selnenix.shiftapp.modules.reservation.mvpview.hugim.iCreateHugimReservationMvpView;
import com.selnenix.shiftapp.modules.reservation.presenter.hugim.CreateHugimReservationPresenter;
import com.selnenix.shiftapp.modules.reservation.view.model.hugim.CreateHugimReservationViewModel;
import com.selnenix.shiftapp.modules.reservation.view.model.hugim.HugimReservationViewModel;
import com.selnenix.shiftapp.utils.DialogUtils;
import com.selnenix.shiftapp.view.fragments.BaseFragment;

import com.selnenix.shiftapp.adapter.GeneralAdapter;
import com.selnenix.shiftapp.adapter.GeneralViewHolder;
import consumers.ChangeAccRemoveSuccessConsumer;
import app.callbacks.DeleteItemDialogRunnable;
import dialogs.DialogTextFinder;
import errordialogs.ErrorDialogRunnable;
import errors.ShowErrorMessageRunnable;
import finders.FindSelectItemClickListener;
import itemclicks.ActivityItemClickListener;
import listeners.NavClickDispatcher;
import parcel.SaveChangesRunnable;
import runnables.ArgumentRunnable;
import sections.SectionClickListener2;
import stations.SetStationsRunnable;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Objects;

/**
 * The presenter reaches this form only through iCreateHugimReservationMvpView, and the form
 * reaches the presenter through the inherited mPresenter. The code casts requireActivity() to
 * AddHugimReservationActivity in many places, so the fragment assumes that activity is its host;
 * any other host fails with ClassCastException on the first such call.
 */
public class CreateHugimReservationFragment extends BaseFragment<CreateHugimReservationPresenter> implements iCreateHugimReservationMvpView {

    /**
     * Argument key for the shared HugimReservationViewModel. The value goes through
     * putSerializable, so it must be Serializable.
     */
    public static final String HUGIM_RESERVATION_VIEW_MODEL = "HUGIM_RESERVATION_VIEW_MODEL";
    /**
     * Argument key for the optional Template. For a plain new reservation the key is never set, so
     * onCreate reads null and setTemplateInfo marks the view model as non-template.
     */
    public static final String RESERVATION_TEMPLATE = "RESERVATION_TEMPLATE";

    /**
     * Factory for a fresh reservation. Only the shared view model is stored; with no template
     * argument, setTemplateInfo takes its else branch and calls setTemplate(false).
     */
    public static CreateHugimReservationFragment getInstanceNewReservation(HugimReservationViewModel hugimReservationViewModel) {
        CreateHugimReservationFragment createReservationFragment = new CreateHugimReservationFragment();
        Bundle b = new Bundle();
        b.putSerializable(HUGIM_RESERVATION_VIEW_MODEL, hugimReservationViewModel);
        createReservationFragment.setArguments(b);
        return createReservationFragment;
    }

    /**
     * Factory for a reservation pre-filled from a saved template. On first creation, onCreate
     * copies the template's location, direction, addresses and stations into the view model. Its
     * shift is chosen later, when the activities list arrives.
     */
    public static CreateHugimReservationFragment getInstanceTemplate(HugimReservationViewModel hugimReservationViewModel, Template template) {
        CreateHugimReservationFragment createReservationFragment = new CreateHugimReservationFragment();
        Bundle b = new Bundle();
        b.putSerializable(HUGIM_RESERVATION_VIEW_MODEL, hugimReservationViewModel);
        b.putSerializable(RESERVATION_TEMPLATE, template);
        createReservationFragment.setArguments(b);
        return createReservationFragment;
    }

    /**
     * Inflated in onCreateView. Every method that calls updateDataBinding dereferences it, so none
     * of them may run before the view exists.
     */
    private FragmentCreateHugimReservationBinding binding;
    /**
     * Form state scoped to this fragment through ViewModelProviders, so it outlives configuration
     * changes. The fragment's own fields are rebuilt from arguments instead.
     */
    private CreateHugimReservationViewModel viewModel;
    /**
     * Caller-supplied model from the arguments. The form reads its edit reservation to tell
     * editing apart from creating.
     */
    private HugimReservationViewModel hugimReservationViewModel;
    /**
     * Drawers stay null until their build methods run. applyActivityLocations and applyStations
     * check for null and skip showing.
     */
    private DrawerDialogFragment<HugimActivityLocation> activityLocationDrawer;
    private DrawerDialogFragment<HugimActivity> activityDrawer;
    private DrawerDialogFragment<FavoriteBranch> pickUpStationDrawer;
    private DrawerDialogFragment<FavoriteBranch> dropOffStationDrawer;
    /**
     * Direction chooser bottom sheet, built once by initDirectionDrawer when reservationDirection
     * wires the direction field.
     */
    private BottomSheetDialog directionDrawer;
    /**
     * Template from the arguments, null when absent. applyActivityItems reads its shift id to pick
     * the activity in template mode.
     */
    private Template template;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both factories set the arguments Bundle, and the framework restores it on recreation, so
        // getArguments is non-null when either factory was used.
        hugimReservationViewModel = (HugimReservationViewModel) getArguments().getSerializable(HUGIM_RESERVATION_VIEW_MODEL);
        template = (Template) getArguments().getSerializable(RESERVATION_TEMPLATE);

        // ViewModelProviders returns the same instance for this fragment across configuration
        // changes, so values chosen before a rotation are still here.
        viewModel = ViewModelProviders.of(this).get(CreateHugimReservationViewModel.class);
        // This is read before setTemplate below. It is therefore true only if this retained view
        // model already held a template from an earlier creation, in which case setTemplateInfo is
        // skipped and the user's edits are not overwritten by the template again.
        boolean isTemplateApplied = viewModel.getTemplate() != null;
        viewModel.setTemplate(template);

        // The initial data request is issued before setTemplateInfo, which makes its own presenter
        // call for the template's activities.
        mPresenter.getInitialData();

        if (!isTemplateApplied)
            setTemplateInfo();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_create_hugim_reservation, container, false, null);
        binding.setHugimReservationViewModel(hugimReservationViewModel);
        binding.setViewModel(viewModel);

        // For the Hebrew language code, the whole container is mirrored around its vertical axis.
        if (SPManager.getInstance(getContext()).getLanguage().equals(AppLanguage.Hebrew.getCode()))
            binding.container.setRotationY(180);

        // Each step here either reads binding views or needs a live context, so all of them must
        // run after inflation. The drawer init calls use runOnUiThread, which runs its work at
        // once when the caller is already on the UI thread, as onCreateView is.
        reservationActivityLocation();
        initReservationActivityLocationDrawer();
        reservationActivity();
        initReservationActivityDrawer();
        reservationDirection();
        reservationCalendar();
        reservationPickUpAddress();
        reservationPickUpStation();
        initReservationPickUpStationDrawer();
        reservationDropOffAddress();
        reservationDropOffStation();
        initReservationDropOffStationDrawer();
        initSaveAsTemplateToggle();
        initDeleteTemplate();

        return binding.getRoot();
    }

    private void initDeleteTemplate() {
        binding.deleteTemplate.setOnClickListener(new CreateReservationSecondaryClickListener(this, 1));
    }

    private void onDeleteTemplateClicked(View view) {
        requireActivity().runOnUiThread(new CreateReservationRunnable(this, 0));
    }

    /**
     * Builds the confirmation dialog for deleting the current template. The dialog is not
     * cancelable, so a back press or an outside tap does not close it; only its two buttons do.
     */
    private void showDeleteTemplateDialog() {
        Dialog dialog = DialogUtils.createDialogMachWidth(null, getContext());
        dialog.setContentView(R.layout.base_dialog);
        ((TextView) DialogTextFinder.hideViewAndFind(dialog, R.id.title_text_base_dialog, 8, R.id.subtitleText)).setText(getString(R.string.delete_this_template));
        dialog.setCancelable(false);
        ((TextView) dialog.findViewById(R.id.positive_button)).setText(getString(R.string.delete_big));
        ((TextView) dialog.findViewById(R.id.negative_button)).setText(getString(R.string.no));
        dialog.findViewById(R.id.positive_button).setOnClickListener(new DialogClickListener(1, this, dialog));
        dialog.findViewById(R.id.negative_button).setOnClickListener(new DialogDismissClickListener(dialog, 0));
        dialog.show();
    }

    private void onDeleteTemplateConfirmed(Dialog dialog, View view) {
        // Assumes a template is set in the view model. The id comes from the view model's
        // template, not from the arguments, and the dialog closes after the request is sent.
        mPresenter.deleteTemplate(viewModel.getTemplate().getTemplateId());
        dialog.dismiss();
    }

    /**
     * Static so that a listener holding only the dialog can close it without a fragment reference.
     */
    public static void dismissDialog(Dialog dialog, View view) {
        dialog.dismiss();
    }

    private void initSaveAsTemplateToggle() {
        binding.switchTemplates.setOnCheckedChangeListener(new CheckedChangeDispatcher(1, this));
    }

    /**
     * Only records the flag. Nothing is sent here; the flag takes effect when
     * isNewReservationTemplate is read.
     */
    private void onSaveAsTemplateChanged(CompoundButton button, boolean isChecked) {
        viewModel.setSaveAsTemplate(isChecked);
    }

    /**
     * The setup runs through runOnUiThread, which executes it immediately when called on the UI
     * thread and posts it otherwise.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    public void initReservationActivityLocationDrawer() {
        requireActivity().runOnUiThread(new ShowErrorMessageRunnable(7, this));
    }

    /**
     * The drawer starts with empty item and adapter lists. applyActivityLocations fills it once
     * the presenter answers, and does nothing to it while this field is still null.
     */
    private void buildActivityLocationDrawer() {
        activityLocationDrawer = new DrawerDialogFragment<>();
        List<HugimActivityLocation> activityLocations = new ArrayList<>();
        activityLocationDrawer.setItems(activityLocations);

        GeneralAdapter viewHolderAdapter = new GeneralAdapter<>(new ArrayList<>(), new CreateReservationViewHolderProvider(this, 1));
        activityLocationDrawer.setTitleIcon(getContext().getResources().getDrawable(R.drawable.ic_hugim_location));
        activityLocationDrawer.setTitle(getContext().getResources().getString(R.string.hugim_activity_location_tag));
        activityLocationDrawer.setAdapter(viewHolderAdapter);
    }

    /**
     * Row factory that the location drawer's adapter uses. Each row gets two listener objects
     * bound to this fragment.
     */
    private GeneralViewHolder createActivityLocationHolder(ViewGroup parent, int viewType) {
        return new ReservationActivityLocationViewHolder(getLayoutInflater(), parent, new ArmyReservationItemClickListener(2, this), new CreateReservationLocationItemClickListener(this, 0));
    }

    /**
     * Favorites are capped at three. Removal is always sent. An add is checked against the
     * favorite branches of the activity center that applyActivityLocations stored: with two
     * favorites the add is sent, and with three the host shows an error dialog instead.
     */
    private void onActivityLocationFavoriteClicked(HugimActivityLocation hugimActivityLocation, int position) {
        if (hugimActivityLocation.getFavorite()) {
            AnalyticsPortal.getInstance().trackEvent(AnalyticEvent.RESERVATION_REMOVE_FAVORITE_BRANCH);
            mPresenter.deleteFavoriteBranch(hugimActivityLocation.getHugimBranch().getId());
        } else {
            if (viewModel.getHugimActivityCenter().getFavoriteBranches().size() < 3) {
                AnalyticsPortal.getInstance().trackEvent(AnalyticEvent.RESERVATION_ADD_FAVORITE_BRANCH);
                mPresenter.saveFavoriteBranch(hugimActivityLocation.getHugimBranch().getId());
            } else
                ((AddHugimReservationActivity) requireActivity()).showErrorDialogAddNewFavAddress(getContext().getResources().getString(R.string.max_number_of_favorites_location_reached));
        }
    }

    /**
     * Picking a location whose id differs from an already chosen one clears the direction and both
     * dates, then refetches that location's activities with isFirst true, so applyActivityItems
     * reconciles the chosen activity without opening the drawer. A first choice, made while no
     * location is set, fetches nothing here. The drawer closes in every case.
     */
    private void onActivityLocationSelected(HugimActivityLocation hugimActivityLocation, int position) {
        if (!hugimActivityLocation.getHugimBranch().getName().equals(viewModel.getActivityLocation())) {
            if (viewModel.getActivityLocation() != null && !Objects.equals(viewModel.getActivityLocation().getId(), hugimActivityLocation.getHugimBranch().getId())) {
                mPresenter.getActivities(hugimActivityLocation.getHugimBranch(), true);
                viewModel.setReservationDirection(null);
                viewModel.setReservationPickUpDate(null);
                viewModel.setReservationDropOffDate(null);
            }

            viewModel.setActivityLocation(hugimActivityLocation.getHugimBranch());
            updateDataBinding();
        }
        activityLocationDrawer.dismiss();
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    public void initReservationActivityDrawer() {
        requireActivity().runOnUiThread(new CreateReservationRunnable(this, 1));
    }

    /**
     * The drawer starts empty. applyActivityItems fills and shows it when the presenter answers a
     * user request, meaning isFirst is false.
     */
    private void invokeBuildActivityDrawer() {
        activityDrawer = new DrawerDialogFragment<>();
        List<HugimActivity> activityList = new ArrayList<>();
        GeneralAdapter viewHolderAdapter = new GeneralAdapter<>(activityList, new ChangeAccRemoveSuccessConsumer(22, this));
        activityDrawer.setTitleIcon(getContext().getResources().getDrawable(R.drawable.ic_hugim_activity));
        activityDrawer.setTitle(getContext().getResources().getString(R.string.hugim_activity_tag));
        activityDrawer.setAdapter(viewHolderAdapter);
    }

    /**
     * Switching to a shift with a different id clears the direction and dates chosen for the old
     * shift. A first choice, or picking the current shift again, keeps them.
     */
    private void onActivitySelected(HugimActivity hugimActivity, int position) {
        if (viewModel.getActivity() != null && viewModel.getActivity().getId() != hugimActivity.getShift().getId()) {
            viewModel.setReservationDirection(null);
            viewModel.setReservationPickUpDate(null);
            viewModel.setReservationDropOffDate(null);
        }

        AnalyticsPortal.getInstance().trackEvent(AnalyticEvent.RESERVATION_SELECT_SHIFT);

        viewModel.setActivity(hugimActivity.getShift());
        updateDataBinding();

        activityDrawer.dismiss();
    }

    /**
     * Same three-item cap as for locations, counted in the favorite shifts of the list that
     * applyActivityItems stored when isFirst was false. The shift id is narrowed to int for the
     * presenter. No rebind happens here.
     */
    private void onActivityFavoriteClicked(HugimActivity hugimActivity, int position) {
        if (hugimActivity.getFavorite()) {
            mPresenter.deleteFavoriteShift(viewModel.getActivityLocation(), (int) hugimActivity.getShift().getId());
        } else if (viewModel.getHugimActivity().getFavoriteShifts().size() < 3)
            mPresenter.saveFavoriteShift(viewModel.getActivityLocation(), (int) hugimActivity.getShift().getId());
        else
            ((AddHugimReservationActivity) requireActivity()).showErrorDialogAddNewFavAddress(getContext().getResources().getString(R.string.max_number_of_favorites_activity_reached));
    }

    private GeneralViewHolder createActivityHolder(ViewGroup parent, int viewType) {
        return new ReservationActivityViewHolder(getLayoutInflater(), parent, new CreateReservationBranchItemClickListener(this, 0), new ActivityItemClickListener(4, this));
    }

    /**
     * Each of the three rows selects its own direction through onDirectionSelectedListener. A tap
     * outside the sheet closes it without a choice, since it is cancelable.
     */
    private void initDirectionDrawer() {
        directionDrawer = new BottomSheetDialog(getContext(), R.style.BottomSheetDialog);
        View view = getLayoutInflater().inflate(R.layout.layout_bottom_dialog_direction_reservation, null);
        directionDrawer.setContentView(view);
        directionDrawer.setCancelable(true);
        directionDrawer.findViewById(R.id.tv_pick_up_direction).setOnClickListener(onDirectionSelectedListener(HugimReservationDirection.PickUp));
        directionDrawer.findViewById(R.id.tv_drop_off_direction).setOnClickListener(onDirectionSelectedListener(HugimReservationDirection.DropOff));
        directionDrawer.findViewById(R.id.tv_pick_up_drop_off_direction).setOnClickListener(onDirectionSelectedListener(HugimReservationDirection.PickUpDropOff));

        // O_MR1 is API level 27. Older devices keep the default navigation bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1)
            DialogUtils.setBlackNavigationBar(directionDrawer);
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    public void initReservationPickUpStationDrawer() {
        requireActivity().runOnUiThread(new ErrorDialogRunnable(5, this));
    }

    /**
     * Built the same way as the location drawer. applyStations fills it when a PickUp station list
     * arrives.
     */
    private void buildPickUpStationDrawer() {
        pickUpStationDrawer = new DrawerDialogFragment<>();
        List<FavoriteBranch> stations = new ArrayList<>();
        GeneralAdapter viewHolderAdapter = new GeneralAdapter<>(stations, new CreateReservationViewHolderProvider(this, 0));
        pickUpStationDrawer.setTitleIcon(getContext().getResources().getDrawable(R.drawable.ic_hugim_pick_up));
        pickUpStationDrawer.setTitle(getContext().getResources().getString(R.string.hugim_pick_up_station_tag));
        pickUpStationDrawer.setAdapter(viewHolderAdapter);
    }

    /**
     * A station with a new id replaces the selection, carries over its favorite flag, and clears
     * both dates. Picking the current station only closes the drawer. While no station is chosen,
     * the null check lets any pick through.
     */
    private void onPickUpStationSelected(FavoriteBranch station, int position) {
        if (viewModel.getPickUpStation() == null || viewModel.getPickUpStation().getStation().getId() != station.getId()) {
            viewModel.setPickUpStation(new HugimStation(station.isFavorite(), new HugimBranch(station.getId(), station.getName())));

            viewModel.setReservationPickUpDate(null);
            viewModel.setReservationDropOffDate(null);

            updateDataBinding();
        }

        pickUpStationDrawer.dismiss();
    }

    /**
     * Capped at three favorites, counted in the view model's HugimStation, which applyStations
     * overwrites with whichever direction's list arrived last. Both presenter calls pass the
     * reservation's chosen direction. The form rebinds in all branches, including the error one.
     */
    private void onPickUpStationFavoriteClicked(FavoriteBranch station, int position) {
        if (station.isFavorite()) {
            mPresenter.deleteFavoriteStation(station.getId(), viewModel.getReservationDirection());
        } else {
            if (viewModel.getHugimStation().getFavoriteStations().size() < 3) {
                mPresenter.saveFavoriteStation(station.getId(), viewModel.getReservationDirection());
            } else {
                ((AddHugimReservationActivity) requireActivity()).showErrorDialogAddNewFavAddress(getContext().getResources().getString(R.string.max_number_of_favorites_station_reached));

            }
        }

        updateDataBinding();
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    public void initReservationDropOffStationDrawer() {
        requireActivity().runOnUiThread(new SaveChangesRunnable(4, this));
    }

    /**
     * Built the same way as the pick-up drawer. applyStations fills it when a DropOff station list
     * arrives.
     */
    private void buildDropOffStationDrawer() {
        dropOffStationDrawer = new DrawerDialogFragment<>();
        List<FavoriteBranch> stations = new ArrayList<>();
        GeneralAdapter viewHolderAdapter = new GeneralAdapter<>(stations, new CallbackDispatcher(28, this));
        dropOffStationDrawer.setTitleIcon(getContext().getResources().getDrawable(R.drawable.ic_hugim_drop_off));
        dropOffStationDrawer.setTitle(getContext().getResources().getString(R.string.hugim_drop_off_station_tag));
        dropOffStationDrawer.setAdapter(viewHolderAdapter);
    }

    /**
     * Mirror of onPickUpStationSelected for the drop-off side. A new drop-off station clears the
     * pick-up date as well, since both dates are reset together.
     */
    private void onDropOffStationSelected(FavoriteBranch station, int position) {
        if (viewModel.getDropOffStation() == null || viewModel.getDropOffStation().getStation().getId() != station.getId()) {
            viewModel.setDropOffStation(new HugimStation(station.isFavorite(), new HugimBranch(station.getId(), station.getName())));

            viewModel.setReservationPickUpDate(null);
            viewModel.setReservationDropOffDate(null);

            updateDataBinding();
        }

        dropOffStationDrawer.dismiss();
    }

    /**
     * Builds pick-up station rows. The drop-off factory below builds the same holder type, but
     * with its favorite handling written inline.
     */
    private GeneralViewHolder createPickUpStationHolder(ViewGroup parent, int viewType) {
        return new ReservationPickUpDropOffStationViewHolder(getLayoutInflater(), parent, new CreateReservationLocationItemClickListener(this, 1), new CreateReservationBranchItemClickListener(this, 1));
    }

    /**
     * The inline lambda repeats onPickUpStationFavoriteClicked: the same three-item cap on the
     * shared station list and a rebind in every branch. Selection goes through a separate listener
     * object.
     */
    public GeneralViewHolder createDropOffStationHolder(ViewGroup parent, int viewType) {
        return new ReservationPickUpDropOffStationViewHolder(getLayoutInflater(), parent, (station, i) -> {
            if (station.isFavorite()) {
                mPresenter.deleteFavoriteStation(station.getId(), viewModel.getReservationDirection());
            } else {
                if (viewModel.getHugimStation().getFavoriteStations().size() < 3) {
                    mPresenter.saveFavoriteStation(station.getId(), viewModel.getReservationDirection());
                } else {
                    ((AddHugimReservationActivity) requireActivity()).showErrorDialogAddNewFavAddress(getContext().getResources().getString(R.string.max_number_of_favorites_station_reached));

                }
            }

            updateDataBinding();
        }, new FindSelectItemClickListener(3, this));
    }

    /**
     * Passes every current choice to the calendar screen. Request code 200 keeps its result apart
     * from the address pickers, which use 201 and 202.
     */
    public void openReservationCalendar() {
        startActivityForResult(HugimReservationCalendarActivity.newIntent(getContext(), viewModel.getActivity(), viewModel.getReservationDirection(), viewModel.getReservationPickUpDate(), viewModel.getReservationDropOffDate(), viewModel.getPickUpAddress(), viewModel.getDropOffAddress(), viewModel.getPickUpStation(), viewModel.getDropOffStation()), 200);

    }

    /**
     * Delegates to the view model, which decides from the stored choices whether reserving is
     * allowed.
     */
    public boolean isReservationButtonEnable() {
        return viewModel.isButtonReservationEnable();
    }

    /**
     * The field exposes three click forms: setOnClick, setOnClickListener and the end-drawable
     * listener. Each gets its own listener object bound to this fragment.
     */
    public void reservationActivityLocation() {
        binding.tvActivityLocation.setOnClick(new CreateReservationClickListener(this, 2));
        binding.tvActivityLocation.setOnClickListener(new CreateReservationSecondaryClickListener(this, 2));
        binding.tvActivityLocation.setOnClickListenerDrawableEnd(new CreateReservationTertiaryClickListener(this, 1));

    }

    // Activity centers are only requested when not editing an existing reservation
    private void loadActivityCentersOnClick(View view) {
        if (hugimReservationViewModel.getReservationEdit() == null) {
            mPresenter.getActivityCenters();
        }
    }

    /**
     * Same guard and request as loadActivityCentersOnClick, for the view-click form.
     */
    private void loadActivityCentersOnViewClick(View view) {
        if (hugimReservationViewModel.getReservationEdit() == null) {
            mPresenter.getActivityCenters();
        }
    }

    /**
     * End-drawable form of the same guarded request.
     */
    private void loadActivityCentersOnDrawableEndClick(View view) {
        if (hugimReservationViewModel.getReservationEdit() == null) {
            mPresenter.getActivityCenters();
        }
    }

    /**
     * Same three click forms as the location field, wired for the activity field.
     */
    public void reservationActivity() {
        binding.tvActivity.setOnClick(new CreateReservationQuaternaryClickListener(this, 2));
        binding.tvActivity.setOnClickListener(new CreateReservationQuinaryClickListener(this, 2));
        binding.tvActivity.setOnClickListenerDrawableEnd(new CreateReservationClickListener(this, 3));
    }

    /**
     * false marks a user request, so applyActivityItems stores the answer and opens the activity
     * drawer rather than only reconciling the selection.
     */
    private void loadActivitiesOnClick(View view) {
        mPresenter.getActivities(viewModel.getActivityLocation(), false);
    }

    /**
     * View-click form of the same request, also with isFirst false.
     */
    private void loadActivitiesOnViewClick(View view) {
        mPresenter.getActivities(viewModel.getActivityLocation(), false);
    }

    /**
     * End-drawable form of the same request.
     */
    private void loadActivitiesOnDrawableEndClick(View view) {
        mPresenter.getActivities(viewModel.getActivityLocation(), false);
    }

    /**
     * initDirectionDrawer must run before the listeners are attached, because the show handlers
     * dereference directionDrawer.
     */
    public void reservationDirection() {
        initDirectionDrawer();
        binding.reservationDirection.setOnClick(new CreateReservationQuaternaryClickListener(this, 0));
        binding.reservationDirection.setOnClickListener(new CreateReservationQuinaryClickListener(this, 0));
        binding.reservationDirection.setOnClickListenerDrawableEnd(new CreateReservationClickListener(this, 1));
    }

    // The direction can only be chosen for a shift that goes both forward and backward
    private void showDirectionDrawerOnClick(View view) {
        if (viewModel.getActivity() != null) {
            if (viewModel.getActivity().isForward() && viewModel.getActivity().isBackward())
                directionDrawer.show();
        }
    }

    /**
     * Same checks as showDirectionDrawerOnClick, for the view-click form. A one-way shift or a
     * missing activity leaves the tap without effect.
     */
    private void showDirectionDrawerOnViewClick(View view) {
        if (viewModel.getActivity() != null) {
            if (viewModel.getActivity().isForward() && viewModel.getActivity().isBackward())
                directionDrawer.show();
        }
    }

    /**
     * End-drawable form of the same checks.
     */
    private void showDirectionDrawerOnDrawableEndClick(View view) {
        if (viewModel.getActivity() != null) {
            if (viewModel.getActivity().isForward() && viewModel.getActivity().isBackward())
                directionDrawer.show();
        }
    }

    /**
     * Only two click forms are wired for the date field; it gets no end-drawable handler.
     */
    public void reservationCalendar() {
        binding.tvReservationDate.setOnClick(new CreateReservationQuaternaryClickListener(this, 1));
        binding.tvReservationDate.setOnClickListener(new CreateReservationQuinaryClickListener(this, 1));
    }

    private void openCalendarOnClick(View view) {
        openReservationCalendar();
    }

    private void openCalendarOnViewClick(View view) {
        openReservationCalendar();
    }

    /**
     * Three listener objects for the PickUp direction, one for each click form of the field.
     */
    public void reservationPickUpAddress() {
        binding.tvPickUpAddress.setOnClick(onAddressSelectedListener(HugimReservationDirection.PickUp));
        binding.tvPickUpAddress.setOnClickListener(onAddressSelectedListener(HugimReservationDirection.PickUp));
        binding.tvPickUpAddress.setOnClickListenerDrawableEnd(onAddressSelectedListener(HugimReservationDirection.PickUp));
    }

    /**
     * The pick-up station field gets three listener objects, one for each click form.
     */
    public void reservationPickUpStation() {
        binding.tvPickUpStation.setOnClick(new CreateReservationClickListener(this, 0));
        binding.tvPickUpStation.setOnClickListener(new CreateReservationSecondaryClickListener(this, 0));
        binding.tvPickUpStation.setOnClickListenerDrawableEnd(new CreateReservationTertiaryClickListener(this, 0));
    }

    /**
     * false marks a user request, as in loadActivitiesOnClick, so the resulting list is shown
     * rather than only matched against stored ids.
     */
    private void loadPickUpStationsOnClick(View view) {
        mPresenter.getStations(HugimReservationDirection.PickUp, false);
    }

    /**
     * View-click form of the pick-up station request.
     */
    private void loadPickUpStationsOnViewClick(View view) {
        mPresenter.getStations(HugimReservationDirection.PickUp, false);
    }

    /**
     * End-drawable form of the pick-up station request.
     */
    private void loadPickUpStationsOnDrawableEndClick(View view) {
        mPresenter.getStations(HugimReservationDirection.PickUp, false);
    }

    /**
     * Three listener objects for the DropOff direction, one for each click form of the field.
     */
    public void reservationDropOffAddress() {
        binding.tvDropOfAddress.setOnClick(onAddressSelectedListener(HugimReservationDirection.DropOff));
        binding.tvDropOfAddress.setOnClickListener(onAddressSelectedListener(HugimReservationDirection.DropOff));
        binding.tvDropOfAddress.setOnClickListenerDrawableEnd(onAddressSelectedListener(HugimReservationDirection.DropOff));
    }

    /**
     * The drop-off station field's three click forms get three listener objects of different
     * classes.
     */
    public void reservationDropOffStation() {
        binding.tvDropOfStation.setOnClick(new CreateReservationSecondaryClickListener(this, 3));
        binding.tvDropOfStation.setOnClickListener(new CreateReservationTertiaryClickListener(this, 2));
        binding.tvDropOfStation.setOnClickListenerDrawableEnd(new NavClickDispatcher(11, this));
    }

    /**
     * Requests drop-off stations as a user request, with the false flag.
     */
    private void loadDropOffStationsOnClick(View view) {
        mPresenter.getStations(HugimReservationDirection.DropOff, false);
    }

    /**
     * View-click form of the drop-off station request.
     */
    private void loadDropOffStationsOnViewClick(View view) {
        mPresenter.getStations(HugimReservationDirection.DropOff, false);
    }

    /**
     * End-drawable form of the drop-off station request.
     */
    private void loadDropOffStationsOnDrawableEndClick(View view) {
        mPresenter.getStations(HugimReservationDirection.DropOff, false);
    }

    /**
     * Wraps the direction in a listener object so each address field opens the picker for its own
     * side.
     */
    private View.OnClickListener onAddressSelectedListener(HugimReservationDirection direction) {
        return new ViewClickListener(1, this, direction);
    }

    /**
     * The picker is started from the host activity, so its result goes to
     * AddHugimReservationActivity and not to this fragment. Any direction other than PickUp is
     * treated as drop-off when choosing the starting address, the title and the request code,
     * which is 201 or 202.
     */
    private void runAddressSelection(HugimReservationDirection direction, View view) {
        try {
            ((AddHugimReservationActivity) requireActivity()).startActivityForResult(SelectAddressActivity.newIntentForHugim(getContext(), direction == HugimReservationDirection.PickUp ? viewModel.getPickUpAddress() : viewModel.getDropOffAddress(), getResources().getString((direction == HugimReservationDirection.PickUp) ? R.string.pickup_address : R.string.dropoff_address)), (direction == HugimReservationDirection.PickUp) ? 201 : 202);
        } catch (NullPointerException e) {
            // A NullPointerException, for example from getContext returning null after detach, is
            // only printed, so the tap does nothing.
            e.printStackTrace();
        }
    }

    /**
     * Wraps the direction in a listener object for one row of the direction sheet.
     */
    private View.OnClickListener onDirectionSelectedListener(HugimReservationDirection direction) {
        return new MultiTargetClickListener(4, this, direction);
    }

    /**
     * Each side the new direction covers gets its empty address pre-filled from the passenger
     * address; an address already set, for example from a template, is kept. Activities are then
     * refetched with isFirst true, so applyActivityItems keeps the chosen activity only if the
     * location still lists it.
     */
    private void onDirectionSelected(HugimReservationDirection direction, View view) {
        AnalyticsPortal.getInstance().trackEvent(AnalyticEvent.RESERVATION_SELECT_DIRECTION);
        viewModel.setReservationDirection(direction);
        switch (direction) {
            case PickUp:
                if (viewModel.getPickUpAddress() == null)
                    viewModel.setPickUpAddress(viewModel.getPassengerAddress());
                break;
            case DropOff:
                if (viewModel.getDropOffAddress() == null)
                    viewModel.setDropOffAddress(viewModel.getPassengerAddress());
                break;
            case PickUpDropOff:
                if (viewModel.getPickUpAddress() == null)
                    viewModel.setPickUpAddress(viewModel.getPassengerAddress());
                if (viewModel.getDropOffAddress() == null)
                    viewModel.setDropOffAddress(viewModel.getPassengerAddress());
                break;
        }
        if (viewModel.getActivityLocation() != null)
            mPresenter.getActivities(viewModel.getActivityLocation(), true);
        updateDataBinding();
        directionDrawer.dismiss();
    }

    /**
     * Directions decode as follows: [0] gives PickUp, [1] gives DropOff, and any list whose size
     * is not one, such as [0, 1] or an empty list, gives PickUpDropOff. A single value other than
     * 0 or 1 leaves the direction unchanged.
     */
    private void setTemplateInfo() {
        if (template != null) {
            viewModel.setTemplate(true);
            viewModel.setActivityLocation(new HugimBranch(template.getBranchId(), template.getBranchName()));
            if (template.getDirections().size() == 1) {
                if (template.getDirections().get(0) == 0)
                    viewModel.setReservationDirection(HugimReservationDirection.PickUp);
                else if (template.getDirections().get(0) == 1)
                    viewModel.setReservationDirection(HugimReservationDirection.DropOff);
            } else
                viewModel.setReservationDirection(HugimReservationDirection.PickUpDropOff);
            // Dates are never taken from a template. They start empty and must be picked in the
            // calendar.
            viewModel.setReservationPickUpDate(null);
            viewModel.setReservationDropOffDate(null);
            viewModel.setPickUpAddress(template.getPickUpAddress());
            viewModel.setDropOffAddress(template.getDropOffAddress());
            // Both stations are rebuilt from the template's ids and names with favorite set to
            // false, whatever their favorite state in the station lists.
            viewModel.setPickUpStation(new HugimStation(false, new HugimBranch(template.getPickUpStationId(), template.getPickUpStationName())));
            viewModel.setDropOffStation(new HugimStation(false, new HugimBranch(template.getDropOffStationId(), template.getDropOffStationName())));
            // isFirst true makes applyActivityItems select the template's shift instead of opening
            // the drawer.
            mPresenter.getActivities(viewModel.getActivityLocation(), true);
        } else {
            viewModel.setTemplate(false);
        }
    }

    /**
     * Loads an existing reservation into the form and sets the edit id, date and address type that
     * getEditReservation sends back. Directions decode with the same rules as setTemplateInfo.
     */
    public void setEditInfo(EditHugimReservation reservation) {
        viewModel.setEdit(true);
        viewModel.setEditReservationId(reservation.getId());
        viewModel.setAddressType(ReservationAddressType.getByValue(reservation.getType()));
        viewModel.setActivityLocation(reservation.getBranch());
        viewModel.setActivity(reservation.getShift());
        if (reservation.getDirections().size() == 1) {
            if (reservation.getDirections().get(0) == 0)
                viewModel.setReservationDirection(HugimReservationDirection.PickUp);
            else if (reservation.getDirections().get(0) == 1)
                viewModel.setReservationDirection(HugimReservationDirection.DropOff);
        } else
            viewModel.setReservationDirection(HugimReservationDirection.PickUpDropOff);
        // The original date is stored unchanged and returned as-is by getEditReservation.
        viewModel.setEditReservationDate(reservation.getDate());
        // The station ids are stored before both fetches. applyPickUpStations and
        // applyDropOffStations match incoming lists against these ids, because the reservation
        // carries only ids, not station objects.
        viewModel.setPickUpStationId(reservation.getPickUpStationId());
        viewModel.setDropOffStationId(reservation.getDropOffStationId());
        mPresenter.getStations(HugimReservationDirection.PickUp, true);
        mPresenter.getStations(HugimReservationDirection.DropOff, true);
        if (reservation.getPickUpAddress() != null)
            viewModel.setPassengerAddress(new Address(reservation.getPickUpAddress().getLatitude().floatValue(), reservation.getPickUpAddress().getLongitude().floatValue(), reservation.getPickUpAddress().getFullAddress()));
        else
            viewModel.setPassengerAddress(null);
        // The boxed coordinates are narrowed to float for Address. A missing drop-off address
        // clears the field.
        if (reservation.getDropOffAddress() != null)
            viewModel.setDropOffAddress(new Address(reservation.getDropOffAddress().getLatitude().floatValue(), reservation.getDropOffAddress().getLongitude().floatValue(), reservation.getDropOffAddress().getFullAddress()));
        else
            viewModel.setDropOffAddress(null);
        updateDataBinding();
    }

    /**
     * Each view-interface callback below goes through runOnUiThread, so view-model and view
     * updates run on the main thread whichever thread the presenter answers on.
     */
    @Override
    public void setPassengerAddress(HugimAddress reservationAddress) {
        requireActivity().runOnUiThread(new ReservationListRunnable(9, this, reservationAddress));
    }

    @Override
    public void setHomeAddress(ReservationAddress reservationAddress) {
        requireActivity().runOnUiThread(new DeleteItemDialogRunnable(5, this, reservationAddress));
    }

    @Override
    public void setPickUpStation(HugimStations stations) {
        requireActivity().runOnUiThread(new DispatchRunnable(3, this, stations));
    }

    @Override
    public void setDropOffStation(HugimStations stations) {
        requireActivity().runOnUiThread(new ReservationListRunnable(10, this, stations));
    }

    /**
     * Unlike the other callbacks, this one calls the host directly, without switching threads.
     */
    @Override
    public void updateTemplates() {
        ((AddHugimReservationActivity) requireActivity()).getTemplates();
    }

    @Override
    public void setDefaultActivityLocation(List<HugimBranch> branches) {
        requireActivity().runOnUiThread(new DispatchRunnable(4, this, branches));
    }

    @Override
    public void setActivityLocationItems(HugimActivityCenter activityCenter) {
        requireActivity().runOnUiThread(new ArgumentRunnable(6, this, activityCenter));
    }

    /**
     * The lambda carries isFirst through to applyActivityItems, where it decides between opening
     * the drawer and reconciling the selection.
     */
    @Override
    public void setActivityItems(HugimActivities hugimActivities, boolean isFirst) {
        requireActivity().runOnUiThread(() -> applyActivityItems(hugimActivities, isFirst));
    }

    @Override
    public void setAddressType(Integer addressType) {
        requireActivity().runOnUiThread(new SectionClickListener2(8, this, addressType));
    }

    @Override
    public void setStations(HugimStations stations, HugimReservationDirection direction) {
        requireActivity().runOnUiThread(new SetStationsRunnable(1, this, stations, direction));
    }

    /**
     * Any new pick-up address clears both dates, which must then be picked again.
     */
    public void setPickUpAddress(Address address) {
        viewModel.setPickUpAddress(address);
        viewModel.setReservationPickUpDate(null);
        viewModel.setReservationDropOffDate(null);
        updateDataBinding();
    }

    /**
     * Same reset as setPickUpAddress, applied to the drop-off side.
     */
    public void setDropOffAddress(Address address) {
        viewModel.setDropOffAddress(address);
        viewModel.setReservationPickUpDate(null);
        viewModel.setReservationDropOffDate(null);
        updateDataBinding();
    }

    /**
     * Stores the calendar's choice as it is; nothing else is reset.
     */
    public void setPickUpDate(HugimReservationPickUpDate reservationPickUpDate) {
        viewModel.setReservationPickUpDate(reservationPickUpDate);
        updateDataBinding();
    }

    public void setDropOffDate(HugimReservationDropOffDate reservationDropOffDate) {
        viewModel.setReservationDropOffDate(reservationDropOffDate);
        updateDataBinding();
    }

    /**
     * A null answer is ignored. The center is stored before the drawer check, so the favorite cap
     * in onActivityLocationFavoriteClicked works even if the drawer was never built.
     */
    private void applyActivityLocations(HugimActivityCenter activityLocation) {
        if (activityLocation != null) {
            viewModel.setHugimActivityCenter(activityLocation);

            if (activityLocationDrawer != null) {
                activityLocationDrawer.setItems(((AddHugimReservationActivity) requireActivity()).convertBranches(activityLocation));

                // With neither regular nor favorite branches, the empty message replaces the list.
                // The drawer's views may not be created yet, hence the null checks.
                if (activityLocation.getBranches().size() == 0 && activityLocation.getFavoriteBranches().size() == 0) {
                    if (activityLocationDrawer.noItemsView != null)
                        activityLocationDrawer.noItemsView.setVisibility(View.VISIBLE);
                    if (activityLocationDrawer.recyclerView != null)
                        activityLocationDrawer.recyclerView.setVisibility(View.GONE);
                    activityLocationDrawer.setNoItemsText(getContext().getResources().getString(R.string.no_locations_available));
                } else {
                    if (activityLocationDrawer.noItemsView != null)
                        activityLocationDrawer.noItemsView.setVisibility(View.GONE);
                    if (activityLocationDrawer.recyclerView != null)
                        activityLocationDrawer.recyclerView.setVisibility(View.VISIBLE);
                }

                // Showing only when not already visible keeps a repeated tap from showing the same
                // dialog fragment again.
                if (!activityLocationDrawer.isVisible()) {
                    activityLocationDrawer.show(getChildFragmentManager(), activityLocationDrawer.getTag());
                }

            }
        }
    }

    /**
     * Empty-state handling runs for both values of isFirst. With isFirst false, the list is stored
     * for the favorite cap and the drawer opens. With isFirst true, the drawer is left alone and
     * only the chosen activity is reconciled.
     */
    private void applyActivityItems(HugimActivities shiftActivities, boolean isFirst) {
        if (shiftActivities != null) {
            if (shiftActivities.getShifts().size() == 0 && shiftActivities.getFavoriteShifts().size() == 0) {
                if (activityDrawer.noItemsView != null)
                    activityDrawer.noItemsView.setVisibility(View.VISIBLE);
                if (activityDrawer.recyclerView != null)
                    activityDrawer.recyclerView.setVisibility(View.GONE);
                activityDrawer.setNoItemsText(getContext().getResources().getString(R.string.no_activities_available));
            } else {
                if (activityDrawer.noItemsView != null)
                    activityDrawer.noItemsView.setVisibility(View.GONE);
                // Clears an empty-state message left over from an earlier empty answer.
                activityDrawer.setNoItemsText("");
                if (activityDrawer.recyclerView != null)
                    activityDrawer.recyclerView.setVisibility(View.VISIBLE);
            }

            if (!isFirst) {
                viewModel.setHugimActivity(shiftActivities);
                if (activityDrawer != null) {
                    activityDrawer.setItems(((AddHugimReservationActivity) requireActivity()).convertActivity(shiftActivities));
                    if (!activityDrawer.isVisible()) {
                        activityDrawer.show(getChildFragmentManager(), activityDrawer.getTag());
                    }
                }
            } else {
                // In template mode, while no activity is set, the shift whose id equals the
                // template's shift id is selected. Regular shifts are searched first. Favorite
                // shifts are searched only while no activity is set.
                if (viewModel.isTemplate() && viewModel.getActivity() == null) {
                    for (Shift shift : shiftActivities.getShifts()) {
                        if (shift.getId() == template.getShiftId()) {
                            viewModel.setActivity(shift);
                            break;
                        }
                    }

                    // Example: template shift id 7, regular shifts 3 and 5, favorite shift 7. The
                    // first loop finds nothing, so this loop runs and selects shift 7. With no
                    // match in either list, the activity stays null.
                    if (viewModel.getActivity() == null) {
                        for (Shift shift : shiftActivities.getFavoriteShifts()) {
                            if (shift.getId() == template.getShiftId()) {
                                viewModel.setActivity(shift);
                                break;
                            }
                        }
                    }
                } else {
                    // Otherwise, the current activity is kept only if its id still
                    // appears in the regular or the favorite list. Otherwise it is cleared, for
                    // example after switching to a location that does not offer it.
                    boolean isShiftExist = false;

                    // Example: chosen activity 5, new regular shift 3 and favorite 7. Neither loop
                    // sets the flag, so the activity is cleared. A null activity never sets the
                    // flag and stays null.
                    for (Shift shift : shiftActivities.getShifts()) {
                        if (viewModel.getActivity() != null && viewModel.getActivity().getId() == shift.getId())
                            isShiftExist = true;
                    }

                    for (Shift shift : shiftActivities.getFavoriteShifts()) {
                        if (viewModel.getActivity() != null && viewModel.getActivity().getId() == shift.getId())
                            isShiftExist = true;
                    }

                    if (!isShiftExist)
                        viewModel.setActivity(null);
                }
                // Rebinding happens only on the isFirst path; the drawer path changes the
                // displayed list, not the form.
                updateDataBinding();
            }
        }
    }

    /**
     * For a new reservation, the passenger address pre-fills both pick-up and drop-off. When the
     * response holds no address, both fall back to the stored passenger address, which may itself
     * be null. When editing, only the pick-up address is replaced, and only by an address that
     * the response holds.
     */
    private void applyPassengerAddress(com.selnenix.shiftapp.model.response.reservation.hugim.HugimAddress passengerAddress) {
        if (hugimReservationViewModel.getEditHugimReservation() == null) {
            if (passengerAddress != null) {
                viewModel.setPickUpAddress(new Address(passengerAddress.getLatitude().floatValue(), passengerAddress.getLongitude().floatValue(), passengerAddress.getFullAddress()));
                // A second Address is built rather than reusing the pick-up one, so editing one
                // side's object cannot affect the other.
                viewModel.setDropOffAddress(new Address(passengerAddress.getLatitude().floatValue(), passengerAddress.getLongitude().floatValue(), passengerAddress.getFullAddress()));
            } else {
                viewModel.setPickUpAddress(viewModel.getPassengerAddress());
                viewModel.setDropOffAddress(viewModel.getPassengerAddress());
            }
        } else if (passengerAddress != null)
            viewModel.setPickUpAddress(new Address(passengerAddress.getLatitude().floatValue(), passengerAddress.getLongitude().floatValue(), passengerAddress.getFullAddress()));

        updateDataBinding();
    }

    /**
     * Stored as the passenger address, the fallback that onDirectionSelected and
     * applyPassengerAddress copy into empty address fields.
     */
    private void applyHomeAddress(ReservationAddress reservationAddress) {
        viewModel.setPassengerAddress(new Address(reservationAddress.getLatitude(), reservationAddress.getLongitude(), reservationAddress.getFullAddress()));
        updateDataBinding();
    }

    /**
     * The raw integer is mapped through ReservationAddressType.getByValue; getEditReservation
     * turns it back into an integer with getValue.
     */
    private void applyAddressType(Integer addressType) {
        viewModel.setAddressType(ReservationAddressType.getByValue(addressType));
        updateDataBinding();
    }

    /**
     * New reservations only: selects the branch whose id equals the signed-in user's branch id. An
     * empty list, a user branch id of 0, or no match leaves the location unchanged. In edit mode
     * nothing happens, not even a rebind.
     */
    private void applyDefaultActivityLocation(List<HugimBranch> hugimBranches) {
        if (hugimReservationViewModel.getEditHugimReservation() == null) {
            if (hugimBranches.size() != 0) {
                if (AppContext.getInstance().getUserInfo(getContext()).getPerson().getBranchId() != 0) {
                    for (HugimBranch hugimBranch : hugimBranches) {
                        if (hugimBranch.getId() == AppContext.getInstance().getUserInfo(getContext()).getPerson().getBranchId()) {
                            viewModel.setActivityLocation(hugimBranch);
                            break;
                        }
                    }
                }
            }

            updateDataBinding();
        }
    }

    /**
     * A stored id of 0 means there is nothing to match. Regular stations are searched before
     * favorites, and the match is wrapped with the favorite flag of the list it came from; the
     * method returns at the first match. Without a match, nothing is changed or rebound.
     */
    private void applyDropOffStations(HugimStations hugimStations) {
        if (viewModel.getDropOffStationId() != 0) {
            for (HugimBranch hugimBranch : hugimStations.getStations()) {
                if (hugimBranch.getId() == viewModel.getDropOffStationId()) {
                    viewModel.setDropOffStation(new HugimStation(false, hugimBranch));

                    updateDataBinding();
                    return;
                }
            }

            for (HugimBranch hugimBranch : hugimStations.getFavoriteStations()) {
                if (hugimBranch.getId() == viewModel.getDropOffStationId()) {
                    viewModel.setDropOffStation(new HugimStation(true, hugimBranch));

                    updateDataBinding();
                    return;
                }
            }
        }
    }

    /**
     * Same lookup as applyDropOffStations, for the pick-up id, except that this one also rebinds
     * when nothing matched or the id is 0.
     */
    private void applyPickUpStations(HugimStations hugimStations) {
        if (viewModel.getPickUpStationId() != 0) {
            for (HugimBranch hugimBranch : hugimStations.getStations()) {
                if (hugimBranch.getId() == viewModel.getPickUpStationId()) {
                    viewModel.setPickUpStation(new HugimStation(false, hugimBranch));

                    updateDataBinding();
                    return;
                }
            }

            for (HugimBranch hugimBranch : hugimStations.getFavoriteStations()) {
                if (hugimBranch.getId() == viewModel.getPickUpStationId()) {
                    viewModel.setPickUpStation(new HugimStation(true, hugimBranch));

                    updateDataBinding();
                    return;
                }
            }
        }

        updateDataBinding();
    }

    /**
     * The stations are stored as a single shared list before the switch, so the favorite caps read
     * whichever direction arrived last. PickUpDropOff matches no case and shows nothing. A null
     * direction is filtered out first, because switching on a null enum throws
     * NullPointerException.
     */
    private void applyStations(HugimStations hugimStations, HugimReservationDirection reservationDirection) {
        if (hugimStations != null && reservationDirection != null) {
            viewModel.setHugimStation(hugimStations);
            switch (reservationDirection) {
                case PickUp:
                    if (pickUpStationDrawer != null) {
                        pickUpStationDrawer.setItems(((AddHugimReservationActivity) requireActivity()).convertStation(hugimStations));
                        if (!pickUpStationDrawer.isVisible())
                            pickUpStationDrawer.show(getChildFragmentManager(), pickUpStationDrawer.getTag());
                    }

                    break;
                case DropOff:
                    if (dropOffStationDrawer != null) {
                        dropOffStationDrawer.setItems(((AddHugimReservationActivity) requireActivity()).convertStation(hugimStations));

                        if (!dropOffStationDrawer.isVisible())
                            dropOffStationDrawer.show(getChildFragmentManager(), dropOffStationDrawer.getTag());
                    }

                    break;
            }
        }
    }

    /**
     * Reassigning the view model and calling invalidateAll make every binding expression re-read
     * it. The host is refreshed only while the fragment is added, since requireActivity throws
     * IllegalStateException otherwise.
     */
    private void updateDataBinding() {
        binding.setViewModel(viewModel);
        binding.invalidateAll();

        if (isAdded())
            ((AddHugimReservationActivity) requireActivity()).updateDataBinding();
    }

    /**
     * In template mode, only the dates are cleared and the template's choices stay. Otherwise all
     * eight choice fields and the save-as-template flag are reset. Edit id, edit date and address
     * type are untouched in both cases.
     */
    public void clearViewModel() {
        if (viewModel.isTemplate()) {
            viewModel.setReservationPickUpDate(null);
            viewModel.setReservationDropOffDate(null);
        } else {
            viewModel.setActivityLocation(null);
            viewModel.setActivity(null);
            viewModel.setReservationDirection(null);
            viewModel.setReservationPickUpDate(null);
            viewModel.setReservationDropOffDate(null);
            viewModel.setPickUpStation(null);
            viewModel.setDropOffStation(null);
            viewModel.setPickUpAddress(null);
            viewModel.setDropOffAddress(null);
            viewModel.setSaveAsTemplate(false);
        }

        updateDataBinding();
    }

    /**
     * Reports the switch state recorded by onSaveAsTemplateChanged, or false after clearViewModel.
     */
    public boolean isNewReservationTemplate() {
        return viewModel.isSaveAsTemplate();
    }

    /**
     * In template mode only the dates count as changes, because every other field was filled from
     * the template.
     */
    public boolean isChangesOnTemplate() {
        boolean isChanges = false;

        if (viewModel.getReservationPickUpDate() != null) {
            isChanges = true;
        }

        if (viewModel.getReservationDropOffDate() != null) {
            isChanges = true;
        }

        return isChanges;
    }

    /**
     * True if any of the eight choice fields is set. Addresses pre-filled by applyPassengerAddress
     * or onDirectionSelected also count.
     */
    public boolean isChangesOnNewReservation() {
        boolean isChanges = false;

        if (viewModel.getActivityLocation() != null) {
            isChanges = true;
        }

        if (viewModel.getActivity() != null) {
            isChanges = true;
        }

        if (viewModel.getReservationPickUpDate() != null) {
            isChanges = true;
        }

        if (viewModel.getReservationDropOffDate() != null) {
            isChanges = true;
        }

        if (viewModel.getPickUpStation() != null) {
            isChanges = true;
        }

        if (viewModel.getDropOffStation() != null) {
            isChanges = true;
        }

        if (viewModel.getPickUpAddress() != null) {
            isChanges = true;
        }

        if (viewModel.getDropOffAddress() != null) {
            isChanges = true;
        }

        return isChanges;
    }

    /**
     * Direction, activity and activity location must be set; the switch and the id reads below
     * throw NullPointerException otherwise. Missing dates become empty lists, and missing
     * addresses or stations become null.
     */
    public SaveHugimReservation getNewReservation() {
        List<Date> pickUpDates = new ArrayList<>();
        if (viewModel.getReservationPickUpDate() != null)
            for (Calendar calendar : viewModel.getReservationPickUpDate().getDates()) {
                // Dates are deduplicated by Date equality, which compares milliseconds, so two
                // Calendars at the same instant yield one entry while two on the same day at
                // different times yield two.
                if (!pickUpDates.contains(calendar.getTime())) {
                    pickUpDates.add(calendar.getTime());
                }
            }

        List<Date> dropOffDates = new ArrayList<>();
        if (viewModel.getReservationDropOffDate() != null)
            for (Calendar calendar : viewModel.getReservationDropOffDate().getDates()) {
                if (!dropOffDates.contains(calendar.getTime())) {
                    dropOffDates.add(calendar.getTime());
                }
            }

        // Direction encoding, the inverse of the decoding in setTemplateInfo and setEditInfo:
        // PickUp gives [0], DropOff [1], and PickUpDropOff [0, 1].
        List<Integer> integers = new ArrayList<>();
        switch (viewModel.getReservationDirection()) {
            case PickUp:
                integers.add(0);
                break;
            case DropOff:
                integers.add(1);
                break;
            case PickUpDropOff:
                integers.add(0);
                integers.add(1);
                break;
        }


        // Coordinates are narrowed to float for HugimAddress, and stations are sent by id only.
        return new SaveHugimReservation(viewModel.getActivity().getId(),
                viewModel.getActivityLocation().getId(), pickUpDates, dropOffDates,
                viewModel.getPickUpAddress() == null ? null : new HugimAddress(viewModel.getPickUpAddress().getFullAddress(),
                (float) viewModel.getPickUpAddress().getLatitude(), (float) viewModel.getPickUpAddress().getLongitude()),
                viewModel.getDropOffAddress() == null ? null : new HugimAddress(viewModel.getDropOffAddress().getFullAddress(),
                (float) viewModel.getDropOffAddress().getLatitude(), (float) viewModel.getDropOffAddress().getLongitude()),
                integers,
                viewModel.getPickUpStation() == null ? null : viewModel.getPickUpStation().getStation().getId(),
                viewModel.getDropOffStation() == null ? null : viewModel.getDropOffStation().getStation().getId());
    }

    /**
     * Direction and address type must be set. Unlike getNewReservation, a missing station is sent
     * as 0, as is a station wrapper with no branch. The location and activity go as whole objects
     * rather than ids.
     */
    public EditHugimReservation getEditReservation() {
        List<Integer> integers = new ArrayList<>();
        // Same direction encoding as getNewReservation.
        switch (viewModel.getReservationDirection()) {
            case PickUp:
                integers.add(0);
                break;
            case DropOff:
                integers.add(1);
                break;
            case PickUpDropOff:
                integers.add(0);
                integers.add(1);
                break;
        }

        return new EditHugimReservation(viewModel.getEditReservationId(), viewModel.getEditReservationDate(),
                viewModel.getAddressType().getValue(), integers, viewModel.getPickUpAddress() == null ? null :
                new HugimAddress(viewModel.getPickUpAddress().getFullAddress(),
                        (float) viewModel.getPickUpAddress().getLatitude(), (float) viewModel.getPickUpAddress().getLongitude()),
                viewModel.getDropOffAddress() == null ? null :
                        new HugimAddress(viewModel.getDropOffAddress().getFullAddress(),
                                (float) viewModel.getDropOffAddress().getLatitude(), (float) viewModel.getDropOffAddress().getLongitude()),
                viewModel.getPickUpStation() == null ? 0 : viewModel.getPickUpStation().getStation() == null ? 0 : viewModel.getPickUpStation().getStation().getId(),
                viewModel.getDropOffStation() == null ? 0 : viewModel.getDropOffStation().getStation() == null ? 0 : viewModel.getDropOffStation().getStation().getId(),
                viewModel.getActivityLocation(), viewModel.getActivity());
    }

    /**
     * Activity and location may be missing here and become null, but the direction must still be
     * set for the switch. Addresses are passed as the view model's Address objects, not converted
     * to HugimAddress.
     */
    public NewTemplate getNewTemplate() {
        List<Integer> integers = new ArrayList<>();
        // Same direction encoding as getNewReservation.
        switch (viewModel.getReservationDirection()) {
            case PickUp:
                integers.add(0);
                break;
            case DropOff:
                integers.add(1);
                break;
            case PickUpDropOff:
                integers.add(0);
                integers.add(1);
                break;
        }

        // The shift id is narrowed to int, as in the favorite-shift calls.
        return new NewTemplate(viewModel.getActivity() == null ? null : (int) viewModel.getActivity().getId(),
                viewModel.getActivityLocation() == null ? null : viewModel.getActivityLocation().getId(),
                integers, viewModel.getPickUpAddress(), viewModel.getDropOffAddress(),
                viewModel.getPickUpStation() == null ? null : viewModel.getPickUpStation().getStation().getId(),
                viewModel.getDropOffStation() == null ? null : viewModel.getDropOffStation().getStation().getId());
    }

    // Static entry points used by the listener and runnable classes that forward to this fragment

    public static void callInvokeBuildActivityDrawer(CreateHugimReservationFragment fragment) {
        // Builds the activity drawer on the given fragment.
        fragment.invokeBuildActivityDrawer();
    }

    public static void callShowDirectionDrawerOnDrawableEndClick(CreateHugimReservationFragment fragment, View view) {
        fragment.showDirectionDrawerOnDrawableEndClick(view);
    }

    public static void callRunAddressSelection(CreateHugimReservationFragment fragment, HugimReservationDirection direction, View view) {
        fragment.runAddressSelection(direction, view);
    }

    /**
     * Returns the drop-off row holder, the one with inline favorite handling.
     */
    public static GeneralViewHolder callCreateDropOffStationHolder(CreateHugimReservationFragment fragment, ViewGroup parent, int viewType) {
        return fragment.createDropOffStationHolder(parent, viewType);
    }

    public static void callOpenCalendarOnViewClick(CreateHugimReservationFragment fragment, View view) {
        fragment.openCalendarOnViewClick(view);
    }

    public static void callLoadDropOffStationsOnViewClick(CreateHugimReservationFragment fragment, View view) {
        fragment.loadDropOffStationsOnViewClick(view);
    }

    /**
     * Forwards a drop-off pick; the date reset happens in onDropOffStationSelected.
     */
    public static void callOnDropOffStationSelected(CreateHugimReservationFragment fragment, FavoriteBranch station, int position) {
        fragment.onDropOffStationSelected(station, position);
    }

    public static void callOnActivityLocationSelected(CreateHugimReservationFragment fragment, HugimActivityLocation location, int position) {
        fragment.onActivityLocationSelected(location, position);
    }

    public static void callOnActivityFavoriteClicked(CreateHugimReservationFragment fragment, HugimActivity activity, int position) {
        fragment.onActivityFavoriteClicked(activity, position);
    }

    public static void callLoadActivityCentersOnViewClick(CreateHugimReservationFragment fragment, View view) {
        fragment.loadActivityCentersOnViewClick(view);
    }

    public static void callBuildPickUpStationDrawer(CreateHugimReservationFragment fragment) {
        fragment.buildPickUpStationDrawer();
    }

    public static void callOnActivityLocationFavoriteClicked(CreateHugimReservationFragment fragment, HugimActivityLocation location, int position) {
        fragment.onActivityLocationFavoriteClicked(location, position);
    }

    public static GeneralViewHolder callCreateActivityHolder(CreateHugimReservationFragment fragment, ViewGroup parent, int viewType) {
        return fragment.createActivityHolder(parent, viewType);
    }

    public static void callOnDirectionSelected(CreateHugimReservationFragment fragment, HugimReservationDirection direction, View view) {
        fragment.onDirectionSelected(direction, view);
    }

    public static void callOnDeleteTemplateClicked(CreateHugimReservationFragment fragment, View view) {
        fragment.onDeleteTemplateClicked(view);
    }

    public static void callLoadActivitiesOnDrawableEndClick(CreateHugimReservationFragment fragment, View view) {
        fragment.loadActivitiesOnDrawableEndClick(view);
    }

    public static void callLoadPickUpStationsOnDrawableEndClick(CreateHugimReservationFragment fragment, View view) {
        fragment.loadPickUpStationsOnDrawableEndClick(view);
    }

    /**
     * Forwards an incoming drop-off list for matching against the stored id.
     */
    public static void callApplyDropOffStations(CreateHugimReservationFragment fragment, HugimStations stations) {
        fragment.applyDropOffStations(stations);
    }

    public static void callShowDirectionDrawerOnClick(CreateHugimReservationFragment fragment, View view) {
        fragment.showDirectionDrawerOnClick(view);
    }

    public static void callOpenCalendarOnClick(CreateHugimReservationFragment fragment, View view) {
        fragment.openCalendarOnClick(view);
    }

    public static void callOnSaveAsTemplateChanged(CreateHugimReservationFragment fragment, CompoundButton button, boolean isChecked) {
        fragment.onSaveAsTemplateChanged(button, isChecked);
    }

    public static void callApplyDefaultActivityLocation(CreateHugimReservationFragment fragment, List<HugimBranch> branches) {
        fragment.applyDefaultActivityLocation(branches);
    }

    public static void callOnDeleteTemplateConfirmed(CreateHugimReservationFragment fragment, Dialog dialog, View view) {
        fragment.onDeleteTemplateConfirmed(dialog, view);
    }

    public static void callApplyActivityLocations(CreateHugimReservationFragment fragment, HugimActivityCenter center) {
        fragment.applyActivityLocations(center);
    }

    public static void callLoadDropOffStationsOnDrawableEndClick(CreateHugimReservationFragment fragment, View view) {
        fragment.loadDropOffStationsOnDrawableEndClick(view);
    }

    public static void callLoadActivitiesOnViewClick(CreateHugimReservationFragment fragment, View view) {
        fragment.loadActivitiesOnViewClick(view);
    }

    /**
     * Forwards an incoming pick-up list for matching against the stored id.
     */
    public static void callApplyPickUpStations(CreateHugimReservationFragment fragment, HugimStations stations) {
        fragment.applyPickUpStations(stations);
    }

    public static void callApplyHomeAddress(CreateHugimReservationFragment fragment, ReservationAddress address) {
        fragment.applyHomeAddress(address);
    }

    public static void callLoadActivityCentersOnClick(CreateHugimReservationFragment fragment, View view) {
        fragment.loadActivityCentersOnClick(view);
    }

    public static void callOnActivitySelected(CreateHugimReservationFragment fragment, HugimActivity activity, int position) {
        fragment.onActivitySelected(activity, position);
    }

    public static void callLoadActivitiesOnClick(CreateHugimReservationFragment fragment, View view) {
        fragment.loadActivitiesOnClick(view);
    }

    public static GeneralViewHolder callCreatePickUpStationHolder(CreateHugimReservationFragment fragment, ViewGroup parent, int viewType) {
        return fragment.createPickUpStationHolder(parent, viewType);
    }

    public static void callShowDeleteTemplateDialog(CreateHugimReservationFragment fragment) {
        fragment.showDeleteTemplateDialog();
    }

    public static void callOnPickUpStationSelected(CreateHugimReservationFragment fragment, FavoriteBranch station, int position) {
        fragment.onPickUpStationSelected(station, position);
    }

    public static void callOnPickUpStationFavoriteClicked(CreateHugimReservationFragment fragment, FavoriteBranch station, int position) {
        fragment.onPickUpStationFavoriteClicked(station, position);
    }

    public static void callLoadPickUpStationsOnClick(CreateHugimReservationFragment fragment, View view) {
        fragment.loadPickUpStationsOnClick(view);
    }

    public static void callShowDirectionDrawerOnViewClick(CreateHugimReservationFragment fragment, View view) {
        fragment.showDirectionDrawerOnViewClick(view);
    }

    public static void callLoadActivityCentersOnDrawableEndClick(CreateHugimReservationFragment fragment, View view) {
        fragment.loadActivityCentersOnDrawableEndClick(view);
    }

    public static void callApplyAddressType(CreateHugimReservationFragment fragment, Integer addressType) {
        fragment.applyAddressType(addressType);
    }

    /**
     * Needs no fragment; it forwards to the static dismissDialog.
     */
    public static void callDismissDialog(Dialog dialog, View view) {
        dismissDialog(dialog, view);
    }

    public static GeneralViewHolder callCreateActivityLocationHolder(CreateHugimReservationFragment fragment, ViewGroup parent, int viewType) {
        return fragment.createActivityLocationHolder(parent, viewType);
    }

    public static void callBuildDropOffStationDrawer(CreateHugimReservationFragment fragment) {
        fragment.buildDropOffStationDrawer();
    }

    public static void callLoadDropOffStationsOnClick(CreateHugimReservationFragment fragment, View view) {
        fragment.loadDropOffStationsOnClick(view);
    }

    /**
     * Forwards the passenger address so that empty address fields can be pre-filled.
     */
    public static void callApplyPassengerAddress(CreateHugimReservationFragment fragment, HugimAddress address) {
        fragment.applyPassengerAddress(address);
    }

    public static void callBuildActivityLocationDrawer(CreateHugimReservationFragment fragment) {
        fragment.buildActivityLocationDrawer();
    }

    public static void callLoadPickUpStationsOnViewClick(CreateHugimReservationFragment fragment, View view) {
        fragment.loadPickUpStationsOnViewClick(view);
    }

    /**
     * Forwards a station list together with the direction that selects its drawer.
     */
    public static void callApplyStations(CreateHugimReservationFragment fragment, HugimStations stations, HugimReservationDirection direction) {
        fragment.applyStations(stations, direction);
    }

    // The names under which the shared listener classes call this fragment. Each click form
    // runs what the view it is set on in this fragment runs.

    public static void showDeleteTemplateDialog(CreateHugimReservationFragment fragment) {
        fragment.showDeleteTemplateDialog();
    }

    public static void invokeBuildActivityDrawer(CreateHugimReservationFragment fragment) {
        fragment.invokeBuildActivityDrawer();
    }

    public static GeneralViewHolder createPickUpStationHolder(CreateHugimReservationFragment fragment, ViewGroup parent, int viewType) {
        return fragment.createPickUpStationHolder(parent, viewType);
    }

    public static GeneralViewHolder createActivityLocationHolder(CreateHugimReservationFragment fragment, ViewGroup parent, int viewType) {
        return fragment.createActivityLocationHolder(parent, viewType);
    }

    public static void onActivityLocationChosen(CreateHugimReservationFragment fragment, HugimActivityLocation location, int position) {
        fragment.onActivityLocationSelected(location, position);
    }

    /**
     * Runs onActivityLocationFavoriteClicked, the capped add or the remove.
     */
    public static void lambda$showActiveLocationSelection$18(CreateHugimReservationFragment fragment, HugimActivityLocation location, int position) {
        fragment.onActivityLocationFavoriteClicked(location, position);
    }

    public static void onActivityFavoriteToggled(CreateHugimReservationFragment fragment, HugimActivity activity, int position) {
        fragment.onActivityFavoriteClicked(activity, position);
    }

    public static void onPickUpStationChosen(CreateHugimReservationFragment fragment, FavoriteBranch station, int position) {
        fragment.onPickUpStationSelected(station, position);
    }

    public static void onPickUpStationFavoriteToggled(CreateHugimReservationFragment fragment, FavoriteBranch station, int position) {
        fragment.onPickUpStationFavoriteClicked(station, position);
    }

    /**
     * Runs onDeleteTemplateConfirmed, which sends the delete request and then dismisses the
     * dialog.
     */
    public static void lambda$confirmDeleteTemplate$26(CreateHugimReservationFragment fragment, Dialog dialog, View view) {
        fragment.onDeleteTemplateConfirmed(dialog, view);
    }

    public static void handleCheckedChange(CreateHugimReservationFragment fragment, CompoundButton button, boolean isChecked) {
        fragment.onSaveAsTemplateChanged(button, isChecked);
    }

    /**
     * Runs runAddressSelection, which opens the address picker. The next forwarder is the one that
     * runs onDirectionSelected.
     */
    public static void onDirectionClick(CreateHugimReservationFragment fragment, HugimReservationDirection direction, View view) {
        fragment.runAddressSelection(direction, view);
    }

    public static void onDirectionSelected(CreateHugimReservationFragment fragment, HugimReservationDirection direction, View view) {
        fragment.onDirectionSelected(direction, view);
    }

    public static void applyPickUpStations(CreateHugimReservationFragment fragment, HugimStations stations) {
        fragment.applyPickUpStations(stations);
    }

    public static void applyDefaultActivityLocation(CreateHugimReservationFragment fragment, List<HugimBranch> branches) {
        fragment.applyDefaultActivityLocation(branches);
    }

    public static void runDeleteTemplateUi(CreateHugimReservationFragment fragment, View view) {
        fragment.onDeleteTemplateClicked(view);
    }

    /**
     * Runs showDirectionDrawerOnClick.
     */
    public static void onActivityOpened(CreateHugimReservationFragment fragment, View view) {
        fragment.showDirectionDrawerOnClick(view);
    }

    /**
     * Runs showDirectionDrawerOnViewClick.
     */
    public static void onDirectionOpened(CreateHugimReservationFragment fragment, View view) {
        fragment.showDirectionDrawerOnViewClick(view);
    }

    /**
     * Runs showDirectionDrawerOnDrawableEndClick.
     */
    public static void onReservationDirectionTapped(CreateHugimReservationFragment fragment, View view) {
        fragment.showDirectionDrawerOnDrawableEndClick(view);
    }

    /**
     * Runs openCalendarOnClick, which opens the calendar with request code 200.
     */
    public static void onDirectionTapped(CreateHugimReservationFragment fragment, View view) {
        fragment.openCalendarOnClick(view);
    }

    /**
     * Runs openCalendarOnViewClick.
     */
    public static void onCalendarTapped(CreateHugimReservationFragment fragment, View view) {
        fragment.openCalendarOnViewClick(view);
    }

    /**
     * Runs loadActivitiesOnClick, a user request for activities.
     */
    public static void onCalendarClicked(CreateHugimReservationFragment fragment, View view) {
        fragment.loadActivitiesOnClick(view);
    }

    public static void onActivityClicked(CreateHugimReservationFragment fragment, View view) {
        fragment.loadActivitiesOnViewClick(view);
    }

    /**
     * Runs loadActivitiesOnDrawableEndClick.
     */
    public static void onPickUpStationOpened(CreateHugimReservationFragment fragment, View view) {
        fragment.loadActivitiesOnDrawableEndClick(view);
    }

    /**
     * Runs loadActivityCentersOnClick, which does nothing while editing.
     */
    public static void onActivityLocationOpened(CreateHugimReservationFragment fragment, View view) {
        fragment.loadActivityCentersOnClick(view);
    }

    public static void onActivityLocationTapped(CreateHugimReservationFragment fragment, View view) {
        fragment.loadActivityCentersOnViewClick(view);
    }

    public static void onActivityLocationSelectClick(CreateHugimReservationFragment fragment, View view) {
        fragment.loadActivityCentersOnDrawableEndClick(view);
    }

    /**
     * Runs loadPickUpStationsOnClick.
     */
    public static void onActivityTapped(CreateHugimReservationFragment fragment, View view) {
        fragment.loadPickUpStationsOnClick(view);
    }

    public static void onPickUpStationClicked(CreateHugimReservationFragment fragment, View view) {
        fragment.loadPickUpStationsOnViewClick(view);
    }

    /**
     * Runs loadPickUpStationsOnDrawableEndClick.
     */
    public static void onDropOffStationTapped(CreateHugimReservationFragment fragment, View view) {
        fragment.loadPickUpStationsOnDrawableEndClick(view);
    }

    /**
     * Runs loadDropOffStationsOnClick.
     */
    public static void onDropOffStationOpened(CreateHugimReservationFragment fragment, View view) {
        fragment.loadDropOffStationsOnClick(view);
    }

    /**
     * Runs loadDropOffStationsOnViewClick.
     */
    public static void onPickUpStationTapped(CreateHugimReservationFragment fragment, View view) {
        fragment.loadDropOffStationsOnViewClick(view);
    }

    /**
     * Runs loadDropOffStationsOnDrawableEndClick, the end-drawable form of the drop-off station
     * request.
     */
    public static void handleClick(CreateHugimReservationFragment fragment, View view) {
        fragment.loadDropOffStationsOnDrawableEndClick(view);
    }
}
