package io.quarara;

import android.media.MediaCodec;
import android.os.Handler;

import java.nio.ByteBuffer;

public final class OutputBufferTask implements Runnable {
    public final CodecCallback callback;
    public final int index;
    public final MediaCodec.BufferInfo bufferInfo;

    public OutputBufferTask(CodecCallback callback, int index, MediaCodec.BufferInfo bufferInfo) {
        this.callback = callback;
        this.index = index;
        this.bufferInfo = bufferInfo;
    }

    @Override
    public void run() {
        CodecCallback callback = this.callback;
        int index = this.index;
        MediaCodec.BufferInfo bufferInfo = this.bufferInfo;
        VideoEncoder encoder = callback.encoder;
        // The work runs under encoder.lock and only while the encoder is running.
        synchronized(encoder.lock) {
            if(encoder.isRunning()) {
                final ByteBuffer byteBuffer = encoder.codecWrapper.codec.getOutputBuffer(index);
                if(byteBuffer != null) {
                    byte[] data;
                    final int size = bufferInfo.size;
                    data = new byte[size];
                    byteBuffer.get(data, 0, size);
                    // Flag 2 is BUFFER_FLAG_CODEC_CONFIG and flag 1 is BUFFER_FLAG_KEY_FRAME.
                    if((bufferInfo.flags & 2) != 0x0) {
                        // Codec config is kept to prefix key frames and is not sent on its own
                        encoder.configData = data;
                        // data[4] & 0x1F is the NAL unit type after a 4-byte start code, and 7
                        // marks an SPS. configData is the same array, so the change is stored too.
                        if((data[4] & 0x1F) == 0x7) {
                            data[6] |= 0x10;
                        }
                        data = null;
                    } else if((bufferInfo.flags & 0x1) != 0x0) {
                        // Key frame: prefixed with the stored codec config
                        final int length = encoder.configData.length;
                        final byte[] frame = new byte[length + size];
                        System.arraycopy(encoder.configData, 0, frame, 0, length);
                        System.arraycopy(data, 0, frame, encoder.configData.length, size);
                        data = frame;
                    }
                    // The buffer is released only after its bytes are copied, and it is never
                    // rendered.
                    encoder.codecWrapper.codec.releaseOutputBuffer(index, false);
                    if(data != null) {
                        FrameEncoder.Listener sessionWebsite = encoder.listener;
                        if(sessionWebsite != null) {
                            Handler sessionWebsiteHandler = encoder.listenerHandler;
                            // Without a handler, the listener runs on this thread while
                            // encoder.lock is held.
                            if(sessionWebsiteHandler == null) {
                                ((StreamProtocol)sessionWebsite).onEncodedFrame(encoder, data);
                            } else {
                                sessionWebsiteHandler.post(new Dispatchers.Task(5, encoder, sessionWebsite, data));
                            }
                        }
                    }
                }
            }
        }
    }
}
