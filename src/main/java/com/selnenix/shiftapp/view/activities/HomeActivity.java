/*
 * Runs the home screen: a bottom navigation bar bound to a navigation host, with the menu and
 * navigation graph chosen in initBottomNavView from the active role and Configuration checks.
 * onCreate either forwards a push notification to SplashActivity and finishes, or sets up the view
 * model, the bar and the host, then handles any "PUSH" extra by selecting the home tab. Results
 * from other screens come back through onActivityResult, either into the view model (place and
 * time) or into the RideListFragment shown first in the host (QR joins). Touch dispatch, back
 * handling and saved state all read navHostFragment, which is set only on the non-splash path of
 * onCreate.
 */
package com.selnenix.shiftapp.view.activities;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProviders;
import androidx.navigation.fragment.NavHostFragment;

import com.google.android.libraries.places.widget.Autocomplete;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.selnenix.shiftapp.R;
import com.selnenix.shiftapp.config.AppContext;
import com.selnenix.shiftapp.core.notifications.Push;
import com.selnenix.shiftapp.core.notifications.ShiftNotificationHandlerUpdateDataByPush;
import com.selnenix.shiftapp.core.notifications.iShiftNotificationUpdateData;
import com.selnenix.shiftapp.general.SPManager;
import com.selnenix.shiftapp.modules.connection.EnvironmentsHelper;
import com.selnenix.shiftapp.modules.core.model.enums.Configuration;
import com.selnenix.shiftapp.modules.login.model.PassengerPolicy;
import com.selnenix.shiftapp.modules.login.model.RoleType;
import com.selnenix.shiftapp.modules.monitoring.MonitoringService;
import com.selnenix.shiftapp.modules.ride.details.activity.ScanQrActivity;
import com.selnenix.shiftapp.modules.ride.list.fragment.RideListFragment;
import com.selnenix.shiftapp.presenter.HomePresenter;
import com.selnenix.shiftapp.utils.DialogUtils;
import com.selnenix.shiftapp.utils.GpsUtils;
import com.selnenix.shiftapp.utils.KeyboardUtils;
import com.selnenix.shiftapp.utils.RootUtil;
import com.selnenix.shiftapp.utils.iFinishTaskListener;
import com.selnenix.shiftapp.view.ShiftApplication;
import com.selnenix.shiftapp.view.activities.view_model.HomeActivityViewModel;
import com.selnenix.shiftapp.view.mvpview.iHomeMvpView;

import androidx.navigation.NavController;
import androidx.navigation.ui.NavigationUI;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeActivity extends BaseActivity<HomePresenter> implements iHomeMvpView, iShiftNotificationUpdateData {

    /**
     * Log tag sent with the updateData entry through logToServer.
     */
    private static final String TAG = "HomeActivity";
    /**
     * Bundle key under which onSaveInstanceState stores the current destination id and
     * onRestoreInstanceState reads it back.
     */
    private static final String RESOURCE_ID_SELECTED_TAB = "RESOURCE_ID_SELECTED_TAB";

    /**
     * Receives the place and time picked in other screens through onActivityResult.
     */
    private HomeActivityViewModel viewModel;
    private BottomNavigationView bottomNavigationView;
    /**
     * Host whose NavController graph is replaced by setMenuToBottomView; its child fragment list
     * is searched for RideListFragment.
     */
    private NavHostFragment navHostFragment;


    public static Intent newIntent(Context context) {
        Intent intent = new Intent(context, HomeActivity.class);
        // With CLEAR_TOP, if a HomeActivity is already in the task, the activities above it are
        // cleared instead of stacking a second instance.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    public static Intent newIntentNotification(Context context, Push push) {
        Intent intent = newIntent(context);
        // Stored as a Serializable under "PUSH" and read back in both onCreate and processPush.
        intent.putExtra("PUSH", push);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        keepScreenOnForDriverRole();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // Dark status bar icons plus a layout that extends under the status bar; with the
        // transparent colour set below, content shows behind the bar.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        getWindow().setNavigationBarColor(getResources().getColor(R.color.footer));

        // The dialog appears only on a rooted real device when SPManager reports the first app
        // open, and it cannot be dismissed without closing the task.
        if (!RootUtil.isEmulator(this) && RootUtil.isRooted(this) && SPManager.getInstance(this).isAppFirsOpen()) {
            showRootedDialog();
        }

        Push push = (Push) getIntent().getSerializableExtra("PUSH");
        // On the splash path the push goes to SplashActivity and this activity finishes without
        // setting viewModel, bottomNavigationView or navHostFragment, so they stay null.
        if (ShiftNotificationHandlerUpdateDataByPush.getInstance().isNeedToOpenSplashActivityByPush(this, push)) {
            startActivity(SplashActivity.newIntentOpenFromPush(this, push));
            finish();
        } else {

            // Scoped to this activity, so the same view model instance survives configuration
            // changes.
            viewModel = ViewModelProviders.of(this).get(HomeActivityViewModel.class);

            bottomNavigationView = findViewById(R.id.bottom_navigation_view_home);
            navHostFragment = (NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment_home);

            // Runs after both views are found, because setMenuToBottomView dereferences them.
            initBottomNavView();
            //hide the keyboard when start of the screen
            KeyboardUtils.hideSoftKeyboard(this);

            // Runs after the bar is built, because openRideList returns early while
            // bottomNavigationView is null.
            processPush();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume starts a new background thread to fetch monitoring tasks, keeping the
        // network work off the UI thread.
        new Thread(this::startMonitoringTasks).start();
    }

    @Override
    public void onPostResume() {
        super.onPostResume();
        // The location check restarts after every full resume.
        GpsUtils.getInstance().startCheckLocation(this, this, null);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A granted camera permission opens the QR scanner with that same request code. The start
        // is posted to the UI thread.
        Runnable activityIntRunnable = () -> startScanQrActivity(requestCode);
        // Only the first entry of the permission result is examined.
        if (permissions.length > 0 && Manifest.permission.CAMERA.equals(permissions[0])
                && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            runOnUiThread(activityIntRunnable);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            // Request code 1 is the place autocomplete: RESULT_OK stores the returned place,
            // result code 2 clears it to null, and any other result code leaves it unchanged.
            if (requestCode == 1) {
                if (resultCode == RESULT_OK) {
                    viewModel.setPlaceArmySearch(Autocomplete.getPlaceFromIntent(data));
                } else if (resultCode == 2) {
                    viewModel.setPlaceArmySearch(null);
                }
            } else if (requestCode == PickTimeAllDayActivity.REQUEST_CODE) {
                // Only RESULT_SET_DATA updates the time; the picker's RESULT_CANCELLED is ignored,
                // and the Date is null when "all day" was chosen.
                if (resultCode == PickTimeAllDayActivity.RESULT_SET_DATA) {
                    viewModel.setTimeArmySearch(PickTimeAllDayActivity.getDateFromResultIntent(data));
                }
            } else if (resultCode == 1235) { //QR
                try {
                    JSONObject result = new JSONObject(data.getStringExtra("value"));

                    // Takes the host's first child fragment as the ride list; a null intent or a
                    // different fragment type throws and is caught below.
                    RideListFragment rideListFragment = (RideListFragment) navHostFragment.getChildFragmentManager().getFragments().get(0);
                    rideListFragment.joinRideByQr(result);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } catch (NullPointerException | ClassCastException e) {
            super.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // With exactly one back stack entry the activity finishes; with more than one, the top
        // entry is popped.
        if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
            finish();
        } else if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            // The tabs' entries live in the navigation host, which takes Back from here.
            super.onBackPressed();
        } else {
            FragmentManager fm = getSupportFragmentManager();
            fm.popBackStack();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN events are examined, and only while the host's first fragment is a
        // RideListFragment; the event is always passed on to super afterwards.
        List<Fragment> fragments = navHostFragment.getChildFragmentManager().getFragments();
        if (fragments.size() > 0) {
            if (fragments.get(0) instanceof RideListFragment) {
                if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                    Rect scanLayoutRect = new Rect();
                    Rect joinLayoutRect = new Rect();
                    Rect searchLayoutRect = new Rect();

                    View scanLayout = RideListFragment.getScanJoinLay();
                    View joinLayout = RideListFragment.getSearchJoinLay();
                    View searchLayout = RideListFragment.getIvSearchRide();

                    // The three views come from static getters on RideListFragment; if any of them
                    // is null, the menu is left open.
                    if (scanLayout != null && joinLayout != null && searchLayout != null) {
                        scanLayout.getGlobalVisibleRect(scanLayoutRect);
                        joinLayout.getGlobalVisibleRect(joinLayoutRect);
                        searchLayout.getGlobalVisibleRect(searchLayoutRect);

                        // Raw screen coordinates are compared with global visible rects, both in
                        // screen space; a tap at (50, 900) outside all three rects closes the
                        // floating menu.
                        if (!scanLayoutRect.contains((int) ev.getRawX(), (int) ev.getRawY()) && !joinLayoutRect.contains((int) ev.getRawX(), (int) ev.getRawY()) && !searchLayoutRect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                            RideListFragment.closeFloatingMenu();
                        }
                    }
                }
            }
        }

        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        try {
            super.onSaveInstanceState(outState);
            // If there is no current destination, requireNonNull throws, the exception is printed,
            // and no tab id is saved.
            int resourceId = Objects.requireNonNull(navHostFragment.getNavController().getCurrentDestination()).getId();
            outState.putInt(RESOURCE_ID_SELECTED_TAB, resourceId);
        } catch (NullPointerException npe) {
            npe.printStackTrace();
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        try {
            int resourceId = savedInstanceState.getInt(RESOURCE_ID_SELECTED_TAB);
            // Returns to the destination saved in onSaveInstanceState; an IllegalStateException
            // from navigate is printed and ignored.
            navHostFragment.getNavController().navigate(resourceId, null);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    private void initBottomNavView() {
        SPManager instance = SPManager.getInstance(this);
        if (instance.getActiveRoleType() == RoleType.Passenger) {
            // The policy is looked up by the customer id from the stored user info; reservation
            // counts as enabled only when a policy exists and reports it.
            PassengerPolicy passengerPolicy = AppContext.getInstance().passengerPolicy(AppContext.getInstance().getUserInfo(this).getCustomer().getCustomerId());
            boolean reservationEnabled = passengerPolicy != null && AppContext.getInstance().passengerPolicy(AppContext.getInstance().getUserInfo(this).getCustomer().getCustomerId()).isReservationEnabled();
            boolean passengerOrParent = instance.getActiveRoleType() == RoleType.Passenger || instance.getActiveRoleType() == RoleType.Parent;//for favorites
            // Each branch inflates its own menu and graph pair, then removes items in a callback
            // that runs after the inflation.
            if (Configuration.Army.toString().equals("ShiftIEC")) {
                //reservation button not appear if not enabled, and search button not appear if the customer is restricted
                boolean notRestrictedCustomer = EnvironmentsHelper.getInstance(this).getActiveEnvironment().getNotRestrictedCustomers().contains(AppContext.getInstance().getUserInfo(this).getCustomer().getCustomerId());
                setMenuToBottomView(R.menu.navigation_bar_army, R.navigation.navigation_home_army, () -> {
                    if (!reservationEnabled)
                        bottomNavigationView.getMenu().removeItem(R.id.reservation_menu_item);
                    if (!notRestrictedCustomer)
                        bottomNavigationView.getMenu().removeItem(R.id.search_menu_item);
                });
            } else if (Configuration.Mashcal.toString().equals("ShiftIEC") || Configuration.ShiftNY.toString().equals("ShiftIEC")) {
                //favorites only for passenger or parent, reservation button not appear if not enabled
                setMenuToBottomView(R.menu.navigation_bar_hugim, R.navigation.navigation_home_hugim, () -> {
                    if (!passengerOrParent) {
                        bottomNavigationView.getMenu().removeItem(R.id.favorites_menu_item);
                    }
                    if (!reservationEnabled)
                        bottomNavigationView.getMenu().removeItem(R.id.reservation_menu_item);

                });
            } else {
                //reservation button not appear if not enabled
                setMenuToBottomView(R.menu.navigation_bar_business, R.navigation.navigation_home_business, () -> {
                    if (!reservationEnabled)
                        bottomNavigationView.getMenu().removeItem(R.id.reservation_menu_item);
                });
            }
        } else if (instance.getActiveRoleId() == RoleType.SectionCommander.getValue() && Configuration.Army.toString().equals("ShiftIEC")) {
            setMenuToBottomView(R.menu.navigation_bar_army_section_cmdr, R.navigation.navigation_home_army_section_cmdr, null);
        } else if (Configuration.KitchenManager.toString().equals("ShiftIEC")) {
            setMenuToBottomView(R.menu.navigation_bar_army_kitchen_manager, R.navigation.navigation_home_army_kitchen_manager, null);
        } else {
            // Fallback menu and graph, with no items removed.
            setMenuToBottomView(R.menu.navigation_bar, R.navigation.navigation_home, null);

        }
    }

    @Override
    public void selectBottomNavigationViewPage(@IdRes int itemId) {
        // Selecting the item programmatically goes through the same listener as a tap, which
        // NavigationUI turns into navigation.
        bottomNavigationView.setSelectedItemId(itemId);
    }

    private void startScanQrActivity(int requestCode) {
        // The scanner runs under request code 201, and the permission request code is passed along
        // in its intent.
        startActivityForResult(ScanQrActivity.newIntent(getContext(), requestCode, true), 201);
    }

    private void startMonitoringTasks() {
        // Runs on the thread started in onResume, not on the UI thread.
        MonitoringService.fetchMonitoringTasks(this);
    }


    @Override
    public void updateData(Push push) {
        ShiftApplication.get(this).getBackendManager().logToServer(TAG, "updateData");
        // The push is stored in AppContext before the tab switch, so the ride list can read it.
        AppContext.getInstance().setUpdateDataPush(push);
        openRideList();
    }

    @Override
    public void updateBottomNavigationViewAfterSwitchRole() {
        try {
            // The current tab id is captured before the graph is rebuilt, so navigating to it
            // afterwards keeps the user on the same tab.
            int selectedTabId = Objects.requireNonNull(navHostFragment.getNavController().getCurrentDestination()).getId();

            initBottomNavView();

            navHostFragment.getNavController().navigate(selectedTabId, null);
        } catch (NullPointerException | IllegalArgumentException e) {
            e.printStackTrace();
            initBottomNavView();
        }
    }

    private void setMenuToBottomView(int menu, int navigationMap, iFinishTaskListener finishTaskListener) {
        runOnUiThread(() -> {
            // The old items are cleared first, because inflateMenu adds to any items already
            // present.
            bottomNavigationView.getMenu().clear();
            bottomNavigationView.inflateMenu(menu);
            // A null tint list keeps each icon's own colours.
            bottomNavigationView.setItemIconTintList(null);

            // setGraph replaces the graph and navigates to its start destination.
            navHostFragment.getNavController().setGraph(navigationMap, null);

            BottomNavigationView bottomNavigationView1 = bottomNavigationView;
            NavController navController = navHostFragment.getNavController();

            // Item selection navigates, and the selected item is synced with the current
            // destination right away. The bar is held only through a WeakReference.
            NavigationUI.setupWithNavController(bottomNavigationView1, navController);

            // The callback runs after setup, so its removeItem calls act on the freshly inflated
            // menu.
            if (finishTaskListener != null) {
                finishTaskListener.onFinishTask();
            }
        });
    }

    @Override
    public String analyticsScreenName() {
        return "Home page";
    }

    private void openRideList() {
        // The bar is null when onCreate took the splash path.
        if (bottomNavigationView == null) {
            return;
        }
        selectBottomNavigationViewPage(R.id.home_menu_item);
    }

    private void processPush() {
        Push push = (Push) getIntent().getSerializableExtra("PUSH");
        if (push == null) {
            return;
        }

        openRideList();
        // Removing the extra keeps a later read of the same intent from switching tabs again.
        getIntent().removeExtra("PUSH");
    }

    private void showRootedDialog() {
        Runnable runnable = this::buildRootedDialog;
        runOnUiThread(runnable);
    }

    private void buildRootedDialog() {
        // The dialog cannot be cancelled, and its only button calls finishAffinity, which closes
        // this activity and the ones below it with the same affinity.
        Dialog d = DialogUtils.createDialogMachWidth(null, this);
        d.setContentView(R.layout.base_dialog);

        TextView title = d.findViewById(R.id.title_text_base_dialog);
        title.setText(getString(R.string.device_rooted_title));

        TextView subTitle = d.findViewById(R.id.subtitleText);
        subTitle.setText(getString(R.string.device_rooted_message));

        d.setCancelable(false);

        // The two-button row is hidden, and the single positive button is shown in its place.
        d.findViewById(R.id.lay_buttons_base_dialog).setVisibility(View.GONE);

        d.findViewById(R.id.positive_button_single).setVisibility(View.VISIBLE);
        TextView buttonSignIn = d.findViewById(R.id.positive_button_single);
        buttonSignIn.setText(getString(R.string.device_rooted_button));
        d.findViewById(R.id.positive_button_single).setOnClickListener(v -> finishAffinity());

        d.show();
    }

    /**
     * Static bridges from the lambda groups to this class's private handlers.
     */
    public static void checkDefaultMailTypeSet(HomeActivity activity) {
        // Builds the dialog on the calling thread, unlike showRootedDialog, which posts the build
        // to the UI thread.
        activity.buildRootedDialog();
    }

    public static void finishAffinityOnClick(HomeActivity activity, View view) {
        // The view argument is not used.
        activity.finishAffinity();
    }

    public static void startScanQrActivity(HomeActivity activity, int requestCode) {
        // Forwards to the private instance method of the same name.
        activity.startScanQrActivity(requestCode);
    }
}
