/*
 * Full-screen confirmation dialog whose close, yes and no controls forward to an
 * iNotComeEnsureDialogClickActions supplied by the caller. Yes and no dismiss the dialog before
 * calling back, while close only calls back and leaves dismissal to the callback. The static
 * methods at the end give the same three behaviours to outside click dispatchers.
 */
package com.selnenix.shiftapp.view.fragments.create_change;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import com.selnenix.shiftapp.R;

public class NotComeEnsureFragmentDialog extends DialogFragment {

    /**
     * Null only when the no-argument constructor is used; every click path calls through it.
     */
    private final iNotComeEnsureDialogClickActions actions;

    public NotComeEnsureFragmentDialog(iNotComeEnsureDialogClickActions actions) {
        this.actions = actions;
    }

    /**
     * The system rebuilds a shown dialog with this after rotation or a restore. The actions are
     * gone then, so onCreate closes it.
     */
    public NotComeEnsureFragmentDialog() {
        this(null);
    }

    public interface iNotComeEnsureDialogClickActions {
        void onCloseClick();

        void onYesClick();

        void onNoClick();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is set in onCreate because it must be in place before the dialog is built.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.FullscreenDialogTheme);
        if (actions == null) {
            // A dialog rebuilt without actions closes at once rather than showing buttons with no
            // callback.
            dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dialog_notcome_ensure_dialog, container, false);
        view.findViewById(R.id.iv_close_not_come_ensure).setOnClickListener(view1 -> {
            // Close does not dismiss the dialog; the callback decides whether it goes away.
            actions.onCloseClick();
        });

        view.findViewById(R.id.bt_yes_not_come_ensure).setOnClickListener(view12 -> {
            // The dialog is dismissed first, so the callback runs with it already closing.
            dismiss();
            actions.onYesClick();
        });

        view.findViewById(R.id.bt_no_not_come_ensure).setOnClickListener(view12 -> {
            dismiss();
            actions.onNoClick();
        });

        // The window is stretched to fill the screen; this is skipped when the fragment has no
        // dialog window.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }

        return view;
    }

    // Static entry points for the listener classes of app/listeners and display_settings; each
    // runs the same code as the matching lambda in onCreateView.
    public static void onWarningMessageClick(NotComeEnsureFragmentDialog dialog, View view) {
        // Like the close icon, this path does not dismiss the dialog.
        dialog.actions.onCloseClick();
    }

    public static void handleYesClick(NotComeEnsureFragmentDialog dialog, View view) {
        dialog.dismiss();
        dialog.actions.onYesClick();
    }

    public static void handleNoClick(NotComeEnsureFragmentDialog dialog, View view) {
        dialog.dismiss();
        dialog.actions.onNoClick();
    }
}
