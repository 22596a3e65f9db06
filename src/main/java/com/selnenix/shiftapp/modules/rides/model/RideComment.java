/*
 * Serializable comment on a route that can appear in a comment list through iCommentListItem. Its
 * identity is the comment id alone, and the only field it lets callers change is the highlight
 * flag.
 */
package com.selnenix.shiftapp.modules.rides.model;

import hirondelle.date4j.DateTime;

import com.selnenix.shiftapp.model.entities.iCommentListItem;

import java.io.Serializable;

public class RideComment implements Serializable, iCommentListItem {
    private long routeId;
    private long commentId;
    private DateTime startDate;
    private DateTime endDate;
    private boolean deleted;
    private String commentText;
    /**
     * Starts false and is the only field with a setter.
     */
    private boolean isNeedToHighlight = false;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null) return false;
        if (getClass() != o.getClass()) return false;
        RideComment comment = (RideComment) o;
        return getCommentId() == comment.getCommentId();
    }

    @Override
    public int hashCode() {
        return (int) (commentId ^ (commentId >>> 32));
    }

    public long getCommentId() {
        return commentId;
    }

    public String getCommentText() {
        return commentText;
    }

    public DateTime getEndDate() {
        return endDate;
    }

    @Override
    public int getItemType() {
        // 2 for a deleted comment, 1 for a regular one
        return deleted ? 2 : 1;
    }

    public long getRouteId() {
        return routeId;
    }

    public DateTime getStartDate() {
        return startDate;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public boolean isNeedToHighlight() {
        return isNeedToHighlight;
    }

    public void setNeedToHighlight(boolean needToHighlight) {
        isNeedToHighlight = needToHighlight;
    }
}
