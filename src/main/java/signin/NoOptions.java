package signin;

import android.os.Bundle;

import com.google.android.gms.common.api.Api;

import java.util.Arrays;

public final class NoOptions implements Api.ApiOptions {

    // The constructor always throws, so no instance can be created.
    public NoOptions() {
        throw null;
    }

    /**
     * Any NoOptions equals any other, and hashCode agrees by returning the same value for every
     * instance.
     */
    @Override
    public final boolean equals(Object obj) {
        return obj instanceof NoOptions;
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{null});
    }

    static {
        new Bundle();
    }
}
