// Stand-in for Firebase Cloud Messaging: c() = getInstance, f = its task executor. There is no messaging service
// here, so no token is ever issued (see compat.TaskRunnable).
package com.google.firebase.messaging;

import executors.ImmediateExecutor;

import java.util.concurrent.Executor;

public final class FirebaseMessaging {
    private static final FirebaseMessaging instance = new FirebaseMessaging();

    public final Executor f = ImmediateExecutor.INSTANCE;

    public static FirebaseMessaging c() {
        return instance;
    }
}
