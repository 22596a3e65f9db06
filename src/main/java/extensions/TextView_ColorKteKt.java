package extensions;

import android.content.Context;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * Text color helpers of the UI library's text views.
 */
public final class TextView_ColorKteKt {

    /**
     * colorRes is a color resource id, not a color value.
     */
    public static void setTextColorRes(Context context, int colorRes, TextView textView) {
        textView.setTextColor(ContextCompat.getColor(context, colorRes));
    }
}
