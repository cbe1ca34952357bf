/*
 * Forwards WebViewClient page events to the EventListener of the TWebView being loaded. Every
 * method looks the listener up from the view and falls back to the superclass when there is none.
 * URL overriding turns the listener's returned string into the WebView's boolean answer. SSL
 * errors are always cancelled before the listener hears about them.
 */
package net.fenrelix.tgwebview;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 把页面加载事件交给TWebView的EventListener；没有EventListener时按WebViewClient的默认行为处理
 */
public class TWebViewClient extends WebViewClient {

    /**
     * @param context 所在界面（暂未使用，保留调用方的写法）
     */
    public TWebViewClient(Context context) {
    }

    /**
     * A view that is not a TWebView has no listener, so every callback uses the default path for
     * it.
     */
    private static TWebView.EventListener listenerOf(WebView view) {
        return view instanceof TWebView ? ((TWebView) view).getEventListener() : null;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // The default handling runs first; the listener is only notified.
        super.onPageStarted(view, url, favicon);
        TWebView.EventListener listener = listenerOf(view);
        if (listener != null) {
            listener.onPageStarted(view, url, favicon);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        TWebView.EventListener listener = listenerOf(view);
        if (listener != null) {
            listener.onPageFinished(view, url);
        }
    }

    /**
     * 主页面的加载错误（新版回调的默认实现对主页面错误也会调用这里）
     */
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // The superclass is not called here; without a listener the error is simply ignored.
        TWebView.EventListener listener = listenerOf(view);
        if (listener != null) {
            listener.onReceivedError(view, errorCode, description, failingUrl);
        }
    }

    /**
     * 证书错误一律取消加载，从不继续
     */
    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Cancelled before the listener runs, so whatever the listener does, the page with the bad
        // certificate does not load.
        handler.cancel();
        TWebView.EventListener listener = listenerOf(view);
        if (listener != null) {
            listener.onReceivedSslError(view, handler, error);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // On versions with request objects, the redirect flag reaches the listener; the older
        // string overload always passes false.
        return overrideUrl(view, request.getUrl().toString(), request.isRedirect());
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return overrideUrl(view, url, false);
    }

    /**
     * EventListener返回要加载的url：原样返回则由WebView自己加载，返回别的url则改为加载它，
     * 返回null表示已处理、不再加载
     */
    private boolean overrideUrl(WebView view, String url, boolean fromRedirect) {
        TWebView.EventListener listener = listenerOf(view);
        if (listener == null) {
            return false;
        }
        String target = listener.shouldOverrideUrlLoading(view, url, fromRedirect);
        if (TextUtils.equals(target, url)) {
            return false;
        }
        if (target != null) {
            view.loadUrl(target);
        }
        return true;
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        TWebView.EventListener listener = listenerOf(view);
        // With a listener, its answer fully replaces the default; null from it means the WebView
        // fetches the resource as usual.
        return listener != null ? listener.shouldInterceptRequest(view, url) : super.shouldInterceptRequest(view, url);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        TWebView.EventListener listener = listenerOf(view);
        return listener != null ? listener.shouldInterceptRequest(view, request) : super.shouldInterceptRequest(view, request);
    }
}
