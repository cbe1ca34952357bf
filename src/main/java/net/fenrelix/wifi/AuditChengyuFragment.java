/*
 * Shows one picture-based question with two answer buttons, sends the chosen answer to the server
 * and shows a dialog with the outcome. loadQuestion fetches a question only when the app reports a
 * logged-in user, fills the views and binds both buttons. submit posts the tapped answer together
 * with the question id kept in mQuestion, and the confirm button of either result dialog calls
 * loadQuestion again, so the page loops question by question. A login event with code 202 on the
 * event bus starts loading for a user who was not logged in when the view was created.
 */
package net.fenrelix.wifi;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.HashMap;
import java.util.Map;

import net.fenrelix.wifi.app.AnswerApiClient;
import net.fenrelix.wifi.app.AnswerApplication;
import net.fenrelix.wifi.app.model.IDataBack;
import net.fenrelix.wifi.databinding.AuditFragmentChengyuBinding;
import net.fenrelix.wifi.dialog.MsgDialog;
import net.fenrelix.wifi.model.AnswerResult;
import net.fenrelix.wifi.model.Question;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AuditChengyuFragment extends BaseFragment {
    static final String TAG = "luckyanswer";
    /**
     * Created on the first showLoading(true) and reused afterwards; it stays null until then.
     */
    KProgressHUD loadingProgress;
    /**
     * Set in onCreateView and used by the network callbacks to fill the question and answer views.
     */
    AuditFragmentChengyuBinding mBinding;
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = AuditFragmentChengyuBinding.inflate(inflater);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs before the event bus registration; with nobody logged in it returns at once, and
        // the page waits for the login event instead.
        loadQuestion();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Paired with the register call in onViewCreated, so the fragment stops receiving login
        // events once its view is gone.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogin(MessageEvent messageEvent) {
        // Any other code posted on the bus is ignored here.
        if (messageEvent.getCode() == 202) {
            //登录成功回调，加载题目
            loadQuestion();
        }
    }

    void showLoading(boolean toShow) {
        if (toShow) {
            // Built only once, so repeated calls show the same spinner instead of stacking new
            // ones; it is cancellable, so the user may dismiss it while the request is still
            // running.
            if (loadingProgress == null) {
                loadingProgress = KProgressHUD.create(getActivity())
                        .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                        .setLabel("加载题目中...")
                        .setCancellable(true)
                        .setAnimationSpeed(1)
                        .setDimAmount(0.3f);
            }
            loadingProgress.show();
        }else {
            // Hiding before anything was ever shown does nothing.
            if (loadingProgress != null) {
                loadingProgress.dismiss();
            }
        }
    }

    /**
     * The last loaded question; submit reads its id, so it must be set by a successful load before
     * an answer is sent.
     */
    Question mQuestion;
    void loadQuestion() {
        if (!AnswerApplication.instance.hasLogined()) {
            return;
        }
        // The spinner is hidden in both callbacks; on success it is hidden only after the views
        // are filled.
        showLoading(true);
        AnswerApiClient.getChargeApi().phraseQuestion().enqueue(new IDataBack<Question>() {
            @Override
            public void onSuccess(Question result) {
                // A reply that arrives after the page has left its screen is dropped.
                if (getActivity() == null) return;
                mQuestion = result;
                // Expects the answer list to hold at least two entries, mapped to the two buttons
                // in list order.
                mBinding.answer1.setText(result.question.answer_list.get(0).answer);
                mBinding.answer2.setText(result.question.answer_list.get(1).answer);
                // play_num is shown plus one, so a play_num of 4 displays level 5.
                mBinding.questionIndex.setText(String.format("第 %s 关", result.play_num + 1));
                Glide.with(getActivity())
                        .load(result.question.image_url)
                        .into(mBinding.image);
                // Both listeners capture this result, so each tap sends an answer id from the
                // question it was shown with; the next successful load replaces both listeners.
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
            public void onFailure(Throwable e, int code, String msg) {
                showLoading(false);
                LogUtils.d("Answer", msg);
            }
        });
    }

    void submit(String answerId) {
        Map<String, Object> request = new HashMap<>();
        // The question id comes from mQuestion, the most recently loaded question, not from the
        // result captured by the button.
        request.put("question_id", mQuestion.question.id);
        request.put("answer_id", answerId);
        LogUtils.d("Answer", GsonUtils.toJson(request));
        AnswerApiClient.getChargeApi().phraseSubmit(AnswerApiClient.createBody(request)).enqueue(new IDataBack<AnswerResult>() {
            @Override
            public void onSuccess(AnswerResult answerResult) {
                if (getActivity() == null) return;
                // Any is_right above 0 counts as correct; 0 or a negative value takes the
                // wrong-answer branch.
                if (answerResult.is_right > 0) {
                    //正确回答题目
                    MsgDialog dialog = MsgDialog.create(getChildFragmentManager())
                            .setTitle("恭喜答对")
                            .setMsg("很厉害哦，继续下一题吧")
                            .showCancel(false)
                            .showConfirm(true)
                            .setConfirmText("下一题");
                    dialog.setOnConfirmListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The next question is requested only after the user confirms, so the
                            // old question stays on screen while the dialog is open.
                            dialog.dismiss();
                            loadQuestion();
                        }
                    }).show();

                } else {
                    //回答错误
                    MsgDialog dialog = MsgDialog.create(getChildFragmentManager())
                            .setTitle("答错了")
                            .setMsg("很遗憾你打错了，试试下一题吧")
                            .showCancel(false)
                            .showConfirm(true)
                            .setConfirmText("下一题");
                    dialog.setOnConfirmListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            loadQuestion();
                        }
                    }).show();
                }
            }

            // A failed submit shows a notice, and the current question stays answerable.
            @Override
            public void onFailure(Throwable e, int code, String msg) {
                ToastUtils.showShort("提交失败，请重试");
            }
        });
    }
}
