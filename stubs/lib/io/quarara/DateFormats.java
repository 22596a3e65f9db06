/*
 * Stand-in for the screen-sharing SDK, written for this build.
 */
package io.quarara;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

public final class DateFormats {
    // ISO 8601; BaseEvent sets the zone to UTC before each use
    public static final DateFormat timestamp = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
}
