/*
 * Presenter for the screen that creates or edits a hugim reservation. It loads the available
 * templates, loads an existing reservation by id, saves a new template, and saves either an edited
 * or a new reservation. Every request first shows the progress indicator on the attached view, and
 * the listener hides it again, then passes on the result or the error. The view and backend
 * manager are shared by all requests, and attachView must run first because it is the only place
 * the backend manager is assigned. detachView only clears the view, so callbacks that arrive later
 * do nothing.
 */
package com.selnenix.shiftapp.modules.reservation.presenter.hugim;

import com.selnenix.shiftapp.core.backend.IBackendManager;
import com.selnenix.shiftapp.core.listeners.IFetchReservationByIdListener;
import com.selnenix.shiftapp.core.listeners.IFetchReservationTemplatesListener;
import com.selnenix.shiftapp.core.listeners.IFetchVoidResponseWithThrowableListener;
import com.selnenix.shiftapp.model.request.hugim_reservation.EditHugimReservation;
import com.selnenix.shiftapp.model.request.hugim_reservation.NewTemplate;
import com.selnenix.shiftapp.model.request.hugim_reservation.SaveHugimReservation;
import com.selnenix.shiftapp.model.response.reservation.hugim.Template;
import com.selnenix.shiftapp.modules.reservation.mvpview.hugim.IAddHugimReservationMvpView;
import com.selnenix.shiftapp.presenter.iPresenter;
import com.selnenix.shiftapp.view.ShiftApplication;

import retrofit2.Response;

import java.util.List;

public class AddHugimReservationPresenter implements iPresenter<IAddHugimReservationMvpView> {

    private final String TAG = "CreateHugimReservationPresenter";

    /**
     * Cleared by detachView; every listener checks it so replies that arrive after detaching are
     * dropped.
     */
    private IAddHugimReservationMvpView view;
    private IBackendManager backendManager;



    @Override
    public void attachView(IAddHugimReservationMvpView iMvpView) {
        this.view = iMvpView;
        backendManager = ShiftApplication.get(view.getContext()).getBackendManager();
    }

    @Override
    public void detachView() {
        view = null;
    }



    /**
     * Also called after a template is saved, so the list shown on the screen includes the new
     * template.
     */
    public void getTemplates() {
        if (view != null)
            view.setProgressVisibility(true);
        backendManager.getReservationTemplates(new IFetchReservationTemplatesListener() {
            @Override
            public void onFetchReservationTemplatesFinished(List<Template> templateList) {
                if (view != null) {
                    view.setProgressVisibility(false);
                    view.setTemplates(templateList);
                }
            }

            // A failed template load hides progress and reports the HTTP error, but the view keeps
            // whatever templates it already had.
            @Override
            public void onFetchReservationTemplatesFinishedFailed(Throwable reason) {
                if (view != null) {
                    view.setProgressVisibility(false);
                    view.showErrorHttp(reason);
                }
            }
        });
    }

    public void getReservationById(String reservationId) {
        if (view != null)
            view.setProgressVisibility(true);
        backendManager.getReservationById(reservationId, new IFetchReservationByIdListener() {
            @Override
            public void onFetchReservationByIdFinished(EditHugimReservation reservation) {
                if (view != null) {
                    view.setProgressVisibility(false);
                    // Hands the loaded reservation to the view, which keeps it for editing and
                    // later passes it to saveChangedReservation.
                    view.saveInfoAboutReservation(reservation);
                }
            }

            @Override
            public void onFetchReservationByIdFinishedFailed(Throwable error) {
                if (view != null) {
                    view.setProgressVisibility(false);
                    view.showErrorHttp(error);
                }
            }
        });
    }

    public void saveAsTemplate(final NewTemplate template) {
        if (view != null)
            view.setProgressVisibility(true);
        backendManager.saveTemplate(template, new IFetchVoidResponseWithThrowableListener() {
            @Override
            public void onFetchVoidResponseWithThrowableFinished(Response<Void> responseWithThrowable) {
                // Progress is hidden, then getTemplates turns it back on and refetches. This
                // reload happens for any completed response, successful or not, but only while the
                // view is attached.
                if (view != null) {
                    view.setProgressVisibility(false);
                    getTemplates();
                }
            }

            @Override
            public void onFetchVoidResponseWithThrowableFinishedFailed(Throwable reason) {
                if (view != null) {
                    view.setProgressVisibility(false);
                    view.showErrorHttp(reason);
                }
            }
        });
    }

    /**
     * goBack is not used by the presenter itself; it is passed unchanged to
     * successfulSaveReservation so the view decides what happens after a save.
     */
    public void saveChangedReservation(EditHugimReservation reservation, final boolean goBack) {
        if (view != null)
            view.setProgressVisibility(true);
        backendManager.editHugimReservation(reservation, new IFetchVoidResponseWithThrowableListener() {
            @Override
            public void onFetchVoidResponseWithThrowableFinished(Response<Void> responseWithThrowable) {
                if (view != null) {
                    view.setProgressVisibility(false);
                    // A completed but unsuccessful edit shows only the error dialog, as in
                    // saveReservation below.
                    if (responseWithThrowable.isSuccessful())
                        view.successfulSaveReservation(goBack);
                    else
                        view.showErrorDialog();
                }
            }

            @Override
            public void onFetchVoidResponseWithThrowableFinishedFailed(Throwable reason) {
                // A transport failure while editing shows only the HTTP error, with no error
                // dialog.
                if (view != null) {
                    view.setProgressVisibility(false);
                    view.showErrorHttp(reason);
                }
            }
        });
    }

    /**
     * Creates a new reservation through the same steps as saveChangedReservation, except for the
     * failure branch.
     */
    public void saveReservation(SaveHugimReservation reservation, final boolean goBack) {
        if (view != null)
            view.setProgressVisibility(true);
        backendManager.saveHugimReservation(reservation, new IFetchVoidResponseWithThrowableListener() {
            @Override
            public void onFetchVoidResponseWithThrowableFinished(Response<Void> responseWithThrowable) {
                if (view != null) {
                    view.setProgressVisibility(false);
                    if (responseWithThrowable.isSuccessful())
                        view.successfulSaveReservation(goBack);
                    else
                        view.showErrorDialog();
                }
            }

            @Override
            public void onFetchVoidResponseWithThrowableFinishedFailed(Throwable reason) {
                if (view != null) {
                    view.setProgressVisibility(false);
                    view.showErrorHttp(reason);
                    // Unlike the edit path, a transport failure here shows both the HTTP error and
                    // the error dialog.
                    view.showErrorDialog();
                }
            }
        });
    }

}
