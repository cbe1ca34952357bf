/*
 * Installs two packages and a sticky battery broadcast, then runs AutoBoostActivity with
 * Choreographer frames paused, so that only moves of the main looper clock advance its 6 s scan
 * animation. Midway the list has rows and the progress shows about half; at the end it shows 100%,
 * the activity finishes, and it starts AutoBoostResultActivity, which the test then launches with
 * that same intent. The result screen's text and button follow the charging status in the sticky
 * broadcast. EventBus events received during the first test are collected by code.
 */
package net.fenrelix.wifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.BatteryManager;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

/** The boost scan over the installed apps, then the result screen and its battery branch. */
@RunWith(RobolectricTestRunner.class)
public class AutoBoostTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<ActivityController<?>> started = new ArrayList<>();
    /**
     * Filled by onEvent; the test is registered with EventBus only in
     * scansAppsThenShowsChargingResult.
     */
    private final List<Integer> codes = new ArrayList<>();

    /**
     * EventBus finds this method by its annotation; it must be public.
     */
    @Subscribe
    public void onEvent(MessageEvent<?> event) {
        codes.add(event.getCode());
    }

    @After
    public void tearDown() throws Exception {
        // Every activity launched through launch() is torn down here, so none outlives its test.
        for (ActivityController<?> c : started) {
            c.pause().stop().destroy();
        }
        QuizStandIn.resetAppState();
    }

    private static Intent battery(int status) {
        // Level and scale stay at 80 out of 100; only the status differs between the two tests.
        return new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_STATUS, status)
                .putExtra(BatteryManager.EXTRA_LEVEL, 80).putExtra(BatteryManager.EXTRA_SCALE, 100);
    }

    private <T extends android.app.Activity> T launch(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        started.add(c);
        return c.get();
    }

    private static void idle(long ms) {
        // idleFor moves the main looper's clock forward by ms and runs whatever falls due within
        // it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void scansAppsThenShowsChargingResult() {
        for (String[] p : new String[][]{{"com.example.notes", "便签"}, {"com.example.music", "音乐"}}) {
            PackageInfo info = new PackageInfo();
            info.packageName = p[0];
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = p[0];
            info.applicationInfo.nonLocalizedLabel = p[1];
            // nonLocalizedLabel is the label the scan lists, which is why appList holds the two
            // names.
            shadowOf(app.getPackageManager()).installPackage(info);
        }
        // Sticky, so the intent stays available to the result screen whenever it reads the battery
        // state.
        app.sendStickyBroadcast(battery(BatteryManager.BATTERY_STATUS_CHARGING));
        // Registered before launch so an event posted from the result screen is caught.
        EventBus.getDefault().register(this);

        // frames come only as the test moves the clock (one frame per move), so the 6 s animation
        // can be watched midway
        ShadowChoreographer.setPaused(true);
        AutoBoostActivity boost = launch(AutoBoostActivity.class, null);
        assertTrue(boost.appList.contains("便签") && boost.appList.contains("音乐"));
        assertNotNull("scan icon turns", boost.mBinding.scanIv.getAnimation());
        RecyclerView list = boost.mBinding.recycleview;

        // With frames paused, this first 16 ms move delivers the frame that starts the animation.
        idle(16); // the first frame starts the animation
        idle(3000);
        assertTrue(list.getChildCount() > 0);
        int percent = Integer.parseInt(boost.mBinding.progress.getText().toString().replace("%", ""));
        // 3000 ms of a 6000 ms run is about 50%; the 45 to 55 range allows for frame timing.
        assertTrue(percent + "%", percent >= 45 && percent <= 55);
        // Halfway through, no next screen has been started yet.
        assertNull(shadowOf(boost).getNextStartedActivity());

        // 16 + 3000 + 3100 = 6116 ms, past the 6 s run.
        idle(3100);
        assertEquals("100%", boost.mBinding.progress.getText().toString());
        assertTrue(boost.isFinishing());
        Intent next = shadowOf(boost).getNextStartedActivity();
        assertEquals(AutoBoostResultActivity.class.getName(), next.getComponent().getClassName());

        AutoBoostResultActivity result = launch(AutoBoostResultActivity.class, next);
        // The list of codes is the failure message, showing what did arrive.
        assertTrue(codes.toString(), codes.contains(1));
        assertEquals("充电加速已完成，金币收益3倍加速，持续1分钟", result.mBinding.cleanResultTv.getText().toString());
        assertEquals("领3倍金币", result.mBinding.cleanResultBtn.getText().toString());
        result.mBinding.cleanResultBtn.performClick();
        assertTrue(result.isFinishing());
    }

    /** Not charging asks for the charger. */
    @Test
    public void resultAsksForChargerWhenNotCharging() {
        // Discharging status, and no EventBus registration in this test.
        app.sendStickyBroadcast(battery(BatteryManager.BATTERY_STATUS_DISCHARGING));
        AutoBoostResultActivity result = launch(AutoBoostResultActivity.class, null);
        assertEquals("请插上充电线后使用充电加速，获取3倍金币收益！", result.mBinding.cleanResultTv.getText().toString());
        assertEquals("好的", result.mBinding.cleanResultBtn.getText().toString());
    }
}
