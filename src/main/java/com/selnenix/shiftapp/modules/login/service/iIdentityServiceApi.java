package com.selnenix.shiftapp.modules.login.service;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.selnenix.shiftapp.general.SPManager;
import com.selnenix.shiftapp.model.Environment;
import com.selnenix.shiftapp.modules.connection.EnvironmentsHelper;
import com.selnenix.shiftapp.modules.login.model.AuthorizeResponse;
import com.selnenix.shiftapp.modules.login.model.MobileUserInfo;
import com.selnenix.shiftapp.modules.login.model.OTPRequest;
import com.selnenix.shiftapp.modules.login.model.OTPResponse;
import com.selnenix.shiftapp.modules.login.model.TokenResponse;

import ed.Single;

import gg.ApiResponse;
import gg.Call;
import gg.Retrofit;

import hg.RxCallAdapterFactory;

import ig.GsonConverterFactory;

import java.util.List;
import java.util.Map;
import java.util.Objects;

import jf.Interceptor;
import jf.OkHttpClient;
import jf.Request;
import jf.Response;

import jg.Body;
import jg.FieldMap;
import jg.FormUrlEncoded;
import jg.GET;
import jg.Header;
import jg.POST;
import jg.Query;
import jg.QueryMap;

import xf.RetryInterceptor;

public interface iIdentityServiceApi
{
    /**
     * Shares its endpoint with refreshAuthorization but returns a Single wrapping ApiResponse.
     */
    @FormUrlEncoded
    @POST("/connect/token")
    Single<ApiResponse<TokenResponse>> fetchToken(@FieldMap Map<String, Object> paramMap);

    @GET("/connect/userinfo")
    Single<ApiResponse<MobileUserInfo>> getUserInfo(@Header("Authorization") String paramString);

    @POST("/authorization/RequestOtp")
    Single<ApiResponse<OTPResponse>> requestOtp(@Body OTPRequest otp);

    /**
     * The first argument is sent as the X-OTP-Ticket header.
     */
    @GET("/connect/authorize")
    Single<ApiResponse<AuthorizeResponse>> authorize(@Header("X-OTP-Ticket") String msisdn, @QueryMap Map<String, String> queryParams);

    /**
     * Returns a plain Call, so the caller runs it outside the Rx chain.
     */
    @FormUrlEncoded
    @POST("/connect/token")
    Call<TokenResponse> refreshAuthorization(@FieldMap Map<String, Object> paramMap);

    @GET("/connect/logout")
    Single<ApiResponse<Void>> logout(@Header("Authorization") String paramString1, @Query("client_id") String paramString2, @Query("id_token_hint") String paramString3);

    public static class Factory {
        public static iIdentityServiceApi create(Context context) {
            Retrofit.Builder builder = new Retrofit.Builder();
            builder.baseUrl(getIdentityServiceUrl(context));
            builder.addConverterFactory(GsonConverterFactory.create(getJson()));
            builder.callAdapterFactories.add(new RxCallAdapterFactory());
            OkHttpClient httpClient = initHttpClient(context);
            Objects.requireNonNull(httpClient, "client == null");
            builder.callFactory = httpClient;
            Retrofit retrofit = builder.build();
            return retrofit.create(iIdentityServiceApi.class);
        }

        public static String getIdentityServiceUrl(Context context) {
            Environment environment = EnvironmentsHelper.getInstance(context).getActiveEnvironment();
            // Falls back to the default environment when the active one's URL is null or empty.
            // The active environment itself must not be null.
            if (TextUtils.isEmpty(environment.getIdentityServiceUrl())) return EnvironmentsHelper.getInstance(context).getDefaultEnvironment().getIdentityServiceUrl();
            return environment.getIdentityServiceUrl();
        }

        public static Gson getJson() {
            return new GsonBuilder().disableHtmlEscaping().create();
        }

        private static OkHttpClient initHttpClient(final Context context) {
            // The retry interceptor is added first, so in OkHttp it wraps the language interceptor
            // that follows.
            RetryInterceptor retryInterceptor = new RetryInterceptor();
            retryInterceptor.maxRetries = 4;
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            Interceptor retryInterceptorObj = retryInterceptor;
            List<Interceptor> list = builder.interceptors;
            list.add(retryInterceptorObj);

            // Sends the user's selected language with every request
            Interceptor languageInterceptor = chain -> {
             // The language is read on each request, so a changed setting applies without
             // rebuilding the client.
             SPManager spManager = SPManager.getInstance(context);
             String lang = spManager.getLanguage();
             Request request = chain.request();
             Request.Builder requestBuilder = new Request.Builder(request);
             // addHeader appends, so a "lang" header already on the request would be sent twice.
             requestBuilder.addHeader("lang", lang);
             Request request2 = requestBuilder.build();
             Response response = chain.proceed(request2);
             return response;
            };

            list.add(languageInterceptor);
            return new OkHttpClient(builder);
        }
    }
}
