/*
 * Shows two check boxes as a pair where at most one is checked, with a third unmarked state and a
 * description line that can follow the selection. The constructor reads styled attributes and
 * inflates the layout. It looks up the boxes and description, applies text, font, size, visibility
 * and button drawables, then installs click handling via updateClickListeners. Both
 * setStateBySelectedValue overloads set selectedValue and both boxes together, then call
 * updateDescriptionText so the description matches the new state. enableChange decides whether the
 * boxes respond to clicks at all, while enableUnmark decides whether clicking the already selected
 * box clears it.
 */
package com.example.shiftuilib.custom_view_lib;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.selnenix.electric.R;


import androidx.core.content.res.ResourcesCompat;

import listeners.ClickActionDispatcher;
import listeners.NavClickDispatcher;

public class TwoValuesSelectionULIB extends LinearLayout {

    public AppCompatCheckBox firstValueCheckBox;
    public AppCompatCheckBox secondValueCheckBox;
    public TextView descriptionView;

    /**
     * When any of unmarkedText, markedFirstText or markedSecondText is non-null, the description
     * follows the selection state instead of showing descriptionText.
     */
    public String unmarkedText;
    public String markedFirstText;
    public String markedSecondText;
    public String descriptionText;

    /**
     * Null keeps the button drawable the inflated layout gives the box.
     */
    public Integer firstValueButtonRes = null;
    public Integer secondValueButtonRes = null;

    /**
     * False removes both click listeners and disables both boxes. See updateClickListeners.
     */
    public boolean enableChange = true;
    public boolean descriptionVisible = true;

    /**
     * checkedState maps each state to a tri-state Boolean: null for Unmarked, true for the first
     * value, false for the second. getSelectedValueBool and the Boolean overload of
     * setStateBySelectedValue use this mapping.
     */
    public enum SelectionState {
        Unmarked(null),
        MarkedFirstValue(true),
        MarkedSecondValue(false);

        public Boolean checkedState;

        SelectionState(Boolean checkedState) {
            this.checkedState = checkedState;
        }
    }

    /**
     * Field initializers run before the constructor body, so the constructor's
     * updateDescriptionText call always sees Unmarked.
     */
    public SelectionState selectedValue = SelectionState.Unmarked;

    /**
     * descriptionTextSize and marginStart are pixel values from getDimension. descriptionFont and
     * descriptionColor are resource ids.
     */
    public float descriptionTextSize;
    public float marginStart;
    public int descriptionFont;
    public int descriptionColor;

    public interface SelectionListener {
        void onValueSelected(SelectionState selectionState);
    }

    public TwoValuesSelectionULIB(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        // Indexes are positions in R.styleable.twoValuesSelection and must match its order.
        TypedArray a = getContext().obtainStyledAttributes(attrs, com.selnenix.shiftapp.R.styleable.twoValuesSelection, 0, 0);

        String descriptionTextAttr = a.getString(3);
        if (descriptionTextAttr != null)
            this.descriptionText = descriptionTextAttr;

        String unmarkedTextAttr = a.getString(8);
        if (unmarkedTextAttr != null)
            this.unmarkedText = unmarkedTextAttr;

        String firstValueText = a.getString(5);
        if (firstValueText != null)
            this.markedFirstText = firstValueText;

        String secondValueText = a.getString(6);
        if (secondValueText != null)
            this.markedSecondText = secondValueText;

        // A resource id of 0 means the attribute is absent, so only positive ids are stored.
        int firstValueButtonAttr = a.getResourceId(0, 0);
        if (firstValueButtonAttr > 0)
            this.firstValueButtonRes = firstValueButtonAttr;

        int secondValueButtonAttr = a.getResourceId(2, 0);
        if (secondValueButtonAttr > 0)
            this.secondValueButtonRes = secondValueButtonAttr;

        // Because getDimension already returns pixels, the size is later applied with
        // COMPLEX_UNIT_PX to avoid scaling it a second time.
        this.descriptionTextSize = a.getDimension(7, getContext().getResources().getDimension(R.dimen.base_text_size));

        this.marginStart = a.getDimension(10, getContext().getResources().getDimension(R.dimen.base_margin_15));

        this.descriptionFont = a.getResourceId(1, R.font.rubik_light);

        this.descriptionColor = a.getResourceId(4, R.color.black);

        this.descriptionVisible = a.getBoolean(9, true);

        a.recycle();

        // Inflation must come before the lookups below, and before updateDescriptionText, which
        // writes to descriptionView.
        LayoutInflater.from(getContext()).inflate(getViewId(), this, true);

        descriptionView = findViewById(R.id.tv_description_values_selection_ulib);
        firstValueCheckBox = findViewById(R.id.cb_first_value_values_selection_ulib);
        secondValueCheckBox = findViewById(R.id.cb_second_value_values_selection_ulib);
        // With selectedValue still Unmarked, this shows unmarkedText if any of the three state
        // texts is set, and descriptionText otherwise.
        updateDescriptionText();
        descriptionView.setTextColor(getContext().getResources().getColor(descriptionColor));

        Typeface interType = ResourcesCompat.getFont(getContext(), descriptionFont);
        descriptionView.setTypeface(interType);

        descriptionView.setTextSize(TypedValue.COMPLEX_UNIT_PX, descriptionTextSize);

        descriptionView.setVisibility(descriptionVisible ? VISIBLE : GONE);

        if (firstValueButtonRes != null)
            firstValueCheckBox.setButtonDrawable(firstValueButtonRes);

        if (secondValueButtonRes != null)
            secondValueCheckBox.setButtonDrawable(secondValueButtonRes);

        // One LayoutParams object is shared by the second box and the description, so both get the
        // same start margin and vertical centering. A later change to either view's params affects
        // both, while the first box keeps its inflated params.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMarginStart((int) marginStart);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;

        secondValueCheckBox.setLayoutParams(layoutParams);
        descriptionView.setLayoutParams(layoutParams);

        // Has to run after the box lookups because it sets listeners on both boxes.
        updateClickListeners();

        invalidate();
        requestLayout();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }


    public int getViewId() {
        return R.layout.layout_two_values_selection_ulib;
    }


    /**
     * Toggles the first box. From Unmarked or MarkedSecondValue a click selects the first value.
     * Clicking again returns to Unmarked if enableUnmark is true, or stays on the first value if
     * it is false.
     */
    private OnClickListener getOnFirstValueClickListener() {
        return new OnClickListener() {
            @Override
            public void onClick(View v) {
                if ((enableUnmark && selectedValue == SelectionState.MarkedFirstValue)) {
                    setStateBySelectedValue(SelectionState.Unmarked);
                } else {
                    setStateBySelectedValue(SelectionState.MarkedFirstValue);
                }
            }
        };

    }

    /**
     * Mirrors the first-box toggle. Clicking the second box while the first is marked moves the
     * selection and unchecks the first box.
     */
    private OnClickListener getOnSecondValueClickListener() {
        return new OnClickListener() {
            @Override
            public void onClick(View v) {
                if ((enableUnmark && selectedValue == SelectionState.MarkedSecondValue)) {
                    setStateBySelectedValue(SelectionState.Unmarked);
                } else {
                    setStateBySelectedValue(SelectionState.MarkedSecondValue);
                }
            }
        };
    }

    /**
     * The toggle logic reads this at click time, so a change applies on the next click without
     * reinstalling listeners.
     */
    public boolean enableUnmark = true;

    /**
     * Each of these three setters re-runs updateDescriptionText. Setting any of them to a non-null
     * value switches the description to state-based text.
     */
    public void setUnmarkedText(String unmarkedText) {
        this.unmarkedText = unmarkedText;
        updateDescriptionText();
    }

    public void setMarkedFirstText(String markedFirstText) {
        this.markedFirstText = markedFirstText;
        updateDescriptionText();
    }

    public void setMarkedSecondText(String markedSecondText) {
        this.markedSecondText = markedSecondText;
        updateDescriptionText();
    }

    /**
     * Public with no setter, so callers assign it directly.
     */
    public SelectionListener selectionListener;

    /**
     * Runs from the constructor and from setEnableChangeValue, and replaces both listeners each
     * time. When enableChange is false the listeners are cleared and the boxes are disabled.
     */
    public final void updateClickListeners() {
        // The lambda groups hold the box clicks that also tell the selection listener.
        firstValueCheckBox.setOnClickListener(enableChange ? new ClickActionDispatcher(3, this) : null);
        secondValueCheckBox.setOnClickListener(enableChange ? new NavClickDispatcher(1, this) : null);

        firstValueCheckBox.setEnabled(enableChange);
        secondValueCheckBox.setEnabled(enableChange);
    }

    public final void updateDescriptionText() {
        // Example: only unmarkedText = "Pick one" is set and the state is MarkedFirstValue. The
        // first branch runs and sets markedFirstText, which is null, so the description becomes
        // empty rather than falling back to descriptionText.
        if (unmarkedText != null || markedFirstText != null || markedSecondText != null) {

            if (selectedValue == SelectionState.MarkedFirstValue)
                descriptionView.setText(markedFirstText);
            else if (selectedValue == SelectionState.MarkedSecondValue)
                descriptionView.setText(markedSecondText);
            else
                descriptionView.setText(unmarkedText);

            invalidate();
            requestLayout();
        } else {
            // In fallback mode the view is only rewritten, invalidated and relaid out when its
            // text actually differs from descriptionText.
            if (!descriptionView.getText().toString().equals(descriptionText)) {
                descriptionView.setText(descriptionText);
                invalidate();
                requestLayout();
            }
        }

    }

    /**
     * Nothing is redrawn because the flag only affects the next click.
     */
    public void setEnableToUnmarkValue(boolean enableToUnmark) {
        this.enableUnmark = enableToUnmark;
    }

    public void setEnableChangeValue(boolean enable) {
        this.enableChange = enable;
        updateClickListeners();

        invalidate();
        requestLayout();
    }

    /**
     * Each branch sets both boxes explicitly, so at most one box ends up checked whatever the
     * previous state was.
     */
    public void setStateBySelectedValue(SelectionState selectedValue) {
        this.selectedValue = selectedValue;

        if (selectedValue == SelectionState.Unmarked) {
            secondValueCheckBox.setChecked(false);
            firstValueCheckBox.setChecked(false);
        } else if (selectedValue == SelectionState.MarkedFirstValue) {
            secondValueCheckBox.setChecked(false);
            firstValueCheckBox.setChecked(true);
        } else {
            secondValueCheckBox.setChecked(true);
            firstValueCheckBox.setChecked(false);
        }

        updateDescriptionText();
    }

    /**
     * Null maps to Unmarked, a value equal to MarkedFirstValue.checkedState (true) maps to the
     * first value, and anything else maps to the second. The box updates repeat those of the enum
     * overload, so both overloads must change together.
     */
    public void setStateBySelectedValue(Boolean selectedValueBool) {
        if (selectedValueBool == null) {
            selectedValue = SelectionState.Unmarked;
            secondValueCheckBox.setChecked(false);
            firstValueCheckBox.setChecked(false);
        } else if (selectedValueBool == SelectionState.MarkedFirstValue.checkedState) {
            selectedValue = SelectionState.MarkedFirstValue;
            secondValueCheckBox.setChecked(false);
            firstValueCheckBox.setChecked(true);
        } else {
            selectedValue = SelectionState.MarkedSecondValue;
            secondValueCheckBox.setChecked(true);
            firstValueCheckBox.setChecked(false);
        }

        updateDescriptionText();
    }

    public SelectionState getSelectedValue() {
        return selectedValue;
    }

    /**
     * Returns null while the selection is Unmarked.
     */
    public Boolean getSelectedValueBool() {
        return selectedValue.checkedState;
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }

    /**
     * Writes the view directly. If any state-specific text is set, the next updateDescriptionText
     * call replaces this text.
     */
    public void setDescription(String description) {
        this.descriptionText = description;
        descriptionView.setText(description);
        invalidate();
        requestLayout();
    }

    public void setDescriptionVisible(boolean descriptionVisible) {
        this.descriptionVisible = descriptionVisible;
        descriptionView.setVisibility(descriptionVisible ? VISIBLE : GONE);
        invalidate();
        requestLayout();
    }

    public void setFirstValueButton(int resourceId) {
        this.firstValueButtonRes = resourceId;
        firstValueCheckBox.setButtonDrawable(firstValueButtonRes);
        invalidate();
        requestLayout();
    }

    public void setSecondValueButton(int resourceId) {
        this.secondValueButtonRes = resourceId;
        secondValueCheckBox.setButtonDrawable(secondValueButtonRes);
        invalidate();
        requestLayout();
    }

    /**
     * Takes a color resource id, stores it and resolves it against the context's resources.
     */
    public void setTextColor(int color) {
        this.descriptionColor = color;

        descriptionView.setTextColor(getContext().getResources().getColor(descriptionColor));
        invalidate();
        requestLayout();
    }


    /**
     * Returns the text currently shown, which may be a state-specific text rather than
     * descriptionText.
     */
    public String getText() {
        return descriptionView.getText().toString();
    }

}
