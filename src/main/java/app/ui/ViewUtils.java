/*
 * Small helpers that set a view's horizontal margins according to layout direction and apply a
 * text appearance across Android versions.
 */
package app.ui;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public final class ViewUtils {
    public static void setHorizontalMargins(View view, int start, int end) {
        // A view whose layout params carry no margins is left unchanged.
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            boolean isRTL = view.getContext().getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
            if (isRTL) {
                // In right-to-left layouts start becomes the right margin: start 16 and end 8 give
                // left 8 and right 16. Top and bottom margins are set to 0 in both directions.
                marginLayoutParams.setMargins(end, 0, start, 0);
            } else {
                marginLayoutParams.setMargins(start, 0, end, 0);
            }
            view.requestLayout();
        }
    }

    public static void setTextStyle(Context context, int i, TextView textView) {
        // 0 or a negative id means no style, and the text view keeps its current appearance.
        if (i <= 0) {
            return;
        }
        // Below API 23 only the overload that takes a Context exists.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            textView.setTextAppearance(context, i);
        } else {
            textView.setTextAppearance(i);
        }
    }
}
