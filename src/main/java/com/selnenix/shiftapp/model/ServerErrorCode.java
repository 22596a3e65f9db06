/*
 * Maps named error cases to fixed integer codes, readable through getValue; for example,
 * PasswordExpired gives 109.
 */
package com.selnenix.shiftapp.model;

public enum ServerErrorCode {
  PasswordExpired(109),
  OTPTokenRequired(123),
  OTPQuotaUserLimitReached(2101),
  OTPQuotaCustomerLimitReached(2102),
  OnlyKitchenManagerAllowed(-52);

  private final int value;

  ServerErrorCode(int value) {
    this.value = value;
  }

  public int getValue() {
    return value;
  }
}
