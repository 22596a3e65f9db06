package app.ui;

import android.content.SharedPreferences;
import android.view.View;

import app.callbacks.TaskHolder;
import app.dispatch.CallbackDispatcher;
import com.selnenix.shiftapp.modules.kitchen_manager.activities.NewSectionActivity;
import com.selnenix.shiftapp.modules.login.activity.ValidationCodeActivity;
import com.selnenix.shiftapp.modules.reservation.fragment.business.ReservationAddressFragment;
import com.selnenix.shiftapp.modules.ride.details.fragment.common.MapDetailsFragment;
import com.selnenix.shiftapp.modules.ride.list.activity.SearchRideResultActivity;
import com.selnenix.shiftapp.modules.ride.list.fragment.RideListFragment;
import com.selnenix.shiftapp.view.activities.SearchRideArmyResultActivity;
import com.selnenix.shiftapp.view.activities.SplashActivity;
import parcel.StringSetPreferences;
import app.ui.KeyboardUtils2;

/**
 * Runs a posted task chosen by type. Each branch casts the target, so its class must match the
 * type. Any type above 9 goes to the splash activity.
 */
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
                SearchDrawerFragment searchDrawerFragment = (SearchDrawerFragment) this.target;
                View view = searchDrawerFragment.searchInput;
                KeyboardUtils2.hideKeyboard(view, view.getContext());
                return;
            }
            case 1: {
                TaskHolder taskHolder = (TaskHolder) this.target;
                // Passes the work on to the holder's executor as callback type 3 instead of
                // running it here.
                taskHolder.executor.execute(new CallbackDispatcher(3, taskHolder));
                return;
            }
            case 2: {
                StringSetPreferences stringSetPreferences = (StringSetPreferences) this.target;
                // The set's lock is held while iterating, so other code that locks on it cannot
                // change the set during the write.
                synchronized (stringSetPreferences.values) {
                    SharedPreferences.Editor editor = stringSetPreferences.preferences.edit();
                    String key = stringSetPreferences.key;
                    // Each value is followed by the separator. With values a and b and separator
                    // "," the stored string is "a,b,". Order follows the set's iteration order,
                    // and values are written unescaped.
                    StringBuilder builder = new StringBuilder();
                    for (String value : stringSetPreferences.values) {
                        builder.append(value);
                        builder.append(stringSetPreferences.separator);
                    }
                    // commit() writes synchronously and blocks this thread, and the lock stays
                    // held until it returns.
                    editor.putString(key, builder.toString()).commit();
                    return;
                }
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
            default:
                SplashActivity.runPostedTask((SplashActivity) this.target);
                return;
        }
    }
}
