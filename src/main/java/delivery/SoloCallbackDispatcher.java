/*
 * Implements an RxJava Consumer whose accept passes a fetched value to one of three listener
 * callbacks. The kind set at construction picks how both target and value are cast.
 */
package delivery;

import com.selnenix.shiftapp.core.listeners.IFetchActivityCentersListener;
import com.selnenix.shiftapp.core.listeners.IFetchAllBranchesListener;
import com.selnenix.shiftapp.core.listeners.IFetchFindMemberListener;
import com.selnenix.shiftapp.model.response.find_person.FindMemberResponse;
import com.selnenix.shiftapp.model.response.reservation.BranchesResponse;
import com.selnenix.shiftapp.model.response.reservation.hugim.HugimActivityCenter;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * Success callback that hands a fetched value to its listener, with no manager involved. kind
 * fixes the listener type target must have.
 */
public final class SoloCallbackDispatcher implements Consumer {
    /**
     * Both fields are final, so the callback chosen never changes after construction.
     */
    public final int kind;
    public final Object target;

    public SoloCallbackDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void accept(Object value) {
        switch (kind) {
            case 7:
                ((IFetchAllBranchesListener) target).onFetchAllBranchesFinished((BranchesResponse) value);
                break;
            case 8:
                ((IFetchActivityCentersListener) target).onFetchActivityCentersFinished((HugimActivityCenter) value);
                break;
            // Any kind other than 7 or 8 lands here, so target must be a find member listener and
            // value a FindMemberResponse, or the casts throw ClassCastException.
            default:
                ((IFetchFindMemberListener) target).onFetchFindMemberFinished((FindMemberResponse) value);
                break;
        }
    }
}
