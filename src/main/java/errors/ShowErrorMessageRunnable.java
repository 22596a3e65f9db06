package errors;

import android.view.View;
import android.widget.TextView;

import com.selnenix.shiftapp.R;
import com.selnenix.shiftapp.modules.reservation.fragment.hugim.CreateHugimReservationFragment;
import com.selnenix.shiftapp.view.activities.create_change.CreatePersonActivity;

/**
 * Runs a task posted to the UI thread, chosen by kind; target must be the class that kind casts
 * to.
 */
public final class ShowErrorMessageRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public ShowErrorMessageRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 7:
                CreateHugimReservationFragment.callBuildActivityLocationDrawer((CreateHugimReservationFragment) target);
                return;
            default: {
                // 13: saving the person failed; the server error replaces the success message.
                CreatePersonActivity activity = (CreatePersonActivity) target;
                TextView tvErrorMessage = activity.findViewById(R.id.error_message_create_person);
                tvErrorMessage.setVisibility(View.VISIBLE);
                tvErrorMessage.setText(activity.getString(R.string.save_fail_server_error));
                activity.findViewById(R.id.message_success_create_person).setVisibility(View.GONE);
                return;
            }
        }
    }
}
