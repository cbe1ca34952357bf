package net.fenrelix.wifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** AboutActivity's version text, links, version-tap counter and back. */
@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {
    /**
     * setup() drives the activity to resumed, so its views and listeners exist before any test.
     */
    private final ActivityController<AboutActivity> controller = Robolectric.buildActivity(AboutActivity.class).setup();
    private final AboutActivity activity = controller.get();

    @After
    public void tearDown() throws Exception {
        controller.pause().stop().destroy();
        QuizStandIn.resetAppState();
    }

    private void assertOpensWeb(int url) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
        // The page is named by the "url" extra, which must match the string resource.
        assertEquals(activity.getString(url), next.getStringExtra("url"));
    }

    @Test
    public void showsVersionOpensLinksAndGoesBack() {
        assertEquals("当前版本号：1.0.0", activity.binding.aboutVersion.getText().toString());
        activity.binding.aboutPrivacy.performClick();
        assertOpensWeb(R.string.URL_PRIVACY);
        activity.binding.aboutAgreement.performClick();
        assertOpensWeb(R.string.URL_AGREEMENT);
        // the title bar's left view is its back button
        activity.binding.titlebar.getChildAt(0).performClick();
        assertTrue(activity.isFinishing());
    }

    /**
     * Taps at most 300 ms apart count up; a slower tap starts again at 1. The activity reads the
     * wall clock, so the pause before a tap is made by moving the last tap's time back.
     */
    @Test
    public void versionTapsCountOnlyWhenQuick() {
        // The pauses and the expected counts pair up by index. The 400 ms pause exceeds 300 ms, so
        // tap 3 restarts at 1, and the 100 ms after it gives 2.
        int[] pausesMs = {0, 100, 150, 400, 100};
        int[] counts = {1, 2, 3, 1, 2};
        for (int i = 0; i < pausesMs.length; i++) {
            // This moves the previous tap into the past by the pause, standing in for real
            // waiting.
            activity.lastClickTime -= pausesMs[i];
            activity.binding.aboutVersion.performClick();
            assertEquals("tap " + i, counts[i], activity.currentClickTimes);
        }
    }
}
