package bindingadapters;

import android.view.View;
import android.view.ViewGroup;

/**
 * Binding adapters the generated binding classes call to keep the end of a list clear of the
 * bottom badge or button: the list gets a bottom padding, a container a bottom margin.
 */
public class ViewBindingAdapters {

    public static void setBottomPadding(View view, float bottomPadding) {
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), Math.round(bottomPadding));
    }

    /**
     * Only views whose layout parameters have margins are changed.
     */
    public static void setBottomSpacing(View view, float bottomSpacing) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) params).bottomMargin = Math.round(bottomSpacing);
            view.setLayoutParams(params);
        }
    }
}
