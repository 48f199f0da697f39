// Stand-in for AdMob's AdRequest (built from its Builder).
package a4;

import android.os.Bundle;

public final class AdRequest {
    public final Bundle extras;

    public AdRequest(AdRequestBuilder builder) {
        this.extras = new Bundle(builder.extras);
    }
}
