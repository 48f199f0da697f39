// Stand-in for UMP's ConsentInformation: consent is not required here, so ads may be requested once the consent
// information has been updated (see m0.k1_2), and no privacy options entry is required.
package p5;

public class ConsentInformation {
    public volatile boolean updated;

    public boolean canRequestAds() {
        return updated;
    }

    public b7.d_2 getPrivacyOptionsRequirementStatus() {
        return updated ? b7.d_2.NOT_REQUIRED : b7.d_2.UNKNOWN;
    }
}
