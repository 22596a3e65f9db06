/*
 * Process-wide singleton that holds in-memory session state: a per-day cache of ride lists with
 * their load times, customer, child and department lists, passenger, supervisor and accompany
 * policies, and demo-mode and OTP values. User info and token expiry are persisted through
 * SPManager. Every ride-cache method builds its key by formatting the ride date as "dd.MM.yyyy",
 * so all rides on one calendar day share one entry whatever their time. A caller checks
 * needLoadRide, then stores a fetched list with setRideListCash and its fetch time with
 * setLoadRideDate. Later calls read that list or patch its rides in place.
 */
package com.selnenix.shiftapp.config;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.selnenix.shiftapp.core.notifications.Push;
import com.selnenix.shiftapp.general.Common;
import com.selnenix.shiftapp.general.SPManager;
import com.selnenix.shiftapp.model.entities.Department;
import com.selnenix.shiftapp.modules.login.model.AccompanyPolicy;
import com.selnenix.shiftapp.modules.login.model.ChildPassenger;
import com.selnenix.shiftapp.modules.login.model.Customer;
import com.selnenix.shiftapp.modules.login.model.MobileUserInfo;
import com.selnenix.shiftapp.modules.login.model.PassengerPolicy;
import com.selnenix.shiftapp.modules.login.model.SupervisorPolicy;
import com.selnenix.shiftapp.modules.rides.model.Ride;
import com.selnenix.shiftapp.modules.rides.model.RideAdditionalInfo;
import com.selnenix.shiftapp.utils.DateTimeUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import com.google.common.collect.Iterables;

public class AppContext {

    /**
     * One minute in milliseconds; needLoadRide treats a cached day as fresh for this long.
     */
    private final static int MINUTE = 60 * 1000;

    /**
     * Created lazily by getInstance on first use and then reused for the rest of the process.
     */
    private static AppContext instance;

    /**
     * Created on demand by update and getAccompanyPolicies; update fills this same object instead
     * of replacing it.
     */
    private AccompanyPolicy accompanyPolicy;

    /**
     * Holds at most one policy per customer id, because every adder skips an id that is already
     * present.
     */
    private List<PassengerPolicy> passengerPolicies = new ArrayList<>();

    private List<SupervisorPolicy> supervisorPolicies = new ArrayList<>();

    /**
     * Null until getCustomers or updateCustomers runs; getCustomers replaces null with an empty
     * list.
     */
    private List<Customer> customers;

    private List<ChildPassenger> childrens;

    private List<Department> departments;

    public static final String DEMO_PHONE = "38012345678";

    public static final String DEMO_OTP = "123456";

    /**
     * False by default and changed only through setDemoMode.
     */
    private boolean demoMode = false;

    /**
     * Kept exactly as passed to setOtpExpiredIn, with no unit conversion here.
     */
    private long otpExpiredIn;

    private String otpTicket;

    public Push getUpdateDataPush() {
        return updateDataPush;
    }

    public void setUpdateDataPush(Push updateDataPush) {
        this.updateDataPush = updateDataPush;
    }

    //region [Cash]

    private Map<String, Date> loadRideDate = new HashMap<>();
    /**
     * Maps a day key to that day's rides. getRideCash hands out the stored list itself, so callers
     * and the patch methods share and mutate the same list.
     */
    private Map<String, List<Ride>> rideListCash = new HashMap<>();
    private Push updateDataPush;

    //endregion

    private AppContext() {
    }

    /**
     * Returns the one shared instance, creating it on the first call.
     */
    public static AppContext getInstance() {
        if (instance == null) {
            instance = new AppContext();
        }
        return instance;
    }

    //region [Cash]


    public List<Ride> getRideCash(Date rideDate) {
        if (rideDate == null) {
            return new ArrayList<>();
        }
        // The time of day is dropped from the key, so dates at 08:00 and at 14:30 on the same day
        // both read the same entry.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd.MM.yyyy");
        String key = simpleDateFormat.format(rideDate);
        if (!rideListCash.containsKey(key)) {
            return new ArrayList<>();
        }
        // Returns the stored list, which is null if null was passed to setRideListCash.
        return rideListCash.get(key);

    }

    /**
     * Records when the rides for a day were fetched; needLoadRide measures freshness from this
     * time. Nothing is stored if either date is null.
     */
    public void setLoadRideDate(Date loadRideDateTime, Date rideDate) {
        if (loadRideDateTime == null || rideDate == null) {
            return;
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd.MM.yyyy");
        String key = simpleDateFormat.format(rideDate);
        loadRideDate.put(key, loadRideDateTime);
    }

    public void setRideListCash(Date rideDate, List<Ride> list) {
        if (rideDate == null) {
            return;
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd.MM.yyyy");
        String key = simpleDateFormat.format(rideDate);
        rideListCash.put(key, list);
    }

    /**
     * Stores an empty list instead of removing the entry, so reads for the day return no rides.
     * Removing the load time makes needLoadRide return true for that day.
     */
    public void resetCashForDate(Date rideDate) {
        if (rideDate == null) {
            return;
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd.MM.yyyy");
        String key = simpleDateFormat.format(rideDate);
        rideListCash.put(key, new ArrayList<>());
        loadRideDate.remove(key);
    }


    /**
     * Returns true when the date is null, the day was never loaded, the last load was at least a
     * minute ago, or the load time lies in the future. Example: a load 30 s ago gives a diff of
     * 30000, which is under 60000, so the result is false; at 61 s it is true.
     */
    public boolean needLoadRide(Date rideDate) {
        if (rideDate == null) {
            return true;
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd.MM.yyyy");
        String key = simpleDateFormat.format(rideDate);
        if (!loadRideDate.containsKey(key)) {
            return true;
        }
        Date previousLoadTime = loadRideDate.get(key);
        Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
        long milliSecondsDiff = calendar.getTime().getTime() - previousLoadTime.getTime();
        // A negative diff means the stored time is later than the current clock, and that case
        // also forces a reload.
        if (milliSecondsDiff >= MINUTE || milliSecondsDiff < 0) {
            return true;
        }

        return false;
    }

    /**
     * Replaces the cached ride that has the same id as newRide and returns its index. The result
     * is also 0 when nothing is replaced: a null argument, an unknown day, a null list or no
     * matching id.
     */
    public int newRideInCash(Date rideDate, Ride newRide) {
        if (rideDate == null || newRide == null) {
            return 0;
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd.MM.yyyy");
        String key = simpleDateFormat.format(rideDate);
        if (!rideListCash.containsKey(key)) {
            return 0;
        }
        List<Ride> list = rideListCash.get(key);
        if (list == null) {
            return 0;
        }
        Ride oldRide = Iterables.tryFind(list, ride -> newRide.getRideId() == ride.getRideId()).orNull();
        if (oldRide == null) {
            return 0;
        }
        int rideIndex = list.indexOf(oldRide);
        // The list is changed in place, so any caller that already holds it sees the new ride.
        list.set(rideIndex, newRide);
        rideListCash.put(key, list);
        return rideIndex;
    }

    /**
     * Returns the cached ride with this id for that day, or null when the day, its list or the
     * ride is missing.
     */
    public Ride getRideFromCash(Date rideDate, int rideId) {
        if (rideDate == null) {
            return null;
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd.MM.yyyy");
        String key = simpleDateFormat.format(rideDate);
        if (!rideListCash.containsKey(key)) {
            return null;
        }
        List<Ride> list = rideListCash.get(key);
        if (list == null) {
            return null;
        }

        return Iterables.tryFind(list, ride -> rideId == ride.getRideId()).orNull();

    }

    /**
     * Finds the ride by the id inside rideInfo.getRide() and copies changes, activities, vehicle
     * occupancy and passenger check-in onto the cached object. If the day or the ride is not
     * cached, nothing happens.
     */
    public void updateRideInfoInCash(Date rideDate, int rideId, RideAdditionalInfo rideInfo) {
        if (rideDate == null) {
            return;
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd.MM.yyyy");
        String key = simpleDateFormat.format(rideDate);
        if (!rideListCash.containsKey(key)) {
            return;
        }
        List<Ride> list = rideListCash.get(key);
        if (list == null) {
            return;
        }
        Ride ride = Iterables.tryFind(list, item -> rideInfo.getRide().getRideId() == item.getRideId()).orNull();
        if (ride == null) {
            return;
        }
        ride.setRideChanges(rideInfo.getUpdates());
        ride.setRideActivities(rideInfo.getActivities());
        ride.setVehicleOccupancy(rideInfo.getVehicleOccupancy());
        ride.setPassengerCheckIn(rideInfo.getPassengerCheckIn());

        list.set(list.indexOf(ride), ride);
        rideListCash.put(key, list);

    }

    /**
     * Replaces both maps with new ones, so lists handed out earlier are no longer reachable
     * through the cache.
     */
    public void resetCache() {
        rideListCash = new HashMap<>();
        loadRideDate = new HashMap<>();
    }

    public void clearRideCash() {
        rideListCash = new HashMap<>();
        loadRideDate = new HashMap<>();
    }

    //endregion


    //region [Methods]

    public MobileUserInfo getUserInfo(Context context) {
        SPManager spManager = SPManager.getInstance(context);
        return spManager.getUserInfo();
    }

    /**
     * Keeps only the current customer's passenger and supervisor policies. They must be looked up
     * before the lists are cleared, or they would be lost. Stored user info with a customer is
     * required.
     */
    public void resetCustomerPolicies(Context context) {
        PassengerPolicy passengerPolicy = passengerPolicy(getUserInfo(context).getCustomer().getCustomerId());
        SupervisorPolicy supervisorPolicy = supervisorPolicy(getUserInfo(context).getCustomer().getCustomerId());

        passengerPolicies = new ArrayList<>();
        supervisorPolicies = new ArrayList<>();

        if (passengerPolicy != null) {
            update(context, passengerPolicy);
        }

        if (supervisorPolicy != null) {
            update(supervisorPolicy);
        }
    }

    /**
     * Clears passenger policies and swaps in a fresh accompany policy; supervisor policies are not
     * touched.
     */
    public void resetPolicies() {
        passengerPolicies = new ArrayList<>();
        accompanyPolicy = new AccompanyPolicy();
    }

    public void update(AccompanyPolicy accompanyPolicy) {
        if (this.accompanyPolicy == null) {
            this.accompanyPolicy = new AccompanyPolicy();
        }
        this.accompanyPolicy.fill(accompanyPolicy);
    }

    /**
     * A customer id of 0 is treated as unset and replaced with the current user's customer id
     * before the duplicate check. An existing policy for that id is kept and the new one is
     * ignored.
     */
    public void update(Context context, PassengerPolicy passengerPolicy) {
        if (passengerPolicy.getCustomerId() == 0) {
            passengerPolicy.setCustomerId(getUserInfo(context).getCustomer().getCustomerId());
        }
        if (passengerPolicy(passengerPolicy.getCustomerId()) == null) {
            this.passengerPolicies.add(passengerPolicy);
        }

    }

    public void update(SupervisorPolicy supervisorPolicy) {
        if (supervisorPolicy(supervisorPolicy.getCustomerId()) == null) {
            this.supervisorPolicies.add(supervisorPolicy);
        }
    }

    /**
     * Overwrites stored user info with an empty MobileUserInfo. Customer and child lists are
     * emptied only if they already exist; departments and policies stay.
     */
    public void resetUserData(Context context) {
        SPManager spManager = SPManager.getInstance(context);
        spManager.saveUserInfo(new MobileUserInfo());
        if (customers != null) {
            customers = new ArrayList<>();
        }
        if (childrens != null) {
            childrens = new ArrayList<>();
        }
    }

    public AccompanyPolicy getAccompanyPolicies() {
        if (accompanyPolicy == null) {
            accompanyPolicy = new AccompanyPolicy();
        }
        return this.accompanyPolicy;
    }

    /**
     * Returns the first passenger policy whose customer id matches, or null.
     */
    public PassengerPolicy passengerPolicy(int customerId) {
        return Iterables.tryFind(passengerPolicies, policy -> policy.getCustomerId() == customerId).orNull();
    }

    public SupervisorPolicy supervisorPolicy(int customerId) {
        return Iterables.tryFind(supervisorPolicies, policy -> policy.getCustomerId() == customerId).orNull();
    }

    public List<Customer> getCustomers() {
        if (customers == null) {
            customers = new ArrayList<>();
        }
        return customers;
    }

    public void updateCustomers(List<Customer> customerList){
        // Copies the argument, so later changes to the caller's list do not reach the stored one.
        customers = new ArrayList<>(customerList);
    }

    /**
     * Adds each policy whose customer id is not yet held. Because additions happen during the
     * loop, a repeated id inside the incoming list keeps only its first entry.
     */
    public void updatePassengerPolicies(List<PassengerPolicy> passengerPolicies) {
        for (PassengerPolicy policy : passengerPolicies) {
            if (passengerPolicy(policy.getCustomerId()) == null) {
                this.passengerPolicies.add(policy);
            }
        }

    }
    public void updateSupervisorPolicies(List<SupervisorPolicy> supervisorPolicies) {
        for (SupervisorPolicy policy : supervisorPolicies) {
            if (supervisorPolicy(policy.getCustomerId()) == null) {
                this.supervisorPolicies.add(policy);
            }
        }
    }

    public List<ChildPassenger> getChildrens() {
        if (childrens == null) {
            childrens = new ArrayList<>();
        }
        return childrens;
    }

    /**
     * Sorts the caller's list in place by first name, ignoring case, then copies it into a new
     * list, so the caller's list is reordered too.
     */
    public void updateChildrens(List<ChildPassenger> childrenList) {
        if (childrens == null) {
            childrens = new ArrayList<>();
        }
        Collections.sort(childrenList, (t1, t2) -> t1.getFirstName().compareToIgnoreCase(t2.getFirstName()));
        childrens = new ArrayList<>();
        childrens.addAll(childrenList);
    }

    public List<Department> getDepartments() {
        if (departments == null) {
            departments = new ArrayList<>();
        }
        return departments;
    }

    public void update(Context context, MobileUserInfo userInfo) {
        SPManager spManager = SPManager.getInstance(context);
        spManager.saveUserInfo(userInfo);
    }

    /**
     * Stores now plus expiredInSec as a string in the server date format; for example, 3600 means
     * one hour from the time of the call. isTokenExpired parses that string back.
     */
    public void setTokenExpiredTime(Context context ,int expiredInSec) {
        Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
        calendar.add(Calendar.SECOND, expiredInSec);
        SPManager spManager = SPManager.getInstance(context);
        spManager.saveTokenExpiredTime(DateTimeUtils.convertDateToFormat(calendar.getTime(), Common.DateFormatKinds.ServerDateFormat));
    }

    /**
     * Returns true when no expiry time can be read or parsing yields null. A current time equal to
     * the expiry time also counts as expired.
     */
    public boolean isTokenExpired(Context context) {

        Date timeFromSharedPreferences = DateTimeUtils.convertStringToDate(SPManager.getInstance(context).getTokenExpiredTime(), Common.DateFormatKinds.ServerDateFormat);
        if (timeFromSharedPreferences == null) {
            return true;
        }

        Calendar nowCalendar = Calendar.getInstance(TimeZone.getDefault());
        Calendar expiredCalendar = Calendar.getInstance(TimeZone.getDefault());
        expiredCalendar.setTime(timeFromSharedPreferences);
        return (nowCalendar.equals(expiredCalendar) || nowCalendar.after(expiredCalendar));
    }

    public void setDemoMode(boolean demoMode) {
        this.demoMode = demoMode;
    }

    public boolean isDemoMode() {
        return this.demoMode;
    }

    public void setOtpExpiredIn(long otpExpiredTime) {
        otpExpiredIn = otpExpiredTime;
    }

    public long getOtpExpiredIn() {
        return otpExpiredIn;
    }

    public void setOtpTicket(String otpTicket) {
        this.otpTicket = otpTicket;
    }

    public String getOtpTicket() {
        return otpTicket;
    }

    //endregion Methods

    public String getVersionName(Context context) {
        // Returns "unknown" when the package lookup throws and packageInfo stays null.
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageInfo != null ? packageInfo.versionName : "unknown";
    }

    /**
     * Static bridge from the predicate lambda group: the test updateRideInfoInCash finds the ride with.
     */
    public static boolean matchesInfoRide(RideAdditionalInfo rideInfo, Ride item) {
        // Applies the same test as the lambda in updateRideInfoInCash: the ride id inside rideInfo
        // must equal the item's ride id.
        return rideInfo.getRide().getRideId() == item.getRideId();
    }
}
