/*
 * Returns to the page, under the "temp" host, the current tWebView.storageTmpValue as "tempValue".
 */
package net.fenrelix.tgwebview.jsbridge.action

import net.fenrelix.tgwebview.TWebViewCallbackMsg
import net.fenrelix.tgwebview.jsbridge.annotation.JSAction
import net.fenrelix.tgwebview.jsbridge.annotation.JSCallBack
import net.fenrelix.tgwebview.jsbridge.annotation.JSHost
import net.fenrelix.tgwebview.jsbridge.base.TJSBaseAction

@JSHost(action = "temp")
class JSTempAction : TJSBaseAction() {
    @JSAction(model = "parameter")
    fun parameter(@JSCallBack callbackMsg: TWebViewCallbackMsg) {
        callbackMsg.put("tempValue", tWebView.storageTmpValue)
        callBack(callbackMsg)
    }
}
