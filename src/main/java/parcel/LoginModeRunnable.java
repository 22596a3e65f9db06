package parcel;

import android.view.View;

import com.selnenix.shiftapp.R;
import com.selnenix.shiftapp.modules.login.activity.AutoLoginActivity;
import com.selnenix.shiftapp.modules.ride.details.activity.ScanQrActivity;
import com.selnenix.shiftapp.utils.KeyboardUtils;
import com.selnenix.shiftapp.view.activities.SplashActivity;
import com.selnenix.shiftapp.view.activities.create_change.CreatePersonActivity;

/**
 * Runs a task posted to the UI thread, chosen by kind; target must be the activity that kind casts
 * to.
 */
public final class LoginModeRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public LoginModeRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 3:
                // Auto login failed: the login page opens.
                AutoLoginActivity.switchToLoginModeOnUi((AutoLoginActivity) target);
                return;
            case 4:
                // The close button of the QR scanner.
                ((ScanQrActivity) target).finish();
                return;
            case 8:
                SplashActivity.invokeShowEnvironmentDialog((SplashActivity) target);
                return;
            default: {
                // 9: the person was created; the keyboard is hidden and the success message
                // shown.
                CreatePersonActivity activity = (CreatePersonActivity) target;
                KeyboardUtils.hideSoftKeyboard(activity);
                activity.findViewById(R.id.message_success_create_person).setVisibility(View.VISIBLE);
                return;
            }
        }
    }
}
