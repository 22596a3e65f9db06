/*
 * Turns a layout resource id and its inflated root view into the matching data binding object for
 * sixteen layouts of this module, and answers the reverse lookups the data binding framework asks
 * for. A static SparseIntArray first converts each R.layout id into a small local index from 1 to
 * 16. getDataBinder then switches on that index and checks that the root view's tag is the
 * expected string before it builds the binding. getLayoutId goes the other way, from a tag string
 * to the R.layout id, and convertBrIdToString turns a binding variable id into its name. All
 * tables are filled in static initializers, so they are complete before any method can read them.
 */
package com.selnenix.shiftapp;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selnenix.shiftapp.databinding.ActivityArmyReservationBindingImpl;
import com.selnenix.shiftapp.databinding.ActivityCheckHealthBindingImpl;
import com.selnenix.shiftapp.databinding.ActivityCreateHugimReservationBindingImpl;
import com.selnenix.shiftapp.databinding.ActivityFindSelectObjBindingImpl;
import com.selnenix.shiftapp.databinding.ActivityHugimReservationCalendarBindingImpl;
import com.selnenix.shiftapp.databinding.ActivityLoginBindingImpl;
import com.selnenix.shiftapp.databinding.ActivitySelectAddressBindingImpl;
import com.selnenix.shiftapp.databinding.ActivityValidationCodeBindingImpl;
import com.selnenix.shiftapp.databinding.FragmentAddressReservationBindingImpl;
import com.selnenix.shiftapp.databinding.FragmentChangesDetailsBindingImpl;
import com.selnenix.shiftapp.databinding.FragmentCreateHugimReservationBindingImpl;
import com.selnenix.shiftapp.databinding.FragmentHugimReservationCalendarTabsBindingImpl;
import com.selnenix.shiftapp.databinding.FragmentRideListBindingImpl;
import com.selnenix.shiftapp.databinding.FragmentRideStationBindingImpl;
import com.selnenix.shiftapp.databinding.LayoutHugimReservationCalendarInfoItemBindingImpl;
import com.selnenix.shiftapp.databinding.LayoutIecAuthBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Maps large, sparse R.layout ids to the dense indices below. SparseIntArray.get returns 0 for a
   * key it does not hold, so 0 is never used as an index and getDataBinder reads 0 as "layout not
   * handled here".
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(16);

  /**
   * The local indices serve only as switch labels in getDataBinder. Each must be unique and
   * greater than zero, or the "> 0" test and the case dispatch stop matching.
   */
  private static final int LAYOUT_ACTIVITYARMYRESERVATION = 1;

  private static final int LAYOUT_ACTIVITYCHECKHEALTH = 2;

  private static final int LAYOUT_ACTIVITYCREATEHUGIMRESERVATION = 3;

  private static final int LAYOUT_ACTIVITYFINDSELECTOBJ = 4;

  private static final int LAYOUT_ACTIVITYHUGIMRESERVATIONCALENDAR = 5;

  private static final int LAYOUT_ACTIVITYLOGIN = 6;

  private static final int LAYOUT_ACTIVITYSELECTADDRESS = 7;

  private static final int LAYOUT_ACTIVITYVALIDATIONCODE = 8;

  private static final int LAYOUT_FRAGMENTADDRESSRESERVATION = 9;

  private static final int LAYOUT_FRAGMENTCHANGESDETAILS = 10;

  private static final int LAYOUT_FRAGMENTCREATEHUGIMRESERVATION = 11;

  private static final int LAYOUT_FRAGMENTHUGIMRESERVATIONCALENDARTABS = 12;

  private static final int LAYOUT_FRAGMENTRIDELIST = 13;

  private static final int LAYOUT_FRAGMENTRIDESTATION = 14;

  private static final int LAYOUT_LAYOUTHUGIMRESERVATIONCALENDARINFOITEM = 15;

  private static final int LAYOUT_LAYOUTIECAUTH = 16;

  static {
    // Each put pairs one resource id with its index. A layout added here also needs a case in
    // getDataBinder and an entry in InnerLayoutIdLookup; otherwise its lookups end in null or 0
    // instead of a binding.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.selnenix.shiftapp.R.layout.activity_army_reservation, LAYOUT_ACTIVITYARMYRESERVATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.selnenix.shiftapp.R.layout.activity_check_health, LAYOUT_ACTIVITYCHECKHEALTH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.selnenix.shiftapp.R.layout.activity_create_hugim_reservation, LAYOUT_ACTIVITYCREATEHUGIMRESERVATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.selnenix.shiftapp.R.layout.activity_find_select_obj, LAYOUT_ACTIVITYFINDSELECTOBJ);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.selnenix.shiftapp.R.layout.activity_hugim_reservation_calendar, LAYOUT_ACTIVITYHUGIMRESERVATIONCALENDAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.selnenix.shiftapp.R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.selnenix.shiftapp.R.layout.activity_select_address, LAYOUT_ACTIVITYSELECTADDRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.selnenix.shiftapp.R.layout.activity_validation_code, LAYOUT_ACTIVITYVALIDATIONCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.selnenix.shiftapp.R.layout.fragment_address_reservation, LAYOUT_FRAGMENTADDRESSRESERVATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.selnenix.shiftapp.R.layout.fragment_changes_details, LAYOUT_FRAGMENTCHANGESDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.selnenix.shiftapp.R.layout.fragment_create_hugim_reservation, LAYOUT_FRAGMENTCREATEHUGIMRESERVATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.selnenix.shiftapp.R.layout.fragment_hugim_reservation_calendar_tabs, LAYOUT_FRAGMENTHUGIMRESERVATIONCALENDARTABS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.selnenix.shiftapp.R.layout.fragment_ride_list, LAYOUT_FRAGMENTRIDELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.selnenix.shiftapp.R.layout.fragment_ride_station, LAYOUT_FRAGMENTRIDESTATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.selnenix.shiftapp.R.layout.layout_hugim_reservation_calendar_info_item, LAYOUT_LAYOUTHUGIMRESERVATIONCALENDARINFOITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.selnenix.shiftapp.R.layout.layout_iec_auth, LAYOUT_LAYOUTIECAUTH);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Lists the mappers of two other modules, the base adapters library and the shiftuilib
    // library, whose layouts and variables this mapper does not cover. The capacity of 2 matches
    // the two entries, and the list keeps the order in which they are added.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.example.shiftuilib.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Translates the caller's R.layout id into a local index. An unregistered id gives 0, skips
    // the whole block and returns null, which tells the caller this mapper has no binding for that
    // layout.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The check comes only after the layout is known to be one of ours, so views of other
      // modules' layouts are never required to carry a tag. For our layouts a null tag throws a
      // RuntimeException before any case is tried.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYARMYRESERVATION: {
          // The tag must equal this exact string. Calling equals on the constant means a tag that
          // is not a String simply fails the match instead of throwing a ClassCastException.
          // Example: a tag "layout/activity_army_reservation_1" fails the match and ends in the
          // IllegalArgumentException below, whose message includes the received tag.
          if ("layout/activity_army_reservation_0".equals(tag)) {
            return new ActivityArmyReservationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_army_reservation is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCHECKHEALTH: {
          if ("layout/activity_check_health_0".equals(tag)) {
            return new ActivityCheckHealthBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_check_health is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCREATEHUGIMRESERVATION: {
          if ("layout/activity_create_hugim_reservation_0".equals(tag)) {
            return new ActivityCreateHugimReservationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_create_hugim_reservation is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFINDSELECTOBJ: {
          if ("layout/activity_find_select_obj_0".equals(tag)) {
            return new ActivityFindSelectObjBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_find_select_obj is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYHUGIMRESERVATIONCALENDAR: {
          if ("layout/activity_hugim_reservation_calendar_0".equals(tag)) {
            return new ActivityHugimReservationCalendarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_hugim_reservation_calendar is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOGIN: {
          if ("layout/activity_login_0".equals(tag)) {
            return new ActivityLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSELECTADDRESS: {
          if ("layout/activity_select_address_0".equals(tag)) {
            return new ActivitySelectAddressBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_select_address is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYVALIDATIONCODE: {
          if ("layout/activity_validation_code_0".equals(tag)) {
            return new ActivityValidationCodeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_validation_code is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTADDRESSRESERVATION: {
          if ("layout/fragment_address_reservation_0".equals(tag)) {
            return new FragmentAddressReservationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_address_reservation is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCHANGESDETAILS: {
          if ("layout/fragment_changes_details_0".equals(tag)) {
            return new FragmentChangesDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_changes_details is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCREATEHUGIMRESERVATION: {
          if ("layout/fragment_create_hugim_reservation_0".equals(tag)) {
            return new FragmentCreateHugimReservationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_create_hugim_reservation is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHUGIMRESERVATIONCALENDARTABS: {
          if ("layout/fragment_hugim_reservation_calendar_tabs_0".equals(tag)) {
            return new FragmentHugimReservationCalendarTabsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_hugim_reservation_calendar_tabs is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTRIDELIST: {
          if ("layout/fragment_ride_list_0".equals(tag)) {
            return new FragmentRideListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_ride_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTRIDESTATION: {
          if ("layout/fragment_ride_station_0".equals(tag)) {
            return new FragmentRideStationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_ride_station is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTHUGIMRESERVATIONCALENDARINFOITEM: {
          if ("layout/layout_hugim_reservation_calendar_info_item_0".equals(tag)) {
            return new LayoutHugimReservationCalendarInfoItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_hugim_reservation_calendar_info_item is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTIECAUTH: {
          if ("layout/layout_iec_auth_0".equals(tag)) {
            return new LayoutIecAuthBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_iec_auth is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layouts not in the lookup. Each index from 1 to 16 has a case that either
    // returns or throws, so a registered layout never falls through to here.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0, the same result as an unknown tag, so callers only have to test for 0.
    if (tag == null) {
      return 0;
    }
    // Example: "layout/activity_login_0" yields R.layout.activity_login, while
    // "layout/activity_login_1" is not a key and yields null.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Checks for null before unboxing, so a missing key returns 0 instead of throwing a
    // NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id it does not hold, so any id outside 0 to 13 comes
    // back as null instead of a name.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // This overload receives several root views. The empty check runs before views[0] is read, so
    // a null or empty array returns null rather than throwing.
    if(views == null || views.length == 0) {
      return null;
    }
    // Uses the same index translation as the single-view overload. The switch has no cases, so a
    // registered layout whose first view has a tag ends at return null. The only other outcome is
    // the exception thrown when that first view has no tag.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Maps binding variable ids to their names. Id 0 is "_all", and ids 1 to 13 are the variable
   * names used in this module's layouts. The capacity of 14 matches the entries 0 through 13.
   */
  public static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(14);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "formattedDateToday");
      sKeys.put(2, "hugimReservationViewModel");
      sKeys.put(3, "info");
      sKeys.put(4, "infoBackground");
      sKeys.put(5, "infoTextColor");
      sKeys.put(6, "isBlackButtonBack");
      sKeys.put(7, "isDefaultHeaderHeight");
      sKeys.put(8, "isShowInactiveStations");
      sKeys.put(9, "isShowPurpleBadge");
      sKeys.put(10, "isShowQrCodeButton");
      sKeys.put(11, "titleTextSize");
      sKeys.put(12, "viewModel");
      sKeys.put(13, "viewModelActivity");
    }

    /**
     * The private constructor keeps the class from being instantiated; it is used only through its
     * static table.
     */
    private InnerBrLookup() {}
  }

  /**
   * Maps each root-view tag string to its R.layout id, the reverse of the check in getDataBinder.
   * Its keys must match the strings tested there exactly, so a rename has to be made in both
   * places.
   */
  public static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(16);

    static {
      // Each key follows the same form: "layout/", then the layout name, then "_0". Its value is
      // the same R.layout id registered in INTERNAL_LAYOUT_ID_LOOKUP, which keeps both tables in
      // step.
      sKeys.put("layout/activity_army_reservation_0", com.selnenix.shiftapp.R.layout.activity_army_reservation);
      sKeys.put("layout/activity_check_health_0", com.selnenix.shiftapp.R.layout.activity_check_health);
      sKeys.put("layout/activity_create_hugim_reservation_0", com.selnenix.shiftapp.R.layout.activity_create_hugim_reservation);
      sKeys.put("layout/activity_find_select_obj_0", com.selnenix.shiftapp.R.layout.activity_find_select_obj);
      sKeys.put("layout/activity_hugim_reservation_calendar_0", com.selnenix.shiftapp.R.layout.activity_hugim_reservation_calendar);
      sKeys.put("layout/activity_login_0", com.selnenix.shiftapp.R.layout.activity_login);
      sKeys.put("layout/activity_select_address_0", com.selnenix.shiftapp.R.layout.activity_select_address);
      sKeys.put("layout/activity_validation_code_0", com.selnenix.shiftapp.R.layout.activity_validation_code);
      sKeys.put("layout/fragment_address_reservation_0", com.selnenix.shiftapp.R.layout.fragment_address_reservation);
      sKeys.put("layout/fragment_changes_details_0", com.selnenix.shiftapp.R.layout.fragment_changes_details);
      sKeys.put("layout/fragment_create_hugim_reservation_0", com.selnenix.shiftapp.R.layout.fragment_create_hugim_reservation);
      sKeys.put("layout/fragment_hugim_reservation_calendar_tabs_0", com.selnenix.shiftapp.R.layout.fragment_hugim_reservation_calendar_tabs);
      sKeys.put("layout/fragment_ride_list_0", com.selnenix.shiftapp.R.layout.fragment_ride_list);
      sKeys.put("layout/fragment_ride_station_0", com.selnenix.shiftapp.R.layout.fragment_ride_station);
      sKeys.put("layout/layout_hugim_reservation_calendar_info_item_0", com.selnenix.shiftapp.R.layout.layout_hugim_reservation_calendar_info_item);
      sKeys.put("layout/layout_iec_auth_0", com.selnenix.shiftapp.R.layout.layout_iec_auth);
    }

    /**
     * The private constructor keeps this holder from being instantiated, so its table is reached
     * only through the static field.
     */
    private InnerLayoutIdLookup() {}
  }
}
