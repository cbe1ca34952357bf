/*
 * Static helpers around the package manager: the app's version name, whether a package is
 * installed, launching a package's start screen, and asking the media scanner to index a file.
 */
package net.fenrelix.tgwebview.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

/**
 * 应用相关的工具方法
 */
public class AndroidUtils {

    /**
     * 本应用的版本名，取不到时为空串
     */
    public static String getAppVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            // versionName can be null in the package info, so callers always get a string.
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * 是否安装了包名为packageName的应用
     */
    public static boolean checkAppExist(Context context, String packageName) {
        // An empty or null name returns false before the package manager is asked.
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            // The lookup only succeeds for an installed package; the thrown exception is the "not
            // installed" answer.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 打开包名为packageName的应用的启动页，没有启动页时什么也不做
     */
    public static void launchApp(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            return;
        }
        if (!(context instanceof Activity)) {
            // Without an Activity, starting the launch intent needs a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 通知媒体库扫描文件，让相册看到新图片
     */
    public static void mediaScan(Context context, Uri uri) {
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
    }
}
