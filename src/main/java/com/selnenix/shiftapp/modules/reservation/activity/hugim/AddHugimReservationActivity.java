/*
 * Runs a swipeable pager for making or editing a reservation, with a shared view model between the
 * pager's pages and the presenter. Page 0 is treated as the new or edited reservation and later
 * pages as templates. onCreate picks edit mode when a Reservation extra is present and loads it by
 * id; otherwise it asks for templates. Presenter callbacks each hop to the UI thread before
 * touching views. Close and reserve clicks branch on whether the view model holds a loaded edit
 * reservation and on the pager position, and read their data from the current
 * CreateHugimReservationFragment. The converters put favorites first, then the rest, each group
 * sorted by name ignoring case.
 */
package com.selnenix.shiftapp.modules.reservation.activity.hugim;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import dialogs.DialogTextFinder;

import com.selnenix.shiftapp.R;
import com.selnenix.shiftapp.analytics.AnalyticsPortal;
import com.selnenix.shiftapp.analytics.model.AnalyticEvent;
import com.selnenix.shiftapp.databinding.ActivityCreateHugimReservationBinding;
import com.selnenix.shiftapp.general.SPManager;
import com.selnenix.shiftapp.model.enums.AppLanguage;
import com.selnenix.shiftapp.model.request.hugim_reservation.EditHugimReservation;
import com.selnenix.shiftapp.model.response.reservation.FavoriteBranch;
import com.selnenix.shiftapp.model.response.reservation.Shift;
import com.selnenix.shiftapp.model.response.reservation.hugim.HugimActivities;
import com.selnenix.shiftapp.model.response.reservation.hugim.HugimActivityCenter;
import com.selnenix.shiftapp.model.response.reservation.hugim.HugimBranch;
import com.selnenix.shiftapp.model.response.reservation.hugim.HugimStations;
import com.selnenix.shiftapp.model.response.reservation.hugim.Template;
import com.selnenix.shiftapp.modules.reservation.activity.ReservationSuccessActivity;
import com.selnenix.shiftapp.modules.reservation.activity.common.SelectAddressActivity;
import com.selnenix.shiftapp.modules.reservation.adapter.hugim.CircularViewPager;
import com.selnenix.shiftapp.modules.reservation.adapter.hugim.TemplatesViewPagerAdapter;
import com.selnenix.shiftapp.modules.reservation.fragment.hugim.CreateHugimReservationFragment;
import com.selnenix.shiftapp.modules.reservation.model.business.Reservation;
import com.selnenix.shiftapp.modules.reservation.model.hugim.HugimActivity;
import com.selnenix.shiftapp.modules.reservation.model.hugim.HugimActivityLocation;
import com.selnenix.shiftapp.modules.reservation.model.hugim.HugimReservationDropOffDate;
import com.selnenix.shiftapp.modules.reservation.model.hugim.HugimReservationPickUpDate;
import com.selnenix.shiftapp.modules.reservation.mvpview.hugim.IAddHugimReservationMvpView;
import com.selnenix.shiftapp.modules.reservation.presenter.hugim.AddHugimReservationPresenter;
import com.selnenix.shiftapp.modules.reservation.view.model.hugim.HugimReservationViewModel;
import com.selnenix.shiftapp.utils.DialogUtils;
import com.selnenix.shiftapp.view.activities.BaseActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AddHugimReservationActivity extends BaseActivity<AddHugimReservationPresenter> implements IAddHugimReservationMvpView {

    /**
     * Data-binding handle for the layout. It is created in onCreate and is also handed to the view
     * model there, so both refer to the same views.
     */
    public ActivityCreateHugimReservationBinding binding;
    /**
     * Obtained from ViewModelProviders, so it outlives a configuration change. Its context and
     * binding are set again on every onCreate.
     */
    private HugimReservationViewModel viewModel;
    /**
     * Pager adapter that owns the page fragments. Every click and result path casts its current
     * fragment to CreateHugimReservationFragment.
     */
    private TemplatesViewPagerAdapter adapter;
    /**
     * Intent extra key under which newIntentEditReservation stores the Serializable Reservation
     * that onCreate reads back.
     */
    public static final String RESERVATION_EDIT = "RESERVATION_EDIT";


    /**
     * Intent for creating a new reservation. FLAG_ACTIVITY_CLEAR_TOP reuses an existing instance
     * in the task by clearing the activities above it.
     */
    public static Intent newIntent(Context context) {
        Intent intent = new Intent(context, AddHugimReservationActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    /**
     * Same as newIntent but carries the reservation to edit. Its presence is what switches
     * onCreate into edit mode.
     */
    public static Intent newIntentEditReservation(Context context,Reservation reservation) {
        Intent intent = new Intent(context, AddHugimReservationActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(RESERVATION_EDIT,reservation);
        return intent;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // clear FLAG_TRANSLUCENT_STATUS flag:
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // Layout runs under the status bar, which becomes transparent with dark icons.
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be added, and translucency cleared, for
        // setStatusBarColor to take effect.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // finally change the color
        getWindow().setStatusBarColor(Color.TRANSPARENT);

        binding = DataBindingUtil.setContentView(this,R.layout.activity_create_hugim_reservation);

        // The view model gets the current context and binding before any adapter or fragment is
        // built, so those see live references.
        viewModel = androidx.lifecycle.ViewModelProviders.of(this).get(HugimReservationViewModel.class);
        viewModel.setContext(getContext());
        viewModel.setBinding(binding);
        smallHeader(binding.lMainHeader,binding.lHeader);
        binding.closeReservation.setOnClickListener(v-> onCloseClick(v));

        // A non-null extra means edit mode. The full reservation is requested by id, and the view
        // model only learns the loaded edit data later, in saveInfoAboutReservation.
        Reservation reservationEdit = (Reservation) getIntent().getSerializableExtra(RESERVATION_EDIT);
        if(reservationEdit != null){
            presenter.getReservationById(reservationEdit.getId());
            viewModel.setReservationEdit(reservationEdit);
        }
        // The adapter is built after setReservationEdit, so it receives a view model that already
        // knows about the edit.
        adapter = new TemplatesViewPagerAdapter(getSupportFragmentManager(),viewModel);
        binding.vpReservations.setAdapter(adapter);
        binding.vpReservations.addOnPageChangeListener(new CircularViewPager(binding.vpReservations,this));
        // When the stored language code equals Hebrew's, the pager is mirrored horizontally so
        // swiping follows right-to-left order.
        if(SPManager.getInstance(getContext()).getLanguage().equals(AppLanguage.Hebrew.getCode()))
            binding.vpReservations.setRotationY(180);
        // The dots indicator is attached after the adapter is set so it can count the pages.
        binding.dots.setViewPager(binding.vpReservations);

        binding.finishReservation.setOnClickListener(v-> onReserveClick(v));
        binding.reserveAndClose.setButtonBackground(R.drawable.button_border_background);
        binding.reserveAndClose.setOnClickListener(v-> onReserveAndCloseClick(v));

        // Templates are fetched only in create mode; in edit mode the first response is the
        // reservation load instead.
        if(reservationEdit == null)
            getTemplates();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Re-syncs the bindings whenever the screen returns, for example after a picker activity
        // finishes.
        updateDataBinding();
    }
    /////////////////////////////////////////////////  Data Binding
    public void updateDataBinding() {
        // On the UI thread runOnUiThread runs the refresh at once; from any other thread it posts
        // it. This lets presenter callbacks call it safely.
        runOnUiThread(()->{
            refreshDataBindingOnUi();
        });
    }

    private void refreshDataBindingOnUi() {
        // Copies the reservation-button state from the current fragment into the view model.
        // invalidateAll then forces every binding expression to be re-evaluated.
        if(adapter != null && adapter.getCurrentFragment() != null) {
            viewModel.setReservationButtonEnable(((CreateHugimReservationFragment) adapter.getCurrentFragment()).isReservationButtonEnable());
        }
        binding.setViewModel(viewModel);
        binding.invalidateAll();
    }
    ///////////////////////////////////////////////  Activity Results
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 200 with extras carries pick-up and/or drop-off dates, and each is applied
        // to the current fragment only when present.
        if(resultCode == 200 && data.getExtras() != null){
            AnalyticsPortal.getInstance().trackEvent(AnalyticEvent.RESERVATION_SELECT_PERIOD);

            if(data.getSerializableExtra("pick_up") !=null){
                ((CreateHugimReservationFragment)adapter.getCurrentFragment()).setPickUpDate((HugimReservationPickUpDate) data.getSerializableExtra("pick_up"));
            }
            if(data.getSerializableExtra("drop_off") !=null){
                ((CreateHugimReservationFragment)adapter.getCurrentFragment()).setDropOffDate((HugimReservationDropOffDate)data.getSerializableExtra("drop_off"));
            }
        }
        // Request 201 and 202 with result code 19 return an address, which
        // SelectAddressActivity.getObjFromIntentResult decodes into the fragment's pick-up or
        // drop-off field.
        if(requestCode == 201 && resultCode == 19){
            AnalyticsPortal.getInstance().trackEvent(AnalyticEvent.RESERVATION_EDIT_PICKUP_ADDRESS);
            ((CreateHugimReservationFragment)adapter.getCurrentFragment()). setPickUpAddress(SelectAddressActivity.getObjFromIntentResult(data));
        }
        if(requestCode == 202 && resultCode == 19){
            AnalyticsPortal.getInstance().trackEvent(AnalyticEvent.RESERVATION_EDIT_DROPOFF_ADDRESS);
            ((CreateHugimReservationFragment)adapter.getCurrentFragment()).setDropOffAddress(SelectAddressActivity.getObjFromIntentResult(data));
        }
        // 203 is the request code used when starting ReservationSuccessActivity after a save. This
        // screen closes only if that screen returns FINISH_ACTIVITY as true.
        if(requestCode == 203 && data!=null && data.getBooleanExtra("FINISH_ACTIVITY", false)){
            finish();
        }
    }

    ///////////////////////////////////////////////  Click Listeners
    private void onCloseClick(View v) {
        // Edit mode is known only once the loaded reservation is stored. Before that, close
        // behaves as in create mode and asks the fragment whether there are unsaved changes.
        if (viewModel.getEditHugimReservation()!= null) {
            showDialogSaveChangeReservation();
        } else {
            // Page 0 checks for changes on the new reservation and other pages check for changes
            // on their template. Without changes the screen closes with no prompt.
            if (adapter.getCurrentPosition() == 0) {
                if(((CreateHugimReservationFragment) adapter.getCurrentFragment()).isChangesOnNewReservation())
                    showDialogCancelCreateReservation();
                else
                    finish();
            } else {
                if(((CreateHugimReservationFragment) adapter.getCurrentFragment()).isChangesOnTemplate())
                    showDialogCancelCreateReservation();
                else
                    finish();
            }
        }

    }


    /**
     * Page 0 in edit mode sends the edited reservation with true. Any other case saves a new
     * reservation with false, which is the only difference from onReserveAndCloseClick.
     */
    private void onReserveClick(View v){
        AnalyticsPortal.getInstance().trackEvent(AnalyticEvent.RESERVATION_RESERVE_ACTION);
        if(adapter != null && adapter.getCurrentFragment() != null) {
            if(adapter.getCurrentPosition() == 0 && viewModel.getEditHugimReservation() != null){
                presenter.saveChangedReservation(((CreateHugimReservationFragment) adapter.getCurrentFragment()).getEditReservation(), true);
            }
            else {
                presenter.saveReservation(((CreateHugimReservationFragment) adapter.getCurrentFragment()).getNewReservation(),false);
            }
        }
    }

    /**
     * Mirrors onReserveClick but passes true on the new-reservation path as well.
     */
    private void onReserveAndCloseClick(View v){
        AnalyticsPortal.getInstance().trackEvent(AnalyticEvent.RESERVATION_RESERVE_AND_CLOSE_ACTION);
        if(adapter != null && adapter.getCurrentFragment() != null) {
            if(adapter.getCurrentPosition() == 0 && viewModel.getEditHugimReservation() != null){
                presenter.saveChangedReservation(((CreateHugimReservationFragment) adapter.getCurrentFragment()).getEditReservation(), true);
            }
            else {
                presenter.saveReservation(((CreateHugimReservationFragment) adapter.getCurrentFragment()).getNewReservation(), true);
            }
        }
    }


    ///////////////////////////////////////////////  Functionality

    //function to compaction functions where sorting depending on FAVORITES and ABC is needed
    public List<HugimActivity> convertActivity(HugimActivities activities) {
        // Favorites are flagged true and the others false. Each group is sorted on its own, then
        // favorites are placed first. For example, favorites [b, A] and others [c, a] give A, b
        // (favorites) then a, c. A shift present in both lists is kept twice, since no
        // de-duplication is done.
        List<HugimActivity> hugimActivities = new ArrayList<>();
        List<HugimActivity> tempFavoriteHugimActivities = new ArrayList<>();
        List<HugimActivity> tempHugimActivities = new ArrayList<>();
        for (Shift shift : activities.getFavoriteShifts()) {
            tempFavoriteHugimActivities.add(new HugimActivity(true, shift));
        }
        for (Shift shift : activities.getShifts()) {
            tempHugimActivities.add(new HugimActivity(false, shift));
        }
        Collections.sort(tempFavoriteHugimActivities, (o1, o2) -> compareActivityShiftNames(o1, o2));
        Collections.sort(tempHugimActivities, AddHugimReservationActivity::compareActivityShiftNamesAlt);
        hugimActivities.addAll(tempFavoriteHugimActivities);
        hugimActivities.addAll(tempHugimActivities);
        return  hugimActivities;
    }

    /**
     * Case-insensitive order by shift name. A null name throws NullPointerException while sorting.
     */
    public static int compareActivityShiftNamesAlt(HugimActivity o1, HugimActivity o2) {
        return o1.getShift().getName().compareToIgnoreCase(o2.getShift().getName());
    }

    public static int compareActivityShiftNames(HugimActivity o1, HugimActivity o2) {
        return o1.getShift().getName().compareToIgnoreCase(o2.getShift().getName());
    }


    /**
     * Same favorites-first, name-sorted layout as convertActivity, applied to branches wrapped in
     * HugimActivityLocation.
     */
    public List<HugimActivityLocation> convertBranches(HugimActivityCenter center) {
        List<HugimActivityLocation> branchesLocations = new ArrayList<>();
        List<HugimActivityLocation> favoriteBranchesLocations = new ArrayList<>();
        List<HugimActivityLocation> tempBranchesList = new ArrayList<>();
        for (HugimBranch branch : center.getFavoriteBranches()) {
            favoriteBranchesLocations.add(new HugimActivityLocation(true, branch));
        }
        for (HugimBranch branch : center.getBranches()) {
            tempBranchesList.add(new HugimActivityLocation(false, branch));
        }
        Collections.sort(favoriteBranchesLocations, AddHugimReservationActivity::compareBranchLocationsByName);
        Collections.sort(tempBranchesList, (o1, o2) -> compareBranchLocationsByHugimName(o1, o2));
        branchesLocations.addAll(favoriteBranchesLocations);
        branchesLocations.addAll(tempBranchesList);
        return branchesLocations;
    }

    /**
     * Orders by branch name, ignoring case. Branch names must be non-null.
     */
    private static int compareBranchLocationsByHugimName(HugimActivityLocation o1, HugimActivityLocation o2) {
        return o1.getHugimBranch().getName().compareToIgnoreCase(o2.getHugimBranch().getName());
    }

    private static int compareBranchLocationsByName(HugimActivityLocation o1, HugimActivityLocation o2) {
        return o1.getHugimBranch().getName().compareToIgnoreCase(o2.getHugimBranch().getName());
    }

    /**
     * Flattens each station to a FavoriteBranch of id, name and favorite flag, with favorites
     * first and each group sorted by name ignoring case.
     */
    public List<FavoriteBranch> convertStation(HugimStations stations) {
        List<FavoriteBranch> stationsLocations = new ArrayList<>();
        List<FavoriteBranch> tempFavoriteStationsLocations = new ArrayList<>();
        List<FavoriteBranch> tempStationsLocations = new ArrayList<>();
        for (HugimBranch station : stations.getFavoriteStations()) {
            tempFavoriteStationsLocations.add(new FavoriteBranch(station.getId(), station.getName(), true));
        }
        for (HugimBranch station : stations.getStations()) {
            tempStationsLocations.add(new FavoriteBranch(station.getId(), station.getName(), false));
        }
        Collections.sort(tempFavoriteStationsLocations, AddHugimReservationActivity::compareStationNames);
        Collections.sort(tempStationsLocations, (o1, o2) -> compareFavoriteBranchNames(o1, o2));
        stationsLocations.addAll(tempFavoriteStationsLocations);
        stationsLocations.addAll(tempStationsLocations);
        return stationsLocations;
    }

    private static int compareFavoriteBranchNames(FavoriteBranch o1, FavoriteBranch o2) {
        return o1.getName().compareToIgnoreCase(o2.getName());
    }

    public static int compareStationNames(FavoriteBranch o1, FavoriteBranch o2) {
        return o1.getName().compareToIgnoreCase(o2.getName());
    }

    /**
     * Returns whatever list setTemplatesOnUi last stored in the view model.
     */
    public List<Template> getTemplateList(){
        return viewModel.getTemplates();
    }

    @Override
    public void setTemplates(List<Template> templates){
        runOnUiThread(()->{
            setTemplatesOnUi(templates);
        });
    }
    /**
     * The same list goes to both the view model and the adapter, so they agree. The adapter is
     * then notified of the full change and of position 1, before the bindings are refreshed.
     */
    private void setTemplatesOnUi(List<Template> templates) {
        viewModel.setTemplates(templates);
        adapter.setTemplates(templates);
        adapter.notifyDataSetChanged();
        adapter.notifyChangeInPosition(1);
        updateDataBinding();
    }
    @Override
    public void finishActivity(){
        runOnUiThread(()->{
            finishActivityOnUi();
        });
    }
    /**
     * Closes only in edit mode. In create mode the call is ignored and the screen stays open.
     */
    private void finishActivityOnUi() {
        if(viewModel.getEditHugimReservation() != null )
            finish();
    }

    public void getTemplates(){
        presenter.getTemplates();
    }

    @Override
    public void showErrorDialog() {
        runOnUiThread(()->{
            showErrorDialogOnUi();
        });
    }

    private void showCancelDialogOnUi() {
        // Not cancelable, so back and outside taps are ignored. Yes dismisses and then finishes,
        // while No only dismisses.
        Dialog dialog = DialogUtils.createDialogMachWidth(null, getContext());
        dialog.setContentView(R.layout.base_dialog);
        ((TextView) DialogTextFinder.findAfterHiding(dialog, R.id.title_text_base_dialog, 8, R.id.subtitleText)).setText(getString(R.string.sure_cancel_reservation));
        dialog.setCancelable(false);
        ((TextView) dialog.findViewById(R.id.positive_button)).setText(getString(R.string.yes));
        ((TextView) dialog.findViewById(R.id.negative_button)).setText(getString(R.string.no));
        dialog.findViewById(R.id.positive_button).setOnClickListener(v-> {
            dialog.dismiss();
            onCancelDialogCancelClick(v);
        });
        dialog.findViewById(R.id.negative_button).setOnClickListener(v-> dismissDialogOnClick(dialog, v));
        dialog.show();
    }

    private void onCancelDialogCancelClick(View v) {
        finish();

    }

    /**
     * Wrapped in runOnUiThread so callers on any thread can show the dialog.
     */
    private void showDialogCancelCreateReservation() {
        runOnUiThread(()->{
            showCancelDialogOnUi();
        });
    }


    private void showDialogSaveChangeReservation() {
        runOnUiThread(()->{
            showSaveChangesDialogOnUi();
        });
    }

    public void setTemplateActivity(String text) {
        binding.tvTemplateActivity.setText(text);
    }

    public void setTemplateActivityVisibility(int visibility) {
        binding.tvTemplateActivity.setVisibility(visibility);
    }

    @Override
    public void saveInfoAboutReservation(EditHugimReservation reservation) {
        runOnUiThread(()->{
            saveInfoOnUi(reservation);
        });
    }

    /**
     * Stores the loaded reservation, which switches close and reserve into edit behavior, then
     * fills the current fragment with it.
     */
    private void saveInfoOnUi(EditHugimReservation reservation) {
        viewModel.setEditHugimReservation(reservation);
        ((CreateHugimReservationFragment) adapter.getCurrentFragment()).setEditInfo(reservation);
        updateDataBinding();
    }


    private void showSaveChangesDialogOnUi() {
        // Yes saves the edits through the presenter, while No discards them by finishing at once.
        // Both dismiss the dialog first.
        Dialog dialog = DialogUtils.createDialogMachWidth(null, getContext());
        dialog.setContentView(R.layout.base_dialog);
        ((TextView) DialogTextFinder.findAfterHiding(dialog, R.id.title_text_base_dialog, 8, R.id.subtitleText)).setText(getString(R.string.sure_save_changes_reservation));
        dialog.setCancelable(false);
        ((TextView) dialog.findViewById(R.id.positive_button)).setText(getString(R.string.yes));
        ((TextView) dialog.findViewById(R.id.negative_button)).setText(getString(R.string.no));
        dialog.findViewById(R.id.positive_button).setOnClickListener(v-> {
            dialog.dismiss();
            onSaveChangesConfirmClick(v);
        });
        dialog.findViewById(R.id.negative_button).setOnClickListener(v-> {
            dialog.dismiss();
            onSaveChangesDeclineClick(v);
        });
        dialog.show();
    }

    /**
     * Reached only in edit mode. The save is started and the screen is closed only once the save
     * succeeds, so a failed save leaves the edits on screen with its error shown.
     */
    private void onSaveChangesConfirmClick(View v) {
        presenter.saveChangedReservation(((CreateHugimReservationFragment) adapter.getCurrentFragment()).getEditReservation(),true);
    }

    private void onSaveChangesDeclineClick(View v) {
        finish();
    }

    private void showErrorDialogOnUi() {
        // Single-button variant of the shared dialog layout: the two-button row is hidden and the
        // single OK button is shown. Because the dialog is not cancelable, OK is the only way to
        // dismiss it.
        Dialog dialog = DialogUtils.createDialogMachWidth(null, getContext());
        dialog.setContentView(R.layout.base_dialog);
        ((TextView) DialogTextFinder.findAfterHiding(dialog, R.id.title_text_base_dialog, 8, R.id.subtitleText)).setText(getString(R.string.error_occurred_saving_reservation));
        dialog.setCancelable(false);
        ((ConstraintLayout) dialog.findViewById(R.id.lay_buttons_base_dialog)).setVisibility(View.GONE);
        ((TextView) dialog.findViewById(R.id.positive_button_single)).setVisibility(View.VISIBLE);
        ((TextView) dialog.findViewById(R.id.positive_button_single)).setText(getString(R.string.ok));
        dialog.findViewById(R.id.positive_button_single).setOnClickListener(v-> dismissErrorDialogOnClick(dialog, v));
        dialog.show();
    }

    private static void dismissErrorDialogOnClick(Dialog dialog, View view) {
        dialog.dismiss();
    }

    public static void dismissDialogOnClick(Dialog dialog, View view) {
        dialog.dismiss();
    }

    @Override
    public void successfulSaveReservation(boolean closeAfterSave) {
        runOnUiThread(()->{
            onSuccessfulSaveUi(closeAfterSave);
        });
    }

    /**
     * The fragment is asked about template saving before clearViewModel runs on it. Success opens
     * with request code 203, whose result onActivityResult may use to finish.
     */
    private void onSuccessfulSaveUi(boolean closeAfterSave) {
        // if the template user created and asked for saving as template
        if(((CreateHugimReservationFragment) adapter.getCurrentFragment()).isNewReservationTemplate()) {
            presenter.saveAsTemplate(((CreateHugimReservationFragment) adapter.getCurrentFragment()).getNewTemplate());
        }
        startActivityForResult(ReservationSuccessActivity.newIntent(getContext(),closeAfterSave), 203);
        // clean viewModel after save
        ((CreateHugimReservationFragment) adapter.getCurrentFragment()).clearViewModel();
        // Page 0 stays put; any other page moves on by one, wrapping to 0 when the position equals
        // the template count. For example, with 3 templates, saving on page 3 goes to 0 and saving
        // on page 1 goes to 2.
        if(adapter.getCurrentPosition() != 0) {
            if (adapter.getCurrentPosition() == adapter.getTemplates().size()) {
                binding.vpReservations.setCurrentItem(0);
            } else {
                binding.vpReservations.setCurrentItem(adapter.getCurrentPosition()+1);
            }
        }
        updateDataBinding();
    }

    public void showErrorDialogAddNewFavAddress(String errorMessage) {
        // Bottom sheet that the user can dismiss, showing the given message. It is inflated with a
        // null root because a dialog has no parent view.
        BottomSheetDialog errorBottomSheet = new BottomSheetDialog(this, R.style.BottomSheetDialog);
        @SuppressLint("InflateParams") View sheetView = getLayoutInflater().inflate(R.layout.layout_bottom_dialog_single_error_message, null);
        errorBottomSheet.setContentView(sheetView);
        errorBottomSheet.setCancelable(true);

        TextView tvErrorMessage = sheetView.findViewById(R.id.tv_error_message_bottom_dialog);
        tvErrorMessage.setText(errorMessage);
        // The black navigation bar is applied only on API 27 (O_MR1) and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            DialogUtils.setBlackNavigationBar(errorBottomSheet);


        }
        // A dim amount of 0 leaves the screen behind the sheet undimmed.
        errorBottomSheet.getWindow().setDimAmount(0);
        errorBottomSheet.show();
    }

    @Override
    public String analyticsScreenName() {
        // Fixed name under which this screen is reported to analytics.
        return "Hugim reservation";
    }

    // Static forms of the listeners and posted actions above, called by the shared listener
    // classes (each a switch over many screens' callbacks).

    public static void runPostedAction(AddHugimReservationActivity activity) {
        // Shows the save-changes dialog directly without runOnUiThread, so the caller must already
        // be on the UI thread. The same holds for the other static dialog forms below.
        activity.showSaveChangesDialogOnUi();
    }

    public static void showCancelDialogOnUi(AddHugimReservationActivity activity) {
        activity.showCancelDialogOnUi();
    }

    public static void showErrorDialogOnUi(AddHugimReservationActivity activity) {
        activity.showErrorDialogOnUi();
    }

    public static void finishActivityOnUi(AddHugimReservationActivity activity) {
        activity.finishActivityOnUi();
    }

    /**
     * Each static form below forwards to the private instance method of the same name on the given
     * activity.
     */
    public static void onCloseClick(AddHugimReservationActivity activity, View v) {
        activity.onCloseClick(v);
    }

    public static void onReserveClick(AddHugimReservationActivity activity, View v) {
        activity.onReserveClick(v);
    }

    public static void onReserveAndCloseClick(AddHugimReservationActivity activity, View v) {
        activity.onReserveAndCloseClick(v);
    }

    public static void onCancelDialogCancelClick(AddHugimReservationActivity activity, View v) {
        activity.onCancelDialogCancelClick(v);
    }

    public static void onSaveChangesConfirmClick(AddHugimReservationActivity activity, View v) {
        activity.onSaveChangesConfirmClick(v);
    }

    public static void onSaveChangesDeclineClick(AddHugimReservationActivity activity, View v) {
        activity.onSaveChangesDeclineClick(v);
    }

    /**
     * Delegates to dismissErrorDialogOnClick, which only dismisses the given dialog.
     */
    public static void dismissSecondDialogOnClick(Dialog dialog, View view) {
        dismissErrorDialogOnClick(dialog, view);
    }
}
