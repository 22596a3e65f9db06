package signin;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

import java.util.Collections;
import java.util.List;

import common.ClientSettings;
import signinclient.SignInClient;

public final class GoogleSignInClientBuilder extends Api.a_3 {

    @Override
    public final List a() {
        return Collections.emptyList();
    }

    @Override
    public final Api.e_2 b(Context context, Looper looper, ClientSettings clientSettings,
                       Object options,
                       GoogleApiClient.b_2 connectionCallbacks,
                       GoogleApiClient.c_2 connectionFailedListener) {
        // options must be a GoogleSignInOptions, the type GoogleSignInApi.API is declared with, or
        // null. Anything else throws ClassCastException.
        GoogleSignInOptions signInOptions = (GoogleSignInOptions) options;
        return new SignInClient(context, looper, clientSettings, signInOptions, connectionCallbacks, connectionFailedListener);
    }
}
