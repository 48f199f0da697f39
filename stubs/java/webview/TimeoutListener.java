// Stand-in for the ads SDK's web view signal listener: onError = the web view gave no answer.
package webview;

public interface TimeoutListener {
    void onError(String error);
}
