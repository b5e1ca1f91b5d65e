/*
 * Sets the activity title from the page's title each time a page finishes loading. The title is
 * read from the stored webView, not from the view passed into onPageFinished.
 */
package net.alvatro.circle.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class TitleUpdatingWebViewClient extends WebViewClient {

    final WebExplorerActivity activity;
    final WebView webView;

    TitleUpdatingWebViewClient(WebExplorerActivity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        activity.setTitle(webView.getTitle());
    }
}
