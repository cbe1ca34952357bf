/*
 * Resolves an incoming URI to a registered native method and calls it. The host selects the JSHost
 * cache, the last path segment selects the JSAction model, and the fragment serves as the default
 * callback id. Arguments are built from parameter annotations in declaration order.
 */
package net.fenrelix.tgwebview.jsbridge.handler

import android.net.Uri
import java.lang.reflect.Method
import net.fenrelix.tgwebview.TWebViewCallbackMsg
import net.fenrelix.tgwebview.jsbridge.annotation.JSCallBack
import net.fenrelix.tgwebview.jsbridge.annotation.JSQuery
import net.fenrelix.tgwebview.jsbridge.base.TJSActionHandler
import net.fenrelix.tgwebview.jsbridge.base.TJSBaseAction
import net.fenrelix.tgwebview.jsbridge.base.TJSBridge
import net.fenrelix.tgwebview.jsbridge.model.JSActionCacheModel

class JSActionHandler(bridge: TJSBridge, uri: Uri) : TJSActionHandler(bridge, uri) {

    private val host: String? = uri.host
    private val action = uri.lastPathSegment
    private val callbackId: String? = uri.fragment

    override fun handleSchema(): Boolean {
        // Returns false when the host or action is missing, or when no action class is registered
        // under that host.
        if (host.isNullOrBlank() || action.isNullOrBlank()) {
            return false
        }
        val actionCacheModel = bridge.actionCaches[host] ?: return false
        return handleActionCache(actionCacheModel)
    }

    private fun handleActionCache(actionCacheModel: JSActionCacheModel): Boolean {
        // For host "user" and last path segment "login", this finds the method whose JSAction
        // model is "login" in the cache registered under JSHost "user".
        val methodModel = actionCacheModel.map[action ?: return false] ?: return false
        return handleMethod(methodModel.action, methodModel.method)
    }


    private fun handleMethod(action: TJSBaseAction, method: Method): Boolean {
        val parameterTypes = method.parameterTypes
        val parameterSize = parameterTypes.size
        if (parameterSize > 0) {
            val parameters = ArrayList<Any?>()
            val annotations = method.parameterAnnotations
            // Each parameter needs exactly one of JSQuery or JSCallBack; other annotations add
            // nothing, so an unannotated parameter leaves the count short and the check below
            // throws.
            annotations.forEach {
                it.forEach { annotation ->
                    when (annotation) {
                        is JSQuery -> {
                            // An absent query parameter yields null for that argument.
                            parameters.add(uri.getQueryParameter(annotation.query))
                        }
                        is JSCallBack -> {
                            // The callback id comes from the named query parameter when
                            // callBackName is set, otherwise from the URI fragment.
                            parameters.add(
                                TWebViewCallbackMsg.build(
                                    if (annotation.callBackName.isNotBlank()) uri.getQueryParameter(
                                        annotation.callBackName
                                    )
                                    else callbackId
                                )
                            )
                        }
                    }
                }
            }
            if (parameters.size != parameterSize) {
                throw IllegalStateException("method ${method.name} parameters must be annotation by JSQuery or JSCallBack")
            }

            // Any failure during invocation, including exceptions thrown by the method itself, is
            // rethrown as IllegalStateException.
            try {
                method.invoke(action, *parameters.toTypedArray())
            } catch (e: Exception) {
                throw IllegalStateException("method ${method.name} parameters must be String or TWebCallBackMessage")
            }
        } else {
            method.invoke(action)
        }
        return true
    }

}
