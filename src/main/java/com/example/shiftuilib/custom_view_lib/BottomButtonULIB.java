/*
 * Wraps a bottom Button, a divider and an overlay view in one ConstraintLayout configured from
 * R.styleable.bottomButton. The constructor reads text, background, divider color and height,
 * enabled state, caps, text color and font into fields, inflates the layout, then applies each
 * value to the child views. The setters update a field and its view together, then call invalidate
 * and requestLayout. When the button is disabled the overlay is shown, so taps go to the listener
 * from setDisabledButtonClickListener.
 */
package com.example.shiftuilib.custom_view_lib;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.selnenix.electric.R;


public class BottomButtonULIB extends ConstraintLayout {

    public Button buttonBottom;

    public View view_disable_button;

    public View divider;

    /**
     * An Integer, so null means no background attribute was given and the layout's own button
     * background stays.
     */
    public Integer background_button;
    public String buttonText;
    /**
     * A color resource id, not a color; it is resolved with getColor whenever it is applied.
     */
    public int divider_color;
    public int font;
    public int divider_height;
    public int text_color_button;

    public boolean enabled;
    public boolean allCaps;

    public BottomButtonULIB(Context context, AttributeSet attrs){
        this(context, attrs, 0);
    }

    public BottomButtonULIB(Context context, AttributeSet attrs, int defStyle){
        // The defStyle argument is not passed on; 0 is always used.
        super(context, attrs,0);
        TypedArray a = getContext().obtainStyledAttributes(attrs, com.selnenix.shiftapp.R.styleable.bottomButton, 0, 0);

        String textButton = a.getString(1);
        if (textButton != null) {
            buttonText = textButton;
        }

        int resId = a.getResourceId(0, 0);
        // A missing reference reads as 0 and is skipped, which keeps background_button null.
        if (resId > 0) {
            background_button = resId;
        }

        divider_color = a.getResourceId(2, R.color.gray_divider);

        // The default height comes from the divider_height dimension and is truncated to whole
        // pixels.
        divider_height = a.getDimensionPixelSize(3, (int) getResources().getDimension(R.dimen.divider_height));

        enabled = a.getBoolean(4,true);

        allCaps = a.getBoolean(5,false);

        font = a.getResourceId(7, R.font.rubik_medium);

        text_color_button = a.getResourceId(6,R.color.button_text_selector);

        a.recycle();

        // Inflation must come before the findViewById calls below, because the child views come
        // from this layout.
        LayoutInflater.from(getContext()).inflate(getViewId(), this, true);

        buttonBottom = findViewById(R.id.button_bottom_button_ulib);

        view_disable_button = findViewById(R.id.v_error_click_bottom_button_ulib);

        divider = findViewById(R.id.v_divider_bottom_button_ulib);

        buttonBottom.setText(buttonText);
        divider.setBackgroundColor(getContext().getResources().getColor(divider_color));
        divider.getLayoutParams().height = divider_height;

        Typeface customFont = ResourcesCompat.getFont(getContext(), font);

        buttonBottom.setTypeface(customFont);
        buttonBottom.setTextColor(getResources().getColorStateList(text_color_button));
        // This sets only the button; the overlay keeps the visibility from the layout until
        // setIsEnable is called.
        buttonBottom.setEnabled(enabled);

        if (background_button != null) {
            buttonBottom.setBackground(ContextCompat.getDrawable(getContext(), background_button));
        }

        buttonBottom.setAllCaps(allCaps);

    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public void setVisibility(int visibility){
        super.setVisibility(visibility);
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        // The listener goes to the inner button, not this container, so taps on the divider do not
        // trigger it.
        buttonBottom.setOnClickListener(listener);
        invalidate();
        requestLayout();
    }

    public void setButtonText(String text){
        buttonText = text;
        buttonBottom.setText(buttonText);
        invalidate();
        requestLayout();
    }

    public void setButtonBackground(int resId){
        // Non-positive ids are ignored, leaving the current background.
        if(resId<=0)
            return;
        background_button = resId;
        buttonBottom.setBackground(ContextCompat.getDrawable(getContext(), background_button));
        invalidate();
        requestLayout();
    }

    public void setColorDivider(int resId){
        if(resId<=0)
            return;
        divider_color = resId;
        divider.setBackgroundColor(getContext().getResources().getColor(divider_color));
        invalidate();
        requestLayout();
    }

    public void setButtonTextColor(int resId){
        // Expects a color state list resource, since getColorStateList resolves it.
        text_color_button = resId;
        buttonBottom.setTextColor(getResources().getColorStateList(text_color_button));
        invalidate();
        requestLayout();
    }

    public void setDisabledButtonClickListener(OnClickListener listener){
        view_disable_button.setOnClickListener(listener);
        invalidate();
        requestLayout();
    }

    public void setIsEnable(boolean enable){
        this.enabled = enable;
        buttonBottom.setEnabled(enabled);
        // Shows the overlay only while disabled, so it catches taps on a disabled button and stays
        // out of the way otherwise.
        view_disable_button.setVisibility(enabled ? GONE : VISIBLE);
        invalidate();
        requestLayout();
    }

    public int getViewId() {
        return R.layout.layout_bottom_button_ulib;
    }

}
