/*
 * Shows a screen-sharing access code, with six random digits shuffling in the field until the real
 * code arrives. Each onResume asks ScreenSharingService.generateAccessCode for a code and starts a
 * timer that writes a new random number on the UI thread every 100 ms. A success or a failure
 * stops the timer and replaces the digits with the code or an error message, and onPause stops the
 * timer too. The field is disabled while it shuffles and after an error, and enabled once it holds
 * the real code. Tapping the field copies its text to the clipboard, and OK dismisses the dialog.
 */
package com.selnenix.shiftapp.modules.screensharing.view;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.selnenix.shiftapp.R;
import com.selnenix.shiftapp.modules.screensharing.ScreenSharingService;
import com.selnenix.shiftapp.modules.screensharing.listeners.ScreenSharingAccessCodeListeners;
import com.selnenix.shiftapp.utils.HandlerUtils;

import java.util.Objects;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class ScreenSharingAccessCodeDialog extends DialogFragment {

    /**
     * Non-null only while a shuffle runs. onResume sets it and stopCodeShuffle clears it.
     */
    private Timer codeGeneratorTimer;
    /**
     * Assigned in onCreateView and then used by the timer task and by the code callbacks.
     */
    private TextView accessCodeTextView;

    public ScreenSharingAccessCodeDialog() {

    }

    public static ScreenSharingAccessCodeDialog newInstance() {

        return new ScreenSharingAccessCodeDialog();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Removes the default title and applies the app's full-width dialog style.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogMachWidthParent);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {

        final Dialog dialog = super.onCreateDialog(savedInstanceState);

        try {

            // getWindow can return null. The NullPointerException is caught, so the dialog is
            // still returned, only without the rounded background.
            final Window window = Objects.requireNonNull(dialog.getWindow());
            window.setBackgroundDrawableResource(R.drawable.shape_round_corners);

        } catch (NullPointerException e) {

            e.printStackTrace();
        }

        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.layout_share_screen_access_code_fragment_dialog, container, false);

        view.findViewById(R.id.share_screen_access_code_ok_button).setOnClickListener(button -> closeDialog(button));

        accessCodeTextView = view.findViewById(R.id.share_screen_access_code);

        // Copying happens only when the field is enabled, because a disabled view doesn't handle
        // clicks.
        accessCodeTextView.setOnClickListener(clicked -> copyAccessCode(accessCodeTextView));

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // A new code is requested on every resume, so coming back after a pause asks for a fresh
        // code.
        ScreenSharingService.getInstance().generateAccessCode(new ScreenSharingAccessCodeListeners() {
            @Override
            public void onAccessCodeGeneratedSuccess(String accessCode) {
                setAccessCode(accessCode);
            }

            @Override
            public void onAccessCodeGeneratedFailed() {
                showAccessCodeError();
            }
        });

        // The first tick runs at once and then every 100 ms. For example, nextInt returns 4271,
        // "%06d" pads it to "004271", and the range 0 to 999999 always gives six digits.
        codeGeneratorTimer = new Timer();
        // The field is disabled while shuffling, so tapping can't copy a random placeholder.
        accessCodeTextView.setEnabled(false);
        codeGeneratorTimer.schedule(new TimerTask() {

            @Override
            public void run() {

                HandlerUtils.runOnUiThread(() -> {

                    int code = new Random().nextInt(1000000);
                    String codeString = String.format("%06d", code);

                    accessCodeTextView.setText(codeString);
                });
            }
        }, 0L, 100);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The shuffle stops while the dialog is away. onResume starts a new one.
        stopCodeShuffle();
    }

    /**
     * A code asked for on an earlier resume may come after the timer is gone, so a missing timer
     * is skipped.
     */
    private void stopCodeShuffle() {
        if (codeGeneratorTimer != null) {
            codeGeneratorTimer.cancel();
        }

        codeGeneratorTimer = null;
    }

    private void setAccessCode(String accessCode) {

        // The timer is stopped first, so its ticks no longer overwrite the code that is set next.
        stopCodeShuffle();

        accessCodeTextView.setText(accessCode);
        accessCodeTextView.setEnabled(true);
    }

    private void showAccessCodeError() {

        // The shuffle stops, and the field stays disabled, so the message can't be copied as a
        // code.
        stopCodeShuffle();

        accessCodeTextView.setText(R.string.error_occurred_please_try_again);
    }

    private void closeDialog(View button) {

        dismiss();
    }

    private void copyAccessCode(TextView accessCodeView) {

        // An empty or null text is not copied.
        if (accessCodeView.getText() != null && accessCodeView.getText().length() > 0) {

            FragmentActivity activity = requireActivity();
            ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);

            // The label describes the clip, and the text copied is the current field text. A null
            // clipboard service is skipped.
            ClipData clip = ClipData.newPlainText("Copied access code", accessCodeView.getText());

            if (clipboard != null) {

                clipboard.setPrimaryClip(clip);
            }
        }
    }

    /**
     * Static bridges from the click lambda groups: the OK button and the access code field.
     */
    public static void closeDialog(ScreenSharingAccessCodeDialog dialog, View button) {
        dialog.closeDialog(button);
    }

    public static void onPositiveButtonClick(ScreenSharingAccessCodeDialog dialog, View clicked) {
        dialog.copyAccessCode(dialog.accessCodeTextView);
    }
}
