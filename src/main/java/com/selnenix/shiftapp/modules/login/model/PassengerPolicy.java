/*
 * Passenger-side settings: a customer id, two flags and three nested report policies. fill copies
 * another instance into this one, overwriting the scalars and filling each nested policy in place,
 * so references already handed out by the getters see the new values. Each getter creates a
 * default nested policy whenever its field is null, so the getters never return null.
 */
package com.selnenix.shiftapp.modules.login.model;

public class PassengerPolicy {

    /**
     * Stays 0 until set by fill or setCustomerId.
     */
    private int customerId = 0;

    private boolean isReservationEnabled = false;
    private boolean showOtherPassengersOnRide = false;

    private GotOnRidePolicy gotOnRideReport = new GotOnRidePolicy();
    private NotComingPolicy notComingReport = new NotComingPolicy();
    private JoinRidePolicy joinRide = new JoinRidePolicy();

    public void fill(PassengerPolicy otherPassengerPolicy) {
        // A null source leaves every field, nested ones included, unchanged.
        if (otherPassengerPolicy == null) {
            return;
        }

        customerId = otherPassengerPolicy.customerId;
        isReservationEnabled = otherPassengerPolicy.isReservationEnabled();
        showOtherPassengersOnRide = otherPassengerPolicy.showOtherPassengersOnRide();

        if (gotOnRideReport == null) {
            gotOnRideReport = new GotOnRidePolicy();
        }

        // Reading the source through its getter can itself create a default nested policy on the
        // source when the source's field is null.
        gotOnRideReport.fill(otherPassengerPolicy.getGotOnRidePolicy());

        if (notComingReport == null) {
            notComingReport = new NotComingPolicy();
        }

        notComingReport.fill(otherPassengerPolicy.getNotComingPolicy());

        if (joinRide == null) {
            joinRide = new JoinRidePolicy();
        }

        joinRide.fill(otherPassengerPolicy.getJoinRidePolicy());
    }

    public int getCustomerId() {
        return customerId;
    }

    public void setCustomerId(int customerId) {
        this.customerId = customerId;
    }

    public GotOnRidePolicy getGotOnRidePolicy() {
        if (gotOnRideReport == null) {
            gotOnRideReport = new GotOnRidePolicy();
        }

        return gotOnRideReport;
    }

    public JoinRidePolicy getJoinRidePolicy() {
        if (joinRide == null) {
            joinRide = new JoinRidePolicy();
        }

        return joinRide;
    }

    public NotComingPolicy getNotComingPolicy() {
        if (notComingReport == null) {
            notComingReport = new NotComingPolicy();
        }

        return notComingReport;
    }

    public boolean isReservationEnabled() {
        return isReservationEnabled;
    }

    public boolean showOtherPassengersOnRide() {
        return showOtherPassengersOnRide;
    }

}
