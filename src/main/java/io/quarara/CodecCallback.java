package io.quarara;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.util.Log;

import com.selnenix.shiftapp.modules.kitchen_manager.fragments.DeferredAction;

public final class CodecCallback extends MediaCodec.Callback {
    public final VideoEncoder encoder;

    public CodecCallback(final VideoEncoder encoder) {
        super();
        this.encoder = encoder;
    }

    @Override
    public void onInputBufferAvailable(final MediaCodec mediaCodec, final int i) {
        // Each callback only posts to codecHandler, so the buffer and format work runs on that
        // handler's thread in arrival order.
        encoder.codecHandler.post(new DeferredAction(i, 1, this));
    }

    @Override
    public void onOutputBufferAvailable(final MediaCodec mediaCodec, final int n, final MediaCodec.BufferInfo bufferInfo) {
        encoder.codecHandler.post(new OutputBufferTask(this, n, bufferInfo));
    }

    @Override
    public void onError(final MediaCodec mediaCodec, final MediaCodec.CodecException ex) {
        // The error is logged here and also forwarded as an ErrorEvent.
        Log.e("QuararaIO", "onError", ex);
        encoder.codecHandler.post(new ErrorEvent(1, this, ex));
    }

    @Override
    public void onOutputFormatChanged(final MediaCodec mediaCodec, final MediaFormat mediaFormat) {
        Log.d("QuararaIO", "onOutputFormatChanged" + mediaFormat);
        encoder.codecHandler.post(new TaskDispatcher(1, this, mediaFormat));
    }
}
