/*
 * Wraps one of several deferred tasks as a Runnable, chosen by an integer type fixed at
 * construction, so one class can be posted to a Handler for different screens. Type 0 hides the
 * soft keyboard for a search drawer's input. Types 3 to 9 and every other value call a static
 * runPostedTask on the matching activity or fragment. The target must match its type's class, or
 * the cast throws when the task runs rather than when it is posted.
 */
package app.ui;

import android.view.View;

import com.selnenix.shiftapp.modules.kitchen_manager.activities.NewSectionActivity;
import com.selnenix.shiftapp.modules.login.activity.ValidationCodeActivity;
import com.selnenix.shiftapp.modules.reservation.fragment.business.ReservationAddressFragment;
import com.selnenix.shiftapp.modules.ride.details.fragment.common.MapDetailsFragment;
import com.selnenix.shiftapp.modules.ride.list.activity.SearchRideResultActivity;
import com.selnenix.shiftapp.modules.ride.list.fragment.RideListFragment;
import com.selnenix.shiftapp.view.activities.SearchRideArmyResultActivity;
import com.selnenix.shiftapp.view.activities.SplashActivity;
import app.ui.KeyboardUtils2;

public final class RunnableDispatcher implements Runnable {

    // Selects which target handles the run
    public final int type;

    public final Object target;

    public RunnableDispatcher(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.type) {

            case 0: {
                // Posted by SearchDrawerFragment.setExpanded 600 ms after each expand or collapse.
                // It closes the keyboard whichever way the drawer moved, and needs searchInput to
                // still be set when it runs.
                SearchDrawerFragment searchDrawerFragment = (SearchDrawerFragment) this.target;
                View view = searchDrawerFragment.searchInput;
                KeyboardUtils2.hideKeyboard(view, view.getContext());
                return;
            }
            case 3:
                NewSectionActivity.runPostedTask((NewSectionActivity) this.target);
                return;
            case 4:
                ValidationCodeActivity.runPostedTask((ValidationCodeActivity) this.target);
                return;
            case 5:
                ReservationAddressFragment.runPostedTask((ReservationAddressFragment) this.target);
                return;
            case 6:
                MapDetailsFragment.runPostedTask((MapDetailsFragment) this.target);
                return;
            case 7:
                SearchRideResultActivity.runPostedTask((SearchRideResultActivity) this.target);
                return;
            case 8:
                RideListFragment.runPostedTask((RideListFragment) this.target);
                return;
            case 9:
                SearchRideArmyResultActivity.runPostedTask((SearchRideArmyResultActivity) this.target);
                return;
            // Types 1 and 2 have no case of their own and land here, as does any value above 9 or
            // below 0.
            default:
                SplashActivity.runPostedTask((SplashActivity) this.target);
                return;
        }
    }
}
