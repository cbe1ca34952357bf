package net.fenrelix.wifi.app;

import android.app.Application;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.Utils;
import com.tg.net.authcookie.CMAuthSharedPrefsCookiePersistor;

import net.fenrelix.tgwebview.TWebViewPool;
import net.fenrelix.wifi.MessageEvent;
import net.fenrelix.wifi.app.model.IDataBack;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

/**
 * Logs in to the quiz server at start when no auth cookie is held; a successful login posts
 * MessageEvent code 202, on which the quiz pages load their question.
 */
public class AnswerApplication extends Application {

    public static AnswerApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, because login below reaches getChargeApi, which reads instance.
        instance = this;
        Utils.init(this);
        TWebViewPool.getInstance().prepare(this);
        if (!hasLogined()) {
            login();
        }
    }

    /**
     * True once the auth cookie from the login is held.
     */
    public boolean hasLogined() {
        return new CMAuthSharedPrefsCookiePersistor(this).getAuthCookieVal() != null;
    }

    void login() {
        AnswerApiClient.getChargeApi().login().enqueue(new IDataBack<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody result) {
                // Only the cookie matters, so the body is closed to release its connection.
                result.close();
                // A plain post, so only pages already subscribed receive it.
                EventBus.getDefault().post(new MessageEvent<>(202, null));
            }

            @Override
            public void onFailure(Throwable t, int code, String msg) {
                // There is no retry; the next start tries again, since no cookie is held.
                LogUtils.d("Login", code + ", " + msg);
            }
        });
    }
}
