package net.fenrelix.tgwebview.jsbridge.annotation

/**
 * 方法参数取JS协议中名为query的参数值，没有时为null
 */
@Target(AnnotationTarget.VALUE_PARAMETER)
@Retention(AnnotationRetention.RUNTIME)
annotation class JSQuery(val query: String)
