package extensions;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.selnenix.electric.R;

/**
 * Styles the header of a calendar view (its label and its two arrow buttons), found by id under
 * the given view.
 */
public final class ViewColorUtils {

    public static void setHeaderColor(int color, View view) {
        TextView label = view.findViewById(R.id.currentDateLabel);
        label.setTextColor(color);
    }

    /**
     * A null drawable keeps the button's current image.
     */
    public static void setForwardButtonImage(View view, Drawable drawable) {
        if (drawable == null) {
            return;
        }
        ImageButton button = view.findViewById(R.id.forwardButton);
        button.setImageDrawable(drawable);
    }

    /**
     * A null drawable keeps the button's current image.
     */
    public static void setPreviousButtonImage(View view, Drawable drawable) {
        if (drawable == null) {
            return;
        }
        ImageButton button = view.findViewById(R.id.previousButton);
        button.setImageDrawable(drawable);
    }
}
