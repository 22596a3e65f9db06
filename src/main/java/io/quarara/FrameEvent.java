package io.quarara;

public final class FrameEvent extends BaseEvent {
    public FrameEvent(final int screen, final int seq, final byte[] data, final String mime_type) {
        super("frame");

        put("type", "Frame");
        put("id", seq);
        put("data", data);
        // The display is sent as a string, e.g. screen 0 becomes "0".
        put("display", String.valueOf(screen));
        put("mime_type", mime_type);
    }
}
