/*
 * Lists installed apps for the caller. getInstalledPackages asks the package manager for all
 * packages and, when that list comes back empty, builds minimal PackageInfo entries from launcher
 * activities instead. getInstalledAppNames turns that list into display labels through getAppLabel
 * and stops after a fixed count.
 */
package net.fenrelix.wifi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class AppUtils {

    /** Falls back to launcher activities when the installed package list is empty. */
    public static List<PackageInfo> getInstalledPackages(Context context) {
        // Locking on the class lets only one thread build a list at a time. Any exception is
        // swallowed and whatever entries were added so far are returned, so the result is never
        // null but may be partial or empty.
        synchronized (AppUtils.class) {

            List<PackageInfo> list = new ArrayList<>();

            try {
                PackageManager pckManager = context.getPackageManager();
                List<PackageInfo> packageInfoList = pckManager.getInstalledPackages(0);
                if (packageInfoList != null && packageInfoList.size() > 0) {
                    list.addAll(packageInfoList);
                } else {

                    Intent intent = new Intent(Intent.ACTION_MAIN, null);
                    intent.addCategory(Intent.CATEGORY_LAUNCHER);
                    List<ResolveInfo> resolveInfos = context.getPackageManager()
                            .queryIntentActivities(intent, 0);
                    // Each launcher activity yields one entry, so a package with several launcher
                    // activities appears several times. This app's own package and the settings
                    // package are skipped.
                    for (ResolveInfo rInfo : resolveInfos) {

                        if (rInfo.activityInfo.packageName.equals(context.getPackageName())
                                || rInfo.activityInfo.packageName.equals("com.android.settings")) {
                            continue;
                        }

                        ApplicationInfo applicationInfo = pckManager.getApplicationInfo(
                                rInfo.activityInfo.packageName, 0);
                        // These entries carry only packageName and applicationInfo; other
                        // PackageInfo fields keep their defaults.
                        PackageInfo packageInfo = new PackageInfo();
                        packageInfo.applicationInfo = applicationInfo;
                        packageInfo.packageName = rInfo.activityInfo.packageName;
                        list.add(packageInfo);
                    }
                }
            } catch (Exception e) {
            }
            return list;

        }
    }


    public static List<String> getInstalledAppNames(Context context) {
        List<String> ret = new ArrayList<>();

        List<PackageInfo> packageInfoList = AppUtils.getInstalledPackages(context);

        for (PackageInfo item : packageInfoList) {
            // Entries without a package name are skipped before the size check, so they never
            // count toward the limit.
            if (TextUtils.isEmpty(item.packageName)) {
                continue;
            }

            // The check runs before adding, so up to 31 labels are returned: once 31 entries are
            // in the list, its size exceeds 30 and the loop stops.
            if(ret.size()>30)
                break;

            ret.add(getAppLabel(item.packageName, context.getPackageManager()));
        }


        return ret;
    }

    public static String getAppLabel(String pkgName, PackageManager pm) {
        String appName = null;
        ApplicationInfo appInfo;
        try {
            // Returns null when the package is not found. getInstalledAppNames adds that null to
            // its list as it is.
            appInfo = pm.getApplicationInfo(pkgName,
                    PackageManager.GET_META_DATA);
            appName = pm.getApplicationLabel(appInfo).toString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return appName;
    }
}
