/*
 * Asks a context's input method service to close the soft keyboard attached to a view's window.
 */
package app.ui;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Hides the soft keyboard of the drawers' search boxes.
 */
public class KeyboardUtils2 {

    public static void hideKeyboard(View view, Context context) {
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The service lookup can return null, and the call is then skipped instead of throwing.
        if (inputMethodManager != null) {
            // Flags 0 hides even a keyboard the user opened explicitly.
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
