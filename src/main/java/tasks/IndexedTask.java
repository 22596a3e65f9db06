package tasks;

import com.selnenix.shiftapp.model.entities.Address;
import com.selnenix.shiftapp.modules.reservation.activity.common.SelectAddressActivity;

/**
 * Hands a presenter result to its screen on the UI thread; kind 4 removes a deleted favourite
 * address.
 */
public final class IndexedTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;

    public IndexedTask(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 4:
            default:
                SelectAddressActivity.onFavoriteDeleted((SelectAddressActivity) target, (Address) argument);
                return;
        }
    }
}
