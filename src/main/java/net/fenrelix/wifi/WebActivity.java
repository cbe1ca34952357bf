/*
 * Shows a web page in a TWebView inside an activity whose title bar, menu and progress bar respond
 * to the page. The static start helpers put the URL, an optional title and a title style into the
 * Intent; onCreate reads them back, configures the view and loads the URL. The nested
 * WebViewEventListener receives the page's bridge calls and browser events, and writes the shared
 * fields mMenuItems, mShowMenu, mUrl and title. The title-bar menu and onClick later read those
 * fields. Some bridge calls answer the page at once through binding.webview.callback, while many
 * others only log.
 */
package net.fenrelix.wifi;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.PermissionRequest;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.LogUtils;
import com.hjq.bar.OnTitleBarListener;

import java.util.List;

import net.fenrelix.tgwebview.TWebView;
import net.fenrelix.tgwebview.TWebViewCallbackMsg;
import net.fenrelix.tgwebview.TWebViewShareData;
import net.fenrelix.wifi.databinding.ActivityWebBinding;
import net.fenrelix.wifi.dialog.BottomDialog;

public class WebActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Intent extra keys written by the start helpers and read back by parseExtraInfo; a key
     * written under another name is simply not found, and the activity falls back to its defaults.
     */
    final static String EXTRA_TITLE = "title";
    final static String EXTRA_URL = "url";
    final static String EXTRA_TITLE_STYLE = "title_style";

    /**
     * Only the two fullscreen values change anything in setTitleStyle, where both hide the title
     * bar; DEFAULT and SMALL both leave it visible.
     */
    public final static int TITLE_STYLE_DEFAULT = 0;
    public final static int TITLE_STYLE_SMALL = 1;
    public final static int TITLE_STYLE_FULLSCREEN = 2;
    public final static int TITLE_STYLE_FULLSCREEN_NO_STATUBAR = 3;

    /**
     * Inflated in onCreate and null before that, so no view method may run earlier.
     */
    ActivityWebBinding binding;


    String title;
    int titleStyle;
    String sourceUrl;
    /**
     * Both are set only by the page through init; until then mShowMenu is false and mMenuItems is
     * null.
     */
    boolean mShowMenu;
    List<String> mMenuItems;
    /**
     * URL of the page currently loading or loaded, taken from onPageStarted and onPageFinished; it
     * stays null until the first page starts, and copyLink and openBrowser then do nothing.
     */
    String mUrl;

    /**
     * Built on the first right-click and reused for every later show, so the listener passed at
     * creation is the one that binds its views.
     */
    BottomDialog menuDialog;

    /**
     * Holds the callback from the most recent bindWeixin call; each call replaces the previous
     * one.
     */
    TWebViewCallbackMsg mBindWxCallback;


    /**
     * Without a title or style extra, the title falls back to the app name and the style to
     * TITLE_STYLE_DEFAULT.
     */
    public static void start(Context context, String url) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra(EXTRA_URL, url);
        context.startActivity(intent);
    }

    public static void start(Context context, String url, int titleStyle) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_TITLE_STYLE, titleStyle);
        context.startActivity(intent);
    }

    /**
     * The title passed here is the one parseExtraInfo uses, unless it is empty.
     */
    public static void start(Context context, String url, String title, int titleStyle) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_TITLE_STYLE, titleStyle);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityWebBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());
        // parseExtraInfo must run before initViews, because initViews reads sourceUrl, title and
        // titleStyle, which would otherwise still be null or 0.
        parseExtraInfo();
        initViews();
    }


    @Override
    protected void onDestroy() {
        // Destroys the WebView before the activity's own teardown so it releases its page
        // resources; nothing may call the view after this.
        binding.webview.destroy();
        super.onDestroy();
    }

    private void initViews() {
        // setMixedContentMode exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // A secure page may then load no insecure subresources.
            binding.webview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        // Lets the page's viewport meta tag set the layout width instead of the view's own width.
        binding.webview.getSettings().setUseWideViewPort(true);
        // Registered before loadUrl so the first page's start, progress and bridge events reach
        // the listener.
        binding.webview.setEventListener(new WebViewEventListener(this));

        setTitleStyle(titleStyle);
        // Repeats the setTitle already done in parseExtraInfo; the value is the same.
        setTitle(title);

        binding.webview.loadUrl(sourceUrl);
    }

    private void parseExtraInfo() {
        Intent intent = getIntent();
        sourceUrl = intent.getStringExtra(EXTRA_URL);
        title = intent.getStringExtra(EXTRA_TITLE);
        // A missing or empty title extra both end here, so a call to start(context, url) shows the
        // app name.
        if (TextUtils.isEmpty(title)) {
            title = getString(R.string.app_name);
        }
        // With no style extra this yields 0 (DEFAULT), so the title bar is visible.
        titleStyle = intent.getIntExtra(EXTRA_TITLE_STYLE, TITLE_STYLE_DEFAULT);
        setTitle(title);
    }

    void setTitleStyle(int style) {
        // For example, style 2 or 3 gives GONE, and style 0 or 1 gives VISIBLE.
        binding.titlebar.setVisibility(style == TITLE_STYLE_FULLSCREEN || style == TITLE_STYLE_FULLSCREEN_NO_STATUBAR ? View.GONE : View.VISIBLE);
        // Each call installs a fresh listener, so the repeated calls from init simply replace the
        // old one.
        binding.titlebar.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onTitleClick(View v) {
            }

            @Override
            public void onLeftClick(View v) {
                // Goes through onBackPressed so the left button first steps back through web
                // history before it closes the activity.
                onBackPressed();
            }

            @Override
            public void onRightClick(View v) {
                showMenu();
            }
        });
    }

    private void showMenu() {
        if (menuDialog == null) {
            // The null check makes the dialog a lazily built single instance; hideMenu relies on
            // the same field.
            menuDialog = BottomDialog.create(getSupportFragmentManager())
                    .setLayoutRes(R.layout.dialog_web_menu)
                    .setCancelOutside(true)
                    .setDimAmount(0.5f)
                    .setShowOnBottom(true)
                    .setTag("share-tag")
                    .setViewListener(new BottomDialog.ViewListener() {
                        @Override
                        public void bindView(View v) {
                            TextView share_wechat = v.findViewById(R.id.share_wechat);
                            TextView share_circle = v.findViewById(R.id.share_circle);
                            TextView share_copy = v.findViewById(R.id.share_copy);
                            TextView share_open_browser = v.findViewById(R.id.share_open_browser);
                            TextView share_refresh = v.findViewById(R.id.share_refresh);

                            share_wechat.setOnClickListener(WebActivity.this);
                            share_circle.setOnClickListener(WebActivity.this);
                            share_copy.setOnClickListener(WebActivity.this);
                            share_open_browser.setOnClickListener(WebActivity.this);
                            share_refresh.setOnClickListener(WebActivity.this);
                            // Every button, cancel included, routes to the activity's onClick,
                            // which tells them apart by view id.
                            v.findViewById(R.id.share_cancel).setOnClickListener(WebActivity.this);

                            // With a null or empty list, every item keeps the visibility set in
                            // the layout; otherwise each is shown only if its key is listed. For
                            // example, ["menu:copyUrl"] leaves only copy and cancel visible.
                            if (mMenuItems != null && mMenuItems.size() > 0) {
                                share_wechat.setVisibility(mMenuItems.contains("menu:share:wxMessage") ? View.VISIBLE : View.GONE);
                                share_circle.setVisibility(mMenuItems.contains("menu:share:wxTimeline") ? View.VISIBLE : View.GONE);
                                share_copy.setVisibility(mMenuItems.contains("menu:copyUrl") ? View.VISIBLE : View.GONE);
                                share_open_browser.setVisibility(mMenuItems.contains("menu:openWithBrowser") ? View.VISIBLE : View.GONE);
                                share_refresh.setVisibility(mMenuItems.contains("menu:refresh") ? View.VISIBLE : View.GONE);
                            }
                        }
                    });
        }
        menuDialog.show();
    }

    @Override
    public void onClick(View v) {
        // Each action runs first and then dismisses the menu; cancel only dismisses.
        int vid = v.getId();
        if (vid == R.id.share_circle) {
            sharePageToWx(true);
            hideMenu();
        } else if (vid == R.id.share_wechat) {
            sharePageToWx(false);
            hideMenu();
        } else if (vid == R.id.share_copy) {
            copyLink();
            hideMenu();
        } else if (vid == R.id.share_open_browser) {
            // Passing null makes openBrowser fall back to mUrl, the page currently shown.
            openBrowser(null);
            hideMenu();
        } else if (vid == R.id.share_refresh) {
            refreshWebView();
            hideMenu();
        } else if (vid == R.id.share_cancel) {
            hideMenu();
        }
    }

    void sharePageToWx(boolean timeline) {
        TWebViewShareData shareData = new TWebViewShareData();
        TWebViewShareData.Content defaultMessage = new TWebViewShareData.Content();
        defaultMessage.title = title;
        defaultMessage.type = "link";
        defaultMessage.link = mUrl;
    }

    void hideMenu() {
        // The guard covers the case where the menu was never opened, so no dialog exists yet.
        if (menuDialog != null) {
            menuDialog.dismiss();
        }
    }

    private void copyLink() {
        // Nothing is copied before the first page has started; the clip label is the app name and
        // the text is the URL.
        if (mUrl != null) {
            ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData data = ClipData.newPlainText(getResources().getString(R.string.app_name), mUrl);
            cmb.setPrimaryClip(data);
        }
    }

    private void openBrowser(String url) {
        // A null or empty argument selects mUrl, and a non-empty one overrides it.
        String target = TextUtils.isEmpty(url) ? mUrl : url;
        if (target != null) {
            // The URL is handed to whatever activity handles ACTION_VIEW for it, outside this
            // WebView.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(target)));
        }
    }

    private void refreshWebView() {
        binding.webview.reload();
    }

    @Override
    public void onBackPressed() {
        // Back walks the page history first and closes the activity only when there is no earlier
        // page.
        if (binding.webview.canGoBack()) {
            binding.webview.goBack();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * An inner class, so it reaches the activity's binding and fields directly; mActivity holds
     * the same activity and is used only to set title.
     */
    public class WebViewEventListener implements TWebView.EventListener {
        Activity mActivity;

        public WebViewEventListener(Activity activity) {
            mActivity = activity;
        }

        @Override
        public void init(boolean showMenu, List<String> items, boolean showTitleBar, boolean pullToRefresh, boolean checkLoginState) {
            LogUtils.i("Web.init: " + showMenu);
            mShowMenu = showMenu;
            // The stored list filters the menu items only when the dialog binds its views, which
            // happens after this.
            mMenuItems = items;
            if (showTitleBar) {
                setTitleStyle(TITLE_STYLE_DEFAULT);
            } else {
                setTitleStyle(TITLE_STYLE_FULLSCREEN);
            }
            // Runs after setTitleStyle; when the title bar is hidden, the menu button cannot be
            // seen either way.
            binding.titlebar.getRightView().setVisibility(mShowMenu ? View.VISIBLE : View.GONE);
        }

        @Override
        public void showAwardPop(int scene, String title, int exposure, int fixed, int video, int photo, int appointment, int order, int expandOrder, int inviteTraded, int locked, String adCode, TWebViewCallbackMsg callbackClose, TWebViewCallbackMsg callbackStart) {
            // Answers at once on the close callback only; callbackStart is not sent back.
            binding.webview.callback(callbackClose);
        }

        @Override
        public void handleSchema(String schema, TWebViewCallbackMsg callback) {
            LogUtils.i("Web.handleSchema: " + schema);
        }

        @Override
        public void doShare(TWebViewCallbackMsg callback, TWebViewShareData data) {
            LogUtils.i("Web.doShare: " + data.defaultMessage.title);
        }

        @Override
        public void login(String phone, TWebViewCallbackMsg callback) {
            LogUtils.i("Web.login: " + phone);
            // Adds four entries to the callback, then sends it to the page through the view.
            callback.put("token", "fake token");
            callback.put("uid", 1);
            callback.put("nickname", "nickname");
            callback.put("avatar", "....");
            binding.webview.callback(callback);
        }

        @Override
        public void passiveLogin(String code, String inviteCode, TWebViewCallbackMsg callback) {
            LogUtils.i("Web.passiveLogin: " + code);
        }

        @Override
        public void verifyToken(TWebViewCallbackMsg callback) {
            LogUtils.i("Web.verifyToken.... ");
        }

        @Override
        public void bindWeixin(TWebViewCallbackMsg callback) {
            LogUtils.i("Web.bindWeixin..... ");
            // The callback is kept rather than answered now.
            mBindWxCallback = callback;
        }

        @Override
        public void bindPhone(TWebViewCallbackMsg callback) {
            LogUtils.i("Web.bindPhone.....");
        }

        @Override
        public void hadBoundPhone(TWebViewCallbackMsg callback) {
            LogUtils.i("Web.hadBoundPhone.....");
        }

        @Override
        public void scanQRCode(TWebViewCallbackMsg callback) {
            LogUtils.i("Web.scanQRCode...... ");
        }

        @Override
        public void chooseImage(int count, TWebViewCallbackMsg callback) {
            LogUtils.i("Web.chooseImage: " + count);
        }

        @Override
        public void takeCertificatePicture(int maxWidth, int maxHeight, TWebViewCallbackMsg callback) {
            LogUtils.i("Web.takeCertificatePicture: " + maxWidth + ", " + maxHeight);
        }

        @Override
        public void getLocation(TWebViewCallbackMsg callback) {
            LogUtils.i("Web.getLocation..... ");
        }

        @Override
        public boolean unhandledAction(Uri uri) {
            LogUtils.i("Web.unhandledAction: " + uri.toString());
            // Returns false for every URI, reporting it as not handled here.
            return false;
        }

        @Override
        public void closeWebView(TWebViewCallbackMsg callback) {
            LogUtils.i("Web.closeWebView..... ");
            // finish only schedules destruction, so the WebView is still alive when the callback
            // is sent on the next line; destroy runs later in onDestroy.
            finish();
            binding.webview.callback(callback);
        }

        @Override
        public void handleTitleBar(boolean show, TWebViewCallbackMsg callback) {
            LogUtils.i("Web.handleTitleBar: " + show);
            // Changes visibility directly without touching titleStyle, so a later init call can
            // override it.
            binding.titlebar.setVisibility(show ? View.VISIBLE : View.GONE);
        }

        @Override
        public void pullToRefresh(boolean enabled, TWebViewCallbackMsg callback) {
            LogUtils.i("Web.pullToRefresh: " + enabled);
        }

        @Override
        public void uiSetTitle(String text) {
            LogUtils.i("Web.uiSetTitle: " + text);
            // Unlike onReceivedTitle, this sets the visible activity title, not the title field
            // used by sharePageToWx.
            setTitle(text);
        }

        @Override
        public void uiSetTitleBarMenu(String text, String url, String position, TWebViewCallbackMsg callback) {
            LogUtils.i("Web.uiSetTitleBarMenu: " + text + ", " + url + ", " + position);
        }

        @Override
        public void pay(String order, String orderString, String appPayRequest, String orderType, TWebViewCallbackMsg callback, boolean checkLoginState) {
            LogUtils.i("Web.pay: " + order + ", " + orderString + ", " + appPayRequest + ", " + orderType);
        }

        @Override
        public void openInnerBrowser(String url, TWebViewCallbackMsg callback) {
            LogUtils.i("Web.openInnerBrowser: " + url);
            binding.webview.callback(callback);
        }

        @Override
        public void openWithWechatBrowser(String url, TWebViewCallbackMsg callback) {
            LogUtils.i("Web.openWithWechatBrowser: " + url);
        }

        @Override
        public void analytics(String event, String values) {
            LogUtils.i("Web.analytics: " + event + ", " + values);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            LogUtils.i("Web.onProgressChanged: " + newProgress);
            binding.webProgress.setProgress(newProgress);
            // The bar is hidden only at 100 or more, so 40 shows a partly filled bar, and 100
            // hides it until the next load pushes the value below 100 again.
            binding.webProgress.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            LogUtils.i("Web.onReceivedError: " + errorCode + ", " + description + ", " + failingUrl);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            LogUtils.i("Web.onPageStarted: " + url);
            // Updated at the start of each page, redirects included, so the menu acts on the page
            // being loaded, not the previous one.
            mUrl = url;
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            LogUtils.i("Web.shouldInterceptRequest: " + url);
            // With a null response, the WebView fetches the resource itself as usual.
            return null;
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            LogUtils.i("Web.shouldInterceptRequest2...");
            return null;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            LogUtils.i("Web.onReceivedSslError...");
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            LogUtils.i("Web.onReceivedTitle: " + title);
            ((WebActivity) mActivity).title = title;
        }

        @Override
        public String shouldOverrideUrlLoading(WebView view, String url, boolean fromRedirect) {
            LogUtils.i("Web.shouldOverrideUrlLoading: " + url + ", " + fromRedirect);
            // Returns the URL it received for every request.
            return url;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            LogUtils.i("Web.onPageFinished: " + url);
            // Sets the activity title from the loaded page, and resets mUrl to its final URL.
            setTitle(view.getTitle());
            mUrl = url;
        }

        @Override
        public void onShowFileChooser(ValueCallback<Uri> uploadFile, String acceptType) {
            LogUtils.i("Web.onShowFileChooser: " + acceptType);
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
            LogUtils.i("Web.onShowFileChooser2....");
            // Under WebChromeClient's contract, false means the file path callback will not be
            // invoked.
            return false;
        }

        @Override
        public void onPermissionRequest(PermissionRequest request) {
            LogUtils.i("Web.onPermissionRequest...");
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            LogUtils.i("Web.onGeolocationPermissionsShowPrompt: " + origin);
        }

        @Override
        public void changeStatusBar(String typeName, TWebViewCallbackMsg callback) {
            LogUtils.i("Web.changeStatusBar: " + typeName);
        }

        @Override
        public void getStatusBarHeight(TWebViewCallbackMsg callback) {
            LogUtils.i("Web.getStatusBarHeight....");
            // Reports the height that BarUtils gives for the status bar, keyed "height", back to
            // the page.
            callback.put("height", BarUtils.getStatusBarHeight());
            binding.webview.callback(callback);
        }

        @Override
        public void showInterstitialAd(int closeType, String customParam, TWebViewCallbackMsg callback) {
            binding.webview.callback(callback);
        }

        @Override
        public void showFullscreenAd(int closeType, String customParam, TWebViewCallbackMsg callback) {
            binding.webview.callback(callback);
        }

        @Override
        public void showRewardedVideoAd(int closeType, String sceneId, String customParam, TWebViewCallbackMsg callback, TWebViewCallbackMsg callbackComplete) {
            // Only the first callback is sent back; callbackComplete is not.
            binding.webview.callback(callback);
        }

        @Override
        public void facePlusPlusLicense(TWebViewCallbackMsg callback) {

        }

        @Override
        public void facePlusPlusLive(String clientID, String clientSecret, String implType, String sign, TWebViewCallbackMsg callback) {

        }

        @Override
        public void facePlusPlusIdCard(String clientID, String clientSecret, TWebViewCallbackMsg callback) {

        }

        @Override
        public void facePlusPlusBank(String clientID, String clientSecret, TWebViewCallbackMsg callback) {

        }

        @Override
        public void uploadDataDeviceInfo(TWebViewCallbackMsg callback) {

        }

        @Override
        public void uploadDataCallRecords(TWebViewCallbackMsg callback) {

        }

        @Override
        public void uploadAddressBook(TWebViewCallbackMsg callback) {

        }

        @Override
        public void choseAddressBookPeople(TWebViewCallbackMsg callback) {

        }

        @Override
        public void addCalendar(String title, String allDay, String eventLocation, String description, String rrule, String duration, Boolean reminders, TWebViewCallbackMsg callback) {

        }

        @Override
        public void containCalendar(String id, TWebViewCallbackMsg callback) {

        }

        @Override
        public void removeCalendar(String id, TWebViewCallbackMsg callback) {

        }

        @Override
        public void onHideCustomView() {

        }

        @Override
        public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {

        }

        @Override
        public void openApiDownloadAdInstallApp(String appPackageName, String appDownloadUrl, TWebViewCallbackMsg callbackSuccess, TWebViewCallbackMsg callbackFailure) {

        }

        @Override
        public void openApiGetToken(Uri url) {

        }

        @Override
        public void openApiGetOpenID(String callback, TWebViewCallbackMsg callbackMsg) {

        }

        @Override
        public void openApiIsLogin(TWebViewCallbackMsg callback) {

        }

        @Override
        public void openApiLogin(TWebViewCallbackMsg callback) {

        }

        @Override
        public void openApiAuthorize(String args, TWebViewCallbackMsg callback) {

        }

        @Override
        public void openApiCloseWebView(TWebViewCallbackMsg callback) {

        }

        @Override
        public void openApiPostCheckUrl(String url, String extensionId, TWebViewCallbackMsg callback) {

        }

        @Override
        public void openApiBannerAdCheck(String closeType, TWebViewCallbackMsg callback) {

        }

        @Override
        public void openApiBannerAdHide(TWebViewCallbackMsg callback) {

        }

        @Override
        public void openApiBannerAdShow(String closeType, TWebViewCallbackMsg callback) {

        }

        @Override
        public void openApiEncourageVideoCheck(String extensionId, TWebViewCallbackMsg callback) {

        }

        @Override
        public void openApiEncourageVideoPlay(String extensionId, TWebViewCallbackMsg callback) {

        }

        @Override
        public void showCarGuardianDialogWithAd(String adId, String testUserId, String testGrantId, String from, String activityId, TWebViewCallbackMsg callback) {

        }

        @Override
        public void showCustomGuardianDialogPreLoadAds(String adId) {

        }

        @Override
        public void showCustomGuardianDialogPreShow(String adId, TWebViewCallbackMsg callbackOpen, TWebViewCallbackMsg callbackClose) {

        }

        @Override
        public void showCustomGuardianDialogWithAd(String img, TWebViewCallbackMsg callbackOpen, TWebViewCallbackMsg callbackClose) {

        }

        @Override
        public void showGamePlayResult(String result, String count, String type, String no, TWebViewCallbackMsg callback) {

        }

        @Override
        public void showRedpackToast(int amount, int duration, TWebViewCallbackMsg callback) {

        }


        @Override
        public void showRedpack(int result, String type, String getPackageId, TWebViewCallbackMsg callBack1, TWebViewCallbackMsg callBack2) {

        }
    }
}
