/*
 * Lets a manager pick a new accompany for a ride change hosted by ManagerCreateChangeActivity.
 * onCreateView takes the ride from the host, seeds the fragment-scoped ViewModel with the ride's
 * current accompany, and asks the presenter for the accompany list, which returns through
 * setAccList. Tapping the field opens a DynamicChangeDialog over that list. A pick flows through
 * setSelectedPerson into the ViewModel, whose observer refreshes the description and the save
 * button. performChange turns the stored selection into one of several presenter requests.
 */
package com.selnenix.shiftapp.modules.ride.changes.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import com.example.shiftuilib.custom_view_lib.TitleDescriptionTextViewULIB;
import com.example.shiftuilib.custom_view_lib.TitleEditTextULIB;
import com.selnenix.shiftapp.R;
import com.selnenix.shiftapp.analytics.AnalyticsPortal;
import com.selnenix.shiftapp.analytics.model.AnalyticEvent;
import com.selnenix.shiftapp.general.Common;
import com.selnenix.shiftapp.model.CompositeServerError;
import com.selnenix.shiftapp.model.request.create_change.AccompanyCreateChange;
import com.selnenix.shiftapp.model.request.create_change.AccompanyRemoveWithoutRequiredCreateChange;
import com.selnenix.shiftapp.model.request.create_change.BaseCreateChange;
import com.selnenix.shiftapp.model.request.create_change.ShuttleCompanyChange;
import com.selnenix.shiftapp.model.response.ride_details.ShortPerson;
import com.selnenix.shiftapp.modules.ride.changes.DynamicChangeDialog;
import com.selnenix.shiftapp.modules.ride.changes.mvp_views.iAccompanyCreateChangeMvpView;
import com.selnenix.shiftapp.modules.ride.changes.presenters.AccompanyCreateChangePresenter;
import com.selnenix.shiftapp.modules.ride.changes.view_models.AccompanyChangeViewModel;
import com.selnenix.shiftapp.modules.rides.model.Ride;
import com.selnenix.shiftapp.utils.iCreateChangeHelper;
import com.selnenix.shiftapp.utils.iManagerCreateChangePersonHelper;
import com.selnenix.shiftapp.view.activities.create_change.CreatePersonActivity;
import com.selnenix.shiftapp.view.activities.create_change.ManagerCreateChangeActivity;
import com.selnenix.shiftapp.view.fragments.BaseFragment;
import selection.SelectableItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The action ids below are negative, so they stay apart from real accompany ids, and
 * performChange branches on them.
 */
public class AccompanyCreateChangeFragment extends BaseFragment<AccompanyCreateChangePresenter> implements iAccompanyCreateChangeMvpView, iCreateChangeHelper, iManagerCreateChangePersonHelper {

    private TitleDescriptionTextViewULIB tvAcc;
    /**
     * Set only when the host is ManagerCreateChangeActivity; getAccFromRide and performChange read
     * it without a null check.
     */
    private Ride ride;
    /**
     * Obtained with ViewModelProviders.of(this), so the selection is kept across recreation of
     * this fragment's view.
     */
    private AccompanyChangeViewModel accompanyChangeViewModel;
    /**
     * Remove and Without both reach createRemoveWithoutAccompany, with flag false and true
     * respectively. addAcc never reaches performChange, because setSelectedPerson intercepts it
     * and opens person creation instead.
     */
    private static final int removeId = -2;
    private static final int withoutId = -3;
    private static final int requiredId = -4;
    private static final int addAcc = -5;
    private static final int anonymousId = -6;
    /**
     * Starts empty so setDataFromRide triggers a fetch. The non-manual branch of setAccList
     * replaces it with the presenter's list.
     */
    private List<ShortPerson> accList = new ArrayList<>();
    private TitleEditTextULIB etReasonOfChange;

    /**
     * Save is enabled only when the host is the manager activity and the selected id differs from
     * the ride's current one. For example, a ride with accompanyId 0, no accompany and need set
     * maps to requiredId -4: picking Required keeps save disabled, while picking Without (-3)
     * enables it. Outside the manager activity the cast throws, and the exception is printed.
     */
    private void checkButtonSave() {
        try {
            boolean isSaveButtonEnabled = getActivity() instanceof ManagerCreateChangeActivity &&
                    (accompanyChangeViewModel.getAccSelectedPerson() != null && (accompanyChangeViewModel.getAccSelectedPerson().getId() != getAccFromRide().getId()));
            ((ManagerCreateChangeActivity) requireActivity()).setEnableBtSave(isSaveButtonEnabled);
            ((ManagerCreateChangeActivity) requireActivity()).hideErrorMessage();
        } catch (NullPointerException | ClassCastException e) {
            e.printStackTrace();
        }
    }

    /**
     * An accompanyId of 0 means no named accompany, so the flags are tested in order, hasAccompany
     * before needAccompany. For example, hasAccompany true yields the anonymous entry even if
     * needAccompany is also true.
     */
    private ShortPerson getAccFromRide() {
        if (ride.getRideInfo().getAccompanyId() == 0L)
            if (ride.getRideInfo().isHasAccompany())
                return new ShortPerson(getString(R.string.anonymous_acc),anonymousId);
            else if (ride.getRideInfo().isNeedAccompany())
                return new ShortPerson(getString(R.string.required),requiredId);
            else
                return new ShortPerson(getString(R.string.without),withoutId);
        else
            return new ShortPerson(ride.getRideInfo().getAccompany(), ride.getRideInfo().getAccompanyId());
    }

    /**
     * Takes no arguments; the ride is read from the host activity in onCreateView.
     */
    public static AccompanyCreateChangeFragment newInstance() {
        AccompanyCreateChangeFragment accompanyCreateChangeFragment = new AccompanyCreateChangeFragment();
        return accompanyCreateChangeFragment;
    }

    private void openPageCreateAcc() {
        try {
            // 1854: request code for creating a new accompany
            requireActivity().startActivityForResult(CreatePersonActivity.newIntent(getContext(), Common.CreatePersonTypes.Accompany), 1854);
        } catch (NullPointerException | ClassCastException e) {
            e.printStackTrace();
        }
    }

    private void openPageSelectAcc() {
        // Copies into a new ArrayList so the dialog gets its own list object, though the
        // ShortPerson elements are shared.
        ArrayList<SelectableItem> listItems = new ArrayList<>(accList);
        // Strings from acc_actions_arr are handed to the dialog as the entries to show in blue.
        final List<String> itemsToBeInBlue = Arrays.asList(getResources().getStringArray(R.array.acc_actions_arr));
        DynamicChangeDialog dynamicChangeDialog = DynamicChangeDialog.newInstance();
        dynamicChangeDialog.setTitle(requireContext().getResources().getString(R.string.select_accompany));
        dynamicChangeDialog.setEditTextHint(requireContext().getResources().getString(R.string.search_accompany));
        dynamicChangeDialog.setListFindItems(listItems);
        dynamicChangeDialog.setItemsToBeInBlue(itemsToBeInBlue);
        // The listener dismisses the dialog first, then routes the item through the same path used
        // for created persons.
        dynamicChangeDialog.setClickListener((item, position) -> selectAccompany(dynamicChangeDialog, item, position));
        dynamicChangeDialog.show(getChildFragmentManager(), "accompany_changes");
    }

    private void setDataFromRide() {
        // The selection is set only when the ViewModel holds none, so a retained choice is not
        // reset to the ride's value. The list is fetched whenever this fragment's list is empty.
        if (accompanyChangeViewModel.getAccSelectedPerson() == null) {
            accompanyChangeViewModel.setAccSelected(getAccFromRide());
        }
        if (accList.isEmpty()) {
            mPresenter.getAccompanyList();
        }
    }

    @Override
    public void handleResponseErrors(List<CompositeServerError> errors) {
        try {
            ((ManagerCreateChangeActivity) requireActivity()).handleResponseErrors(errors,null);
        } catch (NullPointerException | ClassCastException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // With ADJUST_RESIZE the window shrinks when the soft keyboard opens instead of being
            // overlapped by it.
            requireActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ManagerCreateChangeActivity managerActivity = getActivity() instanceof ManagerCreateChangeActivity ? (ManagerCreateChangeActivity) getActivity() : null;
        if (managerActivity != null) {
            this.ride = managerActivity.getRide();
            // The host's save button is wired to open the Period fragment, not to submit from
            // here.
            managerActivity.setOnClickListenerToSaveButton(this::navigatePeriod);
        }
        accompanyChangeViewModel = ViewModelProviders.of(this).get(AccompanyChangeViewModel.class);
        View v = inflater.inflate(R.layout.fragment_create_change_accompany, container, false);
        tvAcc = v.findViewById(R.id.tvd_select_acc_change);
        etReasonOfChange = v.findViewById(R.id.et_reason_of_change_acc);

        // Bound to the view lifecycle, so the observer stops when the view is destroyed. Each new
        // selection rewrites the description and re-checks the save button.
        accompanyChangeViewModel.getAccSelected().observe(getViewLifecycleOwner(), this::bindAccDescription);
        setDataFromRide();
        View.OnClickListener accClickListener = this::onAccClickInstance;
        tvAcc.setOnClickListenerDrawableEnd(accClickListener);
        tvAcc.setOnClick(accClickListener);
        return v;
    }

    @Override
    public void performChange(BaseCreateChange baseCreateChange) {
        // Set before branching, so every request built below carries the reason text.
        baseCreateChange.setComment(etReasonOfChange.getText());
        ShortPerson selectedPerson = accompanyChangeViewModel.getAccSelectedPerson();
        if (selectedPerson.getId() == removeId) {
            mPresenter.createRemoveWithoutAccompany(ride.getRouteId(), new AccompanyRemoveWithoutRequiredCreateChange(baseCreateChange, false));
        } else if (selectedPerson.getId() == anonymousId) {
            mPresenter.createChangeAccompany(ride.getRouteId(), new AccompanyCreateChange(baseCreateChange, null));
        } else if (selectedPerson.getId() == requiredId) {
            mPresenter.createRequiredAccompany(ride.getRouteId(), new AccompanyRemoveWithoutRequiredCreateChange(baseCreateChange, true));
        } else if (selectedPerson.getId() == withoutId) {
            mPresenter.createRemoveWithoutAccompany(ride.getRouteId(), new AccompanyRemoveWithoutRequiredCreateChange(baseCreateChange, true));
        } else {
            mPresenter.createChangeAccompany(ride.getRouteId(), new AccompanyCreateChange(baseCreateChange, selectedPerson.getId()));
        }
    }

    @Override
    public void setAccList(List<ShortPerson> accList) {
        if (ride != null && ride.getRideInfo().isFullManual()) {
            this.accList.add(0, new ShortPerson(getString(R.string.required), requiredId));
            this.accList.add(0, new ShortPerson(getString(R.string.without), withoutId));
            this.accList.add(0, new ShortPerson(getString(R.string.remove), removeId));
        } else {
            // Adopts the caller's list object, so the sort below reorders the caller's list too.
            // The final order is Remove, Without, Required, New accompany, Anonymous, then the
            // accompanies A to Z.
            this.accList = accList;
            // Each entry added later at index 0 pushes the earlier ones down, which is why the
            // additions run in reverse display order.
            Collections.sort(accList, AccompanyCreateChangeFragment::compareNames);
            // Action entries are prepended ahead of the sorted accompanies
            this.accList.add(0, new ShortPerson(getString(R.string.anonymous_acc), anonymousId));
            this.accList.add(0, new ShortPerson(getString(R.string.new_accompany_small), addAcc));
            this.accList.add(0, new ShortPerson(getString(R.string.required), requiredId));
            this.accList.add(0, new ShortPerson(getString(R.string.without), withoutId));
            this.accList.add(0, new ShortPerson(getString(R.string.remove), removeId));
        }
    }

    @Override
    public void setCreatePerson(ShortPerson createPerson) {
        setSelectedPerson(createPerson);
    }

    @Override
    public void setSelectedPerson(SelectableItem selectableItem) {
        ShortPerson accompany = (ShortPerson) selectableItem;
        // The new-accompany action only tracks an event and opens creation; the current selection
        // stays unchanged.
        if (accompany.getId() == addAcc) {
            AnalyticsPortal.getInstance().trackEvent(AnalyticEvent.RIDE_CHANGE_CREATE_NEW_ACCOMPANY);
            openPageCreateAcc();
        } else {
            // Membership uses ShortPerson.equals. A person missing from the list causes a refetch,
            // and in the non-manual branch that replaces accList.
            if(!accList.contains(selectableItem)){
                mPresenter.getAccompanyList();
            }
            AnalyticsPortal.getInstance().trackEvent(AnalyticEvent.RIDE_CHANGE_SELECT_ACCOMPANY);
            // Setting the LiveData also fires bindAccDescription, so checkButtonSave runs both
            // there and on the next line.
            accompanyChangeViewModel.setAccSelected(accompany);
            checkButtonSave();
        }
    }

    @Override
    public void performChangeWithAllowSubceedCarTypeCapacity(ShuttleCompanyChange shortPersonChange) {

    }

    @Override
    public void showSuccessMessage() {
        try {
            ((ManagerCreateChangeActivity) requireActivity()).showSuccessMessage();
        } catch (NullPointerException | ClassCastException e) {
            e.printStackTrace();
        }
    }

    /**
     * Casts without checking, unlike the other calls into the host.
     */
    private void navigatePeriod(View view) {
        ((ManagerCreateChangeActivity) getActivity()).replaceFragment(Common.CreateChangeFragmentType.Period);
    }

    private void bindAccDescription(ShortPerson shortPerson) {
        // With no selection the field shows the generic "select" text.
        String description = shortPerson == null ? getString(R.string.select) : shortPerson.getName();
        tvAcc.setDescription(description);
        checkButtonSave();
    }

    private void onAccClickInstance(View view) {
        openPageSelectAcc();
    }

    /**
     * Case-insensitive through toLowerCase. For example, "bob" vs "Alice" compares "bob" with
     * "alice", which gives a positive result, so Alice sorts first.
     */
    private static int compareNames(ShortPerson shortPerson, ShortPerson otherPerson) {
        return shortPerson.getName().toLowerCase().compareTo(otherPerson.getName().toLowerCase());
    }

    /**
     * The position argument is not used; only the item decides the selection.
     */
    private void selectAccompany(DynamicChangeDialog dynamicChangeDialog, SelectableItem item, int position) {
        dynamicChangeDialog.dismiss();
        setSelectedPerson(item);
    }

    // Static entry points for the listener classes of app/listeners; each runs the same code as
    // the matching lambda or method reference above.
    public static void onAccClick(AccompanyCreateChangeFragment fragment, View view) {
        fragment.onAccClickInstance(view);
    }

    public static void handleClick(AccompanyCreateChangeFragment fragment, View view) {
        fragment.navigatePeriod(view);
    }

    public static void updateAccDescription(AccompanyCreateChangeFragment fragment, ShortPerson shortPerson) {
        fragment.bindAccDescription(shortPerson);
    }

    public static void onAccompanySelected(AccompanyCreateChangeFragment fragment, DynamicChangeDialog dynamicChangeDialog, SelectableItem item, int position) {
        fragment.selectAccompany(dynamicChangeDialog, item, position);
    }

    /**
     * Exposes the same ordering that setAccList uses to sort the accompanies.
     */
    public static int compareByName(ShortPerson shortPerson, ShortPerson otherPerson) {
        return compareNames(shortPerson, otherPerson);
    }
}
