package io.quarara;

import java.text.DateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

public abstract class BaseEvent extends HashMap<String, Object> {
    public final String type;

    public BaseEvent(String type) {
        super();
        this.type = type;
        final Date date = new Date();
        final DateFormat format = DateFormats.timestamp;
        // The zone is set on the shared formatter each time, so every timestamp is UTC.
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        put("timestamp", format.format(date));
    }

    /**
     * Map-built events keep the map's entries but always get type "alive".
     */
    public BaseEvent(final Map map) {
        super(map);
        this.type = "alive";
    }
}
