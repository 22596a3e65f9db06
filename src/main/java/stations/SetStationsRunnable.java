/*
 * Stores a fragment, a stations result and a direction when built, and run passes all three
 * unchanged to CreateHugimReservationFragment.callApplyStations.
 */
package stations;

import com.selnenix.shiftapp.model.response.reservation.hugim.HugimStations;
import com.selnenix.shiftapp.modules.reservation.fragment.hugim.CreateHugimReservationFragment;
import com.selnenix.shiftapp.modules.reservation.model.hugim.HugimReservationDirection;

/**
 * Hands the stations of one direction to the hugim reservation on the UI thread.
 */
public final class SetStationsRunnable implements Runnable {
    public final int kind;
    public final Object target;
    /**
     * Kept as Object and cast only in run, so a value of the wrong type fails there with
     * ClassCastException, not when the task is built.
     */
    public final Object stations;
    public final Object direction;

    public SetStationsRunnable(int kind, Object target, Object stations, Object direction) {
        this.kind = kind;
        this.target = target;
        this.stations = stations;
        this.direction = direction;
    }

    @Override
    public final void run() {
        // Kind 1 and any other value reach the same call, so kind never changes what runs.
        switch (kind) {
            case 1:
            default:
                CreateHugimReservationFragment.callApplyStations((CreateHugimReservationFragment) target,
                        (HugimStations) stations, (HugimReservationDirection) direction);
                return;
        }
    }
}
