package app.dispatch;

import com.selnenix.shiftapp.model.response.reservation.army.ReservationArmyListResponse;
import com.selnenix.shiftapp.model.response.reservation.hugim.HugimAddress;
import com.selnenix.shiftapp.model.response.reservation.hugim.HugimStations;
import com.selnenix.shiftapp.modules.reservation.fragment.army.ArmyReservationsFragment;
import com.selnenix.shiftapp.modules.reservation.fragment.hugim.CreateHugimReservationFragment;

/**
 * Hands a presenter result to its screen on the UI thread, chosen by kind; target and argument
 * must be the classes that kind casts to.
 */
public final class ReservationListRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;

    public ReservationListRunnable(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 7:
                ArmyReservationsFragment.dispatchApplyReservationList((ArmyReservationsFragment) target, (ReservationArmyListResponse) argument);
                return;
            case 9:
                CreateHugimReservationFragment.callApplyPassengerAddress((CreateHugimReservationFragment) target, (HugimAddress) argument);
                return;
            default:
                // 10: the drop-off stations of the hugim reservation.
                CreateHugimReservationFragment.callApplyDropOffStations((CreateHugimReservationFragment) target, (HugimStations) argument);
                return;
        }
    }
}
