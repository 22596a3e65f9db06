package com.selnenix.shiftapp.modules.kitchen_manager.mvp_views;

import com.selnenix.shiftapp.view.mvpview.iMvpView;

/**
 * The screen that edits a section's food plan.
 */
public interface iSectionFoodPlanMvpView extends iMvpView {

    void sectionSaved();

    void showErrorUniqueDialog();
}
