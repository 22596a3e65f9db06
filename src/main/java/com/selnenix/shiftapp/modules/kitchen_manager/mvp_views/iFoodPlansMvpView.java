package com.selnenix.shiftapp.modules.kitchen_manager.mvp_views;

import com.selnenix.shiftapp.model.kitchen_manager.Section;
import com.selnenix.shiftapp.view.mvpview.iMvpView;

import java.util.List;

/**
 * The kitchen manager's food plans screen: the section list, reloading it and opening a section for editing.
 */
public interface iFoodPlansMvpView extends iMvpView {

    void editSection(Section section);

    void getSections(boolean isRefresh);

    void setSections(List<Section> data);
}
