// Stand-in for FirebaseMessaging's getToken() background runnable (kind 15): yields no token, failing the task as
// a device without the messaging service does.
package compat;

import com.google.firebase.messaging.FirebaseMessaging;

import java.io.IOException;

import tasks.TaskSource;

public final class TaskRunnable implements Runnable {
    public final FirebaseMessaging messaging;
    public final int kind;
    public final TaskSource source;

    public TaskRunnable(FirebaseMessaging messaging, int kind, TaskSource source) {
        this.messaging = messaging;
        this.kind = kind;
        this.source = source;
    }

    @Override
    public void run() {
        source.setException(new IOException("SERVICE_NOT_AVAILABLE"));
    }
}
