/*
 * Sends a button-click callback to one of three fragments by kind: 0 to FoodPlansFragment, 1 to
 * RideListFragment, anything else to SectionFoodPlanFragmentSectionCmdr. The fragment is held as a
 * BaseFragment and cast down only at click time, so it must be the subclass its kind names or the
 * click throws ClassCastException.
 */
package com.selnenix.shiftapp.modules.kitchen_manager.fragments;

import com.selnenix.shiftapp.modules.ride.list.fragment.RideListFragment;
import com.selnenix.shiftapp.modules.section_commander.fragments.SectionFoodPlanFragmentSectionCmdr;
import com.selnenix.shiftapp.view.custom_view.iOnViewClickListener;
import com.selnenix.shiftapp.view.fragments.BaseFragment;

import java.io.Serializable;

public final class FragmentActionListener implements iOnViewClickListener, Serializable {
    public final int kind;
    /**
     * Typed as BaseFragment so one class covers all three screens; no cast happens until
     * onButtonsClick runs.
     */
    public final BaseFragment fragment;

    public FragmentActionListener(BaseFragment baseFragment, int i) {
        this.kind = i;
        this.fragment = baseFragment;
    }

    @Override // com.selnenix.shiftapp.view.custom_view.iOnViewClickListener
    public final void onButtonsClick() {
        switch (this.kind) {
            case 0:
                FoodPlansFragment.handleFragmentButtonsClick((FoodPlansFragment) this.fragment);
                return;
            case 1:
                RideListFragment.handleButtonsClick((RideListFragment) this.fragment);
                return;
            default:
                SectionFoodPlanFragmentSectionCmdr.handleButtonsClick((SectionFoodPlanFragmentSectionCmdr) this.fragment);
                return;
        }
    }
}
