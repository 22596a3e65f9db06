package com.selnenix.shiftapp.view.custom_view;

/**
 * Called when the user changes the data shown in a custom view.
 */
public interface iOnDataChangeListener {

    void onDataChanged();
}
