/*
 * Base for native actions exposed to JavaScript: the bridge attaches itself on registration, and
 * the context, web view and callback paths all reach through it.
 */
package net.fenrelix.tgwebview.jsbridge.base

import android.content.Context
import net.fenrelix.tgwebview.TWebView
import net.fenrelix.tgwebview.TWebViewCallbackMsg

open class TJSBaseAction {
    private var jsBridge: TJSBridge? = null
    /**
     * Throws until attachBridge has run, so every accessor below fails the same way before
     * registration.
     */
    val bridge: TJSBridge
        get() = jsBridge ?: throw IllegalStateException("get bridge but bridge is not attached")

    fun attachBridge(bridge: TJSBridge) {
        this.jsBridge = bridge
    }

    val mContext: Context
        get() = bridge.mContext

    val tWebView: TWebView
        get() = bridge.webView

    fun callBack(callbackMsg: TWebViewCallbackMsg) {
        bridge.webView.callback(callbackMsg)
    }


    /**
     * Called by TJSBridge.unRegisterJSAction before the action's methods are removed from the
     * cache.
     */
    open fun onDestroy(){

    }


}
