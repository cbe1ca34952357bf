/*
 * Keeps a single auth cookie in a private SharedPreferences file and rebuilds it as an OkHttp
 * Cookie on demand. Only the cookie's value and expiry are persisted; save and clear write
 * synchronously through commit.
 */
package com.tg.net.authcookie;

import android.content.Context;
import android.content.SharedPreferences;

import okhttp3.Cookie;

public class CMAuthSharedPrefsCookiePersistor {
    private final SharedPreferences sharedPreferences;
    private static final String PREF_NAME = "god_auth_cookie_pref";
    private static final String KEY_NAME_CHELUN_AUTH = "god_auth_value";
    private static final String KEY_NAME_CHELUN_AUTH_EXPIRED = "god_auth_expired";

    public CMAuthSharedPrefsCookiePersistor(Context context) {
        this(context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE));
    }

    private CMAuthSharedPrefsCookiePersistor(SharedPreferences sharedPreferences) {
        this.sharedPreferences = sharedPreferences;
    }

    public String getAuthCookieVal(){
        return sharedPreferences.getString(KEY_NAME_CHELUN_AUTH, null);
    }

    /**
     * Returns null when no value was ever saved. A missing expiry reads as 0. The name, domain,
     * path and the secure and httpOnly flags are fixed, so only the value and expiry round-trip.
     */
    Cookie load() {
        String value = sharedPreferences.getString(KEY_NAME_CHELUN_AUTH, null);
        long expiredAt = sharedPreferences.getLong(KEY_NAME_CHELUN_AUTH_EXPIRED,0);

        if (value == null){
            return null;
        }

        return new Cookie.Builder()
                .name("god_auth")
                .domain("auth-host.example")
                .path("/")
                .secure()
                .httpOnly()
                .value(value)
                .expiresAt(expiredAt)
                .build();
    }

    /**
     * Stores only value and expiresAt; the saved cookie's name and domain are discarded. Because
     * commit is synchronous, both keys are on disk when save returns.
     */
    void save(Cookie value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(KEY_NAME_CHELUN_AUTH, value.value());
        editor.putLong(KEY_NAME_CHELUN_AUTH_EXPIRED,value.expiresAt());
        editor.commit();
    }

    /**
     * Removes every key in this preferences file, so both the value and the expiry go.
     */
    public void clear() {
        sharedPreferences.edit().clear().commit();
    }

}
