package com.tg.net.authcookie;

import java.util.Collections;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * The login-state cookie: keeps the server's god_auth cookie in the persistor, so it survives
 * restarts, and sends it with every request until it expires. Other cookies are neither kept nor sent.
 * The persistor rebuilds the cookie with a fixed domain, so no domain matching is done here.
 */
public class CMAuthCookieJar implements CookieJar {
    static final String AUTH_COOKIE_NAME = "god_auth";

    private final CMAuthSharedPrefsCookiePersistor persistor;

    public CMAuthCookieJar(CMAuthSharedPrefsCookiePersistor persistor) {
        this.persistor = persistor;
    }

    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        for (Cookie cookie : cookies) {
            // Each cookie named god_auth is handed to the persistor in the order the reply lists
            // it; cookies with any other name are dropped here.
            if (AUTH_COOKIE_NAME.equals(cookie.name())) {
                persistor.save(cookie);
            }
        }
    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {
        Cookie cookie = persistor.load();
        // A cookie whose expiry equals the current millisecond already counts as expired, so
        // nothing is sent.
        if (cookie == null || cookie.expiresAt() <= System.currentTimeMillis()) {
            return Collections.emptyList();
        }
        return Collections.singletonList(cookie);
    }
}
