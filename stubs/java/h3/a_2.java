package h3;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Logger;

import i3.h_2;
import i3.i_2;

// Replacement for TarsosDSP's AudioDispatcher (not served by Maven Central), under the minified name of the app's
// build: run on its own thread, it reads the stream in buffers of bufferSize samples (16-bit PCM, one channel),
// turns each into floats and hands it to the processors in C, until the stream ends or b() stops it.
public final class a_2 implements Runnable {
    public static final Logger N = Logger.getLogger(a_2.class.getName());

    /** The processors, in the order they take each buffer. */
    public final CopyOnWriteArrayList<c_2> C = new CopyOnWriteArrayList<>();

    private final i_2 stream;
    private final int bufferSize;
    private volatile boolean stopped;

    public a_2(i_2 stream, int bufferSize) {
        this.stream = stream;
        this.bufferSize = bufferSize;
    }

    /** Stops the dispatching and closes the stream. */
    public void b() {
        stopped = true;
        stream.close();
    }

    @Override
    public void run() {
        h_2 format = stream.getFormat();
        byte[] bytes = new byte[bufferSize * format.e];
        float[] samples = new float[bufferSize];
        while (!stopped) {
            int total = 0;
            while (total < bytes.length) {
                int read = stream.read(bytes, total, bytes.length - total);
                if (read < 0 || stopped) {
                    return;
                }
                total += read;
            }
            for (int i = 0; i < bufferSize; i++) {
                int high = bytes[format.e * i + (format.g ? 0 : 1)];
                int low = bytes[format.e * i + (format.g ? 1 : 0)] & 0xff;
                samples[i] = (short) ((high << 8) | low) / 32768.0f;
            }
            for (c_2 processor : C) {
                if (!processor.process(samples)) {
                    break;
                }
            }
        }
    }
}
