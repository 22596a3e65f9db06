/*
 * Builds an AuthClient for a Google API connection, handing it the context, looper, client
 * settings, both callbacks and the options cast to GoogleSignInApi.ApiOptions.
 */
package signin;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

import authclient.AuthClient;
import com.google.android.gms.common.internal.ClientSettings;

public final class AuthClientBuilder extends Api.AbstractClientBuilder {
    @Override
    public final Api.Client buildClient(Context context, Looper looper, ClientSettings clientSettings,
                       Object options,
                       GoogleApiClient.ConnectionCallbacks connectionCallbacks,
                       GoogleApiClient.OnConnectionFailedListener connectionFailedListener) {
        // Options of any other type throw ClassCastException here; a null value passes the cast
        // and goes on to AuthClient.
        GoogleSignInApi.ApiOptions apiOptions = (GoogleSignInApi.ApiOptions) options;
        return new AuthClient(context, looper, clientSettings, apiOptions, connectionCallbacks, connectionFailedListener);
    }
}
