/*
 * Runs one deferred step, picked by the kind given at construction, on a target object whose type
 * must match that kind. DrawerDialogFragment posts kind 0 on its main-thread handler after each
 * expand or collapse to hide the keyboard. Kind 1 requests the messaging token. The remaining
 * kinds hand the target to a static handler on a screen, fragment or presenter class. The two
 * final fields are the only state, so one instance can be posted repeatedly and always does the
 * same thing, and a target of the wrong type fails with a ClassCastException when run, not when
 * built.
 */
package app.ui;

import android.content.Context;
import android.view.View;

import com.google.firebase.messaging.FirebaseMessaging;
import com.selnenix.shiftapp.modules.kitchen_manager.activities.NewItemActivity;
import com.selnenix.shiftapp.modules.kitchen_manager.activities.NewSectionActivity;
import com.selnenix.shiftapp.modules.kitchen_manager.activities.SpecialMealsActivity;
import com.selnenix.shiftapp.modules.kitchen_manager.presenters.OrdersSummaryPresenter;
import com.selnenix.shiftapp.modules.reservation.activity.business.CreateReservationActivity;
import com.selnenix.shiftapp.modules.reservation.activity.hugim.AddHugimReservationActivity;
import com.selnenix.shiftapp.modules.reservation.fragment.hugim.HugimReservationsFragment;
import com.selnenix.shiftapp.modules.ride.details.activity.ScanQrActivity;
import com.selnenix.shiftapp.modules.ride.details.fragment.common.RideStationFragment;
import com.selnenix.shiftapp.modules.ride.list.fragment.RideListFragment;
import com.selnenix.shiftapp.view.activities.HomeActivity;
import com.selnenix.shiftapp.view.activities.create_change.CreatePersonActivity;
import com.selnenix.shiftapp.view.activities.create_change.ManagerCreateChangeActivity;
import com.selnenix.shiftapp.view.fragments.SettingsFragment;

import app.ui.KeyboardUtils2;

public final class ActionRunnable implements Runnable {
    /**
     * The object the chosen step acts on; run casts it to the type that kind expects.
     */
    public final Object target;
    /**
     * Selects the branch in run: 0 to 14 each have their own case and any other value goes to the
     * settings fragment handler.
     */
    public final int kind;

    public ActionRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind){
            case 0: {
                // searchView is only assigned in onCreateView, so this step relies on the
                // fragment's view existing by the time the runnable fires.
                View searchView = ((DrawerDialogFragment) target).searchView;
                KeyboardUtils2.hideKeyboard(searchView, searchView.getContext());
                break;
            }
            case 1: {
                FirebaseMessaging messaging = (FirebaseMessaging) target;
                // FirebaseMessaging keeps its auto-init state and its token sync private:
                // isAutoInitEnabled and getToken are their public face.
                boolean enabled = messaging.isAutoInitEnabled();
                // When auto-init is off no token is requested, so this step then does nothing.
                if (enabled) {
                    messaging.getToken();
                }
                break;
            }
            case 2:
                NewItemActivity.runPostedAction((NewItemActivity) target);
                break;
            case 3:
                NewSectionActivity.runPostedAction((NewSectionActivity) target);
                break;
            case 4:
                SpecialMealsActivity.runPostedAction((SpecialMealsActivity) target);
                break;
            case 5:
                OrdersSummaryPresenter.runPostedAction((Context) target);
                break;
            case 6:
                CreateReservationActivity.runPostedAction((CreateReservationActivity) target);
                break;
            case 7:
                AddHugimReservationActivity.runPostedAction((AddHugimReservationActivity) target);
                break;
            case 8:
                HugimReservationsFragment.runPostedAction((HugimReservationsFragment) target);
                break;
            case 9:
                ScanQrActivity.runPostedAction((ScanQrActivity) target);
                break;
            case 10:
                RideStationFragment.runPostedAction((RideStationFragment) target);
                break;
            case 11:
                RideListFragment.runPostedAction((RideListFragment) target);
                break;
            case 12:
                // Unlike the other delegating cases, kind 12 calls checkDefaultMailTypeSet rather
                // than runPostedAction.
                HomeActivity.checkDefaultMailTypeSet((HomeActivity) target);
                break;
            case 13:
                CreatePersonActivity.runPostedAction((CreatePersonActivity) target);
                break;
            case 14:
                ManagerCreateChangeActivity.runPostedAction((ManagerCreateChangeActivity) target);
                break;
            // Every kind outside 0 to 14, negative values included, lands here, so the target must
            // then be a SettingsFragment.
            default:
                SettingsFragment.runPostedAction((SettingsFragment) target);
                break;
        }
    }
}
