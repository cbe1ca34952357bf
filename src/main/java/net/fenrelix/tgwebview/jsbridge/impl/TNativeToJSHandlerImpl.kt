/*
 * Turns a JSON payload into a script that fires a window event, and hands scripts to the bridge to
 * run.
 */
package net.fenrelix.tgwebview.jsbridge.impl

import net.fenrelix.tgwebview.jsbridge.base.TJSBridge
import net.fenrelix.tgwebview.jsbridge.base.TNativeToJSHandler

/**
 * Android to JS Handler 实现类
 */
class TNativeToJSHandlerImpl(bridge: TJSBridge): TNativeToJSHandler(bridge) {

    /**
     * 消息格式化
     */
    private val messageFormat = "(function() {" +
            "const event = new CustomEvent('__CLNativeDidPostNotification', {detail: %s});" +
            "window.dispatchEvent(event);" +
            "})();"

    /**
     * The JSON is pasted in unescaped as the event detail, so it must be a valid JS expression;
     * {"a":1} yields detail: {"a":1}.
     */
    override fun generateScript(json: String): String {
        return String.format(messageFormat, json)
    }

    override fun doScript(script: String) {
        bridge.doScript(script)
    }
}
