package net.fenrelix.tgwebview.jsbridge.annotation

/**
 * 方法参数取回调消息；callBackName为空时回调id取协议的fragment，否则取名为callBackName的参数值
 */
@Target(AnnotationTarget.VALUE_PARAMETER)
@Retention(AnnotationRetention.RUNTIME)
annotation class JSCallBack(val callBackName: String = "")
