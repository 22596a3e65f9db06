/*
 * Picks the fragment for the shuttle tab from the active role stored in SPManager: passengers get
 * ShuttlePassengerRoleFragment, and every other role gets ShuttleFragment. Both are built from the
 * same RideDetails.
 */
package com.selnenix.shiftapp.modules.ride.details.fragment.common;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.selnenix.shiftapp.general.SPManager;
import com.selnenix.shiftapp.model.response.ride_details.RideDetails;
import com.selnenix.shiftapp.modules.login.model.RoleType;
import com.selnenix.shiftapp.modules.ride.details.shuttletab.ShuttleFragment;
import com.selnenix.shiftapp.modules.ride.details.shuttletab.ShuttlePassengerRoleFragment;

public class ShuttleFragmentCreator {

    public static Fragment newInstance(Context context, RideDetails details) {
        SPManager spManager = SPManager.getInstance(context);
        // The role is read again on each call, so a role switch takes effect the next time the tab
        // is created.
        if(spManager.getActiveRoleId() == RoleType.Passenger.getValue())
            return ShuttlePassengerRoleFragment.newInstance(details);
        else
            return ShuttleFragment.newInstance(details);
    }

}
