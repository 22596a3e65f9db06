package com.selnenix.shiftapp.view.mvpview;

/**
 * The home screen with the bottom navigation.
 */
public interface iHomeMvpView extends iMvpView {

    void selectBottomNavigationViewPage(int itemId);

    void updateBottomNavigationViewAfterSwitchRole();
}
