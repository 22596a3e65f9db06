/*
 * Builds the sign-in client behind the API constant in GoogleSignInApi: buildClient casts the
 * options to GoogleSignInOptions and hands them, with the connection context, settings and
 * callbacks, to the zbe client, while getImpliedScopes adds no scopes for any options.
 */
package signin;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

import java.util.Collections;
import java.util.List;

import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.auth.api.signin.internal.zbe;

public final class GoogleSignInClientBuilder extends Api.AbstractClientBuilder {

    @Override
    public final List getImpliedScopes(Object options) {
        // Returns the shared immutable empty list whatever options are passed, so nothing is added
        // to the requested scopes.
        return Collections.emptyList();
    }

    @Override
    public final Api.Client buildClient(Context context, Looper looper, ClientSettings clientSettings,
                       Object options,
                       GoogleApiClient.ConnectionCallbacks connectionCallbacks,
                       GoogleApiClient.OnConnectionFailedListener connectionFailedListener) {
        GoogleSignInOptions signInOptions = (GoogleSignInOptions) options;
        return new zbe(context, looper, clientSettings, signInOptions, connectionCallbacks, connectionFailedListener);
    }
}
