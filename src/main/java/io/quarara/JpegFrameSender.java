/*
 * Encodes frames as JPEG and hands the bytes to the listener, cast to StreamProtocol. The last
 * sent frame is kept so that unforced repeats are dropped until reset() clears it.
 */
package io.quarara;

import android.graphics.Bitmap;
import android.graphics.Point;

import java.io.ByteArrayOutputStream;

public final class JpegFrameSender extends FrameEncoder {
  public final BitmapScaler encoder = new BitmapScaler();
  public Frame lastFrame;

  public JpegFrameSender(final FrameEncoder.Listener listener) {
    super(listener);
  }

  @Override
  public final void sendFrame(final Frame frame) {
    // Skip unchanged frames unless the frame is forced
    if (!frame.forced && frame.sameAs(lastFrame)) return;
    lastFrame = frame;
    final ByteArrayOutputStream stream = new ByteArrayOutputStream();
    // The bitmap is scaled by the frame's scale factor and then compressed at JPEG quality 80 into
    // an in-memory buffer, which is sent as one byte array.
    encoder.scaleToFit(
        frame.bitmap, frame.scale, 1.0F, new Point(1, 1)
    ).compress(
        Bitmap.CompressFormat.JPEG, 80, stream
    );
    ((StreamProtocol) listener).sendData(this, stream.toByteArray());
  }

  @Override
  public final void reset() {
    lastFrame = null;
  }

  @Override
  public final int getFrameType() {
    return 3;
  }

  @Override
  public final String getMimeType() {
    return "image/jpeg";
  }
}
