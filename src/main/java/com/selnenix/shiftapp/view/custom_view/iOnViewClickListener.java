package com.selnenix.shiftapp.view.custom_view;

/**
 * Called when a button of a dialog or custom view is clicked.
 */
public interface iOnViewClickListener {

    void onButtonsClick();
}
