package net.fenrelix.tgwebview.jsbridge.annotation

/**
 * 标记一个Action类，action为JS协议的host（tangJSBridge://HOST/METHOD）
 */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class JSHost(val action: String)
