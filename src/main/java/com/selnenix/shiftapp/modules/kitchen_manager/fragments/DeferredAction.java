package com.selnenix.shiftapp.modules.kitchen_manager.fragments;

import io.quarara.CodecCallback;

public final class DeferredAction implements Runnable {
    public final int kind;
    public final Object target;
    public final int position;

    /**
     * The position comes first here, unlike the other listeners, which take the target before or
     * after kind.
     */
    public DeferredAction(int position, int kind, Object target) {
        this.kind = kind;
        this.target = target;
        this.position = position;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                FoodPlansFragment.handlePositionUpdate((FoodPlansFragment) this.target, this.position);
                return;
            // Any kind other than 0 expects a CodecCallback target. It queues the position as a free
            // input buffer of its encoder and then calls feedInput().
            default:
                CodecCallback encoder = (CodecCallback) this.target;
                int position = this.position;
                encoder.encoder.inputBuffers.add(Integer.valueOf(position));
                encoder.encoder.feedInput();
                return;
        }
    }
}
