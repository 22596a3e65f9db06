/*
 * Stand-in for the screen-sharing SDK, written for this build: the overlay's top layer, which would
 * show the agent's highlights. No agent sends any in this build.
 */
package io.quarara;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import java.util.ArrayList;

public final class OverlayView extends View {
    public final ArrayList<Rect> highlights = new ArrayList<>();

    public OverlayView(Context context) {
        super(context);
    }
}
