package parcel;

import com.selnenix.shiftapp.modules.reservation.fragment.hugim.CreateHugimReservationFragment;
import com.selnenix.shiftapp.view.activities.SplashActivity;

/**
 * Runs a posted task chosen by kind; target must be the class that kind casts to.
 */
public final class SaveChangesRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public SaveChangesRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 4:
                // Posted to the UI thread by initReservationDropOffStationDrawer.
                CreateHugimReservationFragment.callBuildDropOffStationDrawer((CreateHugimReservationFragment) target);
                return;
            default:
                // 10: the start-up thread of the splash screen loads the environments.
                SplashActivity.invokeLoadEnvironments((SplashActivity) target);
                return;
        }
    }
}
