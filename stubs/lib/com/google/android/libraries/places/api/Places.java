// Stand-in for the Google Places SDK (not linkable in this build), written for this build: keeps the
// API key it is started with; no Places service is reached from here.
package com.google.android.libraries.places.api;

import android.content.Context;

public final class Places {
    private static String apiKey;

    private Places() {
    }

    public static void initialize(Context context, String apiKey) {
        Places.apiKey = apiKey;
    }

    public static boolean isInitialized() {
        return apiKey != null;
    }
}
