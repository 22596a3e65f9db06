// Stand-in for the Google Places SDK, written for this build: how the autocomplete screen is shown.
package com.google.android.libraries.places.widget.model;

public enum AutocompleteActivityMode { OVERLAY }
