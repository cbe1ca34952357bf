package com.tg.net.cache;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.concurrent.TimeUnit;

/**
 * The cache strategy of an API call: marks a Retrofit GET method whose replies
 * RetrofitCacheInterceptor stores and RetrofitCacheCallFactory serves from the cache. Methods
 * without it always use the network.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface CacheStrategy {
    /** A fresh cached reply is returned and the network is not asked. */
    int CACHE_ELSE_NETWORK = 1;
    /** A fresh cached reply is returned, the network then refreshes the cache without a second callback. */
    int CACHE_THEN_NETWORK = 2;
    /** The network answers; the fresh cached reply is returned only when the request fails. */
    int NETWORK_ELSE_CACHE = 8;

    /**
     * One of the constants above. Defaults to CACHE_ELSE_NETWORK, so a bare annotation caches;
     * the factory treats a value of 0 or less as "no cache".
     */
    int value() default CACHE_ELSE_NETWORK;

    /**
     * How long a stored reply counts as fresh. 5 minutes by default: short enough that changing
     * server data shows up soon, long enough to spare repeated requests while a screen is used.
     */
    long validityTime() default 5;

    /**
     * Unit of validityTime. With both defaults a stored reply stays fresh for 5 minutes, that is
     * 300,000 ms; changing only the unit to SECONDS would cut it to 5 seconds.
     */
    TimeUnit timeUnit() default TimeUnit.MINUTES;
}
