/*
 * Builds a touch event from a decoded message map. The state string is mandatory, while a point is
 * created only when both x and y convert to doubles; otherwise point stays null.
 */
package io.quarara;

import android.graphics.PointF;

import java.util.Map;

public final class TouchState extends ApiResponse {
    public final String state;
    public final PointF point;

    public TouchState(Map<String, Object> msg) throws ProtocolException {
        super(msg);
        state = (String) MapValues.require(String.class, msg.get("state"));
        final Double x = (Double) MapValues.convert(Double.class, msg.get("x"));
        final Double y = (Double) MapValues.convert(Double.class, msg.get("y"));
        if (x != null && y != null) {
            // PointF holds floats, so both doubles are narrowed here.
            this.point = new PointF(x.floatValue(), y.floatValue());
        } else {
            this.point = null;
        }
    }
}
