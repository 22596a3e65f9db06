package com.selnenix.shiftapp.presenter;

import com.selnenix.shiftapp.core.backend.IBackendManager;
import com.selnenix.shiftapp.view.ShiftApplication;
import com.selnenix.shiftapp.view.mvpview.iHomeMvpView;

import fd.a_2;

public class HomePresenter implements iPresenter<iHomeMvpView> {

    private static final String TAG = HomePresenter.class.getSimpleName();

    private iHomeMvpView view;
    private IBackendManager backendManager;
    private a_2 compositeDisposable;

    @Override
    public void attachView(iHomeMvpView view) {

        this.view = view;
        backendManager = ShiftApplication.get(view.getContext()).getBackendManager();
        // Every attach creates a fresh a_2, and detachView leaves it untouched.
        compositeDisposable = new a_2();
    }

    @Override
    public void detachView() {
        this.view = null;
    }
}
