/*
 * Runs a two-choice quiz page. Once the user is logged in, it fetches a question from the answer
 * API, fills in the title, two answer buttons and progress counters, and posts the tapped answer
 * id back. The submit reply opens a dialog saying right or wrong, and its confirm button loads the
 * next question, so fetch, answer and dialog form a loop. A login event with code 202, delivered
 * by EventBus, starts the loop when the page was opened while logged out; the registration lasts
 * from view creation to view destruction. mQuestion holds the question last shown and supplies its
 * id to every submit.
 */
package net.fenrelix.wifi;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.HashMap;
import java.util.Map;

import net.fenrelix.wifi.app.AnswerApiClient;
import net.fenrelix.wifi.app.AnswerApplication;
import net.fenrelix.wifi.app.model.IDataBack;
import net.fenrelix.wifi.databinding.AuditFragmentAnswerBinding;
import net.fenrelix.wifi.dialog.MsgDialog;
import net.fenrelix.wifi.model.AnswerResult;
import net.fenrelix.wifi.model.Question;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AuditAnswerFragment extends BaseFragment {

    static final String TAG = "luckyanswer";

    AuditFragmentAnswerBinding mBinding;
    /**
     * Created on the first showLoading(true) and reused for every later load. The user can cancel
     * it, and hiding a spinner that was never created does nothing.
     */
    KProgressHUD loadingProgress;

    /**
     * The question last shown. submit reads its question id, so a successful load has to set it
     * before an answer is sent.
     */
    Question mQuestion;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = AuditFragmentAnswerBinding.inflate(inflater);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The first load runs before registering for events. If the user is logged out it does
        // nothing, and the 202 event later triggers it.
        loadQuestion();

        EventBus.getDefault().register(this);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Unregistering here pairs with the register call in onViewCreated, so login events stop
        // reaching a fragment whose views are gone.
        EventBus.getDefault().unregister(this);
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

        // Without a login, nothing is fetched and no spinner appears; the page stays as it is
        // until a login event calls this again.
        if(!AnswerApplication.instance.hasLogined()){
            return;
        }

        showLoading(true);

        AnswerApiClient.getChargeApi().answerQuestion().enqueue(new IDataBack<Question>() {
            @Override
            public void onSuccess(@NonNull final Question result) {

                mQuestion = result;
                mBinding.questionTitle.setText(result.question.title);

                // The layout has two answer buttons, so only the first two entries of answer_list
                // are shown.
                mBinding.answer1.setText(result.question.answer_list.get(0).answer);
                mBinding.answer2.setText(result.question.answer_list.get(1).answer);

                // play_num counts questions already played, so a value of 4 shows as question 5.
                // game_level is shown as the number of right answers.
                mBinding.questionIndex.setText(String.format("第 %s 题", (result.play_num + 1)));
                mBinding.questionRight.setText(String.format("答对 %s 次", result.game_level));

                // Each listener captures this result, so a tap submits an answer id from the
                // question that set it. The next successful load replaces both listeners.
                mBinding.answer1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        submit(result.question.answer_list.get(0).id);
                    }
                });

                mBinding.answer2.setOnClickListener(v -> submit(result.question.answer_list.get(1).id));

                showLoading(false);
            }

            @Override
            public void onFailure(Throwable t, int code, final String msg) {

                // On failure the spinner is hidden and the message is only logged. The previous
                // question and its buttons stay active.
                showLoading(false);

                LogUtils.d("Answer", msg);
            }
        });
    }

    void submit(final String answerId) {

        Map<String, Object> params = new HashMap<>();
        // The answer is sent as a request body built from the shown question's id and the tapped
        // answer's id.
        params.put("question_id", mQuestion.question.id);
        params.put("answer_id", answerId);
        AnswerApiClient.getChargeApi().answerSubmit(AnswerApiClient.createBody(params))
                .enqueue(new IDataBack<AnswerResult>() {
                    @Override
                    public void onSuccess(AnswerResult result) {
                        // A reply that arrives after the page has left its screen is dropped.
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

                            // Confirming dismisses the dialog and fetches the next question, which
                            // closes the load-answer loop.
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

                            // A wrong answer also moves on: confirm dismisses the dialog and
                            // fetches a new question from the server.
                            dialog.setOnConfirmListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialog.dismiss();
                                            loadQuestion();
                                        }
                                    }).show();
                        }
                    }

                    // A failed submit shows a notice; the same question stays on screen to answer again.
                    @Override
                    public void onFailure(Throwable t, int code, String msg) {
                        ToastUtils.showShort("提交失败，请重试");
                    }
                });
    }
}
