/*
 * Handles the "ui" host: page requests that show or change native UI. setTitleBarMenu hands its
 * callback to bridge.eventListener, shakeItOff to a sensor listener, and the pickers to their
 * dialogs' set listeners, so those answer only when something happens. shareMessage and refresh
 * never call back here. The remaining methods call back at once.
 */
package net.fenrelix.tgwebview.jsbridge.action

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.hardware.Sensor
import android.hardware.SensorManager
import android.net.Uri
import android.os.Vibrator
import android.webkit.WebView
import android.widget.Toast
import net.fenrelix.tgwebview.CustomTimepickerDialog
import net.fenrelix.tgwebview.ShakeSensorEventListener
import net.fenrelix.tgwebview.TWebView
import net.fenrelix.tgwebview.TWebViewCallbackMsg
import net.fenrelix.tgwebview.jsbridge.annotation.JSAction
import net.fenrelix.tgwebview.jsbridge.annotation.JSCallBack
import net.fenrelix.tgwebview.jsbridge.annotation.JSHost
import net.fenrelix.tgwebview.jsbridge.annotation.JSQuery
import net.fenrelix.tgwebview.jsbridge.base.TJSBaseAction
import net.fenrelix.tgwebview.utils.DateUtils
import org.json.JSONObject
import java.util.Calendar

/**
 * UI 相关
 */
@JSHost(action = "ui")
class JSUIAction : TJSBaseAction() {
    @JSAction(model = "shareMessage")
    fun shareMessage(@JSQuery(query = "to") to: String?,
                     @JSQuery(query = "shareCallBackName") shareCallBackName: String?,
                     @JSCallBack callbackMsg: TWebViewCallbackMsg) {
        // shareMessage answers by running window.__CL__JSBridge.doShare in the page, not through
        // callBack. JSONObject.quote turns each value into a quoted string literal, so a value a"b
        // becomes "a\"b" and cannot end the script early; null is sent as "".
        TWebView.evaluateJavascriptCompat(tWebView as WebView,
                "window.__CL__JSBridge.doShare(${JSONObject.quote(shareCallBackName ?: "")},${JSONObject.quote(to ?: "")});")
    }

    /**
     * 设置界面标题，界面没有回调参数，所以这里回调页面
     */
    @JSAction(model = "setTitle")
    fun setTitle(@JSQuery(query = "text") text: String?, @JSCallBack callbackMsg: TWebViewCallbackMsg) {
        // The UI listener returns nothing, so the page is called back right away whether or not a
        // listener is set.
        bridge.eventListener?.uiSetTitle(text)
        callBack(callbackMsg)
    }

    /**
     * 设置标题栏菜单，交给界面处理并由界面回调页面
     */
    @JSAction(model = "setTitleBarMenu")
    fun setTitleBarMenu(@JSQuery(query = "text") text: String?, @JSQuery(query = "url") url: String?,
                        @JSQuery(query = "position") position: String?, @JSCallBack callbackMsg: TWebViewCallbackMsg) {
        // The listener owns the callback; with no listener the page is never answered.
        bridge.eventListener?.uiSetTitleBarMenu(text, url, position, callbackMsg)
    }

    @JSAction(model = "openWithBrowser")
    fun openWithBrowser(@JSQuery(query = "url") targetUrl: String?, @JSCallBack callbackMsg: TWebViewCallbackMsg) {
        val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(targetUrl ?: ""))
        // If no activity handles the URL, a toast is shown instead; either way the page is called
        // back with no result set here.
        if (browserIntent.resolveActivity(mContext.packageManager) != null) {
            mContext.startActivity(browserIntent)
        } else {
            Toast.makeText(mContext, "没有找到浏览器程序", Toast.LENGTH_SHORT).show()
        }
        callBack(callbackMsg)
    }

    @JSAction(model = "refresh")
    fun refresh() {
        // Takes no callback, so the page gets no answer to this request.
        tWebView.reload() // 刷新当前网页
    }

    @JSAction(model = "copy")
    fun copy(@JSQuery(query = "text") text: String?, @JSCallBack callbackMsg: TWebViewCallbackMsg) {
        val clipboard = mContext.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The clip label is "TWebView"; code is 1 once setPrimaryClip returns.
        clipboard.setPrimaryClip(ClipData.newPlainText("TWebView", text))
        callbackMsg.put("code", 1)
        callBack(callbackMsg)
    }

    @JSAction(model = "vibration")
    fun vibration(@JSCallBack callbackMsg: TWebViewCallbackMsg) {
        // Answers first, then vibrates: a 0 ms wait, 200 ms on, and -1 means the pattern does not
        // repeat.
        callBack(callbackMsg)
        val vibrator = mContext.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        vibrator.vibrate(longArrayOf(0, 200), -1)
    }

    @JSAction(model = "shakeItOff")
    fun shakeItOff(@JSCallBack callbackMsg: TWebViewCallbackMsg) {
        val vibrator = mContext.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        val sensorManager = mContext.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        // This only registers the listener on the accelerometer at game rate. The listener is
        // given the callbackMsg, vibrator and sensorManager, so any answer comes from it.
        sensorManager.registerListener(ShakeSensorEventListener(tWebView as WebView, sensorManager, vibrator, callbackMsg), sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_GAME)
    }

    @JSAction(model = "datepicker")
    fun datePicker(@JSQuery(query = "minDate") minDate: String?,
                   @JSQuery(query = "maxDate") maxDate: String?,
                   @JSQuery(query = "curDate") curDate: String?,
                   @JSCallBack callbackMsg: TWebViewCallbackMsg) {
        // curDate is parsed with yyyy-MM-dd into epoch ms to set the dialog's starting year, month
        // and day.
        val curDateMs = DateUtils.getFormat(curDate, "yyyy-MM-dd")
        val curDateCalendar = Calendar.getInstance()
        curDateCalendar.timeInMillis = curDateMs
        val datePickerDialog = DatePickerDialog(mContext, DatePickerDialog.OnDateSetListener { _, year, month, dayOfMonth ->
            callbackMsg.result = 1
            // DatePicker months start at 0, hence month+1. Parts are not zero-padded, so month
            // index 2, day 5 of year Y gives "Y-3-5".
            callbackMsg.put("date", "$year-${month+1}-$dayOfMonth")
            callbackMsg.put("code", 1)
            callBack(callbackMsg)
        }, curDateCalendar.get(Calendar.YEAR), curDateCalendar.get(Calendar.MONTH), curDateCalendar.get(Calendar.DAY_OF_MONTH))
        // minDate and maxDate bound the picker in epoch ms and are parsed with the same pattern as
        // curDate.
        datePickerDialog.datePicker.minDate = DateUtils.getFormat(minDate, "yyyy-MM-dd")
        datePickerDialog.datePicker.maxDate = DateUtils.getFormat(maxDate, "yyyy-MM-dd")
        datePickerDialog.show()
    }

    @JSAction(model = "timepicker")
    fun timePicker(@JSQuery(query = "minTime") minTime: String?,
                   @JSQuery(query = "maxTime") maxTime: String?,
                   @JSQuery(query = "curTime") curTime: String?,
                   @JSCallBack callbackMsg: TWebViewCallbackMsg) {
        // Only the hour and minute of the parsed HH:mm value are read from this calendar.
        val curTimeMs = DateUtils.getFormat(curTime, "HH:mm")
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = curTimeMs

        val dialog = CustomTimepickerDialog(mContext, TimePickerDialog.OnTimeSetListener { _, hour, minute ->
            callbackMsg.result = 1
            // Parts are not zero-padded: 9 hours 5 minutes gives "9:5".
            callbackMsg.put("date", "$hour:$minute")
            callbackMsg.put("code", 1)
            callBack(callbackMsg)
        }, calendar[Calendar.HOUR_OF_DAY], calendar[Calendar.MINUTE], true)
        // The same calendar is reused for min and then max, so each reading must come before the
        // next reassignment. The dialog runs in 24-hour mode.
        calendar.timeInMillis = DateUtils.getFormat(minTime, "HH:mm")
        dialog.setMin(calendar[Calendar.HOUR_OF_DAY], calendar[Calendar.MINUTE])
        calendar.timeInMillis = DateUtils.getFormat(maxTime, "HH:mm")
        dialog.setMax(calendar[Calendar.HOUR_OF_DAY], calendar[Calendar.MINUTE])
        dialog.show()
    }
}
