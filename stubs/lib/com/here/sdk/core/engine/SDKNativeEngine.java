// Stand-in for the HERE SDK, written for this build: the shared engine. There is no HERE service or
// native engine here, so it only holds the options; nothing is checked against a server.
package com.here.sdk.core.engine;

import android.content.Context;

import com.here.sdk.core.errors.InstantiationErrorException;

public final class SDKNativeEngine {
    private static SDKNativeEngine sharedInstance;

    public final SDKOptions options;

    private SDKNativeEngine(SDKOptions options) {
        this.options = options;
    }

    public static void makeSharedInstance(Context context, SDKOptions options) throws InstantiationErrorException {
        if (context == null || options == null) {
            throw new InstantiationErrorException(InstantiationErrorException.InstantiationErrorCode.ILLEGAL_ARGUMENTS);
        }
        sharedInstance = new SDKNativeEngine(options);
    }

    public static SDKNativeEngine getSharedInstance() {
        return sharedInstance;
    }

    public static void setSharedInstance(SDKNativeEngine engine) {
        sharedInstance = engine;
    }

    public void dispose() {
        if (sharedInstance == this) {
            sharedInstance = null;
        }
    }
}
