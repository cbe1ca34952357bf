/*
 * Stores network responses in CacheDelegate so that cache-aware calls can later read them. The
 * chain always proceeds first. The response is then stored only for GET requests that have no
 * bypass query parameter and, when a Retrofit Invocation tag is present, whose service method
 * carries a CacheStrategy annotation. The body handed back tees each byte it reads into the cache
 * entry, which is committed only once the body is read to its end.
 */
package com.tg.net.cache;

import com.tg.net.cmutil.utils.L;
import com.tg.net.cmutil.utils.StringUtils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheDelegate;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.Util;
import okhttp3.internal.cache.CacheRequest;
import okhttp3.internal.http.HttpHeaders;
import okhttp3.internal.http.HttpMethod;
import okhttp3.internal.http.RealResponseBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;
import okio.Sink;
import okio.Source;
import okio.Timeout;

import retrofit2.Invocation;

/**
 * 处理Retrofit网络缓存中间模型
 */
public class RetrofitCacheInterceptor implements Interceptor {
    private CacheDelegate cacheDelegate;

    //NoCache的params
    private String[] noCacheParams;

    public RetrofitCacheInterceptor(CacheDelegate cacheDelegate, String[] noCacheParams) {
        this.cacheDelegate = cacheDelegate;
        this.noCacheParams = noCacheParams;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {

        Request request = chain.request();

        HttpUrl originUrl = request.url();
        // An unchanged copy of the original URL, set as the stored response's request URL.
        HttpUrl urlModify = originUrl.newBuilder().build();
        // The network call happens before any caching decision, so this interceptor never skips
        // the network.
        Response response = chain.proceed(request);

        boolean withCache = request.method().equals("GET");
        //如果params里包含不缓存的keyValue则直接返回
        if (noCacheParams != null) {
            for(String key : noCacheParams){
                if(StringUtils.isNotEmpty(request.url().queryParameter(key))){
                    withCache = false;
                    break;
                }
            }
        }
        if (withCache) {
            Invocation invocation = request.tag(Invocation.class);
            // Requests without an Invocation tag, meaning they were not made through Retrofit, are
            // still cached when they are GETs.
            if (invocation != null) {
                CacheStrategy cacheStrategy = invocation.method().getAnnotation(CacheStrategy.class);
                withCache = cacheStrategy != null;
            }
        }

        // Responses that carry no body are returned untouched.
        if (!withCache || !HttpHeaders.hasBody(response)) {
            return response;
        }


        try {
            Headers.Builder varyHeadersBuilder = response.headers().newBuilder();
            // Every Vary header is dropped from the copy that is stored, and the response returned
            // to the caller is built from that copy too.
            varyHeadersBuilder.removeAll("Vary");

            Response responseToCache = response.newBuilder().headers(varyHeadersBuilder.build())
                    .request(request.newBuilder().url(urlModify).build()).build();

            CacheRequest cacheRequest = maybeCache(responseToCache, request, cacheDelegate);
            if (cacheRequest != null) {
                L.d("写入缓存成功");
            }
            return cacheWritingResponse(cacheRequest, responseToCache);

        } catch (Exception e){
            e.printStackTrace();
        }
        return response;
    }

    /**
     * Returns null when there is no delegate or when OkHttp's isCacheable rejects the status or
     * headers. For cache-invalidating methods it also removes any existing entry.
     */
    private CacheRequest maybeCache(Response userResponse, Request networkRequest
            , CacheDelegate cacheDelegate) throws IOException {
        if(cacheDelegate == null){
            return null;
        }
        if (!okhttp3.internal.cache.CacheStrategy.isCacheable(userResponse, networkRequest)) {
            if (HttpMethod.invalidatesCache(networkRequest.method())) {
                try {
                    cacheDelegate.remove(networkRequest);
                } catch (IOException ignored) {
                    // The cache cannot be written.
                }
            }
            return null;
        }
        return cacheDelegate.put(userResponse);
    }

    private Response cacheWritingResponse(final CacheRequest cacheRequest, Response response)
            throws IOException {
        if (cacheRequest == null) {
            return response;
        }
        Sink cacheBodyUnbuffered = cacheRequest.body();
        // A null sink means the delegate will not store a body, so the response is passed through.
        if (cacheBodyUnbuffered == null) {
            return response;
        }

        final BufferedSource source = response.body().source();
        final BufferedSink cacheBody = Okio.buffer(cacheBodyUnbuffered);

        Source cacheWritingSource = new Source() {
            boolean cacheRequestClosed;

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                long bytesRead;
                try {
                    // A failed read aborts the half-written entry, at most once, then rethrows.
                    bytesRead = source.read(sink, byteCount);
                } catch (IOException e) {
                    if (!cacheRequestClosed) {
                        cacheRequestClosed = true;
                        cacheRequest.abort(); // Failed to write a complete cache response.
                    }
                    throw e;
                }

                // Reaching the end of the stream commits the entry by closing the cache sink.
                if (bytesRead == -1) {
                    if (!cacheRequestClosed) {
                        cacheRequestClosed = true;
                        cacheBody.close(); // The cache response is complete!
                    }
                    return -1;
                }

                // The newly read bytes sit at the tail of sink, so they are copied from offset
                // size minus bytesRead.
                sink.copyTo(cacheBody.buffer(), sink.size() - bytesRead, bytesRead);
                cacheBody.emitCompleteSegments();
                return bytesRead;
            }

            @Override
            public Timeout timeout() {
                return source.timeout();
            }

            @Override
            public void close() throws IOException {
                // Closing before the end tries to drain the rest within 100 ms, which commits the
                // entry through read. If draining fails, the entry is aborted.
                if (!cacheRequestClosed
                        && !Util.discard(this, 100, TimeUnit.MILLISECONDS)) {
                    cacheRequestClosed = true;
                    cacheRequest.abort();
                }
                source.close();
            }
        };

        // The new body keeps the original Content-Type and length headers but reads through the
        // tee source.
        return response.newBuilder()
                .body(new RealResponseBody(response.headers().get("Content-Type"), HttpHeaders.contentLength(response.headers()), Okio.buffer(cacheWritingSource)))
                .build();
    }
}
