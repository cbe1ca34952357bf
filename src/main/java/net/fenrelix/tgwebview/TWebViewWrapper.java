/*
 * Hosts a pooled TWebView inside a FrameLayout, configures it on construction and forwards most
 * WebView calls to it. Construction takes a view from TWebViewPool for this wrapper's context,
 * then installs the custom clients, downloader, JS bridge, cookies and settings. destroy blanks
 * the page, detaches every listener, schedules a delayed history clear and hands the view back to
 * the pool. After destroy the view reference is null, so forwarding methods must not be called
 * again; in the layout editor only a placeholder label exists.
 */
package net.fenrelix.tgwebview;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.webkit.DownloadListener;
import android.webkit.ValueCallback;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.Map;

import net.fenrelix.tgwebview.jsbridge.impl.TJSBridgeImpl;

public class TWebViewWrapper extends FrameLayout {

    /**
     * Null in the layout editor and after destroy.
     */
    private TWebView webView;

    /**
     * Shared by all wrappers, so a wrapper that acquires a pooled view cancels the history clearing
     * that an earlier wrapper scheduled for it on release.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public TWebViewWrapper(Context context) {
        super(context);
        init(context);
    }

    public TWebViewWrapper(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TWebViewWrapper(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public TWebViewWrapper(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        // The editor preview cannot host a real WebView, so a centred label stands in.
        if (isInEditMode()) {
            TextView textView = new AppCompatTextView(context);
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.CENTER;
            textView.setText("WebViewWrapper");
            this.addView(textView, lp);
        } else {
            // The pool decides whether this view is reused or new; either way it comes back bound
            // to this wrapper's context.
            webView = TWebViewPool.getInstance().acquire(context);
            this.addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            initWebView();
        }
    }

    private void initWebView() {
        // Every pending message on the shared handler is removed, so a history clear scheduled for
        // any released view is cancelled here, not only one for this view.
        handler.removeCallbacksAndMessages(null);
        // Clears at once the history the cancelled delayed task would have cleared, so a reused
        // view starts with no back entries from its last user.
        webView.clearHistory();
        // New clients are built against this wrapper's context, replacing the nulls set on release
        // or in prepare.
        webView.setTWebViewClient(new TWebViewClient(getContext()));
        webView.setTWebChromeClient(new TWebChromeClient());
        webView.setDownloadListener(new TWebViewDownLoader(getContext()));
        webView.setJSBridge(new TJSBridgeImpl(webView));
        webView.setCookie(true, null, null);
        WebSettings ws = webView.getSettings();
        ws.setJavaScriptCanOpenWindowsAutomatically(true);
        ws.setDomStorageEnabled(true);
        ws.setJavaScriptEnabled(true);
        ws.setGeolocationEnabled(true);
        ws.setLoadsImagesAutomatically(true);
        ws.setCacheMode(WebSettings.LOAD_DEFAULT);
        // Mixed-content settings exist only from API 21 on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ws.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        setDownloadListener(new TWebViewDownLoader(getContext()));
        // 移除系统内置的JS接口
        removeJavascriptInterface("searchBoxJavaBridge_");
        removeJavascriptInterface("accessibility");
        removeJavascriptInterface("accessibilityTraversal");
    }

    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        webView.loadUrl(url, additionalHttpHeaders);
    }

    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    public void postUrl(String url, byte[] postData) {
        webView.postUrl(url, postData);
    }

    public void loadData(String data, String mimeType, String encoding) {
        webView.loadData(data, mimeType, encoding);
    }

    public void loadDataWithBaseURL(String baseUrl, String data,
                                    String mimeType, String encoding,
                                    String historyUrl) {
        webView.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }

    public void evaluateJavascript(String script, ValueCallback<String> resultCallback) {
        webView.evaluateJavascript(script, resultCallback);
    }

    public void stopLoading() {
        webView.stopLoading();
    }

    public void reload() {
        webView.reload();
    }

    public boolean canGoBack() {
        WebBackForwardList webBackForwardList = webView.copyBackForwardList();
        // Right after reuse the list can hold the about:blank left by release with the real page
        // after it; for [about:blank, page] at index 1, going back would show the blank page, so
        // it reports false.
        if (webBackForwardList.getCurrentIndex() == 1 && TextUtils.equals(webBackForwardList.getItemAtIndex(0).getUrl(), "about:blank")) {
            return false;
        }
        return webView.canGoBack();
    }

    public void goBack() {
        webView.goBack();
    }

    public boolean canGoForward() {
        return webView.canGoForward();
    }

    public void goForward() {
        webView.goForward();
    }

    public boolean canGoBackOrForward(int steps) {
        return webView.canGoBackOrForward(steps);
    }

    public void goBackOrForward(int steps) {
        webView.goBackOrForward(steps);
    }

    public String getUrl() {
        return webView.getUrl();
    }

    public String getOriginalUrl() {
        return webView.getOriginalUrl();
    }

    public String getTitle() {
        return webView.getTitle();
    }

    public Bitmap getFavicon() {
        return webView.getFavicon();
    }

    public int getProgress() {
        return webView.getProgress();
    }

    public void clearCache(boolean includeDiskFiles) {
        webView.clearCache(includeDiskFiles);
    }

    public void clearFormData() {
        webView.clearFormData();
    }

    public void clearHistory() {
        webView.clearHistory();
    }

    public WebBackForwardList copyBackForwardList() {
        return webView.copyBackForwardList();
    }

    public void setWebViewClient(WebViewClient client) {
        webView.setWebViewClient(client);
    }

    public WebViewClient getWebViewClient() {
        return webView.getWebViewClient();
    }

    public void setDownloadListener(DownloadListener listener) {
        webView.setDownloadListener(listener);
    }

    public void setWebChromeClient(WebChromeClient client) {
        webView.setWebChromeClient(client);
    }

    public WebChromeClient getWebChromeClient() {
        return webView.getWebChromeClient();
    }

    public void addJavascriptInterface(Object object, String name) {
        webView.addJavascriptInterface(object, name);
    }

    public void removeJavascriptInterface(String interfaceName) {
        webView.removeJavascriptInterface(interfaceName);
    }

    public WebView.HitTestResult getHitTestResult() {
        return webView.getHitTestResult();
    }

    public WebSettings getSettings() {
        return webView.getSettings();
    }

    public void onPause() {
        webView.onPause();
    }

    public void onResume() {
        webView.onResume();
    }

    /**
     * Does not destroy the view itself; the pool keeps it or destroys it.
     */
    public void destroy() {
        releaseWebView();
    }

    public void jsOnResume() {
        webView.jsOnResume();
    }

    public synchronized void jsOnPause() {
        webView.jsOnPause();
    }

    public void doShare() {
        webView.doShare();
    }

    public void setEventListener(TWebView.EventListener eventListener) {
        webView.setEventListener(eventListener);
    }

    public void setLoginInfo(String auth, String lco) {
        webView.setLoginInfo(auth, lco);
    }

    public void setLoginInfo(String loginInfo) {
        webView.setLoginInfo(loginInfo);
    }

    public void callback(TWebViewCallbackMsg msg) {
        webView.callback(msg);
    }

    /**
     * Returns null after destroy or in the editor preview.
     */
    public TWebView getWebView() {
        return webView;
    }

    private void releaseWebView() {
        // The null guard makes a second destroy do nothing.
        if (webView != null) {
            // Detached first, because a view that still has a parent cannot be added to the next
            // wrapper.
            removeView(webView);
            webView.stopLoading();
            // Loading a blank page stops the next user of this view from briefly seeing the old
            // content.
            webView.loadUrl("about:blank");
            webView.clearCache(true);
            // 延迟清空历史记录，等待about:blank加载
            handler.postDelayed(new ClearHistoryRunnable(webView), 1000);
            // Listeners are cleared before pooling so the pooled view keeps no reference to this
            // screen's clients, downloader, event listener or bridge.
            webView.setTWebViewClient(null);
            webView.setTWebChromeClient(null);
            webView.setDownloadListener(null);
            webView.setEventListener(null);
            webView.setJSBridge(null);
            // The pool either keeps the view with its context reset to the Application or destroys
            // it.
            TWebViewPool.getInstance().release(webView);
            webView = null;
        }
    }

    /**
     * Static, so the delayed task holds only the view and no implicit reference to the wrapper.
     */
    private static class ClearHistoryRunnable implements Runnable {

        private TWebView webView;

        ClearHistoryRunnable(TWebView webView) {
            this.webView = webView;
        }

        @Override
        public void run() {
            webView.clearHistory();
        }
    }
}
