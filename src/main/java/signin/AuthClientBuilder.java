package signin;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

import authclient.AuthClient;
import common.ClientSettings;

public final class AuthClientBuilder extends Api.a_3 {
    @Override
    public final Api.e_2 b(Context context, Looper looper, ClientSettings clientSettings,
                       Object options,
                       GoogleApiClient.b_2 connectionCallbacks,
                       GoogleApiClient.c_2 connectionFailedListener) {
        // options must be a GoogleSignInApi.ApiOptions or null. Any other type throws
        // ClassCastException before a client is built.
        GoogleSignInApi.ApiOptions apiOptions = (GoogleSignInApi.ApiOptions) options;
        return new AuthClient(context, looper, clientSettings, apiOptions, connectionCallbacks, connectionFailedListener);
    }
}
