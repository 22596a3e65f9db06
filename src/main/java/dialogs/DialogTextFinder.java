package dialogs;

import android.app.Dialog;
import android.view.View;

/**
 * Helpers for the app's dialogs built on base_dialog, and for joining texts. The find methods set
 * the visibility of one view of the dialog (usually hiding the title) and return another view of
 * it (usually the message text); they differ only in name.
 */
public class DialogTextFinder {

    public static View setVisibilityAndFind(Dialog dialog, int viewId, int visibility, int foundViewId) {
        dialog.findViewById(viewId).setVisibility(visibility);
        return dialog.findViewById(foundViewId);
    }

    public static View findAndSetVisibility(Dialog dialog, int viewId, int visibility, int foundViewId) {
        return setVisibilityAndFind(dialog, viewId, visibility, foundViewId);
    }

    public static View findAfterHiding(Dialog dialog, int viewId, int visibility, int foundViewId) {
        return setVisibilityAndFind(dialog, viewId, visibility, foundViewId);
    }

    public static View hideViewAndFind(Dialog dialog, int viewId, int visibility, int foundViewId) {
        return setVisibilityAndFind(dialog, viewId, visibility, foundViewId);
    }

    public static View find(Dialog dialog, int viewId, int visibility, int foundViewId) {
        return setVisibilityAndFind(dialog, viewId, visibility, foundViewId);
    }

    public static View findTextView(Dialog dialog, int viewId, int visibility, int foundViewId) {
        return setVisibilityAndFind(dialog, viewId, visibility, foundViewId);
    }

    /**
     * A builder that already holds both texts, for more to be appended.
     */
    public static StringBuilder builderOf(String first, String second) {
        return new StringBuilder(first).append(second);
    }

    public static String concat(String first, String second) {
        return first + second;
    }
}
