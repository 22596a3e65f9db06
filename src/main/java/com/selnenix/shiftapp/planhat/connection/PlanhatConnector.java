package com.selnenix.shiftapp.planhat.connection;

import android.app.Application;

import com.selnenix.shiftapp.general.SPManager;
import com.selnenix.shiftapp.model.request.LogLevel;
import com.selnenix.shiftapp.modules.login.model.MobileUserInfo;
import com.selnenix.shiftapp.planhat.model.PlanhatCompany;
import com.selnenix.shiftapp.planhat.model.PlanhatCompanyUserCustom;
import com.selnenix.shiftapp.planhat.model.PlanhatEndUser;
import com.selnenix.shiftapp.view.ShiftApplication;

import java.util.List;

import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Keeps the logged-in user known to Planhat: after the profile loads, the user's company is found
 * by the customer GUID and the user is created or updated as one of its end users, with the active
 * role as role name, responsibility and job description. Failures are only reported to the
 * server log; the app does not wait for the sync.
 */
public class PlanhatConnector {

    private static final String TAG = "PlanhatConnector";

    private static PlanhatConnector instance;

    private Application application;

    private PlanhatConnector() {
    }

    public static PlanhatConnector getInstance() {
        if (instance == null) {
            instance = new PlanhatConnector();
        }
        return instance;
    }

    public void setup(Application application) {
        this.application = application;
    }

    private iPlanhatManager getManager() {
        return ShiftApplication.get(application).getPlanhatManager();
    }

    /**
     * Does nothing before setup.
     */
    public void updateEndUser(MobileUserInfo info) {
        if (application == null || info == null) {
            return;
        }
        getManager().getCompanies(info.getCustomer().getCustomerGuid())
                .subscribeOn(Schedulers.io())
                .subscribe(companies -> handleUserInfoSync(this, info, companies), throwable -> handleError(this, throwable));
    }

    /**
     * Picks the company whose external id is the user's customer GUID and loads its end users. A
     * customer without a Planhat company is not synced.
     */
    public static void handleUserInfoSync(PlanhatConnector connector, MobileUserInfo info, List companies) {
        String customerGuid = info.getCustomer().getCustomerGuid();
        for (Object item : companies) {
            PlanhatCompany company = (PlanhatCompany) item;
            if (customerGuid != null && customerGuid.equals(company.getCustomerGuid())) {
                connector.getManager().getEndUsers(company.getId())
                        .subscribeOn(Schedulers.io())
                        .subscribe(endUsers -> onListLoaded(connector, info, company, endUsers), throwable -> handleError(connector, throwable));
                return;
            }
        }
    }

    /**
     * Updates the end user with the person's id as external id, or creates it when the company
     * has none yet.
     */
    public static void onListLoaded(PlanhatConnector connector, MobileUserInfo info, PlanhatCompany company, List endUsers) {
        SPManager spManager = SPManager.getInstance(connector.application);
        String externalId = String.valueOf(info.getPerson().getPersonId());
        PlanhatEndUser endUser = new PlanhatEndUser(company.getId(), externalId,
                info.getPerson().getFirstName(), info.getPerson().getLastName(), spManager.getPersonContact(),
                new PlanhatCompanyUserCustom(spManager.getActiveRoleName()));
        for (Object item : endUsers) {
            PlanhatEndUser existing = (PlanhatEndUser) item;
            if (externalId.equals(existing.getExternalId())) {
                connector.getManager().updateEndUser(existing.getId(), endUser)
                        .subscribeOn(Schedulers.io())
                        .subscribe(result -> { }, throwable -> handleError(connector, throwable));
                return;
            }
        }
        connector.getManager().createEndUser(endUser)
                .subscribeOn(Schedulers.io())
                .subscribe(result -> { }, throwable -> handleError(connector, throwable));
    }

    public static void handleError(PlanhatConnector connector, Throwable throwable) {
        ShiftApplication.get(connector.application).getBackendManager()
                .logToServer(TAG, LogLevel.Error, "Planhat sync failed: " + throwable);
    }
}
