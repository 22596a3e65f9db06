/*
 * Binds the login selection screen's view and takes the backend manager from the application on
 * each attach; detachView only clears the view.
 */
package com.selnenix.shiftapp.presenter;

import com.selnenix.shiftapp.core.backend.IBackendManager;
import com.selnenix.shiftapp.view.ShiftApplication;
import com.selnenix.shiftapp.view.mvpview.iMvpView;
import io.reactivex.rxjava3.disposables.CompositeDisposable;

/**
 * A new CompositeDisposable is created on every attachView, and detachView leaves it as it is.
 */
public class SelectLoginPresenter implements iPresenter<iMvpView> {

    private iMvpView view;
    private IBackendManager backendManager;

    private CompositeDisposable compositeDisposable;


    @Override
    public void attachView(iMvpView iMvpView) {
        view = iMvpView;

        // The backend manager comes from the application tied to the view's context, so the view
        // must be non-null here.
        backendManager = ShiftApplication.get(view.getContext()).getBackendManager();

        compositeDisposable = new CompositeDisposable();
    }

    @Override
    public void detachView() {
        view = null;
    }

}
