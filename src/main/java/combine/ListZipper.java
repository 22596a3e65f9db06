package combine;

import com.selnenix.shiftapp.core.backend.IBackendManager;

import io.reactivex.rxjava3.functions.Function;

/**
 * Zip function of the backend's combined requests: the results arrive as one array, in the order
 * the requests were listed, and kind picks the combiner that builds the listener's value.
 */
public final class ListZipper implements Function<Object[], Object> {
    public final int kind;

    public ListZipper(int kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object[] results) {
        switch (kind) {
            // Kind 4 combines the master customer's tags and branches.
            default:
                return IBackendManager.BackendManager.dispatchCombineFilterDataForMasterCustomerResults(results);
        }
    }
}
