/*
 * View-type codes for UpdatesAdapter rows, and the method an item uses to report its code.
 */
package com.selnenix.shiftapp.modules.ride.details.adapter.updates;

public interface iUpdatesItem {
    int TYPE_COMMENT = 1;
    int TYPE_DELETED_COMMENT = 2;
    int TYPE_UPDATE = 3;
    int TYPE_FUTURE_UPDATE = 4;

    int getItemType();
}
