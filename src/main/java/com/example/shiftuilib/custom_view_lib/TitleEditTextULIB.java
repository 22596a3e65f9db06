/*
 * Builds a titled text-input row. The constructor reads styled attributes into public fields,
 * inflates a layout into itself and finds the edit field, title, divider and optional end icon. It
 * then applies the stored values to those child views. Colors and fonts are kept as resource ids
 * and resolved each time they are applied. Each setter updates the child view it targets, and most
 * also store the value, then invalidate and request layout. All of them depend on the child views
 * the constructor looks up.
 */
package com.example.shiftuilib.custom_view_lib;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnenix.electric.R;


import androidx.core.content.ContextCompat;

import extensions.TextView_ColorKteKt;

import androidx.core.content.res.ResourcesCompat;

public class TitleEditTextULIB extends LinearLayout {

    public String textValue;
    public String titleValue;
    public String hintValue;

    public EditText editText;
    public View dividerView;
    public TextView titleView;
    public ImageView drawableEndView;
    /**
     * Null means no end icon. The constructor and setDrawableEnd use it to decide whether the icon
     * view is VISIBLE or GONE.
     */
    public Integer drawableEndResId = null;
    /**
     * dividerColor, hintColor, textColor, textFont, titleFont and titleColor hold resource ids
     * rather than resolved values, and dividerHeight is in pixels.
     */
    public int dividerColor;
    public int dividerHeight;
    public int hintColor;
    public int textColor;
    public int textFont;
    public int titleFont;
    public int titleColor;
    /**
     * Stays 1 unless the styled attribute yields a positive value.
     */
    public int maxLines = 1;
    public boolean singleLine;


    /**
     * Listeners accumulate on the inner EditText. Calling this twice with different watchers makes
     * both fire.
     */
    public final void addTextWatcher(TextWatcher textWatcher) {
        editText.addTextChangedListener(textWatcher);
    }


    public boolean getIsSingleLine() {
        return singleLine;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    public int getViewId() {
        return R.layout.layout_title_edit_text_ulib;
    }


    public TitleEditTextULIB(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        // The indexes passed to the getters below are positions in R.styleable.titleEditText
        // and have to match that array's order.
        TypedArray a = getContext().obtainStyledAttributes(attrs, com.selnenix.shiftapp.R.styleable.titleEditText, 0, 0);

        // The null checks leave the fields null when an attribute is absent. A null hint later
        // falls back to R.string.type.
        String textEtAttr = a.getString(1);
        if (textEtAttr != null)
            this.textValue = textEtAttr;

        String titleEtAttr = a.getString(11);
        if (titleEtAttr != null)
            this.titleValue = titleEtAttr;

        String hint = a.getString(5);
        if (hint != null)
            this.hintValue = hint;

        // 0 is the "not set" default, so only a positive id is stored. Otherwise drawableEndResId
        // stays null and the icon is hidden below.
        int drawableEndAttr = a.getResourceId(0, 0);
        if (drawableEndAttr > 0)
            this.drawableEndResId = drawableEndAttr;


        // The value is read with getResourceId and used only when it is above 0, so a missing
        // attribute keeps maxLines at 1.
        int maxLinesId = a.getResourceId(8, 0);
        if (maxLinesId > 0)
            this.maxLines = maxLinesId;

        this.dividerColor = a.getResourceId(6, R.color.light_gray_CC);

        // The fallback divider height is a float pixel value truncated by the int cast; for
        // example, 1.5 px becomes 1.
        this.dividerHeight = a.getDimensionPixelSize(7, (int) getResources().getDimension(R.dimen.base_divider_height_1));

        this.hintColor = a.getResourceId(4, R.color.black);

        int finalColor = a.getResourceId(2, R.color.black);
        this.textColor = finalColor;

        int finalColorTitle = a.getResourceId(10, R.color.light_gray_CC);
        this.titleColor = finalColorTitle;

        this.textFont = a.getResourceId(3, R.font.rubik_regular);

        this.titleFont = a.getResourceId(12, R.font.rubik_regular);

        this.singleLine = a.getBoolean(9, true);

        // The TypedArray is released here, so every attribute must already have been read into a
        // field above.
        a.recycle();

        // Attaching to this layout makes the inflated children its own, which the findViewById
        // lookups below rely on.
        LayoutInflater.from(getContext()).inflate(getViewId(), this, true);

        editText = findViewById(R.id.et_title_et);
        dividerView = findViewById(R.id.v_line_title_et);
        titleView = findViewById(R.id.tv_title_et_view);
        drawableEndView = findViewById(R.id.iv_drawable_end_title_et);

        editText.setTextColor(getResources().getColor(textColor));

        editText.setHint(hintValue == null ? getResources().getString(R.string.type) : hintValue);

        Typeface interType = ResourcesCompat.getFont(getContext(), textFont);
        editText.setTypeface(interType);

        editText.setHintTextColor(getResources().getColor(hintColor));

        editText.setText(textValue);

        editText.setMaxLines(maxLines);

        editText.setSingleLine(singleLine);

        if (drawableEndResId != null) {
            drawableEndView.setVisibility(VISIBLE);
            drawableEndView.setImageDrawable(ContextCompat.getDrawable(getContext(), drawableEndResId));
        } else {
            drawableEndView.setVisibility(GONE);
        }

        titleView.setText(titleValue);
        titleView.setTextColor(getResources().getColor(titleColor));
        Typeface interTypeTitle = ResourcesCompat.getFont(getContext(), titleFont);
        titleView.setTypeface(interTypeTitle);

        dividerView.setBackgroundColor(getContext().getResources().getColor(dividerColor));
        // Edits the height on the layout params the inflated layout already gave the divider. No
        // new params object is set.
        dividerView.getLayoutParams().height = dividerHeight;
    }


    public void setHint(String hint) {
        hintValue = hint;
        editText.setHint(hint);
        invalidate();
        requestLayout();
    }

    public void setTextEt(String text) {
        textValue = text;
        editText.setText(text);
        invalidate();
        requestLayout();
    }

    public void setTitle(String title) {
        titleValue = title;
        titleView.setText(title);
        invalidate();
        requestLayout();
    }

    public void setInputType(int type) {
        editText.setInputType(type);
        invalidate();
        requestLayout();
    }

    public void setSingleLine(boolean singleLine) {
        this.singleLine = singleLine;
        editText.setSingleLine(singleLine);
        invalidate();
        requestLayout();
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }

    /**
     * The argument is a color resource id. Values of 0 or below leave the text color unchanged but
     * still trigger invalidate and requestLayout.
     */
    public void setTextColor(int color) {
        Context c = getContext();
        if (color > 0)
            editText.setTextColor(c.getResources().getColor(color));
        invalidate();
        requestLayout();
    }

    public void setColorDivider(int color) {
        dividerColor = color;
        dividerView.setBackgroundColor(getContext().getResources().getColor(dividerColor));
        invalidate();
        requestLayout();
    }


    /**
     * Null hides the icon and clears the stored id. Any other id is loaded as a drawable before
     * the icon is made visible.
     */
    public void setDrawableEnd(Integer drawableEndResId) {
        if (drawableEndResId == null) {
            drawableEndView.setVisibility(GONE);
            this.drawableEndResId = null;
        } else {
            this.drawableEndResId = drawableEndResId;
            drawableEndView.setImageDrawable(ContextCompat.getDrawable(getContext(), this.drawableEndResId));
            drawableEndView.setVisibility(VISIBLE);
        }
        invalidate();
        requestLayout();
    }

    public void setDrawableEndOnClickListener(OnClickListener onIvClickListener) {
        drawableEndView.setOnClickListener(onIvClickListener);
        invalidate();
        requestLayout();
    }

    @Override
    public void setTextAlignment(int textAlignment) {
        editText.setTextAlignment(textAlignment);
        invalidate();
        requestLayout();
    }


    /**
     * Returns textValue, which only the constructor and setTextEt assign, so it does not follow
     * what the user types. getText reads the live field content instead.
     */
    public String getTextEt() {
        return textValue;
    }

    public String getText() {
        return editText.getText().toString();
    }

    /**
     * Passes a color resource id to the extension helper along with the context and title view.
     * Non-positive ids are ignored.
     */
    public void setTitleColor(int color) {
        Context c = getContext();
        if (color > 0)
            TextView_ColorKteKt.setTextColorRes(c, color, titleView);
        invalidate();
        requestLayout();
    }


}
