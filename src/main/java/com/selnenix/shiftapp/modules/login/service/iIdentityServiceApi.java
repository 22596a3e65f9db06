/*
 * Declares the identity server's HTTP endpoints for Retrofit and builds the client that calls
 * them. Factory.create takes the base URL from the active environment and falls back to the
 * default one. It also adds a Gson converter and an RxJava 3 call adapter, and plugs in an OkHttp
 * client that logs in debuggable builds and adds a lang header to each request. Methods returning
 * Single send their request on subscribe and emit the whole Response, so an HTTP error status
 * arrives as a value rather than as an error.
 */
package com.selnenix.shiftapp.modules.login.service;

import android.content.Context;
import android.content.pm.ApplicationInfo;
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

import io.reactivex.rxjava3.core.Single;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Retrofit;

import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;

import retrofit2.converter.gson.GsonConverterFactory;

import java.util.List;
import java.util.Map;
import java.util.Objects;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import okhttp3.logging.HttpLoggingInterceptor;

public interface iIdentityServiceApi
{
    /**
     * Shares its endpoint with refreshAuthorization but returns a Single wrapping Response.
     */
    @FormUrlEncoded
    @POST("/connect/token")
    Single<Response<TokenResponse>> fetchToken(@FieldMap Map<String, Object> paramMap);

    /**
     * The header value is sent as given, so the caller supplies the full Authorization value.
     */
    @GET("/connect/userinfo")
    Single<Response<MobileUserInfo>> getUserInfo(@Header("Authorization") String paramString);

    @POST("/authorization/RequestOtp")
    Single<Response<OTPResponse>> requestOtp(@Body OTPRequest otp);

    @GET("/connect/authorize")
    Single<Response<AuthorizeResponse>> authorize(@Header("X-OTP-Ticket") String msisdn, @QueryMap Map<String, String> queryParams);

    @FormUrlEncoded
    @POST("/connect/token")
    Call<TokenResponse> refreshAuthorization(@FieldMap Map<String, Object> paramMap);

    @GET("/connect/logout")
    Single<Response<Void>> logout(@Header("Authorization") String paramString1, @Query("client_id") String paramString2, @Query("id_token_hint") String paramString3);

    public static class Factory {
        public static iIdentityServiceApi create(Context context) {
            Retrofit.Builder builder = new Retrofit.Builder();
            builder.baseUrl(getIdentityServiceUrl(context));
            builder.addConverterFactory(GsonConverterFactory.create(getJson()));
            builder.addCallAdapterFactory(RxJava3CallAdapterFactory.create());
            OkHttpClient httpClient = initHttpClient(context);
            Objects.requireNonNull(httpClient, "client == null");
            builder.callFactory(httpClient);
            Retrofit retrofit = builder.build();
            return retrofit.create(iIdentityServiceApi.class);
        }

        public static String getIdentityServiceUrl(Context context) {
            Environment environment = EnvironmentsHelper.getInstance(context).getActiveEnvironment();
            // TextUtils.isEmpty treats null as empty, so both a null URL and an empty URL on the
            // active environment select the default environment's URL.
            if (TextUtils.isEmpty(environment.getIdentityServiceUrl())) return EnvironmentsHelper.getInstance(context).getDefaultEnvironment().getIdentityServiceUrl();
            return environment.getIdentityServiceUrl();
        }

        public static Gson getJson() {
            return new GsonBuilder().disableHtmlEscaping().create();
        }

        private static OkHttpClient initHttpClient(final Context context) {
            // The logging interceptor is added first, so in OkHttp it wraps the language interceptor
            // that follows.
            HttpLoggingInterceptor retryInterceptor = new HttpLoggingInterceptor();
            // The debuggable flag comes from the installed app, so debuggable builds log full
            // headers and bodies and all others log nothing.
            boolean debuggable = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
            retryInterceptor.setLevel(debuggable ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            Interceptor retryInterceptorObj = retryInterceptor;
            // This is the builder's own interceptor list, so adding to it registers an
            // interceptor, and the order of the adds is the order in which they run.
            List<Interceptor> list = builder.interceptors();
            list.add(retryInterceptorObj);

            // Sends the user's selected language with every request
            Interceptor languageInterceptor = chain -> {
             // The language is read again on every request, so a changed setting applies to the
             // next call without rebuilding the client. addHeader appends rather than replaces, so
             // a request that already has a lang header ends up sending two.
             SPManager spManager = SPManager.getInstance(context);
             String lang = spManager.getLanguage();
             Request request = chain.request();
             Request.Builder requestBuilder = new Request.Builder(request);
             requestBuilder.addHeader("lang", lang);
             Request request2 = requestBuilder.build();
             okhttp3.Response response = chain.proceed(request2);
             return response;
            };

            list.add(languageInterceptor);
            return new OkHttpClient(builder);
        }
    }
}
