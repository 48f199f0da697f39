// Stand-in for WorkManager's Data (minified i2.g; WorkManager is not in this build): b = its log tag.
package i2;

public final class g_2 {
    public static final String b = "Data";
}
