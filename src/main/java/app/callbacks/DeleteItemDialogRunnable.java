package app.callbacks;

import com.selnenix.shiftapp.model.entities.Address;
import com.selnenix.shiftapp.model.request.create_person.FindPersonObject;
import com.selnenix.shiftapp.modules.reservation.activity.common.SelectAddressActivity;
import com.selnenix.shiftapp.modules.reservation.fragment.hugim.CreateHugimReservationFragment;
import com.selnenix.shiftapp.modules.reservation.model.common.ReservationAddress;
import com.selnenix.shiftapp.modules.ride.list.activity.SearchRideResultActivity;
import com.selnenix.shiftapp.view.activities.create_change.CreatePersonActivity;

import java.util.List;

/**
 * Hands a presenter result to its screen on the UI thread, chosen by kind; target and argument
 * must be the classes that kind casts to.
 */
public final class DeleteItemDialogRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;

    public DeleteItemDialogRunnable(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 2:
                SelectAddressActivity.onFavoriteAdded((SelectAddressActivity) target, (Address) argument);
                return;
            case 5:
                CreateHugimReservationFragment.callApplyHomeAddress((CreateHugimReservationFragment) target, (ReservationAddress) argument);
                return;
            case 8:
                SearchRideResultActivity.invokeApplyJoinList((SearchRideResultActivity) target, (List) argument);
                return;
            default:
                // 12: a person with the contact exists; the user is asked whether to use it.
                CreatePersonActivity.invokeShowChangeDataDialogMessage((CreatePersonActivity) target, (FindPersonObject) argument);
                return;
        }
    }
}
