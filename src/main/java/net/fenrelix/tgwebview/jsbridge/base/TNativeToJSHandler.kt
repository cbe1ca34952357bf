/*
 * Turns a JSON payload into a script with the subclass's generateScript, then runs it with the
 * subclass's doScript.
 */
package net.fenrelix.tgwebview.jsbridge.base

import org.json.JSONObject

abstract class TNativeToJSHandler(protected val bridge: TJSBridge) {
    protected abstract fun generateScript(json: String): String
    protected abstract fun doScript(script: String)

    fun sendMessage(data: JSONObject) {
        // If toString throws, an empty payload is still wrapped and run.
        val json = kotlin.runCatching {
            data.toString()
        }.getOrNull() ?: ""
        doScript(generateScript(json))
    }
    fun sendMessage(json: String) {
        doScript(generateScript(json))
    }

}
