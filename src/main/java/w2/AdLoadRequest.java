/*
 * Completion listener for ad SDK initialization that, once called, marks the AdManager as
 * initialized and asks the stored controller to set up its ad units.
 */
package w2;

import app.ui.AdController;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Map;

public final class AdLoadRequest implements OnInitializationCompleteListener
{
    public final AdController request;
    public final AdManager manager;

    public AdLoadRequest(AdManager manager, AdController request)
    {
        this.manager = manager;
        this.request = request;
    }

    @Override
    public void onInitializationComplete(Map<String, Object> status)
    {
        manager.initialized = true;
        request.setupAdUnits();
    }
}
