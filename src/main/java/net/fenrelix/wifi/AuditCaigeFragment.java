/*
 * Runs a guess-the-song quiz page. After login it fetches a music question, shows two or three
 * answer buttons and the round number, and plays the question's audio from its URL on a loop with
 * a two-second pause between plays. A tapped answer is posted back, and the reply opens a
 * right-or-wrong dialog whose confirm button fetches the next question, which replaces the audio.
 * Playback follows the page's visibility through needPlay, which onStart, onStop and
 * onHiddenChanged set and the delayed replay checks. The player and pending replays are released
 * with the view, and a login event with code 202 reloads the question.
 */
package net.fenrelix.wifi;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.HashMap;
import java.util.Map;

import net.fenrelix.wifi.app.AnswerApiClient;
import net.fenrelix.wifi.app.AnswerApplication;
import net.fenrelix.wifi.app.model.IDataBack;
import net.fenrelix.wifi.databinding.AuditFragmentMusicBinding;
import net.fenrelix.wifi.dialog.MsgDialog;
import net.fenrelix.wifi.model.AnswerResult;
import net.fenrelix.wifi.model.Question;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AuditCaigeFragment extends BaseFragment {

    static final String TAG = "luckyanswer";

    AuditFragmentMusicBinding mBinding;
    /**
     * Created on the first showLoading(true) and reused for every later load; the user can cancel
     * it.
     */
    KProgressHUD loadingProgress;

    /**
     * The question last shown. submit reads its id, and its audio_url feeds the player.
     */
    Question mQuestion;

    /**
     * One player is kept for the page and reused across questions. It is null before the first
     * audio question, after a question without audio, and after the view is destroyed.
     */
    MediaPlayer mediaPlayer = null;
    /**
     * Whether the page may make sound right now. onStart, onStop and onHiddenChanged set it, and
     * the delayed replay reads it, so a song that ends while the page is away does not restart.
     */
    boolean needPlay = true;
    /**
     * Bound to the thread that creates the fragment, and it runs the two-second replay. Clearing
     * its callbacks cancels any replay still pending.
     */
    Handler mHandler = new Handler();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = AuditFragmentMusicBinding.inflate(inflater);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The first load runs before registering for login events. When logged out it does
        // nothing, and the 202 event starts it later.
        loadQuestion();

        EventBus.getDefault().register(this);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        EventBus.getDefault().unregister(this);
        // The player and any pending replay go with the page; the next view loads a new one.
        mHandler.removeCallbacksAndMessages(null);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogin(MessageEvent event) {

        // 202: login succeeded
        switch (event.getCode()) {
            case 202:
                loadQuestion();
                break;
        }
    }

    void showLoading(boolean show) {

        if (show) {
            if (loadingProgress == null) {
                loadingProgress = KProgressHUD.create(getActivity())
                        .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                        .setLabel("加载题目中...")
                        .setCancellable(true)
                        .setAnimationSpeed(1)
                        .setDimAmount(0.3f);
            }

            loadingProgress.show();
        } else {
            if (loadingProgress != null) {
                loadingProgress.dismiss();
            }
        }
    }

    void loadQuestion() {
        // Without a login nothing is fetched, no spinner is shown and the current audio keeps its
        // state.
        if(!AnswerApplication.instance.hasLogined()){
            return;
        }

        showLoading(true);

        AnswerApiClient.getChargeApi().musicQuestion().enqueue(new IDataBack<Question>() {
            @Override
            public void onSuccess(@NonNull final Question result) {
                // A reply that arrives after the page has left its screen is dropped.
                if (getActivity() == null) return;

                LogUtils.d(TAG, GsonUtils.toJson(result));


                mQuestion = result;

                mBinding.answer1.setText(result.question.answer_list.get(0).answer);
                mBinding.answer2.setText(result.question.answer_list.get(1).answer);
                // play_num counts rounds already played, so a value of 2 shows as round 3.
                mBinding.questionIndex.setText(String.format("第 %s 关", (result.play_num + 1)));

                mBinding.answer1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        submit(result.question.answer_list.get(0).id);
                    }
                });

                mBinding.answer2.setOnClickListener(v -> submit(result.question.answer_list.get(1).id));
                // A third answer is optional. With three or more entries the third button is
                // filled in and shown; otherwise it is hidden, so a third answer left from the
                // previous question cannot be tapped.
                if(result.question.answer_list.size()>=3){
                    mBinding.answer3.setText(result.question.answer_list.get(2).answer);
                    mBinding.answer3.setOnClickListener(v->submit(result.question.answer_list.get(2).id));
                    mBinding.answer3.setVisibility(View.VISIBLE);
                }else {
                    mBinding.answer3.setVisibility(View.GONE);
                }

                // Audio starts only after the buttons are set, and only when the URL is non-empty;
                // an empty URL releases the previous question's player.
                initMediaPlayer(mQuestion.question.audio_url);

                showLoading(false);
            }

            @Override
            public void onFailure(Throwable t, int code, final String msg) {

                // On failure the spinner is hidden and the message is only logged. The previous
                // question, its buttons and its audio stay as they were.
                showLoading(false);

                LogUtils.d("Answer", msg);
            }
        });
    }

    private void initMediaPlayer(final String url) {
        try {
            // A replay still pending from the previous question must not start the player again.
            mHandler.removeCallbacksAndMessages(null);

            if (TextUtils.isEmpty(url)) {
                // A question without audio silences the previous question's song.
                if (mediaPlayer != null) {
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
                return;
            }

            // The player is created once and then reused. stop and reset return it to the idle
            // state that setDataSource requires, which also drops the previous question's song.
            if (null == mediaPlayer)
                mediaPlayer = new MediaPlayer();
            else {
                mediaPlayer.stop();
                mediaPlayer.reset();
            }

            LogUtils.d(TAG, "init player: " + url);
            // setDataSource can throw for a URL it cannot open. The catch below logs the error and
            // leaves this question without audio.
            mediaPlayer.setDataSource(url);

            // Playback starts only when the asynchronous preparation finishes, so prepareAsync
            // does not block the main thread while the stream is loading.
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    LogUtils.d(TAG, "onPrepared： " + url);
                    mp.start();
                }
            });

            mediaPlayer.prepareAsync();

            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(final MediaPlayer mp) {

                    LogUtils.d(TAG, "onCompletion： " + url);
                    // Each time the song ends, it restarts 2000 ms later, but only if needPlay is
                    // still true at that moment. For example, a song that ends just before onStop
                    // is not restarted.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (needPlay) {
                                mp.start();
                            }
                        }
                    }, 2 * 1000);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // A hidden page stays silent; onHiddenChanged starts it when shown again. Before the first
        // question loads the player is null and nothing plays.
        needPlay = !isHidden();
        // Resumes the same player at its current position rather than loading the audio again.
        if (mediaPlayer != null && needPlay)
            mediaPlayer.start();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Clearing needPlay before pausing also keeps a replay already queued by the completion
        // listener from starting while the page is stopped.
        needPlay = false;
        if (mediaPlayer != null)
            mediaPlayer.pause();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding pauses and showing resumes the same song. needPlay follows the change so that a
        // queued replay respects the new state.
        needPlay = !hidden;
        if (mediaPlayer != null) {
            if (hidden) {
                mediaPlayer.pause();
            } else {
                mediaPlayer.start();
            }
        }
    }

    void submit(final String answerId) {
        Map<String, Object> params = new HashMap<>();
        // Needs mQuestion from a successful load; the id sent is that of the question last shown.
        params.put("question_id", mQuestion.question.id);
        params.put("answer_id", answerId);
        LogUtils.d("Answer", GsonUtils.toJson(params));
        AnswerApiClient.getChargeApi().musicSubmit(AnswerApiClient.createBody(params))
                .enqueue(new IDataBack<AnswerResult>() {
                    @Override
                    public void onSuccess(AnswerResult result) {
                        if (getActivity() == null) return;

                        // Any positive is_right counts as right; zero or a negative value shows
                        // the wrong-answer dialog.
                        if (result.is_right > 0) {
                            // right
                            final MsgDialog dialog = MsgDialog.create(getChildFragmentManager())
                                    .setTitle("恭喜答对")
                                    .setMsg("很厉害哦，继续下一题吧")
                                    .showCancel(false)
                                    .showConfirm(true)
                                    .setConfirmText("下一题");

                            // Confirming fetches the next question, whose audio replaces the
                            // current song through initMediaPlayer.
                            dialog.setOnConfirmListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialog.dismiss();
                                            loadQuestion();
                                        }
                                    }).show();
                        } else {

                            final MsgDialog dialog = MsgDialog.create(getChildFragmentManager())
                                    .setTitle("答错了")
                                    .setMsg("很遗憾你打错了，试试下一题吧")
                                    .showCancel(false)
                                    .showConfirm(true)
                                    .setConfirmText("下一题");

                            // A wrong answer also moves on: confirm fetches a new question and
                            // with it a new song.
                            dialog.setOnConfirmListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialog.dismiss();
                                            loadQuestion();
                                        }
                                    }).show();
                        }
                    }

                    @Override
                    public void onFailure(Throwable t, int code, String msg) {
                        // A failed submit shows a notice; the same question stays on screen to answer again.
                        LogUtils.d(TAG, "code: " + code + ", msg: " + msg);
                        ToastUtils.showShort("提交失败，请重试");
                    }
                });
    }
}
