/*
 * Builds and shows the app's dialogs. The four create methods share one contract: given an
 * existing dialog, they let it close on an outside touch, dismiss it and return the same object.
 * Given null, they build a new titleless, non-cancelable dialog with a style and a window
 * background, and return it unshown. dialogErrorMessage resolves the text and hands
 * showErrorDialog to HandlerUtils.runOnUiThread, and that dialog's button dismisses it before
 * calling the listener. setBlackNavigationBar restyles an existing dialog's window background.
 */
package com.selnenix.shiftapp.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.selnenix.shiftapp.R;
import com.selnenix.shiftapp.view.custom_view.iOnViewClickListener;

import java.util.Objects;

public class DialogUtils {


    /**
     * Passing null creates the dialog, and passing the returned dialog again dismisses it rather
     * than making a second one.
     */
    public static Dialog createDialogMachParent(Dialog dialog, Context context) {
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(true);
            dialog.dismiss();
        } else {
            dialog = new Dialog(context, R.style.DialogMachParent);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            try {

                // If the window is null, the NullPointerException is caught and logged, and the
                // dialog is returned without its background.
                Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawableResource(R.drawable.shape_round_corners);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
        return dialog;
    }

    public static Dialog createDialogMachWidth(Dialog dialog, Context context) {
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(true);
            dialog.dismiss();
        } else {
            dialog = new Dialog(context, R.style.DialogMachWidthParent);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            try {

                Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawableResource(R.drawable.shape_round_corners);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
        return dialog;
    }
    /**
     * Keeps the same contract and style as createDialogMachWidth and differs only in the
     * background drawable.
     */
    public static Dialog createDialogMachWidthWithoutBackground(Dialog dialog, Context context) {
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(true);
            dialog.dismiss();
        } else {
            dialog = new Dialog(context, R.style.DialogMachWidthParent);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            try {

                Objects.requireNonNull(dialog.getWindow())
                        .setBackgroundDrawableResource(R.drawable.background_transparent);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
        return dialog;
    }

    public static Dialog createDialogTimePicker(Dialog dialog, Context context) {
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(true);
            dialog.dismiss();
        } else {
            dialog = new Dialog(context, R.style.DialogTimePicker);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            try {

                Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawableResource(R.drawable.shape_round_corners);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
        return dialog;
    }

    /**
     * Resolves the string resource with the given context, then defers to the String overload.
     */
    public static void dialogErrorMessage(Context context, int resString, final iOnViewClickListener iOnViewClickListener) {
        String mLast_message = context.getString(resString);
        dialogErrorMessage(context, mLast_message, iOnViewClickListener);
    }

    public static void dialogErrorMessage(Context context, String mLast_message, final iOnViewClickListener iOnViewClickListener) {

        // The dialog is built inside the runnable passed to HandlerUtils.runOnUiThread, not
        // directly on the calling thread.
        HandlerUtils.runOnUiThread(() -> {

            showErrorDialog(context, mLast_message, iOnViewClickListener);


        });

    }

    /**
     * Dismisses the dialog before notifying, and the listener may be null.
     */
    private static void onErrorDialogButtonClick(Dialog dialog, iOnViewClickListener iOnViewClickListener, View view) {
        dialog.dismiss();

        if (iOnViewClickListener != null) {
            iOnViewClickListener.onButtonsClick();
        }

    }

    private static void showErrorDialog(Context context, String mLast_message, iOnViewClickListener iOnViewClickListener) {
        // Builds a new dialog on each call and never reuses one, so two errors in a row show two
        // dialogs.
        Dialog dialog_try_again_apply_changes = DialogUtils.createDialogMachWidth(null, context);
        dialog_try_again_apply_changes.setContentView(R.layout.base_dialog);
        View v = dialog_try_again_apply_changes.findViewById(R.id.title_text_base_dialog);
        // The layout's title and two-button row are hidden and only the single positive button is
        // shown. Cancel is off, so that button is the only way to close the dialog.
        v.setVisibility(View.GONE);
        ((TextView) dialog_try_again_apply_changes.findViewById(R.id.subtitleText)).setText(mLast_message);
        dialog_try_again_apply_changes.setCancelable(false);

        TextView positive_button_single = dialog_try_again_apply_changes.findViewById(R.id.positive_button_single);
        positive_button_single.setText(context.getString(R.string.ok));
        dialog_try_again_apply_changes.findViewById(R.id.lay_buttons_base_dialog).setVisibility(View.GONE);
        positive_button_single.setVisibility(View.VISIBLE);
        positive_button_single.setOnClickListener(
                view -> onErrorDialogButtonClick(dialog_try_again_apply_changes, iOnViewClickListener, view));

        dialog_try_again_apply_changes.show();
    }

    // Gives the dialog window a black layer sized by the screen height
    public static void setBlackNavigationBar(Dialog alert){
        // Does nothing when the dialog has no window.
        Window window = alert.getWindow();
        if(window != null){
            DisplayMetrics metrics = new DisplayMetrics();
            window.getWindowManager().getDefaultDisplay().getMetrics(metrics);

            GradientDrawable shape = new GradientDrawable();
            GradientDrawable shape2 = new GradientDrawable();
            shape2.setShape(GradientDrawable.RECTANGLE);
            shape2.setColor(Color.BLACK);
            Drawable[] layers = {shape,shape2};
            // Layer 0 is an empty shape with no color, and layer 1 is the black rectangle.
            LayerDrawable ld = new LayerDrawable(layers);
            // The screen height in pixels, read above, is the top inset of the black layer.
            ld.setLayerInsetTop(1, metrics.heightPixels);
            // Replaces any background set by the create methods above.
            window.setBackgroundDrawable(ld);
        }
    }

    /**
     * Static bridge from the click lambda group: the error dialog's button.
     */
    public static void lambda$showNetworkError$1(Dialog dialog, iOnViewClickListener iOnViewClickListener, View view) {
        // Shares the OK button's handler, so calling it has the same effect as a click.
        onErrorDialogButtonClick(dialog, iOnViewClickListener, view);
    }
}
