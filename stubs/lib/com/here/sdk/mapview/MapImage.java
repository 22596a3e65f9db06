// Stand-in for the HERE SDK, written for this build: the picture of a map marker.
package com.here.sdk.mapview;

import android.graphics.Bitmap;

public final class MapImage {
    public final Bitmap bitmap;

    MapImage(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
