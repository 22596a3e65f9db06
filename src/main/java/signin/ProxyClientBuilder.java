/*
 * Builds a ProxyClient from the connection context, looper, settings and callbacks, casting the
 * options to NoOptions first.
 */
package signin;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;

import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.ClientSettings;
import proxyclient.ProxyClient;

public final class ProxyClientBuilder extends Api.AbstractClientBuilder {

    @Override
    public final Api.Client buildClient(Context context, Looper looper, ClientSettings settings,
                       Object options,
                       ConnectionCallbacks connectedListener,
                       OnConnectionFailedListener connectionFailedListener) {
        // NoOptions is final and its constructor always throws, so only a null options value gets
        // past this cast; any other object throws ClassCastException.
        NoOptions noOptions = (NoOptions) options;
        return new ProxyClient(context, looper, settings, noOptions, connectedListener, connectionFailedListener);
    }
}
