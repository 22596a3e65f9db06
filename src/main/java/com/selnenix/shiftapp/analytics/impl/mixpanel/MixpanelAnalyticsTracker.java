/*
 * Sends analytics to Mixpanel. identifyUser keys the profile on the stored user mobile number and
 * copies person, parent, customer, role and device-state fields onto it. It then stores whether
 * the person allows analytics. trackEvent reads that flag, so events are sent before identifyUser
 * runs, and afterwards only if sendAnalytics allowed them. Each accepted event merges default and
 * caller data, is converted to JSON, tracked and flushed at once.
 */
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

import com.mixpanel.android.mpmetrics.MixpanelAPI;

/**
 * Provides the ability to send analytics events to Mixpanel service.
 */
public class MixpanelAnalyticsTracker implements ITracker, IAnalyticEvents {
	private final Context context;
	private final MixpanelAPI mixpanel;
	/**
	 * Starts true and is changed only at the end of identifyUser; trackEvent checks it first.
	 */
	private Boolean eventsEnabled = true;

	public MixpanelAnalyticsTracker(Context context) {
		this.context = context;
		this.mixpanel = MixpanelAPI.getInstance(context, "YOUR_MIXPANEL_TOKEN");
	}

	/**
	 * Copies each top-level bundle entry into a JSONObject. An entry whose put throws
	 * JSONException, such as a NaN or infinite double, is dropped and the remaining keys are still
	 * copied.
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
		mixpanel.flush();
	}

	@Override
	public void identifyUser(MobileUserInfo userData) {
		// The event identity and the people profile both use the stored mobile number, so events
		// and profile properties join on the same id.
		mixpanel.identify(SPManager.getInstance(context).getUserMobile());
		mixpanel.getPeople().identify(SPManager.getInstance(context).getUserMobile());
		// With children, the name fields describe the parent and the person's own name goes to
		// passenger_name; otherwise the person's name fills the name fields.
		if (userData.getPerson().hasChildren()) {
			mixpanel.getPeople().set("$first_name", userData.getParent().getFirstName());
			mixpanel.getPeople().set("$last_name", userData.getParent().getLastName());
			mixpanel.getPeople().set("passenger_name", userData.getPerson().getFirstName() + " " + userData.getPerson().getLastName());
		}else {
			mixpanel.getPeople().set("$first_name", userData.getPerson().getFirstName());
			mixpanel.getPeople().set("$last_name", userData.getPerson().getLastName());
		}
		mixpanel.getPeople().set("$email", SPManager.getInstance(context).getPersonContact());
		mixpanel.getPeople().set("$onesignal_user_id", userData.getPerson().getPersonId());
		mixpanel.getPeople().set("customer_name", userData.getCustomer().getName());
		mixpanel.getPeople().set("customer_id", userData.getCustomer().getCustomerId());
		mixpanel.getPeople().set("customer_guid", userData.getCustomer().getCustomerGuid());
		mixpanel.getPeople().set("person_id", userData.getPerson().getPersonId());
		mixpanel.getPeople().set("role_type", SPManager.getInstance(context).getActiveRoleName());
		mixpanel.getPeople().set("role_id", SPManager.getInstance(context).getActiveRoleId());
		mixpanel.getPeople().set("android_device_id", Utils.getDeviceId(context));
		mixpanel.getPeople().set("battery_optimizations_ignored", CommonUtils.isIgnoredBatteryOptimizations(context));
		mixpanel.getPeople().set("power_save_mode", CommonUtils.isPowerSaveMode(context));
		mixpanel.getPeople().set("data_roaming", CommonUtils.isDataRoamingEnabled(context));
		// parent_person_id is written only for a positive id, while parent_name is written
		// whenever the person has children.
		if (userData.getPerson().hasChildren() && userData.getParent().getPersonId() > 0) {
			mixpanel.getPeople().set("parent_person_id", userData.getParent().getPersonId());
		}
		if (userData.getPerson().hasChildren()) {
			mixpanel.getPeople().set("parent_name", userData.getParent().getFirstName() + " " + userData.getParent().getLastName());
		}

		if (userData.getPerson().getTags().size() > 0) {
			Collection<String> myTags = new ArrayList<>(userData.getPerson().getTags());
			if (myTags.size() > 0) {
				JSONArray tagsArray = new JSONArray(myTags);
				// union adds tags to the profile's Tags list without removing tags already there.
				mixpanel.getPeople().union("Tags", tagsArray);
			}
		}

		// Set last, so if any call above throws, the flag keeps its previous value.
		eventsEnabled = userData.getPerson().sendAnalytics();
	}

	@Override
	public void trackEvent(AnalyticEvent event, Bundle eventData) {
		if (!eventsEnabled) {
			return;
		}
		// Coordinate-save success events are dropped unless the active environment has extended
		// tracking; no other event is filtered here.
		boolean isExtendedTracking = EnvironmentsHelper.getInstance(context).getActiveEnvironment().isExtendedTracking();

		if (!isExtendedTracking && (event == AnalyticEvent.MONITORING_SAVE_COORDINATES_SUCCESS)) {
			return;
		}

		Bundle dataToSend = AnalyticsPortal.getInstance().provideDefaultBundle(context);
		if (eventData != null && !eventData.isEmpty()) {
			dataToSend.putAll(eventData);
		}
		// The name comes from the portal, unlike the Firebase tracker, which builds its own
		// MOBILE_ name.
		String eventName = AnalyticsPortal.getInstance().provideNameForEvent(event);
		JSONObject properties = bundleToJson(dataToSend);
		// events are only tracked while the user has not opted out
		if (!mixpanel.hasOptedOutTracking()) {
			mixpanel.track(eventName, properties);
		}
		// Runs for every event that passes the checks above, including when the user has opted out
		// and nothing was tracked.
		flushEvents();
	}

	@Override
	public boolean isEnabled() {
		// Returns true even when eventsEnabled is false; that flag only gates trackEvent.
		return true;
	}
}
