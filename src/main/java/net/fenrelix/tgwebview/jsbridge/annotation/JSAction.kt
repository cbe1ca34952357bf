package net.fenrelix.tgwebview.jsbridge.annotation

/**
 * 标记一个Action方法，model为JS协议path的最后一段（METHOD）
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class JSAction(val model: String)
