/*
 * A compound field that inflates a layout with a title, a description with a hint, a date button,
 * an optional end icon and a divider line, and fills them from XML attributes in its constructor.
 * Attribute values are kept in public fields and copied into the child views. Most setters update
 * both the field and the matching child, then invalidate and request layout. The child view fields
 * are assigned only after inflation in the constructor, so every method that touches them depends
 * on the constructor having finished. Alpha and enabled state are pushed down to the children, and
 * disabling dims the field to half alpha.
 */
package com.example.shiftuilib.custom_view_lib;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.selnenix.electric.R;

import androidx.core.content.ContextCompat;

import app.ui.ViewUtils;

public class TitleDescriptionTextViewCalendarULIB extends RelativeLayout {
    /**
     * No attribute is read for textCalendar, so it stays null until setTextCalendar is called. The
     * other three come from XML and stay null when their attribute is absent.
     */
    public String title, description, hint, textCalendar;
    /**
     * These are Integer rather than int so that null can mean no drawable. The setters store null
     * instead of zero or a negative id, so the getters return either a positive resource id or
     * null.
     */
    public Integer drawableEnd, drawableStart;
    public TextView titleView, descriptionView;
    public ImageView endIconView;
    public ConstraintLayout containerLayout;
    public Button calendarButton;
    /**
     * These are style resource ids applied through ViewUtils.setTextStyle. lineColorId holds a
     * color resource id, which is resolved to a color value each time it is applied.
     */
    public int titleStyleId, descriptionStyleId, calendarDateStyleId;
    public int lineColorId;
    public View dividerView;


    public TitleDescriptionTextViewCalendarULIB(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        // Indices are positions in R.styleable.titleDescriptionCalendarView, not in
        // titleDescriptionView. Drawable end is index 2 here but 1 in the other views, so indices
        // cannot be copied between them.
        TypedArray a = getContext().obtainStyledAttributes(attrs, com.selnenix.shiftapp.R.styleable.titleDescriptionCalendarView, 0, 0);
        // getString gives null for an absent attribute, so both the field and the TextView text
        // stay null.
        String textTitle = a.getString(8);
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

        // 0 is the default for an absent attribute and is never a valid resource id. Only positive
        // ids are kept, so drawableEnd otherwise stays null.
        int drawableEndId = a.getResourceId(2, 0);
        if (drawableEndId > 0) {
            drawableEnd = drawableEndId;
        }
        int drawableStartId = a.getResourceId(1, 0);
        if (drawableStartId > 0) {
            drawableStart = drawableStartId;
        }

        // An absent attribute falls back to a library style, so the style fields get an id even
        // when the XML sets none.
        int idDescriptionTextStyle = a.getResourceId(6, R.style.UI_LIB_BaseTextViewBlack);
        if (idDescriptionTextStyle > 0) {
            this.descriptionStyleId = idDescriptionTextStyle;
        }
        int idTitleTextStyle = a.getResourceId(7, R.style.UI_LIB_SmallTitleStyle);
        if (idTitleTextStyle > 0) {
            this.titleStyleId = idTitleTextStyle;
        }

        int idCalendarDateStyle = a.getResourceId(5, R.style.UI_LIB_SmallTitleStyle);
        if (idTitleTextStyle > 0) {
            this.calendarDateStyleId = idCalendarDateStyle;
        }

        // This is kept as a resource id; the constructor and setIdColorLine turn it into a color
        // with getColor.
        int dividerLineColor = a.getResourceId(4, R.color.light_gray_CC);
        this.lineColorId = dividerLineColor;
        // The TypedArray goes back to the pool here and is not read after this point.
        a.recycle();
        // attachToRoot true adds the layout's views as children of this view. The findViewById
        // calls below only find them after this.
        LayoutInflater.from(getContext()).inflate(getViewId(), this, true);
        titleView = findViewById(R.id.title_d_view);
        descriptionView = findViewById(R.id.description_d_view);
        dividerView = findViewById(R.id.v_line_title_description);
        endIconView = findViewById(R.id.drawable_end_title_desc_v);
        calendarButton = findViewById(R.id.bn_date_title_d_view);
        containerLayout = findViewById(R.id.lay_container_title_desrc_tv);
        titleView.setText(title);
        descriptionView.setText(description);
        descriptionView.setHint(hint);
        // textCalendar is still null here, so the date button starts with no text.
        calendarButton.setText(textCalendar);
        // With no attribute the icon keeps whatever visibility the layout gives it; only a read id
        // makes it visible.
        if (drawableEnd != null) {
            endIconView.setVisibility(View.VISIBLE);
            endIconView.setImageDrawable(ContextCompat.getDrawable(getContext(), drawableEnd));
        }
        // The start drawable is shown as the date button's background, and having one is what
        // makes the button visible.
        if (drawableStart != null) {
            calendarButton.setVisibility(View.VISIBLE);
            calendarButton.setBackground(ContextCompat.getDrawable(getContext(), drawableStart));
        }
        // getColor resolves the id at this point; an id that is not a color throws
        // Resources.NotFoundException.
        dividerView.setBackgroundColor(getContext().getResources().getColor(lineColorId));
        ViewUtils.setTextStyle(getContext(), descriptionStyleId, descriptionView);
        ViewUtils.setTextStyle(getContext(), titleStyleId, titleView);
        ViewUtils.setTextStyle(getContext(), calendarDateStyleId, calendarButton);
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

    public String getTextCalendar() {
        return textCalendar;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Returns the laid-out height of the title, which is 0 until the first layout pass has run.
     */
    public int getTitleHeight() {
        return titleView.getHeight();
    }

    /**
     * Declared final so subclasses cannot replace the drawing, which stays that of RelativeLayout.
     */
    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    /**
     * The title is not dimmed here. The other children get the value on themselves and again
     * through this view, so with 0.5 they show at about 0.25 while the title shows at 0.5.
     */
    @Override
    public void setAlpha(float value) {
        descriptionView.setAlpha(value);
        calendarButton.setAlpha(value);
        endIconView.setAlpha(value);
        super.setAlpha(value);
    }

    @Override
    public void setClickable(boolean clickable) {
        containerLayout.setClickable(clickable && containerLayout.hasOnClickListeners());
        endIconView.setClickable(clickable);
        super.setClickable(clickable);
    }

    /**
     * Changes only the end icon, leaving the container and this view as they are.
     */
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
     * Null, 0 or a negative id hides the date button with GONE and stores null; a positive id
     * becomes the button background. For example, setDrawableCalendar(0) hides the button, and
     * getDrawableStart() then returns null.
     */
    public void setDrawableCalendar(@Nullable Integer drawableId) {
        this.drawableStart = drawableId;
        if (drawableId != null && drawableId > 0) {
            calendarButton.setVisibility(View.VISIBLE);
            calendarButton.setBackground(ContextCompat.getDrawable(getContext(), drawableStart));
        } else {
            calendarButton.setVisibility(View.GONE);
            this.drawableStart = null;
        }
        invalidate();
        requestLayout();
    }

    /**
     * Same rule as setDrawableCalendar, applied to the end icon's image.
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
     * Alpha goes through this class's setAlpha, so disabling sets the children and this view to
     * 0.5 and enabling sets them back to 1.0.
     */
    @Override
    public void setEnabled(boolean enabled) {
        titleView.setEnabled(enabled);
        descriptionView.setEnabled(enabled);
        calendarButton.setEnabled(enabled);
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
     * Resolves the color id again on every call.
     */
    public void setIdColorLine(int idColorToSet) {
        this.lineColorId = idColorToSet;
        dividerView.setBackgroundColor(getContext().getResources().getColor(lineColorId));
        invalidate();
        requestLayout();
    }

    /**
     * Stores the style id and applies it. setStyleToCalendarDate applies a style without storing
     * it or requesting layout.
     */
    public void setIdStyleCalendarDate(int idStyleTextCalendarDate) {
        this.calendarDateStyleId = idStyleTextCalendarDate;
        ViewUtils.setTextStyle(getContext(), idStyleTextCalendarDate, calendarButton);
        invalidate();
        requestLayout();
    }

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
     * Sets the listener on the container only. View.setOnClickListener also makes the container
     * clickable, which setClickable then keeps or clears.
     */
    public void setOnClick(View.OnClickListener onClick) {
        containerLayout.setOnClickListener(onClick);
    }

    /**
     * A null listener makes the icon neither clickable nor focusable.
     */
    public void setOnClickListenerDrawableEnd(View.OnClickListener onClickListener) {
        boolean clickable = (onClickListener != null);
        endIconView.setClickable(clickable);
        endIconView.setFocusable(clickable);
        endIconView.setOnClickListener(onClickListener);
    }

    public void setStyleToCalendarDate(int idStyle) {
        ViewUtils.setTextStyle(getContext(), idStyle, calendarButton);
    }

    public void setStyleToDescriptionTv(int idStyle) {
        ViewUtils.setTextStyle(getContext(), idStyle, descriptionView);
    }

    public void setStyleToTitleTv(int idStyle) {
        ViewUtils.setTextStyle(getContext(), idStyle, titleView);
    }

    /**
     * Only the description is aligned; super is not called, so this view's own alignment is
     * unchanged.
     */
    @Override
    public void setTextAlignment(int textAlignment) {
        descriptionView.setTextAlignment(textAlignment);
        invalidate();
        requestLayout();
    }

    public void setTextCalendar(String textCalendar) {
        this.textCalendar = textCalendar;
        calendarButton.setText(textCalendar);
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
     * Called from the constructor to pick the layout. A subclass returning another layout must
     * give it all six ids looked up there, or a lookup returns null and the constructor fails on
     * its first use.
     */
    public int getViewId() {
        return R.layout.title_description_text_view_calendar;
    }
}
