/*
 * Drives the address step of reservation creation: the user picks a ride direction, a destination
 * branch, and either free addresses or stations for pick-up and drop-off, depending on the address
 * type the presenter reports. Shared state lives in a CreateReservationViewModel scoped to the
 * host activity; the fragment observes its LiveData to refresh the text views and writes every
 * selection back into it. The host must be a CreateReservationActivity, because the fragment casts
 * to it for the save button, step dots, request callback and navigation. Presenter results for
 * address type, branches, stations and favorite changes arrive through the
 * iReservationAddressMvpView methods and are posted to the UI thread before they touch views or
 * drawers. After each change that can affect completeness, checkButtonSave decides whether the
 * activity's save button is enabled.
 */
package com.selnenix.shiftapp.modules.reservation.fragment.business;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;

import com.example.shiftuilib.custom_view_lib.TitleDescriptionTextViewULIB;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.selnenix.shiftapp.R;
import com.selnenix.shiftapp.analytics.AnalyticsPortal;
import com.selnenix.shiftapp.analytics.model.AnalyticEvent;
import com.selnenix.shiftapp.config.AppContext;
import com.selnenix.shiftapp.databinding.FragmentAddressReservationBinding;
import com.selnenix.shiftapp.general.Common;
import com.selnenix.shiftapp.model.entities.Address;
import com.selnenix.shiftapp.model.entities.CustomerConfig;
import com.selnenix.shiftapp.model.response.reservation.Branch;
import com.selnenix.shiftapp.model.response.reservation.BranchesResponse;
import com.selnenix.shiftapp.model.response.reservation.FavoriteBranch;
import com.selnenix.shiftapp.model.response.reservation.ReservationInformation;
import com.selnenix.shiftapp.model.response.reservation.hugim.HugimBranch;
import com.selnenix.shiftapp.model.response.reservation.hugim.HugimStations;
import com.selnenix.shiftapp.modules.reservation.activity.business.CreateReservationActivity;
import com.selnenix.shiftapp.modules.reservation.activity.common.SelectAddressActivity;
import com.selnenix.shiftapp.modules.reservation.adapter.business.BranchAdapter;
import com.selnenix.shiftapp.modules.reservation.adapter.hugim.ReservationPickUpDropOffStationViewHolder;
import com.selnenix.shiftapp.modules.reservation.listeners.request_done_listener.RequestDone;
import com.selnenix.shiftapp.modules.reservation.model.army.ReservationAddressType;
import com.selnenix.shiftapp.modules.reservation.view.model.business.CreateReservationViewModel;
import com.selnenix.shiftapp.presenter.ReservationAddressPresenter;
import com.selnenix.shiftapp.utils.DialogUtils;
import com.selnenix.shiftapp.utils.HandlerUtils;
import com.selnenix.shiftapp.view.fragments.BaseFragment;
import com.selnenix.shiftapp.view.mvpview.iReservationAddressMvpView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.ui.DrawerDialogFragment;
import com.selnenix.shiftapp.adapter.GeneralViewHolder;
import com.selnenix.shiftapp.adapter.GeneralAdapter;

/**
 * The presenter type parameter makes mPresenter a ReservationAddressPresenter, which this class
 * calls for address type, branches, stations and favorite add/remove requests.
 */
public class ReservationAddressFragment extends BaseFragment<ReservationAddressPresenter> implements iReservationAddressMvpView
{

    /**
     * Request code for the drop-off SelectAddressActivity launch; the launch goes through the
     * activity, so the activity's result handling sees this code.
     */
    public static final int REQUEST_CODE_ADDRESS_DROP = 1275;
    /**
     * Request code for the pick-up SelectAddressActivity launch; it must stay distinct from the
     * drop-off code so the two results can be told apart.
     */
    public static final int REQUEST_CODE_ADDRESS_PICK = 1276;
    private FragmentAddressReservationBinding binding;
    /**
     * tvDestination shows the selected branch, tvPickUp and tvDropOff show addresses or stations,
     * and tvDirection shows the localized direction name that onSaveClick reads back.
     */
    private TitleDescriptionTextViewULIB tvDestination, tvPickUp, tvDropOff, tvDirection;
    private CreateReservationViewModel viewModel;
    /**
     * Direction picker sheet, built once in initDialogDirection and reused by every tap on
     * tvDirection.
     */
    private BottomSheetDialog dialogDirection;
    /**
     * Branch picker; its items are replaced whenever a BranchesResponse is observed, and its title
     * icon follows tvDestination's start drawable.
     */
    private DrawerDialogFragment<Branch> branchDrawer;
    /**
     * Station pickers for each leg; both are created empty on the UI thread and receive the same
     * item list in applyStations.
     */
    private DrawerDialogFragment<FavoriteBranch> dropOffStationDrawer, pickUpStationDrawer;
    /**
     * Branch ids above this value count as a real user branch; 0 is also the id given to the
     * customer-name entry that heads the branch list.
     */
    private final int MAIN_BRANCH_ID = 0;
    /**
     * Maximum number of favorite branches a user may add besides their own branch;
     * addFavoriteBranch compares against it.
     */
    private final int MAX_CUSTOM_BRANCHES = 2;


    public ReservationAddressFragment()
    {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // The address type is fetched again on every resume, and the activity's save button is
        // rebound to this fragment's handler, so that a different step's handler is not left
        // attached after coming back to this one.
        mPresenter.getAddressType();
        ((CreateReservationActivity) requireActivity()).setDots(1);
        ((CreateReservationActivity) requireActivity()).setOnClickListenerToSaveButton(this::onSaveClick);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_address_reservation, container, false, null);
        View view = binding.getRoot();

        // It is needed to instantiate the view model
        viewModel = ViewModelProviders.of(requireActivity()).get(CreateReservationViewModel.class);
        // The view model is scoped to the activity, so it outlives this fragment's view and is
        // shared with the activity and its other steps.
        viewModel.setContext(getContext());
        tvDestination = binding.tvdDestinationAddressReservation;
        tvDirection = binding.tvdDirectionReservation;
        // The default direction must be stored before the direction description is shown and
        // before the direction dialog is built, since both read it back from the view model.
        viewModel.setDropOffPickUpTypeByIntValue(viewModel.getDefaultDirection(tvDestination.getContext()));
        tvDirection.setDescription(viewModel.getDropOffPickUpTypeName(tvDestination.getContext()));
        View.OnClickListener directionClick = this::showDirectionDialog;
        tvDirection.setOnClick(directionClick);
        tvDirection.setOnClickListenerDrawableEnd(directionClick);
        ((CreateReservationActivity) requireActivity()).setRequestDone(new RequestDone(this));
        // The direction dialog and branch drawer must exist before updateViewByRideDirectionType
        // runs further down, because it sets the branch drawer's title icon.
        initDialogDirection();
        initBranchDrawer();
        initReservationPickUpStationDrawer();
        initReservationDropOffStationDrawer();
        // Asked for only now: applyStations reads viewModel and both station drawers, which are
        // set up (posted) above, so the answer is applied after them however fast it comes.
        mPresenter.getReservationStations();

        // tvPickUp and tvDropOff must be assigned before updateViewByRideDirectionType and the
        // observers below run, because those immediately change their visibility and text.
        tvPickUp = binding.tvdPickUpAddressReservation;
        tvDropOff = binding.tvdDropOffAddressReservation;
        View.OnClickListener pickUpClick = this::onPickUpAddressClick;
        View.OnClickListener dropOfflick = this::onDropOffAddressClick;
        tvPickUp.setOnClick(pickUpClick);
        tvPickUp.setOnClickListenerDrawableEnd(pickUpClick);
        tvDropOff.setOnClick(dropOfflick);
        tvDropOff.setOnClickListenerDrawableEnd(dropOfflick);

        updateViewByRideDirectionType(viewModel.getDropOffPickUpTypeName(tvDestination.getContext()));
        // Observers use the view lifecycle owner, so they stop when the view is destroyed and are
        // registered again on the next onCreateView; LiveData that already holds a value delivers
        // it right away.
        viewModel.getReservationInformationLiveData().observe(getViewLifecycleOwner(), this::handleRideInformationChanged);
        viewModel.getBranchesResponse().observe(getViewLifecycleOwner(), this::setBranchesToView);
        viewModel.getDropOffAddress().observe(getViewLifecycleOwner(), this::applyDropOffAddress);
        viewModel.getPicUpAddress().observe(getViewLifecycleOwner(), this::applyPickUpAddress);
        viewModel.getIsDestinationEditable().observe(getViewLifecycleOwner(), this::applyDestinationEditable);

        viewModel.getSelectedBranch().observe(getViewLifecycleOwner(), this::applyDestinationBranch);
        binding.setViewModelActivity(viewModel);

        // A null reservationEdit means a new reservation, so the button says "next"; otherwise it
        // offers save-and-close for the reservation being edited.
        boolean isNextStep = viewModel.getReservationEdit() == null;
        viewModel.setTitleButton(getString(isNextStep ? R.string.next : R.string.save_close_reservation));
        return view;
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    public void initReservationPickUpStationDrawer()
    {
        // Posted rather than run directly; applyStations depends on this drawer existing, and its
        // request is made only after this call.
        HandlerUtils.runOnUiThread(this::setupPickUpStationDrawer);
    }


    @SuppressLint("UseCompatLoadingForDrawables")
    private void setupPickUpStationDrawer()
    {
        // Each call builds a fresh drawer, replacing any earlier one together with its items.
        pickUpStationDrawer = new DrawerDialogFragment<>();

        // Starts with an empty list; applyStations later supplies the sorted stations with
        // setItems, and the factory builds rows whose callbacks toggle a favorite or pick the
        // pick-up station.
        GeneralAdapter<FavoriteBranch> adapter = new GeneralAdapter<>(new ArrayList<>(),
                this::createPickUpStationViewHolder);


        pickUpStationDrawer.setTitleIcon(requireContext().getResources().getDrawable(R.drawable.ic_direction_forward));
        pickUpStationDrawer.setTitle(requireContext().getResources().getString(R.string.hugim_pick_up_station_tag));

        pickUpStationDrawer.setAdapter(adapter);
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    public void initReservationDropOffStationDrawer()
    {
        // Same posting as the pick-up drawer, so both drawers exist before a station response is
        // applied.
        HandlerUtils.runOnUiThread(this::setupDropOffStationDrawer);
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private void setupDropOffStationDrawer()
    {
        dropOffStationDrawer = new DrawerDialogFragment<>();

        GeneralAdapter<FavoriteBranch> adapter = new GeneralAdapter<>(new ArrayList<>(),
                this::createDropOffStationViewHolder);

        // The back-direction icon and drop-off title mark this drawer as the return leg, matching
        // the icons updateViewByRideDirectionType puts on tvDropOff.
        dropOffStationDrawer.setTitleIcon(requireContext().getResources().getDrawable(R.drawable.ic_direction_back));
        dropOffStationDrawer.setTitle(requireContext().getResources().getString(R.string.hugim_drop_off_station_tag));

        dropOffStationDrawer.setAdapter(adapter);
    }

    @Override
    public void updateDataBinding()
    {
        binding.setViewModelActivity(viewModel);
        // invalidateAll makes every binding expression re-evaluate against the view model, so
        // values changed through the view model's setters appear in the layout.
        binding.invalidateAll();
    }


    private GeneralViewHolder createDropOffStationViewHolder(ViewGroup viewGroup, int i)
    {
        // The view-type argument is ignored: every drop-off row is the same holder, wired to the
        // drop-off favorite toggle and selection handlers.
        return new ReservationPickUpDropOffStationViewHolder(
                getLayoutInflater(),
                viewGroup,
                this::toggleDropOffStationFavorite,
                this::selectDropOffStation);
    }


    private GeneralViewHolder createPickUpStationViewHolder(ViewGroup viewGroup, int i)
    {
        return new ReservationPickUpDropOffStationViewHolder(
                getLayoutInflater(),
                viewGroup,
                this::togglePickUpStationFavorite,
                this::selectPickUpStation);
    }


    private void toggleDropOffStationFavorite(FavoriteBranch item, int position)
    {
        // A favorite is removed without any limit; adding one is allowed only while fewer than
        // three stations are favorites, e.g. with 2 favorites the request is sent, with 3 the
        // error sheet is shown instead.
        if (item.isFavorite())
        {
            mPresenter.deleteFavoriteStation(item.getId());
        } else
        {
            // The count comes from the last HugimStations stored by applyStations, so the station
            // response must have arrived before this toggle is used.
            if (viewModel.getReservationStations().getFavoriteStations().size() < 3)
            {
                mPresenter.saveFavoriteStation(item.getId());
            } else
            {
                showErrorDialog(requireContext().getResources().getString(R.string.max_number_of_favorites_station_reached));
            }
        }
        // The binding is refreshed straight after the request is issued, whether it was sent or
        // refused.
        updateDataBinding();

    }


    private void selectDropOffStation(FavoriteBranch item, int position)
    {
        // A new HugimBranch is built from the row's id and name, converting the drawer item into
        // the type the view model stores.
        viewModel.setDropOffStation(new HugimBranch(item.getId(), item.getName()));
        updateDataBinding();

        // The drawer is dismissed only after the view model is updated, and the save button is
        // rechecked because a station may complete the required fields.
        dropOffStationDrawer.dismiss();
        checkButtonSave();
    }


    private void togglePickUpStationFavorite(FavoriteBranch item, int position)
    {
        if (item.isFavorite())
        {
            mPresenter.deleteFavoriteStation(item.getId());
        } else
        {
            // Same three-favorite rule as the drop-off drawer; both drawers share one favorites
            // list, so a favorite added from either counts against the same limit.
            if (viewModel.getReservationStations().getFavoriteStations().size() < 3)
            {
                mPresenter.saveFavoriteStation(item.getId());
            } else
            {
                showErrorDialog(requireContext().getResources().getString(R.string.max_number_of_favorites_station_reached));
            }
        }

        updateDataBinding();
    }


    private void selectPickUpStation(FavoriteBranch item, int position)
    {
        // Mirrors selectDropOffStation for the pick-up leg; it dismisses pickUpStationDrawer, so
        // that drawer must already have been set up.
        viewModel.setPickUpStation(new HugimBranch(item.getId(), item.getName()));
        updateDataBinding();

        pickUpStationDrawer.dismiss();
        checkButtonSave();
    }


    private void showDirectionDialog(View view)
    {
        dialogDirection.show();
    }

    private void openSelectDropOffAddress()
    {
        // With AnyAddress the user picks a free address in a separate screen; any other address
        // type uses the station drawer instead.
        if (viewModel.getAddressType() == ReservationAddressType.AnyAddress)
        {
            AnalyticsPortal.getInstance().trackEvent(AnalyticEvent.RESERVATION_EDIT_DROPOFF_ADDRESS);
            // The current drop-off address is passed in so the selection screen can start from it;
            // the result comes back to the activity with REQUEST_CODE_ADDRESS_DROP.
            requireActivity().startActivityForResult(SelectAddressActivity.newIntent(getContext(), viewModel.getDropOffAddressValue()), REQUEST_CODE_ADDRESS_DROP);
        } else
        {
            // The isAdded check keeps a quick second tap from showing the same dialog fragment
            // twice.
            if (!dropOffStationDrawer.isAdded())
            {
                dropOffStationDrawer.show(getChildFragmentManager(), "DropOffStation");
            }
        }
    }

    private void openSelectPickUpAddress()
    {
        // Same branching as the drop-off leg: a free address screen for AnyAddress, the pick-up
        // station drawer otherwise.
        if (viewModel.getAddressType() == ReservationAddressType.AnyAddress)
        {
            AnalyticsPortal.getInstance().trackEvent(AnalyticEvent.RESERVATION_EDIT_PICKUP_ADDRESS);
            requireActivity().startActivityForResult(SelectAddressActivity.newIntent(getContext(), viewModel.getPickUpAddressValue()), REQUEST_CODE_ADDRESS_PICK);
        } else
        {
            // Tagged "PickUpStation" in the child fragment manager; the isAdded check keeps it
            // from being shown a second time while already open.
            if (!pickUpStationDrawer.isAdded())
            {
                pickUpStationDrawer.show(getChildFragmentManager(), "PickUpStation");
            }
        }
    }


    /**
     * Enables the save button only when a branch is selected and every address or station
     * required by the chosen direction is set.
     */
    private void checkButtonSave()
    {

        // Direction is read from the view model's type string: containing the Forward value means
        // a pick-up leg, the Back value a drop-off leg, and both mean a round trip.
        boolean isPickUp = viewModel.getDropOffPickUpType().contains(Common.Direction.Forward.getValue()),
                isDropOff = viewModel.getDropOffPickUpType().contains(Common.Direction.Back.getValue());

        // Exactly one of the three address flags can be true, e.g. for a round trip only address
        // can hold, and only when both pick-up and drop-off addresses are set.
        boolean dropOffAddress = !isPickUp && isDropOff && viewModel.getDropOffAddressValue() != null;
        boolean pickUpAddress = isPickUp && !isDropOff && viewModel.getPickUpAddressValue() != null;
        boolean address = isPickUp && isDropOff && viewModel.getPickUpAddressValue() != null && viewModel.getDropOffAddressValue() != null;

        // Same three cases for stations; which set is used depends on the address type below.
        boolean pickUpStation = isPickUp && !isDropOff && viewModel.getPickUpStation() != null;
        boolean dropOffStation = !isPickUp && isDropOff && viewModel.getDropOffStation() != null;
        boolean pickUpAndDropOffStation = isPickUp && isDropOff && viewModel.getPickUpStation() != null && viewModel.getDropOffStation() != null;

        try
        {
            boolean active = false;
            // In every branch a selected destination branch is also required; for example a
            // pick-up-only AnyAddress ride with an address but no branch leaves the button
            // disabled.
            if (viewModel.getAddressType() == ReservationAddressType.AnyAddress)
            {
                active = (getActivity() instanceof CreateReservationActivity && (dropOffAddress || pickUpAddress || address))
                        && viewModel.getSelectedBranchValue() != null;
            } else
            {
                active = (getActivity() instanceof CreateReservationActivity && (pickUpStation || dropOffStation || pickUpAndDropOffStation))
                        && viewModel.getSelectedBranchValue() != null;

            }

            ((CreateReservationActivity) requireActivity()).setEnableBtSave(active);
        } catch (NullPointerException | ClassCastException e)
        {
            // If the host is not a CreateReservationActivity the cast throws and is caught here,
            // so the save button keeps its previous state.
            e.printStackTrace();
        }
    }


    private void initBranchDrawer()
    {
        // The drawer is built with two empty lists; applyBranchesToDrawer later fills it from each
        // observed BranchesResponse.
        branchDrawer = new DrawerDialogFragment<>();


        // The callbacks are handed to BranchAdapter in this order: select, remove favorite, pick,
        // add favorite; selectBranch and pickBranchFromDrawer behave the same way.
        BranchAdapter adapter = new BranchAdapter(new ArrayList<>(), new ArrayList<>(),
                this::selectBranch,
                this::removeFavoriteBranch,
                 this::pickBranchFromDrawer,
                 this::addFavoriteBranch,
                 getLayoutInflater());
        branchDrawer.setTitle(tvDestination.getContext().getString(R.string.branches));
        branchDrawer.setSearchHint(tvDestination.getContext().getString(R.string.directionSearch));
        branchDrawer.setAdapter(adapter);
    }


    private void selectBranch(Branch data, int pos)
    {
        // Setting the branch triggers the selected-branch observer, which updates tvDestination
        // and rechecks the save button.
        viewModel.setSelectedBranch(data);
        branchDrawer.dismiss();
    }

    private void removeFavoriteBranch(Branch data, int pos)
    {
        // Entry id 0 is the customer-name row added in applyBranchesToDrawer and the user's own
        // branch is kept, so removal requests go only for other branches.
        if (data.getId() != 0 && data.getId() != AppContext.getInstance().getUserInfo(getContext()).getPerson().getBranchId())
        {
            mPresenter.deleteFavoriteBranch(data);
        }
    }

    private void pickBranchFromDrawer (Branch data, int pos)
    {
        viewModel.setSelectedBranch(data);
        branchDrawer.dismiss();
    }

    private void addFavoriteBranch(Branch data, int pos)
    {
      // With no branch response yet the count starts from 0, so the first add is always sent.
      int favoritesBranchesSize = 0;
        BranchesResponse branchesResponse = viewModel.getBranchesResponseValue();
        if (branchesResponse != null)
        {
            favoritesBranchesSize = branchesResponse.getFavoritesBranches().size();
        }

        // The user's own branch is not counted towards the favorites limit
        favoritesBranchesSize = AppContext.getInstance().getUserInfo(getContext()).getPerson().getBranchId() > MAIN_BRANCH_ID ? favoritesBranchesSize - 1 : favoritesBranchesSize;

        // Worked case: user branch 7 and a favorites list of 3 gives 3 - 1 = 2, which reaches
        // MAX_CUSTOM_BRANCHES and shows the error; with 2 listed it becomes 1 and the save goes
        // ahead.
        if (favoritesBranchesSize >= MAX_CUSTOM_BRANCHES)
        {
            showErrorDialog(getString(R.string.remove_existing_fav_address_to_add_new_one));
        } else
        {
            mPresenter.saveFavoriteBranch(data);
        }
    }


    private void onSaveClick(View v)
    {
        try
        {
            // The direction is stored again from the text currently shown in tvDirection before
            // leaving the step, so the view model matches what the user sees.
            viewModel.setDropOffPickUpTypeByStringValue(tvDestination.getContext(), tvDirection.getDescription());
            // A new reservation moves on to the shift step; an edited one is saved in place
            // through the activity.
            if (viewModel.getReservationEdit() == null)
            {
                AnalyticsPortal.getInstance().trackEvent(AnalyticEvent.RESERVATION_NEXT);
                ((CreateReservationActivity) requireActivity()).navigateToShiftFragment();
            } else
            {
                AnalyticsPortal.getInstance().trackEvent(AnalyticEvent.RESERVATION_SAVE_CHANGES);
                ((CreateReservationActivity) requireActivity()).editReservation();
            }

        } catch (NullPointerException e)
        {
            e.printStackTrace();
        }
    }

    private void setBranchesToView(BranchesResponse branches)
    {
        // Observer results are posted to the UI thread before the drawer is changed.
        HandlerUtils.runOnUiThread(() -> applyBranchesToDrawer(branches));
    }

    private void showErrorDialog(String message)
    {
        // Builds a fresh sheet for each error; this local dialog is separate from the direction
        // dialog field of the same name.
        final BottomSheetDialog dialogDirection = new BottomSheetDialog(tvDestination.getContext(), R.style.BottomSheetDialog);

        View v = getLayoutInflater().inflate(R.layout.layout_bottom_dialog_single_error_message, null);
        dialogDirection.setContentView(v);
        dialogDirection.setCancelable(true);
        TextView tvErrorMessageBottomDialog = v.findViewById(R.id.tv_error_message_bottom_dialog);
        tvErrorMessageBottomDialog.setText(message);
        // The black navigation bar is applied only on Android 8.1 and later; older versions show
        // the sheet with default styling.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1)
        {
            DialogUtils.setBlackNavigationBar(dialogDirection);
        }
        dialogDirection.show();
    }

    private void updateViewByRideDirectionType(String directionTypeString)
    {
        AnalyticsPortal.getInstance().trackEvent(AnalyticEvent.RESERVATION_SELECT_DIRECTION);
        // The analytics event is sent on every call, including the initial layout and each
        // reservation-information change, not only on user selection.
        tvDirection.setDescription(directionTypeString);


        // The match is against localized strings, so the direction option texts and these
        // resources must agree; any text matching neither is treated as pick-up and drop-off
        // together.
        boolean isPickUpOnly = directionTypeString.equals(getString(R.string.hugim_pick_up_only));
        boolean isDropOffOnly = directionTypeString.equals(getString(R.string.hugim_drop_off_only));

        // One-way rides hide the unused leg and give the shown leg the address icon; a round trip
        // shows both legs with the forward and back icons and gives the destination the address
        // icon.
        if (isPickUpOnly)
        {
            tvDestination.setDrawableStart(R.drawable.ic_direction_forward);
            tvPickUp.setVisibility(View.VISIBLE);
            tvPickUp.setDrawableStart(R.drawable.ic_address);
            tvDropOff.setVisibility(View.GONE);
        } else if (isDropOffOnly)
        {
            tvDestination.setDrawableStart(R.drawable.ic_direction_back);
            tvPickUp.setVisibility(View.GONE);
            tvDropOff.setVisibility(View.VISIBLE);
            tvDropOff.setDrawableStart(R.drawable.ic_address);
        } else
        {
            tvDestination.setDrawableStart(R.drawable.ic_address);
            tvPickUp.setVisibility(View.VISIBLE);
            tvPickUp.setDrawableStart(R.drawable.ic_direction_forward);
            tvDropOff.setVisibility(View.VISIBLE);
            tvDropOff.setDrawableStart(R.drawable.ic_direction_back);
        }
        // The branch drawer's title icon copies whichever start icon tvDestination was just given.
        branchDrawer.setTitleIcon(ContextCompat.getDrawable(tvDestination.getContext(), tvDestination.getDrawableStart()));
        // The view model's type is set from the same string, which keeps checkButtonSave's
        // Forward/Back test in step with the visible layout.
        viewModel.setDropOffPickUpTypeByStringValue(tvDestination.getContext(), directionTypeString);

    }


    private void initDialogDirection()
    {
        dialogDirection = new BottomSheetDialog(requireContext(), R.style.BottomSheetDialog);

        // Inflated with a null parent because the bottom sheet supplies its own container when the
        // view is set as content.
        View v = requireActivity().getLayoutInflater().inflate(R.layout.layout_bottom_dialog_direction_reservation, null);
        dialogDirection.setContentView(v);
        dialogDirection.setCancelable(true);
        // Without a customer config every direction option keeps the visibility the layout gives
        // it.
        CustomerConfig customerConfig = viewModel.getCustomerConfig(getContext());
        if (customerConfig != null)
        {
            // Show only the directions enabled for the customer
            for (Common.DirectionString item : Common.DirectionString.values())
            {
                View tvDirection = dialogDirection.findViewById(item.getTvId());
                tvDirection.setVisibility(View.GONE);
                if (customerConfig.getReservationDirections().contains(item.getValue()))
                {
                    tvDirection.setVisibility(View.VISIBLE);
                }
            }
        }

        // All three options share one handler, which takes the direction from the tapped view's
        // text.
        dialogDirection.findViewById(R.id.tv_pick_up_direction).setOnClickListener(onDirectionOptionClickListener());
        dialogDirection.findViewById(R.id.tv_drop_off_direction).setOnClickListener(onDirectionOptionClickListener());
        dialogDirection.findViewById(R.id.tv_pick_up_drop_off_direction).setOnClickListener(onDirectionOptionClickListener());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1)
        {
            DialogUtils.setBlackNavigationBar(dialogDirection);
        }
    }

    private View.OnClickListener onDirectionOptionClickListener()
    {
        return this::handleDirectionOptionClick;
    }

    private void handleDirectionOptionClick(View v)
    {
        // The sheet is closed first, then the tapped option's text becomes the new direction; this
        // cast requires each option view to be a TextView.
        dialogDirection.dismiss();
        // Changing the direction can change which legs are required, so checkButtonSave runs next.
        updateViewByRideDirectionType(((TextView) v).getText().toString());
        checkButtonSave();
    }

    private void handleRideInformationChanged(ReservationInformation value)
    {
        // The new value itself is not used: the direction name is re-read from the view model and
        // the layout is rebuilt from it.
        updateViewByRideDirectionType(viewModel.getDropOffPickUpTypeName(tvDestination.getContext()));
    }

    private void storeAllBranches(BranchesResponse branches)
    {
        // Only stores the response in the view model; the drawer is filled separately through the
        // getBranchesResponse observer.
        viewModel.setAllBranches(branches);
    }

    private void applyDropOffAddress(Address address)
    {
        // A null address shows the "select" prompt; the save button is rechecked because the
        // address may be the last missing field.
        tvDropOff.setDescription(address == null ? getString(R.string.select) : address.getFullAddress());
        checkButtonSave();
    }

    private void openBranchDrawer(View view)
    {
        // Shown through the parent fragment manager, unlike the station drawers, and guarded so a
        // second tap while it is open is ignored.
        if (!branchDrawer.isAdded())
        {
            branchDrawer.show(getParentFragmentManager(), branchDrawer.getTag());
        }
    }

    private void applyPickUpAddress(Address address)
    {
        tvPickUp.setDescription(address == null ? getString(R.string.select) : address.getFullAddress());
        checkButtonSave();
    }

    private void onPickUpAddressClick(View view)
    {
        openSelectPickUpAddress();
    }

    private void onDropOffAddressClick(View view)
    {
        openSelectDropOffAddress();
    }

    private void applyBranchesToDrawer(BranchesResponse branches)
    {
        ArrayList<Branch> branchKeys;
        // Copies the favorites so the inserted rows below do not alter the list held by the
        // response.
        branchKeys = new ArrayList<>(branches.getFavoritesBranches());

        // A row named after the customer with id 0 is inserted first; removeFavoriteBranch refuses
        // to delete this id.
        branchKeys.add(0, new Branch(AppContext.getInstance().getUserInfo(getContext()).getCustomer().getName(), 0));
        int mainBranchId = AppContext.getInstance().getUserInfo(getContext()).getPerson().getBranchId();
        // Only a positive branch id is looked up; for a user with branch id 0 the loop is skipped.
        if (AppContext.getInstance().getUserInfo(getContext()).getPerson().getBranchId() > 0)
        {
            // Move the user's own branch to the front of the list
            Branch itemToRemove = null;
            for (Branch branch : branchKeys)
            {
                if (branch.getId() == mainBranchId)
                {
                    itemToRemove = branch;
                }
            }

            if (itemToRemove != null)
            {
                branchKeys.remove(itemToRemove);
                branchKeys.add(0, itemToRemove);
            }
        }


        // The full branch list is taken directly from the response, so the sort below reorders
        // that list in place.
        List<Branch> branchValues = branches.getBranches();

        // Both lists are sorted by name ignoring case, e.g. "beta", "Alpha" becomes "Alpha",
        // "beta".
        Collections.sort(branchKeys, ReservationAddressFragment::compareBranchNames);
        Collections.sort(branchValues, ReservationAddressFragment::compareBranchNamesSecond);

        // BranchAdapter.calculateBranches combines the favorites and all branches into the single
        // item list the drawer shows.
        branchDrawer.setItems(BranchAdapter.calculateBranches(branchKeys, branchValues));

        try
        {
            // The current search text is written back after the items are replaced; if the search
            // view is absent the NullPointerException is caught and printed.
            String mQuery =branchDrawer.getSearchView().getText().toString();
            branchDrawer.setSearchTextViewText(mQuery);
        } catch (NullPointerException e)
        {
            e.printStackTrace();

        }
    }

    private void applyStations(HugimStations favoriteStations)
    {
        ArrayList<FavoriteBranch> items = new ArrayList<>();
        ArrayList<FavoriteBranch> favoriteItems = new ArrayList<>();
        ArrayList<FavoriteBranch> notFavoriteItems = new ArrayList<>();

        // Favorites are marked true and plain stations false, and that flag decides in the toggle
        // handlers whether a tap removes or adds a favorite.
        for (HugimBranch station : favoriteStations.getFavoriteStations())
        {
            FavoriteBranch favoriteBranch = new FavoriteBranch(station.getId(), station.getName(), true);
            favoriteItems.add(favoriteBranch);
        }

        for (HugimBranch station : favoriteStations.getStations())
        {
            FavoriteBranch stationItem = new FavoriteBranch(station.getId(), station.getName(), false);
            notFavoriteItems.add(stationItem);
        }

        // Each group is sorted separately and favorites are placed first, e.g. favorites "beta",
        // "Alpha" and stations "delta", "Charlie" give Alpha, beta, Charlie, delta.
        Collections.sort(favoriteItems, ReservationAddressFragment::compareFavoriteNames);
        Collections.sort(notFavoriteItems, ReservationAddressFragment::compareFavoriteNamesSecond);

        items.addAll(favoriteItems);
        items.addAll(notFavoriteItems);

        // The response is stored before the drawers are updated, so the favorite-count check in
        // the toggle handlers reads this latest list.
        viewModel.setReservationStations(favoriteStations);

        // Only when editing an existing Station-type reservation are the stored stations matched
        // against the loaded list.
        boolean isOrderToEdit = viewModel.getReservationEdit() != null;
        if (isOrderToEdit)
        {
            boolean isTypeStation = viewModel.getAddressType() == ReservationAddressType.Station;

            if (isTypeStation)
            {
                for (FavoriteBranch station : items)
                {

                    // A stored station whose id is 0 is replaced by a HugimBranch built from a
                    // list entry with an equal id, so its name comes from the loaded list.
                    if (viewModel.getPickUpStation() != null && viewModel.getPickUpStation().getId() == 0 &&   station.getId().equals(viewModel.getPickUpStation().getId()))
                    {
                        viewModel.setPickUpStation(new HugimBranch(station.getId(), station.getName()));
                    }

                    if (viewModel.getDropOffStation() != null && viewModel.getDropOffStation().getId() == 0 && station.getId().equals(viewModel.getDropOffStation().getId()))
                    {
                        viewModel.setDropOffStation(new HugimBranch(station.getId(), station.getName()));
                    }
                }
            }

        }
        // Both drawers receive the same list instance, so their rows and favorite flags are
        // identical.
        pickUpStationDrawer.setItems(items);

        dropOffStationDrawer.setItems(items);

        // The binding is refreshed last so that any station replaced during editing is shown.
        updateDataBinding();
    }


    private static int compareBranchNames(Branch lhs, Branch rhs)
    {
        // Case-insensitive name order; a null name would throw here.
        return lhs.getName().compareToIgnoreCase(rhs.getName());
    }

    private static int compareBranchNamesSecond(Branch lhs, Branch rhs)
    {
        return lhs.getName().compareToIgnoreCase(rhs.getName());
    }

    private static int compareFavoriteNames(FavoriteBranch lhs, FavoriteBranch rhs)
    {
        return lhs.getName().compareToIgnoreCase(rhs.getName());
    }

    private static int compareFavoriteNamesSecond(FavoriteBranch lhs, FavoriteBranch rhs)
    {
        return lhs.getName().compareToIgnoreCase(rhs.getName());
    }

    private static void logRemoveFavoriteBranch()
    {
        // Runs only on a successful favorite removal, after which the branch list is requested
        // again.
        AnalyticsPortal.getInstance().trackEvent(AnalyticEvent.RESERVATION_REMOVE_FAVORITE_BRANCH);
    }

    private static void logAddFavoriteBranch()
    {
        AnalyticsPortal.getInstance().trackEvent(AnalyticEvent.RESERVATION_ADD_FAVORITE_BRANCH);
    }

    private void applyDestinationBranch(Branch branches)
    {
        // A null branch shows the "select branch" prompt; the recheck runs because the branch is
        // required for every direction.
        tvDestination.setDescription(branches == null ? getString(R.string.select_branch) : branches.getName());
        checkButtonSave();
    }

    private void applyDestinationEditable(Boolean isEditable)
    {
        // Clicks open the branch drawer only while the destination is editable; otherwise the
        // listener is cleared and a blank end icon replaces the arrow. A null Boolean would fail
        // when unboxed.
        tvDestination.setOnClick(isEditable ? this::openBranchDrawer : null);
        tvDestination.setDrawableEnd(isEditable ? R.drawable.ic_downward_arrow : R.drawable.ic_empty_20);
    }

    public static ReservationAddressFragment newInstance()
    {
        // The fragment takes no arguments; everything it needs comes from the activity-scoped view
        // model and the presenter.
        return new ReservationAddressFragment();
    }

    @Override
    public void setAddressType(int addressType)
    {
        // The presenter's int is mapped to a ReservationAddressType, which decides between free
        // addresses and stations in the open methods and checkButtonSave.
        viewModel.setAddressType(ReservationAddressType.getByValue(addressType));
    }

    @Override
    public void setAllBranches(BranchesResponse branchesResponse)
    {
        // Posted to the UI thread because the result may arrive from another thread.
        HandlerUtils.runOnUiThread(() -> storeAllBranches(branchesResponse));
    }

    @Override
    public void setReservationStations(HugimStations reservationStations)
    {
        // Posting also lets the response wait until the posted drawer setup in onCreateView has
        // run.
        HandlerUtils.runOnUiThread(() -> applyStations(reservationStations));
    }

    @Override
    public void successDeleteFavoriteBranch()
    {
        // After a removal the branches are fetched again so the drawer shows the updated
        // favorites.
        mPresenter.getAllBranches();
        HandlerUtils.runOnUiThread(ReservationAddressFragment::logRemoveFavoriteBranch);
    }
    @Override
    public void successAddFavoriteBranch()
    {
        // Same refresh after an add, so the next addFavoriteBranch counts the new favorite.
        mPresenter.getAllBranches();
        HandlerUtils.runOnUiThread(ReservationAddressFragment::logAddFavoriteBranch);
    }

    // Static forms of the listeners, observers and posted actions above, called by the shared
    // listener classes (each a switch over many screens' callbacks).

    public static void runPostedTask(ReservationAddressFragment fragment)
    {
        // Calls setupPickUpStationDrawer directly, which replaces pickUpStationDrawer with a new
        // empty drawer.
        fragment.setupPickUpStationDrawer();
    }

    public static GeneralViewHolder createPickUpStationHolder(ReservationAddressFragment fragment, ViewGroup viewGroup, int i)
    {
        // Forwards to the instance factory, so rows are wired to the pick-up toggle and selection
        // handlers.
        return fragment.createPickUpStationViewHolder(viewGroup, i);
    }

    public static GeneralViewHolder createDropOffStationHolder(ReservationAddressFragment fragment, ViewGroup viewGroup, int i)
    {
        return fragment.createDropOffStationViewHolder(viewGroup, i);
    }

    public static void lambda$setupAddressAdapter$1(ReservationAddressFragment fragment, FavoriteBranch item, int position)
    {
        // Forwards to selectPickUpStation, which stores the station, dismisses pickUpStationDrawer
        // and rechecks the save button.
        fragment.selectPickUpStation(item, position);
    }

    public static void onSaveButtonClick(ReservationAddressFragment fragment, View v)
    {
        // Same path as the listener set in onResume, so the direction is stored before navigating
        // or editing.
        fragment.onSaveClick(v);
    }

    public static void onPickUpAddressClick(ReservationAddressFragment fragment, View view)
    {
        fragment.onPickUpAddressClick(view);
    }

    public static void onPickUpViewClick(ReservationAddressFragment fragment, View view)
    {
        // Both onPickUpAddressClick and onPickUpViewClick lead to the same address-or-station
        // choice.
        fragment.onPickUpAddressClick(view);
    }

    public static void onDropOffAddressClick(ReservationAddressFragment fragment, View view)
    {
        fragment.onDropOffAddressClick(view);
    }

    public static void onDropOffViewClick(ReservationAddressFragment fragment, View view)
    {
        // Both drop-off forwarders lead to openSelectDropOffAddress.
        fragment.onDropOffAddressClick(view);
    }

    public static void onDestinationClick(ReservationAddressFragment fragment, View view)
    {
        // Opens the branch drawer regardless of the editable state that applyDestinationEditable
        // applies to the click listener.
        fragment.openBranchDrawer(view);
    }

    public static void showReservationInformation(ReservationAddressFragment fragment, ReservationInformation value)
    {
        // The value is ignored; the layout is rebuilt from the direction stored in the view model.
        fragment.handleRideInformationChanged(value);
    }

    public static void showBranches(ReservationAddressFragment fragment, BranchesResponse branches)
    {
        // Goes through the UI-thread post before the drawer items change.
        fragment.setBranchesToView(branches);
    }

    public static void showDropOffAddress(ReservationAddressFragment fragment, Address address)
    {
        fragment.applyDropOffAddress(address);
    }

    public static void showPickUpAddress(ReservationAddressFragment fragment, Address address)
    {
        fragment.applyPickUpAddress(address);
    }

    public static void onLoadingChanged(ReservationAddressFragment fragment, Boolean isEditable)
    {
        // Forwards the Boolean to applyDestinationEditable, which toggles the destination's click
        // handler and end icon.
        fragment.applyDestinationEditable(isEditable);
    }

    public static void showSelectedBranch(ReservationAddressFragment fragment, Branch branches)
    {
        // A null branch resets tvDestination to the "select branch" prompt and rechecks the save
        // button.
        fragment.applyDestinationBranch(branches);
    }

    public static void onBranchSelected(ReservationAddressFragment fragment, Branch data, int pos)
    {
        // Selecting stores the branch in the view model and closes the drawer.
        fragment.selectBranch(data, pos);
    }

    public static void onDeleteFavoriteBranchClick(ReservationAddressFragment fragment, Branch data, int pos)
    {
        // The id 0 and user-branch checks in removeFavoriteBranch still apply on this path.
        fragment.removeFavoriteBranch(data, pos);
    }

    public static void onBranchPickedFromDrawer(ReservationAddressFragment fragment, Branch data, int pos)
    {
        fragment.pickBranchFromDrawer(data, pos);
    }

    public static void onAddFavoriteBranchClick(ReservationAddressFragment fragment, Branch data, int pos)
    {
        // The favorites limit is checked before any save request is sent.
        fragment.addFavoriteBranch(data, pos);
    }
}
