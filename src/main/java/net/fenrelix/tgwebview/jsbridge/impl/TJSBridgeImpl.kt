/*
 * Wires one WebView's JS bridge together: construction registers a single dispatcher and six
 * action objects with the TJSBridge base, and creates one handler for each direction, each holding
 * this bridge. bridge() exposes a TJSInterface built on the JS-to-native handler under the name in
 * jsName, so messages posted by page script reach dispatch through that handler.
 */
package net.fenrelix.tgwebview.jsbridge.impl

import net.fenrelix.tgwebview.TWebView
import net.fenrelix.tgwebview.jsbridge.action.JSAppAction
import net.fenrelix.tgwebview.jsbridge.action.JSDataAction
import net.fenrelix.tgwebview.jsbridge.action.JSNotificationAction
import net.fenrelix.tgwebview.jsbridge.action.JSOpenApiAction
import net.fenrelix.tgwebview.jsbridge.action.JSTempAction
import net.fenrelix.tgwebview.jsbridge.action.JSUIAction
import net.fenrelix.tgwebview.jsbridge.base.TJSBridge
import net.fenrelix.tgwebview.jsbridge.base.TJSToNativeHandler
import net.fenrelix.tgwebview.jsbridge.base.TNativeToJSHandler
import net.fenrelix.tgwebview.jsbridge.js.TJSInterface

/**
 * JS桥实现类，JS消息分发处理器及交互占位符
 */
class TJSBridgeImpl(webView: TWebView): TJSBridge(webView) {

    /**
     * Kotlin runs init blocks and property initializers in textual order, so these registrations
     * happen before jsName and both handler fields below are assigned, and they must not rely on
     * them.
     */
    init {
        initJSHandler()
        initJSAction()
    }

    private val jsName = "__TangMessageCenter"
    private val jsToNativeHandler: TJSToNativeHandler = TJSToNativeHandlerImpl(this)
    private val nativeToJSHandler: TNativeToJSHandler = TNativeToJSHandlerImpl(this)

    /**
     * 初始化注册 Handler
     */
    private fun initJSHandler() {
        registerJSHandler(TJSDispatcherImpl())
    }

    /**
     * 初始化注册 Action
     */
    private fun initJSAction() {
        registerJSAction(JSAppAction())
        registerJSAction(JSDataAction())
        registerJSAction(JSNotificationAction())
        registerJSAction(JSOpenApiAction())
        registerJSAction(JSTempAction())
        registerJSAction(JSUIAction())
    }

    override fun getJsToNativeHandler(): TJSToNativeHandler {
        return jsToNativeHandler
    }

    override fun getNativeToJSHandler(): TNativeToJSHandler {
        return nativeToJSHandler
    }

    override fun bridge() {
        webView.addJavascriptInterface(TJSInterface(getJsToNativeHandler()), jsName)
    }
}
