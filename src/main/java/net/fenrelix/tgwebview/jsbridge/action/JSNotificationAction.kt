/*
 * Lets the page, under the "notification" host, read whether this app may post notifications and
 * open the app's system details settings screen.
 */
package net.fenrelix.tgwebview.jsbridge.action

import android.content.Intent
import android.net.Uri
import androidx.core.app.NotificationManagerCompat
import net.fenrelix.tgwebview.TWebViewCallbackMsg
import net.fenrelix.tgwebview.jsbridge.annotation.JSAction
import net.fenrelix.tgwebview.jsbridge.annotation.JSCallBack
import net.fenrelix.tgwebview.jsbridge.annotation.JSHost
import net.fenrelix.tgwebview.jsbridge.base.TJSBaseAction

@JSHost(action = "notification")
class JSNotificationAction : TJSBaseAction() {
    @JSAction(model = "permission")
    fun permission(@JSCallBack callbackMsg: TWebViewCallbackMsg) {
        val isEnabled = NotificationManagerCompat.from(mContext).areNotificationsEnabled()
        // The message is a readable has/has-not text, and "permission" holds 1 when notifications
        // are enabled and -1 otherwise.
        callbackMsg.message = if (isEnabled) "有权限" else "无权限"
        callbackMsg.put("permission", if (isEnabled) 1 else -1)
        callBack(callbackMsg)
    }

    @JSAction(model = "setting")
    fun setting(@JSCallBack callbackMsg: TWebViewCallbackMsg) {
        // The page is called back before settings opens, so it gets its answer even though the
        // user is moved away. NEW_TASK lets the screen start from a context that may not be an
        // activity.
        callBack(callbackMsg)
        val intent = Intent()
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
        intent.data = Uri.fromParts("package", mContext.packageName, null)
        mContext.startActivity(intent)
    }
}
