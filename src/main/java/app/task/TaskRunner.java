/*
 * Runs one of several deferred actions chosen by an integer task type, each acting on a payload
 * object whose class depends on that type. The constructors store the type and payload, and run()
 * casts the payload to the class its case expects and performs one action. The actions include
 * notifying remote listeners, expiring a stored app set ID, settling a timed-out future, recording
 * that the app went to the background, force-releasing a wake lock, settling a bottom sheet,
 * clicking a text field's end icon, and refreshing consent. Types 0 through 16 have explicit
 * cases, and any other value falls to the consent branch.
 */
package app.task;

import android.content.Context;
import android.os.Looper;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;

import com.google.android.gms.internal.ads.cj;
import com.google.android.gms.internal.ads.en;
import com.google.android.gms.internal.ads.he;
import com.google.android.gms.internal.ads.o81;
import com.google.android.gms.internal.ads.zt;
import com.google.android.gms.internal.play_billing.d1_2;
import com.google.android.gms.internal.play_billing.e1_2;
import com.google.android.gms.internal.play_billing.e2_2;
import com.google.android.gms.internal.play_billing.f3_2;
import com.google.android.gms.internal.play_billing.h1_2;
import com.google.android.gms.internal.play_billing.m1_2;
import com.google.android.gms.internal.play_billing.p1_2;
import com.google.android.gms.internal.play_billing.x1_2;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;

import appset.AppSetIdHolder;
import async.PendingResult;
import async.RpcClient;
import callback.TaskCallback;
import consent.ConsentManager;
import consent.ConsentState;
import consentsource.ConsentSource;
import dispatch.Dispatcher;
import l4.AppLog;
import measurement.BackgroundEvent;
import measurement.EngagementResetTask;
import measurement.EventLogger;
import measurement.FeatureFlags;
import measurement.MeasurementService;
import measurement.MeasurementUtils;
import measurement.SessionManager;
import measurement.TriggerDispatcher;
import measurement.TriggerStore;
import measurement.TriggerTask;
import measurement.TriggerWorker;
import refresh.ViewModelRefresher;
import result.ResultCallback;
import app.billing.SheetCallbackHolder;
import util.ContentFetcher;
import util.RequestHandler;
import util.ServiceHolder;
import wakelock.WakeLockHolder;
import webview.ScriptRunner;
import webview.TimeoutListener;
import webview.WebViewHolder;
import webview.WebViewTimeoutException;

import java.io.IOException;
import java.util.Collections;
import java.util.Date;
import java.util.concurrent.Delayed;
import java.util.concurrent.TimeUnit;

public final class TaskRunner implements Runnable {
    /**
     * Selects the branch in run(); values 0 through 16 have their own case, and every other value,
     * negative ones included, reaches the default consent branch.
     */
    public final int taskType;
    /**
     * Not final because the timeout branch (type 11) clears it on first use, so a repeated run of
     * the same runner finds null and does nothing.
     */
    public Object payload;

    /**
     * The payload's class must match what run() casts it to for this taskType, otherwise run()
     * throws ClassCastException.
     */
    public TaskRunner(int taskType, Object payload) {
        this.taskType = taskType;
        this.payload = payload;
    }

    /**
     * Shortcut for the app set ID expiry task, which is always type 7.
     */
    public TaskRunner(AppSetIdHolder holder) {
        this.taskType = 7;
        this.payload = holder;
    }

    @Override
    public final void run() {
        switch (taskType) {
            case 0:
                // Reports failure code 1 to the holder's listener. A null listener means there is
                // nothing to notify, and a RemoteException is only logged, so this branch never
                // throws it.
                FailureListener failureListener = ((CallbackHolder) payload).listener;
                if (failureListener != null) {
                    try {
                        failureListener.onFailure(1);
                        return;
                    } catch (RemoteException e) {
                        AppLog.warn("Could not notify onAdFailedToLoad event.", e);
                        return;
                    }
                }
                return;
            case 1:
                en completeListener = ((ListenerHolder) payload).callback;
                if (completeListener != null) {
                    try {
                        // An empty status list is passed as the initialization result.
                        completeListener.onInitializationComplete(Collections.emptyList());
                        return;
                    } catch (RemoteException e2) {
                        AppLog.warn("Could not notify onComplete event.", e2);
                        return;
                    }
                }
                return;
            case 2:
                // Here the payload is itself the callback and may be null, which skips the
                // notification.
                zt adCallback = (zt) payload;
                if (adCallback != null) {
                    try {
                        adCallback.onAdFailedToLoad(1);
                        return;
                    } catch (RemoteException e3) {
                        AppLog.error("#007 Could not call remote method.", e3);
                        return;
                    }
                }
                return;
            case 3:
                ((Dispatcher) payload).dispatch();
                return;
            case 4:
                RequestHandler requestHandler = (RequestHandler) payload;
                Thread.currentThread();
                requestHandler.getClass();
                ((RequestHandler) payload).handle();
                return;
            case 5:
                fetchContent();
                return;
            case 6:
                IOException timeoutException = new IOException("TIMEOUT");
                RpcClient rpcClient = (RpcClient) payload;
                // The warning is logged only when notifyError returns true for the timeout error.
                if (rpcClient.notifyError(timeoutException)) {
                    Log.w("Rpc", "No response");
                    return;
                }
                return;
            case 7:
                Context context = ((AppSetIdHolder) payload).context;
                // A missing timestamp reads as -1, which leaves expiryTime at -1 so nothing is
                // cleared.
                long lastUsedTime = context.getSharedPreferences("app_set_id_storage", 0).getLong("app_set_id_last_used_time", -1L);
                long expiryTime = -1;
                if (lastUsedTime != -1) {
                    // the stored ID expires 390 days after its last use
                    expiryTime = lastUsedTime + 33696000000L;
                }
                // Example: a last use at 1,000 ms gives an expiryTime of 33,696,001,000, and any
                // current time past that clears both keys.
                if (expiryTime != -1 && System.currentTimeMillis() > expiryTime) {
                    Context context2 = ((AppSetIdHolder) payload).context;
                    // Each key is removed with its own synchronous commit, which returns false on
                    // failure. A failed first removal is logged and the second removal is still
                    // attempted.
                    if (!context2.getSharedPreferences("app_set_id_storage", 0).edit().remove("app_set_id").commit()) {
                        String packageName = String.valueOf(context2.getPackageName());
                        Log.e("AppSet", packageName.length() != 0 ? "Failed to clear app set ID generated for App ".concat(packageName) : new String("Failed to clear app set ID generated for App "));
                    }
                    if (!context2.getSharedPreferences("app_set_id_storage", 0).edit().remove("app_set_id_last_used_time").commit()) {
                        String packageName2 = String.valueOf(context2.getPackageName());
                        Log.e("AppSet", packageName2.length() != 0 ? "Failed to clear app set ID last used time for App ".concat(packageName2) : new String("Failed to clear app set ID last used time for App "));
                        return;
                    }
                    return;
                }
                return;
            case 8:
                WebViewTimeoutException webViewTimeoutException = new WebViewTimeoutException("Web view timed out.", 4);
                // getAndSet(null) takes the listener and clears it in one step, so this reference
                // delivers the timeout error at most once; if the listener was already taken,
                // nothing is reported.
                TimeoutListener timeoutListener = (TimeoutListener) ((WebViewHolder) payload).pendingListener.getAndSet(null);
                if (timeoutListener != null) {
                    timeoutListener.onError(webViewTimeoutException.toError());
                    return;
                }
                return;
            case 9:
                ((ScriptRunner) payload).run();
                return;
            case 10:
                ((ViewModelRefresher) payload).refresh();
                return;
            case 11:
                // timeout fired: hand over the delegate's outcome, or fail with a timeout and cancel it
                e2_2 timeoutFuture = (e2_2) payload;
                // A null payload, including one cleared by an earlier run, ends the task.
                if (timeoutFuture != null) {
                    x1_2 delegate = timeoutFuture.delegateRef;
                    if (delegate != null) {
                        // Dropping the reference makes any later run of this same runner a no-op.
                        payload = null;
                        // When the delegate has already finished, its outcome is carried over
                        // instead of a timeout being reported.
                        if (delegate.isDone()) {
                            Object state = timeoutFuture.value;
                            if (state == null) {
                                if (delegate.isDone()) {
                                    Object value = m1_2.getFutureValue(delegate);
                                    // The compare-and-set succeeds only while the value is still
                                    // null, so an outcome stored concurrently is kept and
                                    // complete() is skipped.
                                    if (m1_2.ATOMIC_HELPER.casValue(timeoutFuture, null, value)) {
                                        m1_2.complete(timeoutFuture);
                                    }
                                    return;
                                }
                                // Otherwise a h1_2 built from both futures is stored as
                                // timeoutFuture's value and added as a listener on the delegate,
                                // running on p1_2.INSTANCE.
                                h1_2 setFuture = new h1_2(timeoutFuture, delegate);
                                if (m1_2.ATOMIC_HELPER.casValue(timeoutFuture, null, setFuture)) {
                                    try {
                                        delegate.addListener(setFuture, p1_2.INSTANCE);
                                        return;
                                    } catch (Throwable t) {
                                        e1_2 failure;
                                        try {
                                            failure = new e1_2(t);
                                        } catch (Exception | Error e) {
                                            failure = e1_2.FALLBACK_INSTANCE;
                                        }
                                        m1_2.ATOMIC_HELPER.casValue(timeoutFuture, setFuture, failure);
                                        return;
                                    }
                                }
                                // The compare-and-set lost to a concurrent write, so the current
                                // value is reread.
                                state = timeoutFuture.value;
                            }
                            // When the stored state is a d1_2, the delegate is cancelled with that
                            // state's wasInterrupted flag; any other state leaves the delegate
                            // alone.
                            if (state instanceof d1_2) {
                                delegate.cancel(((d1_2) state).wasInterrupted);
                            }
                            return;
                        }
                        try {
                            // The timer is read and cleared before the message is built.
                            Delayed scheduledFuture = timeoutFuture.timer;
                            timeoutFuture.timer = null;
                            String reason = "Timed out";
                            String message;
                            try {
                                if (scheduledFuture != null) {
                                    // getDelay is negative once the scheduled time has passed, so
                                    // its absolute value is how late this run fired. For example,
                                    // -25 gives 25, which exceeds 10, so the delay is added to the
                                    // reason; 8 would keep the plain "Timed out".
                                    long overDelayMs = Math.abs(scheduledFuture.getDelay(TimeUnit.MILLISECONDS));
                                    if (overDelayMs > 10) {
                                        reason = "Timed out (timeout delayed by " + overDelayMs + " ms after scheduled time)";
                                    }
                                }
                                // delegate.toString() can throw. In that case the exception is set
                                // with the bare reason and the throwable is rethrown.
                                message = reason + ": " + delegate.toString();
                            } catch (Throwable e) {
                                timeoutFuture.setException(new o81(1, reason));
                                throw e;
                            }
                            timeoutFuture.setException(new o81(1, message));
                            return;
                        } finally {
                            // The delegate is cancelled with interruption whether setting the
                            // exception finished normally or threw.
                            delegate.cancel(true);
                        }
                    }
                    return;
                }
                return;
            case 12:
                BackgroundEvent wrapper = (BackgroundEvent) payload;
                // Marks the service as backgrounded, closes out engagement timing, and may submit
                // a background trigger, calling checkOnWorkerThread before touching each
                // component's state.
                ServiceHolder holder = wrapper.owner;
                ((MeasurementService) holder.service).checkOnWorkerThread();
                ((MeasurementService) holder.service).getLogger().verbose.log("Application going to the background");
                ((MeasurementService) holder.service).getPreferences().backgroundFlag.set(true);
                MeasurementService service = (MeasurementService) holder.service;
                service.checkOnWorkerThread();
                service.inBackground = true;
                // Engagement timing is skipped entirely for a passive config. Otherwise the
                // recordBeforeReset flag decides only whether the elapsed time is recorded before
                // or after the reset task runs.
                if (!((MeasurementService) holder.service).getConfig().isPassive()) {
                    if (((MeasurementService) holder.service).getConfig().isEnabled(null, FeatureFlags.recordBeforeReset)) {
                        ((MeasurementService) holder.service).engagementTracker.record(wrapper.elapsedMillis, false, false);
                        ((EngagementResetTask) ((MeasurementService) holder.service).engagementTracker.resetTask).run();
                    } else {
                        ((EngagementResetTask) ((MeasurementService) holder.service).engagementTracker.resetTask).run();
                        ((MeasurementService) holder.service).engagementTracker.record(wrapper.elapsedMillis, false, false);
                    }
                }
                ((MeasurementService) holder.service).getLogger().debug.logValue(wrapper.timestampMillis, "Application backgrounded at: timestamp_millis");
                // The backgroundTrigger flag is checked on both the service config and the session
                // manager's config, and both must be enabled.
                if (((MeasurementService) holder.service).getConfig().isEnabled(null, FeatureFlags.backgroundTrigger)) {
                    SessionManager sessionManager = ((MeasurementService) holder.service).getSessionManager();
                    sessionManager.checkOnWorkerThread();
                    sessionManager.checkInitialized();
                    if (sessionManager.getConfig().isEnabled(null, FeatureFlags.backgroundTrigger)) {
                        TriggerStore triggerStore = sessionManager.getTriggerStore();
                        triggerStore.checkOnWorkerThread();
                        triggerStore.checkInitialized();
                        // A TriggerTask with argument 2 is submitted only when the store does not
                        // use the remote service, or when the remote service version is at least
                        // 242600.
                        if (!triggerStore.usesRemoteService() || triggerStore.getEnvironment().getServiceVersion() >= 242600) {
                            TriggerStore triggerStore2 = sessionManager.getTriggerStore();
                            triggerStore2.checkOnWorkerThread();
                            triggerStore2.checkInitialized();
                            triggerStore2.submit(new TriggerTask(triggerStore2, triggerStore2.getAppMetadata(true), 2));
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            case 13:
                TriggerDispatcher triggerDispatcher = (TriggerDispatcher) payload;
                MeasurementUtils utils = triggerDispatcher.utils;
                TriggerDispatcher.checkUtils(utils);
                utils.checkOnWorkerThread();
                // Only an eligibility of exactly 1 starts the worker, on a new thread. Any other
                // value logs a warning and returns.
                if (utils.getEligibility() == 1) {
                    SessionManager sessionManager = triggerDispatcher.sessionManager;
                    TriggerDispatcher.checkSessionManager(sessionManager);
                    new Thread(new TriggerWorker(sessionManager, 3)).start();
                    return;
                }
                EventLogger logger = triggerDispatcher.logger;
                TriggerDispatcher.checkLogger(logger);
                logger.warn.log("registerTrigger called but app not eligible");
                return;
            case 14:
                WakeLockHolder wakeLockHolder = (WakeLockHolder) payload;
                // Holding the lock keeps the held check and both release steps together with
                // respect to other code that synchronizes on the same lock.
                synchronized (wakeLockHolder.lock) {
                    if (wakeLockHolder.isHeld()) {
                        Log.e("WakeLock", String.valueOf(wakeLockHolder.tag).concat(" ** IS FORCE-RELEASED ON TIMEOUT **"));
                        // One release may leave the lock held. In that case refCount is forced to
                        // 1 before releaseAll is called.
                        wakeLockHolder.release();
                        if (wakeLockHolder.isHeld()) {
                            wakeLockHolder.refCount = 1;
                            wakeLockHolder.releaseAll();
                        }
                    }
                }
                return;
            case 15:
                SheetCallbackHolder bottomSheetCallback = (SheetCallbackHolder) payload;
                // pending is cleared whatever the sheet's current state.
                bottomSheetCallback.pending = false;
                BottomSheetBehavior behavior = (BottomSheetBehavior) ((SheetCallbackHolder) payload).behavior;
                // State 2 is BottomSheetBehavior's settling state. Only then is the sheet set to
                // lastOffset; any other state is left unchanged.
                if (behavior.getState() == 2) {
                    behavior.setState(((SheetCallbackHolder) payload).lastOffset);
                    return;
                }
                return;
            case 16:
                // Simulates a tap on the layout's end icon, then jumpDrawablesToCurrentState skips
                // the icon's drawable state animations.
                View editText = ((TextInputLayout) payload).findViewById(com.google.android.material.R.id.text_input_end_icon);
                editText.performClick();
                editText.jumpDrawablesToCurrentState();
                return;
            default:
                ConsentManager consentManager = (ConsentManager) payload;
                // Nothing happens until the manager reports ready.
                if (consentManager.isReady()) {
                    ConsentState persistedConsentState = consentManager.stateStore.load();
                    consentManager.clock.getClass();
                    // A persisted state whose expiresAt is still in the future is applied from
                    // cache without contacting the consent source.
                    if (new Date(System.currentTimeMillis()).before(persistedConsentState.expiresAt)) {
                        consentManager.applyCachedState();
                        return;
                    }
                    ConsentSource consentSource = (ConsentSource) consentManager.source;
                    // Both requests start at once. The continuation is chained on their combined
                    // result, runs on the manager's executor, and receives both original promises.
                    PendingResult persistedConsentStatePromise = consentSource.loadPersistedState();
                    PendingResult initiateConsentCollectionPromise = consentSource.initiateCollection();
                    PendingResult promise = f3_2.whenAllComplete(persistedConsentStatePromise, initiateConsentCollectionPromise);
                    PendingResult persistedConsentStatePromise2 = promise.continueWith(consentManager.executor, new TaskCallback(consentManager, persistedConsentStatePromise, initiateConsentCollectionPromise, 8));
                    // The ResultCallback listener is attached to the continuation's combined
                    // result and also runs on the manager's executor.
                    f3_2.whenAllComplete(persistedConsentStatePromise2).addListener(consentManager.executor, new ResultCallback(consentManager, 8, persistedConsentStatePromise2));
                    return;
                }
                return;
        }
    }

    /**
     * Starts loading content only when the fetcher is enabled, the global flag is on, and no fresh
     * content is already present. The loader is created lazily under the fetcher's lock and then
     * reused.
     */
    private final void fetchContent() {
        ContentFetcher contentFetcher = (ContentFetcher) payload;
        // Any one of these skips the fetch: the fetcher is disabled, content is present and fresh,
        // or the flag is off.
        if (!contentFetcher.enabled || ((contentFetcher.hasContent() && contentFetcher.isContentFresh()) || !((Boolean) cj.contentFetchingEnabled.get()).booleanValue())) {
            return;
        }
        synchronized (contentFetcher.lock) {
            // Without a main looper, no loader is created or started.
            if (Looper.getMainLooper() == null) {
                return;
            }
            // The loader is created only once, and later runs reuse the same instance.
            if (contentFetcher.contentLoader == null) {
                contentFetcher.contentLoader = new he();
            }
            contentFetcher.contentLoader.startLoading();
            AppLog.debug("start fetching content...");
        }
    }
}
