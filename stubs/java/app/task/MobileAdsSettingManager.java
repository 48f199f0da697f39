// Stand-in for AdMob's MobileAdsSettingManager (MobileAds.initialize). There is no ads service here: initialising
// succeeds at once, with no adapters, and tells the waiting listeners; no ad will ever fill.
package app.task;

import android.app.Activity;
import android.os.RemoteException;

import a4.RequestConfiguration;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.internal.ads.AdapterCreator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

public final class MobileAdsSettingManager {
    private static MobileAdsSettingManager instance;

    public final Object lock = new Object();
    public final Object settingLock = new Object();
    public boolean initializing;
    public boolean initialized;
    public final ArrayList<OnInitializationCompleteListener> listeners = new ArrayList<>();
    public final RequestConfiguration requestConfiguration = new RequestConfiguration();
    public Remote remote;

    public static synchronized MobileAdsSettingManager getInstance() {
        if (instance == null) {
            instance = new MobileAdsSettingManager();
        }
        return instance;
    }

    /** The adapters' initialisation states: there are none. */
    public Map<String, Object> getInitializationStatus() {
        // This gives an empty map even before initialisation starts, while AdMob's
        // getInitializationStatus throws IllegalStateException until MobileAds.initialize has been
        // called.
        return Collections.emptyMap();
    }

    public void connect(Activity activity) throws RemoteException {
        if (remote == null) {
            remote = new Remote();
        }
    }

    public void startInitialization(Activity activity) {
        InitListener initListener = remote == null ? null : remote.initListener;
        if (initListener != null) {
            initListener.onInitializationFinished();
        } else {
            finishInitialization();
        }
    }

    void finishInitialization() {
        ArrayList<OnInitializationCompleteListener> waiting;
        synchronized (lock) {
            initializing = false;
            initialized = true;
            waiting = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (OnInitializationCompleteListener listener : waiting) {
            listener.onInitializationComplete(getInitializationStatus());
        }
    }

    /** The settings service's binder. */
    public static final class Remote {
        public InitListener initListener;
        public AdapterCreator adapterCreator;
        public RequestConfigurationParcel requestConfiguration;

        public void setInitListener(InitListener listener) {
            this.initListener = listener;
        }

        public void setAdapterCreator(AdapterCreator creator) {
            this.adapterCreator = creator;
        }

        public void setRequestConfiguration(RequestConfigurationParcel parcel) throws RemoteException {
            this.requestConfiguration = parcel;
        }
    }
}
