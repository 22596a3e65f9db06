package com.selnenix.shiftapp.model.entities;

/**
 * An item of a ride's comment list.
 */
public interface iCommentListItem {
    int getItemType();
}
