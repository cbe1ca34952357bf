/*
 * Builds the quiz API once and hands the same instance to every caller. The OkHttp client keeps
 * cookies through a SharedPreferences-backed persistor. One CacheDelegate, over a 10 MiB disk
 * cache in the app's cache directory under http, is shared by the cache interceptor and the call
 * adapter factory, so both read and write the same entries. Bodies for the submit calls come from
 * createBody.
 */
package net.fenrelix.wifi.app;

import com.blankj.utilcode.util.GsonUtils;
import com.tg.net.authcookie.CMAuthCookieJar;
import com.tg.net.authcookie.CMAuthSharedPrefsCookiePersistor;
import com.tg.net.cache.RetrofitCacheCallFactory;
import com.tg.net.cache.RetrofitCacheInterceptor;

import java.io.File;
import java.util.Map;

import net.fenrelix.wifi.R;
import net.fenrelix.wifi.model.AnswerResult;
import net.fenrelix.wifi.model.Question;

import okhttp3.Cache;
import okhttp3.CacheDelegate;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * The quiz server's API. Its base URL is the URL_ANSWER_SERVER setting; the client keeps the auth
 * cookie and hands every answer to the main thread.
 */
public class AnswerApiClient {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * Built lazily by getChargeApi and kept for the life of the process.
     */
    private static ChargeApi chargeApi;

    /**
     * Paths have no leading slash, so Retrofit resolves them under the base URL's own path. That
     * URL must end with a slash, or Retrofit rejects it.
     */
    public interface ChargeApi {
        @POST("api/login")
        Call<ResponseBody> login();

        @GET("api/answer/question")
        Call<Question> answerQuestion();

        @POST("api/answer/submit")
        Call<AnswerResult> answerSubmit(@Body RequestBody body);

        @GET("api/music/question")
        Call<Question> musicQuestion();

        @POST("api/music/submit")
        Call<AnswerResult> musicSubmit(@Body RequestBody body);

        @GET("api/phrase/question")
        Call<Question> phraseQuestion();

        @POST("api/phrase/submit")
        Call<AnswerResult> phraseSubmit(@Body RequestBody body);
    }

    public static synchronized ChargeApi getChargeApi() {
        if (chargeApi == null) {
            // Needs AnswerApplication.onCreate to have run first, since instance is set there. The
            // synchronized method keeps two first callers from building two clients.
            AnswerApplication app = AnswerApplication.instance;
            CacheDelegate cacheDelegate = new CacheDelegate(new Cache(new File(app.getCacheDir(), "http"), 10 * 1024 * 1024));
            OkHttpClient client = new OkHttpClient.Builder()
                    .cookieJar(new CMAuthCookieJar(new CMAuthSharedPrefsCookiePersistor(app)))
                    .addInterceptor(new RetrofitCacheInterceptor(cacheDelegate, null))
                    .build();
            chargeApi = new Retrofit.Builder()
                    .baseUrl(app.getString(R.string.URL_ANSWER_SERVER))
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(new RetrofitCacheCallFactory(cacheDelegate))
                    .build()
                    .create(ChargeApi.class);
        }
        return chargeApi;
    }

    public static RequestBody createBody(Map<String, Object> params) {
        // Serialises the map with Gson into a UTF-8 JSON body: a map of key to 2 becomes
        // {"key":2}.
        return RequestBody.create(JSON, GsonUtils.toJson(params));
    }
}
