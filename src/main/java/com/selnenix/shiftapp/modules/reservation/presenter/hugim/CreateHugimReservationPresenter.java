/*
 * Drives the hugim reservation-creation screen. Each public method shows the view's progress
 * indicator, sends one request through the backend manager and, when the callback arrives, hides
 * progress and then either pushes the result into the view or shows the error. The favorite
 * toggles for branches, shifts and stations never edit the view directly; on success they re-run
 * getActivityCenters, getActivities or getStations, so the view receives a freshly loaded list.
 * The view reference is the shared state and is null-checked in every callback, so replies
 * arriving after detachView are dropped. attachView must run before any request, because it is
 * where the backend manager is obtained.
 */
package com.selnenix.shiftapp.modules.reservation.presenter.hugim;

import com.selnenix.shiftapp.core.backend.IBackendManager;
import com.selnenix.shiftapp.core.listeners.IFetchActivityCentersListener;
import com.selnenix.shiftapp.core.listeners.IFetchHugimActivitiesListener;
import com.selnenix.shiftapp.core.listeners.IFetchHugimStationsListener;
import com.selnenix.shiftapp.core.listeners.IFetchInitialDataAboutMunicipalityListener;
import com.selnenix.shiftapp.core.listeners.IFetchVoidResponseWithThrowableListener;
import com.selnenix.shiftapp.model.response.reservation.BranchId;
import com.selnenix.shiftapp.model.response.reservation.hugim.HugimActivities;
import com.selnenix.shiftapp.model.response.reservation.hugim.HugimActivityCenter;
import com.selnenix.shiftapp.model.response.reservation.hugim.HugimBranch;
import com.selnenix.shiftapp.model.response.reservation.hugim.HugimMunicipalityInitialData;
import com.selnenix.shiftapp.model.response.reservation.hugim.HugimStations;
import com.selnenix.shiftapp.model.response.reservation.hugim.ShiftId;
import com.selnenix.shiftapp.model.response.reservation.hugim.StationId;
import com.selnenix.shiftapp.modules.reservation.model.hugim.HugimReservationDirection;
import com.selnenix.shiftapp.modules.reservation.mvpview.hugim.iCreateHugimReservationMvpView;
import com.selnenix.shiftapp.presenter.iPresenter;
import com.selnenix.shiftapp.view.ShiftApplication;

import retrofit2.Response;

public class CreateHugimReservationPresenter implements iPresenter<iCreateHugimReservationMvpView> {

  private final String TAG = "CreateHugimReservationPresenter";

  /**
   * Assigned only in attachView and never cleared by detachView, so every request method needs
   * attachView to have run at least once before it is called.
   */
  private IBackendManager backendManager;
  /**
   * Null before attachView and after detachView; all callbacks test it before touching the screen.
   */
  private iCreateHugimReservationMvpView view;

  //region Base MVP
  public CreateHugimReservationPresenter() {

  }

  @Override
  public void attachView(iCreateHugimReservationMvpView view) {
    this.view = view;
    // The backend manager is looked up through the view's context, so the view passed here must be
    // non-null.
    backendManager = ShiftApplication.get(view.getContext()).getBackendManager();
  }

  @Override
  public void detachView() {
    this.view = null;
  }
  //endregion

  public void saveFavoriteBranch(final Integer branchId) {
    if (view != null) {
      view.setProgressVisibility(true);
    }

    // The id is sent wrapped in a BranchId, whereas deleteFavoriteBranch passes the bare integer.
    backendManager.saveFavoriteBranch(new BranchId(branchId), new IFetchVoidResponseWithThrowableListener() {
      @Override
      public void onFetchVoidResponseWithThrowableFinished(Response<Void> responseBody) {
        if (view != null) {
          view.setProgressVisibility(false);
          // The refresh is issued only while a view is attached; it reloads the activity-center
          // list through setActivityLocationItems instead of patching the current one.
          getActivityCenters();
        }
      }

      @Override
      public void onFetchVoidResponseWithThrowableFinishedFailed(Throwable throwable) {
        if (view != null) {
          view.setProgressVisibility(false);
          // On failure nothing is reloaded, so the view keeps whatever list it already showed.
          view.showErrorHttp(throwable);
        }
      }
    });
  }

  public void deleteFavoriteBranch(final Integer branchId) {
    if (view != null) {
      view.setProgressVisibility(true);
    }

    backendManager.deleteFavoriteBranch(branchId, new IFetchVoidResponseWithThrowableListener() {
      @Override
      public void onFetchVoidResponseWithThrowableFinished(Response<Void> responseBody) {
        if (view != null) {
          view.setProgressVisibility(false);
          // Same refresh as after saving, so adding and removing a favorite branch both leave the
          // view with a reloaded center list.
          getActivityCenters();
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
   * branch is kept only for the refresh after the call, and it must be non-null because
   * getActivities reads branch.getId().
   */
  public void saveFavoriteShift(final HugimBranch branch, final Integer shiftId) {
    if (view != null) {
      view.setProgressVisibility(true);
    }

    backendManager.saveFavoriteShift(new ShiftId(shiftId), new IFetchVoidResponseWithThrowableListener() {
      @Override
      public void onFetchVoidResponseWithThrowableFinished(Response<Void> responseBody) {
        if (view != null) {
          view.setProgressVisibility(false);
          // isEdit is false here, so the reloaded activities reach setActivityItems in non-edit
          // mode.
          getActivities(branch, false);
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

  public void deleteFavoriteShift(final HugimBranch branch, final Integer shiftId) {
    if (view != null) {
      view.setProgressVisibility(true);
    }

    backendManager.deleteFavoriteShift(shiftId, new IFetchVoidResponseWithThrowableListener() {
      @Override
      public void onFetchVoidResponseWithThrowableFinished(Response<Void> responseBody) {
        if (view != null) {
          view.setProgressVisibility(false);
          // Removing a shift favorite reloads the activities for the same branch, again with
          // isEdit false.
          getActivities(branch, false);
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
   * direction is not sent to the server; it only decides where the refreshed station list is
   * delivered.
   */
  public void saveFavoriteStation(final Integer stationId, final HugimReservationDirection direction) {
    if (view != null) {
      view.setProgressVisibility(true);
    }

    backendManager.saveFavoriteStationMunicipality(new StationId(stationId), new IFetchVoidResponseWithThrowableListener() {
      @Override
      public void onFetchVoidResponseWithThrowableFinished(Response<Void> responseBody) {
        if (view != null) {
          view.setProgressVisibility(false);
          // With stationForEdit false, the refresh goes to setStations(hugimStations, direction)
          // rather than to the pick-up or drop-off setters.
          getStations(direction, false);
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

  public void deleteFavoriteStation(final Integer stationId, final HugimReservationDirection direction) {
    if (view != null) {
      view.setProgressVisibility(true);
    }

    // Unlike saveFavoriteStation, the id is passed as a plain integer rather than wrapped in a
    // StationId.
    backendManager.removeFavoriteStationMunicipality(stationId, new IFetchVoidResponseWithThrowableListener() {
      @Override
      public void onFetchVoidResponseWithThrowableFinished(Response<Void> responseBody) {
        if (view != null) {
          view.setProgressVisibility(false);
          getStations(direction, false);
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

  public void getInitialData() {
    if (view != null) {
      view.setProgressVisibility(true);
    }

    backendManager.getInitialDataAboutMunicipality(new IFetchInitialDataAboutMunicipalityListener() {
      @Override
      public void onFetchInitialDataAboutMunicipalityFinished(HugimMunicipalityInitialData municipalityInitialData) {
        if (view != null) {
          view.setProgressVisibility(false);
          // One reply fills three parts of the view in order: address type, default branches and
          // home address.
          view.setAddressType(municipalityInitialData.getAddressType());
          view.setDefaultActivityLocation(municipalityInitialData.getBranches());
          view.setHomeAddress(municipalityInitialData.getHomeAddress());
        }
      }

      @Override
      public void onFetchInitialDataAboutMunicipalityFinishedFailed(Throwable throwable) {
        if (view != null) {
          view.setProgressVisibility(false);
          view.showErrorHttp(throwable);
        }
      }
    });
  }

  /**
   * isEdit is not used for the request; it is passed unchanged to setActivityItems with the
   * result.
   */
  public void getActivities(final HugimBranch branch, final boolean isEdit) {
    if (view != null) {
      view.setProgressVisibility(true);
    }

    // A null branch throws here, before any callback is registered, and the progress indicator has
    // already been shown.
    backendManager.getHugimActivities(branch.getId(), new IFetchHugimActivitiesListener() {
      @Override
      public void onFetchHugimActivitiesFinished(HugimActivities hugimActivities) {
        if (view != null) {
          view.setProgressVisibility(false);
          view.setActivityItems(hugimActivities, isEdit);
        }
      }

      @Override
      public void onFetchHugimActivitiesFinishedFailed(Throwable throwable) {
        if (view != null) {
          view.setProgressVisibility(false);
          view.showErrorHttp(throwable);
        }
      }
    });
  }

  public void getStations(final HugimReservationDirection reservationDirection, final boolean stationForEdit) {
    if (view != null) {
      view.setProgressVisibility(true);
    }

    backendManager.getHugimStations(new IFetchHugimStationsListener() {
      @Override
      public void onFetchHugimStationsFinished(HugimStations hugimStations) {
        if (view != null) {
          view.setProgressVisibility(false);
          // For example, stationForEdit true with PickUp calls only setPickUpStation; with false,
          // setStations receives both the list and the direction. A direction matching neither
          // case in edit mode updates nothing, although progress is still hidden.
          if (stationForEdit) {
            switch (reservationDirection) {
              case PickUp:
                view.setPickUpStation(hugimStations);
                break;
              case DropOff:
                view.setDropOffStation(hugimStations);
                break;
            }
          } else {
            view.setStations(hugimStations, reservationDirection);
          }
        }
      }

      @Override
      public void onFetchHugimStationsFinishedFailed(Throwable throwable) {
        if (view != null) {
          view.setProgressVisibility(false);
          view.showErrorHttp(throwable);
        }
      }
    });
  }

  public void getActivityCenters() {
    if (view != null) {
      view.setProgressVisibility(true);
    }

    backendManager.getActivityCenters(new IFetchActivityCentersListener() {
      @Override
      public void onFetchActivityCentersFinished(HugimActivityCenter activityCenter) {
        if (view != null) {
          view.setProgressVisibility(false);
          // The whole activity-center response goes to the view, which does any splitting or
          // filtering.
          view.setActivityLocationItems(activityCenter);
        }
      }

      @Override
      public void onFetchActivityCentersFinishedFailed(Throwable throwable) {
        if (view != null) {
          view.setProgressVisibility(false);
          view.showErrorHttp(throwable);
        }
      }
    });
  }

  public void deleteTemplate(int id) {
    if (view != null) {
      view.setProgressVisibility(true);
    }

    // On success the presenter does not fetch templates itself; view.updateTemplates is left to
    // reload them.
    backendManager.removeTemplate(id, new IFetchVoidResponseWithThrowableListener() {
      @Override
      public void onFetchVoidResponseWithThrowableFinished(Response<Void> responseBody) {
        if (view != null) {
          view.setProgressVisibility(false);
          view.updateTemplates();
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
}
