package com.selnenix.shiftapp.analytics.model;

/**
 * Each constant carries only its name and ordinal, since the enum declares no fields or methods.
 * name() returns the constant's exact spelling and ordinal() its position in this list. Inserting
 * a constant shifts the ordinal of every later one, and renaming changes name() and what valueOf()
 * accepts.
 */
public enum AnalyticEvent {

    // ---------------- Index ------------


    IDF_SEARCH_RIDES,
    /**
     * valueOf() throws IllegalArgumentException for any string that does not exactly match a
     * constant name here.
     */
    IDF_SELECT_SOURCE,                                       // pickup address was selected
    IDF_SELECT_DESTINATION,                                  // destination address was selected
    /**
     * This is a separate constant from GENERAL_SEARCH_ADDRESS. The two keep distinct names and
     * ordinals, so they stay distinguishable.
     */
    IDF_SEARCH_ADDRESS,                                      // search pushed
    IDF_CHOOSE_CURRENT_LOCATION,                             // current location was pressed
    IDF_CHOOSE_BASE,                                         // base was selected
    IDF_CLICK_ON_PERIOD,                                     // date selection window was opened
    IDF_CLICK_ON_ARRIVAL_TIME,                               // time selection window was opened
    IDF_SELECT_PERIOD,                                       // period selection changed
    IDF_SELECT_ARRIVAL_TIME,                                 // time selection changed
    IDF_DISTANCE_CHANGE,
    IDF_CHANGE_DIRECTION,
    IDF_CLICK_ON_SEARCH,                                     // search button was pushed
    /**
     * This is a separate constant from RIDE_CLICKED, so a ride opened from this search screen is
     * told apart from one opened elsewhere.
     */
    IDF_RIDE_CLICKED,                                        // user entered ride-details after search


    // ------------- Health Statement ---------------

    HEALTH_STATEMENT_ACCESS,                                    // health statement screen was opened
    /**
     * The three options are only distinguished by their suffix number, so their order here is the
     * only link to what each stands for.
     */
    HEALTH_STATEMENT_OPTION_1,
    HEALTH_STATEMENT_OPTION_2,
    HEALTH_STATEMENT_OPTION_3,
    HEALTH_STATEMENT_SEND,                                      // health statement was sent


    // ---------------- General ------------

    GENERAL_APP_STARTED,
    /**
     * Installed and updated are separate constants, so both can be reported independently of
     * GENERAL_APP_STARTED.
     */
    GENERAL_APP_INSTALLED,
    GENERAL_APP_UPDATED,
    GENERAL_FIRST_ACTIVITY_TODAY,
    GENERAL_OPEN_ACCOUNT,                                   // account page was opened
    GENERAL_OPEN_SEARCH,                                    // search index was opened
    GENERAL_OPEN_RIDES,                                     // my rides was opened
    GENERAL_OPEN_FAVORITES_RIDES,
    GENERAL_OPEN_RESERVATIONS,                              // reservations was opened
    /**
     * These two form a pair. Each foreground constant is matched by the background one on the next
     * line.
     */
    GENERAL_APPLICATION_WILL_ENTER_FOREGROUND,              // on activity resume
    GENERAL_APPLICATION_DID_ENTER_BACKGROUND,               // eg on pause
    GENERAL_LOGIN,                                          // user logged in
    GENERAL_AUTOLOGIN,                                      // auto login (silent)
    GENERAL_CHAT,                                           // chat was pushed
    GENERAL_ACCESS_PRIVACY_POLICY,                          // privacy policy was opened
    GENERAL_LOGOUT,                                         // user logged out
    GENERAL_ENABLE_PUSH_NOTIFICATIONS,                      // push enabled
    GENERAL_DISABLE_PUSH_NOTIFICATIONS,                     // push disabled
    GENERAL_ENABLE_FETCH_LOCATION,                          // fetch location enabled
    GENERAL_DISABLE_FETCH_LOCATION,                         // fetch location disabled


    GENERAL_SUPPORT_CALL,
    GENERAL_SCREEN_SHARE,

    // change language was selected
    GENERAL_CHANGE_LANGUAGE,

    GENERAL_CALL,
    GENERAL_NAVIGATE,

    GENERAL_SWITCH_CUSTOMER_ROLE,
    GENERAL_OTP_CODE_ACCEPT,

    GENERAL_OPEN_CALENDAR,
    GENERAL_OPEN_FOOD_MENU,
    GENERAL_OPEN_FOOD_ORDERS_SUMMARY,
    GENERAL_OPEN_FOOD_PLANS,

    /**
     * This is kept apart from IDF_SEARCH_ADDRESS. Renaming either one changes only its own name().
     */
    GENERAL_SEARCH_ADDRESS,
    GENERAL_ADD_FAVORITE_ADDRESS,
    GENERAL_REMOVE_FAVORITE_ADDRESS,

    // ------------ Rides ----------

    RIDE_SEARCH,
    RIDE_CLICKED,
    RIDE_CHANGE_TIME,
    RIDE_CHANGE_PASSENGER,
    RIDE_CHANGE_TRANSPORTATION_COMPANY,
    RIDE_CHANGE_DRIVER,
    RIDE_CHANGE_CAR,
    RIDE_CHANGE_ACCOMPANY,
    RIDE_CANCEL,
    RIDE_USE_FILTER,
    /**
     * This constant has no RIDE_ prefix, so grouping events by name prefix leaves it outside the
     * RIDE_ family. The same holds for RIDE_NOT_COMING's partner on this line.
     */
    GOT_ON_RIDE,                                            // client entered the bus
    RIDE_NOT_COMING,                                        // client refused to join the bus

    /**
     * The JOIN_ constants form one flow. JOIN_SUCCESS_FINISH and JOIN_SUCCESS_NEW_SEARCH are its
     * two endings.
     */
    JOIN_RIDE_START,
    JOIN_RIDE_SEARCH,
    JOIN_VIEW_RIDE_DETAILS,                                 // user click view details
    JOIN_NEW_SEARCH,                                        // user click new search
    JOIN_STATION,                                           // user click station to join
    JOIN_SUCCESS_FINISH,                                    // series was successful finished eg joined station
    JOIN_SUCCESS_NEW_SEARCH,


    // ------------  Filter Rides ---------------

    RIDE_FILTER_OPEN,                                       // filter button pressed to open rides-filter window
    RIDE_FILTER_CHANGE_CANCELED_RIDES_OPTION,
    RIDE_FILTER_DEPARTMENTS,
    RIDE_FILTER_SHIFTS,
    RIDE_FILTER_BRANCHES,
    RIDE_FILTER_SCHOOLS,
    RIDE_FILTER_GRADES,
    RIDE_FILTER_TAGS,
    RIDE_FILTER_BASES,
    RIDE_FILTER_CHANGES_STATUS,                            
    RIDE_FILTER_CLEAR,                                      // clear button was pressed
    RIDE_FILTER_APPLY,                                      // apply button was pressed



    /**
     * The favorite-route pair sits outside the filter group even though it follows it in the list.
     */
    ADD_FAVORITE_ROUTE,
    REMOVE_FAVORITE_ROUTE,



    RIDE_CHANGE_ADD_ACCOMPANY,
    RIDE_CHANGE_ADD_DRIVER,

    RIDE_CHANGE_SAVE,

    RIDE_CHANGE_SELECT_PERIOD,
    RIDE_CHANGE_SELECT_CHANGE_TYPE,
    RIDE_CHANGE_SELECT_START_TIME,
    RIDE_CHANGE_SELECT_END_TIME,
    RIDE_CHANGE_SELECT_PASSENGER,
    RIDE_CHANGE_SELECT_ACCOMPANY,
    RIDE_CHANGE_SELECT_SHUTTLE_COMPANY,
    RIDE_CHANGE_SELECT_DRIVER,
    RIDE_CHANGE_SELECT_CAR,

    RIDE_CHANGE_CREATE_NEW_ACCOMPANY,
    RIDE_CHANGE_CREATE_NEW_DRIVER,


    /**
     * Each RESERVATION_ constant keeps its own name, so edit, save-changes and save-new stay
     * separate events.
     */
    RESERVATION_CREATE,
    RESERVATION_EDIT,
    RESERVATION_DELETE,
    RESERVATION_SELECT_DIRECTION,
    RESERVATION_SELECT_SHIFT,
    RESERVATION_SELECT_PERIOD,
    RESERVATION_CHANGE_FROM_DATE,
    RESERVATION_CHANGE_TO_DATE,
    RESERVATION_CHANGE_ACTIVE_DAYS,
    RESERVATION_EDIT_PICKUP_ADDRESS,
    RESERVATION_EDIT_DESTINATION,
    RESERVATION_EDIT_DROPOFF_ADDRESS,
    RESERVATION_ADD_FAVORITE_BRANCH,
    RESERVATION_REMOVE_FAVORITE_BRANCH,
    RESERVATION_NEXT,
    RESERVATION_SAVE_CHANGES,
    RESERVATION_SAVE_NEW,
    RESERVATION_ADD_FAVORITE_ACTIVITY_CENTER,
    RESERVATION_REMOVE_FAVORITE_ACTIVITY_CENTER,
    RESERVATION_ADD_FAVORITE_ACTIVITY,
    RESERVATION_REMOVE_FAVORITE_ACTIVITY,
    RESERVATION_ADD_FAVORITE_STATION,
    RESERVATION_REMOVE_FAVORITE_STATION,
    RESERVATION_SELECT_ACTIVITY_CENTER,
    RESERVATION_SELECT_ACTIVITY,
    RESERVATION_RESERVE_ACTION,
    RESERVATION_RESERVE_AND_CLOSE_ACTION,




    // ---------------- Monitoring -----------------

    MONITORING_LOCATION_PERMISSION_REQUESTED,
    /**
     * Foreground and background location permission requests are separate constants.
     */
    MONITORING_LOCATION_BACKGROUND_PERMISSION_REQUESTED,
    MONITORING_PERMISSION_NOT_GRANTED_TO_START_MONITORING,
    MONITORING_SERVICE_STARTED,
    MONITORING_SERVICE_STOPPED,
    MONITORING_SERVICE_RESTARTED,
    /**
     * Request and response are paired, so each request can be matched with the response that
     * follows it.
     */
    MONITORING_TASKS_REQUEST,
    MONITORING_TASKS_RESPONSE,
    /**
     * Success and failure of coordinate saving are separate constants rather than one event with a
     * result.
     */
    MONITORING_SAVE_COORDINATES_SUCCESS,
    MONITORING_SAVE_COORDINATES_FAILED,


    // ---------------- Ride Details ---------------


    RIDE_DETAILS_COMPANY_TAB,                               // transportation company tab pushed
    RIDE_DETAILS_STATIONS_TAB,                              // stations tab was pushed
    RIDE_DETAILS_MAP_TAB,                                   // map tab was pushed
    RIDE_DETAILS_PASSENGERS_TAB,                            // passengers tab was pushed
    RIDE_DETAILS_CHANGES_TAB,                               // changes tab was pushed

    /**
     * Timer start and stop are paired events.
     */
    RIDE_DETAILS_ACCOMPANY_TIMER_START,                     // while the ride is running accompany one starts timer
    RIDE_DETAILS_ACCOMPANY_TIMER_STOP,                      // while the ride is running accompany one stops timer


    /**
     * These four constants cover the choices offered for a passenger. Exactly one applies per
     * choice.
     */
    RIDE_DETAILS_PASSENGER_PICKED,                          // click on passenger was pushed and client on ride chose Picked
    RIDE_DETAILS_PASSENGER_NOT_PICKED,                      // click on passenger was pushed and client on ride chose Not Picked
    RIDE_DETAILS_PASSENGER_NOT_MARKED,                      // click on passenger was pushed and client on ride chose Not Marked
    /**
     * name() returns this spelling as written. Altering it changes the reported name and valueOf()
     * lookups.
     */
    RIDE_DETAILS_PASSENGER_NOT_COMMING,                     // click on passenger was pushed and client on ride chose Not Coming


    RIDE_DETAILS_TURN_ON_TRAFFIC,
    RIDE_DETAILS_TURN_OFF_TRAFFIC,

    RIDE_DETAILS_APPROVE_CHANGE,                            // change approve was pushed
    RIDE_DETAILS_REJECT_CHANGE,                             // change reject was pushed

    PUSH_NOTIFICATIONS_RECEIVED,                            // push-notification was received
    PUSH_NOTIFICATIONS_CLICKED,                             // when user pressed push-notification (clicked)



    //    serve meals started here
    FOOD_ADD_SECTION,

    FOOD_REMOVE_SECTION,

    FOOD_OPEN_SECTION,

    FOOD_COMMENT_EDIT,

    FOOD_COMMENT_SAVE,

    FOOD_SECTION_CLOSE,

    FOOD_SECTION_EDIT_SECTION_NAME,
    FOOD_SECTION_EDIT_NO_OF_SOLDIERS,
    FOOD_SECTION_SHOW_EXPLANATION,
    FOOD_SECTION_HIDE_EXPLANATION,
    FOOD_SECTION_EDIT_VEGETARIAN,
    FOOD_SECTION_EDIT_VEGAN,
    FOOD_SECTION_EDIT_GLAT_KOSHER,
    FOOD_SECTION_EDIT_CELIAC,
    FOOD_SECTION_EDIT_LACTOSE_INTOLERANT,



    FOOD_SECTION_SAVE,

    FOOD_MEAL_ITEM_CLOSE,

    FOOD_MEAL_ITEM_EDIT_NO_OF_SOLDIERS,
    FOOD_MEAL_ITEM_EDIT_MEAL_TYPE,
    FOOD_MEAL_ITEM_EDIT_LOCATION_OF_MEAL,

    /**
     * The same five dietary constants repeat for sections, meal items and special meals, each set
     * with its own prefix.
     */
    FOOD_MEAL_ITEM_EDIT_VEGETARIAN,
    FOOD_MEAL_ITEM_EDIT_VEGAN,
    FOOD_MEAL_ITEM_EDIT_GLAT_KOSHER,
    FOOD_MEAL_ITEM_EDIT_CELIAC,
    FOOD_MEAL_ITEM_EDIT_LACTOSE_INTOLERANT,


    FOOD_MEAL_ITEM_SPECIFY_SPECIAL_MEALS,


    FOOD_MEAL_ITEM_SAVE,

    FOOD_PLANS_BACK,

    FOOD_PLANS_OPEN_SPECIAL_MEALS,

    FOOD_PLANS_DUPLICATE,
    FOOD_PLANS_EDIT_COMMENT,
    FOOD_PLANS_ADD_ITEM,
    FOOD_PLANS_EDIT_ITEM,
    FOOD_PLANS_REMOVE_ITEM,



    FOOD_PLANS_SAVE,
    FOOD_SPECIAL_MEALS_BACK,

    FOOD_SPECIAL_MEALS_SHOW_EXPLANATION,
    FOOD_SPECIAL_MEALS_HIDE_EXPLANATION,
    FOOD_SPECIAL_MEALS_EDIT_VEGETARIAN,
    FOOD_SPECIAL_MEALS_EDIT_VEGAN,
    FOOD_SPECIAL_MEALS_EDIT_GLAT_KOSHER,
    FOOD_SPECIAL_MEALS_EDIT_CELIAC,
    FOOD_SPECIAL_MEALS_EDIT_LACTOSE_INTOLERANT,

    FOOD_SPECIAL_MEALS_SAVE,

    FOOD_REPORTS_DOWNLOAD_EXCEL,




    //_________________________________DIAGNOSTIC___________________________________________
    DIAGNOSTIC_INTERNET_CONNECTION_UP,
    /**
     * This is the last constant and has no trailing comma, so appending a new constant requires
     * adding a comma here.
     */
    DIAGNOSTIC_INTERNET_CONNECTION_DOWN


}
