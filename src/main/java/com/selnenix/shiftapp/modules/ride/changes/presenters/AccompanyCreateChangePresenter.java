/*
 * Presenter for accompany changes on a ride: it loads a list of people and submits three kinds of
 * change request through the application's IBackendManager, reporting each result to the attached
 * view. attachView must come first, because it both stores the view and fetches backendManager
 * from the view's context, and every request method dereferences backendManager unguarded. Each
 * request shows progress before the async call and hides it in whichever callback fires. Callbacks
 * re-check view, so results that arrive after detachView are dropped. That includes the server log
 * of unsuccessful responses, which sits inside the same check.
 */
package com.selnenix.shiftapp.modules.ride.changes.presenters;

import com.selnenix.shiftapp.core.backend.IBackendManager;
import com.selnenix.shiftapp.core.listeners.ICreateChangeListener;
import com.selnenix.shiftapp.core.listeners.IFetchShortParsonsResponseListener;
import com.selnenix.shiftapp.model.request.LogLevel;
import com.selnenix.shiftapp.model.request.create_change.AccompanyCreateChange;
import com.selnenix.shiftapp.model.request.create_change.AccompanyRemoveWithoutRequiredCreateChange;
import com.selnenix.shiftapp.model.request.create_change.RequestCreateChange;
import com.selnenix.shiftapp.model.response.create_change.ResponseShortPersons;
import com.selnenix.shiftapp.modules.change.create.model.CreateChangeResponse;
import com.selnenix.shiftapp.modules.ride.changes.mvp_views.iAccompanyCreateChangeMvpView;
import com.selnenix.shiftapp.presenter.iPresenter;
import com.selnenix.shiftapp.view.ShiftApplication;

public class AccompanyCreateChangePresenter implements iPresenter<iAccompanyCreateChangeMvpView> {
    /**
     * Tag passed to every logToServer call so that server log lines name this presenter.
     */
    private static final String TAG = "AccompanyCreateChangePresenter";
    /**
     * Set by attachView and cleared by detachView; while it is null, all callback results are
     * discarded.
     */
    private iAccompanyCreateChangeMvpView view;

    /**
     * Resolved once in attachView and kept after detachView, so requests started later can still
     * reach the backend.
     */
    private IBackendManager backendManager;

    @Override
    public void attachView(iAccompanyCreateChangeMvpView view) {
        this.view = view;
        backendManager = ShiftApplication.get(view.getContext()).getBackendManager();
    }

    @Override
    public void detachView() {
        this.view = null;
    }

    /**
     * Loads people from getAccList. On a successful response the ShortPerson list goes to
     * setAccList. On an unsuccessful one the message is only logged and the view just loses its
     * progress indicator, with no error shown.
     */
    public void getAccompanyList() {
        // Progress is turned on only if a view is attached; with several requests in flight, the
        // first callback to return hides it for all of them.
        if (view != null)
            view.setProgressVisibility(true);
        backendManager.getAccList(new IFetchShortParsonsResponseListener() {

            @Override
            public void onFetchShortParsonsResponseFinished(ResponseShortPersons response) {
                if (view != null)
                 {
                view.setProgressVisibility(false);

                if (response.getSuccess()) {
                    view.setAccList(response.getShortPersonList());
                } else {
                    backendManager.logToServer(TAG, LogLevel.Error
                            , String.format("getAccompanyList -> success -> error: %s", response.getErrorMessage()));
                }
            }

                 }

            @Override
            public void onFetchShortParsonsResponseFinishedFailed(Throwable exception) {
                // Transport failures, unlike the unsuccessful responses above, are shown to the
                // user through showErrorHttp.
                if (view != null) {
                view.setProgressVisibility(false);
                view.showErrorHttp(exception);
            }
                
            }
        });

    }

    /**
     * Wraps rideId and the change into a RequestCreateChange and posts it. Success triggers
     * showSuccessMessage, an unsuccessful response is logged and its error list passed to
     * handleResponseErrors, and a thrown failure goes to showErrorHttp.
     */
    public void createChangeAccompany(long rideId, AccompanyCreateChange accompanyCreateChange) {
        if (view != null)
            view.setProgressVisibility(true);

        RequestCreateChange request = new RequestCreateChange(rideId, accompanyCreateChange);
        backendManager.changeAccompanyCreateChange(request, new ICreateChangeListener() {
            @Override
            public void onCreateChangeFinished(CreateChangeResponse response) {
                if (view != null) {
                    view.setProgressVisibility(false);
                    if (response.getSuccess()) {
                        view.showSuccessMessage();
                    } else {
                        backendManager.logToServer(TAG, LogLevel.Error
                                , String.format("createChangeAccompany -> success -> error: %s", response.getErrorMessage()));
                        view.handleResponseErrors(response.getErrors());
                    }
                }
            }

            @Override
            public void onCreateChangeFinishedFailed(Throwable exception) {
                if (view != null) {
                    view.setProgressVisibility(false);
                    view.showErrorHttp(exception);
                }
            }

        });
    }


    /**
     * Same flow as createChangeAccompany, but with an AccompanyRemoveWithoutRequiredCreateChange
     * payload sent to changeAccRemoveCreateChange.
     */
    public void createRemoveWithoutAccompany(long rideId, AccompanyRemoveWithoutRequiredCreateChange accRemove) {
        if (view != null)
            view.setProgressVisibility(true);

        RequestCreateChange request = new RequestCreateChange(rideId, accRemove);
        backendManager.changeAccRemoveCreateChange(request, new ICreateChangeListener() {
            @Override
            public void onCreateChangeFinished(CreateChangeResponse response) {
                if (view != null) {
                    view.setProgressVisibility(false);
                    if (response.getSuccess()) {
                        view.showSuccessMessage();
                    } else {
                        backendManager.logToServer(TAG, LogLevel.Error
                                , String.format("createRemoveAccompany -> success -> error: %s", response.getErrorMessage()));
                        view.handleResponseErrors(response.getErrors());
                    }
                }
            }

            @Override
            public void onCreateChangeFinishedFailed(Throwable exception) {
                if (view != null) {
                    view.setProgressVisibility(false);
                    view.showErrorHttp(exception);
                }
            }

        });
    }

    /**
     * Shares its payload type with createRemoveWithoutAccompany; only the endpoint,
     * changeAccRequiredCreateChange, tells the two requests apart.
     */
    public void createRequiredAccompany(long rideId, AccompanyRemoveWithoutRequiredCreateChange accRequired) {
        if (view != null)
            view.setProgressVisibility(true);

        RequestCreateChange request = new RequestCreateChange(rideId, accRequired);
        backendManager.changeAccRequiredCreateChange(request, new ICreateChangeListener() {
            @Override
            public void onCreateChangeFinished(CreateChangeResponse response) {
                if (view != null) {
                    view.setProgressVisibility(false);
                    if (response.getSuccess()) {
                        view.showSuccessMessage();
                    } else {
                        backendManager.logToServer(TAG, LogLevel.Error
                                , String.format("createRemoveAccompany -> success -> error: %s", response.getErrorMessage()));
                        view.handleResponseErrors(response.getErrors());
                    }
                }
            }

            @Override
            public void onCreateChangeFinishedFailed(Throwable exception) {
                if (view != null) {
                    view.setProgressVisibility(false);
                    view.showErrorHttp(exception);
                }
            }

        });
    }


}
