package com.selnenix.shiftapp.analytics;

/**
 * A tracker that can be registered with AnalyticsPortal. Only a tracker that is enabled when it is
 * registered, and that also implements IAnalyticEvents, receives events.
 */
public interface ITracker {

    boolean isEnabled();
}
