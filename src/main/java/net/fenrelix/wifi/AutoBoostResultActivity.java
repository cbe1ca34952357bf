/*
 * Shows the outcome of the boost and reflects the charging state. On creation it posts a
 * MessageEvent built from (1, 1) on the event bus and subscribes to battery status changes, and
 * each change rewrites the result text and the button label. The button only closes the screen,
 * and the battery listener is removed in onDestroy.
 */
package net.fenrelix.wifi;

import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;

import net.fenrelix.wifi.databinding.ChActChargeBoostResultBinding;

import org.greenrobot.eventbus.EventBus;

public class AutoBoostResultActivity extends AppCompatActivity implements BatteryUtils.OnBatteryStatusChangedListener {

    ChActChargeBoostResultBinding mBinding;

    Handler mHandler = new Handler();

    public static void start(Context context) {
        Intent intent = new Intent(context, AutoBoostResultActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ChActChargeBoostResultBinding.inflate(LayoutInflater.from(this));
        setContentView(mBinding.getRoot());
        mBinding.cleanResultBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        EventBus.getDefault().post(new MessageEvent<>(1, 1));
        // From here until onDestroy, every battery status change can rewrite the views.
        BatteryUtils.registerBatteryStatusChangedListener(this);
    }

    @Override
    protected void onDestroy() {
        // Removed before super.onDestroy so that no status change reaches the views of a destroyed
        // screen.
        BatteryUtils.unregisterBatteryStatusChangedListener(this);
        mBinding.cleanResultBtn.clearAnimation();
        super.onDestroy();
    }

    @Override
    public void onBatteryStatusChanged(BatteryUtils.Status status) {
        LogUtils.d("Charge", status.toString());
        // Every status change also shows its text as a toast.
        ToastUtils.showShort(status.toString());
        // Only the charging status counts; every other value shows the plug-in prompt.
        if (status != null && status.getStatus() == BatteryManager.BATTERY_STATUS_CHARGING) {
            //充电中...
            mBinding.cleanResultTv.setText("充电加速已完成，金币收益3倍加速，持续1分钟");
            mBinding.cleanResultBtn.setText("领3倍金币");
        }else {
            mBinding.cleanResultTv.setText("请插上充电线后使用充电加速，获取3倍金币收益！");
            mBinding.cleanResultBtn.setText("好的");
        }
    }
}
