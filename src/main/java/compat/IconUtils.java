/*
 * Reads back the content URI an Icon was built from, via Icon.getUri.
 */
package compat;

import android.graphics.drawable.Icon;
import android.net.Uri;

public final class IconUtils {
    public static Uri getIconUri(Icon icon) {
        return icon.getUri();
    }
}
