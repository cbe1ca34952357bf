/*
 * Drives MainActivity's three quiz tabs through Robolectric against a local QuizServer. The server
 * is started once per class, on the port read from the app's strings. Each test launches the
 * activity with MainActivityTest.launch, which adds the controller to the launched list. closeAll
 * then tears those controllers down and resets the process-wide application state before the next
 * test. The helpers poll with MainActivityTest.await until a tab shows a given question index,
 * answer through the verdict dialog in the tab's child fragment manager, and compare texts by
 * resource id name. Later tests stop and restart the server, or step the main looper's clock to
 * check the song tab's MediaPlayer.
 */
package net.fenrelix.wifi;

import static net.fenrelix.wifi.MainActivityTest.await;
import static net.fenrelix.wifi.MainActivityTest.launch;
import static net.fenrelix.wifi.MainActivityTest.showing;
import static net.fenrelix.wifi.MainActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import net.fenrelix.wifi.app.AnswerApplication;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import quizserver.QuizServer;

/**
 * The three quiz tabs against the quiz stand-in (stubs/quizserver/questions.json: question
 * n is play_num mod 3, and play_num grows with each answer of the test's fresh login).
 */
@RunWith(RobolectricTestRunner.class)
public class QuizTabsTest {
    /**
     * Shared by all tests in the class; failedLoadShowsNothingAndHidesLoading stops it and stores
     * a new instance, so stopServer stops whichever server is current.
     */
    private static QuizServer server;
    /**
     * Controllers still open at the end of a test; a test that destroys a controller itself
     * removes it from here first, so closeAll does not destroy it twice.
     */
    private final List<ActivityController<MainActivity>> launched = new ArrayList<>();

    @BeforeClass
    public static void startServer() throws Exception {
        // Must run before any Application logs in, because both the login and the question
        // requests go to this port.
        server = QuizStandIn.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @After
    public void closeAll() throws Exception {
        // Activities are torn down before the reset, so their listeners go before the API client,
        // the EventBus default instance and SPUtils' cache are cleared for the next test's
        // Application.
        for (ActivityController<MainActivity> c : launched) c.pause().stop().destroy();
        QuizStandIn.resetAppState();
    }

    /** Taps the answer, waits for the verdict dialog with this title and taps its "下一题". */
    private static void answer(Fragment tab, int answerId, String verdict) throws InterruptedException {
        tab.requireView().findViewById(answerId).performClick();
        // The verdict depends on the server's reply, so the dialog appears later; await polls
        // until the child fragment tagged msg_dialog is showing.
        await(() -> showing(tab.getChildFragmentManager(), "msg_dialog") != null);
        View dialog = showing(tab.getChildFragmentManager(), "msg_dialog").requireView();
        assertEquals(verdict, text(dialog, R.id.dialog_title));
        assertEquals("下一题", text(dialog, R.id.dialog_confirm));
        // Confirming dismisses the dialog and requests the next question; waiting until it is gone
        // stops the next answer call from finding this same dialog.
        dialog.findViewById(R.id.dialog_confirm).performClick();
        await(() -> showing(tab.getChildFragmentManager(), "msg_dialog") == null);
    }

    /** Waits until the tab shows the question with this index text. */
    private static void awaitIndex(Fragment tab, String index) throws InterruptedException {
        // Polls rather than checking once, because the question arrives from the server after the
        // tab is already shown.
        await(() -> text(tab.requireView(), R.id.question_index).equals(index));
    }

    /**
     * Arguments come in pairs of id name then expected text; for example "answer_1", "北京" looks up
     * the id named answer_1 in the app package and compares its text.
     */
    private static void assertTexts(Fragment tab, String... idThenText) {
        for (int i = 0; i < idThenText.length; i += 2) {
            int id = tab.getResources().getIdentifier(idThenText[i], "id", "net.fenrelix.wifi");
            assertEquals(idThenText[i + 1], text(tab.requireView(), id));
        }
    }

    /** The quiz tabs' loading HUD, once shown ("加载题目中..."), else null. */
    private static Dialog hud() {
        // Searches every dialog shown so far, not only the visible ones, so a HUD that has since
        // been hidden is still found; the first whose view tree holds the loading text wins.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (hasText(d.getWindow().getDecorView(), "加载题目中...")) return d;
        }
        return null;
    }

    private static boolean hasText(View v, String s) {
        // Depth-first search: a TextView matches on equal content, and a ViewGroup recurses into
        // each child and stops at the first match.
        if (v instanceof TextView && s.contentEquals(((TextView) v).getText())) return true;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (hasText(((ViewGroup) v).getChildAt(i), s)) return true;
        }
        return false;
    }

    @Test
    public void answerTabShowsQuestionAndJudgesRightAndWrong() throws Exception {
        AuditAnswerFragment tab = launch(null, launched).get().answerFragment;
        // A fresh login starts with play_num 0, so the first question in questions.json comes
        // first.
        awaitIndex(tab, "第 1 题");
        assertTexts(tab, "question_title", "中国的首都是哪座城市？", "answer_1", "北京", "answer_2", "上海",
                "question_right", "答对 0 次");
        // hud() being non-null shows the HUD was shown for the load; the question's arrival must
        // have hidden it again.
        assertFalse(hud().isShowing());
        // answer_1 is right for question 1, so the counter reads 1 on question 2; there answer_1
        // is wrong and the counter stays at 1 on question 3.
        answer(tab, R.id.answer_1, "恭喜答对");
        awaitIndex(tab, "第 2 题");
        assertTexts(tab, "question_title", "一年有多少个月？", "answer_1", "十个月", "answer_2", "十二个月",
                "question_right", "答对 1 次");
        answer(tab, R.id.answer_1, "答错了");
        awaitIndex(tab, "第 3 题");
        assertTexts(tab, "question_title", "熊猫最爱吃什么？", "question_right", "答对 1 次");
    }

    @Test
    public void idiomTabShowsPictureAndJudgesAnswers() throws Exception {
        AuditChengyuFragment tab = launch("chengyu", launched).get().chengyuFragment;
        awaitIndex(tab, "第 1 关");
        assertTexts(tab, "answer_1", "画蛇添足", "answer_2", "守株待兔");
        // Glide fetches the question's picture from the stand-in and puts it in the view
        ImageView image = tab.requireView().findViewById(R.id.image);
        // Glide loads on its own threads, so the test polls until the ImageView holds a decoded
        // BitmapDrawable.
        await(() -> image.getDrawable() instanceof BitmapDrawable);
        answer(tab, R.id.answer_1, "恭喜答对");
        awaitIndex(tab, "第 2 关");
        assertTexts(tab, "answer_1", "对牛弹琴", "answer_2", "井底之蛙");
        answer(tab, R.id.answer_1, "答错了");
        awaitIndex(tab, "第 3 关");
    }

    private static void awaitPlaying(AuditCaigeFragment tab, String file) throws InterruptedException {
        // Playing alone is not enough: the shadow's data source must equal the current question's
        // audio_url, so a player still on the previous track does not end the wait.
        await(() -> tab.mediaPlayer != null && tab.mediaPlayer.isPlaying()
                && shadowOf(tab.mediaPlayer).getDataSource().equals(DataSource.toDataSource(tab.mQuestion.question.audio_url)));
        assertTrue(tab.mQuestion.question.audio_url.endsWith("/media/" + file));
    }

    @Test
    public void songTabPlaysTheQuestionsAudioAndShowsTwoOrThreeAnswers() throws Exception {
        // Every source gets a 1000 ms length and no preparation delay, so the shadow player
        // prepares and plays right away.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        AuditCaigeFragment tab = launch("caige", launched).get().caigeFragment;
        awaitIndex(tab, "第 1 关");
        awaitPlaying(tab, "music1.wav");
        assertTexts(tab, "answer_1", "茉莉花", "answer_2", "小星星", "answer_3", "月亮代表我的心");
        View third = tab.requireView().findViewById(R.id.answer_3);
        // Question 1 has three answers, so answer_3 shows; question 2 has two and the same view
        // turns GONE; question 3 brings it back.
        assertEquals(View.VISIBLE, third.getVisibility());
        answer(tab, R.id.answer_3, "答错了");
        awaitIndex(tab, "第 2 关");
        awaitPlaying(tab, "music2.wav");
        assertTexts(tab, "answer_1", "两只老虎", "answer_2", "让我们荡起双桨");
        assertEquals(View.GONE, third.getVisibility());
        answer(tab, R.id.answer_2, "恭喜答对");
        awaitIndex(tab, "第 3 关");
        assertEquals(View.VISIBLE, third.getVisibility());
    }

    @Test
    public void songAudioLoopsButNotWhileHiddenOrStopped() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // logged in before the tab opens: its one load then comes from onViewCreated, and no late
        // 202 reload restarts the track midway through the clock steps below
        MainActivityTest.Codes codes = new MainActivityTest.Codes();
        // The 202 code, received by this subscriber, marks the finished login that the comment
        // above relies on.
        EventBus.getDefault().register(codes);
        await(() -> codes.seen.contains(202));
        ActivityController<MainActivity> c = launch("caige", launched);
        MainActivity a = c.get();
        AuditCaigeFragment tab = a.caigeFragment;
        awaitPlaying(tab, "music1.wav");
        MediaPlayer player = tab.mediaPlayer;
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        // The 1000 ms track ends after one second of looper time; the tab replays it 2 s later, so
        // it is playing again at 3 s.
        main.idleFor(Duration.ofMillis(1000));
        assertFalse(player.isPlaying());
        main.idleFor(Duration.ofMillis(2000));
        assertTrue("replays 2 s after the end", player.isPlaying());

        // hidden after the end: the pending replay does not start it
        main.idleFor(Duration.ofMillis(1000));
        // At 4 s the replayed track has ended; switching to the answer tab hides the song tab, and
        // the replay that falls due in the next 3 s must not start it.
        a.mHomeBinding.navTabAnswer.performClick();
        main.idle();
        main.idleFor(Duration.ofMillis(3000));
        assertFalse(player.isPlaying());
        a.mHomeBinding.navTabCaige.performClick();
        main.idle();
        // shown again: the finished track ends at once and starts over 2 s later
        main.idleFor(Duration.ofMillis(2000));
        assertTrue(player.isPlaying());
        // hidden while playing
        a.mHomeBinding.navTabWallet.performClick();
        main.idle();
        assertFalse(player.isPlaying());
        a.mHomeBinding.navTabCaige.performClick();
        main.idle();
        assertTrue(player.isPlaying());

        // Stopping the activity pauses the player, and restart with resume starts it again because
        // the song tab is the one showing.
        c.pause().stop();
        assertFalse(player.isPlaying());
        c.restart().resume();
        assertTrue(player.isPlaying());

        // Home and back while another tab shows: silent until the song tab is shown again
        a.mHomeBinding.navTabWallet.performClick();
        main.idle();
        // The activity is cycled while the wallet tab shows; resuming must not start the hidden
        // tab's track, even 3 s later.
        c.pause().stop().restart().resume();
        main.idleFor(Duration.ofMillis(3000));
        assertFalse(player.isPlaying());
        a.mHomeBinding.navTabCaige.performClick();
        main.idle();
        assertTrue(player.isPlaying());

        // leaving the screen releases the player
        launched.remove(c);
        // Removed from launched first so closeAll does not destroy it again; destroy must release
        // the player, leaving its shadow in the END state.
        c.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
    }

    /** A reply that arrives after the user left the screen is dropped. */
    @Test
    public void leavingWhileTheNextQuestionLoadsDropsItsReply() throws Exception {
        ActivityController<MainActivity> c = launch("chengyu", launched);
        AuditChengyuFragment tab = c.get().chengyuFragment;
        awaitIndex(tab, "第 1 关");
        tab.requireView().findViewById(R.id.answer_1).performClick();
        await(() -> showing(tab.getChildFragmentManager(), "msg_dialog") != null);
        // Confirming starts the next question's load without waiting for the dialog to go, so the
        // reply is still pending when the screen leaves.
        showing(tab.getChildFragmentManager(), "msg_dialog").requireView().findViewById(R.id.dialog_confirm).performClick();
        // the next question's reply waits on the main looper while the screen goes
        Thread.sleep(1000);
        launched.remove(c);
        c.pause().stop().destroy();
        // Runs the queued reply after destroy; by then the fragment is detached from any activity.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(tab.getActivity());
    }

    @Test
    public void failedLoadShowsNothingAndHidesLoading() throws Exception {
        // Login must finish first, so stopping the server makes only the question load fail.
        await(AnswerApplication.instance::hasLogined);
        server.stop();
        try {
            AuditAnswerFragment tab = launch(null, launched).get().answerFragment;
            await(() -> hud() != null && !hud().isShowing());
            // Empty texts and no verdict dialog show that no question was bound.
            assertTexts(tab, "question_title", "", "answer_1", "", "question_index", "");
            assertNull(showing(tab.getChildFragmentManager(), "msg_dialog"));
        } finally {
            // Runs in finally so stopServer and later tests always find a running server.
            server = QuizStandIn.start();
        }
    }
}
