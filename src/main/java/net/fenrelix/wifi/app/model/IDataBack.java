package net.fenrelix.wifi.app.model;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * The retrofit Callback the pages enqueue: a successful body goes to onSuccess; an HTTP error
 * (with its code and message) or a failure (code -1) goes to onFailure.
 */
public interface IDataBack<T> extends Callback<T> {

    void onSuccess(T result);

    void onFailure(Throwable t, int code, String msg);

    @Override
    default void onResponse(Call<T> call, Response<T> response) {
        // A 2xx without a body, such as 204, also goes to onFailure, with its 2xx code.
        if (response.isSuccessful() && response.body() != null) {
            onSuccess(response.body());
        } else {
            onFailure(new HttpException(response), response.code(), response.message());
        }
    }

    @Override
    default void onFailure(Call<T> call, Throwable t) {
        // There was no HTTP response at all, and the message may be null.
        onFailure(t, -1, t.getMessage());
    }
}
