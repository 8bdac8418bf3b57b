// Stand-in for AgentWeb's WebViewClient (io.github.justson:agentweb-core): a WebViewClient that hands non-web links to other apps.
package com.just.agentweb;

import android.webkit.WebResourceRequest;
import android.webkit.WebView;

public class WebViewClient extends android.webkit.WebViewClient {

    /** Set by the AgentWeb that installs this client. */
    AgentWeb agentWeb;

    public WebViewClient() {
    }

    /** http(s) pages load in the WebView; other schemes go to {@link AgentWeb} when it intercepts unknown URLs. */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        String scheme = request.getUrl() == null ? null : request.getUrl().getScheme();
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            return false;
        }
        return agentWeb != null && agentWeb.openOtherPage(request.getUrl());
    }
}
