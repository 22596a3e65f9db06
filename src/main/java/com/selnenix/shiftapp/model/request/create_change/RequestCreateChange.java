/*
 * Wraps a change together with the route it applies to; Gson writes the change under the key
 * value. The field is typed as BaseCreateChange, so any subclass instance can be placed here,
 * including through setBaseCreateChange.
 */
package com.selnenix.shiftapp.model.request.create_change;

import com.google.gson.annotations.SerializedName;

public class RequestCreateChange {

    private long routeId;
    @SerializedName("value")
    private BaseCreateChange baseCreateChange;


    public RequestCreateChange(long routeId, BaseCreateChange baseCreateChange) {
        this.routeId = routeId;
        this.baseCreateChange = baseCreateChange;
    }

    public BaseCreateChange getBaseCreateChange() {
        return baseCreateChange;
    }

    public long getRouteId() {
        return routeId;
    }

    public void setBaseCreateChange(BaseCreateChange create_change) {
        this.baseCreateChange = create_change;
    }

    public void setRouteId(long routeId) {

        this.routeId = routeId;
    }
}
