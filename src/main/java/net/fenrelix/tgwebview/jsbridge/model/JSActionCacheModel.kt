package net.fenrelix.tgwebview.jsbridge.model

import java.util.HashMap

/**
 * JS桥的Action缓存模型
 */
data class JSActionCacheModel(
    val map: HashMap<String, MethodModel>
)
