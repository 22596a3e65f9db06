/*
 * Checks whether a person may be created for a phone number, using two backend lookups chained
 * through callbacks. findMember, or findMemberWithCustomerId when a customer id is also sent, asks
 * whether a member with that phone and role exists. A positive count ends in a dialog saying the
 * person cannot be created. Otherwise findPerson looks the phone up and passes the result to a
 * dialog for changing the data or going on to create the person. Each step shows progress while
 * its request runs and hides it when a reply arrives.
 */
package com.selnenix.shiftapp.presenter;

import com.selnenix.shiftapp.core.backend.IBackendManager;
import com.selnenix.shiftapp.core.listeners.IFetchFindMemberListener;
import com.selnenix.shiftapp.core.listeners.IFetchFindPersonListener;
import com.selnenix.shiftapp.model.response.find_person.FindMemberResponse;
import com.selnenix.shiftapp.model.response.find_person.FindPersonResponse;
import com.selnenix.shiftapp.modules.login.model.RoleType;
import com.selnenix.shiftapp.view.ShiftApplication;
import com.selnenix.shiftapp.view.mvpview.iCreatePersonMvpView;

public class CreatePersonPresenter implements iPresenter<iCreatePersonMvpView>{

    private static final String TAG = CreatePersonPresenter.class.getSimpleName();

    private iCreatePersonMvpView view;
    private IBackendManager backendManager;

    @Override
    public void attachView(iCreatePersonMvpView view) {

        this.view = view;
        backendManager = ShiftApplication.get(view.getContext()).getBackendManager();
    }

    @Override
    public void detachView() {
        this.view = null;
    }

    /**
     * The email only goes to the dialog; the member lookup sends null in its place.
     */
    public void findMember(String phone, String email, RoleType roleType) {

        if (view != null) {
            view.setProgressVisibility(true);
        }

        backendManager.findMember(phone, null, roleType, new IFetchFindMemberListener() {
            @Override
            public void onFetchFindMemberFinished(FindMemberResponse response) {

                if (view != null) {

                    view.setProgressVisibility(false);

                    // Any count above zero, such as 1, blocks creation. Zero or a negative value
                    // moves on to the person lookup.
                    if (response.getValue() > 0) {
                        view.showDialogCanNotCreatePerson(phone, email, roleType);
                    } else {
                        findPerson(phone);
                    }
                }
            }

            @Override
            public void onFetchFindMemberFinishedFailed(Throwable throwable) {

                if (view != null) {
                    view.setProgressVisibility(false);
                    view.showErrorHttp(throwable);
                }
            }
        });
    }

    /**
     * Works the same way as findMember but adds the customer id to the member lookup. The
     * follow-up person lookup still uses only the phone.
     */
    public void findMemberWithCustomerId(String phone, String email, RoleType roleType, long customerId) {

        if (view != null) {
            view.setProgressVisibility(true);
        }

        backendManager.findMemberWithCustomerId(phone, null, roleType, customerId, new IFetchFindMemberListener() {
            @Override
            public void onFetchFindMemberFinished(FindMemberResponse response) {

                if (view != null) {

                    view.setProgressVisibility(false);

                    if (response.getValue() > 0) {
                        view.showDialogCanNotCreatePerson(phone, email, roleType);
                    } else {
                        findPerson(phone);
                    }
                }
            }

            @Override
            public void onFetchFindMemberFinishedFailed(Throwable throwable) {

                if (view != null) {
                    view.setProgressVisibility(false);
                    view.showErrorHttp(throwable);
                }
            }
        });
    }

    /**
     * Runs only after a member lookup found no match while the view was still attached. If the
     * view detached earlier, the chain stops before this call.
     */
    private void findPerson(String phone) {

        if (view != null) {
            view.setProgressVisibility(true);
        }

        backendManager.findPerson(phone, null, new IFetchFindPersonListener() {
            @Override
            public void onFetchFindPersonFinished(FindPersonResponse response) {

                if (view != null) {
                    view.setProgressVisibility(false);
                    // The lookup's value is passed unchanged to the dialog.
                    view.showDialogChangeDataOrPerformCreatePerson(response.getValue());
                }
            }

            @Override
            public void onFetchFindPersonFinishedFailed(Throwable throwable) {

                if (view != null) {
                    view.setProgressVisibility(false);
                    view.showErrorHttp(throwable);
                }
            }
        });
    }
}
