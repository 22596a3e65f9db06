/*
 * A labelled checkbox built from one inflated layout and configured from
 * R.styleable.customCheckBox. The constructor reads the label text, button drawable, checked
 * drawable and text style, then applies them to the TextView and CheckBox it finds. Taps on the
 * label go to a ClickActionDispatcher, and check changes go to a CheckedChangeDispatcher, both
 * holding this view. The setters keep the fields and the child views in step.
 */
package com.example.shiftuilib.custom_view_lib;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.selnenix.electric.R;


import listeners.ClickActionDispatcher;

import app.ui.CheckedChangeDispatcher;
import app.ui.ViewUtils;

/**
 * Label plus checkbox, styled from R.styleable.customCheckBox.
 */
public class CustomCheckBoxULIB extends ConstraintLayout {

    public String text;
    /**
     * Null when the attribute is absent; the CheckBox then keeps its default button drawable.
     */
    public Integer check_box_button;
    /**
     * Only its presence is checked here: it decides whether the CheckedChangeDispatcher is
     * attached.
     */
    public Integer check_box_button_check;
    /**
     * Stays 0 when the attribute is missing, and that 0 is still passed to ViewUtils.setTextStyle.
     */
    public int text_style;

    public TextView textView;
    public CheckBox checkBox;
    public ConstraintLayout container;

    public CustomCheckBoxULIB(Context context, AttributeSet attrs){
        this(context, attrs, 0);
    }

    public CustomCheckBoxULIB(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs,0);
        TypedArray a = getContext().obtainStyledAttributes(attrs, com.selnenix.shiftapp.R.styleable.customCheckBox, 0, 0);

        String textCheckBox = a.getString(3);
        // If the attribute is absent, text stays null and the label shows empty text.
        if (textCheckBox != null) {
            text = textCheckBox;
        }

        int resId = a.getResourceId(0, 0);
        if (resId > 0) {
            check_box_button = resId;
        }

        int resId_check = a.getResourceId(1, 0);
        if (resId_check > 0) {
            check_box_button_check = resId_check;
        }

        int style = a.getResourceId(2,0);
        if(style > 0) {
            text_style  = style;
        }

        a.recycle();

        // Must run before the findViewById calls, which look up children of this inflated layout.
        LayoutInflater.from(getContext()).inflate(getViewId(), this, true);

        textView = findViewById(R.id.tv_check_box_custom_view);
        checkBox = findViewById(R.id.cb_check_box_custom_view);
        container = findViewById(R.id.container_check_box_custom_view);

        textView.setText(text);

        if (check_box_button != null) {
            checkBox.setButtonDrawable(check_box_button);
        }

        ViewUtils.setTextStyle(getContext(), text_style, textView);

        textView.setOnClickListener(new ClickActionDispatcher(1,this));

        // Without the checked drawable attribute, no check-change listener is attached at all.
        if(check_box_button_check != null){
            checkBox.setOnCheckedChangeListener(new CheckedChangeDispatcher(0, this));
        }

    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public void setVisibility(int visibility){
        super.setVisibility(visibility);
    }

    public void setTextCb(String textCb){
        // getText returns this field, so it reflects the last setTextCb or XML value rather than
        // reading the TextView.
        text = textCb;
        textView.setText(text);
        invalidate();
        requestLayout();
    }

    public void setButtonCb(int buttonCb){
        check_box_button = buttonCb;
        checkBox.setButtonDrawable(check_box_button);
        invalidate();
        requestLayout();
    }

    public String getText(){
        return text;
    }

    @Override
    public void setTextAlignment(int alignment){
        // Only the label is aligned; the container and checkbox keep their layout.
        textView.setTextAlignment(alignment);
        invalidate();
        requestLayout();
    }

    public void setChecked(boolean check){
        // When the state actually changes and the dispatcher was attached, this also fires
        // CheckedChangeDispatcher.
        checkBox.setChecked(check);
    }

    public void setOnCheckChangeListener(CheckChangeListener listener){
    }

    public interface CheckChangeListener {
        void onCheckChanged();
    }

    public int getViewId() {
        return R.layout.layout_custom_check_box;
    }
}
