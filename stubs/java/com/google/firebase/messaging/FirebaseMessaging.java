// Stand-in for Firebase Cloud Messaging: the instance and the executor that getToken runs on. There is no messaging
// service here, so no token is ever issued (see compat.TaskRunnable).
package com.google.firebase.messaging;

import executors.ImmediateExecutor;

import java.util.concurrent.Executor;

public final class FirebaseMessaging {
    private static final FirebaseMessaging instance = new FirebaseMessaging();

    public final Executor initExecutor = ImmediateExecutor.INSTANCE;

    public static FirebaseMessaging getInstance() {
        return instance;
    }
}
