/*
 * A WebView with a JS bridge and one EventListener. The listener is stored here and passed to the
 * current bridge, and TWebViewClient and TWebChromeClient fetch it from this view on each event,
 * so the setters may run in any order. Results go back through callback, which moves to the main
 * thread and gives the message JSON to the bridge. The other methods write WebView cookies from
 * login data and call named functions on the page's own bridge object for lifecycle and sharing.
 */
package net.fenrelix.tgwebview;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.GeolocationPermissions;
import android.webkit.PermissionRequest;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import java.net.HttpCookie;
import java.util.ArrayList;
import java.util.List;

import net.fenrelix.tgwebview.jsbridge.base.TJSBridge;

/**
 * 带JS桥的WebView。页面事件经TWebViewClient/TWebChromeClient交给EventListener，
 * 页面的JS消息经TJSBridge分发给各Action，Action的结果经callback回到页面。
 */
public class TWebView extends WebView {

    /**
     * 页面中JS桥对象的名字（window.__TangMessageCenter），与TJSBridgeImpl注册的一致
     */
    static final String JS_BRIDGE_NAME = "__TangMessageCenter";

    /**
     * 页面中接收生命周期和分享调用的对象
     */
    private static final String JS_PAGE_OBJECT = "window.__CL__JSBridge";

    /**
     * 页面暂存的值，由temp/parameter读取
     */
    public String storageTmpValue;

    /**
     * One listener serves both clients and the bridge; setEventListener and setJSBridge keep the
     * bridge's copy in step with this field.
     */
    private EventListener eventListener;

    /**
     * The bridge in use, or null. callback reads it on the main thread when the message is sent,
     * not when it is queued.
     */
    private TJSBridge jsBridge;

    /**
     * Bound to the main looper so callback can be called from any thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Only the plain constructor exists. Clients, listener and bridge are all added later through
     * the setters.
     */
    public TWebView(Context context) {
        super(context);
    }

    public void setTWebViewClient(TWebViewClient client) {
        setWebViewClient(client);
    }

    public void setTWebChromeClient(TWebChromeClient client) {
        // WebChromeClient的部分回调不带WebView参数，所以把自己交给它
        if (client != null) {
            // attach runs before registering, so the client already knows this view when the first
            // callback arrives. A null client skips attach and only clears the chrome client.
            client.attach(this);
        }
        setWebChromeClient(client);
    }

    public void setEventListener(EventListener eventListener) {
        this.eventListener = eventListener;
        // The bridge gets the new listener too; if no bridge exists yet, setJSBridge passes it on
        // later.
        if (jsBridge != null) {
            jsBridge.setEventListener(eventListener);
        }
    }

    EventListener getEventListener() {
        return eventListener;
    }

    /**
     * 挂上JS桥：页面得到window.__TangMessageCenter；传null则卸下
     */
    public void setJSBridge(TJSBridge bridge) {
        // Only a previous bridge causes removal of the interface under the fixed name, so
        // replacing a bridge does not leave the old object reachable from the page.
        if (jsBridge != null) {
            removeJavascriptInterface(JS_BRIDGE_NAME);
        }
        jsBridge = bridge;
        if (bridge != null) {
            // The current listener is passed before bridge() runs, so a bridge set after
            // setEventListener still gets it.
            bridge.setEventListener(eventListener);
            bridge.bridge();
        }
    }

    /**
     * 把回调消息发给页面（CustomEvent '__CLNativeDidPostNotification'）。没有JS桥或msg为null时不发。
     * 可在任意线程调用，脚本总在主线程执行。
     */
    public void callback(TWebViewCallbackMsg msg) {
        // Checked on the caller's thread, so a null message never queues work.
        if (msg == null) {
            return;
        }
        // WebView methods must be called on the main thread, and callers such as Action results
        // may run elsewhere.
        runOnMain(() -> {
            // The bridge is read when the runnable executes. If the bridge was removed in the
            // meantime, the message is dropped.
            TJSBridge bridge = jsBridge;
            if (bridge != null) {
                // toJson is synchronized, so put calls from other threads cannot interleave with
                // the snapshot.
                bridge.sendJSMessage(msg.toJson());
            }
        });
    }

    /**
     * 开启Cookie，并在给出登录信息时写入
     *
     * @param acceptThirdParty 是否接受第三方Cookie
     * @param auth             登录凭证，可为null
     * @param lco              登录附加信息，可为null
     */
    public void setCookie(boolean acceptThirdParty, String auth, String lco) {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // setAcceptThirdPartyCookies exists from API 21 only. Below that, acceptThirdParty is
        // ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.setAcceptThirdPartyCookies(this, acceptThirdParty);
        }
        // Login cookies are written when at least one value is non-empty. For example, auth "abc"
        // with lco null writes only auth=abc.
        if (!TextUtils.isEmpty(auth) || !TextUtils.isEmpty(lco)) {
            setLoginInfo(auth, lco);
        }
    }

    /**
     * 把登录信息写成auth和lco两个Cookie，空值不写
     */
    public void setLoginInfo(String auth, String lco) {
        // Unlike the one-string overload, this one does not return early: with both values empty
        // it still calls addCommonParamToCookie with an empty list.
        List<HttpCookie> cookies = new ArrayList<>();
        if (!TextUtils.isEmpty(auth)) {
            cookies.add(new HttpCookie("auth", auth));
        }
        if (!TextUtils.isEmpty(lco)) {
            cookies.add(new HttpCookie("lco", lco));
        }
        TWebViewUtils.addCommonParamToCookie(this, cookies);
    }

    /**
     * 把"name=value; name2=value2"形式的登录信息逐项写成Cookie，不合规的项跳过
     */
    public void setLoginInfo(String loginInfo) {
        // A null or empty text returns before addCommonParamToCookie is called.
        if (TextUtils.isEmpty(loginInfo)) {
            return;
        }
        List<HttpCookie> cookies = new ArrayList<>();
        // Example: "auth=abc; lco=x=1" splits into "auth=abc" and " lco=x=1". The first '='
        // divides each pair and both sides are trimmed, giving auth/abc and lco/x=1, so later '='
        // signs stay in the value. "=v" (eq 0) and a pair with no '=' (eq -1) are skipped.
        for (String pair : loginInfo.split(";")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                try {
                    // java.net.HttpCookie rejects names with illegal characters and reserved
                    // attribute names such as "path". Such a pair is dropped while the rest are
                    // kept.
                    cookies.add(new HttpCookie(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim()));
                } catch (IllegalArgumentException ignored) { // 名字不合规
                }
            }
        }
        TWebViewUtils.addCommonParamToCookie(this, cookies);
    }

    /**
     * The host calls these with its own lifecycle so the page can react. Each call does nothing if
     * the page lacks the function.
     */
    public void jsOnResume() {
        callPage("onResume");
    }

    public void jsOnPause() {
        callPage("onPause");
    }

    public void doShare() {
        callPage("doShare");
    }

    /**
     * 调用页面的window.__CL__JSBridge.method()，页面没有时什么也不做
     */
    private void callPage(String method) {
        // For "onPause" this builds (function(b){if(b&&typeof
        // b.onPause==='function'){b.onPause();}})(window.__CL__JSBridge); so a missing object or
        // function is skipped instead of throwing in the page. Method names are put into the
        // script as they are; only the fixed names above are passed.
        evaluateJavascriptCompat(this, "(function(b){if(b&&typeof b." + method + "==='function'){b."
                + method + "();}})(" + JS_PAGE_OBJECT + ");");
    }

    /**
     * evaluateJavascript exists from API 19; older versions run the script by loading a
     * javascript: URL. The script's result is not read in either case.
     */
    public static void evaluateJavascriptCompat(WebView webView, String script) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.evaluateJavascript(script, null);
        } else {
            webView.loadUrl("javascript:" + script);
        }
    }

    private void runOnMain(Runnable runnable) {
        // On the main thread the runnable runs at once, before callback returns; from any other
        // thread it is posted and runs later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    /**
     * 页面事件及JS桥调用的接收者
     */
    public interface EventListener {
        void init(boolean showMenu, List<String> items, boolean showTitleBar, boolean pullToRefresh, boolean checkLoginState);
        void showAwardPop(int scene, String title, int exposure, int fixed, int video, int photo, int appointment, int order, int expandOrder, int inviteTraded, int locked, String adCode, TWebViewCallbackMsg callbackClose, TWebViewCallbackMsg callbackStart);
        void handleSchema(String schema, TWebViewCallbackMsg callback);
        void doShare(TWebViewCallbackMsg callback, TWebViewShareData data);
        void login(String phone, TWebViewCallbackMsg callback);
        void passiveLogin(String code, String inviteCode, TWebViewCallbackMsg callback);
        void verifyToken(TWebViewCallbackMsg callback);
        void bindWeixin(TWebViewCallbackMsg callback);
        void bindPhone(TWebViewCallbackMsg callback);
        void hadBoundPhone(TWebViewCallbackMsg callback);
        void scanQRCode(TWebViewCallbackMsg callback);
        void chooseImage(int count, TWebViewCallbackMsg callback);
        void takeCertificatePicture(int maxWidth, int maxHeight, TWebViewCallbackMsg callback);
        void getLocation(TWebViewCallbackMsg callback);
        boolean unhandledAction(Uri uri);
        void closeWebView(TWebViewCallbackMsg callback);
        void handleTitleBar(boolean show, TWebViewCallbackMsg callback);
        void pullToRefresh(boolean enabled, TWebViewCallbackMsg callback);
        void uiSetTitle(String text);
        void uiSetTitleBarMenu(String text, String url, String position, TWebViewCallbackMsg callback);
        void pay(String order, String orderString, String appPayRequest, String orderType, TWebViewCallbackMsg callback, boolean checkLoginState);
        void openInnerBrowser(String url, TWebViewCallbackMsg callback);
        void openWithWechatBrowser(String url, TWebViewCallbackMsg callback);
        void analytics(String event, String values);
        void onProgressChanged(WebView view, int newProgress);
        void onReceivedError(WebView view, int errorCode, String description, String failingUrl);
        void onPageStarted(WebView view, String url, Bitmap favicon);
        /**
         * Returning null lets the WebView load the resource itself. TWebViewClient does not fall
         * back to the default when a listener exists.
         */
        WebResourceResponse shouldInterceptRequest(WebView view, String url);
        WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request);
        /**
         * TWebViewClient has already cancelled the load by the time this runs, so the handler
         * cannot be used to proceed.
         */
        void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error);
        void onReceivedTitle(WebView view, String title);
        /**
         * Returns the URL to load. The same URL means the WebView loads it normally, another URL
         * is loaded in its place, and null means the listener handled it and nothing is loaded.
         */
        String shouldOverrideUrlLoading(WebView view, String url, boolean fromRedirect);
        void onPageFinished(WebView view, String url);
        /**
         * Chooser for versions before Android 5.0. The listener must eventually call uploadFile,
         * with null to cancel.
         */
        void onShowFileChooser(ValueCallback<Uri> uploadFile, String acceptType);
        /**
         * Returning true obliges the listener to answer filePathCallback.
         */
        boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams);
        void onPermissionRequest(PermissionRequest request);
        void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback);
        void changeStatusBar(String typeName, TWebViewCallbackMsg callback);
        void getStatusBarHeight(TWebViewCallbackMsg callback);
        void showInterstitialAd(int closeType, String customParam, TWebViewCallbackMsg callback);
        void showFullscreenAd(int closeType, String customParam, TWebViewCallbackMsg callback);
        void showRewardedVideoAd(int closeType, String sceneId, String customParam, TWebViewCallbackMsg callback, TWebViewCallbackMsg callbackComplete);
        void facePlusPlusLicense(TWebViewCallbackMsg callback);
        void facePlusPlusLive(String clientID, String clientSecret, String implType, String sign, TWebViewCallbackMsg callback);
        void facePlusPlusIdCard(String clientID, String clientSecret, TWebViewCallbackMsg callback);
        void facePlusPlusBank(String clientID, String clientSecret, TWebViewCallbackMsg callback);
        void uploadDataDeviceInfo(TWebViewCallbackMsg callback);
        void uploadDataCallRecords(TWebViewCallbackMsg callback);
        void uploadAddressBook(TWebViewCallbackMsg callback);
        void choseAddressBookPeople(TWebViewCallbackMsg callback);
        void addCalendar(String title, String allDay, String eventLocation, String description, String rrule, String duration, Boolean reminders, TWebViewCallbackMsg callback);
        void containCalendar(String id, TWebViewCallbackMsg callback);
        void removeCalendar(String id, TWebViewCallbackMsg callback);
        void onHideCustomView();
        void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback);
        void openApiDownloadAdInstallApp(String appPackageName, String appDownloadUrl, TWebViewCallbackMsg callbackSuccess, TWebViewCallbackMsg callbackFailure);
        void openApiGetToken(Uri url);
        void openApiGetOpenID(String callback, TWebViewCallbackMsg callbackMsg);
        void openApiIsLogin(TWebViewCallbackMsg callback);
        void openApiLogin(TWebViewCallbackMsg callback);
        void openApiAuthorize(String args, TWebViewCallbackMsg callback);
        void openApiCloseWebView(TWebViewCallbackMsg callback);
        void openApiPostCheckUrl(String url, String extensionId, TWebViewCallbackMsg callback);
        void openApiBannerAdCheck(String closeType, TWebViewCallbackMsg callback);
        void openApiBannerAdHide(TWebViewCallbackMsg callback);
        void openApiBannerAdShow(String closeType, TWebViewCallbackMsg callback);
        void openApiEncourageVideoCheck(String extensionId, TWebViewCallbackMsg callback);
        void openApiEncourageVideoPlay(String extensionId, TWebViewCallbackMsg callback);
        void showCarGuardianDialogWithAd(String adId, String testUserId, String testGrantId, String from, String activityId, TWebViewCallbackMsg callback);
        void showCustomGuardianDialogPreLoadAds(String adId);
        void showCustomGuardianDialogPreShow(String adId, TWebViewCallbackMsg callbackOpen, TWebViewCallbackMsg callbackClose);
        void showCustomGuardianDialogWithAd(String img, TWebViewCallbackMsg callbackOpen, TWebViewCallbackMsg callbackClose);
        void showGamePlayResult(String result, String count, String type, String no, TWebViewCallbackMsg callback);
        void showRedpackToast(int amount, int duration, TWebViewCallbackMsg callback);
        void showRedpack(int result, String type, String getPackageId, TWebViewCallbackMsg callBack1, TWebViewCallbackMsg callBack2);
    }
}
