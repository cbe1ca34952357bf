/*
 * Contract for handlers that may claim a raw string arriving from JavaScript.
 */
package net.fenrelix.tgwebview.jsbridge.base

interface TJSDispatcher {
    /**
     * 返回true表示处理成功
     */
    fun dispatch(bridge: TJSBridge, data: String?): Boolean
}
