package signin;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;

import common.ClientSettings;
import connection.ConnectionCallbacks;
import connection.ConnectionFailedListener;
import proxyclient.ProxyClient;

public final class ProxyClientBuilder extends Api.a_3 {

    @Override
    public final Api.e_2 c(Context context, Looper looper, ClientSettings settings,
                       Object options,
                       ConnectionCallbacks connectedListener,
                       ConnectionFailedListener connectionFailedListener) {
        // NoOptions cannot be constructed, so this cast succeeds only when options is null. Any
        // other object throws ClassCastException.
        NoOptions noOptions = (NoOptions) options;
        return new ProxyClient(context, looper, settings, noOptions, connectedListener, connectionFailedListener);
    }
}
