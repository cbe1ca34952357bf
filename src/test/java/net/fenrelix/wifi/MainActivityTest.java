/*
 * Starts a QuizStandIn server once for the class, then launches MainActivity the way the launcher
 * would, optionally naming a tab in an extra. It checks which of the four tab fragments is shown
 * and highlighted after taps, new intents, rotation and recreation. It drives the privacy dialog:
 * its links, accept, skip, the notice that brings it back, and the permission request. It also
 * covers the login at start, which posts event 202 and loads the first quiz question, and the
 * settings tab's links and update check. The helpers are static and package-visible, and launch
 * records each controller in the caller's list so closeAll can destroy it before the app state is
 * reset.
 */
package net.fenrelix.wifi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.blankj.utilcode.util.SPUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import net.fenrelix.wifi.app.AnswerApplication;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import quizserver.QuizServer;

/** MainActivity's tabs, the privacy dialog, the login at start, the settings tab. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The permissions that accepting the privacy dialog asks for; assertArrayEquals also checks
     * this order.
     */
    static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Shared by every test: started once before the class and stopped after it.
     */
    private static QuizServer server;
    private final List<ActivityController<MainActivity>> launched = new ArrayList<>();

    @BeforeClass
    public static void startServer() throws Exception {
        server = QuizStandIn.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @After
    public void closeAll() throws Exception {
        // Each launched activity is destroyed before the app state is reset.
        for (ActivityController<MainActivity> c : launched) c.pause().stop().destroy();
        QuizStandIn.resetAppState();
    }

    /** Launches MainActivity as the launcher would, with an active_tab extra when tab is not null. */
    static ActivityController<MainActivity> launch(String tab, List<ActivityController<MainActivity>> launched) {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, tabIntent(tab)).setup();
        launched.add(c);
        return c;
    }

    static Intent tabIntent(String tab) {
        // An explicit component with ACTION_MAIN, as a launcher starts the app.
        Intent intent = new Intent(Intent.ACTION_MAIN).setClassName("net.fenrelix.wifi", MainActivity.class.getName());
        return tab == null ? intent : intent.putExtra(MainActivity.EXTRA_ACTIVE_TAB, tab);
    }

    /** Idles the main looper until the condition holds (network replies arrive on OkHttp threads). */
    static void await(BooleanSupplier condition) throws InterruptedException {
        // After 10 s the assertion fails with "timed out" rather than looping forever.
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            // idle runs the callbacks that OkHttp threads have posted to the main looper; the
            // sleep gives them time to post.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** A dialog fragment of the manager with this tag, while it is showing, else null. */
    static DialogFragment showing(FragmentManager fm, String tag) {
        DialogFragment d = (DialogFragment) fm.findFragmentByTag(tag);
        // A fragment can still be found by tag after its dialog is dismissed or before one is
        // created; only a showing dialog counts.
        return d != null && d.getDialog() != null && d.getDialog().isShowing() ? d : null;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Only the given tab fragment is visible and only its tab is highlighted. */
    private static void assertTab(MainActivity a, Fragment shown, View tab) {
        // Idling first lets pending fragment transactions run before visibility is read.
        idle();
        assertTrue(shown != null && shown.isVisible());
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            // Dialog fragments are not tabs and are skipped; the class name labels whichever
            // fragment breaks the rule.
            if (!(f instanceof DialogFragment)) assertEquals(f.getClass().getSimpleName(), f == shown, f.isVisible());
        }
        View[] tabs = {a.mHomeBinding.navTabAnswer, a.mHomeBinding.navTabChengyu, a.mHomeBinding.navTabCaige,
                a.mHomeBinding.navTabWallet};
        // Exactly the given tab view is selected and the other three are not.
        for (View t : tabs) assertEquals(t == tab, t.isSelected());
    }

    private static String startedUrl(ShadowActivity activity, Class<?> expected) {
        // getNextStartedActivity hands out each started intent once, in start order, so successive
        // calls check successive starts.
        Intent next = activity.getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next.getStringExtra("url");
    }

    @Test
    public void tabsFollowExtraTapsAndNewIntents() {
        MainActivity a = launch(null, launched).get();
        assertTab(a, a.answerFragment, a.mHomeBinding.navTabAnswer);
        // Holding the first answer fragment lets the check after newIntent prove it was reused,
        // not replaced.
        Fragment answer = a.answerFragment;
        a.mHomeBinding.navTabChengyu.performClick();
        assertTab(a, a.chengyuFragment, a.mHomeBinding.navTabChengyu);
        a.mHomeBinding.navTabCaige.performClick();
        assertTab(a, a.caigeFragment, a.mHomeBinding.navTabCaige);
        a.mHomeBinding.navTabWallet.performClick();
        assertTab(a, a.mineFragment, a.mHomeBinding.navTabWallet);
        launched.get(0).newIntent(tabIntent("answer"));
        assertTab(a, answer, a.mHomeBinding.navTabAnswer);
    }

    /**
     * Turning the phone keeps the page, the tab and the dialog; a recreated activity switches its
     * restored tabs and shows one working dialog.
     */
    @Test
    public void turningThePhoneKeepsPageTabAndOnePrivacyDialog() {
        ActivityController<MainActivity> c = launch("chengyu", launched);
        MainActivity a = c.get();
        // Adding the land qualifier and then calling configurationChange keeps the same activity
        // instance, as assertSame shows, with its tab and dialog intact.
        RuntimeEnvironment.setQualifiers("+land");
        c.configurationChange();
        assertSame(a, c.get());
        assertTab(a, a.chengyuFragment, a.mHomeBinding.navTabChengyu);
        assertNotNull(showing(a.getSupportFragmentManager(), "privacy-dialog"));

        // recreate builds a new instance from saved state; the idle lets restored fragments and
        // the dialog settle.
        c.recreate();
        idle();
        MainActivity b = c.get();
        assertTab(b, b.chengyuFragment, b.mHomeBinding.navTabChengyu);
        b.mHomeBinding.navTabCaige.performClick();
        assertTab(b, b.caigeFragment, b.mHomeBinding.navTabCaige);
        FragmentManager fm = b.getSupportFragmentManager();
        int dialogs = 0;
        // Exactly one added dialog fragment means restoring did not stack a second privacy dialog.
        for (Fragment f : fm.getFragments()) if (f instanceof DialogFragment && f.isAdded()) dialogs++;
        assertEquals(1, dialogs);
        // Accepting on the restored dialog still stores the flag, so the restored dialog is wired
        // up.
        showing(fm, "privacy-dialog").requireView().findViewById(R.id.btn_enter).performClick();
        assertTrue(SPUtils.getInstance("wifi").getBoolean("privacy_showed"));
    }

    @Test
    public void tabNamesIgnoreCaseUnknownOnesKeepTheTabAndReselectingKeepsIt() {
        // Tab names match in any letter case: "CaIgE" opens the caige tab.
        ActivityController<MainActivity> c = launch("CaIgE", launched);
        MainActivity a = c.get();
        assertTab(a, a.caigeFragment, a.mHomeBinding.navTabCaige);
        // An unknown name leaves the current tab in place.
        c.newIntent(tabIntent("nosuchtab"));
        idle();
        assertTrue(a.caigeFragment.isVisible());
        c.newIntent(tabIntent("WALLET"));
        assertTab(a, a.mineFragment, a.mHomeBinding.navTabWallet);
        // Tapping the tab already shown keeps it shown and selected.
        a.mHomeBinding.navTabWallet.performClick();
        assertTab(a, a.mineFragment, a.mHomeBinding.navTabWallet);
        // "home" and "answer" name the same tab: tapping it after a start on "home" keeps it shown
        c.newIntent(tabIntent("home"));
        idle();
        a.mHomeBinding.navTabAnswer.performClick();
        assertTab(a, a.answerFragment, a.mHomeBinding.navTabAnswer);
    }

    @Test
    public void privacyLinksOpenPagesAcceptStoresFlagAndAsksPermissions() {
        MainActivity a = launch(null, launched).get();
        DialogFragment dialog = showing(a.getSupportFragmentManager(), "privacy-dialog");
        TextView tips = dialog.requireView().findViewById(R.id.tv_privacy_tips);
        Spanned text = (Spanned) tips.getText();
        // The styled text reads exactly as the plain string resource.
        assertEquals(a.getString(R.string.privacy_tips), text.toString());
        Map<String, String> opened = new HashMap<>();
        // Each clickable span is clicked in turn, and its covered text is mapped to the URL of the
        // WebActivity it started.
        for (ClickableSpan link : text.getSpans(0, text.length(), ClickableSpan.class)) {
            link.onClick(tips);
            opened.put(text.subSequence(text.getSpanStart(link), text.getSpanEnd(link)).toString(),
                    startedUrl(shadowOf(a), WebActivity.class));
        }
        // Exactly two links: key1 opens the agreement and key2 the privacy page.
        assertEquals(Map.of(a.getString(R.string.privacy_tips_key1), a.getString(R.string.URL_AGREEMENT),
                a.getString(R.string.privacy_tips_key2), a.getString(R.string.URL_PRIVACY)), opened);

        dialog.requireView().findViewById(R.id.btn_enter).performClick();
        idle();
        assertNull(showing(a.getSupportFragmentManager(), "privacy-dialog"));
        assertTrue(SPUtils.getInstance("wifi").getBoolean("privacy_showed"));
        // No permission has been granted yet, so accepting requests all four in a single call.
        ShadowActivity.PermissionsRequest asked = shadowOf(a).getLastRequestedPermission();
        assertArrayEquals(PERMISSIONS, asked.requestedPermissions);

        // With the flag stored, a second launch adds no privacy dialog at all.
        MainActivity again = launch(null, launched).get();
        assertNull(again.getSupportFragmentManager().findFragmentByTag("privacy-dialog"));
    }

    @Test
    public void skipShowsNoticeThatBringsDialogBackAndNothingIsStored() {
        MainActivity a = launch(null, launched).get();
        FragmentManager fm = a.getSupportFragmentManager();
        showing(fm, "privacy-dialog").requireView().findViewById(R.id.btn_skip).performClick();
        idle();
        assertNull(showing(fm, "privacy-dialog"));
        View notice = showing(fm, "msg_dialog").requireView();
        assertEquals("你需要同意本隐私权政策才能继续使用" + a.getString(R.string.app_name), text(notice, R.id.dialog_msg));
        // The notice offers only its confirm button; cancel is hidden.
        assertEquals(View.GONE, notice.findViewById(R.id.dialog_cancel).getVisibility());
        // Skipping stores nothing, so the dialog will come back.
        assertFalse(SPUtils.getInstance("wifi").getBoolean("privacy_showed"));
        assertEquals("查看协议", text(notice, R.id.dialog_confirm));
        notice.findViewById(R.id.dialog_confirm).performClick();
        idle();
        assertNull(showing(fm, "msg_dialog"));

        // back again; with every permission already granted, accepting asks for none
        shadowOf(a.getApplication()).grantPermissions(PERMISSIONS);
        DialogFragment back = showing(fm, "privacy-dialog");
        assertNotNull(back);
        back.requireView().findViewById(R.id.btn_enter).performClick();
        idle();
        // With all four granted, accepting makes no permission request at all.
        assertNull(shadowOf(a).getLastRequestedPermission());
        assertTrue(SPUtils.getInstance("wifi").getBoolean("privacy_showed"));
    }

    /** EventBus calls this public class's method reflectively. */
    public static class Codes {
        /**
         * Filled on the posting thread, as EventBus delivers by default.
         */
        final List<Integer> seen = new ArrayList<>();

        @Subscribe
        public void on(MessageEvent<?> event) {
            seen.add(event.getCode());
        }
    }

    @Test
    public void loginAtStartPosts202AndTheQuizTabLoadsOnIt() throws Exception {
        Codes codes = new Codes();
        // Registered before launch so the 202 posted by the login at start is caught.
        EventBus.getDefault().register(codes);
        MainActivity a = launch(null, launched).get();
        View answer = a.answerFragment.requireView();
        // Waits for both the login event and the first question's title to load.
        await(() -> codes.seen.contains(202) && !text(answer, R.id.question_title).isEmpty());
        assertTrue(AnswerApplication.instance.hasLogined());
        assertEquals("第 1 题", text(answer, R.id.question_index));

        // the question moves on at the server; a 202 makes the tab load it
        answer.findViewById(R.id.answer_1).performClick();
        // Answering opens a msg_dialog in the answer fragment's child fragment manager.
        await(() -> showing(a.answerFragment.getChildFragmentManager(), "msg_dialog") != null);
        // Posting 202 by hand makes the tab reload the question, now the second one.
        EventBus.getDefault().post(new MessageEvent<>(202, null));
        await(() -> text(answer, R.id.question_index).equals("第 2 题"));
    }

    @Test
    public void settingsTabOpensAboutAndPagesAndReportsLatestVersion() {
        MainActivity a = launch("wallet", launched).get();
        View mine = a.mineFragment.requireView();
        mine.findViewById(R.id.about).performClick();
        // About is started without a url extra, so the extra reads null.
        assertNull(startedUrl(shadowOf(a), AboutActivity.class));
        mine.findViewById(R.id.privacy).performClick();
        assertEquals(a.getString(R.string.URL_PRIVACY), startedUrl(shadowOf(a), WebActivity.class));
        mine.findViewById(R.id.agreement).performClick();
        assertEquals(a.getString(R.string.URL_AGREEMENT), startedUrl(shadowOf(a), WebActivity.class));
        mine.findViewById(R.id.update).performClick();
        // Runs the posted update check so its toast exists before it is read.
        idle();
        // the toast shows its text in its own view
        assertEquals("当前已是最新版本", text(ShadowToast.getLatestToast().getView(), android.R.id.message));
    }
}
