// Stand-in for AdMob's flag reader holder: reads each flag's default.
package app.task;

import com.google.android.gms.internal.ads.AdFlag;

public final class FlagStore {
    public static final FlagStore instance = new FlagStore();

    public final Reader reader = new Reader();

    public static final class Reader {
        public Object get(AdFlag flag) {
            return flag.value();
        }
    }
}
