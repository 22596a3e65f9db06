/*
 * Approval outcomes with fixed integer values 0, 1 and 2, read through getValue.
 */
package com.selnenix.shiftapp.model.enums;

public enum ApprovalState {
  WaitForApproval(0),
  Approved(1),
  Rejected(2);

  private final int value;

  ApprovalState(int value) {
    this.value = value;
  }

  public int getValue() {
    return value;
  }
}
