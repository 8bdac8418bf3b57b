// Stand-in for AgentWeb (io.github.justson:agentweb-core): puts a configured WebView with a progress line into a parent view.
package com.just.agentweb;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

public class AgentWeb {

    private final Activity activity;
    private final WebView webView;
    private final View progressLine;
    private final WebCreator webCreator;
    private final DefaultWebClient.OpenOtherPageWays openOtherPageWays;
    private final boolean interceptUnknownUrl;

    private AgentWeb(CommonBuilder builder) {
        activity = builder.activity;
        openOtherPageWays = builder.openOtherPageWays;
        interceptUnknownUrl = builder.interceptUnknownUrl;

        webView = new WebView(activity);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);

        WebViewClient viewClient = builder.webViewClient != null ? builder.webViewClient : new WebViewClient();
        viewClient.agentWeb = this;
        webView.setWebViewClient(viewClient);
        WebChromeClient chromeClient = builder.webChromeClient != null ? builder.webChromeClient : new WebChromeClient();
        chromeClient.agentWeb = this;
        webView.setWebChromeClient(chromeClient);

        FrameLayout container = new FrameLayout(activity);
        container.addView(webView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        progressLine = new View(activity);
        progressLine.setBackground(new ColorDrawable(builder.indicatorColor));
        progressLine.setPivotX(0f);
        progressLine.setVisibility(View.GONE);
        int lineHeight = Math.max(1, Math.round(2 * activity.getResources().getDisplayMetrics().density));
        container.addView(progressLine, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, lineHeight, Gravity.TOP));
        ViewGroup.LayoutParams lp = builder.layoutParams != null ? builder.layoutParams
                : new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        builder.parent.addView(container, lp);
        webCreator = new WebCreator(webView);
    }

    public static AgentBuilder with(Activity activity) {
        return new AgentBuilder(activity);
    }

    public WebCreator getWebCreator() {
        return webCreator;
    }

    /** Whether the page can go back; it does not go back itself (the caller does). */
    public boolean back() {
        // AgentWeb's back() steps back a page when it can and returns true; this only reports
        // canGoBack(), so the caller must call goBack() itself.
        return webView.canGoBack();
    }

    /** The line across the top shows the load progress and disappears when the page has loaded. */
    void showProgress(int progress) {
        progressLine.setScaleX(Math.max(0, Math.min(100, progress)) / 100f);
        progressLine.setVisibility(progress >= 100 ? View.GONE : View.VISIBLE);
    }

    /** Handles a link to a non-web scheme; true when the WebView must not load it. */
    boolean openOtherPage(Uri uri) {
        if (!interceptUnknownUrl) {
            return false;
        }
        switch (openOtherPageWays) {
            case DERECT:
                startOtherApp(uri);
                break;
            case ASK:
                new AlertDialog.Builder(activity)
                        .setMessage(uri.toString())
                        .setPositiveButton(android.R.string.ok, (dialog, which) -> startOtherApp(uri))
                        .setNegativeButton(android.R.string.cancel, null)
                        .show();
                break;
            default:
                break;
        }
        return true;
    }

    private void startOtherApp(Uri uri) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (RuntimeException e) {
            // No app handles the link: it stays unopened.
        }
    }

    private void load(String url) {
        if (url == null) {
            return;
        }
        String scheme = Uri.parse(url).getScheme();
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            showProgress(5);
            webView.loadUrl(url);
        }
    }

    public static final class AgentBuilder {
        private final Activity activity;

        AgentBuilder(Activity activity) {
            this.activity = activity;
        }

        public IndicatorBuilder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            CommonBuilder builder = new CommonBuilder(activity);
            builder.parent = parent;
            builder.layoutParams = layoutParams;
            return new IndicatorBuilder(builder);
        }
    }

    public static final class IndicatorBuilder {
        private final CommonBuilder builder;

        IndicatorBuilder(CommonBuilder builder) {
            this.builder = builder;
        }

        /** The progress line in {@code color}. */
        public CommonBuilder useDefaultIndicator(int color) {
            builder.indicatorColor = color;
            return builder;
        }
    }

    public static final class CommonBuilder {
        private final Activity activity;
        private ViewGroup parent;
        private ViewGroup.LayoutParams layoutParams;
        private int indicatorColor;
        private WebChromeClient webChromeClient;
        private WebViewClient webViewClient;
        private DefaultWebClient.OpenOtherPageWays openOtherPageWays = DefaultWebClient.OpenOtherPageWays.ASK;
        private boolean interceptUnknownUrl;

        CommonBuilder(Activity activity) {
            this.activity = activity;
        }

        public CommonBuilder setWebChromeClient(WebChromeClient client) {
            webChromeClient = client;
            return this;
        }

        public CommonBuilder setWebViewClient(WebViewClient client) {
            webViewClient = client;
            return this;
        }

        public CommonBuilder setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays ways) {
            if (ways != null) {
                openOtherPageWays = ways;
            }
            return this;
        }

        /** Links to non-web schemes are not loaded in the WebView but handled as the open-other-page choice says. */
        public CommonBuilder interceptUnkownUrl() {
            interceptUnknownUrl = true;
            return this;
        }

        /** Creates the WebView and adds it to the parent. */
        public PreAgentWeb createAgentWeb() {
            return new PreAgentWeb(new AgentWeb(this));
        }
    }

    public static final class PreAgentWeb {
        private final AgentWeb agentWeb;

        PreAgentWeb(AgentWeb agentWeb) {
            this.agentWeb = agentWeb;
        }

        public PreAgentWeb ready() {
            // Does nothing here, since createAgentWeb() already set up the WebView; in AgentWeb,
            // ready() applies the settings, and go() runs it first when it was not called.
            return this;
        }

        /** Loads {@code url} when it is an http(s) URL; anything else (null, "") loads nothing. */
        public AgentWeb go(String url) {
            agentWeb.load(url);
            return agentWeb;
        }
    }

    public static final class WebCreator {
        private final WebView webView;

        WebCreator(WebView webView) {
            this.webView = webView;
        }

        public WebView getWebView() {
            return webView;
        }
    }
}
