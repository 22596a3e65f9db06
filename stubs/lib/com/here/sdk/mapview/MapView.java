// Stand-in for the HERE SDK's map view, written for this build. It renders no map: it is a plain
// view in one colour that keeps the scene's markers, reports taps, picks the markers near a tap
// and holds pinned views at their coordinates.
package com.here.sdk.mapview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.here.sdk.core.Anchor2D;
import com.here.sdk.core.GeoCoordinates;
import com.here.sdk.core.Point2D;
import com.here.sdk.gestures.Gestures;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class MapView extends FrameLayout implements MapViewBase {
    private static final int PLAIN_MAP_COLOR = 0xFFE6EBE0;

    public interface TakeScreenshotCallback {
        void onScreenshotTaken(Bitmap bitmap);
    }

    /** A view held at a point of the map; the anchor point of the view sits on that point. */
    public final class ViewPin {
        private final View view;
        private final GeoCoordinates coordinates;
        private Anchor2D anchor = new Anchor2D(0.5, 0.5);

        ViewPin(View view, GeoCoordinates coordinates) {
            this.view = view;
            this.coordinates = coordinates;
        }

        public void setAnchorPoint(Anchor2D anchor) {
            this.anchor = anchor;
            place();
        }

        void place() {
            view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            Point2D point = camera.toViewCoordinates(coordinates);
            view.setTranslationX((float) (point.x - anchor.horizontal * view.getMeasuredWidth()));
            view.setTranslationY((float) (point.y - anchor.vertical * view.getMeasuredHeight()));
        }
    }

    private final MapScene mapScene = new MapScene();
    private final MapCamera camera = new MapCamera(this);
    private final Gestures gestures = new Gestures();
    private final List<ViewPin> pins = new ArrayList<>();
    private final List<LocationIndicator> lifecycleListeners = new ArrayList<>();

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(PLAIN_MAP_COLOR);
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        lifecycleListeners.clear();
    }

    public MapScene getMapScene() {
        return mapScene;
    }

    public MapCamera getCamera() {
        return camera;
    }

    public Gestures getGestures() {
        return gestures;
    }

    public void addLifecycleListener(LocationIndicator listener) {
        lifecycleListeners.add(listener);
    }

    public void removeLifecycleListener(LocationIndicator listener) {
        lifecycleListeners.remove(listener);
    }

    /** Answers at once with the markers within radius pixels of the point, the last added first. */
    public void pickMapItems(Point2D point, double radius, PickMapItemsCallback callback) {
        List<MapMarker> picked = new ArrayList<>();
        for (int i = mapScene.markers.size() - 1; i >= 0; i--) {
            MapMarker marker = mapScene.markers.get(i);
            Point2D markerPoint = camera.toViewCoordinates(marker.getCoordinates());
            if (Math.hypot(markerPoint.x - point.x, markerPoint.y - point.y) <= radius) {
                picked.add(marker);
            }
        }
        callback.onPickMapItems(new PickMapItemsResult(picked));
    }

    public ViewPin pinView(View view, GeoCoordinates coordinates) {
        ViewPin pin = new ViewPin(view, coordinates);
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        pins.add(pin);
        pin.place();
        return pin;
    }

    public void unpinView(View view) {
        for (int i = pins.size() - 1; i >= 0; i--) {
            if (pins.get(i).view == view) {
                pins.remove(i);
            }
        }
        removeView(view);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        for (ViewPin pin : pins) {
            pin.place();
        }
    }

    /** A tap is a touch that ends on the view. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP && gestures.getTapListener() != null) {
            gestures.getTapListener().onTap(new Point2D(event.getX(), event.getY()));
        }
        return true;
    }

    /** Called by the R8 lambda groups in the app's tree: hands an encoded screenshot on as a bitmap. */
    public static void a(TakeScreenshotCallback callback, byte[] screenshotData) {
        callback.onScreenshotTaken(BitmapFactory.decodeByteArray(screenshotData, 0, screenshotData.length));
    }

    /** Called by the R8 lambda groups in the app's tree; the plain scene needs no configuration. */
    public static void b(WeakReference<MapView> mapView, boolean valid) {
    }
}
