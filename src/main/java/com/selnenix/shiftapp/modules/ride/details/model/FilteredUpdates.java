/*
 * Holds two route-update lists, filtered changes and future changes, keeping the references passed
 * to the constructor and returning them from the getters without copying.
 */
package com.selnenix.shiftapp.modules.ride.details.model;

import java.util.List;

public class FilteredUpdates {
    private final List<RouteUpdates> filteredChanges;

    // To show future updates
    private final List<RouteUpdates> futureChanges;

    public FilteredUpdates(List<RouteUpdates> filteredChanges, List<RouteUpdates> futureChanges) {
        this.filteredChanges = filteredChanges;
        this.futureChanges = futureChanges;
    }

    public List<RouteUpdates> getFilteredChanges() {
        return filteredChanges;
    }

    public List<RouteUpdates> getFutureChanges() {
        return futureChanges;
    }
}
