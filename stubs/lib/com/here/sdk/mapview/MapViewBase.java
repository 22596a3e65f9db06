// Stand-in for the HERE SDK, written for this build: what a map view offers; here only the callback
// of item picking.
package com.here.sdk.mapview;

public interface MapViewBase {
    interface PickMapItemsCallback {
        void onPickMapItems(PickMapItemsResult pickMapItemsResult);
    }
}
