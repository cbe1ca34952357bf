/*
 * Builds a static settings page: it sizes a placeholder view to the status bar height so the
 * content starts below the bar, removes the title bar's left icon, and wires four rows to the
 * about screen, two web pages and an update notice.
 */
package net.fenrelix.wifi;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.hjq.bar.TitleBar;

public class AuditMineFragment extends BaseFragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.audit_fragment_mine, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // It stays 0 below API 23, collapsing the placeholder.
        int statusBarHeight = 0;
        // 状态栏高度
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            statusBarHeight = BarUtils.getStatusBarHeight();
        }
        //top statusbar 占位view
        View statusbarView = view.findViewById(R.id.fake_statusbar_view);
        // The placeholder height is the measured status bar height; for example, a 72 px bar
        // yields a 72 px white strip above the title bar.
        LinearLayout.LayoutParams statusbarParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);
        statusbarView.setLayoutParams(statusbarParams);
        statusbarView.setBackgroundColor(Color.parseColor("#ffffff"));
        ((TitleBar)view.findViewById(R.id.titlebar)).setLeftIcon(null);
        view.findViewById(R.id.about).setOnClickListener(v -> AboutActivity.start(getActivity()));
        // Both pages open in WebActivity with an address read from string resources, so changing
        // that address needs no code change.
        view.findViewById(R.id.privacy).setOnClickListener(v -> WebActivity.start(getActivity(), getContext().getResources().getString(R.string.URL_PRIVACY)));
        view.findViewById(R.id.agreement).setOnClickListener(v -> WebActivity.start(getActivity(), getContext().getResources().getString(R.string.URL_AGREEMENT)));
        // Only shows a fixed toast; no version check or request is made.
        view.findViewById(R.id.update).setOnClickListener(v -> {
            ToastUtils.showShort("当前已是最新版本");
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
