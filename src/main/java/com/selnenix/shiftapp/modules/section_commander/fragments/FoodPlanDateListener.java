/*
 * Serves two callback roles for SectionFoodPlanFragmentSectionCmdr. A selected position is passed
 * to setBackButtonVisibility, and an item click is passed with its index to openDuplicateDialog
 * after the item is cast to a Date.
 */
package com.selnenix.shiftapp.modules.section_commander.fragments;

import com.selnenix.shiftapp.adapter.OnItemClickListener;

import java.util.Date;

import app.dispatch.PositionSelectionListener;

public final class FoodPlanDateListener implements PositionSelectionListener, OnItemClickListener {
    public final SectionFoodPlanFragmentSectionCmdr fragment;

    public FoodPlanDateListener(SectionFoodPlanFragmentSectionCmdr fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPositionSelected(int position) {
        SectionFoodPlanFragmentSectionCmdr.setBackButtonVisibility(this.fragment, position);
    }

    @Override
    public final void onItemClick(Object obj, int i) {
        // The item must be a Date. Any other type makes this cast throw a ClassCastException.
        SectionFoodPlanFragmentSectionCmdr.openDuplicateDialog(this.fragment, (Date) obj, i);
    }
}
