// Stand-in for UMP's OnConsentInfoUpdateSuccessListener.
package b7;

public interface ConsentUpdateListener {
    void onConsentInfoUpdateSuccess();
}
