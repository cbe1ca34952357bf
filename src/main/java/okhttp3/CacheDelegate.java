package okhttp3;

import java.io.IOException;

import okhttp3.internal.cache.CacheRequest;

/**
 * Opens the package-private entry methods of an {@link Cache} to the Retrofit cache classes in
 * com.tg.net.cache, which read and write the disk cache themselves instead of by HTTP rules.
 */
public final class CacheDelegate {
    /**
     * Holds no state of its own; entries live in the wrapped Cache.
     */
    private final Cache cache;

    public CacheDelegate(Cache cache) {
        this.cache = cache;
    }

    /** The stored response for the request's URL, or null when there is none. */
    public Response get(Request request) {
        return cache.get(request);
    }

    /** Starts an entry for the response; null when the cache will not store it (not a GET). */
    public CacheRequest put(Response response) {
        // The caller writes the body into the returned request's sink and closes it to commit, or
        // calls abort.
        return cache.put(response);
    }

    public void remove(Request request) throws IOException {
        cache.remove(request);
    }
}
