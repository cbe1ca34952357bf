/*
 * Forwards WebChromeClient callbacks to the EventListener of the attached TWebView. Progress and
 * title run the default handling first and only notify the listener. File choosing, permission
 * prompts and full-screen views are handed over entirely when a listener exists and fall back to
 * the superclass otherwise. The listener is looked up again on each callback.
 */
package net.fenrelix.tgwebview;

import android.net.Uri;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 把页面的进度、标题、文件选择、权限请求和全屏视图交给TWebView的EventListener；
 * 没有EventListener时按WebChromeClient的默认行为处理
 */
public class TWebChromeClient extends WebChromeClient {

    /**
     * Null until attach runs. If it stays null, no listener is found and every callback takes the
     * default path.
     */
    private TWebView webView;

    /**
     * 由TWebView.setTWebChromeClient调用
     */
    void attach(TWebView webView) {
        this.webView = webView;
    }

    /**
     * Reads the listener on every call rather than caching it, so a listener swapped later through
     * setEventListener takes effect at once.
     */
    private TWebView.EventListener listener() {
        return webView != null ? webView.getEventListener() : null;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // The default handling runs first; the listener only hears about progress and cannot
        // replace that handling.
        super.onProgressChanged(view, newProgress);
        TWebView.EventListener listener = listener();
        if (listener != null) {
            listener.onProgressChanged(view, newProgress);
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        TWebView.EventListener listener = listener();
        if (listener != null) {
            listener.onReceivedTitle(view, title);
        }
    }

    @Override
    public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        TWebView.EventListener listener = listener();
        // With no listener this returns false, like the default. A listener that returns true
        // takes over filePathCallback and has to answer it.
        return listener != null && listener.onShowFileChooser(view, filePathCallback, fileChooserParams);
    }

    /**
     * Android 5.0以前的文件选择（WebView按名字调用，不是覆写）
     */
    public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
        TWebView.EventListener listener = listener();
        if (listener != null) {
            listener.onShowFileChooser(uploadFile, acceptType);
        } else {
            // Answering null ends the pending upload, so the page's file input is not left
            // waiting.
            uploadFile.onReceiveValue(null);
        }
    }

    @Override
    public void onPermissionRequest(PermissionRequest request) {
        TWebView.EventListener listener = listener();
        if (listener != null) {
            // Once a listener exists it owns the request and has to grant or deny it itself; the
            // superclass path runs only without a listener.
            listener.onPermissionRequest(request);
        } else {
            super.onPermissionRequest(request);
        }
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        TWebView.EventListener listener = listener();
        if (listener != null) {
            // The listener then has to invoke the geolocation callback with its own decision.
            listener.onGeolocationPermissionsShowPrompt(origin, callback);
        } else {
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        TWebView.EventListener listener = listener();
        if (listener != null) {
            // The listener has to show the full-screen view itself and undo it in
            // onHideCustomView.
            listener.onShowCustomView(view, callback);
        } else {
            super.onShowCustomView(view, callback);
        }
    }

    @Override
    public void onHideCustomView() {
        TWebView.EventListener listener = listener();
        if (listener != null) {
            listener.onHideCustomView();
        } else {
            super.onHideCustomView();
        }
    }
}
