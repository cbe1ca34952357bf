package com.tg.net.cache;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A callback that ignores both outcomes, used when a call is enqueued without one so the request
 * still runs and refreshes the cache.
 */
public class SimpleCallback<T> implements Callback<T> {
    /**
     * Both outcomes are dropped: a failed request is neither logged nor rethrown.
     */
    @Override
    public void onResponse(Call<T> call, Response<T> response) {
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
    }
}
