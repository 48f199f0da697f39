// Stand-in for AdMob's InterstitialAd: a load never fills; onAdFailedToLoad runs after the AdView's no-fill delay.
package m4;

import a4.AdRequest;
import a4.LoadAdError;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdView;

public abstract class InterstitialAd {
    public static void load(Activity activity, String adUnitId, AdRequest request, AdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).postDelayed(
                () -> callback.onAdFailedToLoad(LoadAdError.noFill()), AdView.NO_FILL_DELAY_MS);
    }

    public abstract void show(Activity activity);
}
