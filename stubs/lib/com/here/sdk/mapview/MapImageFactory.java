// Stand-in for the HERE SDK, written for this build: makes marker pictures.
package com.here.sdk.mapview;

import android.graphics.Bitmap;

public final class MapImageFactory {
    private MapImageFactory() {
    }

    /** Null for a null bitmap. */
    public static MapImage fromBitmap(Bitmap bitmap) {
        return bitmap == null ? null : new MapImage(bitmap);
    }
}
