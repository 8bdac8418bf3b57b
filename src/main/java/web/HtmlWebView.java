/*
 * WebView that loads a page and reports its HTML. loadUrl starts a network load, and the client
 * records main-frame errors in failed between onPageStarted and onPageFinished. onPageFinished
 * then delivers an empty result or reads the DOM through JavaScript. Non-network URLs never load
 * and get an empty result posted instead. The callback must be set before loading.
 */
package web;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.webkit.URLUtil;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.gson.Gson;

// A WebView that loads a page and hands its rendered HTML to the callback ("" when the page fails).
public class HtmlWebView extends WebView {

    public interface HtmlCallback {
        boolean onHtml(String html);
    }

    private HtmlCallback htmlCallback;
    /**
     * Reset on each page start and set only by main-frame errors, so a failed image or script does
     * not count as a page failure.
     */
    private boolean failed;

    @SuppressLint("SetJavaScriptEnabled")
    public HtmlWebView(Context context) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                failed = false;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                if (request.isForMainFrame()) {
                    failed = true;
                }
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                if (request.isForMainFrame()) {
                    failed = true;
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (failed) {
                    deliver("");
                } else {
                    // The DOM is read after the page finishes, so it includes any changes scripts
                    // made while loading.
                    evaluateJavascript("document.documentElement.outerHTML", value -> {
                        String html = null;
                        try {
                            // evaluateJavascript returns the value JSON-encoded, so Gson unquotes
                            // and unescapes it into the raw markup; a null script result decodes
                            // to null.
                            html = new Gson().fromJson(value, String.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        deliver(html == null ? "" : html);
                    });
                }
            }
        });
    }

    public void setHtmlCallback(HtmlCallback htmlCallback) {
        this.htmlCallback = htmlCallback;
    }

    @Override
    public void loadUrl(String url) {
        if (URLUtil.isNetworkUrl(url)) {
            super.loadUrl(url);
        } else {
            // Posting keeps delivery asynchronous, as with a real load, instead of calling back
            // inside loadUrl.
            new Handler(Looper.getMainLooper()).post(() -> deliver(""));
        }
    }

    private void deliver(String html) {
        // Without a callback the result is dropped.
        if (htmlCallback != null) {
            htmlCallback.onHtml(html);
        }
    }
}
