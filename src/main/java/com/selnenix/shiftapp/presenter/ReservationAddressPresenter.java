/*
 * Drives the screen where a user picks a business reservation address. It loads the address type,
 * all branches and the reservation stations, and adds or removes favourite branches and stations.
 * Each public method shows the view's progress indicator and starts one asynchronous backend call.
 * Its listener then hides the indicator and passes either the data or the error to the view.
 * attachView must run first, because it is the only place the backend manager is set, and every
 * callback checks the view field so results arriving after detachView are dropped.
 */
package com.selnenix.shiftapp.presenter;

import com.selnenix.shiftapp.core.backend.IBackendManager;
import com.selnenix.shiftapp.core.listeners.IFetchAllBranchesListener;
import com.selnenix.shiftapp.core.listeners.IFetchBusinessReservationStationsListener;
import com.selnenix.shiftapp.core.listeners.IFetchInitialBusinessReservationListener;
import com.selnenix.shiftapp.core.listeners.IFetchVoidResponseWithThrowableListener;
import com.selnenix.shiftapp.model.response.reservation.Branch;
import com.selnenix.shiftapp.model.response.reservation.BranchId;
import com.selnenix.shiftapp.model.response.reservation.BranchesResponse;
import com.selnenix.shiftapp.model.response.reservation.hugim.HugimStations;
import com.selnenix.shiftapp.model.response.reservation.hugim.StationId;
import com.selnenix.shiftapp.modules.reservation.model.business.BusinessReservationInitialData;
import com.selnenix.shiftapp.view.ShiftApplication;
import com.selnenix.shiftapp.view.mvpview.iReservationAddressMvpView;

import retrofit2.Response;

public class ReservationAddressPresenter implements iPresenter<iReservationAddressMvpView> {

    private static final String TAG = "ReservationAddressPresenter";

    /**
     * Set by attachView and cleared by detachView; null means no screen is attached, and every
     * listener tests it before touching the view.
     */
    private iReservationAddressMvpView view;
    /**
     * Taken from the application object reached through the view's context; it stays set after
     * detachView, and a later attachView replaces it.
     */
    private IBackendManager backendManager;

    @Override
    public void attachView(iReservationAddressMvpView view) {
        this.view = view;

        // view.getContext() is called without a null test, so attachView must receive a non-null
        // view.
        this.backendManager = ShiftApplication.get(view.getContext()).getBackendManager();
    }

    @Override
    public void detachView() {
        // Only the view is dropped; requests already sent still complete, but their listeners find
        // a null view and do nothing.
        this.view = null;
    }

    /**
     * Only a successful response notifies the view of success; any other response or a failure
     * that carries a throwable shows the error instead. The progress indicator is hidden either way.
     */
    public void deleteFavoriteBranch(Branch branch) {
        if (view != null) {
            view.setProgressVisibility(true);
        }

        // The raw branch id is sent here, while saveFavoriteBranch wraps the same id in a BranchId
        // object.
        backendManager.deleteFavoriteBranch(branch.getId(), new IFetchVoidResponseWithThrowableListener() {
            @Override
            public void onFetchVoidResponseWithThrowableFinished(Response<Void> response) {
                if (view != null && response.isSuccessful()) {
                    view.successDeleteFavoriteBranch();
                    view.setProgressVisibility(false);
                } else if (view != null) {
                    // A completed but unsuccessful call carries no throwable, so one is built from
                    // the status; a 404 with message Not Found becomes "HTTP 404 Not Found".
                    view.showErrorHttp(new Exception("HTTP " + response.code() + " " + response.message()));
                    view.setProgressVisibility(false);
                }
            }

            @Override
            public void onFetchVoidResponseWithThrowableFinishedFailed(Throwable t) {
                if (view != null) {
                    view.showErrorHttp(t);
                    view.setProgressVisibility(false);
                }
            }
        });
    }
    public void deleteFavoriteStation(Integer stationId) {
        if (view != null) {
            view.setProgressVisibility(true);
        }

        backendManager.deleteFavoriteStation(stationId, new IFetchVoidResponseWithThrowableListener() {
            @Override
            public void onFetchVoidResponseWithThrowableFinished(Response<Void> response) {
                // Any completed response, whatever its status code, counts as done: the indicator
                // is hidden and the station list is reloaded through getReservationStations, which
                // shows the indicator again until the new list arrives.
                if (view != null) {
                    view.setProgressVisibility(false);
                    getReservationStations();
                }
            }

            @Override
            public void onFetchVoidResponseWithThrowableFinishedFailed(Throwable t) {
                if (view != null) {
                    view.setProgressVisibility(false);
                    view.showErrorHttp(t);
                }
            }
        });
    }

    public void getAddressType() {
        if (view != null) {
            view.setProgressVisibility(true);
        }

        // Only the address type is taken from the initial business reservation data; nothing else
        // in the response is used here.
        backendManager.initialBusinessReservation(new IFetchInitialBusinessReservationListener() {
            @Override
            public void onFetchInitialBusinessReservationFinished(BusinessReservationInitialData businessReservationInitialData) {
                if (view != null) {
                    view.setProgressVisibility(false);
                    view.setAddressType(businessReservationInitialData.getAddressType());
                    // Called after setAddressType so that bound views pick up the new value.
                    view.updateDataBinding();
                }
            }

            @Override
            public void onFetchInitialBusinessReservationFinishedFailed(Throwable throwable) {
                if (view != null) {
                    view.setProgressVisibility(false);
                    view.showErrorHttp(throwable);
                }
            }
        });
    }

    public void getAllBranches() {
        if (view != null) {
            view.setProgressVisibility(true);
        }
        backendManager.getAllBranches(new IFetchAllBranchesListener() {
            @Override
            public void onFetchAllBranchesFinished(BranchesResponse branchesResponse) {
                if (view != null) {
                    view.setProgressVisibility(false);
                    // The whole BranchesResponse is handed to the view as received.
                    view.setAllBranches(branchesResponse);
                }
            }

            @Override
            public void onFetchAllBranchesFinishedFailed(Throwable throwable) {
                if (view != null) {
                    view.setProgressVisibility(false);
                    view.showErrorHttp(throwable);
                }
            }
        });
    }

    public void getReservationStations() {
        if (view != null) {
            view.setProgressVisibility(true);
        }

        // Also called after a favourite station is saved or deleted, so the view's station list
        // reflects the change.
        backendManager.getBusinessReservationStations(new IFetchBusinessReservationStationsListener() {
            @Override
            public void onFetchBusinessReservationStationsFinished(HugimStations stations) {
                if (view != null) {
                    view.setProgressVisibility(false);
                    view.setReservationStations(stations);
                }
            }

            @Override
            public void onFetchBusinessReservationStationsFinishedFailed(Throwable t) {
                if (view != null) {
                    view.setProgressVisibility(false);
                    view.showErrorHttp(t);
                }
            }
        });
    }

    public void saveFavoriteBranch(Branch branch) {
        if (view != null) {
            view.setProgressVisibility(true);
        }

        // The id is wrapped in a BranchId request object; success is reported through
        // successAddFavoriteBranch and any other status as an HTTP error, as in
        // deleteFavoriteBranch.
        backendManager.saveFavoriteBranch(new BranchId(branch.getId()), new IFetchVoidResponseWithThrowableListener() {
            @Override
            public void onFetchVoidResponseWithThrowableFinished(Response<Void> response) {
                if (view != null && response.isSuccessful()) {
                    view.successAddFavoriteBranch();
                    view.setProgressVisibility(false);
                } else if (view != null) {
                    view.showErrorHttp(new Exception("HTTP " + response.code() + " " + response.message()));
                    view.setProgressVisibility(false);
                }
            }

            @Override
            public void onFetchVoidResponseWithThrowableFinishedFailed(Throwable t) {
                if (view != null) {
                    view.showErrorHttp(t);
                    view.setProgressVisibility(false);
                }
            }
        });
    }

    public void saveFavoriteStation(Integer stationId) {
        if (view != null) {
            view.setProgressVisibility(true);
        }

        backendManager.saveFavoriteStation(new StationId(stationId), new IFetchVoidResponseWithThrowableListener() {
            @Override
            public void onFetchVoidResponseWithThrowableFinished(Response<Void> response) {
                // As in deleteFavoriteStation, any completed response reloads the stations instead
                // of making a dedicated success call on the view.
                if (view != null) {
                    view.setProgressVisibility(false);
                    getReservationStations();
                }
            }

            @Override
            public void onFetchVoidResponseWithThrowableFinishedFailed(Throwable t) {
                if (view != null) {
                    view.setProgressVisibility(false);
                    view.showErrorHttp(t);
                }
            }
        });
    }
}
