/*
 * Supervisor settings: a customer id, an active flag, and a time-tracking flag with its limit in
 * seconds. fill overwrites all four from another instance and ignores a null one.
 */
package com.selnenix.shiftapp.modules.login.model;

public class SupervisorPolicy {

    private int customerId;

    private boolean isActive = false;
    private boolean isTimeTrackingActive = false;

    /**
     * Counted in seconds and 0 until filled; fill copies it unchanged, with no range check.
     */
    private int timeTrackingLimitSeconds = 0;


    public void fill(SupervisorPolicy otherSupervisorPolicy) {
        if (otherSupervisorPolicy == null) {
            return;
        }

        customerId = otherSupervisorPolicy.customerId;
        isActive = otherSupervisorPolicy.isActive();
        isTimeTrackingActive = otherSupervisorPolicy.isTimeTrackingActive();
        timeTrackingLimitSeconds = otherSupervisorPolicy.getTimeTrackingLimitSeconds();
    }

    public int getCustomerId() {
        return customerId;
    }

    public int getTimeTrackingLimitSeconds() {
        return timeTrackingLimitSeconds;
    }

    public boolean isActive() {
        return isActive;
    }

    public boolean isTimeTrackingActive() {
        return isTimeTrackingActive;
    }

}
