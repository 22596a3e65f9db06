/*
 * Submits a new accompany person to the backend and reports the result to the attached view.
 * createPerson passes the entity to putAccompany, which shows progress, sends the request and,
 * when the reply comes back, shows either the created person as a ShortPerson or an error.
 * attachView must run first, because it sets the backend manager that putAccompany uses. Replies
 * that arrive after detachView are dropped, because view is then null.
 */
package com.selnenix.shiftapp.presenter;

import com.selnenix.shiftapp.core.backend.IBackendManager;
import com.selnenix.shiftapp.core.listeners.ICreateAccompanyListener;
import com.selnenix.shiftapp.model.request.create_person.PersonAccompany;
import com.selnenix.shiftapp.model.response.find_person.ResponseCreateAcc;
import com.selnenix.shiftapp.model.response.ride_details.ShortPerson;
import com.selnenix.shiftapp.view.ShiftApplication;
import com.selnenix.shiftapp.view.mvpview.iCreateAccompanyMvpView;

public class CreateAccompanyPresenter implements iPresenter<iCreateAccompanyMvpView>, iCreatePersonPresenter<PersonAccompany> {

    private static final String TAG = CreateAccompanyPresenter.class.getSimpleName();

    private iCreateAccompanyMvpView view;
    private IBackendManager backendManager;

    @Override
    public void attachView(iCreateAccompanyMvpView view) {

        this.view = view;
        backendManager = ShiftApplication.get(view.getContext()).getBackendManager();
    }

    @Override
    public void detachView() {
        this.view = null;
    }

    @Override
    public void createPerson(PersonAccompany entity) {
        putAccompany(entity);
    }

    private void putAccompany(PersonAccompany accompany) {

        // Progress is shown only while a view is attached, but the request is sent either way.
        if (view != null) {
            view.setProgressVisibility(true);
        }

        backendManager.createAccompany(accompany, new ICreateAccompanyListener() {
            @Override
            public void onCreateAccompanyFinished(ResponseCreateAcc response) {

                // A reply that arrives after detachView is ignored entirely, including the
                // progress reset.
                if (view != null) {

                    if (response.isSuccess()) {
                        // Joins the first and last name with one space, so "Ann" and "Lee" give
                        // "Ann Lee". A null part prints as "null".
                        String name = String.format("%s %s",response.getPersonAccompany().getFirstName(), response.getPersonAccompany().getLastName());
                        view.showSuccessMessage(new ShortPerson(name, response.getPersonAccompany().getAccompanyId()));
                    } else {
                        view.showErrorMessage();
                    }

                    // Progress is hidden after either message, whether the response reported
                    // success or not.
                    view.setProgressVisibility(false);
                }
            }

            @Override
            public void onCreateAccompanyFinishedFailed(Throwable throwable) {

                if (view != null) {
                    view.setProgressVisibility(false);
                    view.showErrorHttp(throwable);
                }
            }
        });
    }
}
