/*
 * View that draws a filled red circle of radius 20 at touchPoint over its normal content; while
 * touchPoint is null only the default drawing happens.
 */
package io.quarara;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.view.View;

public final class TouchIndicatorView extends View {
  public final Paint paint = new Paint();
  public PointF touchPoint;

  public TouchIndicatorView(Context context) {
    super(context);
    paint.setColor(Color.RED);
    paint.setStyle(Paint.Style.FILL);
  }

  @Override
  public final void draw(Canvas canvas) {
    super.draw(canvas);
    // Drawing after super.draw keeps the circle above the view's own content.
    if (touchPoint != null) {
      canvas.drawCircle(touchPoint.x, touchPoint.y, 20, paint);
    }
  }
}
