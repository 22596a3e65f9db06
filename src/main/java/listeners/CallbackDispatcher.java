/*
 * Routes one callback to one of two static handlers for each interface. The integer kind is fixed
 * at construction and picks the handler. accept passes on a retrofit Response, and onItemClick
 * passes on a list item with its position. Neither method keeps any state between calls.
 */
package listeners;

import com.selnenix.shiftapp.adapter.OnItemClickListener;
import com.selnenix.shiftapp.core.backend.IBackendManager;
import com.selnenix.shiftapp.model.kitchen_manager.Report;
import com.selnenix.shiftapp.model.kitchen_manager.Schedule;
import com.selnenix.shiftapp.modules.kitchen_manager.adapters.OrderSummaryAdapter;
import com.selnenix.shiftapp.modules.kitchen_manager.adapters.SectionFoodPlansAdapter;

import io.reactivex.rxjava3.functions.Consumer;

import retrofit2.Response;

/**
 * Shared implementation of several callbacks; {@code kind} selects the behaviour.
 */
public final class CallbackDispatcher
        implements Consumer, OnItemClickListener {
    /**
     * Selects the branch in accept and onItemClick.
     */
    public final int kind;

    public CallbackDispatcher(int kind) {
        this.kind = kind;
    }

    @Override
    public final void accept(final Object o) {
        // Only kind 8 goes to the reset-result handler; every other kind goes to the end-tracking
        // handler, and o must be a Response or the cast throws.
        switch (this.kind) {
            case 8:
                IBackendManager.BackendManager.dispatchResetRideTimeTrackingResult((Response) o);
                return;
            default:
                IBackendManager.BackendManager.handleEndRideTimeTrackingResponse((Response) o);
        }
    }

    @Override
    public final void onItemClick(final Object o, final int n) {
        // Only kind 10 treats o as a Report; all others cast it to Schedule, so the item type must
        // match the kind.
        switch (this.kind) {
            case 10:
                OrderSummaryAdapter.ignoreDownload((Report) o, n);
                break;
            default:
                SectionFoodPlansAdapter.ignoreScheduleEdit((Schedule) o, n);
                break;
        }
    }
}
