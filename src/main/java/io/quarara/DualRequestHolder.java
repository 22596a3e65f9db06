package io.quarara;

import requests.RequestHolderBase;

/**
 * Holds two request slots. Both stay null until other code assigns them.
 */
public final class DualRequestHolder extends RequestHolderBase {
  public Request activeRequest;

  public Request pendingRequest;
}
