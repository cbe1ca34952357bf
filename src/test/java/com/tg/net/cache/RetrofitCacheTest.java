/*
 * Runs Retrofit GET calls through a cache call adapter factory and an OkHttp interceptor that
 * share one CacheDelegate over a disk cache in a temporary folder, against a MockWebServer whose
 * queued bodies show which source answered each call. Each test enqueues calls, idles the
 * Robolectric main looper until the expected number of callbacks have arrived, then compares the
 * recorded bodies in order together with the server's request count. Callbacks that arrive off the
 * main looper are recorded with a prefix, so they break the expected lists.
 */
package com.tg.net.cache;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CacheDelegate;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.http.GET;

/** Cached GET calls served by strategy, callbacks on the main looper. */
@RunWith(RobolectricTestRunner.class)
public class RetrofitCacheTest {
    /**
     * Every method requests the same path "q" and so shares one cache entry; only the annotation
     * differs, which lets a test write the entry with one strategy and read it with another.
     */
    interface Api {
        @CacheStrategy(CacheStrategy.CACHE_ELSE_NETWORK) @GET("q") Call<ResponseBody> cacheElseNetwork();
        @CacheStrategy(CacheStrategy.CACHE_THEN_NETWORK) @GET("q") Call<ResponseBody> cacheThenNetwork();
        @CacheStrategy(CacheStrategy.NETWORK_ELSE_CACHE) @GET("q") Call<ResponseBody> networkElseCache();
        /**
         * A 1 ms validity makes the stored entry stale after the 20 ms sleep in
         * expiredEntryAndUnannotatedCall_goToNetwork.
         */
        @CacheStrategy(validityTime = 1, timeUnit = TimeUnit.MILLISECONDS) @GET("q") Call<ResponseBody> shortLived();
        @GET("q") Call<ResponseBody> plain();
    }

    @Rule public TemporaryFolder dir = new TemporaryFolder();
    private final MockWebServer server = new MockWebServer();
    /**
     * Results accumulate across all calls of a test, in callback order.
     */
    private final List<String> results = new ArrayList<>();
    private Api api;

    @Before
    public void setUp() throws Exception {
        server.start();
        // 1 << 20 is 1,048,576 bytes of disk cache; the same delegate goes to both the interceptor
        // and the call factory, so what one writes the other reads.
        CacheDelegate cache = new CacheDelegate(new Cache(dir.getRoot(), 1 << 20));
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new RetrofitCacheInterceptor(cache, null)).build();
        api = new Retrofit.Builder().baseUrl(server.url("/")).client(client)
                .addCallAdapterFactory(new RetrofitCacheCallFactory(cache)).build().create(Api.class);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /** Enqueues the call and idles the main looper until {@code expected} callbacks arrived. */
    private void run(Call<ResponseBody> call, int expected) throws Exception {
        // expected is the running total of results, not a count per call: the second call of a
        // test passes 2.
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> c, Response<ResponseBody> r) {
                try {
                    record(r.body().string());
                } catch (Exception e) {
                    record(e.toString());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> c, Throwable t) {
                record("failure");
            }
        });
        // After 5 s the loop gives up, and the result list assertion then fails instead of
        // hanging.
        long end = System.currentTimeMillis() + 5000;
        while (results.size() < expected && System.currentTimeMillis() < end) {
            // idle runs callbacks that OkHttp threads have posted to the main looper; the short
            // sleep gives those threads time to post.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }

    private void record(String result) {
        // Looper.myLooper() is the main looper only when the callback runs on the main thread.
        results.add(Looper.myLooper() == Looper.getMainLooper() ? result : "off main: " + result);
    }

    private void reply(String... bodies) {
        for (String body : bodies) server.enqueue(new MockResponse().setBody(body));
    }

    private void assertResults(String... expected) {
        assertEquals(Arrays.asList(expected), results);
    }

    @Test
    public void cacheElseNetwork_freshEntryAnswersWithoutNetwork() throws Exception {
        // Replies are served in queue order; "b" stays unused here, which the request count of 1
        // confirms.
        reply("a", "b");
        run(api.cacheElseNetwork(), 1);
        run(api.cacheElseNetwork(), 2);
        assertResults("a", "a");
        assertEquals(1, server.getRequestCount());
    }

    @Test
    public void cacheThenNetwork_answersOnceFromCacheAndRefreshesIt() throws Exception {
        reply("a", "b");
        run(api.cacheThenNetwork(), 1);
        run(api.cacheThenNetwork(), 2);
        // Waits for both network requests: the first call's fetch and the second call's background
        // refresh.
        server.takeRequest(5, TimeUnit.SECONDS);
        server.takeRequest(5, TimeUnit.SECONDS);
        // The sleep and extra idle give a late second callback from the refresh time to arrive;
        // results still holding two entries shows the refresh delivered none.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertResults("a", "a");
        // The refresh reached the cache: the next cache read gives the network's newer reply.
        run(api.cacheElseNetwork(), 3);
        assertResults("a", "a", "b");
        // Two requests: the first fetch and the refresh; the cache-else-network read reached no
        // network.
        assertEquals(2, server.getRequestCount());
    }

    @Test
    public void networkElseCache_usesNetworkAndFallsBackToCacheWhenItFails() throws Exception {
        reply("a", "b");
        run(api.networkElseCache(), 1);
        run(api.networkElseCache(), 2);
        // With the server down, the third request cannot connect, so its body must come from the
        // cache, which holds the latest reply "b".
        server.shutdown();
        run(api.networkElseCache(), 3);
        assertResults("a", "b", "b");
    }

    /** Files of the cache folder that this process holds open, deleted ones included. */
    private int openCacheFiles() throws Exception {
        int open = 0;
        // On Linux, /proc/self/fd lists this process's open descriptors as symbolic links to the
        // files they point at.
        for (File fd : new File("/proc/self/fd").listFiles()) {
            try {
                // toRealPath resolves any symlink in the temporary folder's path so it matches the
                // resolved link targets; a descriptor closed between listing and reading throws
                // and is skipped.
                if (Files.readSymbolicLink(fd.toPath()).startsWith(dir.getRoot().toPath().toRealPath())) open++;
            } catch (IOException closedMeanwhile) {
            }
        }
        return open;
    }

    @Test
    public void expiredEntryAndUnannotatedCall_goToNetwork() throws Exception {
        reply("a", "b", "c");
        run(api.cacheElseNetwork(), 1);
        // An unannotated call goes to the network even though a fresh entry for "q" exists, giving
        // "b".
        run(api.plain(), 2);
        // Counted before the expired read, so any descriptor that read leaves open shows up in the
        // final comparison.
        int open = openCacheFiles();
        // 20 ms exceeds shortLived's 1 ms validity, so the entry is stale and the call fetches
        // "c".
        Thread.sleep(20);
        run(api.shortLived(), 3);
        assertResults("a", "b", "c");
        assertEquals(3, server.getRequestCount());
        // the expired entry that was passed over keeps no cache file open
        assertEquals(open, openCacheFiles());
    }

    @Test
    public void failedHttpCode_reachesOnFailure_withAndWithoutStrategy() throws Exception {
        // A 500 and a 404 both reach onFailure, once with a strategy and once without, so error
        // codes are never delivered as responses.
        server.enqueue(new MockResponse().setResponseCode(500));
        server.enqueue(new MockResponse().setResponseCode(404));
        run(api.cacheElseNetwork(), 1);
        run(api.plain(), 2);
        assertResults("failure", "failure");
    }
}
