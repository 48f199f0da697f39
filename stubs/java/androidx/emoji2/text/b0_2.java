// Stand-in for FirebaseRemoteConfigSettings (under this minified androidx name in the first commit):
// a = fetch timeout, b = minimum fetch interval, in seconds.
package androidx.emoji2.text;

public final class b0_2 {
    public long a = 60L;
    public long b = 43200L;
}
