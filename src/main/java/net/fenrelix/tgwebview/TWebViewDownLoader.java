/*
 * Answers every download link in the page by opening its URL with ACTION_VIEW, so another app such
 * as a browser does the download. User agent, content disposition, type and length are ignored.
 * When no app handles the intent, a short toast is shown instead.
 */
package net.fenrelix.tgwebview;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;
import android.widget.Toast;

/**
 * 页面里的下载交给浏览器打开
 */
public class TWebViewDownLoader implements DownloadListener {

    private final Context context;

    public TWebViewDownLoader(Context context) {
        this.context = context;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK; an
        // Activity keeps the new screen in its own task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "没有找到浏览器程序", Toast.LENGTH_SHORT).show();
        }
    }
}
