package com.selnenix.shiftapp.analytics.impl.mixpanel;

import android.content.Context;
import android.os.Bundle;

import com.selnenix.shiftapp.analytics.AnalyticsPortal;
import com.selnenix.shiftapp.analytics.ITracker;
import com.selnenix.shiftapp.analytics.events.IAnalyticEvents;
import com.selnenix.shiftapp.analytics.model.AnalyticEvent;
import com.selnenix.shiftapp.general.SPManager;
import com.selnenix.shiftapp.modules.connection.EnvironmentsHelper;
import com.selnenix.shiftapp.modules.login.model.MobileUserInfo;
import com.selnenix.shiftapp.utils.CommonUtils;
import com.selnenix.shiftapp.utils.Utils;

import java.util.ArrayList;
import java.util.Collection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import xb.MixpanelAPI;

/**
 * Provides the ability to send analytics events to Mixpanel service.
 */
public class MixpanelAnalyticsTracker implements ITracker, IAnalyticEvents {
	private final Context context;
	private final MixpanelAPI mixpanel;
	/**
	 * Starts true, so events are sent before identifyUser runs. After that it follows the last
	 * identified person's sendAnalytics.
	 */
	private Boolean eventsEnabled = true;

	public MixpanelAnalyticsTracker(Context context) {
		this.context = context;
		this.mixpanel = MixpanelAPI.getInstance(context, "YOUR_MIXPANEL_TOKEN");
	}

	/**
	 * A value that JSONObject rejects drops only its key, not the whole event.
	 */
	private JSONObject bundleToJson(Bundle bundle) {
		JSONObject json = new JSONObject();
		for (String key : bundle.keySet()) {
			try {
				json.put(key, bundle.get(key));
			} catch (JSONException ignored) {
			}
		}
		return json;
	}

	@Override
	public void flushEvents() {
		mixpanel.d();
	}

	@Override
	public void identifyUser(MobileUserInfo userData) {
		// The identity comes from the stored mobile number, not from userData.
		mixpanel.identify(SPManager.getInstance(context).getUserMobile());
		mixpanel.e.a(SPManager.getInstance(context).getUserMobile());
		// A person with children is named after the parent, and their own full name goes to
		// passenger_name.
		if (userData.getPerson().hasChildren()) {
			mixpanel.e.c(userData.getParent().getFirstName(), "$first_name");
			mixpanel.e.c(userData.getParent().getLastName(), "$last_name");
			mixpanel.e.c(userData.getPerson().getFirstName() + " " + userData.getPerson().getLastName(), "passenger_name");
		}else {
			mixpanel.e.c(userData.getPerson().getFirstName(), "$first_name");
			mixpanel.e.c(userData.getPerson().getLastName(), "$last_name");
		}
		mixpanel.e.c(SPManager.getInstance(context).getPersonContact(), "$email");
		mixpanel.e.c(userData.getPerson().getPersonId(), "$onesignal_user_id");
		mixpanel.e.c(userData.getCustomer().getName(), "customer_name");
		mixpanel.e.c(userData.getCustomer().getCustomerId(), "customer_id");
		mixpanel.e.c(userData.getCustomer().getCustomerGuid(), "customer_guid");
		mixpanel.e.c(userData.getPerson().getPersonId(), "person_id");
		mixpanel.e.c(SPManager.getInstance(context).getActiveRoleName(), "role_type");
		mixpanel.e.c(SPManager.getInstance(context).getActiveRoleId(), "role_id");
		mixpanel.e.c(Utils.getDeviceId(context), "android_device_id");
		mixpanel.e.c(CommonUtils.isIgnoredBatteryOptimizations(context), "battery_optimizations_ignored");
		mixpanel.e.c(CommonUtils.isPowerSaveMode(context), "power_save_mode");
		mixpanel.e.c(CommonUtils.isDataRoamingEnabled(context), "data_roaming");
		// The parent id is sent only when it is positive.
		if (userData.getPerson().hasChildren() && userData.getParent().getPersonId() > 0) {
			mixpanel.e.c(userData.getParent().getPersonId(), "parent_person_id");
		}
		if (userData.getPerson().hasChildren()) {
			mixpanel.e.c(userData.getParent().getFirstName() + " " + userData.getParent().getLastName(), "parent_name");
		}

		if (userData.getPerson().getTags().size() > 0) {
			Collection<String> myTags = new ArrayList<>(userData.getPerson().getTags());
			if (myTags.size() > 0) {
				JSONArray tagsArray = new JSONArray(myTags);
				mixpanel.e.union("Tags", tagsArray);
			}
		}

		// This is set last, so if any call above throws, the previous setting stays in force.
		eventsEnabled = userData.getPerson().sendAnalytics();
	}

	@Override
	public void trackEvent(AnalyticEvent event, Bundle eventData) {
		if (!eventsEnabled) {
			return;
		}
		boolean isExtendedTracking = EnvironmentsHelper.getInstance(context).getActiveEnvironment().isExtendedTracking();

		// Coordinate-save successes are dropped unless the active environment has extended
		// tracking on.
		if (!isExtendedTracking && (event == AnalyticEvent.MONITORING_SAVE_COORDINATES_SUCCESS)) {
			return;
		}

		// Event data overrides defaults with the same key.
		Bundle dataToSend = AnalyticsPortal.getInstance().provideDefaultBundle(context);
		if (eventData != null && !eventData.isEmpty()) {
			dataToSend.putAll(eventData);
		}
		String eventName = AnalyticsPortal.getInstance().provideNameForEvent(event);
		JSONObject properties = bundleToJson(dataToSend);
		// events are only tracked while the user has not opted out
		if (!mixpanel.f()) {
			mixpanel.h(eventName, properties, false);
		}
		// Runs after every event that passes the checks above, even when the send just before it
		// is skipped.
		flushEvents();
	}

	@Override
	public boolean isEnabled() {
		return true;
	}
}
