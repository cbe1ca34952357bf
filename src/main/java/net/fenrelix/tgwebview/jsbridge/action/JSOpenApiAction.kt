/*
 * Handles the "openApi" host: checking whether a package is installed, launching it, and opening a
 * URL in an external app. Each method sets result, and for the first two a "code", then calls back
 * at once.
 */
package net.fenrelix.tgwebview.jsbridge.action

import android.app.Application
import android.content.Intent
import android.net.Uri
import com.blankj.utilcode.util.AppUtils
import net.fenrelix.tgwebview.TWebViewCallbackMsg
import net.fenrelix.tgwebview.jsbridge.annotation.JSAction
import net.fenrelix.tgwebview.jsbridge.annotation.JSCallBack
import net.fenrelix.tgwebview.jsbridge.annotation.JSHost
import net.fenrelix.tgwebview.jsbridge.annotation.JSQuery
import net.fenrelix.tgwebview.jsbridge.base.TJSBaseAction

@JSHost(action = "openApi")
class JSOpenApiAction : TJSBaseAction() {

    @JSAction(model = "isAppInstalled")
    fun isAppInstalled(@JSQuery(query = "name") packageName: String?, @JSCallBack callbackMsg: TWebViewCallbackMsg) {
        val isInstalled = AppUtils.isAppInstalled(packageName)
        // result is 1 whenever the check ran; the install state is only in "code": 1 for
        // installed, -1 for not.
        callbackMsg.result = 1
        callbackMsg.put("code", if (!isInstalled) -1 else 1)
        callBack(callbackMsg)
    }

    @JSAction(model = "openApp")
    fun openApp(@JSQuery(query = "name") packageName: String?, @JSCallBack callbackMsg: TWebViewCallbackMsg) {
        callbackMsg.result = 1
        var status = -1
        // code stays -1 for a null or blank name, for a package with no launch intent, or for any
        // exception from startActivity, which is swallowed.
        if (!packageName.isNullOrBlank()) {
            try {
                val packageManager = mContext.packageManager
                val intent = packageManager.getLaunchIntentForPackage(packageName)
                if (intent != null) {
                    // An Application context has no task of its own, so starting an activity from
                    // it needs FLAG_ACTIVITY_NEW_TASK.
                    if (mContext is Application) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                    mContext.startActivity(intent)
                    status = 1
                }
            } catch (e: Exception) {
            }
        }
        callbackMsg.put("code", status)
        callBack(callbackMsg)
    }

    @JSAction(model = "openWithBrowser")
    fun openWithBrowser(@JSQuery(query = "url") targetUrl: String?, @JSCallBack callbackMsg: TWebViewCallbackMsg) {
        // A null or blank URL gives result 0 and nothing is opened; otherwise result is 1 once
        // startActivity returns.
        if (!targetUrl.isNullOrBlank()) {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(targetUrl))
            mContext.startActivity(intent)
            callbackMsg.result = 1
        } else {
            callbackMsg.result = 0
        }
        callBack(callbackMsg)
    }
}
