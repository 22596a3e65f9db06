/*
 * Collects constants and code-to-enum mappings shared across the app: privacy-policy addresses, a
 * manager check on the stored active role, and enums that pair numeric codes with Android string,
 * drawable, color or view ids. Most enums keep an int code and offer a static getByValue that
 * scans values() in declaration order and returns the first exact match. When nothing matches,
 * getByValue returns a fixed default constant rather than null. DateFormatKinds supplies pattern
 * strings, and ServerDateFormat is also the date format ConnectionUtils gives to Gson.
 */
package com.selnenix.shiftapp.general;

import android.content.Context;

import com.selnenix.shiftapp.R;
import com.selnenix.shiftapp.modules.login.model.RoleType;

/**
 * Holder of common constants and enums.
 */
public class Common {

    /**
     * Fixed privacy-policy addresses; nothing in this class chooses among them, so each caller
     * picks the constant it needs.
     */
    public static final String PrivacyPolicyPoliceUrl = "https://tenant-g.service.example/privacy_policy_g.html";
    public static final String PrivacyPolicyNYUrl = "https://tenant-c.service.example/privacy_eng.html";
    public static final String PrivacyPolicyIECUrl = "https://tenant-b.service.example/privacy_policy_b.html";
    public static final String PrivacyPolicyIDFUrl = "https://tenant-a.service.example/privacy_policy_a.html";
    public static final String PrivacyPolicyPOCUrl = "https://tenant-d.service.example/privacy_policy_Business.html";
    public static final String PrivacyPolicyUrl = "https://www.service.example/privacy_policy_Business.html";
    public static final String PrivacyPolicyTMUrl = "https://portal.example/privacy_tenant_f.html";
    public static final String PrivacyPolicyPPAUrl = "https://portal.example/privacy_tenant_e.html";

    /**
     * Returns true unless the stored active role is one of the six roles listed here; every other
     * role, including any RoleType added later, counts as manager. Each comparison reads the role
     * again through SPManager.getInstance, so the result reflects only what is stored there at
     * call time.
     */
    public static boolean isRoleTypeAsManager(Context context) {
        return SPManager.getInstance(context).getActiveRoleType() != RoleType.Driver &&
                SPManager.getInstance(context).getActiveRoleType() != RoleType.Accompany &&
                SPManager.getInstance(context).getActiveRoleType() != RoleType.Passenger &&
                SPManager.getInstance(context).getActiveRoleType() != RoleType.ArmyRideCommander &&
                SPManager.getInstance(context).getActiveRoleType() != RoleType.BusinessRideSupervisor &&
                SPManager.getInstance(context).getActiveRoleType() != RoleType.Parent;
    }

    /**
     * permissions custom names.
     */
    public enum PermissionsNames {
        /**
         * Codes are distinct but do not follow declaration order (BACKGROUND_LOCATION is 6 yet
         * declared third), so use getValue rather than ordinal().
         */
        MY_PERMISSIONS_BATTERY(1),
        MY_PERMISSIONS_LOCATION(2),
        MY_PERMISSIONS_BACKGROUND_LOCATION(6),
        REQUEST_GPS_PROVIDER(3),
        MY_PERMISSIONS_CALL(4),
        MY_PERMISSIONS_START_IN_BACKGROUND(5);

        private int value;

        PermissionsNames(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Enum constants are single shared instances, so setValue changes this code for every user
         * of the constant for the rest of the process.
         */
        public void setValue(int value) {
            this.value = value;
        }
    }

    /**
     * Reservations fragments names.
     */
    public enum ReservationFragments {
        /**
         * Keys are navigation destination ids from R.id, each paired with the string id used as
         * that screen's title.
         */
        Address(R.id.reservationAddressFragment, R.string.where_to),
        Shift(R.id.reservationShiftFragment, R.string.what_shift_to_get_to),
        Period(R.id.reservationPeriodFragment, R.string.when_ask);

        private final int key;
        private final int idStringTitle;

        ReservationFragments(int key, int idStringTitle) {
            this.key = key;
            this.idStringTitle = idStringTitle;
        }

        public int getKey() {
            return key;
        }

        public int getIdStringTitle() {
            return idStringTitle;
        }

        /**
         * Looks up by destination id; an id matching no constant falls back to Address instead of
         * returning null.
         */
        public static ReservationFragments getByValue(int value) {
            for (ReservationFragments status : ReservationFragments.values()) {
                if (status.getKey() == value)
                    return status;
            }

            return ReservationFragments.Address;
        }
    }

    /**
     * Contact method types.
     */
    public enum ContactMethodType {
        /**
         * Codes are neither contiguous nor ordered (Mobile 14, Phone 13, Mail 37, Fax 15), so they
         * must be matched exactly, never by range or position.
         */
        Mobile(14),
        Phone(13),
        Mail(37),
        Fax(15);

        private int value;

        ContactMethodType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Changing the code here changes it process-wide, and later getByValue calls compare
         * against the new code.
         */
        public void setValue(int value) {
            this.value = value;
        }

        /**
         * Unmatched codes map to Mobile; e.g. getByValue(37) returns Mail, while getByValue(99)
         * returns Mobile.
         */
        public static ContactMethodType getByValue(int value) {
            for (ContactMethodType type : ContactMethodType.values()) {
                if (type.getValue() == value)
                    return type;
            }

            return ContactMethodType.Mobile;
        }
    }


    /**
     * Week days numbers.
     */
    public enum DaysNumbers {
        /**
         * Values run 0 to 6 starting at Sunday, so for a day value d the following day is
         * getByValue((d + 1) % 7); each constant also carries its short-name string id.
         */
        Sunday(0, R.string.sunday_short),
        Monday(1, R.string.monday_short),
        Tuesday(2, R.string.tuesday_short),
        Wednesday(3, R.string.wednesday_short),
        Thursday(4, R.string.thursday_short),
        Friday(5, R.string.friday_short),
        Saturday(6, R.string.saturday_short);

        private final int value;
        private final int idStringShortName;

        DaysNumbers(int value, int idStringShortName) {
            this.value = value;
            this.idStringShortName = idStringShortName;
        }

        public int getValue() {
            return value;
        }

        public int getIdStringShortName() {
            return idStringShortName;
        }

        /**
         * Values outside 0 to 6 fall back to Sunday, e.g. getByValue(7) returns Sunday rather than
         * failing.
         */
        public static DaysNumbers getByValue(int value) {
            for (DaysNumbers type : DaysNumbers.values()) {
                if (type.getValue() == value)
                    return type;
            }

            return DaysNumbers.Sunday;
        }
    }

    /**
     * Approval type.
     */
    public enum ApprovalType {
        /**
         * Waiting is 0 and declared last; getByValue also returns it for any unknown code, so
         * unknown codes are treated the same as 0.
         */
        Approve(1),
        Reject(2),
        Waiting(0);

        private final int value;

        ApprovalType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public static ApprovalType getByValue(int value) {
            for (ApprovalType type : ApprovalType.values()) {
                if (type.getValue() == value)
                    return type;
            }

            return ApprovalType.Waiting;
        }
    }

    /**
     * Ride items participant type.
     */
    public enum RideParticipantType {
        /**
         * Each constant pairs a numeric key with a string id (held in the field named value) and
         * an icon; Passenger uses the empty string and, like Accompany, the station icon.
         */
        Station(0, R.string.station, R.drawable.ic_station),
        Destination(1, R.string.destination, R.drawable.ic_destination),
        Driver(2, R.string.driver, R.drawable.ic_driver),
        Passenger(3, R.string.empty, R.drawable.ic_station),
        Accompany(4, R.string.accompany, R.drawable.ic_station),
        SC(100, R.string.company_item_driver, R.drawable.ic_shuttle_company);


        private final int key;
        private final int value;
        private final int iconId;

        RideParticipantType(int key, int value, int iconId) {
            this.key = key;
            this.value = value;
            this.iconId = iconId;
        }

        public int getKey() {
            return key;
        }

        public int getValue() {
            return value;
        }

        public int getIconId() {
            return iconId;
        }

        /**
         * Matches on getKey, not getValue, because value holds a string resource id; e.g.
         * getByValue(100) returns SC and getByValue(5) returns Station.
         */
        public static RideParticipantType getByValue(int value) {
            for (RideParticipantType type : RideParticipantType.values()) {
                if (type.getKey() == value)
                    return type;
            }

            return RideParticipantType.Station;
        }
    }

    /**
     * Monitor active days
     */
    public enum eDays {
        /**
         * Codes do not form a run: Sunday to Friday are 41 to 46 but Saturday is 218, so they
         * cannot be derived from DaysNumbers by an offset, and with no getByValue here a reverse
         * lookup means scanning values().
         */
        Sunday(41),
        Monday(42),
        Tuesday(43),
        Wednesday(44),
        Thursday(45),
        Friday(46),
        Saturday(218);

        private final int value;

        eDays(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

    }

    /**
     * Period type.
     */
    public enum RidePeriod {
        AllDay(0),
        ByDepartureTime(1),
        ByArrivalTime(2);

        private final int value;

        RidePeriod(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Unknown codes fall back to AllDay, the constant with code 0.
         */
        public static RidePeriod getByValue(int value) {
            for (RidePeriod type : RidePeriod.values()) {
                if (type.getValue() == value)
                    return type;
            }

            return RidePeriod.AllDay;
        }
    }

    /**
     * Ride direction.
     */
    public enum RideDirection {
        /**
         * Codes 120, 121 and 238 are matched exactly and anything else maps to Forward; these
         * codes are unrelated to Direction, which uses 0 and 1.
         */
        Forward(120),
        Back(121),
        StraightBack(238);

        private final int value;

        RideDirection(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public static RideDirection getByValue(int value) {
            for (RideDirection type : RideDirection.values()) {
                if (type.getValue() == value)
                    return type;
            }

            return RideDirection.Forward;
        }
    }

    /**
     * Change type.
     */
    public enum ChangeType {
        Fixed(1),
        Temporary(2);

        private final int value;

        ChangeType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Unknown codes map to Temporary, not to the first-declared Fixed.
         */
        public static ChangeType getByValue(int value) {
            for (ChangeType type : ChangeType.values()) {
                if (type.getValue() == value)
                    return type;
            }

            return ChangeType.Temporary;
        }
    }

    /**
     * Rides change enum.
     */
    public enum ChangeTypeWithText {

        /**
         * Codes have gaps (7, 8, 10, 19, 22, 24 to 27, 34 to 36, 38 to 44), so each must be
         * matched exactly; each constant carries the string id shown for that kind of change.
         */
        StationsAdded(0, R.string.change_station_add),
        StationsRemoved(1, R.string.change_station_remove),
        StationAddressChanged(2, R.string.change_station_address),
        StationsOrderChanged(3, R.string.change_order_stations),
        RideNameChanged(4, R.string.change_route_name),
        RideCodeChanged(5, R.string.change_route_number),
        UseTollRoadsChanged(6, R.string.change_toll_road),
        RidePeriodChanged(9, R.string.change_period),
        ActiveDaysChanged(11, R.string.change_active_days),
        WaypointsChanged(12, R.string.change_waypoints),
        HoursChanged(13, R.string.change_hours),
        SupplierAssigned(14, R.string.change_assign_shuttle_comp),
        SupplierChanged(15, R.string.change_shuttle_comp),
        DriverAssigned(16, R.string.change_assign_driver),
        DriverChanged(17, R.string.change_driver),
        CarTypeChanged(18, R.string.change_car_type),
        AccompanyAssigned(20, R.string.change_assign_accom),
        AccompanyChanged(21, R.string.change_accomp),
        RideCreated(23, R.string.change_route_creation),
        RideCancelled(28, R.string.change_cancel_route),
        PassengerCancel(29, R.string.change_cancel_passenger),
        PassengerAdd(30, R.string.change_add_passenger),
        DestinationAdded(31, R.string.change_destination_added),
        DestinationRemoved(32, R.string.change_destination_remove),
        CarChanged(33, R.string.change_assign_car_change),
        RideRestored(37, R.string.change_ride_restored),
        SupervisorAssigned(45, R.string.ride_supervisor_assigned),
        SupervisorChanged(46, R.string.ride_supervisor_changed),
        CommanderAssigned(47, R.string.ride_commander_assigned),
        CommanderChanged(48, R.string.ride_commander_changed);

        private final int value;
        private final int stringText;

        ChangeTypeWithText(int value, int stringText) {
            this.value = value;
            this.stringText = stringText;
        }

        /**
         * Any unlisted code, e.g. 7, returns StationsAdded, so its text is what gets shown for
         * that code.
         */
        public static ChangeTypeWithText getByValue(int value) {
            for (ChangeTypeWithText type : ChangeTypeWithText.values()) {
                if (type.getValue() == value)
                    return type;
            }

            return ChangeTypeWithText.StationsAdded;
        }

        public int getValue() {
            return value;
        }

        public int getText() {
            return stringText;
        }
    }

    /**
     * Enum of direction.
     */
    public enum Direction {
        /**
         * Two-way direction coded 0 and 1; unknown codes fall back to Forward.
         */
        Forward(0),
        Back(1);

        private final int value;

        Direction(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public static Direction getByValue(int value) {
            for (Direction type : Direction.values()) {
                if (type.getValue() == value)
                    return type;
            }

            return Direction.Forward;
        }
    }

    /**
     * Enum of direction.
     */
    public enum DirectionString {
        /**
         * Uses the same codes as Direction plus Both (2); each constant also carries its label
         * string id and the id of the text view that shows that option.
         */
        Forward(0, R.string.hugim_pick_up_only, R.id.tv_pick_up_direction),
        Back(1, R.string.hugim_drop_off_only, R.id.tv_drop_off_direction),
        Both(2, R.string.hugim_pick_up_drop_off, R.id.tv_pick_up_drop_off_direction);

        private final int value;
        private final int stringId;
        private final int tvId;

        DirectionString(int value, int stringId, int tvId) {
            this.value = value;
            this.stringId = stringId;
            this.tvId = tvId;
        }

        public int getValue() {
            return value;
        }

        public int getStringId() {
            return stringId;
        }

        public int getTvId() {
            return tvId;
        }

        /**
         * Unknown codes fall back to Forward, the pick-up-only option.
         */
        public static DirectionString getByValue(int value) {
            for (DirectionString type : DirectionString.values()) {
                if (type.getValue() == value)
                    return type;
            }

            return DirectionString.Forward;
        }
    }

    /**
     * Track status bits.
     */
    public enum AllTrackStatusBit {
        /**
         * Values combine bits: Finished is 1, Monitored 2, Ongoing 4, so FinishedMonitored is 1|2
         * = 3, OngoingMonitored is 4|2 = 6, and Cancelled uses bit 128.
         */
        New(0),
        Finished(1),
        Monitored(2),
        FinishedMonitored(3),
        Ongoing(4),
        OngoingMonitored(6),
        Cancelled(128);

        private final int value;

        AllTrackStatusBit(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Matches the whole value, not single bits: getByValue(3) returns FinishedMonitored, while
         * an unlisted mix such as 5 (1|4) or 130 (128|2) falls back to Finished.
         */
        public static AllTrackStatusBit getByValue(int value) {
            for (AllTrackStatusBit type : AllTrackStatusBit.values()) {
                if (type.getValue() == value)
                    return type;
            }

            return AllTrackStatusBit.Finished;
        }
    }

    /**
     * Relative types.
     */
    public enum RelativeTypes {
        /**
         * Keys jump (35, 36, 80, 232, 999), so they are matched exactly; getByValue maps unknown
         * keys to Other.
         */
        Parent(35, R.string.parent),
        BrotherSister(36, R.string.brother_or_sister),
        Other(80, R.string.other),
        SocialWorker(232, R.string.social_worker),
        SC(999, R.string.sc);


        private int key;
        private final int idStringName;

        RelativeTypes(int key, int idStringName) {
            this.key = key;
            this.idStringName = idStringName;
        }

        public int getKey() {
            return key;
        }

        /**
         * Changes the key for this shared constant process-wide, and getByValue then matches only
         * the new key.
         */
        public void setKey(int key) {
            this.key = key;
        }

        public int getIdStringName() {
            return idStringName;
        }

        public static RelativeTypes getByValue(int value) {
            for (RelativeTypes type : RelativeTypes.values()) {
                if (type.getKey() == value)
                    return type;
            }

            return RelativeTypes.Other;
        }
    }

    /**
     * Reservation statues codes.
     */
    public enum ReservationStatus {
        /**
         * Declaration order differs from value order (Closed is 3 but declared last); lookup is
         * unaffected because each value appears once. UnavailableArmy and Closed share a label but
         * differ in text color.
         */
        Available(0, R.string.received, R.color.black_gray),
        Finished(1, R.string.finished_status_reservation, R.color.transparent),
        Unavailable(2, R.string.unavailable, R.color.red),
        UnavailableGeneral(4, R.string.blocked, R.color.red),
        UnavailableArmy(5, R.string.closed, R.color.red),
        Closed(3, R.string.closed, R.color.black_gray);

        private final int value;
        private final int idString;
        private final int idTextColor;

        ReservationStatus(int value, int idString, int idTextColor) {
            this.value = value;
            this.idString = idString;
            this.idTextColor = idTextColor;
        }

        public int getValue() {
            return value;
        }

        public int getIdString() {
            return idString;
        }

        /**
         * Unknown codes fall back to Available, the constant with code 0.
         */
        public static ReservationStatus getByValue(int value) {
            for (ReservationStatus type : ReservationStatus.values()) {
                if (type.getValue() == value)
                    return type;
            }

            return ReservationStatus.Available;
        }

        public int getIdTextColor() {
            return idTextColor;
        }
    }

    /**
     * Create change fragment types.
     */
    public enum CreateChangeFragmentType {
        Change(1),
        Period(2);

        private final int value;

        CreateChangeFragmentType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Unknown codes fall back to Change.
         */
        public static CreateChangeFragmentType getByValue(int value) {
            for (CreateChangeFragmentType type : CreateChangeFragmentType.values()) {
                if (type.getValue() == value)
                    return type;
            }

            return CreateChangeFragmentType.Change;
        }
    }

    /**
     * Create person types.
     */
    public enum CreatePersonTypes {
        Accompany(0),
        Driver(1);

        private final int value;

        CreatePersonTypes(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Unknown codes fall back to Accompany, the constant with code 0.
         */
        public static CreatePersonTypes getByValue(int value) {
            for (CreatePersonTypes type : CreatePersonTypes.values()) {
                if (type.getValue() == value)
                    return type;
            }

            return CreatePersonTypes.Accompany;
        }
    }

    /**
     * Calculation time types.
     */
    public enum CalculationTimeType {
        StartTime(1),
        EndTime(2);

        private final int value;

        CalculationTimeType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Unknown codes fall back to StartTime.
         */
        public static CalculationTimeType getByValue(int value) {
            for (CalculationTimeType type : CalculationTimeType.values()) {
                if (type.getValue() == value)
                    return type;
            }

            return CalculationTimeType.StartTime;
        }
    }


    /**
     * Manager change enum.
     */
    public enum ManagerChangeType {

        /**
         * ShuttleCompanyChange, DriverChange and CarChange share one title string, so the label
         * alone does not tell them apart; Unknown (-1, empty text) is what getByValue returns for
         * any unlisted code.
         */
        AccompanyChange(0, R.string.change_accompany),
        AssignSupervisor(1, R.string.assign_supervisor),
        AssignCommander(2, R.string.assign_commander),
        ShuttleCompanyChange(3, R.string.change_sc_driver_car),
        DriverChange(4, R.string.change_sc_driver_car),
        CarChange(5, R.string.change_sc_driver_car),
        PassengerChange(6, R.string.add_remove_pass_title),
        CancelTrackChange(7, R.string.cancel_ride),
        HourChange(8, R.string.change_time),
        NotCome(9, R.string.not_coming_title),
        Unknown(-1, R.string.empty);

        private final int value;
        private final int stringId;

        ManagerChangeType(int value, int stringId) {
            this.stringId = stringId;
            this.value = value;
        }

        public static ManagerChangeType getByValue(int value) {
            for (ManagerChangeType type : ManagerChangeType.values()) {
                if (type.getValue() == value)
                    return type;
            }

            return ManagerChangeType.Unknown;
        }

        public int getValue() {
            return value;
        }

        public int getStringId() {
            return stringId;
        }

    }


    /**
     * Date formats kinds.
     */
    public enum DateFormatKinds {
        /**
         * Patterns are stored exactly as written and passed by callers to a formatter;
         * ServerDateFormat is also the Gson date format in ConnectionUtils, so editing it changes
         * how Date fields are read and written there.
         */
        RegularDate("dd/MM/yyyy"),
        ShortDate("dd/MM/yy"),
        ShortDateDateTime("DD/MM/YY"),
        ServerDateTime("YYYY-MM-DD"),
        ShortDateDateTimeLongYear("DD/MM/YYYY"),
        /**
         * Built from RegularDate's pattern, giving dd/MM/yyyy HH:mm:ss; this works only because
         * RegularDate is declared, and so constructed, earlier in this list.
         */
        RegularDateWithHours(RegularDate.getValue() + " HH:mm:ss"),
        ServerDateFormat("yyyy-MM-dd'T'HH:mm:ss"),
        DateTimeBaseFormat("YYYY-MM-DD hh:mm:ss"),
        DateTimeServerRequestFormat("YYYY-MM-DDThh:mm:ss"),
        ServerDateTimeFormat("YY-MM-DD'T'hh:mm:ss"),
        MonitoringServerDateFormat("yyyy-MM-dd'T'HH:mm:ssZZZZZ"),
        ShortDateAudit("yyyy-MM-dd"),
        ServerOnlyTimeFormat("HH:mm:ss"),
        ServerOnlyHourAndMinFormat("HH:mm"),
        ServerOnlyHourAndMinDateTime("hh:mm");

        private final String value;

        DateFormatKinds(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }
}
