/*
 * Object exposed to page script; each postMessage call is queued onto the main thread and then
 * passed to the JS-to-native handler.
 */
package net.fenrelix.tgwebview.jsbridge.js

import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface
import net.fenrelix.tgwebview.jsbridge.base.TJSToNativeHandler

/**
 * JS调用Android代码的接口类
 * 其中定义的方法会被带有JavaScriptInterface注解的方法添加到webView所在window对象的JS代码中
 */
class TJSInterface (
    /** JS 消息转发处理器 */
    private val jsToNativeHandler: TJSToNativeHandler
){

    private val handler = Handler(Looper.getMainLooper())

    @JavascriptInterface
    fun postMessage(data: String?) {
        // JavascriptInterface methods run on a WebView background thread, so this hop moves
        // dispatch onto the UI thread; JS gets no return value.
        handler.post {
            jsToNativeHandler.dispatch(data)
        }
    }
}
