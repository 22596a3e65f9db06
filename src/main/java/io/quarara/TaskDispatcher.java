/*
 * Single Runnable that carries one of three jobs, chosen by id, so it can be posted to a handler
 * thread: passing a frame to the controller's listener, storing an encoder's codec config after a
 * format change, or capturing a SurfaceView's pixels.
 */
package io.quarara;

import android.media.MediaFormat;
import android.view.SurfaceView;

import java.nio.ByteBuffer;

public final class TaskDispatcher implements Runnable {

    public static final int PIXEL_REQUEST = 0;
    public static final int ON_FORMAT_CHANGE = 1;
    public static final int CAPTURE_SURFACE = 2;

    /**
     * Selects the branch in run; arg1 and arg2 must have the types that branch casts them to, or
     * run throws ClassCastException.
     */
    public final int id;
    public final Object arg1;
    public final Object arg2;

    public TaskDispatcher(int id, Object arg1, Object arg2) {
        this.id = id;
        this.arg1 = arg1;
        this.arg2 = arg2;
    }

    @Override
    public final void run() {
        switch (id){
            case PIXEL_REQUEST:
                ScreenOverlayController controller = (ScreenOverlayController) arg1;
                ScreenFrame frame = (ScreenFrame)arg2;
                controller.frameListener.onFrame(frame);
                break;
            case ON_FORMAT_CHANGE:
                CodecCallback callback = (CodecCallback)arg1;
                MediaFormat format = (MediaFormat)arg2;
                VideoEncoder encoder = callback.encoder;
                synchronized(encoder.lock) {
                    if(encoder.isRunning()) {
                        ByteBuffer sps = format.getByteBuffer("csd-0"); // SPS
                        ByteBuffer pps = format.getByteBuffer("csd-1"); // PPS
                        if(sps != null && pps != null) {
                            byte[] spsArray = sps.array();
                            byte[] ppsArray = pps.array();
                            // codecConfig is the SPS bytes followed directly by the PPS bytes; for
                            // example, 20 bytes of SPS and 8 of PPS give a 28-byte array with PPS
                            // starting at index 20. If either buffer is missing, the previous
                            // config is kept.
                            encoder.codecConfig = new byte[spsArray.length + ppsArray.length];
                            System.arraycopy(spsArray, 0, encoder.codecConfig, 0, spsArray.length);
                            System.arraycopy(ppsArray, 0, encoder.codecConfig, spsArray.length, ppsArray.length);
                        }
                    }
                }
                break;
            // Every id other than 0 and 1 lands here, not just CAPTURE_SURFACE.
            default:
                ViewCapture.captureSurface((ViewCapture) arg1, ((SurfaceView)arg2));
        }
    }
}
