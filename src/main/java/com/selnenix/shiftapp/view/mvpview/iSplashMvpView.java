package com.selnenix.shiftapp.view.mvpview;

/**
 * The start screen; it goes on once the environments are loaded.
 */
public interface iSplashMvpView extends iMvpView {

    void onEnvironmentsLoaded();
}
