package com.selnenix.shiftapp.modules.kitchen_manager.mvp_views;

import com.selnenix.shiftapp.view.mvpview.iMvpView;

/**
 * The special meals screen; it closes once the meals are saved.
 */
public interface iSpecialMealsMvpView extends iMvpView {

    void finishActivity();

    void showErrorUniqueDialog();
}
