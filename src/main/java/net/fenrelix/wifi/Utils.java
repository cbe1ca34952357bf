/*
 * Holds a permission check that returns true as soon as it finds one of the given permissions not
 * granted. With no permissions passed, it returns false.
 */
package net.fenrelix.wifi;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

public class Utils {

    /**
     * True while any of the permissions is not granted.
     */
    public static boolean needPermissions(Activity activity, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        return false;
    }
}
