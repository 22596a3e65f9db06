/*
 * Presenter for a screen that changes which shuttle company, driver and car serve a route. It
 * validates a car, submits the company change, loads the shuttle company, driver and car lists,
 * and removes a shuttle company, passing each result to the attached view. attachView must run
 * before any request, because it is the only place backendManager is set. Every request shows the
 * progress indicator, and every callback hides it while a view is attached. A successful
 * validation leads into changeShuttleCompany, and a driver fetch can lead into the car fetch.
 */
package com.selnenix.shiftapp.modules.ride.changes.presenters;

import com.selnenix.shiftapp.core.backend.IBackendManager;
import com.selnenix.shiftapp.core.listeners.IChangeShuttleCompanyListener;
import com.selnenix.shiftapp.core.listeners.IFetchCarListListener;
import com.selnenix.shiftapp.core.listeners.IFetchDriverListListener;
import com.selnenix.shiftapp.core.listeners.IFetchShortParsonsResponseListener;
import com.selnenix.shiftapp.core.listeners.IFetchVoidResponseWithThrowableListener;
import com.selnenix.shiftapp.core.listeners.IRemoveShuttleCompanyListener;
import com.selnenix.shiftapp.model.CompositeServerError;
import com.selnenix.shiftapp.model.request.LogLevel;
import com.selnenix.shiftapp.model.request.create_change.RemoveShuttleCompanyChange;
import com.selnenix.shiftapp.model.request.create_change.RequestCreateChange;
import com.selnenix.shiftapp.model.request.create_change.RequestValidateCar;
import com.selnenix.shiftapp.model.request.create_change.ShuttleCompanyChange;
import com.selnenix.shiftapp.model.request.create_change.ValidateCar;
import com.selnenix.shiftapp.model.response.create_change.Driver;
import com.selnenix.shiftapp.model.response.create_change.ResponseCarPersons;
import com.selnenix.shiftapp.model.response.create_change.ResponseShortPersons;
import com.selnenix.shiftapp.modules.change.create.model.CreateChangeResponse;
import com.selnenix.shiftapp.modules.ride.changes.mvp_views.iScDriverCarCreateChangeMvpView;
import com.selnenix.shiftapp.presenter.iPresenter;
import com.selnenix.shiftapp.view.ShiftApplication;

import retrofit2.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Callbacks run after the request returns, so each one reads the current view field instead of the
 * view that was attached when the call began.
 */
public class ScDriverCarCreateChangePresenter implements iPresenter<iScDriverCarCreateChangeMvpView> {

    /**
     * Null before attachView and after detachView; every callback checks it before touching the
     * UI.
     */
    private iScDriverCarCreateChangeMvpView view;
    /**
     * Set only in attachView; the request methods call it without a null check, so they require an
     * attached view first.
     */
    private IBackendManager backendManager;

    @Override
    public void attachView(iScDriverCarCreateChangeMvpView scDriverCarCreateChangeMvpView) {
        this.view = scDriverCarCreateChangeMvpView;
        // The backend manager is taken from the application object reached through the view's
        // context.
        backendManager = ShiftApplication.get(scDriverCarCreateChangeMvpView.getContext()).getBackendManager();
    }

    @Override
    public void detachView() {
        // backendManager is kept, so requests already sent still complete, but their callbacks
        // skip all view updates.
        this.view = null;
    }

    /**
     * Two steps: the car is checked against the route first, and only a successful HTTP response
     * submits shuttleCompanyChange. The same change object goes to handleResponseErrors so the
     * view can relate errors to the change it tried.
     */
    public void routeChangeValidation(long routeId, ValidateCar validateCar, ShuttleCompanyChange shuttleCompanyChange) {
        if (view != null) view.setProgressVisibility(true);

        backendManager.routeChangeValidation(new RequestValidateCar(routeId, validateCar),
                new IFetchVoidResponseWithThrowableListener() {
                    @Override
                    public void onFetchVoidResponseWithThrowableFinished(Response<Void> response) {
                        if (view != null) {
                            view.setProgressVisibility(false);
                            // Progress was just hidden, and changeShuttleCompany shows it again at
                            // once for the second request.
                            if (response.isSuccessful()) {
                                changeShuttleCompany(routeId, shuttleCompanyChange);
                            } else {
                                // If response.errorBody() is null, nothing beyond hiding the progress
                                // indicator happens.
                                if (response.errorBody() != null) {
                                    // Parse the server's error list from the response body
                                    ArrayList<CompositeServerError> errors = new ArrayList<>();
                                    try {
                                        // The error body is expected as
                                        // {"errors":[{"code":..,"description":..}]}. A malformed
                                        // body or a missing key lands in the catch, which shows the
                                        // exception through showErrorHttp.
                                        JSONObject jObjError = new JSONObject(response.errorBody().string());
                                        JSONArray array = jObjError.getJSONArray("errors");
                                        // Each array entry becomes one CompositeServerError, in
                                        // order; an empty array still reaches handleResponseErrors
                                        // with an empty list.
                                        for (int i = 0; i < array.length(); i++) {
                                            JSONObject error = array.getJSONObject(i);
                                            errors.add(new CompositeServerError(error.getString("code"),
                                                    error.getString("description")));
                                        }

                                        // Reached only if every entry parsed; a single entry
                                        // missing "code" or "description" throws, and the whole
                                        // list is dropped in favour of showErrorHttp.
                                        view.handleResponseErrors(errors, shuttleCompanyChange);
                                    } catch (JSONException | IOException e) {
                                        e.printStackTrace();
                                        view.showErrorHttp(e);
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onFetchVoidResponseWithThrowableFinishedFailed(Throwable throwable) {
                        if (view != null) {
                            view.setProgressVisibility(false);
                            view.showErrorHttp(throwable);
                        }
                    }
                });
    }

    /**
     * Submits the change itself. A normal response can still carry success = false, in which case
     * the server's error list goes to the view instead of a success message.
     */
    public void changeShuttleCompany(long routeId, ShuttleCompanyChange shuttleCompanyChange) {
        if (view != null) view.setProgressVisibility(true);

        backendManager.changeShuttleCompany(new RequestCreateChange(routeId, shuttleCompanyChange), new IChangeShuttleCompanyListener() {
            @Override
            public void onChangeShuttleCompanyFinished(CreateChangeResponse response) {
                if (view != null) {
                    view.setProgressVisibility(false);
                    if (response.getSuccess()) {
                        view.showSuccessMessage();
                    } else {
                        // Failures reported in the response body are also logged to the server at
                        // error level, along with the server's message.
                        backendManager.logToServer(ScDriverCarCreateChangePresenter.class.getSimpleName(), LogLevel.Error,
                                String.format("changeShuttleCompany -> success -> error: %s", response.getErrorMessage()));
                        view.handleResponseErrors(response.getErrors(), shuttleCompanyChange);
                    }
                }
            }

            @Override
            public void onChangeShuttleCompanyFinishedFailed(Throwable error) {
                if (view != null) {
                    view.setProgressVisibility(false);
                    view.showErrorHttp(error);
                }
            }
        });

    }

    /**
     * Public entry point; passing true loads cars after the driver request ends, whether it
     * succeeds or fails.
     */
    public void getDriverCarList(long shuttleCompId, boolean fetchCarList) {
        getDriverList(shuttleCompId, fetchCarList);
    }

    private void getDriverList(long shuttleCompId, final boolean toGetCarList) {
        if (view != null) {
            view.setProgressVisibility(true);
        }

        backendManager.getDriverList(shuttleCompId, new IFetchDriverListListener() {
            @Override
            public void onFetchDriverListFinished(List<Driver> driverList) {
                if (view != null) {
                    view.setProgressVisibility(false);
                    // The car request starts before setDriverList, so progress shown by getCarList
                    // stays on until the car callback hides it.
                    if (toGetCarList) getCarList(shuttleCompId);
                    view.setDriverList(driverList);
                }
            }

            @Override
            public void onFetchDriverListFinishedFailed(Throwable error) {
                // Unlike the success path, this call comes before the view check, so the car
                // request is still sent after detachView.
                if (toGetCarList) getCarList(shuttleCompId);
                if (view != null) {
                    view.setProgressVisibility(false);
                    view.showErrorHttp(error);
                }
            }
        });
    }

    /**
     * Can be called alone or chained from getDriverList; the list goes to the view only when the
     * response reports success.
     */
    public void getCarList(long shuttleCompId) {
        if (view != null) {
            view.setProgressVisibility(true);
        }

        backendManager.getCarList(shuttleCompId, new IFetchCarListListener() {
            @Override
            public void onFetchCarListFinished(ResponseCarPersons responseCarPersons) {
                if (view != null) {
                    view.setProgressVisibility(false);
                    // When success is false, the failure is only logged; the view gets no list and
                    // no error, just a hidden progress indicator.
                    if (responseCarPersons.getSuccess()) {
                        view.setCarList(responseCarPersons.getCarPersonList());
                    } else {
                        backendManager.logToServer(ScDriverCarCreateChangePresenter.class.getSimpleName(), LogLevel.Error,
                                String.format("getCarList -> success -> error: %s", responseCarPersons.getErrorMessage()));
                    }
                }
            }

            @Override
            public void onFetchCarListFinishedFailed(Throwable error) {
                if (view != null) {
                    view.setProgressVisibility(false);
                    view.showErrorHttp(error);
                }
            }
        });
    }

    /**
     * Loads the shuttle company list without parameters; same success and failure handling as
     * getCarList.
     */
    public void getShuttleList() {
        if (view != null) {
            view.setProgressVisibility(true);
        }

        backendManager.getShuttleList(new IFetchShortParsonsResponseListener() {
            @Override
            public void onFetchShortParsonsResponseFinished(ResponseShortPersons responseShortPersons) {
                if (view != null) {
                    view.setProgressVisibility(false);
                    // As with cars, an unsuccessful body is logged but not shown to the user.
                    if (responseShortPersons.getSuccess()) {
                        view.setScList(responseShortPersons.getShortPersonList());
                    } else {
                        backendManager.logToServer(ScDriverCarCreateChangePresenter.class.getSimpleName(), LogLevel.Error,
                                String.format("getShuttleList -> success -> error: %s", responseShortPersons.getErrorMessage()));
                    }
                }
            }

            @Override
            public void onFetchShortParsonsResponseFinishedFailed(Throwable error) {
                if (view != null) {
                    view.setProgressVisibility(false);
                    view.showErrorHttp(error);
                }
            }
        });
    }


    /**
     * Removal is sent as a RequestCreateChange for the route; success shows the same message as a
     * company change.
     */
    public void removeShuttleCompany(long routeId, RemoveShuttleCompanyChange removeShuttleCompanyChange) {
        if (view != null) view.setProgressVisibility(true);

        backendManager.removeShuttleCompany(new RequestCreateChange(routeId, removeShuttleCompanyChange), new IRemoveShuttleCompanyListener() {
            @Override
            public void onRemoveShuttleCompanyFinished(CreateChangeResponse response) {
                if (view != null) {
                    view.setProgressVisibility(false);
                    if (response.getSuccess()) {
                        view.showSuccessMessage();
                    } else {
                        backendManager.logToServer(ScDriverCarCreateChangePresenter.class.getSimpleName(), LogLevel.Error,
                                String.format("removeShuttleCompany -> success -> error: %s", response.getErrorMessage()));
                        // Null is passed because no ShuttleCompanyChange belongs to a removal, so
                        // the view must accept a null change here.
                        view.handleResponseErrors(response.getErrors(), null);
                    }
                }
            }

            // Network or parsing failures show an HTTP error and skip the server log, unlike
            // responses that report success = false.
            @Override
            public void onRemoveShuttleCompanyFinishedFailed(Throwable error) {
                if (view != null) {
                    view.setProgressVisibility(false);
                    view.showErrorHttp(error);
                }
            }
        });
    }

}
