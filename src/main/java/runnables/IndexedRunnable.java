package runnables;

import com.selnenix.shiftapp.modules.reservation.activity.common.SelectAddressActivity;

import java.util.List;

/**
 * Hands a presenter result to its screen on the UI thread; kind 5 shows the address search
 * results.
 */
public final class IndexedRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;

    public IndexedRunnable(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 5:
            default:
                SelectAddressActivity.applySearchResults((SelectAddressActivity) target, (List) argument);
                return;
        }
    }
}
