package com.selnenix.shiftapp.model.response.reservation.hugim;

/**
 * A favorite address of the hugim reservation user.
 */
public class HugimFavoriteAddress {
}
