/*
 * A compound field that inflates a layout with a title, a description with a hint, optional start
 * and end icons and a divider line, and fills them from XML attributes in its constructor. Values
 * read from attributes live in public fields and are copied into the child views. The storing
 * setters update field and child together, then invalidate and request layout. Clicks reach the
 * field through its container, which setOnClickListener feeds with a wrapper, while the end icon
 * keeps a listener of its own. Every child field is assigned only after inflation, so the methods
 * touching children rely on the constructor having finished.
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

public class TitleDescriptionTextViewSmallULIB extends RelativeLayout {
    /**
     * Each is null when its attribute is absent, and that null is passed on to the TextView.
     */
    public String title, description, hint;
    /**
     * null means no icon; the setters never store 0 or a negative id.
     */
    public Integer drawableEnd, drawableStart;
    public TextView titleView, descriptionView;
    public ImageView endIconView, startIconView;
    public ConstraintLayout containerLayout;
    /**
     * Style resource ids handed to ViewUtils.setTextStyle. lineColorId is a color resource id, not
     * a color value.
     */
    public int titleStyleId;
    public int descriptionStyleId;
    public int lineColorId;
    public View dividerView;


    public TitleDescriptionTextViewSmallULIB(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        // Indices are positions in R.styleable.titleDescriptionView; here drawable end is 1 and
        // drawable start is 2.
        TypedArray a = getContext().obtainStyledAttributes(attrs, com.selnenix.shiftapp.R.styleable.titleDescriptionView, 0, 0);
        // A missing title attribute gives null, which the TextView receives below.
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

        // 0 is the default for an absent drawable and never a valid id, so only positive ids are
        // kept.
        int drawableEndId = a.getResourceId(1, 0);
        if (drawableEndId > 0) {
            drawableEnd = drawableEndId;
        }
        int drawableStartId = a.getResourceId(2, 0);

        if (drawableStartId > 0) {
            drawableStart = drawableStartId;
        }

        // An absent style attribute falls back to a library style, so both style fields are set
        // even without XML.
        int idDescriptionTextStyle = a.getResourceId(5, R.style.UI_LIB_BaseTextViewBlack);
        if (idDescriptionTextStyle > 0) {
            this.descriptionStyleId = idDescriptionTextStyle;
        }

        int idTitleTextStyle = a.getResourceId(6, R.style.UI_LIB_SmallTitleStyle);
        if (idTitleTextStyle > 0) {
            this.titleStyleId = idTitleTextStyle;
        }
        // Kept as an id and resolved to a color only when it is applied to the divider.
        int dividerLineColor = a.getResourceId(4, R.color.light_gray_CC);
        this.lineColorId = dividerLineColor;
        // Recycled before inflation; the array is not read again.
        a.recycle();
        // attachToRoot true makes the layout's views children of this view, which the lookups
        // below need.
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
        // An absent drawable leaves the icon at the visibility the layout gives it.
        if (drawableEnd != null) {
            endIconView.setVisibility(View.VISIBLE);
            endIconView.setImageDrawable(ContextCompat.getDrawable(getContext(), drawableEnd));
        }
        if (drawableStart != null) {
            startIconView.setVisibility(View.VISIBLE);
            startIconView.setImageDrawable(ContextCompat.getDrawable(getContext(), drawableStart));
        }
        // getColor throws Resources.NotFoundException if the id is not a color.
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
     * Returns 0 until the title has been laid out.
     */
    public int getTitleHeight() {
        return titleView.getHeight();
    }

    /**
     * Declared final, so subclasses cannot take over drawing.
     */
    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    /**
     * The title keeps its own alpha. The other children are dimmed both here and through this
     * view, so 0.5 shows them at about 0.25 and the title at 0.5.
     */
    @Override
    public void setAlpha(float value) {
        descriptionView.setAlpha(value);
        startIconView.setAlpha(value);
        endIconView.setAlpha(value);
        super.setAlpha(value);
    }

    /**
     * The container, end icon and this view all follow the flag. A later setOnClickListener or
     * setOnClick makes the container clickable again.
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
     * Null, 0 or a negative id hides the icon with GONE and stores null, so getDrawableEnd never
     * returns a non-positive id. For example, setDrawableEnd(-1) leaves drawableEnd null.
     */
    public void setDrawableEnd(@Nullable Integer drawableId) {
        this.drawableEnd = drawableId;
        if (drawableId != null && drawableId > 0) {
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
        if (drawableId != null && drawableId > 0) {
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
     * Calls this class's setAlpha, so disabling dims to 0.5 and enabling restores 1.0.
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
     * Resolves the color id on every call.
     */
    public void setIdColorLine(int idColorToSet) {
        this.lineColorId = idColorToSet;
        dividerView.setBackgroundColor(getContext().getResources().getColor(lineColorId));
        invalidate();
        requestLayout();
    }

    /**
     * Stores and applies the style. setStyleToDescriptionTv applies one without storing it.
     */
    public void setIdStyleDescription(int idStyleDescription) {
        this.descriptionStyleId = idStyleDescription;
        ViewUtils.setTextStyle(getContext(), idStyleDescription, descriptionView);
        invalidate();
        requestLayout();
    }

    public void setIdStyleTitle(int idStyleTitle) {
        this.titleStyleId = idStyleTitle;
        ViewUtils.setTextStyle(getContext(), idStyleTitle, titleView);
        invalidate();
        requestLayout();
    }

    /**
     * A listener set on the field makes it clickable, and so its container (see setClickable),
     * which fills the field and takes its touches: the container gets the listener too, and
     * hands it the field as the view clicked.
     */
    @Override
    public void setOnClickListener(@Nullable View.OnClickListener listener) {
        super.setOnClickListener(listener);
        // A null listener clears the container's listener. The container stays clickable, since
        // setting a listener never clears that flag.
        containerLayout.setOnClickListener(listener == null ? null : v -> listener.onClick(this));
    }

    /**
     * Replaces the container's listener directly, so onClick receives the container rather than
     * this field. Any wrapper set through setOnClickListener is dropped from the container.
     */
    public void setOnClick(View.OnClickListener onClick) {
        containerLayout.setOnClickListener(onClick);
    }

    /**
     * A null listener leaves the icon neither clickable nor focusable.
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
     * Only the description follows; this view's own alignment is left as it was.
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
     * The constructor inflates this layout, so an override must keep all six ids looked up there.
     */
    public int getViewId() {
        return R.layout.title_description_text_view_small;
    }
}
