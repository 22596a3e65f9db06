/*
 * Shows the account and settings screen: the user's name, phone and address, the app version, a
 * language picker, customer and role pickers, notification and location switches, and entries for
 * support call, chat, screen sharing, terms, privacy policy and logout. onCreateView fills the
 * views once from AppContext user info, and onResume reads the switch states again each time the
 * screen comes back. Picking another customer or role asks the presenter to switch, and the
 * presenter answers through successChangeCustomerRole or failChangeCustomerRole, which rebuild or
 * reset the pickers. The setup code and the role listener share the selectedCustomer and
 * selectedRole fields. Several branches depend on which Configuration's string form equals
 * "ShiftIEC".
 */
package com.selnenix.shiftapp.view.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.example.shiftuilib.custom_view_lib.CustomSpinnerIconULIB;
import com.selnenix.shiftapp.R;
import com.selnenix.shiftapp.analytics.AnalyticsPortal;
import com.selnenix.shiftapp.analytics.model.AnalyticEvent;
import com.selnenix.shiftapp.config.AppContext;
import com.selnenix.shiftapp.general.SPManager;
import com.selnenix.shiftapp.model.enums.AppLanguage;
import com.selnenix.shiftapp.modules.chat.ChatService;
import com.selnenix.shiftapp.modules.core.model.enums.Configuration;
import com.selnenix.shiftapp.modules.login.model.Customer;
import com.selnenix.shiftapp.modules.login.model.MobileParent;
import com.selnenix.shiftapp.modules.login.model.MobilePerson;
import com.selnenix.shiftapp.modules.login.model.Role;
import com.selnenix.shiftapp.modules.login.model.RoleType;
import com.selnenix.shiftapp.modules.screensharing.ScreenSharingService;
import com.selnenix.shiftapp.notify.impl.LanguageEventService;
import com.selnenix.shiftapp.presenter.SettingsPresenter;
import com.selnenix.shiftapp.utils.CallHelperUtils;
import com.selnenix.shiftapp.utils.GpsUtils;
import com.selnenix.shiftapp.utils.HandlerUtils;
import com.selnenix.shiftapp.utils.LocaleHelper;
import com.selnenix.shiftapp.utils.StringCustomUtils;
import com.selnenix.shiftapp.view.activities.HomeActivity;
import com.selnenix.shiftapp.view.activities.SplashActivity;
import com.selnenix.shiftapp.view.activities.TermsOfUseActivity;
import com.selnenix.shiftapp.view.mvpview.iSettingsMvpView;

import com.google.common.collect.Iterables;
import androidx.core.app.NotificationManagerCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class SettingsFragment extends BaseFragment<SettingsPresenter>
        implements iSettingsMvpView,
        View.OnClickListener {

    // Customer ids whose support calls go to the managed or the non-managed support number
    private final List<Integer> managedCustomer = new ArrayList<>(
            Arrays.asList(6355, 6301,
                    1866,
                    2949));
    /**
     * Lookups use contains on the boxed customer id. Under the Shift configuration, an id in
     * neither list falls back to the managed number.
     */
    private final List<Integer> nonManagedCustomer = new ArrayList<>(
            Arrays.asList(4020,
                    6331, 2463, 6258, 6356, 6204,
                    6140,
                    6154,
                    4025));
    private SwitchCompat switchLocation, switchNotification;
    private TextView versionText, tvPhone, tvAddress, tvName, tvGeneralTitle, tvCustomer, tvRole;
    private CustomSpinnerIconULIB<AppLanguage> spLanguage;
    private CustomSpinnerIconULIB<Role> spRole;
    private CustomSpinnerIconULIB<Customer> spCustomer;
    private SPManager spManager;
    /**
     * getActiveCustomer, getActiveRole and the KitchenManager branches set these as a side effect.
     * The role listener compares against them to decide whether a switch is needed.
     */
    private Role selectedRole;
    private Customer selectedCustomer;

    public static SettingsFragment newInstance() {
        return new SettingsFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings, container, false);
        versionText = view.findViewById(R.id.s_versionNumberTxt);
        tvName = view.findViewById(R.id.tv_name_account);
        tvPhone = view.findViewById(R.id.tv_contact_account);
        tvAddress = view.findViewById(R.id.tv_address_account);
        tvGeneralTitle = view.findViewById(R.id.tv_general_title);
        spLanguage = view.findViewById(R.id.sp_language_account);
        switchNotification = view.findViewById(R.id.switch_push_account);
        switchLocation = view.findViewById(R.id.switch_location_account);
        spCustomer = view.findViewById(R.id.sp_customer_account);
        spRole = view.findViewById(R.id.sp_role_account);
        tvCustomer = view.findViewById(R.id.tv_customer_account);
        tvRole = view.findViewById(R.id.tv_role_account);

        // When KitchenManager's string form equals "ShiftIEC", the settings heading and both
        // switches are hidden. onResume still configures the hidden switches.
        if ("ShiftIEC".equals(Configuration.KitchenManager.toString())) {
            view.findViewById(R.id.tv_settings_title).setVisibility(View.GONE);
            switchNotification.setVisibility(View.GONE);
            switchLocation.setVisibility(View.GONE);
        }

        // The call entry is hidden if either ShiftNY or Army has that string form, and shown
        // otherwise.
        view.findViewById(R.id.tv_call_account).setVisibility(
                "ShiftIEC".equals(Configuration.ShiftNY.toString()) ||
                        "ShiftIEC".equals(Configuration.Army.toString()) ?
                        View.GONE : View.VISIBLE);

        view.findViewById(R.id.tv_log_out_account).setOnClickListener(this);
        view.findViewById(R.id.tv_log_out_account).setVisibility(View.VISIBLE);

        view.findViewById(R.id.tv_privacy_policy_account).setOnClickListener(this);
        view.findViewById(R.id.tv_terms_of_use_account).setOnClickListener(this);

        view.findViewById(R.id.tv_call_account).setOnClickListener(this);
        view.findViewById(R.id.tv_chat_account).setOnClickListener(this);
        view.findViewById(R.id.tv_share_screen_account).setOnClickListener(this);

        // spManager must be set before onResume, which reads the stored location and notification
        // flags from it.
        spManager = SPManager.getInstance(getContext());

        // These run after every view is bound, because the picker setups take their adapter
        // context from tvAddress.
        updateVersionText();
        updateName();
        setRolesAndCustomersToView();
        setLanguageField();
        return view;
    }

    private void updateVersionText() {
        TextView tv = versionText;
        String versionName = AppContext.getInstance().getVersionName(tv.getContext());
        tv.setText(versionName);
    }

    @Override
    public void updateName() {
        // showUserDetails touches views, so it is posted through HandlerUtils to the UI thread.
        // This method is part of iSettingsMvpView, so code outside the fragment may call it.
        HandlerUtils.runOnUiThread(this::showUserDetails);
    }

    private void showUserDetails() {
        tvName.setText(String.format("%s %s",
                StringCustomUtils.getStringOrEmpty(AppContext.getInstance().getUserInfo(getContext()).getPerson().getFirstName()),
                StringCustomUtils.getStringOrEmpty(AppContext.getInstance().getUserInfo(getContext()).getPerson().getLastName())));
        // The parent's mobile number takes priority. The person's own number is shown only when
        // the parent number fails StringCustomUtils.checkString.
        if (!StringCustomUtils.checkString(AppContext.getInstance().getUserInfo(getContext()).getParent().getMobile())) {
            tvPhone.setText(AppContext.getInstance().getUserInfo(getContext()).getPerson().getMobile());
        } else {
            tvPhone.setText(AppContext.getInstance().getUserInfo(getContext()).getParent().getMobile());
        }
        // The general title's top margin depends on the address row. With no address, the row is
        // removed and the margin becomes padding_24. Otherwise the address sits directly above and
        // the margin is zero.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) tvGeneralTitle.getLayoutParams();
        if (!StringCustomUtils.checkString(AppContext.getInstance().getUserInfo(getContext()).getPerson().getHomeAddress())) {
            tvAddress.setVisibility(View.GONE);
            layoutParams.topMargin = (int) requireContext().getResources().getDimension(R.dimen.padding_24);
        } else {
            tvAddress.setText(AppContext.getInstance().getUserInfo(getContext()).getPerson().getHomeAddress());
            layoutParams.topMargin = 0;
        }
        // Reassigning the layout params is what makes the margin change take effect.
        tvGeneralTitle.setLayoutParams(layoutParams);
    }

    private void setRolesAndCustomersToView() {
        // initListCustomers returns a fresh list, so the sorts below reorder only this copy.
        List<Customer> customers = initListCustomers();
        Collections.sort(customers, SettingsFragment::compareCustomersForSetup);
        // initCustomerListSpinner sorts this same list again by name, so indexOf on it afterwards
        // matches the spinner's positions.
        initCustomerListSpinner(customers);
        // Besides returning the customer, getActiveCustomer stores it in selectedCustomer. It
        // returns null for an empty list, and getRoles is called on the result below, so at least
        // one customer is required.
        Customer customer = getActiveCustomer(customers);
        spCustomer.setSelectedItem(customers.indexOf(customer));
        initRoleList(customer);
        // getActiveRole likewise stores its result in selectedRole.
        Role role = getActiveRole(customer);
        spRole.setSelectedItem(customer.getRoles().indexOf(role));

        // Listeners are attached only after the initial selections are set. Both listeners call
        // back into this method when they receive a null view.
        spCustomer.setOnItemSelectedListener(onCustomerSelectedListener());
        spRole.setOnItemSelectedListener(onRoleSelectedListener());
    }

    private void setLanguageField() {
        // The spinner's positions follow AppLanguage declaration order, so a position maps
        // straight back into this list.
        List<AppLanguage> languages = Arrays.asList(AppLanguage.values());
        spLanguage.setAdapterWithIcons(tvAddress.getContext(), languages, R.drawable.ic_language);
        spLanguage.setSelectedItem(languages.indexOf(LocaleHelper.getLanguage(getContext())));
        spLanguage.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Compares language codes, so re-selecting the current language, including the
                // selection set just above, does nothing. Only a real change stores the new
                // locale, logs the analytics event and notifies language listeners with the
                // language's string form.
                if (!LocaleHelper.getLanguage(getContext()).getCode().equals(languages.get(position).getCode())) {
                    LocaleHelper.setLanguage(getContext(), languages.get(position));
                    AnalyticsPortal.getInstance().trackEvent(AnalyticEvent.GENERAL_CHANGE_LANGUAGE);
                    LanguageEventService.getInstance().notifyAllListeners(languages.get(position).toString());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    private List<Customer> initListCustomers() {
        // Copies AppContext's customers into a new ArrayList, so callers can sort it without
        // reordering the source collection.
        return new ArrayList<>(AppContext.getInstance().getCustomers());
    }

    private void initCustomerListSpinner(List<Customer> customers) {
        // In the KitchenManager case, the active customer is shown as plain text and the spinner
        // is hidden. selectedCustomer is then set from a fresh list rather than from the one
        // passed in.
        if ("ShiftIEC".equals(Configuration.KitchenManager.toString())) {
            tvCustomer.setVisibility(View.VISIBLE);
            tvCustomer.setText(getActiveCustomer(initListCustomers()).getName());
            selectedCustomer = getActiveCustomer(initListCustomers());
            spCustomer.setVisibility(View.GONE);
        } else {
            spCustomer.setVisibility(View.VISIBLE);
            spCustomer.setAdapterWithIcons(tvAddress.getContext(), customers, R.drawable.ic_customer_20);
            tvCustomer.setVisibility(View.GONE);
        }
        // Sorts the caller's list in place by name and sets the adapter again from it, so in every
        // branch the spinner lists customers by name. Callers rely on this order when they look up
        // positions with indexOf.
        Collections.sort(customers, SettingsFragment::compareCustomersByName);
        spCustomer.setAdapterWithIcons(tvAddress.getContext(), customers, R.drawable.ic_customer_20);
    }

    private Customer getActiveCustomer(List<Customer> customers) {
        // Takes the customer whose id matches the logged-in user's customer. If none matches, it
        // falls back to the first list entry, and an empty list gives null. Example: ids [12, 40]
        // with user customer 40 give the second entry; user customer 99 gives the first.
        Customer activeCustomer = Iterables.tryFind(customers, this::isActiveCustomer).orNull();
        if (activeCustomer == null && customers.size() != 0) {
            activeCustomer = customers.get(0);
        }
        // Every call overwrites selectedCustomer, including calls from the failure path.
        selectedCustomer = activeCustomer;
        return activeCustomer;
    }

    private static int compareCustomersByName(Customer left, Customer right) {
        // Case-insensitive, so "apple" sorts before "Banana".
        return left.getName().compareToIgnoreCase(right.getName());
    }

    private static boolean isParentRole(Role role) {
        return role.getRoleType() == RoleType.Parent;
    }

    private boolean isActiveCustomer(Customer customer) {
        // Matches on customer id only, and reads the current user info on each call.
        return AppContext.getInstance().getUserInfo(getContext()).getCustomer().getCustomerId() == customer.getCustomerId();
    }

    private void initRoleList(Customer customer) {
        // showRoles touches views, so it is posted to the UI thread.
        HandlerUtils.runOnUiThread(() -> showRoles(customer));
    }

    private void showRoles(Customer customer) {
        // In the KitchenManager case, the first role is shown as text, stored in selectedRole, and
        // the spinner is hidden. Otherwise the spinner lists the customer's roles in stored order,
        // the same order later indexOf lookups use. Both branches expect the role list to be
        // non-empty.
        if ("ShiftIEC".equals(Configuration.KitchenManager.toString())) {
            tvRole.setVisibility(View.VISIBLE);
            tvRole.setText(customer.getRoles().get(0).toString());
            selectedRole = customer.getRoles().get(0);
            spRole.setVisibility(View.GONE);
        } else {
            spRole.setVisibility(View.VISIBLE);
            spRole.setAdapterWithIcons(tvAddress.getContext(), customer.getRoles(), R.drawable.ic_role);
            tvRole.setVisibility(View.GONE);
        }
    }

    private Role getActiveRole(Customer customer) {
        MobilePerson person = AppContext.getInstance().getUserInfo(getContext()).getPerson();
        MobileParent parent = AppContext.getInstance().getUserInfo(getContext()).getParent();
        // Precedence: a Passenger with an available parent and children gets the customer's Parent
        // role, if it has one. Otherwise the first role whose type equals the person's is used,
        // and failing that the first role. Example: with roles [Driver, Parent], a Passenger with
        // children gets Parent, and one without children gets Driver.
        if (person.getRoleType() == RoleType.Passenger && parent.isAvailable() && person.hasChildren()) {
            Role parentRole = Iterables.tryFind(customer.getRoles(), SettingsFragment::isParentRole).orNull();
            if (parentRole != null) {
                selectedRole = parentRole;
                return parentRole;
            }
        }
        Role choosedRole = Iterables.tryFind(customer.getRoles(), role -> hasSamePersonRoleType(person, role)).orNull();
        if (choosedRole != null) {
            selectedRole = choosedRole;
            return choosedRole;
        }
        // Requires the customer to have at least one role.
        selectedRole = customer.getRoles().get(0);
        return selectedRole;
    }

    private static boolean hasSamePersonRoleType(MobilePerson person, Role role) {
        return role.getRoleType() == person.getRoleType();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning from the system notification settings re-checks
        // whether notifications are allowed.
        AnalyticsPortal.getInstance().trackEvent(AnalyticEvent.GENERAL_OPEN_ACCOUNT);
        initNotificationSwitch();
        initLocationSwitch();
    }

    private void initNotificationSwitch() {
        // Detaching the listener first stops the coming state update from firing a handler.
        // loadNotificationSwitchState attaches the new listener afterwards.
        switchNotification.setOnCheckedChangeListener(null);
        // Each call starts a new thread. Until its result is posted, the switch keeps its previous
        // state with no listener.
        new Thread(this::loadNotificationSwitchState).start();
    }

    // Runs off the UI thread; only the switch updates are posted back to it
    private void loadNotificationSwitchState() {
        boolean isNotificationsOn;
        CompoundButton.OnCheckedChangeListener listener;
        try {
            Context context = requireContext();
            // When the system allows notifications, the stored preference sets the state, and the
            // attached listener performs the opposite action on the next toggle: on means the
            // toggle disables, off means it enables. When the system blocks them, the switch shows
            // off and a toggle opens the system settings.
            if (NotificationManagerCompat.from(context).areNotificationsEnabled()) {
                isNotificationsOn = spManager.getIsNotificationsOn();
                if (isNotificationsOn) {
                    listener = this::onNotificationsDisabled;
                } else {
                    listener = this::onNotificationsEnabled;
                }
            } else {
                listener = this::onNotificationPermissionGranted;
                isNotificationsOn = false;
            }
            // The lambda below can capture only effectively final locals, hence these copies.
            boolean finalIsNotificationsOn = isNotificationsOn;
            CompoundButton.OnCheckedChangeListener finalListener = listener;
            // The checked state is set before the listener is attached, so setChecked does not
            // trigger a handler.
            HandlerUtils.runOnUiThread(() -> {
                switchNotification.setChecked(finalIsNotificationsOn);
                switchNotification.setOnCheckedChangeListener(finalListener);
            });
        } catch (NullPointerException | IllegalStateException e) {
            e.printStackTrace();
            HandlerUtils.runOnUiThread(this::uncheckNotificationSwitch);
        }
    }

    /**
     * Orders by name, ignoring case, exactly like compareCustomersByName.
     */
    private static int compareCustomersForSetup(Customer left, Customer right) {
        return left.getName().compareToIgnoreCase(right.getName());
    }

    /**
     * Follows the same detach, set and reattach steps as the notification switch. It runs on the
     * calling thread because it only reads the stored flag.
     */
    private void initLocationSwitch() {
        CompoundButton.OnCheckedChangeListener listener;
        switchLocation.setOnCheckedChangeListener(null);
        boolean isLocationOn = spManager.getIsLocationOn();
        if (isLocationOn) {
            listener = this::onLocationDisabled;
        } else {
            listener = this::onLocationEnabled;
        }
        switchLocation.setChecked(isLocationOn);
        switchLocation.setOnCheckedChangeListener(listener);
    }

    /**
     * The isChecked argument is not read; the handler itself fixes the stored value. Calling
     * initLocationSwitch again swaps in the opposite listener. For example, turning the switch on
     * stores true, so the next toggle reaches onLocationDisabled.
     */
    private void onLocationEnabled(CompoundButton v, boolean isChecked) {
        AnalyticsPortal.getInstance().trackEvent(AnalyticEvent.GENERAL_ENABLE_FETCH_LOCATION);
        spManager.setIsLocationOn(true);
        initLocationSwitch();
    }

    private void onLocationDisabled(CompoundButton v, boolean isChecked) {
        AnalyticsPortal.getInstance().trackEvent(AnalyticEvent.GENERAL_DISABLE_FETCH_LOCATION);
        spManager.setIsLocationOn(false);
        initLocationSwitch();
    }

    /**
     * Stores the preference as on as soon as the system settings are opened. The switch is only
     * re-evaluated on the next onResume, when the system permission is checked again.
     */
    private void onNotificationPermissionGranted(CompoundButton v, boolean isChecked) {
        navigateToNotificationSettings();
        AnalyticsPortal.getInstance().trackEvent(AnalyticEvent.GENERAL_ENABLE_PUSH_NOTIFICATIONS);
        spManager.setIsNotificationsOn(true);
    }

    private void uncheckNotificationSwitch() {
        switchNotification.setChecked(false);
    }

    private void navigateToNotificationSettings() {
        Intent intent = new Intent();

        // The package is sent under both the older app_package and app_uid extras and the
        // platform's EXTRA_APP_PACKAGE key, so the settings screen opens on either kind of
        // platform.
        intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
        intent.putExtra("app_package", requireActivity().getPackageName());
        intent.putExtra("app_uid", requireActivity().getApplicationInfo().uid);
        intent.putExtra("android.provider.extra.APP_PACKAGE", requireActivity().getPackageName());

        startActivity(intent);
    }

    /**
     * Stores on, logs the event, then runs initNotificationSwitch again so the listener flips to
     * the disable handler.
     */
    private void onNotificationsEnabled(CompoundButton v, boolean isChecked) {
        spManager.setIsNotificationsOn(true);
        AnalyticsPortal.getInstance().trackEvent(AnalyticEvent.GENERAL_ENABLE_PUSH_NOTIFICATIONS);
        initNotificationSwitch();
    }

    /**
     * The mirror image of onNotificationsEnabled: stores off, and the re-run setup attaches the
     * enable handler.
     */
    private void onNotificationsDisabled(CompoundButton v, boolean isChecked) {
        spManager.setIsNotificationsOn(false);
        AnalyticsPortal.getInstance().trackEvent(AnalyticEvent.GENERAL_DISABLE_PUSH_NOTIFICATIONS);
        initNotificationSwitch();
    }

    @Override
    public void successChangeCustomerRole() {
        // Builds and sorts the list on the calling thread, and hands only the view work to the UI
        // thread.
        List<Customer> customers = initListCustomers();
        Collections.sort(customers, (left, right) -> left.getName().compareToIgnoreCase(right.getName()));
        HandlerUtils.runOnUiThread(() -> applySuccessfulRoleChange(customers));
    }

    private void applySuccessfulRoleChange(List<Customer> customers) {
        // The active customer and role are recomputed from the updated user info. This also
        // refreshes selectedCustomer and selectedRole before the spinners are rebuilt.
        Customer customer = getActiveCustomer(customers);
        Role role = getActiveRole(customer);

        // initCustomerListSpinner re-sorts customers by name in place, so the indexOf that follows
        // uses spinner order.
        initCustomerListSpinner(customers);
        spCustomer.setSelectedItem(customers.indexOf(customer));
        initRoleList(customer);
        spRole.setSelectedItem(customer.getRoles().indexOf(role));


        // getActivity is null when the fragment is detached. Otherwise the location check
        // restarts, and the host, which must be a HomeActivity for the cast, refreshes its bottom
        // navigation for the new role.
        if (getActivity() != null) {
            GpsUtils.getInstance().startCheckLocation(getActivity(), getActivity(), null);

            ((HomeActivity) getActivity()).updateBottomNavigationViewAfterSwitchRole();
        }
    }

    @Override
    public void failChangeCustomerRole() {
        // Reverts the pickers to the customer and role still recorded in user info, undoing the
        // user's attempted choice.
        Customer customer = getActiveCustomer(initListCustomers());
        Role role = getActiveRole(customer);
        requireActivity().runOnUiThread(() -> applyCustomerRoleSelection(customer, role));
    }

    /**
     * Only the selections are reset; the adapters stay as they are. The list is sorted by name
     * again so positions line up with the spinner. indexOf finds the customer because both lists
     * are copies of the same AppContext collection and hold the same element objects.
     */
    private void applyCustomerRoleSelection(Customer customer, Role role) {
        List<Customer> customers = initListCustomers();
        Collections.sort(customers, SettingsFragment::compareCustomersByName);
        spCustomer.setSelectedItem(customers.indexOf(customer));
        spRole.setSelectedItem(customer.getRoles().indexOf(role));
    }

    @Override
    public void onLogoutFinished() {
        // Starts the splash screen once logout is reported as finished.
        startActivity(SplashActivity.newIntent(requireContext()));
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_log_out_account:
                mPresenter.logout();
                break;
            case R.id.tv_call_account:
                AnalyticsPortal.getInstance().trackEvent(AnalyticEvent.GENERAL_SUPPORT_CALL);
                // Chooses the support number from the configuration and, under Shift, from the
                // user's customer id. Example: under Shift, customer 4020 gets the non-managed
                // number, while 6355 or an unlisted id gets the managed one.
                if ("ShiftIEC".equals(Configuration.Mashcal.toString())) {
                    CallHelperUtils.Call(getContext(), getString(R.string.number_supp_traffical_full));
                } else if ("ShiftIEC".equals(Configuration.Shift.toString())) {
                    if (managedCustomer.contains(AppContext.getInstance().getUserInfo(getContext()).getCustomer().getCustomerId()))
                        CallHelperUtils.Call(getContext(), getString(R.string.number_supp_full));
                    else if (nonManagedCustomer.contains(AppContext.getInstance().getUserInfo(getContext()).getCustomer().getCustomerId()))
                        CallHelperUtils.Call(getContext(), getString(R.string.non_manage_number_supp_full));
                    else
                        CallHelperUtils.Call(getContext(), getString(R.string.number_supp_full));
                } else
                    CallHelperUtils.Call(getContext(), getString(R.string.number_supp_full));
                break;
            case R.id.tv_chat_account:
                AnalyticsPortal.getInstance().trackEvent(AnalyticEvent.GENERAL_CHAT);
                ChatService.getInstance().openMessenger();
                break;
            case R.id.tv_share_screen_account:
                // Screen sharing needs the host activity; requireActivity throws if the fragment
                // is detached.
                ScreenSharingService.getInstance().requestAccessCode(requireActivity());
                break;
            case R.id.tv_terms_of_use_account:
                openTermsOfUsePage();
                break;
            case R.id.tv_privacy_policy_account:
                AnalyticsPortal.getInstance().trackEvent(AnalyticEvent.GENERAL_ACCESS_PRIVACY_POLICY);
                Uri uri;
                // The page depends on which Configuration's string form equals "ShiftIEC", checked
                // in this order, with a default when none matches. Under Mashcal, the active role
                // type stored in SPManager decides: the six role types listed get one page, and
                // every other type gets another.
                if ("ShiftIEC".equals(Configuration.Mashcal.toString())) {
                    RoleType roleType = SPManager.getInstance(getContext()).getActiveRoleType();
                    if (roleType == RoleType.Bouncer || roleType == RoleType.TravelDirector
                            || roleType == RoleType.TravelDirector2 || roleType == RoleType.BusinessTransportationManager
                            || roleType == RoleType.Driver || roleType == RoleType.Accompany)
                        uri = Uri.parse("https://partner.transit.example/privacy_tm.html");
                    else
                        uri = Uri.parse("https://partner.transit.example/privacy_ppa.html");
                } else if ("ShiftIEC".equals(Configuration.Army.toString()) ||
                        "ShiftIEC".equals(Configuration.KitchenManager.toString()))
                    uri = Uri.parse("https://region-e.transit.example/privacy_policy_E.html");
                else if ("ShiftIEC".equals(Configuration.ShiftPOC.toString()))
                    uri = Uri.parse("https://region-a.transit.example/privacy_policy_Business.html");
                else if ("ShiftIEC".equals(Configuration.ShiftBLUE.toString()))
                    uri = Uri.parse("https://region-b.transit.example/privacy_policy_B.html");
                else if ("ShiftIEC".equals(Configuration.ShiftIEC.toString()))
                    uri = Uri.parse("https://region-c.transit.example/privacy_policy_C.html");
                else if ("ShiftIEC".equals(Configuration.ShiftNY.toString()))
                    uri = Uri.parse("https://region-d.transit.example/privacy_eng.html");
                else
                    uri = Uri.parse("https://www.transit.example/privacy_policy_Business.html");
                // Opened with ACTION_VIEW, so whichever app handles the link shows the page.
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
                break;
        }
    }

    private void openTermsOfUsePage() {
        startActivity(TermsOfUseActivity.newIntent(spLanguage.getContext()));
    }

    private AdapterView.OnItemSelectedListener onCustomerSelectedListener() {
        return new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // A null view means no item view came with the selection. The pickers are then
                // rebuilt from the stored user info instead of acting on it.
                if (view == null) {
                    setRolesAndCustomersToView();
                    return;
                }
                Customer customer = (Customer) spCustomer.getCustomSpinnerULIB().getAdapter().getItem(position);
                // Re-selecting the current customer is ignored, so setting the selection from code
                // does not start a switch.
                if (customer.getCustomerId() != AppContext.getInstance().getUserInfo(getContext()).getCustomer().getCustomerId()) {
                    // A new customer always starts at its first role. If that role is Parent, the
                    // switch goes through the customer's first child; otherwise switchCustomerRole
                    // gets the customer id and that role's id. Both lists must be non-empty.
                    Role role = customer.getRoles().get(0);
                    if (role.getRoleType() == RoleType.Parent) {
                        mPresenter.switchToParentRole(customer.getChildrens().get(0));
                    } else {
                        mPresenter.switchCustomerRole(customer.getCustomerId(), role.getRoleId());
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        };
    }

    private AdapterView.OnItemSelectedListener onRoleSelectedListener() {
        return new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (view == null) {
                    setRolesAndCustomersToView();
                    return;
                }
                // Compares role types, not role ids, against selectedRole, so two roles of the
                // same type count as no change. A Parent role is entered through the first child
                // held by AppContext rather than by the customer.
                Customer customer = selectedCustomer;
                Role role = selectedRole;
                Role newRole = customer.getRoles().get(position);
                if (newRole.getRoleType() != role.getRoleType()) {
                    if (newRole.getRoleType() == RoleType.Parent) {
                        mPresenter.switchToParentRole(AppContext.getInstance().getChildrens().get(0));
                    } else {
                        mPresenter.switchCustomerRole(customer.getCustomerId(), customer.getRoles().get(position).getRoleId());
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        };
    }

    /**
     * Static bridges from the lambda groups to this class's private handlers.
     */
    public static void runPostedAction(SettingsFragment fragment) {
        // Forwards to showUserDetails directly, without posting, so the caller must already be on
        // the UI thread.
        fragment.showUserDetails();
    }

    public static void runFirstTask(SettingsFragment fragment) {
        // loadNotificationSwitchState posts its own view updates, so this may run on any thread
        // while the fragment is attached.
        fragment.loadNotificationSwitchState();
    }

    public static void runSecondTask(SettingsFragment fragment) {
        // Touches the switch directly, so it must run on the UI thread.
        fragment.uncheckNotificationSwitch();
    }

    public static void onFirstSwitchChanged(SettingsFragment fragment, CompoundButton v, boolean isChecked) {
        // Reaches the notification disable handler, which stores off and re-runs the switch setup.
        fragment.onNotificationsDisabled(v, isChecked);
    }

    public static void onSecondSwitchChanged(SettingsFragment fragment, CompoundButton v, boolean isChecked) {
        // Reaches the notification enable handler, which stores on and re-runs the switch setup.
        fragment.onNotificationsEnabled(v, isChecked);
    }

    public static void handleCheckedChange(SettingsFragment fragment, CompoundButton v, boolean isChecked) {
        // Opens the system notification settings and stores the preference as on.
        fragment.onNotificationPermissionGranted(v, isChecked);
    }

    public static void onSettingsSwitchChanged(SettingsFragment fragment, CompoundButton v, boolean isChecked) {
        // Reaches the location disable handler, which stores off and reattaches the enable
        // listener.
        fragment.onLocationDisabled(v, isChecked);
    }

    public static void onSettingsToggleChanged(SettingsFragment fragment, CompoundButton v, boolean isChecked) {
        // Reaches the location enable handler, which stores on and reattaches the disable
        // listener.
        fragment.onLocationEnabled(v, isChecked);
    }

    public static int compareCustomers(Customer left, Customer right) {
        // Uses the same case-insensitive name order as the customer spinner.
        return compareCustomersByName(left, right);
    }

    public static boolean matchesRole(MobilePerson person, Role role) {
        // True only when the role's type is the same enum constant as the person's role type.
        return hasSamePersonRoleType(person, role);
    }
}
