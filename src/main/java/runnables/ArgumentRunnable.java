package runnables;

import com.selnenix.shiftapp.model.response.reservation.hugim.HugimActivityCenter;
import com.selnenix.shiftapp.modules.reservation.fragment.hugim.CreateHugimReservationFragment;

/**
 * Hands a presenter result to its screen on the UI thread; kind 6 gives the activity locations of
 * an activity center to the hugim reservation.
 */
public final class ArgumentRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;

    public ArgumentRunnable(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 6:
            default:
                CreateHugimReservationFragment.callApplyActivityLocations((CreateHugimReservationFragment) target, (HugimActivityCenter) argument);
                return;
        }
    }
}
