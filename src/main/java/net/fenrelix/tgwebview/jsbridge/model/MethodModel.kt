package net.fenrelix.tgwebview.jsbridge.model

import java.lang.reflect.Method
import net.fenrelix.tgwebview.jsbridge.base.TJSBaseAction

/**
 * 缓存方法模型，包含方法及父类，用于方法的反射调用
 */
data class MethodModel(val method: Method, val action: TJSBaseAction)
