/*
 * Runnable that calls one of three RideListFragment static methods chosen by action. 0 calls
 * clearSearchText, 1 calls refreshSwitchChild and any other value calls hideSuccessMessage.
 */
package com.selnenix.shiftapp.modules.ride.list.fragment;

/**
 * The target must be a RideListFragment for every action, or a ClassCastException is thrown.
 */
public final class RideListRunnable implements Runnable {
    public final int action;
    public final Object target;

    public RideListRunnable(int i, Object obj) {
        this.action = i;
        this.target = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // The target is stored as Object and cast only when the runnable runs. Any value other
        // than 0 or 1 hides the success message.
        switch (this.action) {
            case 0:
                RideListFragment.clearSearchText((RideListFragment) this.target);
                return;
            case 1:
                RideListFragment.refreshSwitchChild((RideListFragment) this.target);
                return;
            default:
                RideListFragment.hideSuccessMessage((RideListFragment) this.target);
                return;
        }
    }
}
