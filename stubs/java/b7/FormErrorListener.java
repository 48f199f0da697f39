// Stand-in for UMP's OnConsentFormDismissedListener and OnConsentInfoUpdateFailureListener, one interface here: told
// the form error, or null when there was none.
package b7;

public interface FormErrorListener {
    void onFailure(e9.FormError error);
}
