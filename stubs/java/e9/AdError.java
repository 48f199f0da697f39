// Stand-in for UMP's FormError (so named in the first commit).
package e9;

public final class AdError {
    public final int errorCode;
    public final String message;

    public AdError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }
}
