package com.selnenix.shiftapp.modules.login.model;

import com.selnenix.shiftapp.R;
import com.selnenix.shiftapp.view.ShiftApplication;

/**
 * The type Role.
 */
public class Role {
    /**
     * Instantiates a new Role.
     *
     * @param roleId the role id
     * @param name   the name
     */
    public Role(int roleId, String name) {
        this.name = name;
        this.roleId = roleId;
    }

    private String name;
    private int roleId;

    /**
     * Gets name.
     *
     * @return the name
     */
    public String getName() {
        return name;
    }

    /**
     * Gets role id.
     *
     * @return the role id
     */
    public int getRoleId() {
        return roleId;
    }

    /**
     * Get role type role type.
     *
     * @return the role type
     */
    public RoleType getRoleType() {
        // Unknown ids map to RoleType.Unknown, never to null.
        return RoleType.getByValue(roleId);
    }

    @Override
    public String toString() {
        // A passenger-coded role (16) whose name equals the localized parent string is labelled as
        // parent. Otherwise the label comes from the id alone, and name plays no part.
        if(roleId == RoleType.Passenger.getValue() && name.equals(ShiftApplication.getAppContext().getString(R.string.parent_role))) {
            return ShiftApplication.getAppContext().getString(R.string.parent_role);
        }
        return RoleType.getByValue(roleId).getName();
    }
}
