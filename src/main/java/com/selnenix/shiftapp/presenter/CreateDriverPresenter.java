/*
 * Creates a driver through the backend and reports the outcome to the attached view. createPerson
 * forwards to putDriver, which shows progress, sends the request and, on success, turns the
 * returned driver into a ShortPerson for the success message. There is no success flag to check:
 * the finished callback always counts as success, and only the failed callback shows an error.
 */
package com.selnenix.shiftapp.presenter;

import com.selnenix.shiftapp.core.backend.IBackendManager;
import com.selnenix.shiftapp.core.listeners.ICreateDriverListener;
import com.selnenix.shiftapp.model.request.create_person.PersonDriver;
import com.selnenix.shiftapp.model.response.ride_details.ShortPerson;
import com.selnenix.shiftapp.view.ShiftApplication;
import com.selnenix.shiftapp.view.mvpview.iCreateDriverMvpView;

public class CreateDriverPresenter implements iPresenter<iCreateDriverMvpView>, iCreatePersonPresenter<PersonDriver> {

    private static final String TAG = CreateDriverPresenter.class.getSimpleName();

    private iCreateDriverMvpView view;
    private IBackendManager backendManager;

    @Override
    public void attachView(iCreateDriverMvpView view) {

        this.view = view;
        backendManager = ShiftApplication.get(view.getContext()).getBackendManager();
    }

    @Override
    public void detachView() {
        this.view = null;
    }

    @Override
    public void createPerson(PersonDriver entity) {
        putDriver(entity);
    }

    private void putDriver(PersonDriver driver) {

        if (view != null) {
            view.setProgressVisibility(true);
        }

        backendManager.createDriver(driver, new ICreateDriverListener() {
            @Override
            public void onCreateDriverFinished(PersonDriver personDriver) {

                if (view != null) {
                    // The name is the first and last name joined by one space, paired with the
                    // driver id taken from the returned driver.
                    String name = String.format("%s %s", personDriver.getFirstName(), personDriver.getLastName());
                    view.showSuccessMessage(new ShortPerson(name, personDriver.getDriverId()));
                    view.setProgressVisibility(false);
                }
            }

            @Override
            public void onCreateDriverFinishedFailed(Throwable throwable) {

                // Progress is hidden before the error is shown. Once the view has detached,
                // nothing happens.
                if (view != null) {
                    view.setProgressVisibility(false);
                    view.showErrorHttp(throwable);
                }
            }
        });
    }
}
