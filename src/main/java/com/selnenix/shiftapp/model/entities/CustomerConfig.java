/*
 * Holds per-customer reservation settings filled from JSON; the customer id alone is its identity.
 */
package com.selnenix.shiftapp.model.entities;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CustomerConfig {

  @SerializedName("customer_id")
  private final int customerId;

  @SerializedName("default_reservation_direction")
  private int defaultReservationDirection;

  /**
   * Nothing initializes this, so it stays null when the JSON lacks the key.
   */
  @SerializedName("reservation_directions")
  private List<Integer> reservationDirections;

  public CustomerConfig(int customerId) {
    this.customerId = customerId;
  }

  /**
   * Only customerId is compared, so two configs with different direction lists still match; this
   * keeps equals consistent with hashCode, which returns the id itself, for example 7 for customer
   * 7.
   */
  @Override public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    CustomerConfig config = (CustomerConfig) o;
    return customerId == config.customerId;
  }

  @Override public int hashCode() {
    return customerId;
  }

  public int getCustomerId() {
    return customerId;
  }

  public int getDefaultReservationDirection() {
    return defaultReservationDirection;
  }

  public List<Integer> getReservationDirections() {
    return reservationDirections;
  }
}
