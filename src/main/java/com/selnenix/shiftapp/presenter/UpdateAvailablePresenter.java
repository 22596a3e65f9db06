/*
 * Keeps a reference to the update-available view between attach and detach and makes no backend
 * calls.
 */
package com.selnenix.shiftapp.presenter;

import com.selnenix.shiftapp.view.mvpview.iMvpView;

public class UpdateAvailablePresenter implements iPresenter<iMvpView> {

    private iMvpView view;

    @Override
    public void attachView(iMvpView iMvpView) {
        view = iMvpView;
    }

    @Override
    public void detachView() {
        view = null;
    }


}
