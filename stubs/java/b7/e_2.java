// Stand-in for UMP's ConsentRequestParameters: the tag for under age of consent, the debug settings and the AdMob
// app id.
package b7;

public final class e_2 {
    public boolean tagForUnderAgeOfConsent;
    public Object consentDebugSettings;
    public String adMobAppId;
}
