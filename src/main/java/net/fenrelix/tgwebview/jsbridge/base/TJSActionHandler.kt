/*
 * Base for handlers that process one incoming URI through the bridge.
 */
package net.fenrelix.tgwebview.jsbridge.base

import android.net.Uri

abstract class TJSActionHandler(protected val bridge: TJSBridge, protected val uri: Uri) {

    abstract fun handleSchema(): Boolean

}
