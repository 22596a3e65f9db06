package sections;

import com.selnenix.shiftapp.modules.reservation.fragment.hugim.CreateHugimReservationFragment;

/**
 * Hands a presenter result to its screen on the UI thread; kind 8 gives the address type to the
 * hugim reservation.
 */
public final class SectionClickListener2 implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;

    public SectionClickListener2(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 8:
            default:
                CreateHugimReservationFragment.callApplyAddressType((CreateHugimReservationFragment) target, (Integer) argument);
                return;
        }
    }
}
