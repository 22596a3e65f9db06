/*
 * Holds a single Date in an Android ViewModel so it outlives configuration changes; it is null
 * until setFirstUnavailableWeek is called.
 */
package com.selnenix.shiftapp.modules.kitchen_manager.view_models;

import androidx.lifecycle.ViewModel;

import java.util.Date;

public class OrdersSummaryViewModel extends ViewModel {
    private Date firstUnavailableWeek;

    public Date getFirstUnavailableWeek() {
        return firstUnavailableWeek;
    }

    public void setFirstUnavailableWeek(Date firstUnavailableWeek) {
        this.firstUnavailableWeek = firstUnavailableWeek;
    }
}
