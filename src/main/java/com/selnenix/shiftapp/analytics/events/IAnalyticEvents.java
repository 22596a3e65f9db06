package com.selnenix.shiftapp.analytics.events;

import android.os.Bundle;

import com.selnenix.shiftapp.analytics.model.AnalyticEvent;
import com.selnenix.shiftapp.modules.login.model.MobileUserInfo;

/**
 * Every tracker gets each call the composite forwards. eventData may be null, and both trackers
 * check for that.
 */
public interface IAnalyticEvents {
	/**
	 * Sends to the server all the tracked events that were added before and were not
	 * sent yet.
	 */
	void flushEvents();

	/**
	 * Sends user info to tracker
	 */
	void identifyUser(MobileUserInfo userData);


	/**
	 * Sends a single event with its data to tracker
	 */
	void trackEvent(AnalyticEvent event, Bundle eventData);

}
