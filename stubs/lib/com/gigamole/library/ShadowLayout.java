// Stand-in for the ShadowLayout library (not served by any registry), written for this build: a
// FrameLayout that casts a plain elevation shadow while it is shadowed (the default).
package com.gigamole.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;

public class ShadowLayout extends FrameLayout {
    private static final float SHADOW_ELEVATION_DP = 4;

    public ShadowLayout(Context context) {
        this(context, null);
    }

    public ShadowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOutlineProvider(ViewOutlineProvider.BOUNDS);
        setIsShadowed(true);
    }

    public void setIsShadowed(boolean isShadowed) {
        setElevation(isShadowed ? SHADOW_ELEVATION_DP * getResources().getDisplayMetrics().density : 0);
    }
}
