/*
 * Keeps only a reference to its view, set by attachView and cleared by detachView, with no other
 * behavior.
 */
package com.selnenix.shiftapp.presenter;

import com.selnenix.shiftapp.view.mvpview.iMvpView;

public class EmptyPresenter implements iPresenter<iMvpView> {

    private iMvpView view;

    @Override
    public void attachView(iMvpView view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        this.view = null;
    }
}
