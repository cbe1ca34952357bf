/*
 * Decides whether a posted string is a bridge request and runs it: only a non-blank URI with the
 * tangJSBridge scheme, coming from a whitelisted URI or a page on a tg host, reaches
 * JSActionHandler.
 */
package net.fenrelix.tgwebview.jsbridge.impl

import android.net.Uri
import net.fenrelix.tgwebview.TWebViewCallbackMsg
import net.fenrelix.tgwebview.TWebViewUtils
import net.fenrelix.tgwebview.jsbridge.base.TJSBridge
import net.fenrelix.tgwebview.jsbridge.base.TJSDispatcher
import net.fenrelix.tgwebview.jsbridge.handler.JSActionHandler

/**
 * JS消息分发器实现类
 */
class TJSDispatcherImpl: TJSDispatcher {

    companion object {
        /** JSBridge方式协议 */
        private const val SCHEMA_JS_BRIDGE = "tangJSBridge"
    }

    /**
     * 分发消息
     */
    override fun dispatch(bridge: TJSBridge, data: String?): Boolean {
        // 1. 检测是否为业务处理协议
        if (data.isNullOrBlank()) return false
        val uri = Uri.parse(data)

        // 2. 解析并处理消息
        if (uri.scheme == SCHEMA_JS_BRIDGE) {
            if (TWebViewUtils.isInWhitelist(uri) || TWebViewUtils.isTgHost(bridge.webView.url)) {
                // 构建处理器并处理请求
                return if (JSActionHandler(bridge, uri).handleSchema()) {
                    true
                } else {
                    // 请求失败回调
                    val callbackMsg = TWebViewCallbackMsg.build(uri.fragment)
                    callbackMsg.result = -10000
                    bridge.webView.callback(callbackMsg)
                    false
                }
            }
        }

        return false
    }
}
