/*
 * Builds the proxy Api constant once, at class initialization, under the name "Auth.PROXY_API"
 * with a ProxyClientBuilder and its own client key.
 */
package signin;

import com.google.android.gms.common.api.Api;

/**
 * Client API for accessing the proxy service.
 *
 */
public final class ProxyApi {

    public static final Api<NoOptions> API;

    static {
        Api.ClientKey proxyClientKey = new Api.ClientKey<>();
        ProxyClientBuilder proxyClientBuilder = new ProxyClientBuilder();
        API = new Api<NoOptions>("Auth.PROXY_API", proxyClientBuilder, proxyClientKey);
    }
}
