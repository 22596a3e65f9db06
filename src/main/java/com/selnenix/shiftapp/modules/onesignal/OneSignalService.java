/*
 * Wraps the OneSignal SDK behind a lazily created shared instance. setup initialises the SDK with
 * the application and an app id. identifyUser sets the person id as the external user id and sends
 * customer, person and role details as tags.
 */
package com.selnenix.shiftapp.modules.onesignal;

import android.app.Application;
import android.content.Context;

import com.onesignal.OneSignal;
import com.selnenix.shiftapp.general.SPManager;
import com.selnenix.shiftapp.modules.login.model.MobileUserInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class OneSignalService {
    private static OneSignalService instance = null;

    public static OneSignalService getInstance() {
        if (instance == null) {
            instance = new OneSignalService();
        }
        return instance;
    }

    public void setup(Application application) {
        OneSignal.initWithContext(application);
        OneSignal.setAppId("YOUR_ONESIGNAL_APP_ID");
    }

    public void identifyUser(Context context, MobileUserInfo userInfo) {
        // The numeric person id is converted to a string to serve as the external user id.
        OneSignal.setExternalUserId(String.valueOf(userInfo.getPerson().getPersonId()), null, null);

        // Build Tag object containing tags data

        JSONObject jsonObject = new JSONObject();
        try {
            // The email and person_contact tags both receive the same getPersonContact value.
            jsonObject.put("email", SPManager.getInstance(context).getPersonContact());
            jsonObject.put("person_contact", SPManager.getInstance(context).getPersonContact());
            jsonObject.put("customer_name", userInfo.getCustomer().getName());
            jsonObject.put("customer_id", userInfo.getCustomer().getCustomerId());
            jsonObject.put("customer_guid", userInfo.getCustomer().getCustomerGuid());
            jsonObject.put("person_id", userInfo.getPerson().getPersonId());
            jsonObject.put("role_type", SPManager.getInstance(context).getActiveRoleName());
            jsonObject.put("role_id", SPManager.getInstance(context).getActiveRoleId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String tags = jsonObject.toString();

        // Send data in OneSignal dashboard using sendTags
        // With no handler, the result of sending tags is not reported back.
        OneSignal.sendTags(tags);
    }
}
