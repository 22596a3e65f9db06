/*
 * Gathers four callback roles in one object. It combines an array of results into one value,
 * handles a save-start-time Response, reports an SMS retriever failure and handles list item
 * clicks. Only onItemClick reads kind; the other three methods behave the same for every kind.
 */
package listeners;

import com.selnenix.shiftapp.adapter.OnItemClickListener;
import com.selnenix.shiftapp.core.backend.IBackendManager;
import com.selnenix.shiftapp.model.kitchen_manager.Schedule;
import com.selnenix.shiftapp.modules.kitchen_manager.adapters.SectionFoodPlansAdapter;
import com.selnenix.shiftapp.modules.login.activity.ValidationCodeActivity;
import com.selnenix.shiftapp.modules.ride.changes.DynamicChangeDialog;

import com.google.android.gms.tasks.OnFailureListener;

import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;

import retrofit2.Response;

import selection.SelectableItem;


/**
 * Shared implementation of several callbacks; {@code kind} selects the behaviour.
 */
public final class MultiCallbackHandler
        implements Function<Object[], Object>, Consumer, OnItemClickListener, OnFailureListener {
    public final int kind;

    public MultiCallbackHandler(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object[] obj) {
        // The switch has only a default branch, so every kind combines the results, not just kind
        // 6.
        switch (this.kind) {
            // Kind 6 combines the ride additional info results.
            default: return IBackendManager.BackendManager.dispatchCombineRideAdditionalInfoResults((Object[]) obj);
        }
    }

    @Override
    public final void accept(final Object o) {
        // o must be a retrofit Response; kind plays no part here.
        IBackendManager.BackendManager.dispatchSaveAccompanyStartTimeResult((Response) o);
    }

    @Override
    public final void onFailure(final Exception ex) {
        ValidationCodeActivity.onSmsRetrieverFailure(ex);
    }

    @Override
    public final void onItemClick(final Object o, final int n) {
        // Kind 7 casts o to Schedule for the delete handler, and any other kind casts it to
        // SelectableItem, so the item type must match the kind or the cast throws.
        switch (this.kind) {
            case 7:
                SectionFoodPlansAdapter.ignoreScheduleDelete((Schedule) o, n);
                break;
            default:
                DynamicChangeDialog.onDefaultItemClick((SelectableItem) o, n);
                break;
        }
    }
}
