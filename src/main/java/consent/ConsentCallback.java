package consent;

import app.ui.AdController;

import w2.AdLoadFailureHandler;
import w2.AdManager;

/** Kind 1: the consent information is up to date; show the consent form if one is required, then start the ads. */
public final class ConsentCallback implements b7.ConsentUpdateListener {

    public final AdManager manager;

    public final int kind;

    public final AdController controller;

    public ConsentCallback(AdManager manager, int kind, AdController controller) {
        this.manager = manager;
        this.kind = kind;
        this.controller = controller;
    }

    @Override
    public void onConsentInfoUpdateSuccess() {
        // The form is shown on manager.activity only when consent is required; its outcome goes to
        // AdLoadFailureHandler, which holds the manager and controller to carry on with the ads.
        b7.UserMessagingPlatform.loadAndShowConsentFormIfRequired(manager.activity,
                new AdLoadFailureHandler(manager, controller));
    }
}
