// Stand-in for AdMob's LoadAdError.
package a4;

public final class LoadAdError {
    public static final int ERROR_CODE_NO_FILL = 3;

    public final int code;
    public final String message;

    public LoadAdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public static LoadAdError noFill() {
        return new LoadAdError(ERROR_CODE_NO_FILL, "No fill.");
    }

    @Override
    public String toString() {
        // AdMob's LoadAdError string also carries Domain, Cause and Response Info, while this one
        // has only Code and Message.
        return "{ \"Code\": " + code + ", \"Message\": \"" + message + "\" }";
    }
}
