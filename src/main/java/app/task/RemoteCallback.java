/*
 * Declares a remote binder callback that receives a single event notification.
 */
package app.task;

import android.os.IInterface;

public interface RemoteCallback extends IInterface {
    void onEvent();
}
