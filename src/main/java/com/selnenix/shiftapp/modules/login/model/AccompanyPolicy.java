/*
 * Wraps one AccompanyTrackWorkingTime and keeps it non-null through the constructor, fill and the
 * getter.
 */
package com.selnenix.shiftapp.modules.login.model;

public class AccompanyPolicy {
    private AccompanyTrackWorkingTime trackWorkingTime;

    public AccompanyPolicy() {
        this.trackWorkingTime = new AccompanyTrackWorkingTime();
    }

    /**
     * Fills the existing nested object in place instead of replacing it, so references taken
     * earlier from the getter see the copied values.
     */
    public void fill(AccompanyPolicy newItem) {
        if (newItem == null) {
            return;
        }
        if (this.trackWorkingTime == null) {
            this.trackWorkingTime = new AccompanyTrackWorkingTime();
        }
        this.trackWorkingTime.fill(newItem.getTrackWorkingTime());
    }

    public AccompanyTrackWorkingTime getTrackWorkingTime() {
        if (this.trackWorkingTime == null) {
            this.trackWorkingTime = new AccompanyTrackWorkingTime();
        }
        return this.trackWorkingTime;
    }
}
