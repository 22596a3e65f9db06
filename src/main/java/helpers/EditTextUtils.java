package helpers;

import android.text.TextUtils;
import android.widget.EditText;

/**
 * Checks on the text typed into a field.
 */
public class EditTextUtils {

    /**
     * True for a field with no text; spaces count as text.
     */
    public static boolean isEmpty(EditText editText) {
        return TextUtils.isEmpty(editText.getText());
    }
}
