/*
 * TimerTask whose run does nothing, plus a constant DEFAULT_CODE set to zero.
 */
package io.quarara;

import java.util.TimerTask;

public final class PlaceholderTimerTask extends TimerTask {

  public static final int DEFAULT_CODE;

  static {
    DEFAULT_CODE = 0;
  }

  @Override
  public void run() {
    // no operations
  }
}
