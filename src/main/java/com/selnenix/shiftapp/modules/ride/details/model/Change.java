/*
 * Data holder for one entry in a ride's change list: its kind, plus a ride comment or a route
 * update, and whether the entry shows a title.
 */
package com.selnenix.shiftapp.modules.ride.details.model;

import com.selnenix.shiftapp.modules.rides.model.RideComment;

public class Change {
    /**
     * Set once by the constructor; nothing here checks that type agrees with which of comment and
     * update is non-null.
     */
    private ChangeListItemType type;
    private RideComment comment;
    private RouteUpdates update;
    private boolean withTitle;

    public Change(ChangeListItemType type, RideComment comment, RouteUpdates update, boolean withTitle) {
        this.type = type;
        this.comment = comment;
        this.update = update;
        this.withTitle = withTitle;
    }

    public RideComment getComment() {
        return comment;
    }

    public ChangeListItemType getType() {
        return type;
    }

    public RouteUpdates getUpdates() {
        return update;
    }

    public boolean isWithTitle() {
        return withTitle;
    }
}
