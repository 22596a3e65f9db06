package com.selnenix.shiftapp.planhat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.google.gson.JsonObject;
import com.selnenix.shiftapp.AppTestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServers;

/**
 * Planhat sync: after the profile loads, PlanhatConnector finds the customer's company at Planhat
 * (the stand-in) and creates the person as its end user, with the active role; no sync fails.
 */
@RunWith(RobolectricTestRunner.class)
public class PlanhatSyncTest {

    @Rule
    public final AppTestSupport app = new AppTestSupport();

    @Test
    public void signInCreatesThePersonAsAnEndUserOfTheCompany() {
        app.logIn("0501111111");
        AppTestSupport.waitUntil("the end user at Planhat", () -> StubServers.store("planhatEndUsers").size() == 1);
        JsonObject endUser = StubServers.store("planhatEndUsers").get(0);
        assertEquals("ph-company-1", endUser.get("companyId").getAsString());
        assertEquals("1001", endUser.get("externalId").getAsString());
        assertEquals("Dana", endUser.get("firstName").getAsString());
        String roleName = endUser.getAsJsonObject("custom").get("Role name").getAsString();
        assertFalse(roleName.isEmpty());

        for (JsonObject log : StubServers.store("logs"))
            assertFalse(log.toString(), log.get("Message").getAsString().contains("Planhat sync failed"));
    }
}
