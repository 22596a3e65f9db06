package com.selnenix.shiftapp.model.entities;

/**
 * An item of a ride's participant list.
 */
public interface iParticipantListItem {
    int getItemType();
}
