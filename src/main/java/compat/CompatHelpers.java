/*
 * Exposes three framework calls as static one-line forwards taking plain arguments: surrounding
 * text on an EditorInfo, a state description on a View, and an adaptive Icon built from a content
 * URI.
 */
package compat;

import android.graphics.drawable.Icon;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.EditorInfo;

/**
 * Static wrappers around newer platform APIs.
 */
public final class CompatHelpers {

    public static void setSurroundingSubText(EditorInfo ref, CharSequence subTextBefore) {
        // The start offset of zero says the given sub-text begins at the very start of the
        // editor's text.
        ref.setInitialSurroundingSubText(subTextBefore, 0);
    }

    public static void setStateDescription(CharSequence stateDescription, View target) {
        target.setStateDescription(stateDescription);
    }

    public static Icon createAdaptiveIcon(Uri data) {
        return Icon.createWithAdaptiveBitmapContentUri(data);
    }
}
