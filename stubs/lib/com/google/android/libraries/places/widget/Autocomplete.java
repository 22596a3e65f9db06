// Stand-in for the Google Places SDK, written for this build: the intent that opens the autocomplete
// screen, and what its result intent carries.
package com.google.android.libraries.places.widget;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;

import java.util.List;

public final class Autocomplete {
    static final String EXTRA_PLACE_ADDRESS = "place_address";
    static final String EXTRA_PLACE_LAT_LNG = "place_lat_lng";
    static final String EXTRA_STATUS = "status";

    private Autocomplete() {
    }

    /** The stand-in screen has a single look and answers no fields, so mode and fields are not kept. */
    public static final class IntentBuilder {
        public IntentBuilder(AutocompleteActivityMode mode, List<Place.Field> fields) {
        }

        public Intent build(Context context) {
            return new Intent(context, AutocompleteActivity.class);
        }
    }

    public static Place getPlaceFromIntent(Intent intent) {
        return new Place(intent.getStringExtra(EXTRA_PLACE_ADDRESS), (LatLng) intent.getParcelableExtra(EXTRA_PLACE_LAT_LNG));
    }

    public static Status getStatusFromIntent(Intent intent) {
        return intent.getParcelableExtra(EXTRA_STATUS);
    }
}
