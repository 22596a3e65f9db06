package com.selnenix.shiftapp.modules.ride.list.fragment;

/**
 * The target type depends on action: 0 and 1 need a RideListFragment, other values a
 * SuccessMessageHandler. A mismatch throws ClassCastException.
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
        switch (this.action) {
            case 0:
                RideListFragment.clearSearchText((RideListFragment) this.target);
                return;
            case 1:
                RideListFragment.refreshSwitchChild((RideListFragment) this.target);
                return;
            default:
                SuccessMessageHandler.hideSuccessMessage((SuccessMessageHandler) this.target);
                return;
        }
    }
}
