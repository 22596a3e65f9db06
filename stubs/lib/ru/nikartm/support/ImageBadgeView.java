// Stand-in for the image-support library (not served by any registry), written for this build: an
// image view with a number in a round badge at its top end corner; no badge for a value of 0.
package ru.nikartm.support;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class ImageBadgeView extends AppCompatImageView {
    private final Paint badgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int badgeValue;

    public ImageBadgeView(Context context) {
        this(context, null);
    }

    /**
     * This constructor reads no badge attributes from attrs and only hands them to the superclass,
     * unlike the library's view, which takes its badge settings from the layout XML.
     */
    public ImageBadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        badgePaint.setColor(Color.RED);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setBadgeValue(int badgeValue) {
        this.badgeValue = badgeValue;
        invalidate();
    }

    public void setBadgeColor(int color) {
        badgePaint.setColor(color);
        invalidate();
    }

    public void setBadgeTypeface(Typeface typeface) {
        textPaint.setTypeface(typeface);
        invalidate();
    }

    public void setBadgeTextFont(Typeface typeface) {
        setBadgeTypeface(typeface);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (badgeValue == 0) {
            return;
        }
        float radius = Math.min(getWidth(), getHeight()) / 4f;
        float centerX = getLayoutDirection() == LAYOUT_DIRECTION_RTL ? radius : getWidth() - radius;
        canvas.drawCircle(centerX, radius, radius, badgePaint);
        textPaint.setTextSize(radius * 1.2f);
        canvas.drawText(String.valueOf(badgeValue), centerX, radius - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
    }
}
