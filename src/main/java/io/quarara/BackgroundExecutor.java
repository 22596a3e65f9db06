/*
 * Shares one single-thread executor, so submitted tasks run one at a time in submission order.
 */
package io.quarara;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class BackgroundExecutor {
  public static final ExecutorService executor = Executors.newSingleThreadExecutor();
}
