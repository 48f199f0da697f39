// Stand-in for Firebase Remote Config's FirebaseRemoteConfigSettings: the fetch timeout and the minimum fetch
// interval, in seconds.
package androidx.emoji2.text;

public final class b0_2 {
    public long fetchTimeoutInSeconds = 60L;
    public long minimumFetchIntervalInSeconds = 43200L;
}
