/*
 * Sets up a centred, half-dimmed dialog and fills its views in bindView from fields stored by the
 * chained setters, so every setter must be called before show. It overrides getLayoutRes and
 * bindView outright, so a ViewListener or setLayoutRes value from the base class has no effect.
 */
package net.fenrelix.wifi.dialog;

import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import net.fenrelix.wifi.R;
import net.fenrelix.wifi.databinding.DialogMsgBinding;

/**
 * A centred message dialog on dialog_msg: title, message, a confirm and a cancel button. Confirm
 * runs its listener, or closes the dialog when none is set; cancel closes it.
 */
public class MsgDialog extends BottomDialog {

    private String mTitle;
    private String mMsg;
    private String mConfirmText;
    private boolean mShowCancel = true;
    private boolean mShowConfirm = true;
    private View.OnClickListener mOnConfirmListener;

    public static MsgDialog create(FragmentManager manager) {
        MsgDialog dialog = new MsgDialog();
        dialog.setFragmentManager(manager);
        dialog.setShowOnBottom(false);
        dialog.setDimAmount(0.5f);
        dialog.setTag("msg_dialog");
        return dialog;
    }

    /**
     * Overridden only to return MsgDialog, so a chain that calls it can keep using the setters
     * below.
     */
    @Override
    public MsgDialog setCancelOutside(boolean cancel) {
        super.setCancelOutside(cancel);
        return this;
    }

    public MsgDialog setTitle(String title) {
        mTitle = title;
        return this;
    }

    public MsgDialog setMsg(String msg) {
        mMsg = msg;
        return this;
    }

    public MsgDialog setConfirmText(String text) {
        mConfirmText = text;
        return this;
    }

    public MsgDialog showCancel(boolean show) {
        mShowCancel = show;
        return this;
    }

    public MsgDialog showConfirm(boolean show) {
        mShowConfirm = show;
        return this;
    }

    public MsgDialog setOnConfirmListener(View.OnClickListener listener) {
        mOnConfirmListener = listener;
        return this;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.dialog_msg;
    }

    @Override
    protected void bindView(View v) {
        DialogMsgBinding binding = DialogMsgBinding.bind(v);
        // The title is hidden when null or empty, so a message-only dialog shows no blank header.
        binding.dialogTitle.setVisibility(TextUtils.isEmpty(mTitle) ? View.GONE : View.VISIBLE);
        binding.dialogTitle.setText(mTitle);
        binding.dialogMsg.setText(mMsg);
        // A null or empty confirm text keeps the label from the layout.
        if (!TextUtils.isEmpty(mConfirmText)) {
            binding.dialogConfirm.setText(mConfirmText);
        }
        binding.dialogConfirm.setVisibility(mShowConfirm ? View.VISIBLE : View.GONE);
        binding.dialogCancel.setVisibility(mShowCancel ? View.VISIBLE : View.GONE);
        // A given listener replaces the default close action, so it must call dismiss itself if
        // the dialog should close.
        binding.dialogConfirm.setOnClickListener(mOnConfirmListener != null ? mOnConfirmListener : view -> dismiss());
        binding.dialogCancel.setOnClickListener(view -> dismiss());
    }
}
