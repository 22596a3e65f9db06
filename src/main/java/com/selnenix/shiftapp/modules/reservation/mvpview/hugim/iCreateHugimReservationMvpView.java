/*
 * Declares what a create-Hugim-reservation screen must accept. This covers stations tagged with a
 * direction, separate pick-up and drop-off stations, activity items with a flag for checking
 * children, activity-location items and default activity branches. It also covers passenger and
 * home addresses, an address type and a request to refresh templates.
 */
package com.selnenix.shiftapp.modules.reservation.mvpview.hugim;

import com.selnenix.shiftapp.model.response.reservation.hugim.HugimActivities;
import com.selnenix.shiftapp.model.response.reservation.hugim.HugimActivityCenter;
import com.selnenix.shiftapp.model.response.reservation.hugim.HugimAddress;
import com.selnenix.shiftapp.model.response.reservation.hugim.HugimBranch;
import com.selnenix.shiftapp.model.response.reservation.hugim.HugimStations;
import com.selnenix.shiftapp.modules.reservation.model.common.ReservationAddress;
import com.selnenix.shiftapp.modules.reservation.model.hugim.HugimReservationDirection;
import com.selnenix.shiftapp.view.mvpview.iMvpView;

import java.util.List;

public interface iCreateHugimReservationMvpView extends iMvpView {

    void setStations(HugimStations stations, HugimReservationDirection direction);
    void setDefaultActivityLocation(List<HugimBranch> defaultActivityLocation);
    void setActivityItems(HugimActivities activities, boolean isChildrenNeedCheck);
    void setActivityLocationItems(HugimActivityCenter activityCenters);
    void setDropOffStation(HugimStations dropOffStation);

    void setPickUpStation(HugimStations pickUpStation);

    void setPassengerAddress(HugimAddress passengerAddress);
    void setHomeAddress(ReservationAddress homeAddress);
    /**
     * The parameter is a boxed Integer, unlike the int taken by setAddressType in the business
     * screen, so callers may pass null here.
     */
    void setAddressType(Integer addressType);

    void updateTemplates();
}
