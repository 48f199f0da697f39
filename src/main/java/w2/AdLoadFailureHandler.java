/*
 * Consent-form error listener that logs the error code and message when an error is given, then
 * starts ad initialization through the AdManager only if the consent information allows ad
 * requests.
 */
package w2;

import app.ui.AdController;

import android.util.Log;

public final class AdLoadFailureHandler implements b7.FormErrorListener
{
    public final AdManager manager;
    public final AdController request;

    public AdLoadFailureHandler(AdManager manager, AdController request)
    {
        this.manager = manager;
        this.request = request;
    }

    @Override
    public void onFailure(e9.FormError formError)
    {
        // A null error skips the log but still reaches the consent check below.
        if (formError != null)
        {
            String errMsg = String.format("%s: %s", formError.errorCode, formError.message);
            Log.w("w2.h", errMsg);
        }

        // Initialize only when ads may be requested.
        if (manager.consentInformation.canRequestAds())
            manager.initialize(request);
    }
}
