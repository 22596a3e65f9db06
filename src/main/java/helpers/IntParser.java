package helpers;

import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * Small helpers of the forms and lists: reading a number typed into a field, and colouring a
 * text.
 */
public class IntParser {

    /**
     * The field must hold a whole number; check it with EditTextUtils.isEmpty first, because an
     * empty or non-numeric text throws NumberFormatException.
     */
    public static int parse(EditText editText) {
        return Integer.parseInt(editText.getText().toString().trim());
    }

    public static void setTextColor(Context context, int colorRes, TextView textView) {
        textView.setTextColor(ContextCompat.getColor(context, colorRes));
    }

    public static void applyTextColor(Context context, int colorRes, TextView textView) {
        setTextColor(context, colorRes, textView);
    }

    public static String concat(String text, int number) {
        return text + number;
    }
}
