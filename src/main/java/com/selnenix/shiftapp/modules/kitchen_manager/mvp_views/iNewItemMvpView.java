package com.selnenix.shiftapp.modules.kitchen_manager.mvp_views;

import com.selnenix.shiftapp.model.kitchen_manager.KMBranch;
import com.selnenix.shiftapp.view.mvpview.iMvpView;

import java.util.List;

/**
 * The screen that adds a meal item: the branches to choose from, and closing once the item is saved.
 */
public interface iNewItemMvpView extends iMvpView {

    void finishActivity();

    void setBranches(List<KMBranch> branches);

    void showErrorUniqueDialog();
}
