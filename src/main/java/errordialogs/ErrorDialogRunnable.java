package errordialogs;

import com.selnenix.shiftapp.modules.reservation.fragment.hugim.CreateHugimReservationFragment;

/**
 * Runs a task posted to the UI thread; kind 5 builds the pick-up station drawer of the hugim
 * reservation.
 */
public final class ErrorDialogRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public ErrorDialogRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 5:
            default:
                CreateHugimReservationFragment.callBuildPickUpStationDrawer((CreateHugimReservationFragment) target);
                return;
        }
    }
}
