package net.fenrelix.wifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.TimePickerDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.widget.TimePicker;

import androidx.fragment.app.DialogFragment;

import java.io.File;
import java.net.URLEncoder;
import java.util.concurrent.TimeUnit;

import net.fenrelix.tgwebview.TWebView;
import net.fenrelix.tgwebview.TWebViewPool;
import net.fenrelix.tgwebview.jsbridge.js.TJSInterface;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowVibrator;
import org.robolectric.shadows.ShadowWebView;

/** WebActivity with its pooled TWebView, the JS bridge and the menu. */
@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {
    /**
     * OWN may call ui/copy and gets answers for unknown methods; FOREIGN is limited to whitelisted
     * calls such as ui/setTitle and openApi/getOpenID.
     */
    private static final String OWN = "https://m.alpha-site.example/page";
    private static final String FOREIGN = "https://other.example/page";

    private ActivityController<WebActivity> controller;
    private WebActivity activity;
    private TWebView webView;

    @Before
    public void freshPool() {
        // the pool is process-wide: views left by earlier tests would carry their shadows' records
        TWebViewPool.getInstance().clearCache();
    }

    private void open(String url) {
        // setup() runs create, start and resume, so the page is already loading when open returns.
        controller = Robolectric.buildActivity(WebActivity.class,
                new Intent(Intent.ACTION_VIEW).setClassName("net.fenrelix.wifi", WebActivity.class.getName())
                        .putExtra("url", url)).setup();
        activity = controller.get();
        // The activity's layout wraps the pooled view; tests act on the inner TWebView and its
        // shadow.
        webView = activity.binding.webview.getWebView();
    }

    private ShadowWebView web() {
        return shadowOf(webView);
    }

    /** The page posts a message through window.__TangMessageCenter, as its script would. */
    private void post(String message) {
        ((TJSInterface) web().getJavascriptInterface("__TangMessageCenter")).postMessage(message);
        // Idling the main looper runs the work the action posted to it, including evaluating the
        // answer, before the test checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The detail of the CustomEvent in the last script run in the page. */
    private JSONObject answer() throws Exception {
        // Each call re-reads the last script, so after a refused call it still returns the
        // previous answer.
        String script = web().getLastEvaluatedJavascript();
        assertTrue(script, script.contains("new CustomEvent('__CLNativeDidPostNotification'"));
        // Takes the text between "{detail: " (9 characters, skipped) and "});window", which is the
        // detail object's JSON.
        return new JSONObject(script.substring(script.indexOf("{detail: ") + 9, script.indexOf("});window")));
    }

    private String clip() {
        ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // Returns null when nothing was ever copied, which is how a refused copy shows.
        return cm.hasPrimaryClip() ? cm.getPrimaryClip().getItemAt(0).getText().toString() : null;
    }

    @Test
    public void pageMessageRunsActionAndAnswersPage() throws Exception {
        open(OWN);
        assertEquals(OWN, web().getLastLoadedUrl());
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, webView.getSettings().getMixedContentMode());
        // The text parameter is percent-decoded as UTF-8 before copying; the answer carries
        // callbackId cb1, result 1 and data.code 1.
        post("tangJSBridge://ui/copy?text=%E4%BD%A0%E5%A5%BD#cb1");
        assertEquals("你好", clip());
        JSONObject answer = answer();
        assertEquals("cb1", answer.getString("callbackId"));
        assertEquals(1, answer.getInt("result"));
        assertEquals(1, answer.getJSONObject("data").getInt("code"));
    }

    @Test
    public void unknownCallsAnswerMinus10000AndForeignPagesAreRefused() throws Exception {
        open(OWN);
        // An unknown method still gets an answer under its callbackId, with result -10000.
        post("tangJSBridge://ui/noSuchMethod#u1");
        assertEquals("u1", answer().getString("callbackId"));
        assertEquals(-10000, answer().getInt("result"));
        controller.pause().stop().destroy();

        open(FOREIGN);
        // whitelisted, but no action implements it
        post("tangJSBridge://openApi/getOpenID#u2");
        assertEquals(-10000, answer().getInt("result"));
        // not whitelisted: a foreign page cannot run it, and gets no answer
        post("tangJSBridge://ui/copy?text=x#u3");
        assertNull(clip());
        assertEquals("u2", answer().getString("callbackId"));
    }

    /** The bridge's answer to this call, waiting for it (fetch answers from its own thread). */
    private JSONObject answerTo(String callbackId) throws Exception {
        // String.valueOf turns a missing script into "null" so polling does not throw; quoting the
        // id keeps "f1" from matching "f10".
        MainActivityTest.await(() -> String.valueOf(web().getLastEvaluatedJavascript()).contains("\"" + callbackId + "\""));
        return answer();
    }

    @Test
    public void fetchAnswersTheBodyOrMinusOne() throws Exception {
        MockWebServer server = new MockWebServer();
        // MockWebServer serves queued responses in order: the first request gets body "ok", the
        // second a 500.
        server.enqueue(new MockResponse().setBody("ok"));
        server.enqueue(new MockResponse().setResponseCode(500));
        server.start();
        open(OWN);
        String url = URLEncoder.encode(server.url("/q").toString(), "UTF-8");
        // The params JSON object becomes the query string, so {"n":"1"} turns /q into /q?n=1.
        post("tangJSBridge://app/fetch?url=" + url + "&params=" + URLEncoder.encode("{\"n\":\"1\"}", "UTF-8") + "#f1");
        assertEquals("/q?n=1", server.takeRequest(5, TimeUnit.SECONDS).getPath());
        assertEquals("ok", answerTo("f1").getJSONObject("data").getString("body"));
        post("tangJSBridge://app/fetch?url=" + url + "#f2");
        // A 500 reply is answered with result -1 rather than a body.
        assertEquals(-1, answerTo("f2").getInt("result"));
        server.shutdown();
        // a local file is not a web address: refused at once
        post("tangJSBridge://app/fetch?url=" + URLEncoder.encode(new File("pom.xml").toURI().toString(), "UTF-8") + "#f3");
        assertEquals("f3", answer().getString("callbackId"));
        assertEquals(-1, answer().getInt("result"));
    }

    @Test
    public void whitelistedUiCallsReachTheActivity() throws Exception {
        open(FOREIGN);
        post("tangJSBridge://ui/setTitle?text=%E6%B4%BB%E5%8A%A8#t1");
        assertEquals("活动", activity.getTitle().toString());
        assertEquals("t1", answer().getString("callbackId"));
    }

    @Test
    public void shakeVibratesOnceAndAnswersPage() throws Exception {
        open(OWN);
        SensorManager sm = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        // The sensor must exist before the call, or the action has nothing to listen to.
        Sensor accel = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sm).addSensor(accel);
        post("tangJSBridge://ui/shakeItOff#s1");
        assertEquals(1, shadowOf(sm).getListeners().size());
        // A reading of (1, 9.8, 2) leaves the listener registered and sends no answer; (25, 9.8,
        // 2) counts as a shake, so the listener is removed, the device vibrates and the page gets
        // s1's answer.
        shadowOf(sm).sendSensorEventToListeners(new SensorEvent(accel, 3, 1, new float[]{1f, 9.8f, 2f}));
        assertEquals(1, shadowOf(sm).getListeners().size());
        assertNull(web().getLastEvaluatedJavascript());
        shadowOf(sm).sendSensorEventToListeners(new SensorEvent(accel, 3, 2, new float[]{25f, 9.8f, 2f}));
        assertTrue(shadowOf(sm).getListeners().isEmpty());
        ShadowVibrator vibrator = shadowOf((android.os.Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE));
        assertTrue(vibrator.getMilliseconds() > 0);
        assertEquals("s1", answer().getString("callbackId"));
    }

    @Test
    public void pageTitleAndProgressReachActivity() {
        open(OWN);
        // The shadow calls the WebViewClient's page callbacks on the next loadUrl; the finished
        // load sets the title to the URL and hides the progress bar.
        web().performSuccessfulPageLoadClientCallbacks();
        webView.loadUrl(OWN);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(OWN, activity.getTitle().toString());
        assertEquals(View.GONE, activity.binding.webProgress.getVisibility());

        WebChromeClient chrome = web().getWebChromeClient();
        // Progress below complete shows the bar at that value; a received title lands in the
        // activity's title field.
        chrome.onProgressChanged(webView, 40);
        assertEquals(40, activity.binding.webProgress.getProgress());
        assertEquals(View.VISIBLE, activity.binding.webProgress.getVisibility());
        chrome.onReceivedTitle(webView, "页面标题");
        assertEquals("页面标题", activity.title);
    }

    /** The page's time picker keeps the pick between minTime and maxTime and answers the pick. */
    @Test
    public void timePickerAnswersThePickWithinItsBounds() throws Exception {
        open(OWN);
        post("tangJSBridge://ui/timepicker?minTime=09:30&maxTime=18:00&curTime=08:15#tp");
        TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
        TimePicker picker = dialog.findViewById(Resources.getSystem().getIdentifier("timePicker", "id", "android"));
        // curTime 08:15 lies before minTime, so the picker opens at 09:30.
        assertEquals(9, picker.getHour());
        assertEquals(30, picker.getMinute());
        // 23:30 lies past maxTime and is clamped to 18:00; the answer gives hour:minute without
        // zero padding, hence "18:0".
        picker.setHour(23);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("tp", answer().getString("callbackId"));
        assertEquals("18:0", answer().getJSONObject("data").getString("date"));
    }

    private void menu(int id) {
        // The title bar's right view opens a DialogFragment tagged share-tag; each item click runs
        // its action and must dismiss the dialog.
        activity.binding.titlebar.getRightView().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("share-tag");
        dialog.getDialog().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isAdded());
    }

    @Test
    public void menuCopiesRefreshesAndOpensInBrowser() {
        open(OWN);
        web().performSuccessfulPageLoadClientCallbacks();
        // A second URL makes the copied and opened address the current page rather than the one
        // first opened.
        webView.loadUrl(OWN + "?p=2");
        shadowOf(Looper.getMainLooper()).idle();

        menu(R.id.share_copy);
        assertEquals(OWN + "?p=2", clip());
        menu(R.id.share_refresh);
        assertEquals(1, web().getReloadInvocations());
        menu(R.id.share_open_browser);
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(OWN + "?p=2", browser.getDataString());
    }

    @Test
    public void backGoesThroughHistoryThenLeaves() {
        open(OWN);
        // With two history entries, the first back goes to OWN and keeps the activity; with no
        // earlier entry, the second back finishes it.
        web().pushEntryToHistory(OWN);
        web().pushEntryToHistory(OWN + "/next");
        activity.onBackPressed();
        assertEquals(OWN, webView.getUrl());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void poolHandsReleasedViewToNextPage() {
        open(OWN);
        TWebView first = webView;
        // Destroying the activity hands the view back to the pool without the bridge interface;
        // the next open reuses the same instance and loads FOREIGN in it.
        controller.pause().stop().destroy();
        assertNull(shadowOf(first).getJavascriptInterface("__TangMessageCenter"));
        open(FOREIGN);
        assertSame(first, webView);
        assertEquals(FOREIGN, web().getLastLoadedUrl());
    }
}
