// Stand-in for the AdMob reward listener holder (an activity and the app's ad manager).
package com.google.android.gms.internal.measurement;

public final class ActivityHolder {
    public final Object manager;
    public final Object activity;

    public ActivityHolder(Object manager, Object activity) {
        this.manager = manager;
        this.activity = activity;
    }
}
