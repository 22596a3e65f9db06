/*
 * A compound field that inflates a layout with a title, a description with a hint, optional start
 * and end icons and a divider line, and fills them from XML attributes in its constructor.
 * Attribute values are held in public fields and mirrored into the child views by setters that
 * also invalidate and request layout. setAlpha and setOnClickListener check for the child views
 * before using them, since they may run before inflation has assigned them. The other members that
 * touch children need the constructor to have finished. Clicks on the field go through its
 * container, and the end icon can carry its own listener.
 */
package com.example.shiftuilib.custom_view_lib;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.selnenix.electric.R;

import androidx.core.content.ContextCompat;

import app.ui.ViewUtils;

public class TitleDescriptionTextViewULIB extends RelativeLayout {
    /**
     * The default for absent resource attributes, and the bound a drawable id must exceed to be
     * kept.
     */
    public static final int ZERO_VALUE = 0;
    /**
     * Each is null when its attribute is absent, and the null is passed on to the TextView.
     */
    public String title, description, hint;
    /**
     * null stands for no icon; the setters store null for ids that are not above ZERO_VALUE.
     */
    public Integer drawableEnd, drawableStart;
    public TextView titleView, descriptionView;
    public ImageView endIconView, startIconView;
    public ConstraintLayout containerLayout;
    /**
     * Style resource ids applied through ViewUtils.setTextStyle.
     */
    public int titleStyleId;
    public int descriptionStyleId;
    /**
     * A color resource id, resolved to a color with getColor each time it is applied.
     */
    public int lineColorId;
    public View dividerView;


    public TitleDescriptionTextViewULIB(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        // Indices are positions in R.styleable.titleDescriptionView: drawable end is 1, start
        // is 2, description style 5, title style 6.
        TypedArray a = getContext().obtainStyledAttributes(attrs, com.selnenix.shiftapp.R.styleable.titleDescriptionView, 0, 0);
        // Absent text attributes leave these fields null.
        String textTitle = a.getString(7);
        if (textTitle != null) {
            title = textTitle;
        }
        String textDescription = a.getString(0);
        if (textDescription != null) {
            description = textDescription;
        }

        String textHint = a.getString(3);
        if (textHint != null) {
            hint = textHint;
        }

        // Only ids above ZERO_VALUE count; with no attribute the icon keeps the layout's
        // visibility.
        int drawableEndId = a.getResourceId(1, ZERO_VALUE);
        if (drawableEndId > ZERO_VALUE) {
            drawableEnd = drawableEndId;
        }
        int drawableStartId = a.getResourceId(2, ZERO_VALUE);

        if (drawableStartId > ZERO_VALUE) {
            drawableStart = drawableStartId;
        }

        // With no attribute a library style is used, so the check passes and both style fields get
        // an id.
        int idDescriptionTextStyle = a.getResourceId(5, R.style.UI_LIB_BaseTextViewBlack);
        if (idDescriptionTextStyle > ZERO_VALUE) {
            this.descriptionStyleId = idDescriptionTextStyle;
        }

        int idTitleTextStyle = a.getResourceId(6, R.style.UI_LIB_SmallTitleStyle);
        if (idTitleTextStyle > ZERO_VALUE) {
            this.titleStyleId = idTitleTextStyle;
        }
        // Stored as an id, not a color.
        int dividerLineColor = a.getResourceId(4, R.color.light_gray_CC);
        this.lineColorId = dividerLineColor;
        // Recycled before inflation and not read afterwards.
        a.recycle();
        // Attaches the inflated views to this view; the lookups below find nothing before this.
        LayoutInflater.from(getContext()).inflate(getViewId(), this, true);
        titleView = findViewById(R.id.title_d_view);
        descriptionView = findViewById(R.id.description_d_view);
        dividerView = findViewById(R.id.v_line_title_description);
        endIconView = findViewById(R.id.drawable_end_title_desc_v);
        startIconView = findViewById(R.id.drawable_start_title_desc_v);
        containerLayout = findViewById(R.id.lay_container_title_desrc_tv);
        titleView.setText(title);
        descriptionView.setText(description);
        descriptionView.setHint(hint);
        if (drawableEnd != null) {
            endIconView.setVisibility(View.VISIBLE);
            endIconView.setImageDrawable(ContextCompat.getDrawable(getContext(), drawableEnd));
        }
        if (drawableStart != null) {
            startIconView.setVisibility(View.VISIBLE);
            startIconView.setImageDrawable(ContextCompat.getDrawable(getContext(), drawableStart));
        }
        // Throws Resources.NotFoundException when the id is not a color.
        dividerView.setBackgroundColor(getContext().getResources().getColor(lineColorId));
        ViewUtils.setTextStyle(getContext(), descriptionStyleId, descriptionView);
        ViewUtils.setTextStyle(getContext(), titleStyleId, titleView);
    }

    public String getDescription() {
        return description;
    }

    @Nullable
    public Integer getDrawableEnd() {
        return drawableEnd;
    }

    @Nullable
    public Integer getDrawableStart() {
        return drawableStart;
    }

    public int getIdColorLine() {
        return lineColorId;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Returns 0 before the first layout pass.
     */
    public int getTitleHeight() {
        return titleView.getHeight();
    }

    /**
     * Declared final, so drawing stays that of RelativeLayout.
     */
    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    /**
     * The title is not dimmed. The rest get the value twice, so 0.5 shows them at about 0.25 and
     * the title at 0.5.
     */
    @Override
    public void setAlpha(float value) {
        // The three children are assigned together, so testing descriptionView covers the icons
        // too. Before inflation only this view's alpha changes.
        if (descriptionView != null) {
            descriptionView.setAlpha(value);
            startIconView.setAlpha(value);
            endIconView.setAlpha(value);
        }
        super.setAlpha(value);
    }

    /**
     * The container, end icon and this view follow the flag; setting a listener again makes the
     * container clickable.
     */
    @Override
    public void setClickable(boolean clickable) {
        containerLayout.setClickable(clickable);
        endIconView.setClickable(clickable);
        super.setClickable(clickable);
    }

    public void setClickableIconEnd(boolean clickable) {
        endIconView.setClickable(clickable);
    }

    public void setDescription(String description) {
        this.description = description;
        descriptionView.setText(description);
        invalidate();
        requestLayout();
    }

    /**
     * Null, 0 or a negative id hides the icon with GONE and stores null. For example,
     * setDrawableEnd(0) makes getDrawableEnd() return null.
     */
    public void setDrawableEnd(@Nullable Integer drawableId) {
        this.drawableEnd = drawableId;
        if (drawableId != null && drawableId > ZERO_VALUE) {
            endIconView.setVisibility(View.VISIBLE);
            endIconView.setImageDrawable(ContextCompat.getDrawable(getContext(), drawableEnd));
        } else {
            endIconView.setVisibility(View.GONE);
            this.drawableEnd = null;

        }
        invalidate();
        requestLayout();
    }

    /**
     * Same rule as setDrawableEnd, applied to the start icon.
     */
    public void setDrawableStart(@Nullable Integer drawableId) {
        this.drawableStart = drawableId;
        if (drawableId != null && drawableId > ZERO_VALUE) {
            startIconView.setVisibility(View.VISIBLE);
            startIconView.setImageDrawable(ContextCompat.getDrawable(getContext(), drawableStart));
        } else {
            startIconView.setVisibility(View.GONE);
            this.drawableStart = null;
        }
        invalidate();
        requestLayout();
    }

    /**
     * Dims through setAlpha: 0.5 when disabled, 1.0 when enabled.
     */
    @Override
    public void setEnabled(boolean enabled) {
        titleView.setEnabled(enabled);
        descriptionView.setEnabled(enabled);
        startIconView.setEnabled(enabled);
        endIconView.setEnabled(enabled);
        this.setAlpha(enabled ? 1.0F : 0.5F);
        super.setEnabled(enabled);
    }

    public void setHint(String hint) {
        this.hint = hint;
        descriptionView.setHint(hint);
        invalidate();
        requestLayout();
    }

    /**
     * Resolves the color id on each call.
     */
    public void setIdColorLine(int idColorToSet) {
        this.lineColorId = idColorToSet;
        dividerView.setBackgroundColor(getContext().getResources().getColor(lineColorId));
        invalidate();
        requestLayout();
    }

    public void setIdStyleDescription(int idStyleDescription) {
        this.descriptionStyleId = idStyleDescription;
        ViewUtils.setTextStyle(getContext(), idStyleDescription, descriptionView);
        invalidate();
        requestLayout();
    }

    /**
     * Stores and applies the style. setStyleToTitleTv applies one without storing it.
     */
    public void setIdStyleTitle(int idStyleTitle) {
        this.titleStyleId = idStyleTitle;
        ViewUtils.setTextStyle(getContext(), idStyleTitle, titleView);
        invalidate();
        requestLayout();
    }

    /**
     * The container fills the field and takes its touches, so a listener set on the field is
     * handed to the container too, and gets the field as the view clicked.
     */
    @Override
    public void setOnClickListener(@Nullable View.OnClickListener listener) {
        super.setOnClickListener(listener);
        // containerLayout is null until the constructor has inflated the layout. So a call made
        // before that, such as one from the superclass constructor, only sets this view's
        // listener.
        if (containerLayout != null) {
            containerLayout.setOnClickListener(listener == null ? null : v -> listener.onClick(this));
        }
    }

    /**
     * Bypasses the wrapper: onClick gets the container as its view, and any listener forwarded by
     * setOnClickListener is replaced.
     */
    public void setOnClick(View.OnClickListener onClick) {
        containerLayout.setOnClickListener(onClick);
    }

    /**
     * A null listener leaves the icon unclickable and unfocusable.
     */
    public void setOnClickListenerDrawableEnd(View.OnClickListener onClickListener) {
        boolean clickable = (onClickListener != null);
        endIconView.setClickable(clickable);
        endIconView.setFocusable(clickable);
        endIconView.setOnClickListener(onClickListener);
    }

    public void setStyleToDescriptionTv(int idStyle) {
        ViewUtils.setTextStyle(getContext(), idStyle, descriptionView);
    }

    public void setStyleToTitleTv(int idStyle) {
        ViewUtils.setTextStyle(getContext(), idStyle, titleView);
    }

    /**
     * Only the description takes the alignment; this view keeps its own.
     */
    @Override
    public void setTextAlignment(int textAlignment) {
        descriptionView.setTextAlignment(textAlignment);
        invalidate();
        requestLayout();
    }

    public void setTitle(String title) {
        this.title = title;
        titleView.setText(title);
        invalidate();
        requestLayout();
    }

    @Override
    public void setVisibility(int value) {
        super.setVisibility(value);
    }

    /**
     * Inflated by the constructor, so an override must hold the six ids looked up there.
     */
    public int getViewId() {
        return R.layout.title_description_text_view;
    }
}
