/*
 * Routes one CompoundButton checked-change listener to one of several screens, chosen by an
 * integer type fixed at construction. Type 0 restyles a custom checkbox's container itself. Types
 * 1 to 3 and every other value forward the button and its new state to a static
 * handleCheckedChange on the matching activity or fragment. The target must be an instance of the
 * class its type expects, or the cast throws ClassCastException when the first change arrives.
 */
package app.ui;

import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;

import com.example.shiftuilib.custom_view_lib.CustomCheckBoxULIB;
import com.selnenix.electric.R;
import com.selnenix.shiftapp.modules.reservation.fragment.hugim.CreateHugimReservationFragment;
import com.selnenix.shiftapp.modules.ride.details.fragment.common.RideStationFragment;
import com.selnenix.shiftapp.view.activities.HealthCheckActivity;
import com.selnenix.shiftapp.view.fragments.SettingsFragment;
import androidx.core.content.ContextCompat;

public final class CheckedChangeDispatcher implements CompoundButton.OnCheckedChangeListener {

    // Selects which target handles the checked change
    public final int type;

    /**
     * Held as Object so one class can serve every type; it is cast only inside onCheckedChanged.
     */
    public final Object target;

    public CheckedChangeDispatcher(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        switch (this.type) {

            case 0:
                CustomCheckBoxULIB customCheckBoxULIB = (CustomCheckBoxULIB) this.target;
                // With no checked drawable id set, neither state changes anything, so the
                // container keeps whatever background it already has.
                if (customCheckBoxULIB.check_box_button_check != null) {
                    View view = customCheckBoxULIB.container;
                    Context context = customCheckBoxULIB.getContext();
                    // Unchecked swaps in a transparent drawable rather than removing the
                    // background.
                    int drawableId = isChecked ? customCheckBoxULIB.check_box_button_check.intValue() : R.drawable.background_transparent;
                    view.setBackground(ContextCompat.getDrawable(context, drawableId));
                }
                return;
            case 1:
                CreateHugimReservationFragment.handleCheckedChange((CreateHugimReservationFragment) this.target, compoundButton, isChecked);
                return;
            case 2:
                RideStationFragment.handleCheckedChange((RideStationFragment) this.target, compoundButton, isChecked);
                return;
            case 3:
                HealthCheckActivity.handleCheckedChange((HealthCheckActivity) this.target, compoundButton, isChecked);
                return;
            // Any type other than 0 to 3, including negative values, is treated as the settings
            // screen.
            default:
                SettingsFragment.handleCheckedChange((SettingsFragment) this.target, compoundButton, isChecked);
                return;
        }
    }
}
