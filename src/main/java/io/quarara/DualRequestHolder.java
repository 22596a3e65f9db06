/*
 * Mutable holder for two Request references, one active and one pending, with no logic.
 */
package io.quarara;


public final class DualRequestHolder {
  public Request activeRequest;

  public Request pendingRequest;
}
