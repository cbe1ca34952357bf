/*
 * Forwards every message from the JavaScript interface straight to the owning bridge's dispatch,
 * adding no checks of its own.
 */
package net.fenrelix.tgwebview.jsbridge.impl

import net.fenrelix.tgwebview.jsbridge.base.TJSBridge
import net.fenrelix.tgwebview.jsbridge.base.TJSToNativeHandler

/**
 * JS to Android Handler 空壳实现类
 */
class TJSToNativeHandlerImpl(bridge: TJSBridge): TJSToNativeHandler(bridge) {

    override fun dispatch(data: String?) {
        bridge.dispatch(data)
    }
}
