// Stand-in for UMP's OnConsentFormDismissedListener / OnConsentInfoUpdateFailureListener: told the form error, or
// null when there was none.
package b7;

public interface AdLoadListener {
    void onFailure(e9.AdError error);
}
