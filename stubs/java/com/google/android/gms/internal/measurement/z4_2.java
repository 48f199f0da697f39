// Stand-in for Play Billing's logger implementation (so named in the first commit): G = log an event; there is no
// log transport here, so it goes to logcat. The app's build merged TarsosDSP's AndroidAudioInputStream into the same
// class (kind 17): the audio of an AudioRecord, read by an h3.a_2 dispatcher; closing it stops the recording.
package com.google.android.gms.internal.measurement;

import android.media.AudioRecord;
import android.util.Log;

import app.billing.EventLogger;

import com.google.android.gms.internal.play_billing.y5_2;

import i3.h_2;
import i3.i_2;

public class z4_2 implements EventLogger, i_2 {
    private AudioRecord record;
    private h_2 format;

    public z4_2() {
    }

    public z4_2(AudioRecord record, int kind, h_2 format) {
        this.record = record;
        this.format = format;
    }

    public void G(y5_2 event) {
        Log.v("BillingLogger", "event " + event.eventType
                + (event.result != null ? " response " + event.result.responseCode : ""));
    }

    @Override
    public h_2 getFormat() {
        return format;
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
