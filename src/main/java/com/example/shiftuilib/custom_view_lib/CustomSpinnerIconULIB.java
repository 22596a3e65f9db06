/*
 * A spinner with an icon beside it, configured from R.styleable.customSpinnerIcon. The constructor
 * reads the icon resource, falling back to ic_empty_20, inflates the layout, removes the
 * dropdown's vertical offset, routes spinner touches to a TouchDispatcher and shows the icon.
 * setAdapterWithIcons fills the spinner with an ArrayAdapter and sets the backgrounds for the
 * closed and opened states. The other methods read items from the adapter or change the selection,
 * so they expect an adapter to be set first.
 */
package com.example.shiftuilib.custom_view_lib;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.example.shiftuilib.helpers_lib.CustomSpinnerULIB;
import com.example.shiftuilib.helpers_lib.CustomSpinnerUsualOnItemULIB;
import com.selnenix.electric.R;

import app.ui.TouchDispatcher;

import java.util.ArrayList;
import java.util.List;

public class CustomSpinnerIconULIB<T> extends ConstraintLayout {

    public static final int INITIAL_INDEX = 0;
    public CustomSpinnerUsualOnItemULIB spinner;

    public ImageView icon;

    /**
     * Drawable resource for the icon; a null icon argument falls back to ic_empty_20.
     */
    public int iconResId;

    public CustomSpinnerIconULIB(Context context, AttributeSet attrs){
        this(context, attrs, 0);
    }

    public CustomSpinnerIconULIB(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs,0);
        TypedArray typedArray =getContext().obtainStyledAttributes(attrs,com.selnenix.shiftapp.R.styleable.customSpinnerIcon,0,0);

        iconResId=typedArray.getResourceId(0,R.drawable.ic_empty_20);

        typedArray.recycle();

        LayoutInflater.from(getContext()).inflate(getViewId(), this, true);

        spinner = findViewById(R.id.spinner_with_icon_custom_view);

        icon = findViewById(R.id.iv_spinner_icon);

        // An offset of 0 opens the dropdown directly against the spinner, with no vertical gap.
        spinner.setDropDownVerticalOffset(0);

        spinner.setOnTouchListener(new TouchDispatcher(INITIAL_INDEX, this));

        icon.setImageDrawable(ContextCompat.getDrawable(icon.getContext(),iconResId));
    }

    public final void setAdapterWithIcons(Context context, List<T> listValues, Integer iconPath) {

        // Only records the icon resource; the ImageView shows it once setSpinnerIcon is called.
        if(iconPath == null) {
            this.iconResId=R.drawable.ic_empty_20;
        } else {
            this.iconResId=iconPath;
        }

        // Items use one layout in the closed spinner and another for dropdown rows; each item's
        // text is shown through the ArrayAdapter.
        ArrayAdapter<T> adapter = new ArrayAdapter<>(context, R.layout.spinner_item_with_icon_black_selected, listValues);
        adapter.setDropDownViewResource(R.layout.spinner_item_black_with_icon_drop_down);
        spinner.setAdapter(adapter);

        // The two backgrounds are for the closed state and for when the dropdown is open.
        spinner.setIdBackgroundSelectedItem(R.drawable.background_round_corners_gray_stroke);
        spinner.setIdBackgroundSelectedItemWithDropDown(R.drawable.background_round_top);
    }

    public CustomSpinnerUsualOnItemULIB getCustomSpinnerULIB(){
        return spinner;
    }

    public List<T> getListValues(){
        // Copies the adapter's items into a new list sized to the count, so changing the list
        // leaves the spinner unchanged.
        int counter = spinner.getAdapter().getCount();
        List<T> listOfItems = new ArrayList<>(counter);

        for(int i = 0; i < counter; ++i ){
            listOfItems.add( (T) spinner.getAdapter().getItem(i));
        }
        return listOfItems;
    }

    public T getSelectedItem() {
        try {
            return (T) spinner.getSelectedItem();
        } catch (ClassCastException e) {
            return null;
        }
    }

    public int getSelectedItemPosition(){
        return spinner.getSelectedItemPosition();
    }

    public int getSpinnerItemsCount(){
        return spinner.getAdapter().getCount();
    }

    public void setListenerToSpinner(CustomSpinnerULIB.SpinnerItemListener spinnerItemListener){
        spinner.setmListener(spinnerItemListener);
    }

    public void setOnItemSelectedListener(AdapterView.OnItemSelectedListener onItemSelectedListener){
        spinner.setOnItemSelectedListener(onItemSelectedListener);
    }

    public void setSelectedItem(int index) {
        spinner.setSelection(index);
    }

    public void setSelectionByItem(T item) {
        // The first item equal to the argument is selected, so duplicates select the first
        // occurrence; with no match the selection is left as it was.
        int listValuesCount = spinner.getAdapter().getCount();

        for(int i = 0; i < listValuesCount; i++ ) {
            if(spinner.getAdapter().getItem(i).equals(item)) {
                spinner.setSelection(i);
                break;
            }
        }
    }

    public void setSpinnerIcon(Integer iconPath) {

        // Null restores ic_empty_20 instead of clearing the icon.
        if(iconPath == null) {
            this.iconResId=R.drawable.ic_empty_20;
        } else {
            this.iconResId=iconPath;
        }

        icon.setImageDrawable(ContextCompat.getDrawable(icon.getContext(),iconResId));
        invalidate();
        requestLayout();
    }

    public int getViewId() {
        return R.layout.layout_custom_spinner_with_icon;
    }

}
