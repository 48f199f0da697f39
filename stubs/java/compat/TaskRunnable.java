// Stand-in for FirebaseMessaging's getToken() background runnable (kind 15): yields no token, failing the task as
// a device without the messaging service does.
package compat;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.messaging.FirebaseMessaging;

import java.io.IOException;

public final class TaskRunnable implements Runnable {
    public final FirebaseMessaging messaging;
    public final int kind;
    public final TaskCompletionSource source;

    public TaskRunnable(FirebaseMessaging messaging, int kind, TaskCompletionSource source) {
        this.messaging = messaging;
        this.kind = kind;
        this.source = source;
    }

    @Override
    public void run() {
        source.setException(new IOException("SERVICE_NOT_AVAILABLE"));
    }
}
