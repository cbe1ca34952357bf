/*
 * Tracks battery state for any number of listeners through one static set, which the receiver and
 * both registration methods share. The receiver's registration follows that set as it goes from
 * empty to one member and from one member back to empty. Each broadcast becomes one Status,
 * holding the charge state and a 0 to 100 percentage, and that same object goes to every listener
 * in registration order.
 */
package net.fenrelix.wifi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.blankj.utilcode.util.Utils;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Feeds the registered listeners from the system's sticky battery-changed broadcast; the receiver
 * is registered with the first listener and unregistered with the last.
 */
public final class BatteryUtils {

    private static final Set<OnBatteryStatusChangedListener> listeners = new LinkedHashSet<>();

    private static final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Status status = new Status(intent);
            // Iterates over a copy, so a listener may unregister itself or another listener inside
            // its callback without breaking the loop.
            for (OnBatteryStatusChangedListener listener : listeners.toArray(new OnBatteryStatusChangedListener[0])) {
                listener.onBatteryStatusChanged(status);
            }
        }
    };

    private BatteryUtils() {
    }

    public static void registerBatteryStatusChangedListener(OnBatteryStatusChangedListener listener) {
        // A duplicate add returns false, so the receiver is registered only once. Because the
        // battery broadcast is sticky, the system delivers its last intent right after
        // registering. A listener that joins an already filled set waits for the next change.
        if (listeners.add(listener) && listeners.size() == 1) {
            Utils.getApp().registerReceiver(receiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        }
    }

    public static void unregisterBatteryStatusChangedListener(OnBatteryStatusChangedListener listener) {
        if (listeners.remove(listener) && listeners.isEmpty()) {
            Utils.getApp().unregisterReceiver(receiver);
        }
    }

    public interface OnBatteryStatusChangedListener {
        void onBatteryStatusChanged(Status status);
    }

    public static final class Status {
        private final int status;
        private final int level;

        Status(Intent intent) {
            status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN);
            int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
            // Scales the raw level to a percentage with integer division: level 45 on scale 50
            // gives 90. A missing scale counts as 100, and a zero or negative scale yields 0.
            level = scale > 0 ? intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) * 100 / scale : 0;
        }

        /**
         * One of BatteryManager's BATTERY_STATUS_* values.
         */
        public int getStatus() {
            return status;
        }

        @Override
        public String toString() {
            String text;
            switch (status) {
                case BatteryManager.BATTERY_STATUS_CHARGING:
                    text = "充电中";
                    break;
                case BatteryManager.BATTERY_STATUS_DISCHARGING:
                    text = "放电中";
                    break;
                case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
                    text = "未充电";
                    break;
                case BatteryManager.BATTERY_STATUS_FULL:
                    text = "已充满";
                    break;
                default:
                    text = "未知";
                    break;
            }
            return "电量 " + level + "%，" + text;
        }
    }
}
