package com.selnenix.shiftapp.presenter;

import com.selnenix.shiftapp.core.backend.IBackendManager;
import com.selnenix.shiftapp.view.ShiftApplication;
import com.selnenix.shiftapp.view.mvpview.iManagerCreateChangeMvpView;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

public class ManagerCreateChangePresenter implements iPresenter<iManagerCreateChangeMvpView> {

    private static final String TAG = ManagerCreateChangePresenter.class.getSimpleName();

    private iManagerCreateChangeMvpView view;
    private IBackendManager backendManager;
    private CompositeDisposable compositeDisposable;

    @Override
    public void attachView(iManagerCreateChangeMvpView view) {

        this.view = view;
        backendManager = ShiftApplication.get(view.getContext()).getBackendManager();
        // Every attach creates a fresh CompositeDisposable, and detachView leaves it untouched. The view and
        // backend manager come from the same attach call.
        compositeDisposable = new CompositeDisposable();
    }

    @Override
    public void detachView() {
        this.view = null;
    }
}
