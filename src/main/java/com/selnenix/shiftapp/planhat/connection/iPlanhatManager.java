/*
 * Declares the Retrofit service for Planhat companies and end users, and a factory that builds it.
 * PlanhatConnector calls getCompanies, then getEndUsers for the matching company, then
 * updateEndUser or createEndUser. Each returns an RxJava 3 Observable that sends its request only
 * when subscribed.
 */
package com.selnenix.shiftapp.planhat.connection;

import com.selnenix.shiftapp.general.SPManager;
import com.selnenix.shiftapp.planhat.model.PlanhatCompany;
import com.selnenix.shiftapp.planhat.model.PlanhatEndUser;
import com.selnenix.shiftapp.view.ShiftApplication;

import java.util.List;

import io.reactivex.rxjava3.core.Observable;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Planhat's REST API: the companies (the app's customers, found by their GUID as external id) and
 * their end users (the app's users).
 */
public interface iPlanhatManager {

    /**
     * The connector still compares each returned company's GUID, so an unfiltered result is
     * handled too.
     */
    @GET("companies")
    Observable<List<PlanhatCompany>> getCompanies(@Query("externalId") String externalId);

    @GET("endusers")
    Observable<List<PlanhatEndUser>> getEndUsers(@Query("companyId") String companyId);

    @POST("endusers")
    Observable<PlanhatEndUser> createEndUser(@Body PlanhatEndUser endUser);

    /**
     * The path id is Planhat's own _id from getEndUsers, not the person's external id.
     */
    @PUT("endusers/{id}")
    Observable<PlanhatEndUser> updateEndUser(@Path("id") String id, @Body PlanhatEndUser endUser);

    class Factory {

        /**
         * The API address is the Planhat address setting (planhat_api_url unless overridden).
         */
        public static iPlanhatManager create() {
            // Retrofit rejects a base URL without a trailing slash, and the relative paths above
            // resolve against it; the setting is read only once, when the service is created.
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(SPManager.getInstance(ShiftApplication.getAppContext()).getPlanhatApiUrl())
                    .client(new OkHttpClient.Builder().build())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                    .build();
            return retrofit.create(iPlanhatManager.class);
        }
    }
}
