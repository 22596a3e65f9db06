/*
 * Shows the calendar layout as a full-screen DialogFragment without a title, wiring cancel, day
 * taps and the month view back control in onCreateView. The back control is shown whenever the
 * calendar reports the month view as visible, and tapping it hides both the month view and itself.
 * The static methods at the end pass calls through to the private handlers.
 */
package com.selnenix.shiftapp.view.custom_view;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.DialogFragment;

import com.example.shiftuilib.calendar.CalendarView;
import com.selnenix.shiftapp.R;

import listeners.DateHolder;

public class CalendarFragmentDialog extends DialogFragment {

    private static void onDaySelected(DateHolder dateHolder) {
    }

    private void onCancelClick(View v) {
        dismiss();
    }

    private static void setBackDialogVisibility(View rootView, int visibility) {
        View backDialog = rootView.findViewById(R.id.calendar_back_dialog);
        backDialog.setVisibility(visibility);
    }

    private static void hideMonthViewOnBackClick(CalendarView calendarView, View calendarDialog, View v) {
        calendarView.setVisibilityToMonthView(View.GONE);
        setBackDialogVisibility(calendarDialog, View.GONE);
    }

    public static CalendarFragmentDialog newInstance() {
        return new CalendarFragmentDialog();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle must run before the dialog is created, which is why it sits in onCreate rather
        // than onCreateView.
        setStyle(STYLE_NO_TITLE, R.style.DialogStyleFillParent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.layout_calendar_fragment_dialog, container, false);
        CalendarView calendarView = root.findViewById(R.id.calendarView_custom_view);
        Button cancelDialog = root.findViewById(R.id.calendar_cancel_dialog);
        cancelDialog.setOnClickListener(this::onCancelClick);
        calendarView.setOnDayClickListener(CalendarFragmentDialog::onDaySelected);
        // The lambdas capture root and calendarView, so each handler acts on this inflation of the
        // layout.
        root.findViewById(R.id.calendar_back_dialog).setOnClickListener(v -> hideMonthViewOnBackClick(calendarView, root, v));
        calendarView.setOnMonthVisibilityChangeListener(visibility -> setBackDialogVisibility(root, visibility));

        // getDialog is null when the fragment is embedded rather than shown as a dialog, and the
        // window can also be null, so both are checked before the background is cleared.
        if (!(getDialog() == null)&&!(getDialog().getWindow() == null)) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        setCancelable(true);
        return root;
    }

    /**
     * Static bridges from the lambda groups to this class's private handlers.
     */
    public static void handleClick(CalendarFragmentDialog dialog, View v) {
        dialog.onCancelClick(v);
    }

    public static void lambda$initMonthView$0(CalendarView calendarView, View calendarDialog, View v) {
        hideMonthViewOnBackClick(calendarView, calendarDialog, v);
    }
}
