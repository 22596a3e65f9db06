/*
 * View callbacks for the ride list screen: show or update rides, clear search focus, open
 * manager-change pages, start a QR activity for a result, request camera permission, rename
 * children, report success and expose an SPManager.
 */
package com.selnenix.shiftapp.view.mvpview;

import android.content.Intent;

import com.selnenix.shiftapp.general.Common;
import com.selnenix.shiftapp.general.SPManager;
import com.selnenix.shiftapp.modules.rides.model.Ride;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public interface iRideListMvpView extends iMvpView{

    void showRideList(ArrayList<Ride> rides, Date fromCalendarPicker, boolean hasNoRideNumber);

    void updateRide(List<Ride> rides);

    void clearSearchRideFocus();

    void openManagerChangesPage(Ride ride, Common.ManagerChangeType changesType);

    void startActivityForGetQR(Intent data, int reqCode);

    void cameraPermissionRequest(int reqCode);

    void changeChildrenName();

    SPManager getSPManager();

    void showSuccessMessage();
}
