// Stand-in for AdMob's RequestConfiguration: -1 = tag unspecified.
package a4;

public final class RequestConfiguration {
    public int childDirectedTag = -1;
    public int underAgeTag = -1;
}
