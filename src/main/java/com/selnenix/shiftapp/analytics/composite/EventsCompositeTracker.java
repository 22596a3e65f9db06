/*
 * Passes each analytics call on to every tracker in a list copied at construction, in list order.
 * Later changes to the caller's list do not reach this object.
 */
package com.selnenix.shiftapp.analytics.composite;

import android.os.Bundle;

import com.selnenix.shiftapp.analytics.events.IAnalyticEvents;
import com.selnenix.shiftapp.analytics.model.AnalyticEvent;
import com.selnenix.shiftapp.modules.login.model.MobileUserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Provides the ability to add multiple analytics events trackers
 * and forward all the events to them.
 */
public class EventsCompositeTracker implements IAnalyticEvents {
	private final List<IAnalyticEvents> trackers;

	public EventsCompositeTracker(List<IAnalyticEvents> trackers) {
		// Copying fixes the tracker set for this object's lifetime; a null list throws here.
		this.trackers = new ArrayList<>(trackers);
	}

	@Override
	public void flushEvents() {
		// An exception from one tracker ends the loop, so trackers after it miss that call.
		for (IAnalyticEvents tracker : trackers) {
			tracker.flushEvents();
		}
	}

	@Override
	public void identifyUser(MobileUserInfo userData) {
		for (IAnalyticEvents tracker : trackers) {
			tracker.identifyUser(userData);
		}
	}

	@Override
	public void trackEvent(AnalyticEvent event, Bundle eventData) {
		for (IAnalyticEvents tracker : trackers) {
			tracker.trackEvent(event, eventData);
		}
	}

}
