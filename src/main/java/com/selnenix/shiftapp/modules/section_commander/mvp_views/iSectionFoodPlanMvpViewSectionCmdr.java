package com.selnenix.shiftapp.modules.section_commander.mvp_views;

import com.selnenix.shiftapp.model.kitchen_manager.Section;
import com.selnenix.shiftapp.view.mvpview.iMvpView;

/**
 * The section commander's food plan screen; it receives the loaded section.
 */
public interface iSectionFoodPlanMvpViewSectionCmdr extends iMvpView {

    void saveSection(Section section);

    void showErrorUniqueDialog();
}
