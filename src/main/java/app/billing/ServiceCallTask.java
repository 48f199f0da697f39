/*
 * Reads a page of owned purchases from the bound billing service and always returns a Bundle,
 * never throwing. Failures become failure bundles built from a standard result and a code: 119
 * when no service is bound, 5 when the call throws. When a description of the exception exists, it
 * is added under ADDITIONAL_LOG_DETAILS.
 */
package app.billing;

import android.os.BaseBundle;
import android.os.Bundle;
import android.os.DeadObjectException;

import com.google.android.gms.internal.play_billing.n1_2;

import java.util.concurrent.Callable;

public final class ServiceCallTask implements Callable {

    public final BillingClientCore service;

    public final int apiVersion;

    public final String skuType;

    public final String continuationToken;

    public final Bundle extras;

    public ServiceCallTask(
            BillingClientCore service,
            int apiVersion,
            String skuType,
            String continuationToken,
            ResponseResolver resolver,
            Bundle extras) {
        this.service = service;
        this.apiVersion = apiVersion;
        this.skuType = skuType;
        this.continuationToken = continuationToken;
        this.extras = extras;
    }

    @Override
    public final Object call() {
        BaseBundle result;
        BillingClientCore service = this.service;
        int apiVersion = this.apiVersion;
        String skuType = this.skuType;
        String continuationToken = this.continuationToken;
        Bundle extras = this.extras;

        try {
            com.google.android.gms.internal.play_billing.c_2 billingService;
            // Only the read of the service reference is locked; the remote call then runs outside
            // the lock.
            synchronized (service.lock) {
                billingService = service.billingService;
            }
            // With no service bound, nothing remote is called, and the bundle carries
            // serviceDisconnected with code 119.
            if (billingService == null) {
                result = n1_2.failureBundle(BillingResults.serviceDisconnected, 119);
            } else {
                String packageName = service.context.getPackageName();
                // The continuation token and extras go straight to the service, so paging depends
                // on the caller passing in the token from the previous page.
                result = ((com.google.android.gms.internal.play_billing.a_2) billingService)
                        .getPurchasesExtraParams(apiVersion, packageName, skuType, continuationToken, extras);
            }
        } catch (DeadObjectException doe) {
            String details = LogUtils.describe(doe);
            result = n1_2.failureBundle(BillingResults.serviceDisconnected, 5);
            if (details != null) {
                result.putString("ADDITIONAL_LOG_DETAILS", details);
            }
        } catch (Exception exception) {
            String details = LogUtils.describe(exception);
            result = n1_2.failureBundle(BillingResults.serviceError, 5);
            if (details != null) {
                result.putString("ADDITIONAL_LOG_DETAILS", details);
            }
        }
        return result;
    }
}
