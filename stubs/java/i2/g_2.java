// Stand-in for WorkManager's Data (WorkManager is not in this build): its log tag.
package i2;

public final class g_2 {
    public static final String TAG = "Data";
}
