package com.selnenix.shiftapp.modules.login.model;

import android.content.Context;

import com.selnenix.shiftapp.R;
import com.selnenix.shiftapp.view.ShiftApplication;

/**
 * The enum Role type.
 */
public enum RoleType {
    /**
     * Bouncer role type.
     */
    Bouncer(1),
    /**
     * Safety officer role type.
     */
    TransportCompanySafetyOfficer(2),
    /**
     * Secretary role type.
     */
    CityHallSecretary(4),
    /**
     * Accompany role type.
     */
    Accompany(10),
    /**
     * Passenger role type.
     */
    Passenger(16),
    /**
     * Parent role type.
     */
    Parent(17),
    /**
     * Secretary role type.
     */
    Secretary(19),
    /**
     * General role type.
     */
    DirectorGeneral(20),
    /**
     * Other role type.
     */
    Other(21),
    /**
     * Accounting role type.
     */
    SupplierBookkeeping(22),
    /**
     * Secretary role type.
     */
    CityHallSecretary2(26),
    /**
     * Driver role type.
     */
    Driver(27),
    /**
     * General Manager role type.
     */
    CityHallGeneralManager(28),
    /**
     * District Manager role type.
     */
    CityHallDistrictManager(29),
    /**
     * Travel Director role type.
     */
    TravelDirector(30),
    /**
     * Safety officer role type.
     */
    CityHallSafetyOfficer(31),
    /**
     * Director of finance role type.
     */
    CityHallDirectorOfFinance(32),
    /**
     * Safety officer role type.
     */
    CityHallSafetyOfficer2(33),
    /**
     * Admin role type.
     */
    Admin(34),
    /**
     * Branch manager role type.
     */
    BusinessBranchManager(35),
    /**
     * Education department manager role type.
     */
    CityHallDirectorOfTheEducationDepartment(41),
    /**
     * Safety manager role type.
     */
    CityHallSafetyManager(43),
    /**
     * General manager role type.
     */
    BusinessBusinessManager(45),
    /**
     * Transportation manager role type.
     */
    BusinessTransportationManager(46),
    /**
     * Department manager role type.
     */
    BusinessDepartmentManager(47),
    /**
     * Safety manager role type.
     */
    BusinessSafetyManager(48),
    /**
     * Accounting role type.
     */
    BusinessMoney(49),
    /**
     * Travel Director role type.
     */
    TravelDirector2(50),
    /**
     * Transportation Manager role type.
     */
    ArmyTransportationManager(51),
    /**
     * Kitchen manager role type.
     */
    ArmyKitchenManager(52),
    /**
     * Section commander role type.
     */
    SectionCommander(53),
    /**
     * Transportation Commander role type.
     */
    ArmyRideCommander(54),
    /**
     * Supervisor role type.
     */
    BusinessRideSupervisor(55),
    /**
     * User as Car role type.
     */
    Car(-1000),
    /**
     * Unknown role type.
     */
    Unknown(-1);

    /**
     * Numeric code for each role. Codes must stay unique because getByValue returns the first
     * match.
     */
    private final int value;

    RoleType(int value) {
        this.value = value;
    }

    /**
     * Get by value role type.
     *
     * @param value the value
     * @return the role type
     */
    public static RoleType getByValue(final int value) {
        // Linear scan over all constants that never returns null. Example: 17 gives Parent, 3
        // gives Unknown, -1000 gives Car.
        for (RoleType statusType : values())
            if (statusType.getValue() == value)
                return statusType;
        return Unknown;
    }

    /**
     * Gets name.
     *
     * @return the name
     */
    public String getName() {
        // Resolves the label against the activity context ShiftApplication reports. Use
        // getRoleName to supply a specific context instead.
        Context currentContext = ShiftApplication.get(ShiftApplication.getAppContext()).getActivityContext();
        return getRoleName(currentContext);
    }

    /**
     * Gets role name.
     *
     * @return the role name
     */
    public String getRoleName(Context context) {
        // getByValue(value) resolves back to this same constant because codes are unique. Several
        // roles share one label: codes 2, 31 and 33 all give the safety officer string, and 20, 28
        // and 45 all give the general manager string.
        switch (this.getByValue(value)) {
            case Accompany:
                return context.getString(R.string.accompany_role);
            case Passenger:
                return context.getString(R.string.passenger_role);
            case Parent:
                return context.getString(R.string.parent_role);
            case Bouncer:
                return context.getString(R.string.bouncer_role);
            case TransportCompanySafetyOfficer:
            case CityHallSafetyOfficer2:
            case CityHallSafetyOfficer:
                return context.getString(R.string.safety_officer_role);
            case CityHallDirectorOfTheEducationDepartment:
                return context.getString(R.string.education_department_manager_role);
            case CityHallSecretary:
            case CityHallSecretary2:
            case Secretary:
                return context.getString(R.string.secretary_role);
            case DirectorGeneral:
            case CityHallGeneralManager:
            case BusinessBusinessManager:
                return context.getString(R.string.general_manager_role);
            case CityHallDistrictManager:
                return context.getString(R.string.district_manager_role);
            case SupplierBookkeeping:
            case BusinessMoney:
                return context.getString(R.string.accounting_role);
            case Other:
                return context.getString(R.string.other_role);
            case Driver:
                return context.getString(R.string.driver_role);
            case TravelDirector:
            case TravelDirector2:
            case BusinessTransportationManager:
            case ArmyTransportationManager:
                return context.getString(R.string.travel_director_role);
            case CityHallDirectorOfFinance:
                return context.getString(R.string.cfo_role);
            case Admin:
                return context.getString(R.string.admin_role);
            case CityHallSafetyManager:
            case BusinessSafetyManager:
                return context.getString(R.string.safety_manager_role);
            case BusinessDepartmentManager:
                return context.getString(R.string.department_manager_role);
            case BusinessBranchManager:
                return context.getString(R.string.branch_manager_role);
            case ArmyKitchenManager:
                return context.getString(R.string.kitchen_manager_role);
            case SectionCommander:
                return context.getString(R.string.section_commander_role);
            case ArmyRideCommander:
                return context.getString(R.string.army_commander);
            case BusinessRideSupervisor:
                return context.getString(R.string.business_supervisor);
            // Car has no case of its own, so it reaches this branch and gets the unknown-role
            // label like Unknown.
            case Unknown:
            default:
                return context.getString(R.string.unknown_role);
        }
    }

    /**
     * Gets value.
     *
     * @return the value
     */
    public int getValue() {
        return value;
    }

    @Override
    public String toString() {
        // Anything that prints the enum shows the localized label rather than the constant name.
        return this.getName();
    }
}
