/*
 * Runnable that JoinStationFragment posts with runOnUiThread. Action 0 builds and shows the error
 * dialog, and any other value builds and shows the station-passed dialog. The fragment passes 0
 * for server errors and 1 when a station has passed.
 */
package com.selnenix.shiftapp.modules.ride.list.fragment;

public final class JoinStationDialogRunnable implements Runnable {
    public final int action;
    public final JoinStationFragment fragment;

    public JoinStationDialogRunnable(JoinStationFragment joinStationFragment, int i) {
        this.action = i;
        this.fragment = joinStationFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.action) {
            case 0:
                JoinStationFragment.displayErrorDialog(this.fragment);
                return;
            default:
                JoinStationFragment.displayStationPassedDialog(this.fragment);
                return;
        }
    }
}
