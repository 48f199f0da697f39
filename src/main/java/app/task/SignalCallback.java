/*
 * Declares a remote binder callback that delivers an endpoint with two signal data values.
 */
package app.task;

import android.os.IInterface;

import signal.SignalData;

public interface SignalCallback extends IInterface {
    void dispatchSignals(String endpoint, SignalData data1, SignalData data2);
}
