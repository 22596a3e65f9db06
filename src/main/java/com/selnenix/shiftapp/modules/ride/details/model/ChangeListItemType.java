/*
 * Kinds of change-list entry: a comment, a route update, or a future update.
 */
package com.selnenix.shiftapp.modules.ride.details.model;

public enum ChangeListItemType {
    Comment,
    Update,
    FutureUpdate
}
