/*
 * Leaf limit value holding an active flag, a day count, an hours string and a millisecond count,
 * which start at false, 0, empty and 0.
 */
package com.selnenix.shiftapp.modules.login.model;

public class LimitationPolicy {
    private int days;
    private String hours;
    private long milliseconds;
    private boolean isActive;

    public LimitationPolicy() {
        this.days = 0;
        this.hours = "";
        this.milliseconds = 0;
        this.isActive = false;
    }

    /**
     * Copies all four fields from the source, including a null hours string if the source has one;
     * a null source is ignored.
     */
    public void fill(LimitationPolicy newItem) {
        if (newItem == null) {
            return;
        }
        this.isActive = newItem.isActive();
        this.days = newItem.getDays();
        this.hours = newItem.getHours();
        this.milliseconds = newItem.getMilliseconds();
    }

    public int getDays() {
        return this.days;
    }

    public String getHours() {
        return this.hours;
    }

    public long getMilliseconds() {
        return this.milliseconds;
    }

    public boolean isActive() {
        return this.isActive;
    }
}
