/*
 * Holds a web view's JavaScript bridge: incoming strings pass through registered dispatchers in
 * order, and native action objects are indexed by reflection so URI handlers can look them up.
 * Registering an action uses its class JSHost name as the outer key and each JSAction-annotated
 * method's model name as the inner key, both kept in actionCaches. Outgoing messages go through
 * the subclass's native-to-JS handler, which builds and runs a script. Subclasses supply both
 * handlers and the bridge setup.
 */
package net.fenrelix.tgwebview.jsbridge.base

import android.content.Context
import android.os.Build
import java.util.LinkedList
import net.fenrelix.tgwebview.TWebView
import net.fenrelix.tgwebview.jsbridge.annotation.JSAction
import net.fenrelix.tgwebview.jsbridge.annotation.JSHost
import net.fenrelix.tgwebview.jsbridge.model.JSActionCacheModel
import net.fenrelix.tgwebview.jsbridge.model.MethodModel
import org.json.JSONObject

abstract class TJSBridge(val webView: TWebView) {

    var eventListener: TWebView.EventListener? = null

    private val queue = LinkedList<TJSDispatcher>()
    /**
     * Keyed by JSHost action name; JSActionHandler reads it to resolve incoming URIs.
     */
    internal val actionCaches = HashMap<String, JSActionCacheModel>()

    /**
     * Tries dispatchers in registration order and stops at the first that returns true; if none
     * claims the data, it is dropped silently.
     */
    open fun dispatch(data: String?) {
        queue.forEach {
            val result = it.dispatch(this, data)
            if (result) return
        }
    }

    open fun doScript(script: String) {
        // evaluateJavascript exists only from KitKat on, so on older releases the script is not
        // run.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.evaluateJavascript(script, null)
        }
    }

    protected abstract fun getNativeToJSHandler(): TNativeToJSHandler
    protected abstract fun getJsToNativeHandler(): TJSToNativeHandler

    abstract fun bridge()

    val mContext: Context
        get() = webView.context

    fun registerJSHandler(dispatcher: TJSDispatcher) {
        queue.add(dispatcher)
    }

    fun registerJSAction(action: TJSBaseAction) {
        action.attachBridge(this)
        // The class's JSHost action value becomes the cache key.
        val jsHost = action.javaClass.getAnnotation(JSHost::class.java)
            ?: throw IllegalStateException("registerJSAction ${action.javaClass.canonicalName} failed,it must annotation by JSAction!")
        if (jsHost.action.isBlank()) {
            throw IllegalStateException("registerJSAction ${action.javaClass.canonicalName} failed,action of JSAction must no be blank!")
        }
        // Action classes sharing a JSHost name merge into one cache; a later method with a model
        // name already in use replaces the earlier entry.
        var cache: JSActionCacheModel? = actionCaches[jsHost.action]
        if (cache == null) {
            cache = JSActionCacheModel(HashMap())
        }
        actionCaches[jsHost.action] = cacheAction(action, cache)
    }

    /**
     * Calls onDestroy first, then removes only this instance's methods from its host's cache, and
     * drops the host entry once no methods remain.
     */
    fun unRegisterJSAction(action: TJSBaseAction?){
        if (action != null){
            action.onDestroy()
            val jsHost = action.javaClass.getAnnotation(JSHost::class.java)
            if (jsHost != null){
                jsHost.action?.let { actionName ->
                    actionCaches[actionName]?.run {
                        val iterator = map.iterator()
                        while (iterator.hasNext()){
                            val model = iterator.next()
                            if (model.value.action == action){
                                iterator.remove()
                            }
                        }
                        if (map.isNullOrEmpty()){
                            actionCaches.remove(actionName)
                        }else{
                            actionCaches[actionName] = this
                        }
                    }
                }
            }
        }

    }

    private fun cacheAction(
        action: TJSBaseAction,
        cacheModel: JSActionCacheModel
    ): JSActionCacheModel {
        val clazz: Class<out Any> = action.javaClass
        val methods = clazz.declaredMethods
        val map = cacheModel.map
        // Only methods declared on the class itself are scanned, not inherited ones; methods
        // without JSAction or with a blank model are skipped.
        for (method in methods) {
            val methodCommand =
                method.getAnnotation(JSAction::class.java) ?: continue
            val modelName = if (methodCommand.model.isBlank()) null else methodCommand.model
            modelName?.apply {
                map[this] = MethodModel(method, action)
            }
        }
        return cacheModel
    }



    /**
     * 向JS发送消息
     */
    fun sendJSMessage(data: JSONObject?) {
        data?.run {
            getNativeToJSHandler().sendMessage(this)
        }
    }

    /**
     * 向JS发送消息
     */
    fun sendJSMessage(json: String?) {
        json?.run {
            getNativeToJSHandler().sendMessage(this)
        }
    }

}
