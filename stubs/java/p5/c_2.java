// Stand-in for UMP's component root: the one instance and its ConsentInformation provider.
package p5;

import android.content.Context;

public final class c_2 {
    private static c_2 instance;

    public final u0_2 consentInformationProvider = new u0_2();

    public static synchronized c_2 getInstance(Context context) {
        if (instance == null) {
            instance = new c_2();
        }
        return instance;
    }
}
