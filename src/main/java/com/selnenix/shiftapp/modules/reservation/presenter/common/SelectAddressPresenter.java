/*
 * Presenter that connects an address-selection screen to the backend for address search, loading
 * the user's reservation information, and adding or removing favourite addresses. attachView
 * stores the view and takes the backend manager from the application object through the view's
 * context, so it must run before any other method. Each request reports back through an anonymous
 * listener that checks the view is still attached before using it, because detachView clears the
 * view while a request may still be pending. After a favourite save or delete completes, the user
 * information is fetched again.
 */
package com.selnenix.shiftapp.modules.reservation.presenter.common;

import com.selnenix.shiftapp.core.backend.IBackendManager;
import com.selnenix.shiftapp.core.listeners.IFetchReservationUserInformationListener;
import com.selnenix.shiftapp.core.listeners.IFetchVoidResponseWithThrowableListener;
import com.selnenix.shiftapp.core.listeners.ISearchAddressListener;
import com.selnenix.shiftapp.model.entities.Address;
import com.selnenix.shiftapp.model.response.SearchAddress;
import com.selnenix.shiftapp.model.response.reservation.ReservationUserInformation;
import com.selnenix.shiftapp.modules.reservation.mvpview.common.ISelectAddressMvpView;
import com.selnenix.shiftapp.presenter.iPresenter;
import com.selnenix.shiftapp.view.ShiftApplication;

import retrofit2.Response;

import java.util.List;

public class SelectAddressPresenter implements iPresenter<ISelectAddressMvpView> {

    private static final String TAG = "SelectAddressPresenter";

    /**
     * Null before attachView and after detachView, which is why every callback re-checks it before
     * calling into the screen.
     */
    private ISelectAddressMvpView view;
    /**
     * Set only in attachView and left in place by detachView, so requests can still be started
     * after detaching.
     */
    private IBackendManager backendManager;

    public void searchAddress(String address) {
        if (view != null)
            view.setProgressVisibility(true);
        // A failed search only hides the progress indicator and shows no error, unlike a failed
        // user-information fetch.
        backendManager.searchAddress(address, new ISearchAddressListener() {
            @Override
            public void onSearchAddressFinished(List<SearchAddress> searchAddresses) {
                if (view != null) {
                    view.setProgressVisibility(false);
                    view.setSearchAddressList(searchAddresses);
                }
            }

            @Override
            public void onSearchAddressFinishedFailed(Throwable error) {
                if (view != null)
                    view.setProgressVisibility(false);
            }
        });
    }

    public void getUserReservationInformation() {
        if (view != null)
            view.setProgressVisibility(true);
        backendManager.getReservationUserInformation(new IFetchReservationUserInformationListener() {
            @Override
            public void onFetchReservationUserInformationFinished(ReservationUserInformation reservationUserInformation) {
                if (view != null) {
                    view.setProgressVisibility(false);
                    view.setUserInformation(reservationUserInformation);
                }
            }

            @Override
            public void onFetchReservationUserInformationFinishedFailed(Throwable error) {
                if (view != null) {
                    // The error is shown before progress is hidden, the reverse of the order used
                    // in the other failure branches.
                    view.showErrorHttp(error);
                    view.setProgressVisibility(false);
                }
            }
        });
    }

    public void saveFavoriteAddress(Address address) {
        backendManager.saveFavouriteAddress(address, new IFetchVoidResponseWithThrowableListener() {
            @Override
            public void onFetchVoidResponseWithThrowableFinished(Response<Void> responseWithThrowable) {
                if (view != null && responseWithThrowable.isSuccessful())
                    view.successAddFavoriteAddress(address);
                // Runs for any completed response, successful or not, and even after detach;
                // getUserReservationInformation does its own view check.
                getUserReservationInformation();
            }

            @Override
            public void onFetchVoidResponseWithThrowableFinishedFailed(Throwable reason) {
                if (view != null)
                    view.showErrorHttp(reason);
            }
        });
    }

    /**
     * Only addressId is sent to the backend; address is passed back to the view, and only when the
     * response is successful.
     */
    public void deleteFavoriteAddress(int addressId, Address address) {
        backendManager.deleteFavouriteAddress(addressId, new IFetchVoidResponseWithThrowableListener() {
            @Override
            public void onFetchVoidResponseWithThrowableFinished(Response<Void> responseWithThrowable) {
                if (view != null && responseWithThrowable.isSuccessful()) {
                    view.successDeleteFavoriteAddress(address);
                }
                getUserReservationInformation();
            }

            @Override
            public void onFetchVoidResponseWithThrowableFinishedFailed(Throwable reason) {
                if (view != null)
                    view.showErrorHttp(reason);
            }
        });
    }

    @Override
    public void attachView(ISelectAddressMvpView iMvpView) {
        view = iMvpView;
        // Needs a non-null view, since the context used to reach the application object comes from
        // it.
        backendManager = ShiftApplication.get(view.getContext()).getBackendManager();
    }

    @Override
    public void detachView() {
        view = null;
    }
}
