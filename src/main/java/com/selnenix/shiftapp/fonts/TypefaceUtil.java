package com.selnenix.shiftapp.fonts;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;

import java.lang.reflect.Field;

/**
 * Replaces one of the system's default typefaces (such as "SERIF") with a font from the assets,
 * so every view that uses that default family shows the app's font.
 */
public class TypefaceUtil {

    private static final String TAG = "TypefaceUtil";

    /**
     * A font that can't be loaded, or a default name the system does not have, leaves the system
     * typeface as it is; the failure is only logged.
     */
    public static void overrideFont(Context context, String defaultFontNameToOverride, String customFontFileNameInAssets) {
        try {
            final Typeface customFontTypeface = Typeface.createFromAsset(context.getAssets(), customFontFileNameInAssets);
            final Field defaultFontTypefaceField = Typeface.class.getDeclaredField(defaultFontNameToOverride);
            defaultFontTypefaceField.setAccessible(true);
            defaultFontTypefaceField.set(null, customFontTypeface);
        } catch (Exception e) {
            Log.e(TAG, "Can not set custom font " + customFontFileNameInAssets + " instead of " + defaultFontNameToOverride, e);
        }
    }
}
