/*
 * Runs one of several deferred jobs, picked by taskId, and target must have the type that branch
 * casts it to. Most of the code sets up a connection. It reads the client's state and service
 * under the client's lock, then probes the service from API level 23 downwards for subscription
 * and in-app support and stores the results as capability flags. It then sets the client to state
 * 2 on success or 0 on failure, tells the listener, logs an event and delivers a result to the
 * connection task. The other branches each make one call and return its value.
 */
package app.billing;

import android.net.Uri;
import android.os.Bundle;
import android.os.DeadObjectException;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;

import client.ClientKey;

import com.google.android.gms.internal.ads.qd;
import com.google.android.gms.internal.ads.vb;
import com.google.android.gms.internal.ads.wb;
import com.google.android.gms.internal.measurement.j6_2;
import com.google.android.gms.internal.measurement.z4_2;
import com.google.android.gms.internal.play_billing.d5_2;
import com.google.android.gms.internal.play_billing.f5_2;
import com.google.android.gms.internal.play_billing.h3_2;
import com.google.android.gms.internal.play_billing.n1_2;
import com.google.android.gms.internal.play_billing.y5_2;

import java.util.concurrent.Callable;

import links.LinkHandler;
import links.LinkResolver;

import measure.MeasurementService;

import services.RequestScope;
import services.ServiceRegistry;

import signals.SignalProvider;

public final class BillingTask implements Callable {

    /**
     * Picks the branch in call and so fixes which type target must be: 0 for
     * ServiceConnectionTask, 2 for Uri, 3 for RequestScope, 4 for SignalProvider, and any other id
     * for MeasurementService.
     */
    public final int taskId;

    public final Object target;

    public BillingTask(int taskId, Object target) {
        this.taskId = taskId;
        this.target = target;
    }

    @Override
    public final Object call() {
        // Only case 0 returns null on every path; the other cases return the value of the call
        // they wrap.
        switch (taskId) {
            case 0:
                {
                    ServiceConnectionTask connection = (ServiceConnectionTask) this.target;
                    int previousState;
                    // If the client is already in state 3 the job ends at once, with no probing,
                    // no logging and no result delivered.
                    synchronized (connection.client.lock) {
                        if (connection.client.state == 3) {
                            return null;
                        }
                        // Saved now because the state changes later; a previous state of 1 later
                        // selects logKind 0, and any other value selects 1.
                        previousState = connection.client.state;
                    }
                    Bundle additionalInfo;
                    if (!TextUtils.isEmpty(null)) {
                        additionalInfo = new Bundle();
                        additionalInfo.putString("accountName", null);
                        BillingClientCore client = connection.client;
                        n1_2.addLibraryVersion(additionalInfo, client.clientVersion, client.clientInfo);
                    } else {
                        additionalInfo = null;
                    }
                    int errorCode;
                    int responseCode;
                    int logKind;
                    String errorMessage;
                    // Labelled blocks stand in for shared error handling: break failed jumps to
                    // the exception handling after the failed block, and break checked skips it
                    // and goes straight to reporting with the responseCode already set.
                    checked: {
                        Exception failure;
                        failed: {
                            com.google.android.gms.internal.play_billing.c_2 billingService;
                            try {
                                // The service reference is copied under the lock and then used
                                // outside it, so the long binder calls below never hold the lock.
                                synchronized (connection.client.lock) {
                                    billingService = connection.client.billingService;
                                }
                            } catch (Exception e) {
                                failure = e;
                                break failed;
                            }
                            // A null service skips all probing and goes to the disconnected path
                            // after the connected block.
                            if (billingService != null) {
                                connected: {
                                    ConnectionListener listener;
                                    try {
                                        String packageName = connection.client.context.getPackageName();
                                        // This seed is always overwritten, because the loop below
                                        // starts at 23 and so sends at least one probe.
                                        responseCode = 3;
                                        // Probe downwards for the highest API level that supports subscriptions.
                                        int subsLevel = 23;
                                        // The loop stops at the first level that answers 0, or
                                        // sets subsLevel to 0 once it drops below 3 with no
                                        // success.
                                        while (true) {
                                            if (subsLevel < 3) {
                                                subsLevel = 0;
                                                break;
                                            }
                                            // Without extra parameters the probe is a raw binder
                                            // transaction; with them, the extra-params call
                                            // carries the bundle.
                                            if (additionalInfo == null) {
                                                qd binder = (com.google.android.gms.internal.play_billing.a_2) billingService;
                                                // The request carries the interface token, the
                                                // level, the package name and the type "subs", in
                                                // that order; transaction 1 returns a parcel whose
                                                // first int is the response code, and the parcel is
                                                // recycled right after.
                                                Parcel request = binder.obtainAndWriteInterfaceToken();
                                                request.writeInt(subsLevel);
                                                request.writeString(packageName);
                                                request.writeString("subs");
                                                Parcel reply = binder.transactAndReadException(request, 1);
                                                responseCode = reply.readInt();
                                                reply.recycle();
                                            } else {
                                                responseCode = ((com.google.android.gms.internal.play_billing.a_2) billingService)
                                                        .isBillingSupportedExtraParams(subsLevel, packageName, "subs", additionalInfo);
                                            }
                                            if (responseCode == 0) {
                                                n1_2.logVerbose("BillingClient", "highestLevelSupportedForSubs: " + subsLevel);
                                                break;
                                            }
                                            subsLevel--;
                                        }
                                        // For example, if levels 23 to 10 fail and 9 answers 0,
                                        // subscriptionsSupported becomes true and errorCode 1; if
                                        // every level fails, subsLevel is 0, the flag is false and
                                        // errorCode is 9.
                                        connection.client.subscriptionsSupported = subsLevel >= 3;
                                        if (subsLevel < 3) {
                                            n1_2.logVerbose("BillingClient", "In-app billing API does not support subscription on this device.");
                                            errorCode = 9;
                                        } else {
                                            errorCode = 1;
                                        }
                                        // Unlike the subscription loop, nothing is assigned when
                                        // no level answers 0: inAppApiLevel keeps the value it
                                        // had, and responseCode keeps the last probe's non-zero
                                        // answer.
                                        for (int inAppLevel = 23; inAppLevel >= 3; inAppLevel--) {
                                            if (additionalInfo == null) {
                                                qd binder = (com.google.android.gms.internal.play_billing.a_2) billingService;
                                                Parcel request = binder.obtainAndWriteInterfaceToken();
                                                request.writeInt(inAppLevel);
                                                request.writeString(packageName);
                                                request.writeString("inapp");
                                                Parcel reply = binder.transactAndReadException(request, 1);
                                                responseCode = reply.readInt();
                                                reply.recycle();
                                            } else {
                                                responseCode = ((com.google.android.gms.internal.play_billing.a_2) billingService)
                                                        .isBillingSupportedExtraParams(inAppLevel, packageName, "inapp", additionalInfo);
                                            }
                                            if (responseCode == 0) {
                                                connection.client.inAppApiLevel = inAppLevel;
                                                n1_2.logVerbose("BillingClient", "mHighestLevelSupportedForInApp: " + inAppLevel);
                                                break;
                                            }
                                        }
                                        BillingClientCore client = connection.client;
                                        // Each flag is true when the level reaches its threshold;
                                        // for example, level 17 sets the 17, 16, 15, 14, 10, 9 and
                                        // 6 flags and leaves 19 and 21 false.
                                        int level = client.inAppApiLevel;
                                        client.supportsLevel21 = level >= 21;
                                        client.supportsLevel19 = level >= 19;
                                        client.supportsLevel17 = level >= 17;
                                        client.supportsLevel16 = level >= 16;
                                        client.supportsLevel15 = level >= 15;
                                        client.supportsLevel14 = level >= 14;
                                        client.supportsLevel10 = level >= 10;
                                        client.supportsLevel9 = level >= 9;
                                        client.supportsLevel6 = level >= 6;
                                        // When the level is below 3 this replaces the subscription
                                        // error code, so 36 is the reason reported.
                                        if (level < 3) {
                                            n1_2.logWarn("BillingClient", "In-app billing API version 3 is not supported on this device.");
                                            errorCode = 36;
                                        }
                                        // Only the last in-app probe decides success. On failure
                                        // the state goes to 0 and break connected lands on the
                                        // errorMessage line, which leads into the failure report
                                        // with the errorCode chosen above.
                                        if (responseCode != 0) {
                                            logKind = previousState == 1 ? 0 : 1;
                                            connection.client.setState(0);
                                            break connected;
                                        }
                                        // The probes ran outside the lock, so state 3 is checked
                                        // again here; if it is set, the job returns without
                                        // changing the state or reporting.
                                        synchronized (connection.client.lock) {
                                            if (connection.client.state == 3) {
                                                return null;
                                            }
                                            logKind = previousState == 1 ? 0 : 1;
                                            // Setting state 2 and reading the listener happen
                                            // under the same lock, so the listener read matches
                                            // the state just set.
                                            connection.client.setState(2);
                                            listener = connection.client.connectionListener;
                                        }
                                    } catch (Exception e) {
                                        failure = e;
                                        break failed;
                                    }
                                    // onReady runs outside the lock and gets the level-21 flag; if
                                    // it throws, the job takes the exception path, which resets
                                    // the state to 0 and reports setupFailed.
                                    if (listener != null) {
                                        try {
                                            listener.onReady(connection.client.supportsLevel21);
                                        } catch (Exception e) {
                                            failure = e;
                                            break failed;
                                        }
                                    }
                                }
                                // Both the success path and the in-app failure break arrive here;
                                // the responseCode decides which report follows.
                                errorMessage = null;
                                break checked;
                            }
                            // With no service bound, the state goes to 0, error 119 is logged with
                            // serviceDisconnected, and that result is delivered directly, so the
                            // setupFailed report below is skipped.
                            try {
                                connection.client.setState(0);
                                BillingClientCore client = connection.client;
                                BillingResult result = BillingResults.serviceDisconnected;
                                client.logError(119, 6, result);
                                connection.deliverResult(result);
                                return null;
                            } catch (Exception e) {
                                failure = e;
                            }
                        }
                        // Exception path: reached from the service read, the probes, the listener
                        // call or the disconnected path above.
                        logKind = previousState == 1 ? 0 : 1;
                        n1_2.logWarn("BillingClient", "Exception while checking if billing is supported; try to reconnect", failure);
                        // For example, a DeadObjectException gives 101, any other RemoteException
                        // 100 and a SecurityException 102. The DeadObjectException test must come
                        // first because it is itself a RemoteException. Any other exception gives
                        // 42, and only 42 keeps a text description.
                        errorCode = failure instanceof DeadObjectException ? 101 : failure instanceof RemoteException ? 100 : failure instanceof SecurityException ? 102 : 42;
                        errorMessage = errorCode == 42 ? LogUtils.describe(failure) : null;
                        connection.client.setState(0);
                        // Forces the failure report below, whatever the probes returned before the
                        // exception.
                        responseCode = 6;
                    }
                    if (responseCode == 0) {
                        // logKind 0, meaning the previous state was 1, logs through the client's
                        // helper; any other previous state builds the event proto by hand and
                        // passes it straight to the logger.
                        if (1 != logKind) {
                            try {
                                BillingClientCore client = connection.client;
                                try {
                                    client.logEvent(LogUtils.createEvent(6));
                                } catch (Throwable t) {
                                    n1_2.logWarn("BillingClient", "Unable to log.", t);
                                }
                            } catch (Throwable t) {
                                n1_2.logWarn("BillingClient", "Unable to log.", t);
                            }
                        } else {
                            try {
                                EventLogger eventLogger = connection.client.logger;
                                // Each setter runs after copyOnWrite on the builder's instance,
                                // and the f5_2 result with code 0 is built first and then wrapped
                                // in a y5_2 event.
                                h3_2 eventBuilder = y5_2.newBuilder();
                                h3_2 resultBuilder = f5_2.newBuilder();
                                resultBuilder.copyOnWrite();
                                f5_2.setResponseCode((f5_2) resultBuilder.instance, 0);
                                eventBuilder.copyOnWrite();
                                y5_2.setBillingResult((y5_2) eventBuilder.instance, (f5_2) resultBuilder.build());
                                y5_2 event = (y5_2) eventBuilder.build();
                                ((z4_2) eventLogger).log(event);
                            } catch (Throwable t) {
                                n1_2.logWarn("BillingClient", "Unable to log.", t);
                            }
                        }
                        // Every logging step catches Throwable and only warns, so a logging
                        // failure never stops the result from being delivered.
                        connection.deliverResult(BillingResults.ok);
                    } else {
                        BillingResult result = BillingResults.setupFailed;
                        if (1 != logKind) {
                            try {
                                // Passes the reason code and, for the generic exception case, the
                                // exception description along with the setupFailed result.
                                connection.client.logErrorDetails(errorCode, 6, result, errorMessage);
                            } catch (Throwable t) {
                                n1_2.logWarn("BillingClient", "Unable to log.", t);
                            }
                        } else {
                            try {
                                // Copies the setupFailed code and message into the proto and adds
                                // errorCode as the reason; details are set only when a description
                                // exists, so the field is never given null.
                                d5_2 resultBuilder = f5_2.newBuilder();
                                int code = result.responseCode;
                                resultBuilder.copyOnWrite();
                                f5_2.setResponseCode((f5_2) resultBuilder.instance, code);
                                String message = result.debugMessage;
                                resultBuilder.copyOnWrite();
                                f5_2.setDebugMessage((f5_2) resultBuilder.instance, message);
                                resultBuilder.setReason(errorCode);
                                if (errorMessage != null) {
                                    resultBuilder.copyOnWrite();
                                    f5_2.setDetails((f5_2) resultBuilder.instance, errorMessage);
                                }
                                EventLogger eventLogger = connection.client.logger;
                                h3_2 eventBuilder = y5_2.newBuilder();
                                f5_2 resultProto = (f5_2) resultBuilder.build();
                                eventBuilder.copyOnWrite();
                                y5_2.setBillingResult((y5_2) eventBuilder.instance, resultProto);
                                y5_2 event = (y5_2) eventBuilder.build();
                                ((z4_2) eventLogger).log(event);
                            } catch (Throwable t) {
                                n1_2.logWarn("BillingClient", "Unable to log.", t);
                            }
                        }
                        connection.deliverResult(BillingResults.setupFailed);
                    }
                    return null;
                }
            case 2:
                {
                    LinkResolver resolver = LinkHandler.resolver;
                    LinkHandler handler = ServiceRegistry.instance.linkHandler;
                    // Returns whatever the link handler produces for the Uri held in target.
                    return LinkHandler.handle((Uri) this.target);
                }
            case 3:
                {
                    RequestScope scope = (RequestScope) this.target;
                    String key = scope.settings.key;
                    // A client key is built from the scope's settings key, combined with the
                    // scope's target into a request, and the request is returned wrapped.
                    ClientKey clientKey = new ClientKey(key);
                    vb request = vb.create(scope.target, clientKey);
                    return new wb(request);
                }
            case 4:
                // Returns the provider's view signals as they are.
                return ((SignalProvider) this.target).getViewSignals();
            default:
                // Handles any taskId not listed above, including 1, by wrapping the measurement
                // service's source.
                return new j6_2(((MeasurementService) this.target).source);
        }
    }
}
