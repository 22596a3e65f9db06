package com.selnenix.shiftapp.presenter;

import com.selnenix.shiftapp.core.backend.IBackendManager;
import com.selnenix.shiftapp.view.ShiftApplication;
import com.selnenix.shiftapp.view.mvpview.iMvpView;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

public class PassengerIDFParticipantsPresenter implements iPresenter<iMvpView> {

    private iMvpView view;
    private IBackendManager backendManager;
    private CompositeDisposable compositeDisposable;

    @Override
    public void attachView(iMvpView view) {

        this.view = view;
        backendManager = ShiftApplication.get(view.getContext()).getBackendManager();
        // Every attach creates a fresh CompositeDisposable, and detachView leaves it untouched. Each reattach
        // replaces the previous one.
        compositeDisposable = new CompositeDisposable();
    }

    @Override
    public void detachView() {
        this.view = null;
    }
}
