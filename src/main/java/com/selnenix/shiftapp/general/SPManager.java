/*
 * Persists the app's settings, session tokens, list filters and JSON-serialized state in one
 * static SharedPreferences store that both singletons share. getInstance backs the store with
 * EncryptedSharedPreferences under an AES256-GCM master key, while getInstanceForLocalHelper opens
 * plain private preferences only when no store exists yet, so whichever factory runs first decides
 * the backing file for every later read and write. Every key is resolved from string resources
 * through the static context, so one of the two factories must run before any accessor is used.
 * Objects are stored as JSON strings and read back with TypeToken types, and id filters are stored
 * as comma-separated integer strings. Writes go through apply(), so they reach memory at once and
 * disk later.
 */
package com.selnenix.shiftapp.general;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.selnenix.shiftapp.R;
import com.selnenix.shiftapp.core.notifications.Push;
import com.selnenix.shiftapp.model.Environment;
import com.selnenix.shiftapp.model.entities.LastAddresses;
import com.selnenix.shiftapp.model.entities.SeenComment;
import com.selnenix.shiftapp.model.entities.SeenUpdates;
import com.selnenix.shiftapp.model.enums.AppLanguage;
import com.selnenix.shiftapp.modules.core.model.enums.Configuration;
import com.selnenix.shiftapp.modules.login.model.Customer;
import com.selnenix.shiftapp.modules.login.model.MobileUserInfo;
import com.selnenix.shiftapp.modules.login.model.RoleType;
import com.selnenix.shiftapp.modules.monitoring.model.MonitoringData;
import com.selnenix.shiftapp.utils.DateTimeUtils;

import java.io.IOException;
import java.lang.reflect.Type;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKey;

@SuppressWarnings("FieldCanBeLocal")
public class SPManager {

    /**
     * Singleton returned by getInstance; it stays null until the encrypted store has been built
     * without an exception.
     */
    @SuppressLint("StaticFieldLeak")
    private static SPManager spManager;

    /**
     * Backing store for every accessor on every instance; being static, the first factory to set
     * it wins and later instances reuse it.
     */
    private static SharedPreferences sharedPreferences;

    /**
     * Singleton returned by getInstanceForLocalHelper; it is a separate object from spManager but
     * reads and writes the same static store.
     */
    @SuppressLint("StaticFieldLeak")
    private static SPManager spManagerForLocalHelper;
    /**
     * Context used to turn every resource id into a preference key; each factory path that creates
     * an instance overwrites it, so keys resolve against the context supplied most recently.
     */
    public static Context context;

    /**
     * Builds the encrypted store on the first successful call only. Later calls ignore their
     * context argument and return the same instance.
     */
    public static SPManager getInstance(Context context) {
        if (spManager == null) {
            // Set before the store is built because the create() call below reads the static
            // field, not the parameter.
            SPManager.context = context;

            MasterKey masterKey = null;
            try {
                MasterKey.Builder keyBuilder = new MasterKey.Builder(context);
                // Key names are encrypted with AES256-SIV, which is deterministic so lookups by
                // name still work, and values with AES256-GCM, both under this master key.
                keyBuilder.setKeyScheme(MasterKey.KeyScheme.AES256_GCM);
                masterKey = keyBuilder.build();
                sharedPreferences = EncryptedSharedPreferences.create(
                        SPManager.context,
                        SPManager.context.getString(R.string.preferences_name),
                        masterKey,
                        EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                        EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM);
                spManager = new SPManager();


            } catch (GeneralSecurityException e) {
                // On a security or IO failure no instance is kept, so null is returned and the
                // next call tries to build the encrypted store again.
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
        return spManager;
    }

    /**
     * Opens the plain MODE_PRIVATE file under the same preferences name as the encrypted store,
     * only when no shared store exists yet. It also replaces the context used by the other singleton.
     */
    public static SPManager getInstanceForLocalHelper(Context context) {
        if (spManagerForLocalHelper == null) {
            spManagerForLocalHelper = new SPManager(context);
        }
        return spManagerForLocalHelper;
    }


    private SPManager() {
    }

    /**
     * Only getInstanceForLocalHelper uses this constructor; the no-argument one serves
     * getInstance, which sets the store and context itself before constructing.
     */
    private SPManager(Context context) {
        SPManager.context = context;
         // The field is static, so an existing store (such as the encrypted one) is kept for all
         // instances.
         if (sharedPreferences == null) {
             sharedPreferences = context.getSharedPreferences(context.getString(R.string.preferences_name), Context.MODE_PRIVATE);
         }
    }


    /**
     * Thin typed readers over the shared store; SharedPreferences throws ClassCastException when a
     * key holds a value of another type.
     */
    private String retrieveString(String key, String defaultValue) {
        return sharedPreferences.getString(key, defaultValue);
    }

    private int retrieveInt(String key, int defaultValue) {
        return sharedPreferences.getInt(key, defaultValue);
    }

    /**
     * Stored as given, with no parsing; getAuthorization returns an empty string until this has
     * run.
     */
    public void applyAuthorization(String authorization) {
        saveString(context.getString(R.string.preferences_authorization), authorization);
    }

    public String getAuthorization() {
        return retrieveString(context.getString(R.string.preferences_authorization), "");
    }

    /**
     * Clears the local session by dropping the authorization, refresh and ID tokens; each removal
     * uses its own editor and apply(), so three separate asynchronous writes are queued.
     */
    public void removeAuthorization() {
        sharedPreferences.edit().remove(context.getString(R.string.preferences_authorization)).apply();
        sharedPreferences.edit().remove(context.getString(R.string.preferences_refresh_token)).apply();
        sharedPreferences.edit().remove(context.getString(R.string.preferences_id_token)).apply();
    }

    public String getUserMobile() {
        return retrieveString(context.getString(R.string.preferences_user_mobile), "");
    }

    public void saveUserMobile(String mobile) {
        saveString(context.getString(R.string.preferences_user_mobile), mobile);
    }

    /**
     * Removing the key makes getUserMobile fall back to its empty-string default.
     */
    public void resetUserMobile() {
        sharedPreferences.edit().remove(context.getString(R.string.preferences_user_mobile)).apply();
    }


    public void setRefreshToken(String refreshToken) {
        saveString(context.getString(R.string.preferences_refresh_token), refreshToken);
    }

    public String getRefreshToken() {
        return retrieveString(context.getString(R.string.preferences_refresh_token), "");
    }

    /**
     * Stores an empty string rather than removing the key, so getRefreshToken returns the same
     * empty value whether it was cleared or never set.
     */
    public void clearRefreshToken() {
        setRefreshToken("");
    }

    /**
     * The whole map is serialized into one JSON string, so each save replaces everything stored
     * earlier under this key.
     */
    public void saveSeenComments(HashMap<Long, List<SeenComment>> seenComments) {
        String json = ConnectionUtils.objectToJson(seenComments);
        saveJsonSeenComments(json);
    }

    public HashMap<Long, List<SeenComment>> getSeenComments() {
        String json = retrieveString(context.getString(R.string.preferences_seen_comments_by_route), "[]");
        // The anonymous TypeToken subclass keeps the generic arguments at runtime, so the parser
        // can build a HashMap of Long keys to SeenComment lists instead of raw maps.
        Type type = new TypeToken<HashMap<Long, List<SeenComment>>>() {
        }.getType();
        HashMap<Long, List<SeenComment>> seenComments = ConnectionUtils.dataFromString(json, type);
        // A null parse result fails here with NullPointerException rather than reaching callers.
        Objects.requireNonNull(seenComments);

        return seenComments;
    }

    //---Display unit menu items

    public void setDirectionFilter(int i) {
        // -1 is the unset value for this int filter; getDirectionFilter returns it when nothing is
        // stored, and clearFilters and hasFilters use the same value.
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(context.getString(R.string.preference_display_settings_direction), i);
        editor.apply();
    }

    public int getDirectionFilter() {
        return sharedPreferences.getInt(context.getString(R.string.preference_display_settings_direction), -1);
    }

    public void setChangesStatusFilter(int i) {
        // Same -1 convention as the direction filter; hasFilters treats any other value as an
        // active filter.
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(context.getString(R.string.preference_display_settings_changes_status), i);
        editor.apply();
    }

    public int getChangesStatusFilter() {
        return sharedPreferences.getInt(context.getString(R.string.preference_display_settings_changes_status), -1);
    }

    public void setCustomersFilter(String s){
        // Expected to hold comma-separated integer ids; getCustomerList parses it and an empty
        // string means no customer filter.
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(context.getString(R.string.preference_display_settings_customers), s);
        editor.apply();
    }


    public void setShiftsFilter(String s){
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(context.getString(R.string.preference_display_settings_shifts), s);
        editor.apply();
    }

    public String getShiftsFilter() {
        return sharedPreferences.getString(context.getString(R.string.preference_display_settings_shifts), "");
    }


    /**
     * Parses the comma-separated ids saved by setShiftsFilter. For "3,7" the split gives ["3","7"]
     * and the result is [3, 7]. An empty string splits into one empty element, which the
     * first-element check turns into an empty list. Trailing empty parts are dropped by split, so
     * "7," gives [7], but an inner blank or non-numeric part such as "3,,7" makes Integer.parseInt
     * throw NumberFormatException.
     */
    public List<Integer> getShiftList() {
        ArrayList<Integer> shiftsIdList = new ArrayList<>();
        ArrayList<String> shiftsList = new ArrayList<>(Arrays.asList(getShiftsFilter().split(",")));
        if(shiftsList.size()>0 && !shiftsList.get(0).isEmpty()){
            for (String s : shiftsList) {
                shiftsIdList.add(Integer.parseInt(s));
            }
        }
        return shiftsIdList;
    }


    public void setDepartmentFilter(String s) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(context.getString(R.string.preference_display_settings_department), s);
        editor.apply();
    }

    public String getDepartmentFilter() {
        return sharedPreferences.getString(context.getString(R.string.preference_display_settings_department), "");
    }

    /**
     * Same parsing and edge cases as getShiftList, applied to the department filter string.
     */
    public List<Integer> getDepartmentsList() {
        ArrayList<Integer> departmentsIdList = new ArrayList<>();
        ArrayList<String> departmentsList = new ArrayList<>(Arrays.asList(getDepartmentFilter().split(",")));
        if(departmentsList.size()>0 && !departmentsList.get(0).isEmpty()){
            for (String s : departmentsList) {
                departmentsIdList.add(Integer.parseInt(s));
            }
        }
        return departmentsIdList;
    }

    public void setGradeFilter(String s) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(context.getString(R.string.preference_display_settings_grade), s);
        editor.apply();
    }

    public String getGradeFilter() {
        return sharedPreferences.getString(context.getString(R.string.preference_display_settings_grade), "");
    }

    /**
     * Same parsing and edge cases as getShiftList, applied to the grade filter string.
     */
    public List<Integer> getGradeList() {
        ArrayList<Integer> gradesIdList = new ArrayList<>();
        ArrayList<String> gradesList = new ArrayList<>(Arrays.asList(getGradeFilter().split(",")));
        if(gradesList.size()>0 && !gradesList.get(0).isEmpty()){
            for (String s : gradesList) {
                gradesIdList.add(Integer.parseInt(s));
            }
        }
        return gradesIdList;
    }

    public void setEducationInstitutionFilter(String s) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(context.getString(R.string.preference_display_settings_education_institution), s);
        editor.apply();
    }

    public String getEducationInstitutionFilter() {
        return sharedPreferences.getString(context.getString(R.string.preference_display_settings_education_institution), "");
    }

    /**
     * Same parsing and edge cases as getShiftList, applied to the education institution filter
     * string.
     */
    public List<Integer> getEducationInstitutionList() {
        ArrayList<Integer> educationInstitutionsIdList = new ArrayList<>();
        ArrayList<String> educationInstitutionsList = new ArrayList<>(Arrays.asList(getEducationInstitutionFilter().split(",")));
        if(educationInstitutionsList.size()>0 && !educationInstitutionsList.get(0).isEmpty()){
            for (String s : educationInstitutionsList) {
               educationInstitutionsIdList.add(Integer.parseInt(s));
            }
        }
        return educationInstitutionsIdList;
    }




    //---Customer filter for display unit menu items
    public String getCustomersFilter() {
        return sharedPreferences.getString(context.getString(R.string.preference_display_settings_customers), "");
    }

    /**
     * Same parsing and edge cases as getShiftList, applied to the customers filter string.
     */
    public List<Integer> getCustomerList() {
        ArrayList<Integer> customersList = new ArrayList<>();
        ArrayList<String> customersListStrings = new ArrayList<>(Arrays.asList(getCustomersFilter().split(",")));
        if(customersListStrings.size()>0 && !customersListStrings.get(0).isEmpty()){
            for (String s : customersListStrings) {
                customersList.add(Integer.parseInt(s));
            }
        }
        return customersList;
    }

    //---Branch filters
    public void setBranchesFilter(String s) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(context.getString(R.string.preference_display_settings_branches), s);
        editor.apply();
    }

    public String getBranchesFilter() {
        return sharedPreferences.getString(context.getString(R.string.preference_display_settings_branches), "");
    }

    /**
     * Same parsing and edge cases as getShiftList, applied to the branches filter string.
     */
    public List<Integer> getBranchList() {
        ArrayList<Integer> branchOfCompanyList = new ArrayList<>();
        ArrayList<String> branchesList = new ArrayList<>(Arrays.asList(getBranchesFilter().split(",")));
        if(branchesList.size()>0 && !branchesList.get(0).isEmpty()){
            for (String s : branchesList) {
                branchOfCompanyList.add(Integer.parseInt(s));
            }
        }
        return branchOfCompanyList;
    }


    //---Tags filters
    public void setTagsFilter(String s) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(context.getString(R.string.preference_display_settings_tags), s);
        editor.apply();
    }

    public String getTagsFilter() {
        return sharedPreferences.getString(context.getString(R.string.preference_display_settings_tags), "");
    }

    /**
     * Same parsing and edge cases as getShiftList, applied to the tags filter string.
     */
    public List<Integer> getTagList() {
        ArrayList<Integer> tagsList = new ArrayList<>();
        ArrayList<String> tagsListStrings = new ArrayList<>(Arrays.asList(getTagsFilter().split(",")));
        if(tagsListStrings.size()>0 && !tagsListStrings.get(0).isEmpty()){
            for (String s : tagsListStrings) {
                tagsList.add(Integer.parseInt(s));
            }
        }
        return tagsList;
    }


    //---Driver Assignment filter for display unit menu items
    public void updateIsDriverAssignmentFilter(boolean driverAssignment){
        // Boolean flag filter; isDriverAssignmentFilter reads it with false as the unset value.
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(context.getString(R.string.preference_display_settings_driver_assignment), driverAssignment);
        editor.apply();
    }

    public boolean isDriverAssignmentFilter() {
        return sharedPreferences.getBoolean(context.getString(R.string.preference_display_settings_driver_assignment), false);
    }

    //---Vehicle Assignment filter for display unit menu items
    public void updateIsVehicleAssignmentFilter(boolean vehicleAssignment) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(context.getString(R.string.preference_display_settings_vehicle_assignment), vehicleAssignment);
        editor.apply();
    }

    /**
     * Only ever writes false, while isAppFirsOpen defaults to true, so the app reports a first
     * open until this has run once.
     */
    public void updateIsAppFirstOpen() {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(context.getString(R.string.preference_app_first_open), false);
        editor.apply();
    }

    public boolean isAppFirsOpen() {
        return sharedPreferences.getBoolean(context.getString(R.string.preference_app_first_open), true);
    }

    public boolean isVehicleAssignmentFilter() {
        return sharedPreferences.getBoolean(context.getString(R.string.preference_display_settings_vehicle_assignment), false);
    }

    //---Display Canceled Rides filter for display unit menu items
    public void updateIsDisplayCanceledRides(boolean displayCanceledRides) {
        // Boolean flag filter; isDisplayCanceledRides reads it with false as the unset value.
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(context.getString(R.string.preference_display_settings_display_canceled_rides), displayCanceledRides);
        editor.apply();
    }

    public boolean isDisplayCanceledRides() {
        return sharedPreferences.getBoolean(context.getString(R.string.preference_display_settings_display_canceled_rides), false);
    }

    /**
     * Resets each filter to the value hasFilters treats as unset: false for the three flags, an
     * empty string for the id lists and -1 for the two int filters. Each setter applies its own
     * edit, so this queues one write per filter.
     */
    public void clearFilters() {
        // clear all filters
        updateIsDisplayCanceledRides(false);
        setCustomersFilter("");
        setDirectionFilter(-1);
        updateIsDriverAssignmentFilter(false);
        updateIsVehicleAssignmentFilter(false);

        setDepartmentFilter("");
        setEducationInstitutionFilter("");
        setGradeFilter("");
        setChangesStatusFilter(-1);
        setShiftsFilter("");
        setBranchesFilter("");
        setTagsFilter("");


    }
    /**
     * True as soon as any filter differs from the values clearFilters writes. SharedPreferences
     * updates its in-memory copy on apply(), so filters just set are already seen here even before
     * they reach disk.
     */
    public boolean hasFilters() {
        // check if filter is selected
        return isDisplayCanceledRides() || !getCustomersFilter().isEmpty() || getDirectionFilter() != -1 || isDriverAssignmentFilter() || isVehicleAssignmentFilter() ||
                !getDepartmentFilter().isEmpty() || !getEducationInstitutionFilter().isEmpty() || !getGradeFilter().isEmpty() || getChangesStatusFilter() != -1 || !getShiftsFilter().isEmpty() ||
                !getBranchesFilter().isEmpty() || !getTagsFilter().isEmpty();
    }



    /**
     * Kept as whatever string saveTokenExpiredTime was given; no format is checked here, and an
     * empty string means none stored.
     */
    public String getTokenExpiredTime() {
        return this.retrieveString(context.getString(R.string.preferences_token_expired_time), "");
    }

    public void saveTokenExpiredTime(String timeStamp) {
        saveString(context.getString(R.string.preferences_token_expired_time), timeStamp);
    }


    /**
     * Only one pending push is kept, so each save overwrites the previous one.
     */
    public void savePushForProcess(Push push) {
        String pushString = ConnectionUtils.objectToJson(push);
        saveString(context.getString(R.string.preferences_push_for_process), pushString);
    }

    public Push getPushForProcess() {
        // The null default tells apart "never saved", which returns null, from a saved push, which
        // is parsed from JSON.
        String pushString = retrieveString(context.getString(R.string.preferences_push_for_process), null);
        if (pushString == null) {
            return null;
        } else {
            Type type = new TypeToken<Push>() {
            }.getType();
            return ConnectionUtils.dataFromString(pushString, type);
        }

    }

    public String getIdToken() {
        return this.retrieveString(context.getString(R.string.preferences_id_token), "");
    }

    public void setIdToken(String token) {
        saveString(context.getString(R.string.preferences_id_token), token);
    }

    /**
     * Defaults to true when never set, as getIsNotificationsOn does.
     */
    public boolean getIsLocationOn() {
        return retrieveBoolean(context.getString(R.string.preferences_is_location_on), true);
    }

    public void setIsLocationOn(boolean isLocationOn) {
        saveBoolean(context.getString(R.string.preferences_is_location_on), isLocationOn);
    }


    public boolean getIsNotificationsOn() {
        return retrieveBoolean(context.getString(R.string.preferences_is_notification_on), true);
    }

    public void setIsNotificationsOn(boolean isNotificationsOn) {
        saveBoolean(context.getString(R.string.preferences_is_notification_on), isNotificationsOn);
    }

    /**
     * The permission string itself is the key, so these flags share the key space with the
     * resource-named keys. Only true is ever written, so getRationaleDisplayStatus stays false for
     * a permission until this has run for it.
     */
    public void saveShouldShowStatus(String permission) {
        saveBoolean(permission, true);
    }

    public boolean getRationaleDisplayStatus(String permission) {
        return retrieveBoolean(permission, false);

    }


    /**
     * The list is replaced as a whole; getLastAddresses parses the same JSON back.
     */
    public void saveLastAddresses(List<LastAddresses> lastAddresses) {
        String addressesString = ConnectionUtils.objectToJson(lastAddresses);
        saveLastAddressesString(addressesString);
    }

    public List<LastAddresses> getLastAddresses() {
        // The "[]" default parses to an empty list when nothing has been saved.
        String lastAddressesString = retrieveString(context.getString(R.string.preferences_last_addresses), "[]");
        Type type = new TypeToken<List<LastAddresses>>() {
        }.getType();

        return ConnectionUtils.dataFromString(lastAddressesString, type);

    }

    public int getNotificationId() {
        // Starts at 0 when nothing is stored; no increment happens here, so callers must store the
        // next id themselves.
        return retrieveInt(context.getString(R.string.preferences_notificationId), 0);
    }

    public void setNotificationId(int id) {
        saveInt(context.getString(R.string.preferences_notificationId), id);
    }

    public String getPrevAppVersion() {
        // Null when nothing is stored, which separates a first run from a stored earlier version.
        return retrieveString(context.getString(R.string.preferences_prev_app_version), null);
    }

    public void setPrevAppVersion(String prevAppVersion) {
        saveString(context.getString(R.string.preferences_prev_app_version), prevAppVersion);
    }

    public void setRegistrationId(String regId) {
        saveString(context.getString(R.string.preferences_regId), regId);
    }

    /**
     * The fallback code used when no language is stored depends on whether either of the two
     * Configuration constants prints as the literal "ShiftIEC": English if so, Hebrew otherwise. A
     * stored code always takes precedence.
     */
    public String getLanguage() {
        // default language is hebrew
        if(Configuration.ShiftNY.toString().equals("ShiftIEC") || Configuration.ShiftPOC.toString().equals("ShiftIEC")){

            return retrieveString(context.getString(R.string.preferences_Language), AppLanguage.English.getCode());

        }else {
            return retrieveString(context.getString(R.string.preferences_Language), AppLanguage.Hebrew.getCode());

        }
    }

    public void setLanguage(String lang) {
        // saveStringForLocalHelper writes to the same static store as saveString, so getLanguage
        // reads this value back through either singleton.
        saveStringForLocalHelper(context.getString(R.string.preferences_Language), lang);
    }

    public Map<Long, MonitoringData> getMonitoring() {

        // The "{}" default parses to an empty map. A null parse result is replaced with an empty
        // ConcurrentHashMap, so callers can always add to what is returned.
        String mapString = retrieveString(context.getString(R.string.preferences_monitoring), "{}");
        Type type = new TypeToken<ConcurrentHashMap<Long, MonitoringData>>() {
        }.getType();
        Map<Long, MonitoringData> mapFromJson = ConnectionUtils.dataFromString(mapString, type);


        return mapFromJson == null ? new ConcurrentHashMap<>() : mapFromJson;
    }

    /**
     * Serializes the entire map and replaces what was stored, so callers read, change and save the
     * whole map.
     */
    public void saveMonitoring(Map<Long, MonitoringData> monitoringDataMap) {
        String monitoringString = ConnectionUtils.objectToJson(monitoringDataMap);
        saveString(context.getString(R.string.preferences_monitoring), monitoringString);
    }

    /**
     * The whole map is stored as one JSON string; getTrackingRides reads it back with a
     * Long-to-Boolean type.
     */
    public void saveStartRideTracking(Map<Long, Boolean> startTrackingRidesMap) {
        String startRideTrackingString = ConnectionUtils.objectToJson(startTrackingRidesMap);
        saveString(context.getString(R.string.preference_tracking), startRideTrackingString);
    }

    public Map<Long, Boolean> getTrackingRides() {

        // Same empty-map fallback as getMonitoring, for the ride-tracking map.
        String mapString = retrieveString(context.getString(R.string.preference_tracking), "{}");
        Type type = new TypeToken<ConcurrentHashMap<Long, Boolean>>() {
        }.getType();
        Map<Long, Boolean> mapTracingFromJson = ConnectionUtils.dataFromString(mapString, type);


        return mapTracingFromJson == null ? new ConcurrentHashMap<>() : mapTracingFromJson;
    }


    public void saveStartDate(Date startDate, int trackDateId) {
        // The key is the resource string formatted with trackDateId, so each id gets its own
        // entry; ids 5 and 6 end up under two different keys. The date is written in the server
        // date format that getStartDate parses back.
        String startDateString = DateTimeUtils.convertDateToFormat(startDate, Common.DateFormatKinds.ServerDateFormat);
        saveStartDateJson(startDateString, trackDateId);

    }

    public Date getStartDate(int trackDateId) {
        // A single space is the default meaning nothing stored and maps to null; any other value
        // is parsed with the same server format that saveStartDate used.
        String startDateString = retrieveString(context.getString(R.string.preferences_start_date_track_date_id, trackDateId), " ");
        if (startDateString.equals(" ")) {
            return null;
        } else
            return DateTimeUtils.convertStringToDate(startDateString, Common.DateFormatKinds.ServerDateFormat);
    }

    public void clearStartDate(int trackDateId) {
        // Removes only the entry whose key is formatted with this trackDateId, leaving other ids
        // untouched.
        sharedPreferences.edit().remove(context.getString(R.string.preferences_start_date_track_date_id, trackDateId)).apply();
    }

    public void saveSeenUpdates(HashMap<Long, List<SeenUpdates>> seenComments) {
        String seenUpdateString = ConnectionUtils.objectToJson(seenComments);
        saveJsonSeenUpdates(seenUpdateString);
    }

    public HashMap<Long, List<SeenUpdates>> getSeenUpdates() {
        // The "[]" default is parsed with the HashMap type, and unlike getSeenComments there is no
        // null check, so a null parse result reaches the caller.
        String seenUpdateString = retrieveString(context.getString(R.string.preference_seen_updates_by_route), "[]");
        Type type = new TypeToken<HashMap<Long, List<SeenUpdates>>>() {
        }.getType();


        return ConnectionUtils.dataFromString(seenUpdateString, type);
    }

    public void saveAvailableEnvironments(Map<String, Environment> availableEnvironments) {
        String availableEnvironmentsString = new GsonBuilder().disableHtmlEscaping().create().toJson(availableEnvironments);
        saveString(context.getString(R.string.preferences_environments), availableEnvironmentsString);
    }

    public Map<String, Environment> getAvailableEnvironments() {
        // Gson's fromJson returns null for the empty default, so callers get null rather than an
        // empty map when nothing has been saved.
        String availableEnvironmentsString = retrieveString(context.getString(R.string.preferences_environments), "");
        Type token = new TypeToken<Map<String, Environment>>() {
        }.getType();

        return new GsonBuilder().create().fromJson(availableEnvironmentsString, token);
    }

    public void saveActiveEnvironment(Environment environment) {
        String activeEnvironmentString = new GsonBuilder().disableHtmlEscaping().create().toJson(environment);
        this.saveString(context.getString(R.string.preferences_active_environment), activeEnvironmentString);
    }

    public Environment getActiveEnvironment() {
        // Returns null when nothing is stored, including after resetActiveEnvironment, because
        // Gson's fromJson yields null for the empty default.
        String activeEnvironmentString = this.retrieveString(context.getString(R.string.preferences_active_environment), "");
        Type token = new TypeToken<Environment>() {
        }.getType();

        return new GsonBuilder().create().fromJson(activeEnvironmentString, token);
    }

    /**
     * The address of the remote environments list: the stored override, else environments_url.
     */
    public String getEnvironmentsUrl() {
        return retrieveString(context.getString(R.string.preferences_environments_url), context.getString(R.string.environments_url));
    }

    /**
     * The address of Planhat's API: the stored override, else planhat_api_url.
     */
    public String getPlanhatApiUrl() {
        return retrieveString(context.getString(R.string.preferences_planhat_api_url), context.getString(R.string.planhat_api_url));
    }

    public void resetActiveEnvironment() {
        // Removing the key sends getActiveEnvironment back to its empty default, so it returns
        // null.
        sharedPreferences.edit().remove(context.getString(R.string.preferences_active_environment)).apply();
    }

    public int getCounterToShowSelectUnitScreen(){
        // 0 when never set; only stored and read here, with no counting logic.
        return retrieveInt(context.getString(R.string.preferences_counter_to_show_select_unit_screen), 0);
    }

    public void setCounterToShowSelectUnitScreen(int counter){
        saveInt(context.getString(R.string.preferences_counter_to_show_select_unit_screen), counter);
    }

    public void setAutostartDay(long timestamp){
        // Stored as a raw long; getAutostartDay returns 0 when nothing is saved.
        saveLong(context.getString(R.string.preferences_autostart_day), timestamp);
    }

    public long getAutostartDay(){
        return retrieveLong(context.getString(R.string.preferences_autostart_day), 0L);
    }

    public void setPersonContact(String personContact){
        saveString(context.getString(R.string.preferences_person_contact), personContact);
    }

    public String getPersonContact(){
        return retrieveString(context.getString(R.string.preferences_person_contact), "");
    }

    public String getApplicationVersion(){
        // Null when never saved; kept under its own key, apart from the previous version handled
        // by getPrevAppVersion.
        return retrieveString(context.getString(R.string.preferences_application_version), null);
    }

    public void saveApplicationVersion(String appVersion){
        saveString(context.getString(R.string.preferences_application_version), appVersion);
    }

    public MobileUserInfo getUserInfo() {

        // The "{}" default parses to a MobileUserInfo with default field values, so a missing
        // entry still yields an object; requireNonNull throws only if parsing itself returns null.
        String userInfoString = retrieveString(context.getString(R.string.preferences_user_info), "{}");
        Type type = new TypeToken<MobileUserInfo>() {
        }.getType();

        return Objects.requireNonNull(ConnectionUtils.dataFromString(userInfoString, type));
    }

    public void saveUserInfo(MobileUserInfo mobileUserInfo) {
        String mobileUserInfoString = ConnectionUtils.objectToJson(mobileUserInfo);
        saveJsonUserInfo(mobileUserInfoString);
    }

    public int getActiveRoleId() {
        // -1 when no role has been chosen; getActiveRoleType passes this id, -1 included, to
        // RoleType.getByValue.
        return retrieveInt(context.getString(R.string.preferences_active_role_id), -1);
    }

    public void setActiveRoleId(int roleId) {
        saveInt(context.getString(R.string.preferences_active_role_id), roleId);
    }

    public String getActiveRoleName() {
        return retrieveString(context.getString(R.string.preferences_active_role_name), "");
    }

    public void setActiveRoleName(String roleName) {
        saveString(context.getString(R.string.preferences_active_role_name), roleName);
    }

    public RoleType getActiveRoleType() {
        // Derived on each call from the stored role id; the role name is stored separately and is
        // not consulted.
        return RoleType.getByValue(getActiveRoleId());
    }

    private void saveString(String key, String value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        editor.apply(); // commit() - synchronously, apply() - asynchronously
    }

    /**
     * Same body as saveString, so it writes to the one shared store whichever factory created it.
     */
    private void saveStringForLocalHelper(String key, String value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        editor.apply(); // commit() - synchronously, apply() - asynchronously
    }

    private void saveInt(String key, int value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(key, value);
        editor.apply(); // commit() - synchronously, apply() - asynchronously
    }

    /**
     * Public and keyed by any string; the Boolean is unboxed for putBoolean, so a null value
     * throws NullPointerException.
     */
    public void saveBoolean(String key, Boolean value) {

        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(key, value);
        editor.apply(); // commit() - synchronously, apply() - asynchronously
    }

    private void saveJsonSeenComments(String seenComments) {
        saveString(context.getString(R.string.preferences_seen_comments_by_route), seenComments); // save the full json
    }

    public List<Customer> getPrevUserCustomers() {
        String customersString = retrieveString(context.getString(R.string.preferences_prev_user_customers), "[]");
        Type type = new TypeToken<List<Customer>>() {
        }.getType();

        // The cast is unchecked; the "[]" default gives an empty list and requireNonNull turns a
        // null parse into an exception.
        return Objects.requireNonNull((List<Customer>) ConnectionUtils.dataFromString(customersString, type));
    }

    public void savePrevUserCustomers(List<Customer> customers) {
        String customerString = ConnectionUtils.objectToJson(customers);
        saveJsonPervUserCustomers(customerString);
    }

    private void saveJsonUserInfo(String json) {
        saveString(context.getString(R.string.preferences_user_info), json);// save the full json
    }

    private void saveJsonSeenUpdates(String seenUpdates) {
        saveString(context.getString(R.string.preference_seen_updates_by_route), seenUpdates); // save the full json
    }

    private void saveLastAddressesString(String addresses) {
        saveString(context.getString(R.string.preferences_last_addresses), addresses);// save the full json
    }

    private void saveJsonPervUserCustomers(String json) {
        saveString(context.getString(R.string.preferences_prev_user_customers), json);// save the full json
    }

    private void saveStartDateJson(String json, int trackId) {
        // The key is formatted with trackId just as in getStartDate and clearStartDate, so all
        // three must receive the same id to reach the same entry.
        saveString(context.getString(R.string.preferences_start_date_track_date_id, trackId), json); // save the full json
    }

    /**
     * Public so that keys not backed by resources, such as permission names, can be read directly.
     */
    public boolean retrieveBoolean(String key, boolean defaultValue) {
        return sharedPreferences.getBoolean(key, defaultValue);
    }

    public long retrieveLong(String key, long defaultValue){return sharedPreferences.getLong(key, defaultValue);}

    public void saveLong(String key, long value){
        // Chained edit applied asynchronously, like the other writers; retrieveLong reads it back
        // with the caller's default.
        sharedPreferences.edit().putLong(key, value).apply();
    }
}
