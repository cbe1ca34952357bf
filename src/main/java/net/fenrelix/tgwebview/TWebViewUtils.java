/*
 * Static helpers for the web layer. They match a URL's host against a fixed set of domains and
 * decide whether a JS bridge call is allowed by its controller and method. They also copy cookies
 * onto each domain, return the app's external pictures directory, and rebuild a Uri without chosen
 * query parameters. The class keeps no state; parseQuery splits and decodes a raw query for
 * removeParameterFromUri.
 */
package net.fenrelix.tgwebview;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;

import com.blankj.utilcode.util.PathUtils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.HttpCookie;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 常用工具类
 */
public class TWebViewUtils {

    /**
     * Suffixes that start with a dot match any subdomain through endsWith, and the _ABS forms
     * match the bare domain exactly; the third domain has no bare form, so only its subdomains
     * match.
     */
    private static final String CATSAYS = ".alpha-site.example";
    private static final String CATSAYS_ABS = "alpha-site.example";

    private static final String SANHAOCHEZHU = ".beta-site.example";
    private static final String SANHAOCHEZHU_ABS = "beta-site.example";

    private static final String LUCKYLIST = ".gamma-site.example";

    /**
     * 判断url是否属于自家服务器
     *
     * @param uri url
     * @return true，是，false，不是
     */
    public static boolean isTgHost(Uri uri) {
        if (uri == null) {
            return false;
        }
        String host = uri.getHost();
        return !TextUtils.isEmpty(host) && (host.toLowerCase().endsWith(CATSAYS) || host.toLowerCase().endsWith(SANHAOCHEZHU)
                || host.toLowerCase().endsWith(LUCKYLIST) || host.equalsIgnoreCase(CATSAYS_ABS) || host.equalsIgnoreCase(SANHAOCHEZHU_ABS));
    }

    public static boolean isTgHost(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        // A string with no host still parses, and the host check then returns false.
        Uri uri = Uri.parse(url);
        return isTgHost(uri);
    }

    /**
     * 判断是不是在jsbridge白名单内
     * uri的host为controller，最后一段path为methodName
     *
     * @param uri jsbridge uri
     * @return true，在白名单内
     */
    public static boolean isInWhitelist(Uri uri) {
        String controller = uri.getHost();
        String method = uri.getLastPathSegment();
        if ("app".equals(controller)) {
            // 订单支付
            if ("pay".equals(method)) {
                return true;
            }
            // 关闭WebView
            if ("closeWebView".equals(method)) {
                return true;
            }
        } else if ("openApi".equals(controller)) {
            // The null check is needed because a switch on a null String throws
            // NullPointerException.
            if (method != null) {
                switch (method) {
                    case "getOpenID":
                    case "encourageVideoCheck":
                    case "encourageVideoPlay":
                    case "bannerAdCheck":
                    case "bannerAdShow":
                    case "bannerAdHide":
                    case "downloadAndInstallApp":
                    case "isAppInstalled":
                    case "openApp":
                    case "webAdPreLoad":
                    case "webAdShowAds":
                    case "webAdCloseAds":
                    // 登录
                    case "authorize":
                    case "isLogin":
                    case "login":
                    case "openWithBrowser":
                    case "closeWebView":
                    case "postCheckUrl":
                        return true;
                }
            }
        } else if ("ui".equals(controller)) {
            // 设置标题
            if ("setTitle".equals(method) || "setTitleBarMenu".equals(method)) {
                return true;
            }
        } else if ("temp".equals(controller)) {
            if ("parameter".equals(method)) {
                return true;
            }
        }
        // Unknown controllers, and known controllers with unlisted methods, are rejected.
        return false;
    }

    /**
     * 将通用参数写入cookie中
     *
     * @param webView   TWebView
     * @param cookieMap cookie列表
     */
    public static void addCommonParamToCookie(WebView webView, List<HttpCookie> cookieMap) {
        if (webView == null || cookieMap == null) {
            return;
        }
        Context context = webView.getContext();
        // CookieSyncManager.getInstance below throws unless createInstance has been called first.
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.acceptCookie();
        for (HttpCookie cookie : cookieMap) {
            // Each cookie is written once per domain with a domain attribute, so it reaches that
            // domain's subdomains; only the name and value are copied, not the path, expiry or
            // other HttpCookie fields.
            cookieManager.setCookie(CATSAYS, cookie.getName() + "=" + cookie.getValue() + ";domain=" + CATSAYS);
            cookieManager.setCookie(SANHAOCHEZHU, cookie.getName() + "=" + cookie.getValue() + ";domain=" + SANHAOCHEZHU);
            cookieManager.setCookie(LUCKYLIST, cookie.getName() + "=" + cookie.getValue() + ";domain=" + LUCKYLIST);
        }
        // Flushes the cookies just written.
        CookieSyncManager.getInstance().sync();
    }

    /**
     * 返回相册目录
     *
     * @param context Context
     * @return 相册目录
     */
    public static File albumDir(Context context) {
        // Resolves the app-specific external pictures directory through PathUtils.
        return new File(PathUtils.getExternalAppPicturesPath());
    }

    /**
     * 删除Uri中的指定参数
     *
     * @param uri        uri
     * @param paramNames 要删除的参数名称
     * @return 删除了指定参数的uri
     */
    public static Uri removeParameterFromUri(Uri uri, List<String> paramNames) {
        // The encoded form is read so that "&" and "=" inside values are still escaped when the
        // query is split.
        String query = uri.getEncodedQuery();
        if (query == null || paramNames == null) {
            return uri;
        }
        // A LinkedHashMap keeps the kept parameters in the order they first appeared.
        Map<String, List<String>> params = parseQuery(query);
        for (String key : paramNames) {
            // Names are matched against decoded keys, and a name that is absent is ignored.
            params.remove(key);
        }
        // The query is rebuilt from scratch, so parameters not removed are encoded again by
        // appendQueryParameter.
        Uri.Builder builder = new Uri.Builder()
                .scheme(uri.getScheme())
                .authority(uri.getAuthority())
                .path(uri.getPath())
                .fragment(uri.getFragment());
        for (Map.Entry<String, List<String>> entry : params.entrySet()) {
            String key = entry.getKey();
            List<String> values = entry.getValue();

            // A repeated key is written once per value. Example: "a=1&b&c=3" with ["c"] removed
            // gives "a=1&b=", and "q=a+b" returns as "q=a%20b" because URLDecoder turns "+" into a
            // space.
            for (int i = 0; i < values.size(); i++) {
                // A parameter without a value keeps an empty value rather than the text "null".
                builder.appendQueryParameter(key, values.get(i) == null ? "" : values.get(i));
            }
        }
        return builder.build();
    }

    private static Map<String, List<String>> parseQuery(String query) {
        try {
            Map<String, List<String>> params = new LinkedHashMap<>();
            String[] paramArray = query.split("&");

            for (String currentParam : paramArray) {
                String key;
                String value = null;

                // Only an "=" after the first character splits the pair; "=x" has index 0 and
                // becomes the whole key, and keys without a split are not URL-decoded.
                int equalIndex = currentParam.indexOf("=");
                if (equalIndex > 0) {
                    key = URLDecoder.decode(currentParam.substring(0, equalIndex), "UTF-8");
                } else {
                    //no "=" is provided, the key is string itself, without value
                    key = currentParam;
                }

                // Groups repeated keys so every value is kept in order.
                if (!params.containsKey(key)) {
                    params.put(key, new ArrayList<String>());
                }

                // The value stays null both for "k" and for "k=", since nothing follows the "=".
                if (equalIndex > 0 && currentParam.length() > equalIndex + 1) {
                    value = URLDecoder.decode(currentParam.substring(equalIndex + 1), "UTF-8");
                }
                List<String> values = params.get(key);
                values.add(value);
            }
            return params;
        } catch (UnsupportedEncodingException ex) {
            // UTF-8 is always supported, so this checked exception is only wrapped.
            throw new RuntimeException(ex);
        }
    }
}
