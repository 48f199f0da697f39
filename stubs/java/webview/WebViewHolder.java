// Stand-in for the ads SDK's web view signal request: the listener still waiting for an answer.
package webview;

import java.util.concurrent.atomic.AtomicReference;

public final class WebViewHolder {
    public final AtomicReference pendingListener = new AtomicReference();
}
