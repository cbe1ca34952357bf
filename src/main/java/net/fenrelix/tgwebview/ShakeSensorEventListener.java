/*
 * Detects a shake from accelerometer readings by testing each axis against a threshold. The first
 * reading past it vibrates for 200 ms and unregisters the listener. When the view is a TWebView,
 * it also sends the stored callback message to the page with code 1.
 */
package net.fenrelix.tgwebview;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Vibrator;
import android.webkit.WebView;

/**
 * 摇一摇：加速度任一轴超过阈值时震动一下、停止监听，并回调页面（只回调一次）
 */
public class ShakeSensorEventListener implements SensorEventListener {

    /**
     * 摇动阈值（m/s²），静止时重力约为9.8
     */
    static final float SHAKE_THRESHOLD = 17f;

    private final WebView webView;
    private final SensorManager sensorManager;
    private final Vibrator vibrator;
    private final TWebViewCallbackMsg callbackMsg;
    /**
     * Set on the first shake and never cleared, so readings that still arrive after unregistering
     * cannot send a second callback.
     */
    private boolean shaken = false;

    public ShakeSensorEventListener(WebView webView, SensorManager sensorManager, Vibrator vibrator, TWebViewCallbackMsg callbackMsg) {
        this.webView = webView;
        this.sensorManager = sensorManager;
        this.vibrator = vibrator;
        this.callbackMsg = callbackMsg;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (shaken) { // 只为加速度传感器注册，不再判断类型
            return;
        }
        float[] v = event.values;
        // Each axis is tested on its own, not the length of the vector. Readings (3, 18, 9) fire
        // because 18 > 17, while a phone at rest shows about 9.8 on one axis and stays below the
        // threshold.
        if (Math.abs(v[0]) > SHAKE_THRESHOLD || Math.abs(v[1]) > SHAKE_THRESHOLD || Math.abs(v[2]) > SHAKE_THRESHOLD) {
            shaken = true;
            vibrator.vibrate(200);
            sensorManager.unregisterListener(this);
            // For a plain WebView the phone still vibrates and stops listening, but the page is
            // not told.
            if (webView instanceof TWebView) {
                callbackMsg.put("code", 1);
                ((TWebView) webView).callback(callbackMsg);
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
