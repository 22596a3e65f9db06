package com.selnenix.shiftapp.modules.screensharing.listeners;

/**
 * Receives the access code of a new screen sharing session, which the user reads out to the
 * support agent, or hears that no session could be made.
 */
public interface ScreenSharingAccessCodeListeners {

    void onAccessCodeGeneratedSuccess(String accessCode);

    void onAccessCodeGeneratedFailed();
}
