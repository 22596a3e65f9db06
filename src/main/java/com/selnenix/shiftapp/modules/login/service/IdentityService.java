/*
 * Handles sign-in, token storage and session teardown for the mobile app against an identity
 * server. The public entry points (OTP request and login, WebView sign-in, autologin, role or
 * child switching and logout) each build a form, send it on the IO scheduler and route the reply
 * into a handler. That handler validates the reply and then calls the caller's listener on a
 * computation thread. Every successful token reply passes through handle(), which stores the
 * authorization value, refresh token, id token and expiry that later calls read back from
 * SPManager. The OTP flow depends on order: requestOtp saves the ticket and mobile that authorize
 * requires, and login pairs a fresh PKCE verifier with its SHA-256 challenge. setup must run
 * before any other instance method, because it supplies the context, API client and backend
 * manager that every path uses.
 */
package com.selnenix.shiftapp.modules.login.service;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.auth0.android.jwt.Claim;
import com.auth0.android.jwt.JWT;
import com.selnenix.shiftapp.analytics.AnalyticsPortal;
import com.selnenix.shiftapp.analytics.model.AnalyticEvent;
import com.selnenix.shiftapp.config.AppContext;
import com.selnenix.shiftapp.core.backend.IBackendManager;
import com.selnenix.shiftapp.general.SPManager;
import com.selnenix.shiftapp.model.ServerErrorCode;
import com.selnenix.shiftapp.model.request.LogLevel;
import com.selnenix.shiftapp.modules.chat.ChatService;
import com.selnenix.shiftapp.modules.core.model.enums.Configuration;
import com.selnenix.shiftapp.modules.login.listener.IAuthenticateListener;
import com.selnenix.shiftapp.modules.login.listener.IAuthorizeListener;
import com.selnenix.shiftapp.modules.login.listener.IAutoLoginListener;
import com.selnenix.shiftapp.modules.login.listener.IFetchTokenListener;
import com.selnenix.shiftapp.modules.login.listener.ILoginListener;
import com.selnenix.shiftapp.modules.login.listener.ILogoutFinishExecutor;
import com.selnenix.shiftapp.modules.login.listener.ILogoutListener;
import com.selnenix.shiftapp.modules.login.listener.IRegisterMobileListener;
import com.selnenix.shiftapp.modules.login.listener.IRequestOtpListener;
import com.selnenix.shiftapp.modules.login.listener.ISwitchChildListener;
import com.selnenix.shiftapp.modules.login.listener.ISwitchRoleListener;
import com.selnenix.shiftapp.modules.login.listener.IUserInfoFinishExecutor;
import com.selnenix.shiftapp.modules.login.listener.IUserInfoListener;
import com.selnenix.shiftapp.modules.login.listener.IUserProfileListener;
import com.selnenix.shiftapp.modules.login.model.AuthGrantType;
import com.selnenix.shiftapp.modules.login.model.AuthorizeResponse;
import com.selnenix.shiftapp.modules.login.model.Customer;
import com.selnenix.shiftapp.modules.login.model.CustomerType;
import com.selnenix.shiftapp.modules.login.model.MobileUserInfo;
import com.selnenix.shiftapp.modules.login.model.OTPRequest;
import com.selnenix.shiftapp.modules.login.model.OTPResponse;
import com.selnenix.shiftapp.modules.login.model.Role;
import com.selnenix.shiftapp.modules.login.model.RoleType;
import com.selnenix.shiftapp.modules.login.model.TokenResponse;
import com.selnenix.shiftapp.modules.onesignal.OneSignalService;
import com.selnenix.shiftapp.modules.screensharing.ScreenSharingService;
import com.selnenix.shiftapp.planhat.connection.PlanhatConnector;
import com.selnenix.shiftapp.utils.LocaleHelper;
import com.selnenix.shiftapp.utils.Utils;
import com.selnenix.shiftapp.view.ShiftApplication;

import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import okhttp3.ResponseBody;

import retrofit2.Response;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IdentityService {

    private static final String TAG = "IdentityService";

    /**
     * Used by hash(), which keeps the first 9 bytes of the SHA-256 digest. 9 bytes are 72 bits,
     * which Base64 spells as 12 characters with no padding.
     */
    public static final int NUM_HASHED_BYTES = 9;
    /**
     * hash() keeps the first 11 of those 12 characters. The same constant is also passed as the
     * flags argument of Base64.encodeToString in codeChallenge and createCodeVerifier, so changing
     * it changes that encoding too.
     */
    public static final int NUM_BASE64_CHAR = 11;

    /**
     * The static reference keeps the Context given to setup reachable for as long as the process
     * lives.
     */
    @SuppressLint("StaticFieldLeak")
    private static IdentityService instance;

    private Context context;
    private IBackendManager backendManager;
    /**
     * Collects the subscription of every asynchronous request this service starts.
     */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Replies are observed on this computation pool, so every listener callback from an
     * asynchronous request runs off the Android main thread.
     */
    private final Scheduler scheduler = Schedulers.computation();

    private IdentityService() {
    }

    /**
     * Creates the instance on the first call and returns the same one afterwards. The instance
     * cannot make requests until setup has been called on it.
     */
    public static IdentityService getInstance() {
        if (instance == null)
            instance = new IdentityService();

        return instance;
    }

    /**
     * Must run before any other instance method: it sets the context, API client and backend
     * manager, which are otherwise null. Calling it again replaces all three.
     */
    public void setup(Context context) {
        this.context = context;
        this.identityServiceApi = iIdentityServiceApi.Factory.create(context);
        this.backendManager = ShiftApplication.get(this.context).getBackendManager();
    }

    /**
     * Assigned only in setup, despite being declared below it.
     */
    private iIdentityServiceApi identityServiceApi;

    /**
     * Signs in silently with the stored refresh token. With no token stored it fails at once,
     * without a network call. Otherwise fetchToken exchanges the token, and on success handle()
     * replaces all stored tokens. Both failure variants, including the one with a server error
     * code, end in the same onAutoLoginFailed.
     */
    public void autologin(final IAutoLoginListener listener) {
        final String refreshToken = SPManager.getInstance(context).getRefreshToken();
        if (refreshToken.isEmpty()) {
            backendManager.logToServer(TAG, LogLevel.Error, "autologin -> failed: no refresh token");
            listener.onAutoLoginFailed();

            return;
        }

        final AuthGrantType grantType = AuthGrantType.REFRESH_TOKEN;
        final Map<String, Object> tokenForm = new HashMap<>();
        tokenForm.put("client_id", "shift-mobile");
        tokenForm.put("refresh_token", refreshToken);
        tokenForm.put("grant_type", grantType.toString());

        this.fetchToken(grantType, tokenForm, new IFetchTokenListener() {
            @Override
            public void onFetchTokenSuccess() {
                backendManager.logToServer(TAG, "autologin -> success");
                listener.onAutoLoginSuccess();
            }

            @Override
            public void onFetchTokenFailed() {
                backendManager.logToServer(TAG, LogLevel.Error, "autologin -> failed");
                listener.onAutoLoginFailed();
            }

            @Override
            public void onFetchTokenFailed(int errorCode) {
                backendManager.logToServer(TAG, LogLevel.Error, "autologin -> failed");
                listener.onAutoLoginFailed();
            }
        });
    }

    /**
     * Every path ends in handleLogoutSuccess, which clears the local session. A missing
     * authorization, a missing id token, a failed server reply and a network error all still
     * finish the logout. The server call runs only when both values are stored.
     */
    public void logout(ILogoutListener listener) {
        // Wraps the listener so that all the response handlers share one completion action.
        ILogoutFinishExecutor executor = () -> handleLogoutSuccess(listener);

        String authorization = SPManager.getInstance(context).getAuthorization();
        if (authorization.isEmpty()) {
            backendManager.logToServer(TAG, LogLevel.Error, "logout -> failed: no authorization");
            executor.onExecute();

            return;
        }

        String idToken = SPManager.getInstance(context).getIdToken();
        if (idToken.isEmpty()) {
            backendManager.logToServer(TAG, LogLevel.Error, "logout -> failed: no id_token");
            executor.onExecute();

            return;
        }

        // The server logout sends the stored authorization and id token. The content of the reply
        // is ignored, apart from logging an error body.
        compositeDisposable.add(identityServiceApi
                .logout(authorization, "shift-mobile", idToken)
                .subscribeOn(Schedulers.io())
                .observeOn(scheduler)
                .subscribe(response -> handleLogoutResponse(executor, response), throwable -> handleLogoutError(executor, throwable))

        );
    }

    /**
     * Asks the server to send an OTP to the phone. The stored mobile is cleared first, so a later
     * authorize fails unless this request succeeds and saves the mobile again.
     */
    public void requestOtp(final String phone, IRequestOtpListener listener) {
        SPManager.getInstance(context).resetUserMobile();

        // Pre-define DemoAccount Mobile Number
        String defaultPhone = "38012345678";

        // The demo number skips the network entirely. Demo mode is switched on, and a local
        // profile with one customer (id 0) and the Driver role is put into AppContext before
        // success is reported. No OTP ticket or mobile is saved on this path, so login cannot
        // follow it.
        if (phone.equals(defaultPhone)) {
            AppContext.getInstance().setDemoMode(true);

            MobileUserInfo userInfo = new MobileUserInfo();
            userInfo.getPerson().setFirstName("Demo");
            userInfo.getPerson().setLastName("Demo");
            userInfo.getPerson().setHomeAddress("Demo address");
            userInfo.getPerson().setMobile(defaultPhone);
            userInfo.getPerson().setRole(RoleType.Driver.getValue());

            userInfo.getCustomer().setName("Demo customer");
            userInfo.getCustomer().setType(CustomerType.Business.getValue());

            AppContext.getInstance().updateCustomers(Collections.singletonList(new Customer(0, "Demo customer", Collections.singletonList(new Role(RoleType.Driver.getValue(), RoleType.Driver.getName())))));
            AppContext.getInstance().update(context, userInfo);

            listener.onRequestOtpSuccess();

            return;
        }

        // Any other number switches demo mode off before the real request.
        AppContext.getInstance().setDemoMode(false);

        // The app signature hash is sent with the phone. It is empty when no signature hash could
        // be computed.
        String appHash = getAppHash();
        compositeDisposable.add(identityServiceApi
                .requestOtp(new OTPRequest(phone, appHash))
                .subscribeOn(Schedulers.io())
                .observeOn(scheduler)
                .subscribe(response -> handleRequestOtpResponse(listener, phone, response), throwable -> handleRequestOtpError(listener, throwable))

        );
    }

    /**
     * Second step of the OTP login. A new PKCE verifier is created, and its challenge goes to
     * authorize together with the OTP. The returned code is then exchanged for tokens using that
     * same verifier. The verifier exists only within this call, so the exchange has to happen
     * inside these nested callbacks. A token failure that carries an error code is passed through
     * unchanged, so the caller can tell the kitchen-manager rejection apart from other failures.
     */
    public void login(final String otpCode, ILoginListener listener) {
        String codeVerifier = createCodeVerifier();
        String codeChallenge = codeChallenge(codeVerifier);

        AuthGrantType grantType = AuthGrantType.AUTHORIZATION_CODE;

        this.authorize(otpCode, codeChallenge, new IAuthorizeListener() {
            @Override
            public void onAuthorizeSuccess(AuthorizeResponse response) {
                // The event is tracked as soon as authorize succeeds, before the code is checked
                // or exchanged.
                AnalyticsPortal.getInstance().trackEvent(AnalyticEvent.GENERAL_OTP_CODE_ACCEPT);

                // An authorize reply without a code fails the login before any token request is
                // made.
                if (response.getCode().isEmpty()){
                    backendManager.logToServer(TAG, LogLevel.Error, "login -> auth code in empty");
                    listener.onLoginFailed();

                    return;
                }

                if (codeVerifier.isEmpty()){
                    backendManager.logToServer(TAG, LogLevel.Error, "login -> codeVerifier in empty");
                    listener.onLoginFailed();

                    return;
                }

                // Unlike the exchange in authenticate, this one sends no redirect_uri.
                final Map<String, Object> tokenForm = new HashMap<>();
                tokenForm.put("client_id", "shift-mobile");
                tokenForm.put("code", response.getCode());
                tokenForm.put("code_verifier", codeVerifier);
                tokenForm.put("grant_type", grantType.toString());

                fetchToken(grantType, tokenForm, new IFetchTokenListener() {
                    @Override
                    public void onFetchTokenSuccess() {
                        listener.onLoginSuccess();
                    }

                    @Override
                    public void onFetchTokenFailed() {
                        listener.onLoginFailed();
                    }

                    @Override
                    public void onFetchTokenFailed(int errorCode) {
                        listener.onLoginFailed(errorCode);
                    }
                });
            }

            @Override
            public void onAuthorizeFailed() {
                listener.onLoginFailed();
            }
        });
    }

    /**
     * Browser-style login. Loads the identity server's authorize page in the given WebView, with a
     * PKCE challenge and a redirect to a custom scheme. When a page whose URL uses that scheme
     * finishes loading, its code query parameter is exchanged for tokens using the matching
     * verifier. Every failure, including a token failure that carries an error code, reaches the
     * listener as onAuthenticateFailed without a code.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public void authenticate(WebView webView, final IAuthenticateListener listener) {
        final String sha256Device_id =  Utils.getDeviceId(context);
        String codeVerifier = createCodeVerifier();
        String codeChallenge = codeChallenge(codeVerifier);
        AuthGrantType grantType=AuthGrantType.AUTHORIZATION_CODE;
        // codeChallenge returns an empty string when hashing fails, so an empty value means the
        // PKCE pair could not be made.
        if (codeChallenge == null || codeChallenge.isEmpty()){
            backendManager.logToServer(TAG, LogLevel.Error, "authenticate -> codeChallenge in empty");
            listener.onAuthenticateFailed();

            return;
        }

        // The configured identity URL is joined directly to connect/authorize, so it has to end
        // with a slash.
        Uri identityServiceUri = Uri.parse(
                String.format("%sconnect/authorize", iIdentityServiceApi.Factory.getIdentityServiceUrl(context))
        );
        String authenticateScheme="com.selnenix";
        String authenticateAuthDomain=identityServiceUri.getHost();
        if (authenticateAuthDomain.isEmpty()){
            backendManager.logToServer(TAG, LogLevel.Error, "authenticate -> no authDomain");
            listener.onAuthenticateFailed();

            return;
        }
        String redirectUri= String.format("%s://%s/signin-callback", authenticateScheme, authenticateAuthDomain);

        Uri.Builder uriBuilder = identityServiceUri.buildUpon();
        uriBuilder.appendQueryParameter("client_id", "shift-mobile");
        uriBuilder.appendQueryParameter("schema", "iec");
        uriBuilder.appendQueryParameter("response_type", "code");
        uriBuilder.appendQueryParameter("code_challenge_method", "S256");
        uriBuilder.appendQueryParameter("code_challenge", codeChallenge);
        uriBuilder.appendQueryParameter("scope", "openid shift_mobile_api offline_access");
        uriBuilder.appendQueryParameter("device_id", sha256Device_id);
        uriBuilder.appendQueryParameter("redirect_uri", redirectUri);

        String authenticateUrl = uriBuilder.toString();

        // JavaScript is enabled for the identity pages. The client set next replaces any client
        // already on this WebView.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                return super.shouldInterceptRequest(view, request);
            }

            // Returning false keeps every navigation inside this WebView, so the redirect page
            // reaches onPageFinished below.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
              return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                Uri uri=Uri.parse(url);

                // Pages from the identity server itself are ignored, and only a URL in the
                // redirect scheme counts as the sign-in result. This method runs once for each
                // finished page, so a single sign-in can pass through here several times.
                if (uri.getScheme().equalsIgnoreCase(authenticateScheme)){
                    if (uri.getQueryParameter("code")==null){
                        backendManager.logToServer(TAG, LogLevel.Error, "authenticate -> no auth code");
                        listener.onAuthenticateFailed();

                        return;
                    }

                    if (uri.getQueryParameter("code").isEmpty()){
                        backendManager.logToServer(TAG, LogLevel.Error, "authenticate -> auth code in empty");
                        listener.onAuthenticateFailed();

                        return;
                    }

                    if (codeVerifier.isEmpty()){
                        backendManager.logToServer(TAG, LogLevel.Error, "authenticate -> codeVerifier in empty");
                        listener.onAuthenticateFailed();

                        return;
                    }

                    // Hides the WebView as soon as a code is captured, before the token exchange
                    // has finished.
                    view.setVisibility(View.GONE);

                    final Map<String, Object> tokenForm = new HashMap<>();
                    tokenForm.put("client_id", "shift-mobile");
                    tokenForm.put("code", uri.getQueryParameter("code"));
                    tokenForm.put("code_verifier", codeVerifier);
                    tokenForm.put("grant_type", grantType.toString());
                    tokenForm.put("redirect_uri", redirectUri);

                    // onPageFinished runs on the main thread, but the token result arrives on the
                    // computation scheduler, so the listener calls below run off the main thread.
                    fetchToken(grantType, tokenForm, new IFetchTokenListener() {
                        @Override
                        public void onFetchTokenSuccess() {
                            listener.onAuthenticateSuccess();
                        }

                        @Override
                        public void onFetchTokenFailed() {
                            listener.onAuthenticateFailed();
                        }

                        @Override
                        public void onFetchTokenFailed(int errorCode) {
                            listener.onAuthenticateFailed();
                        }
                    });
                }
           }
        });

        // Starts the flow. Results come back only through the client set above.
        webView.loadUrl(authenticateUrl);
    }

    /**
     * Rebuilds the signed-in user's local state after the tokens change. The steps run strictly in
     * order: fetch user info, register the device, store profile and role data, fetch roles, fetch
     * children for a parent, load role-specific policies, and only then report success. A failure
     * in user info or in registration reports onUserProfileFetchFailed.
     */
    public void getUserProfile(final IUserProfileListener listener) {
        AppContext.getInstance().resetPolicies();
        AppContext.getInstance().resetUserData(context);
        // Policies and user data are always reset. Filters and cache are cleared as well, unless
        // the KitchenManager configuration value equals the listed name.
        if (!Configuration.KitchenManager.toString().equals("ShiftIEC")){
            SPManager.getInstance(context).clearFilters();
            AppContext.getInstance().resetCache();
        }

        this.getUserInfo(new IUserInfoListener() {
            @Override
            public void onUserInfoFetchSuccess(final MobileUserInfo info) {
                backendManager.registerMobile(new IRegisterMobileListener() {
                    @Override
                    public void onRegisterMobileSuccess() {
                        backendManager.sendUserLanguage(LocaleHelper.getLanguage(context).getCode());
                        // AppContext receives the fetched info here, before handleRolePolicies
                        // reads the role back from AppContext, so this order has to be kept.
                        AppContext.getInstance().update(context, info);
                        String roleDisplay = info.getPerson().getRoleType().getRoleName(context);
                        // A person with children is shown as Parent whatever their own role. For
                        // example, a Driver with children is stored with the Parent role name but
                        // keeps the Driver role id.
                        if(info.getPerson().hasChildren()) {
                            roleDisplay = RoleType.Parent.getRoleName(context);
                        }
                        // If has Parent Contact
                        String personContact = info.getPerson().getMobile();
                        // The stored contact is the parent's mobile when one is set, and the
                        // person's own mobile otherwise.
                        if(!info.getParent().getMobile().isEmpty()) {
                            personContact = info.getParent().getMobile();
                        }
                        SPManager.getInstance(context).setActiveRoleName(roleDisplay);
                        SPManager.getInstance(context).setActiveRoleId(info.getPerson().getRole());
                        SPManager.getInstance(context).setPersonContact(personContact);
                        // Passes the profile to the analytics and other user-identification
                        // services before the roles are fetched.
                        AnalyticsPortal.getInstance().identifyUser(info);
                        PlanhatConnector.getInstance().updateEndUser(info);
                        OneSignalService.getInstance().identifyUser(context,info);
                        ScreenSharingService.getInstance().identifyUser(context,info.getPerson());



                        // Once roles have loaded, the executors are chained backwards:
                        // rolePoliciesExecutor runs the policy fetch, and then
                        // profileFinishExecutor reports success.
                        backendManager.fetchRoles(()->{
                            IUserInfoFinishExecutor profileFinishExecutor = listener::onUserProfileFetchSuccess;
                            IUserInfoFinishExecutor rolePoliciesExecutor = () -> handleRolePolicies(profileFinishExecutor);
                            // A parent loads its children before the policy step. Anyone else goes
                            // straight to the policy step.
                            if(info.getPerson().hasChildren()){
                                //Load Children for Parent
                                backendManager.fetchChildPassengers(rolePoliciesExecutor::onExecute);
                            }else{
                                rolePoliciesExecutor.onExecute();
                            }
                        });

                    }
                    @Override
                    public void onRegisterMobileFailed() {
                        listener.onUserProfileFetchFailed();
                    }

                    // Chooses which policy set to load from the role stored in AppContext.
                    // Passenger and Accompany each have their own fetch, the listed supervisor and
                    // manager roles share the supervisor fetch, and any other role skips straight
                    // to the executor.
                    private void handleRolePolicies(IUserInfoFinishExecutor executor) {
                        RoleType roleType = AppContext.getInstance().getUserInfo(context).getPerson().getRoleType();
                        if (roleType == RoleType.Passenger) {
                            backendManager.fetchPassengerPolicies(executor::onExecute);

                            return;
                        }

                        if (roleType == RoleType.Accompany) {
                            backendManager.fetchAccompanyPolicies(executor::onExecute);

                            return;
                        }

                        if (roleType == RoleType.ArmyRideCommander || roleType == RoleType.BusinessRideSupervisor || roleType == RoleType.Bouncer || roleType == RoleType.TravelDirector || roleType == RoleType.TravelDirector2 || roleType == RoleType.BusinessTransportationManager || roleType == RoleType.ArmyTransportationManager) {
                            backendManager.fetchSupervisorPolicies(executor::onExecute);

                            return;
                        }
                        executor.onExecute();
                    }
                });
            }

            @Override
            public void onUserInfoFetchFailed() {
                listener.onUserProfileFetchFailed();
            }
        });


    }

    /**
     * Exchanges the refresh token for tokens scoped to another customer and role, then reloads the
     * whole profile so local state matches. Success is reported only after both the exchange and
     * getUserProfile succeed. The new tokens stay stored even if the profile reload fails
     * afterwards.
     */
    public void switchRole(final int customerId, final int role, final ISwitchRoleListener listener) {
        final String refreshToken = SPManager.getInstance(context).getRefreshToken();
        if (refreshToken.isEmpty()) {
            backendManager.logToServer(TAG, LogLevel.Error, "switchRole -> failed: no refresh token");
            listener.onSwitchRoleFailed();

            return;
        }

        final AuthGrantType grantType = AuthGrantType.SWITCH_ROLE;
        final Map<String, Object> tokenForm = new HashMap<>();
        tokenForm.put("client_id", "shift-mobile");
        tokenForm.put("refresh_token", refreshToken);
        tokenForm.put("grant_type", grantType.toString());
        tokenForm.put("customer_id", customerId);
        tokenForm.put("role", role);

        this.fetchToken(grantType, tokenForm, new IFetchTokenListener() {
            @Override
            public void onFetchTokenSuccess() {
                getUserProfile(new IUserProfileListener() {
                    @Override
                    public void onUserProfileFetchSuccess() {
                        AnalyticsPortal.getInstance().trackEvent(AnalyticEvent.GENERAL_SWITCH_CUSTOMER_ROLE);
                        listener.onSwitchRoleSuccess();
                    }

                    @Override
                    public void onUserProfileFetchFailed() {
                        listener.onSwitchRoleFailed();
                    }
                });
            }

            @Override
            public void onFetchTokenFailed() {
                backendManager.logToServer(TAG, LogLevel.Error, "switchRole -> failed");
                listener.onSwitchRoleFailed();
            }

            @Override
            public void onFetchTokenFailed(int errorCode) {
                backendManager.logToServer(TAG, LogLevel.Error, "switchRole -> failed");
                listener.onSwitchRoleFailed();
            }
        });
    }

    /**
     * Works like switchRole, except the refresh grant carries a child id instead of a customer and
     * role. No analytics event is tracked on success.
     */
    public void switchChild(final int childId, final ISwitchChildListener listener) {
        final String refreshToken = SPManager.getInstance(context).getRefreshToken();
        if (refreshToken.isEmpty()) {
            backendManager.logToServer(TAG, LogLevel.Error, "switchChild -> failed: no refresh token");
            listener.onSwitchChildFailed();

            return;
        }

        final AuthGrantType grantType = AuthGrantType.SWITCH_CHILD;
        final Map<String, Object> tokenForm = new HashMap<>();
        tokenForm.put("client_id", "shift-mobile");
        tokenForm.put("refresh_token", refreshToken);
        tokenForm.put("grant_type", grantType.toString());
        tokenForm.put("child_id", childId);

        this.fetchToken(grantType, tokenForm, new IFetchTokenListener() {
            @Override
            public void onFetchTokenSuccess() {
                getUserProfile(new IUserProfileListener() {
                    @Override
                    public void onUserProfileFetchSuccess() {
                        listener.onSwitchChildSuccess();
                    }

                    @Override
                    public void onUserProfileFetchFailed() {
                        listener.onSwitchChildFailed();
                    }
                });
            }

            @Override
            public void onFetchTokenFailed() {
                backendManager.logToServer(TAG, LogLevel.Error, "switchChild -> failed");
                listener.onSwitchChildFailed();
            }

            @Override
            public void onFetchTokenFailed(int errorCode) {
                backendManager.logToServer(TAG, LogLevel.Error, "switchChild -> failed");
                listener.onSwitchChildFailed();
            }
        });
    }

    /**
     * Clears what a signed-in session leaves locally: policies, user data, filters, cache, the
     * chat login and the stored authorization. Unlike getUserProfile, this clears filters and
     * cache under every configuration.
     */
    public void cleanSession() {
        // Reset AppContext
        AppContext.getInstance().resetPolicies();
        AppContext.getInstance().resetUserData(context);
        // Clear Filter settings
        SPManager.getInstance(context).clearFilters();
        // Reset Cached data
        AppContext.getInstance().resetCache();
        // Log out of the chat service
        ChatService.getInstance().logout();
        // Remove local stored Authorization
        SPManager.getInstance(context).removeAuthorization();
    }

    /**
     * Computes a short hash for each signature of this package and returns the first one when
     * there are several. Returns an empty string when the package is not found or no hash could be
     * made.
     */
    public String getAppHash() {
        List<String> pkgSignList = new ArrayList<String>();
        try {
            String pkg = context.getPackageName();
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(pkg, PackageManager.GET_SIGNATURES);
            for (Signature sig : packageInfo.signatures) {
                String hash = this.hash(pkg, sig.toCharsString());
                if (hash != null) {
                    pkgSignList.add(String.format("%s", hash));
                }
            }

        } catch (PackageManager.NameNotFoundException ignore) {
            backendManager.logToServer(TAG, LogLevel.Error, "Unable to find package to obtain hash.");
        }

        return pkgSignList.isEmpty() ? "" : pkgSignList.get(0);
    }

    /**
     * Fetches the profile for the stored authorization. Without a stored authorization it fails at
     * once, without a network call.
     */
    private void getUserInfo(IUserInfoListener listener) {
        String authorization = SPManager.getInstance(context).getAuthorization();
        if (authorization.isEmpty()) {
            backendManager.logToServer(TAG, LogLevel.Error, "getUserInfo -> failed: no authorization");
            listener.onUserInfoFetchFailed();

            return;
        }

        compositeDisposable.add(identityServiceApi
                .getUserInfo(authorization)
                .subscribeOn(Schedulers.io())
                .observeOn(scheduler)
                .subscribe(response -> handleUserInfoResponse(listener, response), throwable -> handleUserInfoError(listener, throwable))

        );
    }

    /**
     * Builds the PKCE S256 challenge: the verifier's ISO-8859-1 bytes are hashed with SHA-256 and
     * Base64-encoded, using NUM_BASE64_CHAR as the flags. Any failure is logged and yields an
     * empty string, which authenticate and authorize both check for.
     */
    public String codeChallenge(String codeVerifier) {
        String codeChallenge = "";
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            digest.update(codeVerifier.getBytes("ISO_8859_1"));
            codeChallenge = Base64.encodeToString(digest.digest(), NUM_BASE64_CHAR);
        } catch (NoSuchAlgorithmException ex) {
            backendManager.logToServer(TAG, LogLevel.Error, "SHA-256 is not supported on this device!!" );
        } catch (UnsupportedEncodingException ex) {
            backendManager.logToServer(TAG, LogLevel.Error, "ISO-8859-1 encoding not supported on this device!");
        }

        return codeChallenge;
    }

    /**
     * Draws 32 bytes from SecureRandom and encodes them with the same Base64 flags as
     * codeChallenge, so the verifier is never empty.
     */
    public String createCodeVerifier() {
        SecureRandom sr = new SecureRandom();
        byte[] code = new byte[32];
        sr.nextBytes(code);

        return Base64.encodeToString(code, NUM_BASE64_CHAR);
    }

    /**
     * Hashes the text made of the package name, a space and the signature with SHA-256. It keeps
     * the first NUM_HASHED_BYTES bytes and cuts the unpadded Base64 to NUM_BASE64_CHAR characters:
     * 9 bytes give 12 characters, and the first 11 are returned. Returns null only when SHA-256 is
     * unavailable, and getAppHash skips such a result.
     */
    private String hash(String pkgName, String signature) {
        String text = pkgName + " " + signature;
        try {
            MessageDigest hash = MessageDigest.getInstance("SHA-256");
            hash.update(text.getBytes(StandardCharsets.UTF_8));
            byte[] hashed = Arrays.copyOfRange(hash.digest(), 0, NUM_HASHED_BYTES);
            String base64 = Base64.encodeToString(hashed, Base64.NO_PADDING | Base64.NO_WRAP);
            String appHash = base64.substring(0, NUM_BASE64_CHAR);

            backendManager.logToServer(TAG, LogLevel.Debug, String.format("pkg: %s -- hash: %s", pkgName, appHash));

            return appHash;
        } catch (NoSuchAlgorithmException e) {
            backendManager.logToServer(TAG, LogLevel.Error, "Unable to find package to obtain hash.");
            Log.e(TAG, "hash:NoSuchAlgorithm", e);

            return null;
        }
    }

    /**
     * First step of the OTP login after requestOtp. It needs the OTP ticket and mobile saved by
     * handleRequestOtpResponse, plus a challenge and the code the user typed. Any missing input
     * fails at once, without a request. The form asks for the code to be returned in the response
     * body, and the ticket is sent alongside the form.
     */
    private void authorize(final String otpCode, final String codeChallenge, IAuthorizeListener listener) {
        String otpTicket = AppContext.getInstance().getOtpTicket();
        String mobile = SPManager.getInstance(context).getUserMobile();
        final String sha256Device_id = Utils.getDeviceId(context);

        if (otpTicket == null || otpTicket.isEmpty()) {
            backendManager.logToServer(TAG, LogLevel.Error, "authorize -> No saved X-OTP-Ticket");
            listener.onAuthorizeFailed();

            return;
        }

        if (codeChallenge == null || codeChallenge.isEmpty()){
            backendManager.logToServer(TAG, LogLevel.Error, "authorize -> codeChallenge in empty");
            listener.onAuthorizeFailed();

            return;
        }

        if (otpCode == null || otpCode.isEmpty()){
            backendManager.logToServer(TAG, LogLevel.Error, "authorize -> OTP code is empty");
            listener.onAuthorizeFailed();

            return;
        }

        if (mobile.isEmpty()){
            backendManager.logToServer(TAG, LogLevel.Error, "authorize -> User mobile is empty");
            listener.onAuthorizeFailed();

            return;
        }

        Map<String, String> authForm = new HashMap<String, String>(){{
            put("client_id", "shift-mobile");
            put("response_type", "code");
            put("scope", "openid shift_mobile_api offline_access");
            put("response_mode", "body");
            put("code_challenge_method", "S256");
            put("code_challenge", codeChallenge);
            put("phone", mobile);
            put("otp", otpCode);
            put("device_id",sha256Device_id);
        }};

        compositeDisposable.add(identityServiceApi
                .authorize(otpTicket, authForm)
                .subscribeOn(Schedulers.io())
                .observeOn(scheduler)
                .subscribe(response -> handleAuthorizeResponse(listener, response), throwable -> handleAuthorizeError(listener, throwable))

        );
    }

    /**
     * Posts a token form to the token endpoint and routes the reply to handleFetchTokenResponse,
     * which stores the tokens before signalling success. grantType is not added to the form here;
     * it only decides whether the role check runs, so each form must carry its own grant_type.
     */
    public void fetchToken(final AuthGrantType grantType, Map<String, Object> tokenForm, IFetchTokenListener listener) {
        compositeDisposable.add(identityServiceApi
                .fetchToken(tokenForm)
                .subscribeOn(Schedulers.io())
                .observeOn(scheduler)
                .subscribe(response -> handleFetchTokenResponse(listener, grantType, response), throwable -> handleFetchTokenError(listener, throwable))

        );
    }

    /**
     * Stores a token reply. The authorization value is the token type and access token joined by a
     * space, so type Bearer with token abc gives "Bearer abc". The refresh token, the id token and
     * the expiry (narrowed from long to int) are stored alongside it and replace the earlier
     * values.
     */
    private void handle(TokenResponse tokenResponse) {
        String authorization = String.format("%s %s", tokenResponse.getTokenType(), tokenResponse.getAccessToken());
        SPManager.getInstance(context).applyAuthorization(authorization);
        SPManager.getInstance(context).setRefreshToken(tokenResponse.getRefreshToken());
        SPManager.getInstance(context).setIdToken(tokenResponse.getIdToken());
        AppContext.getInstance().setTokenExpiredTime(context, (int) tokenResponse.getExpiresIn());
    }

    /**
     * Validates a token reply and only then stores it. A missing body, a failed kitchen-manager
     * role check, an empty token type or an empty access token each report failure and leave the
     * stored tokens untouched.
     */
    private void handleFetchTokenResponse(final IFetchTokenListener listener, AuthGrantType grantType, Response<TokenResponse> response) throws Exception {
        if (response.isSuccessful()) {
            TokenResponse tokenResponse = response.body();
            if (tokenResponse == null) {
                backendManager.logToServer(TAG, LogLevel.Error, "fetchToken -> error: no token response");
                listener.onFetchTokenFailed();

                return;
            }

            // The kitchen manager configuration accepts only the army kitchen manager role
            if(Configuration.KitchenManager.toString().equals("ShiftIEC")
                    && grantType == AuthGrantType.AUTHORIZATION_CODE ){
                // Applies only to a code exchange under this configuration. The access token is
                // decoded, and its role claim, when present, must equal the ArmyKitchenManager
                // value. A claim with another number, or one that cannot be read as an int, fails
                // with OnlyKitchenManagerAllowed. A token without the claim passes. Refresh and
                // switch grants skip the check entirely.
                JWT  accessToken = new JWT(tokenResponse.getAccessToken());
                Map<String, Claim> payloadClaims = accessToken.getClaims();
                if (payloadClaims.containsKey("http://schemas.microsoft.com/ws/2008/06/identity/claims/role")){
                    try {
                        if(payloadClaims.get("http://schemas.microsoft.com/ws/2008/06/identity/claims/role").asInt() != (RoleType.ArmyKitchenManager.getValue())) {
                            listener.onFetchTokenFailed(ServerErrorCode.OnlyKitchenManagerAllowed.getValue());
                            return;
                        }
                    } catch (Exception e) {
                        listener.onFetchTokenFailed(ServerErrorCode.OnlyKitchenManagerAllowed.getValue());
                        return;
                    }

                }
            }


            if (tokenResponse.getTokenType().isEmpty()) {
                backendManager.logToServer(TAG, LogLevel.Error, "fetchToken -> error: no token type");
                listener.onFetchTokenFailed();

                return;
            }

            if (tokenResponse.getAccessToken().isEmpty()) {
                backendManager.logToServer(TAG, LogLevel.Error, "fetchToken -> error: no access token");
                listener.onFetchTokenFailed();

                return;
            }

            this.handle(tokenResponse);

            listener.onFetchTokenSuccess();
        } else {
            // A non-2xx reply has its error body logged and is then reported as a failure without
            // an error code.
            ResponseBody error = response.errorBody();
            if (error != null){
                backendManager.logToServer(TAG, LogLevel.Error, String.format("fetchToken -> error: %s", error.string()));
            }

            listener.onFetchTokenFailed();
        }
    }

    /**
     * Called for transport or parsing errors. Logs the message and reports a plain failure.
     */
    public void handleFetchTokenError(IFetchTokenListener listener, Throwable throwable) throws Exception {

        backendManager.logToServer(TAG, LogLevel.Error, String.format("fetchToken -> error: %s", throwable.getMessage()));
        listener.onFetchTokenFailed();
    }

    /**
     * A successful OTP request needs both a body and a non-empty X-OTP-Ticket header. Only then
     * are the OTP expiry and ticket put into AppContext and the mobile saved, and these are the
     * values authorize reads later.
     */
    private void handleRequestOtpResponse(IRequestOtpListener listener, String mobile, Response<OTPResponse> response) throws Exception {
        if (response.isSuccessful()) {
            OTPResponse otpResponse = response.body();
            if (otpResponse == null) {
                backendManager.logToServer(TAG, LogLevel.Error, "requestOtp: error - no otp response");
                listener.onRequestOtpFailed();

                return;
            }

            if (TextUtils.isEmpty(response.headers().get("X-OTP-Ticket"))) {
                backendManager.logToServer(TAG, LogLevel.Error, "requestOtp: error - no X-OTP-Ticket");
                listener.onRequestOtpFailed();

                return;
            }

            AppContext.getInstance().setOtpExpiredIn(otpResponse.getExpiredIn());
            AppContext.getInstance().setOtpTicket(response.headers().get("X-OTP-Ticket"));

            SPManager.getInstance(context).saveUserMobile(mobile);

            listener.onRequestOtpSuccess();

        } else {
            ResponseBody error = response.errorBody();
            if (error != null){
                backendManager.logToServer(TAG, LogLevel.Error, String.format("requestOtp -> error: %s", error.string()));
            }

            listener.onRequestOtpFailed();
        }
    }

    private void handleRequestOtpError(IRequestOtpListener listener, Throwable throwable) throws Exception {

        backendManager.logToServer(TAG, LogLevel.Error, String.format("requestOtp -> error: %s", throwable.getMessage()));
        listener.onRequestOtpFailed();
    }

    /**
     * Passes a non-null profile body to the listener. An empty body or a non-2xx reply becomes
     * onUserInfoFetchFailed.
     */
    public void handleUserInfoResponse(IUserInfoListener listener, Response<MobileUserInfo> response) throws Exception {
        if (response.isSuccessful()) {
            MobileUserInfo userInfo = response.body();
            if (userInfo == null) {
                backendManager.logToServer(TAG, LogLevel.Error, "getUserInfo -> error: no mobile user info response");
                listener.onUserInfoFetchFailed();

                return;
            }

            listener.onUserInfoFetchSuccess(userInfo);

        } else {
            ResponseBody error = response.errorBody();
            if (error != null){
                backendManager.logToServer(TAG, LogLevel.Error, String.format("getUserInfo -> error: %s", error.string()));
            }

            listener.onUserInfoFetchFailed();
        }
    }

    private void handleUserInfoError(IUserInfoListener listener, Throwable throwable) throws Exception {

        backendManager.logToServer(TAG, LogLevel.Error, String.format("getUserInfo -> error: %s", throwable.getMessage()));
        listener.onUserInfoFetchFailed();
    }

    /**
     * Passes the authorize reply to the listener as it is. Checking its code is left to the
     * caller, as login does.
     */
    public void handleAuthorizeResponse(IAuthorizeListener listener, Response<AuthorizeResponse> response) throws Exception {
        if (response.isSuccessful()) {
            AuthorizeResponse authorizeResponse = response.body();
            if (authorizeResponse == null) {
                backendManager.logToServer(TAG, LogLevel.Error, "authorize -> error: no authorize response");
                listener.onAuthorizeFailed();

                return;
            }

            listener.onAuthorizeSuccess(authorizeResponse);

        } else {
            ResponseBody error = response.errorBody();
            if (error != null){
                backendManager.logToServer(TAG, LogLevel.Error, String.format("authorize -> error: %s", error.string()));
            }

            listener.onAuthorizeFailed();
        }
    }

    private void handleAuthorizeError(IAuthorizeListener listener, Throwable throwable) throws Exception {

        backendManager.logToServer(TAG, LogLevel.Error, String.format("authorize -> error: %s", throwable.getMessage()));
        listener.onAuthorizeFailed();
    }

    /**
     * Both outcomes run the executor, so a server-side logout failure is only logged and the local
     * logout still completes.
     */
    public void handleLogoutResponse(ILogoutFinishExecutor listener, Response<?> response) throws Exception {
        if (response.isSuccessful()) {
            listener.onExecute();

        } else {
            ResponseBody error = response.errorBody();
            if (error != null){
                backendManager.logToServer(TAG, LogLevel.Error, String.format("authorize -> error: %s", error.string()));
            }

            listener.onExecute();
        }
    }

    /**
     * A network error also completes the local logout after logging its message.
     */
    private void handleLogoutError(ILogoutFinishExecutor listener, Throwable throwable) throws Exception {

        backendManager.logToServer(TAG, LogLevel.Error, String.format("authorize -> error: %s", throwable.getMessage()));
        listener.onExecute();
    }

    /**
     * Blocking refresh: execute() runs on the calling thread, so this must not be called on the
     * Android main thread. Returns true only after a valid reply has been stored through handle().
     * A missing refresh token, an empty body, an empty token type or access token, an error reply
     * and an IOException all return false. Unlike fetchToken, this path runs no role check.
     */
    public Boolean refreshAuthorization(){
       String refreshToken = SPManager.getInstance(context).getRefreshToken();
       if (refreshToken.isEmpty()) {
            backendManager.logToServer(TAG, LogLevel.Error, "refreshAuthorization -> failed: no refresh token");

            return false;
        }

        final Map<String, Object> tokenForm = new HashMap<>();
        tokenForm.put("client_id", "shift-mobile");
        tokenForm.put("refresh_token", refreshToken);
        tokenForm.put("grant_type", AuthGrantType.REFRESH_TOKEN.toString());

        try {
            Response<TokenResponse> response = identityServiceApi
                    .refreshAuthorization(tokenForm)
                    .execute();
            if (response.isSuccessful()) {
                TokenResponse tokenResponse = response.body();
                if (tokenResponse == null) {
                    backendManager.logToServer(TAG, LogLevel.Error, "refreshAuthorization -> error: no token response");
                    return false;
                }

                if (tokenResponse.getTokenType().isEmpty()) {
                    backendManager.logToServer(TAG, LogLevel.Error, "refreshAuthorization -> error: no token type");
                    return false;
                }

                if (tokenResponse.getAccessToken().isEmpty()) {
                    backendManager.logToServer(TAG, LogLevel.Error, "refreshAuthorization -> error: no access token");
                    return false;
                }

                this.handle(tokenResponse);

                return true;

            } else {
                ResponseBody error = response.errorBody();
                if (error != null) {
                    backendManager.logToServer(TAG, LogLevel.Error, String.format("refreshAuthorization -> error: %s", error.string()));
                }

                return false;
            }

        } catch (IOException ex) {
            backendManager.logToServer(TAG, LogLevel.Error, String.format("refreshAuthorization -> IOException: %s", ex.getMessage()));
            return false;
        }
    }

    /**
     * Tracks the logout, clears the local session and only then notifies the listener.
     */
    public void handleLogoutSuccess(ILogoutListener listener) {

        // Track Analytic event for Logout
        AnalyticsPortal.getInstance().trackEvent(AnalyticEvent.GENERAL_LOGOUT);

        this.cleanSession();

        listener.onLogoutFinished();
    }

    /**
     * Static bridges from the lambda groups to the private response handlers.
     */
    public static void handleRequestOtpResponse(IdentityService service, IRequestOtpListener listener, String mobile, Response<OTPResponse> response) throws Exception {
        service.handleRequestOtpResponse(listener, mobile, response);
    }

    /**
     * Each of these bridges only delegates with the given instance, so it behaves exactly like
     * that instance's handler, including logging through that instance's backend manager.
     */
    public static void onRequestOtpError(IdentityService service, IRequestOtpListener listener, Throwable throwable) throws Exception {
        service.handleRequestOtpError(listener, throwable);
    }

    public static void handleAuthorizeError(IdentityService service, IAuthorizeListener listener, Throwable throwable) throws Exception {
        service.handleAuthorizeError(listener, throwable);
    }

    public static void handleUserInfoError(IdentityService service, IUserInfoListener listener, Throwable throwable) throws Exception {
        service.handleUserInfoError(listener, throwable);
    }

    public static void onLogoutError(IdentityService service, ILogoutFinishExecutor listener, Throwable throwable) throws Exception {
        service.handleLogoutError(listener, throwable);
    }
}
