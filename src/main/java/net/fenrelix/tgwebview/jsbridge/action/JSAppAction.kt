/*
 * Answers page requests under the "app" host: each annotated method reads its query values, checks
 * the device, starts an activity, fetches a URL or posts an event, then writes results into the
 * passed TWebViewCallbackMsg and returns it with callBack. Most methods report their outcome as a
 * "code" of 1 or -1, while fetch reports failure through result = -1. fetch, pay and closeWebView
 * answer later: fetch from its own thread, and the other two through bridge.eventListener, which
 * must call back itself.
 */
package net.fenrelix.tgwebview.jsbridge.action

import android.content.Intent
import android.net.Uri
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.NetworkUtils
import net.fenrelix.tgwebview.EventFromTWebView
import net.fenrelix.tgwebview.TWebViewCallbackMsg
import net.fenrelix.tgwebview.jsbridge.annotation.JSAction
import net.fenrelix.tgwebview.jsbridge.annotation.JSCallBack
import net.fenrelix.tgwebview.jsbridge.annotation.JSHost
import net.fenrelix.tgwebview.jsbridge.annotation.JSQuery
import net.fenrelix.tgwebview.jsbridge.base.TJSBaseAction
import net.fenrelix.tgwebview.utils.AndroidUtils
import net.fenrelix.tgwebview.utils.IOUtils
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject
import java.net.URL
import java.net.URLEncoder
import java.util.concurrent.TimeUnit

/**
 * APP 相关
 */
@JSHost(action = "app")
class JSAppAction : TJSBaseAction() {
    @JSAction(model = "isAppInstalled")
    fun isAppInstalled(@JSQuery(query = "name") packageName: String?, @JSQuery(query = "os") os: String?, @JSCallBack callbackMsg: TWebViewCallbackMsg) {
        // Only an os of "android" is answered; for any other value, including null, the method
        // returns without calling back.
        if ("android" == os) {
            callbackMsg.put("code", if (AppUtils.isAppInstalled(packageName)) 1 else -1)
            callBack(callbackMsg)
        }
    }

    @JSAction(model = "launchApp")
    fun launchApp(@JSQuery(query = "name") packageName: String?, @JSCallBack callbackMsg: TWebViewCallbackMsg) {
        // Launch is tried only when the app is found, and the code reports that check rather than
        // whether the launch went through.
        val checkAppExist = AndroidUtils.checkAppExist(mContext, packageName)
        if (checkAppExist) {
            AndroidUtils.launchApp(mContext, packageName)
        }
        callbackMsg.put("code", if (checkAppExist) 1 else -1)
        callBack(callbackMsg)
    }

    @JSAction(model = "openSchema")
    fun openSchema(@JSQuery(query = "schema")
                   schema: String?, @JSCallBack callbackMsg: TWebViewCallbackMsg) {
        val i = Intent(Intent.ACTION_VIEW)
        i.data = Uri.parse(schema ?: "")
        // resolveActivity returns null when no installed activity handles the URI, so
        // startActivity is skipped rather than throwing, and code stays -1.
        val resolveActivity = i.resolveActivity(mContext.packageManager)
        var code = -1
        if (resolveActivity != null) {
            code = 1
            mContext.startActivity(i)
        }
        callbackMsg.put("code", code)
        callBack(callbackMsg)
    }

    @JSAction(model = "fetch")
    fun fetch(@JSQuery(query = "params") params: String?,
              @JSQuery(query = "headers") headers: String?, @JSQuery(query = "url") fetchUrl: String?,
              @JSCallBack callbackMsg: TWebViewCallbackMsg) {
        try {
            val urlBuilder = StringBuilder(fetchUrl ?: "")
            if (params != null) {
                urlBuilder.append("?")
                val paramsJson = JSONObject(params)
                val keys = paramsJson.keys()
                while (keys.hasNext()) {
                    val key = keys.next()
                    val value = paramsJson.optString(key)
                    urlBuilder.append(URLEncoder.encode(key, "UTF-8")).append("=").append(URLEncoder.encode(value, "UTF-8"))
                    if (keys.hasNext()) {
                        urlBuilder.append("&")
                    }
                }
            }
            val url = URL(urlBuilder.toString())
            // Only web addresses are fetched; a file: or other local scheme is refused like a bad URL.
            if (!url.protocol.equals("http", true) && !url.protocol.equals("https", true)) {
                throw IllegalArgumentException("unsupported scheme: " + url.protocol)
            }
            // openConnection only prepares the request; the network work happens in getInputStream
            // on the thread below, so the timeout and headers set here take effect first.
            val urlConnection = url.openConnection()
            urlConnection.readTimeout = TimeUnit.SECONDS.toMillis(30).toInt()
            if (headers != null) {
                urlBuilder.append("?")
                // Each header key and its value, read as a string, becomes a request property on
                // the connection.
                val headersJson = JSONObject(headers)
                val keys = headersJson.keys()
                while (keys.hasNext()) {
                    val key = keys.next()
                    val value = headersJson.optString(key)
                    urlConnection.setRequestProperty(key, value)
                }
            }
            // The read runs off the calling thread, so this method returns before the body
            // arrives, and callBack is invoked from that thread later.
            object : Thread() {
                override fun run() {
                    try {
                        // Any failure opening or reading the stream, such as the 30 s read
                        // timeout, sets result -1 and still calls back once.
                        var ret = IOUtils.readString(urlConnection.getInputStream())

                        //不转义含\ (\不能放在第一个regex中，要不然修改后的\\继续被下面的\"匹配，从而达到3重\\\\\\转义)
                        ret = ret.replace("(\\\\)([^utrn])".toRegex(), "\\\\\\\\$1$2")
                        //不转义含"
                        ret = ret.replace("(?<=[^\\\\])(\")".toRegex(), "\\\\\"")
                        // The second replace puts a backslash before each quote that follows some
                        // other character, so say "hi" becomes say \"hi\"; a quote at the very
                        // start of the body has no character before it and is left as is.
                        callbackMsg.put("body", ret)
                        callBack(callbackMsg)
                    } catch (e: Exception) {
                        callbackMsg.result = -1
                        callBack(callbackMsg)
                    }
                }
            }.start()
        } catch (e: Exception) {
            // A bad URL, an unsupported scheme, or params or headers that are not JSON end here
            // with result -1, on the calling thread.
            callbackMsg.result = -1
            callBack(callbackMsg)
        }
    }

    @JSAction(model = "netStatus")
    fun netStatus(@JSCallBack callbackMsg: TWebViewCallbackMsg) {
        // Cellular types from 2G to 5G map to 1 and Wi-Fi maps to 2. Any other type, such as
        // ethernet or no network, maps to -1.
        val networkType = NetworkUtils.getNetworkType()
        val status = if (networkType == NetworkUtils.NetworkType.NETWORK_2G || networkType == NetworkUtils.NetworkType.NETWORK_3G || networkType == NetworkUtils.NetworkType.NETWORK_4G || networkType == NetworkUtils.NetworkType.NETWORK_5G) {
            1
        } else if (networkType == NetworkUtils.NetworkType.NETWORK_WIFI) {
            2
        } else {
            -1
        }
        callbackMsg.put("code", status)
        callBack(callbackMsg)
    }

    @JSAction(model = "emit")
    fun emit(@JSQuery(query = "eventName")
             eventName: String?, @JSQuery(query = "param")
             param: String?, @JSCallBack callbackMsg: TWebViewCallbackMsg) {
        // The page is answered before the event is posted, so it learns nothing of any subscriber;
        // a null name or param is sent as an empty string.
        callBack(callbackMsg)
        val eventFromTWebView = EventFromTWebView()
        eventFromTWebView.action = eventName ?: ""
        eventFromTWebView.param = param ?: ""
        EventBus.getDefault().post(eventFromTWebView)
    }

    /**
     * 订单支付，交给界面处理并由界面回调页面
     */
    @JSAction(model = "pay")
    fun pay(@JSQuery(query = "order") order: String?, @JSQuery(query = "orderString") orderString: String?,
            @JSQuery(query = "appPayRequest") appPayRequest: String?, @JSQuery(query = "orderType") orderType: String?,
            @JSQuery(query = "checkLoginState") checkLoginState: String?, @JSCallBack callbackMsg: TWebViewCallbackMsg) {
        // checkLoginState counts as true only for the exact strings "true" or "1". When no
        // eventListener is set, nothing is called and the page gets no callback.
        bridge.eventListener?.pay(order, orderString, appPayRequest, orderType, callbackMsg,
                "true" == checkLoginState || "1" == checkLoginState)
    }

    /**
     * 关闭WebView，交给界面处理并由界面回调页面
     */
    @JSAction(model = "closeWebView")
    fun closeWebView(@JSCallBack callbackMsg: TWebViewCallbackMsg) {
        // As with pay, the listener owns the callback, and without a listener the page is never
        // answered.
        bridge.eventListener?.closeWebView(callbackMsg)
    }

}
