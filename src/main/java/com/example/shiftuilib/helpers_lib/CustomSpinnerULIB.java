package com.example.shiftuilib.helpers_lib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Spinner;

import androidx.appcompat.widget.AppCompatSpinner;

/**
 * Spinner that knows when its drop-down is open. It shows one background while closed and
 * another while the drop-down hangs below it, and tells an optional listener of both changes.
 */
public class CustomSpinnerULIB extends AppCompatSpinner {

    public SpinnerItemListener mListener;

    public boolean isDropDownOpen = false;

    /**
     * Drawable ids; 0 means none was given and the background is left as it is.
     */
    public int idBackgroundSelectedItem;
    public int idBackgroundSelectedItemWithDropDown;

    public interface SpinnerItemListener {
        void onSpinnerOpened(Spinner spinner);

        void onSpinnerClosed(Spinner spinner);
    }

    public CustomSpinnerULIB(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A click opens the drop-down, so the open background is set before the popup shows.
     */
    @Override
    public boolean performClick() {
        isDropDownOpen = true;
        refreshBackground();
        if (mListener != null) {
            mListener.onSpinnerOpened(this);
        }
        return super.performClick();
    }

    /**
     * The open drop-down holds the window focus; getting it back means the drop-down closed, by a
     * pick or by a touch outside.
     */
    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (isDropDownOpen && hasWindowFocus) {
            isDropDownOpen = false;
            refreshBackground();
            if (mListener != null) {
                mListener.onSpinnerClosed(this);
            }
        }
    }

    private void refreshBackground() {
        int background = isDropDownOpen ? idBackgroundSelectedItemWithDropDown : idBackgroundSelectedItem;
        if (background != 0) {
            setBackgroundResource(background);
        }
    }

    public void setIdBackgroundSelectedItem(int idBackgroundSelectedItem) {
        this.idBackgroundSelectedItem = idBackgroundSelectedItem;
        refreshBackground();
    }

    public void setIdBackgroundSelectedItemWithDropDown(int idBackgroundSelectedItemWithDropDown) {
        this.idBackgroundSelectedItemWithDropDown = idBackgroundSelectedItemWithDropDown;
        refreshBackground();
    }

    public void setmListener(SpinnerItemListener mListener) {
        this.mListener = mListener;
    }
}
