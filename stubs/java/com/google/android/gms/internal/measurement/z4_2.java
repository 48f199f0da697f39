// Stand-in for Play Billing's logger implementation: log = log an event; there is no log transport here, so it goes
// to logcat. The same class is TarsosDSP's AndroidAudioInputStream (kind 17): the audio of an AudioRecord, read by an
// AudioDispatcher; closing it stops the recording (that Android class of TarsosDSP is not in the jar the build uses).
package com.google.android.gms.internal.measurement;

import android.media.AudioRecord;
import android.util.Log;

import app.billing.EventLogger;

import com.google.android.gms.internal.play_billing.y5_2;

import be.tarsos.dsp.io.TarsosDSPAudioFormat;
import be.tarsos.dsp.io.TarsosDSPAudioInputStream;

import java.io.IOException;

public class z4_2 implements EventLogger, TarsosDSPAudioInputStream {
    private AudioRecord record;
    private TarsosDSPAudioFormat format;

    public z4_2() {
    }

    public z4_2(AudioRecord record, int kind, TarsosDSPAudioFormat format) {
        this.record = record;
        this.format = format;
    }

    public void log(y5_2 event) {
        Log.v("BillingLogger", "event " + event.eventType
                + (event.result != null ? " response " + event.result.responseCode : ""));
    }

    @Override
    public TarsosDSPAudioFormat getFormat() {
        return format;
    }

    /** The length is unknown: the recording goes on until it is stopped. */
    @Override
    public long getFrameLength() {
        return -1;
    }

    @Override
    public long skip(long bytesToSkip) throws IOException {
        throw new IOException("Can not skip in audio stream");
    }

    @Override
    public int read(byte[] b, int off, int len) {
        return record.read(b, off, len);
    }

    @Override
    public void close() {
        record.stop();
        record.release();
    }
}
