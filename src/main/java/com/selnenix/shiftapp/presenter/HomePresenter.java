/*
 * Binds the presenter to the home view. attachView stores the view, looks up the backend manager
 * through the view's context and sets up a disposable container. No request is made here.
 */
package com.selnenix.shiftapp.presenter;

import com.selnenix.shiftapp.core.backend.IBackendManager;
import com.selnenix.shiftapp.view.ShiftApplication;
import com.selnenix.shiftapp.view.mvpview.iHomeMvpView;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

public class HomePresenter implements iPresenter<iHomeMvpView> {

    private static final String TAG = HomePresenter.class.getSimpleName();

    private iHomeMvpView view;
    private IBackendManager backendManager;
    private CompositeDisposable compositeDisposable;

    @Override
    public void attachView(iHomeMvpView view) {

        this.view = view;
        backendManager = ShiftApplication.get(view.getContext()).getBackendManager();
        // Every attach creates a fresh CompositeDisposable, and detachView leaves it untouched.
        compositeDisposable = new CompositeDisposable();
    }

    @Override
    public void detachView() {
        // The backend manager and the disposable container stay referenced after detach until the
        // next attachView replaces them.
        this.view = null;
    }
}
