/*
 * Shows the web page screen's progress indicator when a page starts loading and hides it when
 * loading finishes; each callback calls the WebViewClient base first, then acts on the target.
 */
package ui;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.pg.libscalechordprogression.ActivityWebView;

// The app's WebViewClients; kind selects the target: 0 the web page screen, whose progress indicator shows while a
// page loads.
public final class PageWebViewClient extends WebViewClient {
  public final int kind;
  public final Object target;

  public PageWebViewClient(int kind, Object target) {
    this.kind = kind;
    this.target = target;
  }

  @Override
  public void onPageStarted(WebView view, String url, Bitmap favicon) {
    super.onPageStarted(view, url, favicon);
    // Every kind takes the default branch, so target must be an ActivityWebView.
    switch (kind) {
      default:
        ((ActivityWebView) target).progressIndicator.setVisibility(View.VISIBLE);
        return;
    }
  }

  @Override
  public void onPageFinished(WebView view, String url) {
    super.onPageFinished(view, url);
    switch (kind) {
      default:
        ((ActivityWebView) target).progressIndicator.setVisibility(View.GONE);
        return;
    }
  }
}
