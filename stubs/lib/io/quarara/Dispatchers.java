/*
 * Stand-in for the screen-sharing SDK, written for this build.
 */
package io.quarara;

public final class Dispatchers {

    public static final class Task implements Runnable {
        public final int kind;
        public final Object first;
        public final Object second;
        public final Object third;

        public Task(int kind, Object first, Object second, Object third) {
            this.kind = kind;
            this.first = first;
            this.second = second;
            this.third = third;
        }

        @Override
        public void run() {
            // Kind 5 (the only one posted): an encoded frame goes to the encoder's listener
            ((StreamProtocol) second).onEncodedFrame((VideoEncoder) first, (byte[]) third);
        }
    }
}
