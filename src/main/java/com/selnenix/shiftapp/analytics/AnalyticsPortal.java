/*
 * Collects app analytics behind one shared instance. Calls to track events, identify the user and
 * flush are forwarded to an EventsCompositeTracker, which holds the listeners chosen by
 * registerTrackers. Until registerTrackers runs, that composite is built over an empty listener
 * list, and each later call replaces it whole rather than adding to it. A separate path reads
 * AppContext, SPManager and helper utilities into a Bundle that snapshots device state,
 * permissions and user and customer details; extendCrashReporting copies that snapshot into
 * Crashlytics. Event constants are turned into readable labels by a fixed chain of comparisons
 * that ends in an "Unknown event" fallback.
 */
package com.selnenix.shiftapp.analytics;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;

import com.selnenix.shiftapp.analytics.composite.EventsCompositeTracker;
import com.selnenix.shiftapp.analytics.events.IAnalyticEvents;
import com.selnenix.shiftapp.analytics.model.AnalyticEvent;
import com.selnenix.shiftapp.config.AppContext;
import com.selnenix.shiftapp.general.SPManager;
import com.selnenix.shiftapp.modules.login.model.MobileUserInfo;
import com.selnenix.shiftapp.modules.screensharing.ScreenSharingService;
import com.selnenix.shiftapp.utils.CommonUtils;
import com.selnenix.shiftapp.utils.LocaleHelper;
import com.selnenix.shiftapp.utils.Utils;

import androidx.core.content.ContextCompat;

import com.google.firebase.FirebaseApp;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import com.google.firebase.crashlytics.FirebaseCrashlytics;


/**
 * Final with a private constructor, so getInstance is the only way to get an instance and the
 * class cannot be subclassed.
 */
public final class AnalyticsPortal {

    /**
     * Set on the first getInstance call and never cleared in this class, so every later caller
     * shares the same instance and its tracker state.
     */
    private static AnalyticsPortal mInstance;

    /**
     * Not final because registerTrackers swaps in a new composite. The constructor always sets it,
     * so it is never null.
     */
    private EventsCompositeTracker eventsCompositeTracker;

    /**
     * String keys for analytics Bundles. provideDefaultBundle fills the device, permission, user,
     * customer and role keys. The remaining constants are not written anywhere in this class.
     */
    public static class AnalyticsParams {
        public static final String GpsEnabled = "gps_enabled";
        public static final String EventDate = "event_date";
        public static final String DeviceId = "android_device_id";
        public static final String UserName = "user_name";
        public static final String AppVersion = "app_version";
        public static final String AppLanguage = "app_language";
        public static final String CustomerGUID = "customer_guid";
        public static final String SearchPattern = "search_pattern";
        public static final String MonitoringTaskResponse = "monitoring_task_response";
        public static final String SaveCoordinatesError = "save_coordinates_error";
        public static final String PersonName = "person_name";
        public static final String PersonContact = "person_contact";
        public static final String PersonId = "person_id";
        public static final String MemberId = "member_id";
        public static final String CustomerName = "customer_name";
        public static final String CustomerId = "customer_id";
        public static final String RoleId = "role_id";
        public static final String RoleType = "role_type";
        public static final String RouteId = "route_id";
        public static final String ParentPersonId = "parent_person_id";
        public static final String ParentName = "parent_name";
        public static final String PassengerName = "passenger_name";
        public static final String Email = "email";
        /**
         * Unlike the other keys, this value starts with a capital letter. Bundle lookups are
         * case-sensitive, so a reader asking for "tags" would not find it.
         */
        public static final String Tags = "Tags";
        public static final String FineLocationGranted = "fine_location_granted";
        public static final String CoarseLocationGranted = "coarse_location_granted";
        public static final String BatteryLevel = "battery_level";
        public static final String NetworkEnabled = "network_enabled";
        public static final String BatteryOptimizationsIgnored = "battery_optimizations_ignored";
        public static final String PowerSaveMode = "power_save_mode";
        public static final String DataRoaming = "data_roaming";
        public static final String FullDeviceAccessEnabled = "full_device_access_enabled";
    }

    /**
     * Lazily creates the shared instance.
     */
    public static AnalyticsPortal getInstance() {
        // Null only before the first call. After that, the stored instance is returned unchanged.
        if (mInstance == null)
            mInstance = new AnalyticsPortal();

        return mInstance;
    }

    /**
     * Starts the composite over an empty list so the field is usable at once. Tracking,
     * identifying or flushing before registerTrackers reaches a composite that has no listeners.
     */
    private AnalyticsPortal() {
        final List<IAnalyticEvents> listeners = new ArrayList<>();
        eventsCompositeTracker = new EventsCompositeTracker(listeners);
    }

    /**
     * Sets the person contact as the crash reporter's user id and copies every
     * default bundle value into it as a custom key.
     */
    public void extendCrashReporting(Context context) {
        // The bundle is built before the try, so anything thrown while gathering it, such as from
        // the AppContext user lookups, reaches the caller unhandled.
        final Bundle parameters = provideDefaultBundle(context);
        // Only ClassCastException is caught. The NullPointerExceptions thrown below for a missing
        // component propagate to the caller. So does the IllegalStateException that
        // FirebaseApp.getInstance raises when no default app has been initialized.
        try {
            FirebaseCrashlytics firebaseCrashlytics = FirebaseApp.getInstance().get(FirebaseCrashlytics.class);
            if (firebaseCrashlytics != null) {
                // The person contact string, the same value stored under PersonContact, becomes
                // the Crashlytics user id attached to later crash reports.
                firebaseCrashlytics.setUserId(parameters.getString(AnalyticsParams.PersonContact));

                // Every bundle key is copied as a custom key of the same name. For example,
                // battery_level becomes a custom key "battery_level" and gps_enabled becomes
                // "gps_enabled".
                for (String key : parameters.keySet()) {
                    // The component is fetched again and re-checked for every key. If it is
                    // missing partway through, the loop stops and the keys already written stay
                    // set.
                    FirebaseCrashlytics crashlytics = FirebaseApp.getInstance().get(FirebaseCrashlytics.class);
                    if (crashlytics != null) {
                        Object raw = parameters.get(key);
                        // Values are flattened with toString so the String overload of
                        // setCustomKey can take them. An int 87 becomes "87" and a boolean true
                        // becomes "true", while a null value is passed on as null.
                        String value = raw == null ? null : raw.toString();

                        crashlytics.setCustomKey(key, value);
                    } else {
                        // Thrown from inside the loop and not matched by the catch, so the caller
                        // sees it after the user id and earlier keys were already set.
                        throw new NullPointerException("FirebaseCrashlytics component is not present.");
                    }
                }
            } else {
                // Thrown when the component is absent from the start. Neither the user id nor any
                // key has been set at that point.
                throw new NullPointerException("FirebaseCrashlytics component is not present.");
            }
        } catch (ClassCastException e) {
            // Prints to standard error and returns normally. Anything already written to
            // Crashlytics before the failure remains.
            e.printStackTrace();
        }
    }

    /**
     * Keeps, in array order, only trackers that report enabled and also implement IAnalyticEvents,
     * then replaces the composite, so earlier registrations are dropped. For example, [A enabled
     * listener, B disabled listener, C enabled non-listener] leaves just [A]. An empty array
     * leaves a composite with no listeners. A null array, or a null element, throws
     * NullPointerException.
     */
    public void registerTrackers(ITracker[] trackers) {
        List<IAnalyticEvents> listeners = new ArrayList<>();

        for (ITracker t : trackers) {
            // isEnabled is read only here, at registration. A tracker that is disabled now is left
            // out of the list and stays out until registerTrackers runs again.
            if (t.isEnabled() && t instanceof IAnalyticEvents) {
                listeners.add((IAnalyticEvents) t);
            }
        }

        // Assigning a new composite swaps all listeners at once. Events tracked afterwards reach
        // only this set, and the previous composite is no longer referenced from here.
        eventsCompositeTracker = new EventsCompositeTracker(listeners);
    }

    /**
     * Forwarded unchanged to the current composite. A user identified before registerTrackers was
     * sent only to the composite that was replaced.
     */
    public void identifyUser(MobileUserInfo userInfo) {
        eventsCompositeTracker.identifyUser(userInfo);
    }

    /**
     * Builds a new Bundle on each call. It is a snapshot, taken at call time, of location
     * providers, permissions, app version and language, device id, time, user, customer, role,
     * battery and power state. The annotation silences the lint warning for a SimpleDateFormat
     * built without an explicit Locale, so the date uses the device defaults.
     */
    @SuppressLint("SimpleDateFormat")
    public Bundle provideDefaultBundle(Context context) {
        // A fresh Bundle per call, so a caller can add keys to one snapshot without touching
        // another.
        Bundle bundle = new Bundle();

        // The provider checks below read whether GPS and network location are switched on in
        // settings. They say nothing about whether this app may use them.
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

        // Network provider state is stored later under NetworkEnabled, next to the battery values
        // rather than beside GpsEnabled; key order has no effect on a Bundle.
        boolean isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

        // Each permission is compared with PERMISSION_GRANTED, so denied and never-requested
        // permissions both give false.
        boolean fineLocationGranted = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        boolean coarseLocationGranted = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;

        // The version name comes from AppContext for this context and is stored as a string.
        bundle.putString(AnalyticsParams.AppVersion, AppContext.getInstance().getVersionName(context));

        // Whatever LocaleHelper.getLanguage returns is stored through its toString form.
        bundle.putString(AnalyticsParams.AppLanguage, LocaleHelper.getLanguage(context).toString());

        bundle.putBoolean(AnalyticsParams.GpsEnabled, isGPSEnabled);

        bundle.putString(AnalyticsParams.DeviceId, Utils.getDeviceId(context));

        // Formats the current time as year, month and day separated by slashes, then 24-hour
        // hours, minutes and seconds. It uses the default time zone with no zone marker, so the
        // offset cannot be recovered from the string alone.
        bundle.putString(AnalyticsParams.EventDate,
                new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(
                        Calendar.getInstance()
                                .getTime()));

        // First and last names are joined with one space. String concatenation turns a null part
        // into the text "null", so a missing last name yields the first name followed by " null".
        // getUserInfo is called again for every user field below rather than held in a local.
        bundle.putString(AnalyticsParams.PersonName, AppContext.getInstance().getUserInfo(context).getPerson().getFirstName() + " " + AppContext.getInstance().getUserInfo(context).getPerson().getLastName());

        // The mobile value kept by SPManager is stored under the user_name key.
        bundle.putString(AnalyticsParams.UserName, SPManager.getInstance(context).getUserMobile());

        // Stored with putInt, so readers must use getInt; extendCrashReporting sees it as its
        // decimal string.
        bundle.putInt(AnalyticsParams.MemberId, AppContext.getInstance().getUserInfo(context).getPerson().getMemberId());

        // This same value is read back by extendCrashReporting as the Crashlytics user id.
        bundle.putString(AnalyticsParams.PersonContact, SPManager.getInstance(context).getPersonContact());

        // Customer name, id and GUID all come from the customer object held by AppContext's user
        // info.
        bundle.putString(AnalyticsParams.CustomerName, AppContext.getInstance().getUserInfo(context).getCustomer().getName());

        bundle.putInt(AnalyticsParams.PersonId, AppContext.getInstance().getUserInfo(context).getPerson().getPersonId());

        // Role name and id both come from SPManager's active role, so they describe the role
        // active at call time rather than anything read from AppContext.
        bundle.putString(AnalyticsParams.RoleType, SPManager.getInstance(context).getActiveRoleName());

        bundle.putInt(AnalyticsParams.RoleId, SPManager.getInstance(context).getActiveRoleId());

        bundle.putInt(AnalyticsParams.CustomerId, AppContext.getInstance().getUserInfo(context).getCustomer().getCustomerId());

        bundle.putString(AnalyticsParams.CustomerGUID, AppContext.getInstance().getUserInfo(context).getCustomer().getCustomerGuid());

        // Stored as the int CommonUtils.getBatteryPercentage returns, evaluated at this moment.
        bundle.putInt(AnalyticsParams.BatteryLevel, CommonUtils.getBatteryPercentage(context));

        bundle.putBoolean(AnalyticsParams.NetworkEnabled, isNetworkEnabled);

        bundle.putBoolean(AnalyticsParams.FineLocationGranted, fineLocationGranted);

        bundle.putBoolean(AnalyticsParams.CoarseLocationGranted, coarseLocationGranted);

        // The power and roaming flags from CommonUtils are each evaluated when this line runs, so
        // two snapshots can differ.
        bundle.putBoolean(AnalyticsParams.BatteryOptimizationsIgnored, CommonUtils.isIgnoredBatteryOptimizations(context));

        bundle.putBoolean(AnalyticsParams.PowerSaveMode, CommonUtils.isPowerSaveMode(context));

        bundle.putBoolean(AnalyticsParams.DataRoaming, CommonUtils.isDataRoamingEnabled(context));

        // Queries the ScreenSharingService singleton with the same context.
        bundle.putBoolean(AnalyticsParams.FullDeviceAccessEnabled, ScreenSharingService.getInstance().isFullDeviceAccessEnabled(context));

        // The returned bundle holds 23 keys, each set once above.
        return bundle;
    }

    /**
     * Passes a null bundle. Neither overload adds the provideDefaultBundle values, so device and
     * user details travel with an event only if the caller puts them in.
     */
    public void trackEvent(AnalyticEvent event) {
        eventsCompositeTracker.trackEvent(event, null);
    }

    /**
     * The caller's bundle is handed to the composite exactly as given, null included.
     */
    public void trackEvent(AnalyticEvent event, Bundle bundle) {
        eventsCompositeTracker.trackEvent(event, bundle);
    }

    /**
     * Forwarded to the current composite only. Listeners belonging to a composite that
     * registerTrackers replaced are not flushed by this call.
     */
    public void flushEvents() {
        eventsCompositeTracker.flushEvents();
    }

    /**
     * Compares the event by reference against each enum constant in turn and returns the first
     * matching label. If a constant were ever tested twice, the earlier branch would win. Anything
     * unmatched falls through to the last line. A null event matches nothing and then throws
     * NullPointerException at event.name().
     */
    public String provideNameForEvent(AnalyticEvent event) {

        // These labels use the "Mobile IDF -> " prefix. So IDF_RIDE_CLICKED gives "Mobile IDF ->
        // Ride clicked", while RIDE_CLICKED further down gives "Mobile -> Ride clicked".
        if (event == AnalyticEvent.IDF_SEARCH_RIDES)
            return "Mobile IDF -> Search rides";
        if (event == AnalyticEvent.IDF_SELECT_SOURCE)
            return "Mobile IDF -> Select source";
        if (event == AnalyticEvent.IDF_SELECT_DESTINATION)
            return "Mobile IDF -> Select destination";
        if (event == AnalyticEvent.IDF_SEARCH_ADDRESS)
            return "Mobile IDF -> Search address";
        if (event == AnalyticEvent.IDF_CHOOSE_CURRENT_LOCATION)
            return "Mobile IDF -> Choose current location";
        if (event == AnalyticEvent.IDF_CHOOSE_BASE)
            return "Mobile IDF -> Choose base";
        if (event == AnalyticEvent.IDF_CLICK_ON_PERIOD)
            return "Mobile IDF -> Click on period";
        if (event == AnalyticEvent.IDF_CLICK_ON_ARRIVAL_TIME)
            return "Mobile IDF -> Click on arrival time";
        if (event == AnalyticEvent.IDF_SELECT_PERIOD)
            return "Mobile IDF -> Select period";
        if (event == AnalyticEvent.IDF_SELECT_ARRIVAL_TIME)
            return "Mobile IDF -> Select arrival time";
        if (event == AnalyticEvent.IDF_DISTANCE_CHANGE)
            return "Mobile IDF -> Distance change";
        if (event == AnalyticEvent.IDF_CHANGE_DIRECTION)
            return "Mobile IDF -> Change direction";
        if (event == AnalyticEvent.IDF_CLICK_ON_SEARCH)
            return "Mobile IDF -> Click on search";
        if (event == AnalyticEvent.IDF_RIDE_CLICKED)
            return "Mobile IDF -> Ride clicked";

        // Health statement labels. Each of the three option constants maps to its own label.
        if (event == AnalyticEvent.HEALTH_STATEMENT_ACCESS)
            return "Mobile -> Access health statement";
        if (event == AnalyticEvent.HEALTH_STATEMENT_OPTION_1)
            return "Mobile -> Health: not have chough";
        if (event == AnalyticEvent.HEALTH_STATEMENT_OPTION_2)
            return "Mobile -> Health: fever not higher";
        if (event == AnalyticEvent.HEALTH_STATEMENT_OPTION_3)
            return "Mobile -> Health: not in close contact";
        if (event == AnalyticEvent.HEALTH_STATEMENT_SEND)
            return "Mobile -> Send health statement";

        // General app events. From here on, labels use the plain "Mobile -> " prefix.
        if (event == AnalyticEvent.GENERAL_FIRST_ACTIVITY_TODAY)
            return "Mobile -> First activity today";
        if (event == AnalyticEvent.GENERAL_APP_STARTED)
            return "Mobile -> Application started";
        if (event == AnalyticEvent.GENERAL_APP_INSTALLED)
            return "Mobile -> Application installed";
        if (event == AnalyticEvent.GENERAL_APP_UPDATED)
            return "Mobile -> Application updated";
        if (event == AnalyticEvent.GENERAL_OPEN_ACCOUNT)
            return "Mobile -> Open account";
        if (event == AnalyticEvent.GENERAL_OPEN_SEARCH)
            return "Mobile -> Open search";
        if (event == AnalyticEvent.GENERAL_OPEN_RIDES)
            return "Mobile -> Open rides";
        if (event == AnalyticEvent.GENERAL_OPEN_FAVORITES_RIDES)
            return "Mobile -> Open favorites rides";
        if (event == AnalyticEvent.GENERAL_OPEN_RESERVATIONS)
            return "Mobile -> Open reservations";
        if (event == AnalyticEvent.GENERAL_APPLICATION_WILL_ENTER_FOREGROUND)
            return "Mobile -> Application will enter foreground";
        if (event == AnalyticEvent.GENERAL_APPLICATION_DID_ENTER_BACKGROUND)
            return "Mobile -> Application did enter background";
        if (event == AnalyticEvent.GENERAL_LOGIN)
            return "Mobile -> Login";
        if (event == AnalyticEvent.GENERAL_AUTOLOGIN)
            return "Mobile -> Auto login";
        if (event == AnalyticEvent.GENERAL_CHAT)
            return "Mobile -> Chat";
        if (event == AnalyticEvent.GENERAL_ACCESS_PRIVACY_POLICY)
            return "Mobile -> Access privacy policy";
        if (event == AnalyticEvent.GENERAL_LOGOUT)
            return "Mobile -> Logout";
        if (event == AnalyticEvent.GENERAL_ENABLE_PUSH_NOTIFICATIONS)
            return "Mobile -> Enable push notifications";
        if (event == AnalyticEvent.GENERAL_DISABLE_PUSH_NOTIFICATIONS)
            return "Mobile -> Disable push notifications";
        if (event == AnalyticEvent.GENERAL_ENABLE_FETCH_LOCATION)
            return "Mobile -> Enable fetch location";
        if (event == AnalyticEvent.GENERAL_DISABLE_FETCH_LOCATION)
            return "Mobile -> Disable fetch location";
        if (event == AnalyticEvent.GENERAL_SUPPORT_CALL)
            return "Mobile -> Support call";
        if (event == AnalyticEvent.GENERAL_SCREEN_SHARE)
            return "Mobile -> Screen share";
        if (event == AnalyticEvent.GENERAL_CHANGE_LANGUAGE)
            return "Mobile -> Change language";
        if (event == AnalyticEvent.GENERAL_CALL)
            return "Mobile -> Call";
        if (event == AnalyticEvent.GENERAL_NAVIGATE)
            return "Mobile -> Navigate";
        if (event == AnalyticEvent.GENERAL_SWITCH_CUSTOMER_ROLE)
            return "Mobile -> Switch customer role";
        if (event == AnalyticEvent.GENERAL_OTP_CODE_ACCEPT)
            return "Mobile -> OTP code accept";
        if (event == AnalyticEvent.GENERAL_OPEN_CALENDAR)
            return "Mobile -> Open calendar";
        if (event == AnalyticEvent.GENERAL_OPEN_FOOD_MENU)
            return "Mobile -> Open food menu";
        if (event == AnalyticEvent.GENERAL_OPEN_FOOD_ORDERS_SUMMARY)
            return "Mobile -> Open food orders summary";
        if (event == AnalyticEvent.GENERAL_OPEN_FOOD_PLANS)
            return "Mobile -> Open food plans";
        // Yields "Mobile -> Search address", which differs from the IDF_SEARCH_ADDRESS label only
        // by its prefix.
        if (event == AnalyticEvent.GENERAL_SEARCH_ADDRESS)
            return "Mobile -> Search address";
        if (event == AnalyticEvent.GENERAL_ADD_FAVORITE_ADDRESS)
            return "Mobile -> Add favorite address";
        if (event == AnalyticEvent.GENERAL_REMOVE_FAVORITE_ADDRESS)
            return "Mobile -> Remove favorite address";

        // Ride events. The got-on, not-coming and join constants below sit in this block and share
        // its "Mobile -> " prefix.
        if (event == AnalyticEvent.RIDE_SEARCH)
            return "Mobile -> Search";
        if (event == AnalyticEvent.RIDE_CLICKED)
            return "Mobile -> Ride clicked";
        if (event == AnalyticEvent.RIDE_CHANGE_TIME)
            return "Mobile -> Change time";
        if (event == AnalyticEvent.RIDE_CHANGE_PASSENGER)
            return "Mobile -> Change passenger";
        if (event == AnalyticEvent.RIDE_CHANGE_TRANSPORTATION_COMPANY)
            return "Mobile -> Change transportation company";
        if (event == AnalyticEvent.RIDE_CHANGE_DRIVER)
            return "Mobile -> Change driver";
        if (event == AnalyticEvent.RIDE_CHANGE_CAR)
            return "Mobile -> Change car";
        if (event == AnalyticEvent.RIDE_CHANGE_ACCOMPANY)
            return "Mobile -> Change accompany";
        if (event == AnalyticEvent.RIDE_CANCEL)
            return "Mobile -> Cancel ride";
        if (event == AnalyticEvent.RIDE_USE_FILTER)
            return "Mobile -> Use ride filter";
        if (event == AnalyticEvent.GOT_ON_RIDE)
            return "Mobile -> Got on ride";
        if (event == AnalyticEvent.RIDE_NOT_COMING)
            return "Mobile -> Ride not coming";
        if (event == AnalyticEvent.JOIN_RIDE_START)
            return "Mobile -> Start join ride";
        if (event == AnalyticEvent.JOIN_RIDE_SEARCH)
            return "Mobile -> Search join ride";
        if (event == AnalyticEvent.JOIN_VIEW_RIDE_DETAILS)
            return "Mobile -> Join ride view details";
        if (event == AnalyticEvent.JOIN_NEW_SEARCH)
            return "Mobile -> Join ride new search";
        if (event == AnalyticEvent.JOIN_STATION)
            return "Mobile -> Join station";
        if (event == AnalyticEvent.JOIN_SUCCESS_FINISH)
            return "Mobile -> Join success finish";
        if (event == AnalyticEvent.JOIN_SUCCESS_NEW_SEARCH)
            return "Mobile -> Join success new search";
        // Filter labels all put "Ride filter: " after the prefix, followed by the action, for
        // example "Mobile -> Ride filter: apply".
        if (event == AnalyticEvent.RIDE_FILTER_OPEN)
            return "Mobile -> Ride filter: open";
        if (event == AnalyticEvent.RIDE_FILTER_CHANGE_CANCELED_RIDES_OPTION)
            return "Mobile -> Ride filter: change canceled rides option";
        if (event == AnalyticEvent.RIDE_FILTER_DEPARTMENTS)
            return "Mobile -> Ride filter: access departments";
        if (event == AnalyticEvent.RIDE_FILTER_SHIFTS)
            return "Mobile -> Ride filter: access shifts";
        if (event == AnalyticEvent.RIDE_FILTER_BRANCHES)
            return "Mobile -> Ride filter: access branches";
        if (event == AnalyticEvent.RIDE_FILTER_SCHOOLS)
            return "Mobile -> Ride filter: access schools";
        if (event == AnalyticEvent.RIDE_FILTER_GRADES)
            return "Mobile -> Ride filter: access grades";
        if (event == AnalyticEvent.RIDE_FILTER_TAGS)
            return "Mobile -> Ride filter: access tags";
        if (event == AnalyticEvent.RIDE_FILTER_BASES)
            return "Mobile -> Ride filter: access bases";
        if (event == AnalyticEvent.RIDE_FILTER_CHANGES_STATUS)
            return "Mobile -> Ride filter: access changes status";
        if (event == AnalyticEvent.RIDE_FILTER_CLEAR)
            return "Mobile -> Ride filter: clear";
        if (event == AnalyticEvent.RIDE_FILTER_APPLY)
            return "Mobile -> Ride filter: apply";
        if (event == AnalyticEvent.ADD_FAVORITE_ROUTE)
            return "Mobile -> Add favorite route";
        if (event == AnalyticEvent.REMOVE_FAVORITE_ROUTE)
            return "Mobile -> Remove favorite route";

        // Ride change labels do not mention the ride. For example, RIDE_CHANGE_SELECT_PERIOD gives
        // "Mobile -> Select period", which differs from the IDF_SELECT_PERIOD label only by the
        // IDF prefix.
        if (event == AnalyticEvent.RIDE_CHANGE_ADD_ACCOMPANY)
            return "Mobile -> Add accompany";
        if (event == AnalyticEvent.RIDE_CHANGE_ADD_DRIVER)
            return "Mobile -> Add driver";
        if (event == AnalyticEvent.RIDE_CHANGE_SAVE)
            return "Mobile -> Save change";

        if (event == AnalyticEvent.RIDE_CHANGE_SELECT_PERIOD)
            return "Mobile -> Select period";
        if (event == AnalyticEvent.RIDE_CHANGE_SELECT_CHANGE_TYPE)
            return "Mobile -> Select change type";
        if (event == AnalyticEvent.RIDE_CHANGE_SELECT_START_TIME)
            return "Mobile -> Select start time";
        if (event == AnalyticEvent.RIDE_CHANGE_SELECT_END_TIME)
            return "Mobile -> Select end time";
        if (event == AnalyticEvent.RIDE_CHANGE_SELECT_PASSENGER)
            return "Mobile -> Select passenger";
        if (event == AnalyticEvent.RIDE_CHANGE_SELECT_ACCOMPANY)
            return "Mobile -> Select accompany";
        if (event == AnalyticEvent.RIDE_CHANGE_SELECT_SHUTTLE_COMPANY)
            return "Mobile -> Select shuttle company";
        if (event == AnalyticEvent.RIDE_CHANGE_SELECT_DRIVER)
            return "Mobile -> Select driver";
        if (event == AnalyticEvent.RIDE_CHANGE_SELECT_CAR)
            return "Mobile -> Select car";
        if (event == AnalyticEvent.RIDE_CHANGE_CREATE_NEW_ACCOMPANY)
            return "Mobile -> Create new accompany";
        if (event == AnalyticEvent.RIDE_CHANGE_CREATE_NEW_DRIVER)
            return "Mobile -> Create new driver";

        // Reservation labels all start with "Mobile -> Reservation ".
        if (event == AnalyticEvent.RESERVATION_CREATE)
            return "Mobile -> Reservation create";
        if (event == AnalyticEvent.RESERVATION_EDIT)
            return "Mobile -> Reservation edit";
        if (event == AnalyticEvent.RESERVATION_DELETE)
            return "Mobile -> Reservation delete";
        if (event == AnalyticEvent.RESERVATION_SELECT_DIRECTION)
            return "Mobile -> Reservation select direction";
        if (event == AnalyticEvent.RESERVATION_SELECT_SHIFT)
            return "Mobile -> Reservation select shift";
        if (event == AnalyticEvent.RESERVATION_SELECT_PERIOD)
            return "Mobile -> Reservation select period";
        if (event == AnalyticEvent.RESERVATION_CHANGE_FROM_DATE)
            return "Mobile -> Reservation change from date";
        if (event == AnalyticEvent.RESERVATION_CHANGE_TO_DATE)
            return "Mobile -> Reservation change to date";
        if (event == AnalyticEvent.RESERVATION_CHANGE_ACTIVE_DAYS)
            return "Mobile -> Reservation change active days";
        if (event == AnalyticEvent.RESERVATION_EDIT_PICKUP_ADDRESS)
            return "Mobile -> Reservation edit pickup address";
        if (event == AnalyticEvent.RESERVATION_EDIT_DESTINATION)
            return "Mobile -> Reservation edit destination";
        if (event == AnalyticEvent.RESERVATION_EDIT_DROPOFF_ADDRESS)
            return "Mobile -> Reservation edit dropoff address";
        if (event == AnalyticEvent.RESERVATION_ADD_FAVORITE_BRANCH)
            return "Mobile -> Reservation add favorite branch";
        if (event == AnalyticEvent.RESERVATION_REMOVE_FAVORITE_BRANCH)
            return "Mobile -> Reservation remove favorite branch";
        if (event == AnalyticEvent.RESERVATION_NEXT)
            return "Mobile -> Reservation next";
        if (event == AnalyticEvent.RESERVATION_SAVE_CHANGES)
            return "Mobile -> Reservation save changes";
        if (event == AnalyticEvent.RESERVATION_SAVE_NEW)
            return "Mobile -> Reservation save new";
        if (event == AnalyticEvent.RESERVATION_ADD_FAVORITE_ACTIVITY_CENTER)
            return "Mobile -> Reservation add favorite activity center";
        if (event == AnalyticEvent.RESERVATION_REMOVE_FAVORITE_ACTIVITY_CENTER)
            return "Mobile -> Reservation remove favorite activity center";
        if (event == AnalyticEvent.RESERVATION_ADD_FAVORITE_ACTIVITY)
            return "Mobile -> Reservation add favorite activity";
        if (event == AnalyticEvent.RESERVATION_REMOVE_FAVORITE_ACTIVITY)
            return "Mobile -> Reservation remove favorite activity";
        if (event == AnalyticEvent.RESERVATION_ADD_FAVORITE_STATION)
            return "Mobile -> Reservation add favorite station";
        if (event == AnalyticEvent.RESERVATION_REMOVE_FAVORITE_STATION)
            return "Mobile -> Reservation remove favorite station";
        if (event == AnalyticEvent.RESERVATION_SELECT_ACTIVITY_CENTER)
            return "Mobile -> Reservation select activity center";
        if (event == AnalyticEvent.RESERVATION_SELECT_ACTIVITY)
            return "Mobile -> Reservation select activity";
        if (event == AnalyticEvent.RESERVATION_RESERVE_ACTION)
            return "Mobile -> Reservation reserve action";
        if (event == AnalyticEvent.RESERVATION_RESERVE_AND_CLOSE_ACTION)
            return "Mobile -> Reservation reserve and close action";

        // Monitoring service lifecycle, permission and coordinate-saving events.
        if (event == AnalyticEvent.MONITORING_LOCATION_PERMISSION_REQUESTED)
            return "Mobile -> Monitoring location permission requested";
        if (event == AnalyticEvent.MONITORING_LOCATION_BACKGROUND_PERMISSION_REQUESTED)
            return "Mobile -> Monitoring location  background permission requested";
        if (event == AnalyticEvent.MONITORING_PERMISSION_NOT_GRANTED_TO_START_MONITORING)
            return "Mobile -> Monitoring permission not granted to start monitoring";
        if (event == AnalyticEvent.MONITORING_SERVICE_STARTED)
            return "Mobile -> Monitoring service started";
        if (event == AnalyticEvent.MONITORING_SERVICE_STOPPED)
            return "Mobile -> Monitoring service stopped";
        if (event == AnalyticEvent.MONITORING_SERVICE_RESTARTED)
            return "Mobile -> Monitoring service restarted";
        if (event == AnalyticEvent.MONITORING_TASKS_REQUEST)
            return "Mobile -> Monitoring task request";
        if (event == AnalyticEvent.MONITORING_TASKS_RESPONSE)
            return "Mobile -> Monitoring task response";
        if (event == AnalyticEvent.MONITORING_SAVE_COORDINATES_SUCCESS)
            return "Mobile -> Save coordinates success";
        if (event == AnalyticEvent.MONITORING_SAVE_COORDINATES_FAILED)
            return "Mobile -> Save coordinates failed";

        // Ride details tabs, accompany timer, passenger marks, traffic toggle and change approval.
        if (event == AnalyticEvent.RIDE_DETAILS_COMPANY_TAB)
            return "Mobile -> Company tab";
        if (event == AnalyticEvent.RIDE_DETAILS_STATIONS_TAB)
            return "Mobile -> Stations tab";
        if (event == AnalyticEvent.RIDE_DETAILS_MAP_TAB)
            return "Mobile -> Map tab";
        if (event == AnalyticEvent.RIDE_DETAILS_PASSENGERS_TAB)
            return "Mobile -> Passengers tab";
        if (event == AnalyticEvent.RIDE_DETAILS_CHANGES_TAB)
            return "Mobile -> Changes tab";
        if (event == AnalyticEvent.RIDE_DETAILS_ACCOMPANY_TIMER_START)
            return "Mobile -> Accompany timer start";
        if (event == AnalyticEvent.RIDE_DETAILS_ACCOMPANY_TIMER_STOP)
            return "Mobile -> Accompany timer stop";
        if (event == AnalyticEvent.RIDE_DETAILS_PASSENGER_PICKED)
            return "Mobile -> Passenger picked";
        if (event == AnalyticEvent.RIDE_DETAILS_PASSENGER_NOT_PICKED)
            return "Mobile -> Passenger not picked";
        if (event == AnalyticEvent.RIDE_DETAILS_PASSENGER_NOT_MARKED)
            return "Mobile -> Passenger not marked";
        if (event == AnalyticEvent.RIDE_DETAILS_PASSENGER_NOT_COMMING)
            return "Mobile -> Passenger not comming";
        if (event == AnalyticEvent.RIDE_DETAILS_TURN_ON_TRAFFIC)
            return "Mobile -> Turn on traffic";
        if (event == AnalyticEvent.RIDE_DETAILS_TURN_OFF_TRAFFIC)
            return "Mobile -> Turn off traffic";
        if (event == AnalyticEvent.RIDE_DETAILS_APPROVE_CHANGE)
            return "Mobile -> Approve change";
        if (event == AnalyticEvent.RIDE_DETAILS_REJECT_CHANGE)
            return "Mobile -> Reject change";

        // Push notification receipt and click labels.
        if (event == AnalyticEvent.PUSH_NOTIFICATIONS_RECEIVED)
            return "Mobile -> Push received";
        if (event == AnalyticEvent.PUSH_NOTIFICATIONS_CLICKED)
            return "Mobile -> Push clicked";

        // Food labels name their screen after "Food": section, comment, meal item, plans, special
        // meals and reports.
        if (event == AnalyticEvent.FOOD_ADD_SECTION)
            return "Mobile -> Food: add new section";
        if (event == AnalyticEvent.FOOD_REMOVE_SECTION)
            return "Mobile -> Food: remove section";
        if (event == AnalyticEvent.FOOD_OPEN_SECTION)
            return "Mobile -> Food: open section";
        if (event == AnalyticEvent.FOOD_COMMENT_EDIT)
            return "Mobile -> Food comment: edit";
        if (event == AnalyticEvent.FOOD_COMMENT_SAVE)
            return "Mobile -> Food comment: save";
        if (event == AnalyticEvent.FOOD_SECTION_CLOSE)
            return "Mobile -> Food section: close";
        if (event == AnalyticEvent.FOOD_SECTION_EDIT_SECTION_NAME)
            return "Mobile -> Food section: edit section name";
        if (event == AnalyticEvent.FOOD_SECTION_EDIT_NO_OF_SOLDIERS)
            return "Mobile -> Food section: edit no of soldiers";
        if (event == AnalyticEvent.FOOD_SECTION_SHOW_EXPLANATION)
            return "Mobile -> Food section: show explanation";
        if (event == AnalyticEvent.FOOD_SECTION_HIDE_EXPLANATION)
            return "Mobile -> Food section: hide explanation";
        if (event == AnalyticEvent.FOOD_SECTION_EDIT_VEGETARIAN)
            return "Mobile -> Food section: edit vegetarian";
        if (event == AnalyticEvent.FOOD_SECTION_EDIT_VEGAN)
            return "Mobile -> Food section: edit vegan";
        if (event == AnalyticEvent.FOOD_SECTION_EDIT_GLAT_KOSHER)
            return "Mobile -> Food section: edit glat kosher";
        if (event == AnalyticEvent.FOOD_SECTION_EDIT_CELIAC)
            return "Mobile -> Food section: edit celiac";
        if (event == AnalyticEvent.FOOD_SECTION_EDIT_LACTOSE_INTOLERANT)
            return "Mobile -> Food section: edit lactose intolerant";
        if (event == AnalyticEvent.FOOD_SECTION_SAVE)
            return "Mobile -> Food section: save";

        if (event == AnalyticEvent.FOOD_MEAL_ITEM_CLOSE)
            return "Mobile -> Food meal item: close";
        if (event == AnalyticEvent.FOOD_MEAL_ITEM_EDIT_NO_OF_SOLDIERS)
            return "Mobile -> Food meal item: edit no of soldiers";
        if (event == AnalyticEvent.FOOD_MEAL_ITEM_EDIT_MEAL_TYPE)
            return "Mobile -> Food meal item: edit meal type";
        if (event == AnalyticEvent.FOOD_MEAL_ITEM_EDIT_LOCATION_OF_MEAL)
            return "Mobile -> Food meal item: edit meal location";
        if (event == AnalyticEvent.FOOD_MEAL_ITEM_EDIT_VEGETARIAN)
            return "Mobile -> Food meal item: edit vegetarian";
        if (event == AnalyticEvent.FOOD_MEAL_ITEM_EDIT_VEGAN)
            return "Mobile -> Food meal item: edit vegan";
        if (event == AnalyticEvent.FOOD_MEAL_ITEM_EDIT_GLAT_KOSHER)
            return "Mobile -> Food meal item: edit glat kosher";
        if (event == AnalyticEvent.FOOD_MEAL_ITEM_EDIT_CELIAC)
            return "Mobile -> Food meal item: edit celiac";
        if (event == AnalyticEvent.FOOD_MEAL_ITEM_EDIT_LACTOSE_INTOLERANT)
            return "Mobile -> Food meal item: edit lactose intolerant";
        if (event == AnalyticEvent.FOOD_MEAL_ITEM_SPECIFY_SPECIAL_MEALS)
            return "Mobile -> Food meal item: specify special meals";
        if (event == AnalyticEvent.FOOD_MEAL_ITEM_SAVE)
            return "Mobile -> Food meal item: save";

        if (event == AnalyticEvent.FOOD_PLANS_BACK)
            return "Mobile -> Food plans: back";
        if (event == AnalyticEvent.FOOD_PLANS_OPEN_SPECIAL_MEALS)
            return "Mobile -> Food plans: open special meals";
        if (event == AnalyticEvent.FOOD_PLANS_DUPLICATE)
            return "Mobile -> Food plans: duplicate";
        if (event == AnalyticEvent.FOOD_PLANS_EDIT_COMMENT)
            return "Mobile -> Food plans: edit comment";
        if (event == AnalyticEvent.FOOD_PLANS_ADD_ITEM)
            return "Mobile -> Food plans: add item";
        if (event == AnalyticEvent.FOOD_PLANS_EDIT_ITEM)
            return "Mobile -> Food plans: edit item";
        if (event == AnalyticEvent.FOOD_PLANS_REMOVE_ITEM)
            return "Mobile -> Food plans: remove item";
        if (event == AnalyticEvent.FOOD_PLANS_SAVE)
            return "Mobile -> Food plans: save";

        if (event == AnalyticEvent.FOOD_SPECIAL_MEALS_BACK)
            return "Mobile -> Food special meals: back";
        if (event == AnalyticEvent.FOOD_SPECIAL_MEALS_SHOW_EXPLANATION)
            return "Mobile -> Food special meals: show explanation";
        if (event == AnalyticEvent.FOOD_SPECIAL_MEALS_HIDE_EXPLANATION)
            return "Mobile -> Food special meals: hide explanation";
        if (event == AnalyticEvent.FOOD_SPECIAL_MEALS_EDIT_VEGETARIAN)
            return "Mobile -> Food special meals: edit vegetarian";
        if (event == AnalyticEvent.FOOD_SPECIAL_MEALS_EDIT_VEGAN)
            return "Mobile -> Food special meals: edit vegan";
        if (event == AnalyticEvent.FOOD_SPECIAL_MEALS_EDIT_GLAT_KOSHER)
            return "Mobile -> Food special meals: edit glat kosher";
        if (event == AnalyticEvent.FOOD_SPECIAL_MEALS_EDIT_CELIAC)
            return "Mobile -> Food special meals: edit celiac";
        if (event == AnalyticEvent.FOOD_SPECIAL_MEALS_EDIT_LACTOSE_INTOLERANT)
            return "Mobile -> Food special meals: edit lactose intolerant";
        if (event == AnalyticEvent.FOOD_SPECIAL_MEALS_SAVE)
            return "Mobile -> Food special meals: save";

        if (event == AnalyticEvent.FOOD_REPORTS_DOWNLOAD_EXCEL)
            return "Mobile -> Food reports: download excel";

        // Diagnostic labels for internet connectivity going up or down.
        if (event == AnalyticEvent.DIAGNOSTIC_INTERNET_CONNECTION_UP)
            return "Mobile -> Diagnostic: internet connection up";
        if (event == AnalyticEvent.DIAGNOSTIC_INTERNET_CONNECTION_DOWN)
            return "Mobile -> Diagnostic: internet connection down";

        // The fallback names the constant itself. A constant named X in AnalyticEvent with no
        // branch above gives "Unknown event: X", since name() returns the declared identifier
        // rather than a label.
        return "Unknown event: " + event.name();
    }
}
