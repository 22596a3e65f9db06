package com.selnenix.shiftapp.modules.kitchen_manager.mvp_views;

import com.selnenix.shiftapp.view.mvpview.iMvpView;

/**
 * The screen that creates a section; it closes once the section is saved.
 */
public interface iNewSectionMvpView extends iMvpView {

    void finishActivity();

    void showErrorUniqueDialog();
}
