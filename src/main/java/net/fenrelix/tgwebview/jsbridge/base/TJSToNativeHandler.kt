/*
 * Base for subclasses that receive raw data sent from JavaScript.
 */
package net.fenrelix.tgwebview.jsbridge.base

abstract class TJSToNativeHandler(protected val bridge: TJSBridge) {
    abstract fun dispatch(data: String?)
}
