// Stand-in for the ads SDK's web view timeout: a message and an error code; toError = the error as told.
package webview;

public final class WebViewTimeoutException extends Exception {
    public final int code;

    public WebViewTimeoutException(String message, int code) {
        super(message);
        this.code = code;
    }

    public String toError() {
        return code + ": " + getMessage();
    }
}
