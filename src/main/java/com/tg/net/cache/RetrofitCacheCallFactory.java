/*
 * Wraps each Retrofit Call in a cache-aware call that can answer from CacheDelegate before,
 * instead of, or after the network. A request uses the cache only if it is a GET, its service
 * method carries a CacheStrategy annotation with a positive value, and no listed bypass query
 * parameter has a non-empty value. On the cache path, lookup and conversion run on threadExecutor;
 * the entry's age is checked against the annotation's validity window, and the strategy then
 * decides whether the cached result, the network result, or both reach the callback. All other
 * requests go straight to the network. Callbacks are delivered through the main-thread executor.
 */
package com.tg.net.cache;

import android.os.AsyncTask;

import com.tg.net.cmutil.utils.L;
import com.tg.net.cmutil.utils.StringUtils;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.concurrent.Executor;

import okhttp3.CacheDelegate;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Callback;
import retrofit2.Retrofit;

/**
 * retrofit2使用的缓存策略
 */
public class RetrofitCacheCallFactory extends CallAdapter.Factory {

    /**
     * Delivers callbacks to the caller. threadExecutor runs the cache lookup off the caller's
     * thread.
     */
    private final Executor mainThreadExecutor;
    private final Executor threadExecutor;
    private CacheDelegate cacheDelegate;
    //NoCache的params
    private String[] noCacheParams;

    /**
     * This constructor leaves noCacheParams null, so no query parameter bypasses the cache.
     */
    public RetrofitCacheCallFactory(CacheDelegate cacheDelegate) {
        this.mainThreadExecutor = new AndroidExecutor();
        this.threadExecutor = AsyncTask.THREAD_POOL_EXECUTOR;
        this.cacheDelegate = cacheDelegate;
    }

    public RetrofitCacheCallFactory(CacheDelegate cacheDelegate, Executor mainThreadExecutor, Executor threadExecutor, String[] noCacheParams) {
        this.cacheDelegate = cacheDelegate;
        this.mainThreadExecutor = mainThreadExecutor;
        this.threadExecutor = threadExecutor;
        this.noCacheParams = noCacheParams;
    }

    /**
     * Returns null for return types other than Call so Retrofit tries its next factory. The
     * response type is the upper bound of Call's type argument, so Call<? extends Foo> yields Foo.
     */
    @Override
    public CallAdapter<?, Call<?>> get(final Type returnType, final Annotation[] annotations, final Retrofit retrofit) {
        if (getRawType(returnType) != Call.class) {
            return null;
        }
        if (!(returnType instanceof ParameterizedType)) {
            throw new IllegalArgumentException(
                    "Call return type must be parameterized as " + "Call<Foo> or Call<? extends Foo>");
        }
        final Type responseType = getParameterUpperBound(0, (ParameterizedType) returnType);
        return new CallAdapter<Object, Call<?>>() {
            @Override
            public Type responseType() {
                return responseType;
            }

            @Override
            public Call<?> adapt(Call<Object> call) {
                // Every adapted call gets its own CacheCallImpl sharing this factory's executors,
                // delegate and bypass keys.
                return new CacheCallImpl<>(mainThreadExecutor, threadExecutor, call, responseType(), annotations, retrofit, cacheDelegate, noCacheParams);
            }
        };
    }


    /**
     *  缓存实现的Call封装
     */
    private static class CacheCallImpl<T> implements Call<T> {

        private final Executor callbackExecutor;
        private final Executor threadExecutor;
        private final Call<T> delegate;
        private final Type responseType;
        private final Annotation[] annotations;
        private final Retrofit retrofit;
        private final CacheDelegate cacheDelegate;
        private final Request request;
        private final HttpUrl originalUrl;
        /**
         * Both fields stay 0 when the method has no CacheStrategy annotation, and enqueue treats a
         * strategy <= 0 as no caching.
         */
        private int cacheStrategy;
        private long cacheValidityTime; //有效时间

        private String[] noCacheParams;

        public CacheCallImpl(Executor callbackExecutor
                , Executor threadExecutor
                , Call<T> delegate
                , Type responseType
                , Annotation[] annotations
                , Retrofit retrofit
                , CacheDelegate cacheDelegate
                , String[] noCacheParams) {
            this.callbackExecutor = callbackExecutor;
            this.threadExecutor = threadExecutor;
            this.delegate = delegate;
            this.responseType = responseType;
            this.annotations = annotations;
            this.retrofit = retrofit;
            this.cacheDelegate = cacheDelegate;
            this.noCacheParams = noCacheParams;

            // The request is captured once here and reused for both the cache lookup and the
            // bypass-parameter check.
            request = delegate.request();
            originalUrl = request != null ? request.url() : null;

            // The first CacheStrategy annotation wins. Its validity is converted to milliseconds,
            // e.g. validityTime 5 with MINUTES gives 300000.
            if (annotations != null) {
                for (int i = 0; i < annotations.length; i++) {
                    Annotation annotation = annotations[i];
                    if (annotation instanceof CacheStrategy) {
                        CacheStrategy cacheStrategy = (CacheStrategy) annotation;
                        this.cacheStrategy = cacheStrategy.value();
                        this.cacheValidityTime = cacheStrategy.timeUnit().toMillis(cacheStrategy.validityTime());
                        break;
                    }
                }
            }
        }

        //使用缓存
        private void enqueueWithCache(final Callback<T> callback) {
            // Runs on threadExecutor: read and judge the cache entry, possibly deliver it, then
            // either return early or enqueue the network call.
            Runnable getCache = new Runnable() {
                @Override
                public void run() {
                    Runnable cacheCallback = null;
                    // Starts as true, so a lookup that throws still falls through to the network.
                    boolean expired = true;
                    Response cacheResponse = null;
                    try {
                        cacheResponse = cacheDelegate.get(request);
                        if (cacheResponse == null) {
                            L.d("缓存没有找到");
                            expired = true;
                        } else {

                            // Age is measured from when the cached response was received. Example:
                            // received 10000 ms ago with a 60000 ms window is not expired.
                            long newAge = System.currentTimeMillis() - cacheResponse.receivedResponseAtMillis();

                            L.d("新鲜度: " + newAge);
                            // The entry is expired when it is older than the validity window. A
                            // missing entry also counts as expired, so the network is used.
                            expired = newAge > cacheValidityTime;

                            if (expired) {
                                L.d("缓存过期");
                                // The stale body is not read; closing it releases its cache file.
                                cacheResponse.close();
                            } else {

                                // A converter exception is caught below and the request goes to
                                // the network. A null result is treated as an unusable entry.
                                Object object = retrofit.responseBodyConverter(responseType, annotations).convert(cacheResponse.body());
                                if (object == null) {
                                    L.d("无效缓存");
                                    cacheCallback = null;
                                } else {
                                    cacheCallback = new Runnable() {
                                        @Override
                                        public void run() {
                                            L.d("缓存callback");
                                            callback.onResponse(CacheCallImpl.this, retrofit2.Response.success((T) object));
                                        }
                                    };
                                    // Every strategy except NETWORK_ELSE_CACHE delivers a fresh
                                    // entry immediately. NETWORK_ELSE_CACHE keeps it only as a
                                    // fallback for a network failure.
                                    if (cacheStrategy != CacheStrategy.NETWORK_ELSE_CACHE) {
                                        L.d("命中缓存: " + cacheResponse.toString());
                                        callbackExecutor.execute(cacheCallback);
                                    }else {
                                        L.d("缓存策略NETWORK_ELSE_CACHE 不进行缓存callback");
                                    }
                                    // Only CACHE_ELSE_NETWORK stops here, so a fresh hit costs no
                                    // network request.
                                    if (cacheStrategy == CacheStrategy.CACHE_ELSE_NETWORK) {
                                        L.d("缓存策略CACHE_ELSE_NETWORK 有效时间内命中直接返回不再请求网络");
                                        return;
                                    }
                                }
                            }

                        }
                    } catch (Exception e) {
                        L.d("去读缓存出错");
                        e.printStackTrace();
                    }
                    // True only when a fresh entry converted to a non-null object.
                    final boolean hasValidCache = cacheCallback != null && !expired;
                    L.d("开始网络请求");
                    final Runnable finalCacheCallback = cacheCallback;  //处理网络失败 用缓存兜底
                    delegate.enqueue(new Callback<T>() {
                        @Override
                        public void onResponse(Call<T> call, final retrofit2.Response<T> response) {
                            L.d("请求成功");
                            // The caller already received the cached result, so the network result
                            // is dropped. A cancellation is not reported on this path either.
                            if (cacheStrategy == CacheStrategy.CACHE_THEN_NETWORK && hasValidCache) {
                                L.d("缓存策略CACHE_THEN_NETWORK 有效时间内命中缓存更新后不再callback");
                                return;
                            }
                            // Unlike the other outcomes, this cancel failure is called directly on
                            // the thread that delivers the network result, not through
                            // callbackExecutor.
                            if (delegate.isCanceled()) {
                                callback.onFailure(CacheCallImpl.this, new IOException("Canceled"));
                            } else {
                                Runnable realCallback = new Runnable() {
                                    @Override
                                    public void run() {
                                        // A non-2xx status becomes an IOException failure, so
                                        // callers never see error responses through onResponse.
                                        if (response.isSuccessful()) {
                                            L.d("网络callback");
                                            callback.onResponse(CacheCallImpl.this, response);
                                        } else {
                                            callback.onFailure(CacheCallImpl.this, new IOException("Http code not in the range [200..300) "));
                                        }
                                    }
                                };
                                callbackExecutor.execute(realCallback);
                            }
                        }

                        @Override
                        public void onFailure(Call<T> call, final Throwable t) {
                            L.d("请求失败" + t.getMessage());
                            // Under NETWORK_ELSE_CACHE a network failure falls back to the fresh
                            // cached result when there is one. Otherwise the failure is passed on.
                            if (cacheStrategy == CacheStrategy.NETWORK_ELSE_CACHE && finalCacheCallback != null) {
                                L.d("缓存策略NETWORK_ELSE_CACHE 请求失败使用缓存回调");
                                callbackExecutor.execute(finalCacheCallback);
                            } else {
                                Runnable realCallback = new Runnable() {
                                    @Override
                                    public void run() {
                                        callback.onFailure(CacheCallImpl.this, t);
                                    }
                                };
                                callbackExecutor.execute(realCallback);
                            }
                        }
                    });

                }
            };
            // The lookup is handed to the background executor, so enqueue returns before any disk
            // access.
            threadExecutor.execute(getCache);

        }


        @Override
        public void enqueue(final Callback<T> callback) {
            // A null callback is replaced with a SimpleCallback, so later code never has to check
            // for null.
            final Callback<T> realCallback = callback == null ? new SimpleCallback<T>() : callback;

            boolean noCache = false;  //如果params里包含不缓存的keyValue则直接走网络
            if (noCacheParams != null) {
                for (String key : noCacheParams) {
                    // Any listed key with a non-empty value forces the network path. For example,
                    // keys {"t"} and a URL with ?t=1 skip the cache.
                    if (StringUtils.isNotEmpty(request.url().queryParameter(key))) {
                        noCache = true;
                        break;
                    }
                }
            }

            // Non-GET methods, bypassed requests and calls without a positive strategy use this
            // plain network path.
            if (noCache|| !request.method().equals("GET") || cacheStrategy <= 0) {
                delegate.enqueue(new Callback<T>() {
                    @Override
                    public void onResponse(Call<T> call, final retrofit2.Response<T> response) {
                        callbackExecutor.execute(new Runnable() {
                            @Override
                            public void run() {
                                // Here the cancel check runs inside callbackExecutor, so this
                                // failure reaches the caller on the callback executor.
                                if (delegate.isCanceled()) {
                                    realCallback.onFailure(CacheCallImpl.this, new IOException("Canceled"));
                                } else {
                                    if (response.isSuccessful()) {
                                        L.d("网络callback");
                                        realCallback.onResponse(CacheCallImpl.this, response);
                                    } else {
                                        realCallback.onFailure(CacheCallImpl.this, new IOException("Http code not in the range [200..300) "));
                                    }
                                }
                            }
                        });
                    }

                    @Override
                    public void onFailure(Call<T> call, final Throwable t) {
                        callbackExecutor.execute(new Runnable() {
                            @Override
                            public void run() {
                                realCallback.onFailure(CacheCallImpl.this, t);
                            }
                        });
                    }
                });
            } else {
                enqueueWithCache(realCallback);
            }
        }

        @Override
        public boolean isExecuted() {
            return delegate.isExecuted();
        }

        @Override
        public retrofit2.Response<T> execute() throws IOException {
            // Synchronous execution goes straight to the delegate and never consults the cache.
            return delegate.execute();
        }

        @Override
        public void cancel() {
            delegate.cancel();
        }

        @Override
        public boolean isCanceled() {
            return delegate.isCanceled();
        }

        @Override
        public Call<T> clone() {
            // Clones the delegate and reuses the annotations, so the constructor reparses the same
            // strategy for the copy.
            return new CacheCallImpl<>(callbackExecutor, threadExecutor, delegate.clone(), responseType, annotations, retrofit, cacheDelegate, noCacheParams);
        }

        @Override
        public Request request() {
            // Asks the delegate again rather than returning the request captured at construction.
            return delegate.request();
        }
    }
}
