/*
 * Keeps a process-wide pool of at most two TWebView instances so a page can open without building
 * a new view. prepare records the Application and can pre-create one idle view, and acquire then
 * takes a pooled view and points its MutableContextWrapper at the caller's context. release points
 * the wrapper back at the Application and returns the view to the pool, or destroys it when it
 * cannot be kept. acquire only uses the pool after prepare has stored the Application, and
 * disabling the pool destroys every cached view.
 */
package net.fenrelix.tgwebview;

import android.app.Application;
import android.content.Context;
import android.content.MutableContextWrapper;

import androidx.core.util.Pools;

import com.blankj.utilcode.util.LogUtils;

public final class TWebViewPool {
    /**
     * 全局单例
     */
    private static TWebViewPool instance;

    /**
     * WebView的对象池
     */
    private Pools.SimplePool<TWebView> pool = new Pools.SimplePool<>(2);

    /**
     * Application
     */
    private Application application;

    /**
     * 是否已经准备过
     */
    private boolean isPrepared = false;

    /**
     * 对象池是否可用
     */
    private boolean enabled = true;

    /**
     * prepare时是否预先创建实例
     */
    private boolean createInstanceWhenPrepare = true;

    /**
     * 构造函数
     */
    private TWebViewPool() {

    }

    /**
     * 得到实例
     *
     * @return 实例
     */
    public static TWebViewPool getInstance() {
        // The lock is taken only while the instance does not exist yet, and the second check stops
        // two threads from each creating one.
        if (instance == null) {
            synchronized (TWebViewPool.class) {
                if (instance == null) {
                    instance = new TWebViewPool();
                }
            }
        }
        return instance;
    }

    /**
     * 设置对象池是否可用
     *
     * @param enabled 是否可用
     */
    public void setEnabled(boolean enabled) {
        // Acts only on a change; disabling drains and destroys cached views, while re-enabling
        // leaves the pool empty until views are released into it.
        if (this.enabled != enabled) {
            this.enabled = enabled;
            if (!this.enabled) {
                clearCache();
            }
        }
    }

    /**
     * 设置prepare时是否预先创建实例
     *
     * @param createInstanceWhenPrepare prepare时是否预先创建实例
     */
    public void setCreateInstanceWhenPrepare(boolean createInstanceWhenPrepare) {
        this.createInstanceWhenPrepare = createInstanceWhenPrepare;
    }

    /**
     * 预先创建一个Webview，以便下次进入WebView的时候实现秒开效果
     *
     * @param application 进程全局Context
     */
    public void prepare(Application application) {
        // The Application is stored on every call, but isPrepared limits pre-creation to the first
        // call.
        this.application = application;
        if (!isPrepared) {
            if (enabled && createInstanceWhenPrepare) {
                // Taking from the pool first means an already pooled view is put back rather than
                // a second one being added.
                TWebView webView = pool.acquire();
                if (webView == null) {
                    // Built on a MutableContextWrapper over the Application so acquire can later
                    // swap in a screen's context without rebuilding the view.
                    webView = new TWebView(new MutableContextWrapper(application));
                    webView.setTWebChromeClient(null);
                    webView.setTWebViewClient(null);
                    webView.setEventListener(null);
                    webView.setJSBridge(null);
                }
                pool.release(webView);
            }
            // Set even when nothing was pre-created, so a later prepare never creates a view.
            isPrepared = true;
        }
    }

    /**
     * 获得一个WebView对象，对象池中有缓存就取缓存，否则新建对象。
     *
     * @param context 当前界面Context
     * @return WebView对象
     */
    public TWebView acquire(Context context) {
        TWebView webView;
        // Without prepare, application is null and a plain view is built, which release will later
        // destroy because its context is not a MutableContextWrapper.
        if (enabled && application != null) {
            webView = pool.acquire();
            if (webView == null) { // 到这里，说明对象池没有对象
                // 一开始的Context是Application级别的，避免单例WebView的创建导致Activity的内存泄露
                MutableContextWrapper mutableContextWrapper = new MutableContextWrapper(application);
                webView = new TWebView(mutableContextWrapper);
                // The base context is swapped only after construction, so the view is created
                // against the Application and then used with the caller's context.
                mutableContextWrapper.setBaseContext(context);
            } else {
                Context old = webView.getContext();
                // A pooled view without a swappable context is dropped and the next one is tried;
                // each recursive call removes one view, so the recursion ends once the pool is
                // empty.
                if (old instanceof MutableContextWrapper) {
                    ((MutableContextWrapper) old).setBaseContext(context);
                } else {
                    // 缓存的WebView不可复用，继续从池中取
                    return acquire(context);
                }
            }
        } else {
            // When the pool is disabled or not prepared, the view is bound directly to the
            // caller's context and is never pooled.
            webView = new TWebView(context);
        }
        return webView;
    }

    /**
     * 释放WebView
     *
     * @param webView 要释放的WebView
     */
    public void release(TWebView webView) {
        if (enabled) {
            // Pooling needs both a swappable context and a stored Application to reset it to.
            if (webView.getContext() instanceof MutableContextWrapper && application != null) {
                // An IllegalStateException here means the view is already pooled, so only its
                // context is reset and it is not added twice.
                try {
                    if (pool.release(webView)) {
                        // 释放的时候把Context置为Application级别，避免Activity的内存泄漏
                        ((MutableContextWrapper) webView.getContext()).setBaseContext(application);
                    } else {
                        // Both slots are taken, so this third view is destroyed instead of kept.
                        LogUtils.d("TWebView cache is full, abandon it!");
                        webView.destroy();
                    }
                } catch (IllegalStateException e) { // 该WebView已经在对象池中
                    ((MutableContextWrapper) webView.getContext()).setBaseContext(application);
                }
            } else {
                // Context不是MutableContextWrapper或未调用TWebViewPool#prepare方法，直接销毁
                LogUtils.w("TWebView's context is not MutableContextWrapper, abandon it!");
                webView.destroy();
            }
        } else {
            webView.destroy();
        }
    }

    /**
     * 清空缓存
     */
    public void clearCache() {
        // Takes views until acquire returns null and destroys each, leaving the pool empty.
        TWebView webView = pool.acquire();
        while (webView != null) {
            webView.destroy();
            webView = pool.acquire();
        }
    }
}
