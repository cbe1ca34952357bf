/*
 * Saves a picture from a web address into the device gallery for the "data" host. savePic opens
 * the connection on the calling thread. A new thread then downloads the picture to a
 * timestamp-named .jpg in TWebViewUtils.albumDir, registers it with MediaStore, passes it to a
 * media scan and calls back. Any failure on either thread sets result -1 and calls back.
 */
package net.fenrelix.tgwebview.jsbridge.action

import android.net.Uri
import android.provider.MediaStore
import net.fenrelix.tgwebview.TWebViewCallbackMsg
import net.fenrelix.tgwebview.TWebViewUtils
import net.fenrelix.tgwebview.jsbridge.annotation.JSAction
import net.fenrelix.tgwebview.jsbridge.annotation.JSCallBack
import net.fenrelix.tgwebview.jsbridge.annotation.JSHost
import net.fenrelix.tgwebview.jsbridge.annotation.JSQuery
import net.fenrelix.tgwebview.jsbridge.base.TJSBaseAction
import net.fenrelix.tgwebview.utils.AndroidUtils
import net.fenrelix.tgwebview.utils.IOUtils
import java.io.File
import java.net.URL
import java.util.concurrent.TimeUnit

@JSHost(action = "data")
class JSDataAction : TJSBaseAction() {
    @JSAction(model = "savePic")
    fun savePic(@JSQuery(query = "pic") pic: String?, @JSCallBack callbackMsg: TWebViewCallbackMsg) {
        try {
            // URL(pic) throws for a null or malformed address, which the outer catch reports with
            // result -1 before any thread starts.
            val urlConnection = URL(pic).openConnection()
            urlConnection.readTimeout = TimeUnit.SECONDS.toMillis(30).toInt()
            object : Thread() {
                override fun run() {
                    try {
                        val albumDir = TWebViewUtils.albumDir(mContext)
                        val inputStream = urlConnection.getInputStream()
                        // The name is the current time in milliseconds plus ".jpg", whatever
                        // format the downloaded bytes are in.
                        val destFile = File(albumDir, System.currentTimeMillis().toString() + ".jpg")
                        try {
                            IOUtils.writeStream(destFile, inputStream)
                        } finally {
                            // The stream is closed even when writing fails; the exception then
                            // still reaches the catch below.
                            IOUtils.closeQuietly(inputStream)
                        }
                        // insertImage adds a copy to the MediaStore image collection, then the
                        // written file's URI is passed to AndroidUtils.mediaScan.
                        MediaStore.Images.Media.insertImage(mContext.contentResolver, destFile.absolutePath, destFile.name, null)
                        AndroidUtils.mediaScan(mContext, Uri.fromFile(destFile))
                        callBack(callbackMsg)
                    } catch (e: Exception) {
                        callbackMsg.result = -1
                        callBack(callbackMsg)
                    }
                }
            }.start()
        } catch (e: Exception) {
            callbackMsg.result = -1
            callBack(callbackMsg)
        }
    }
}
