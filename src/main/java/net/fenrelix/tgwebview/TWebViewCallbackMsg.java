/*
 * Builds the message sent back to the page for one bridge call. Callers create it with build, set
 * result and message, and add data with put; TWebView.callback then serializes it with toJson on
 * the main thread. put and toJson share the lock on the instance, so data may be filled from
 * another thread.
 */
package net.fenrelix.tgwebview;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 回调给页面的消息。页面收到的是
 * {"callbackId": id, "result": result, "message": message, "data": {put进来的值}}，
 * result默认为1（成功），失败时由调用方改为-1、-10000等。
 */
public class TWebViewCallbackMsg {

    /**
     * 回调id，页面据此找到对应的回调；可以为null
     */
    private final String callbackId;

    /**
     * 结果码，1为成功
     */
    public int result = 1;

    /**
     * 结果说明
     */
    public String message = "";

    /**
     * Nested as-is under "data" in every toJson result.
     */
    private final JSONObject data = new JSONObject();

    private TWebViewCallbackMsg(String callbackId) {
        this.callbackId = callbackId;
    }

    public static TWebViewCallbackMsg build(String callbackId) {
        return new TWebViewCallbackMsg(callbackId);
    }

    /**
     * 添加一个数据项；value为null时移除该项
     */
    public synchronized TWebViewCallbackMsg put(String key, Object value) {
        try {
            data.put(key, value);
        } catch (JSONException e) { // key为null或数值为NaN/无穷
            // Rethrown unchecked, so callers can chain put without a try block.
            throw new IllegalArgumentException(e);
        }
        return this;
    }

    /**
     * 发送给页面的JSON
     */
    synchronized JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            // A null id is written as JSON null, not left out, so the page always finds the key.
            json.put("callbackId", callbackId == null ? JSONObject.NULL : callbackId);
            json.put("result", result);
            // A message set to null is sent as "".
            json.put("message", message == null ? "" : message);
            json.put("data", data);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json;
    }
}
