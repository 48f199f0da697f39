package w2;

import app.ui.AdController;

public final class AdLoadRequest
{
    public final AdController request;
    public final AdManager manager;

    public AdLoadRequest(AdManager manager, AdController request)
    {
        this.manager = manager;
        this.request = request;
    }
}
