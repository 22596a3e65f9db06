package com.selnenix.shiftapp.presenter;

import com.selnenix.shiftapp.core.backend.IBackendManager;
import com.selnenix.shiftapp.view.ShiftApplication;
import com.selnenix.shiftapp.view.mvpview.iMvpView;

import fd.a_2;

public class PassengerIDFParticipantsPresenter implements iPresenter<iMvpView> {

    private iMvpView view;
    private IBackendManager backendManager;
    private a_2 compositeDisposable;

    @Override
    public void attachView(iMvpView view) {

        this.view = view;
        backendManager = ShiftApplication.get(view.getContext()).getBackendManager();
        // Every attach creates a fresh a_2, and detachView leaves it untouched. Each reattach
        // replaces the previous one.
        compositeDisposable = new a_2();
    }

    @Override
    public void detachView() {
        this.view = null;
    }
}
