// Stand-in for AdMob's AdRequest.Builder: addNetworkExtras = addNetworkExtrasBundle(AdMobAdapter.class, extras).
package a4;

import android.os.Bundle;

public final class AdRequestBuilder {
    public final Bundle extras = new Bundle();

    public Object addNetworkExtras(Bundle networkExtras) {
        extras.putAll(networkExtras);
        return this;
    }
}
