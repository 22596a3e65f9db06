/*
 * Callback invoked on each policy checker tick, receiving a PassengerPolicy together with one
 * Ride.
 */
package com.selnenix.shiftapp.modules.rides.listener;

import com.selnenix.shiftapp.modules.login.model.PassengerPolicy;
import com.selnenix.shiftapp.modules.rides.model.Ride;

public interface IPolicyCheckerTickListener {
    void onPolicyCheckerTick(PassengerPolicy policy, Ride item);
}
