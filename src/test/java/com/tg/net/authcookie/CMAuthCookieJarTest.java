/*
 * Checks that an auth cookie set by a login reply is read back by a brand-new client, jar and
 * shared-preferences persistor on the next request, and that a later reply setting it with an
 * expiry already in the past stops it from being sent. Each request builds its own client over the
 * same application context, so only what the persistor wrote carries over between requests, as it
 * would across an app restart. The three queued replies are consumed in order, one per request.
 */
package com.tg.net.authcookie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The auth cookie survives a restart and is sent again until it expires. */
@RunWith(RobolectricTestRunner.class)
public class CMAuthCookieJarTest {
    private final MockWebServer server = new MockWebServer();

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /** A fresh persistor, jar and client, as after an app restart; returns the Cookie header sent. */
    private String requestAfterRestart(String path) throws Exception {
        // A new jar per call means no cookie survives in memory; anything sent on the next request
        // had to be loaded from the persistor.
        OkHttpClient client = new OkHttpClient.Builder().cookieJar(new CMAuthCookieJar(
                new CMAuthSharedPrefsCookiePersistor(RuntimeEnvironment.getApplication()))).build();
        client.newCall(new Request.Builder().url(server.url(path)).build()).execute().close();
        // MockWebServer hands back requests in arrival order, one per call here; a null header
        // means the client sent no cookies at all.
        return server.takeRequest().getHeader("Cookie");
    }

    @Test
    public void loginCookie_isSentAfterRestart_andNotOnceExpired() throws Exception {
        server.enqueue(new MockResponse().addHeader("Set-Cookie", "god_auth=tok; Max-Age=3600")
                .addHeader("Set-Cookie", "sid=other"));
        server.enqueue(new MockResponse().addHeader("Set-Cookie",
                "god_auth=old; Expires=Thu, 01 Jan 2015 00:00:00 GMT"));
        server.enqueue(new MockResponse());

        // The first request goes out before any cookie exists; its reply sets both god_auth (one
        // hour) and sid.
        assertNull(requestAfterRestart("/login"));
        // Only god_auth comes back after the restart; sid, set with neither Max-Age nor Expires,
        // is not among the cookies sent.
        assertEquals("god_auth=tok", requestAfterRestart("/q"));
        // The second reply overwrote god_auth with a past Expires date, so the third request
        // carries no cookie.
        assertNull(requestAfterRestart("/q"));
    }
}
