/*
 * Forwards a compound button's checked-state change to one of two handlers, chosen by kind. For
 * kind 0 the callback is a weekday checkbox view whose own listener is looked up at each change
 * and, if present, unwrapped to reach the period picker that reacts; any other kind sends the
 * change straight to the display settings screen.
 */
package app.ui;

import android.view.KeyEvent;
import android.widget.CompoundButton;

import com.example.shiftuilib.custom_view_lib.SelectWeekdaysCheckBoxULIB;
import com.selnenix.shiftapp.modules.display_settings.DisplaySettingsActivity;
import com.selnenix.shiftapp.presenter.DelegatingListener;
import com.selnenix.shiftapp.view.custom_view.ShiftPeriodPickerView;

public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    /**
     * Typed as KeyEvent.Callback, which both Android views and activities implement, and cast in
     * onCheckedChanged to the class the kind expects.
     */
    public final KeyEvent.Callback callback;

    public CheckedChangeListener(KeyEvent.Callback callback, int kind) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        switch (kind) {
            case 0: {
                // Read on every change instead of being captured at construction, so a listener
                // set or replaced on the checkbox view later is still honoured.
                SelectWeekdaysCheckBoxULIB.WeekdayCheckedListener listener = ((SelectWeekdaysCheckBoxULIB) callback).weekdayCheckedListener;
                // With no listener registered the change is dropped without error.
                if (listener != null) {
                    // Requires the registered listener to be a DelegatingListener whose target is
                    // a ShiftPeriodPickerView; any other listener type fails here with a
                    // ClassCastException.
                    ShiftPeriodPickerView.onWeekdayCheckedChanged((ShiftPeriodPickerView) ((DelegatingListener) listener).target, compoundButton, isChecked);
                }
                break;
            }

            default:
                DisplaySettingsActivity.onSettingCheckedChanged((DisplaySettingsActivity) callback, compoundButton, isChecked);
                break;
        }
    }
}
