/*
 * Hosts a screen whose bottom tabs swap four fragments in one container, and on first launch shows
 * a privacy-consent dialog. onCreate and onNewIntent both pass the intent's active-tab extra
 * through dealWithRedirection to selectTab. selectTab creates the tab's fragment if needed, marks
 * its nav button and sets the status-bar mode, then calls showFragment, which hides
 * currentFragment and adds or shows the target. A flag in the "wifi" SPUtils store decides whether
 * checkPrivacy shows the dialog; accepting it stores the flag and requests any missing
 * permissions.
 */
package net.fenrelix.wifi;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.blankj.utilcode.util.SPUtils;
import com.jaeger.library.StatusBarUtil;

import net.fenrelix.wifi.databinding.AuditWifiHomeBinding;
import net.fenrelix.wifi.dialog.BottomDialog;
import net.fenrelix.wifi.dialog.MsgDialog;

public class MainActivity extends AppCompatActivity {
    Handler mHandler;
    Fragment currentFragment;
    public static final String EXTRA_DEST = "dest";
    public static final String EXTRA_ACTIVE_TAB = "active_tab";
    /**
     * Name of the last tab passed to selectTab; null until the first selection, which lets that
     * first call through.
     */
    String currentTab;
    BottomDialog privacyDialog;
    AuditWifiHomeBinding mHomeBinding;

    AuditAnswerFragment answerFragment;
    AuditChengyuFragment chengyuFragment;
    AuditCaigeFragment caigeFragment;
    AuditMineFragment mineFragment;
    private static final int PERMISSION_REQUEST_CODE = 0;
    public static final int PERMISSIONS_GRANTED = 0; // 权限授权
    public static final int PERMISSIONS_DENIED = 1; // 权限拒绝
    /**
     * Requested together, and only after the user accepts the privacy dialog.
     */
    private String[] PERMISSIONS = {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };
    /**
     * Preference key for the consent flag; a missing key reads as false, so the dialog shows.
     */
    String sp_privacy = "privacy_showed";
    SPUtils spUtils = SPUtils.getInstance("wifi");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Tab fragments that the system restored keep their tags: the fields take them back, and
        // the one still shown stays current, so tab switching shows and hides them.
        FragmentManager fm = getSupportFragmentManager();
        answerFragment = (AuditAnswerFragment) fm.findFragmentByTag(AuditAnswerFragment.class.getSimpleName());
        chengyuFragment = (AuditChengyuFragment) fm.findFragmentByTag(AuditChengyuFragment.class.getSimpleName());
        caigeFragment = (AuditCaigeFragment) fm.findFragmentByTag(AuditCaigeFragment.class.getSimpleName());
        mineFragment = (AuditMineFragment) fm.findFragmentByTag(AuditMineFragment.class.getSimpleName());
        for (Fragment f : new Fragment[]{answerFragment, chengyuFragment, caigeFragment, mineFragment}) {
            if (f != null && !f.isHidden()) currentFragment = f;
        }
        mHomeBinding = AuditWifiHomeBinding.inflate(LayoutInflater.from(this));
        mHandler = new Handler();
        setContentView(mHomeBinding.getRoot());
        // 修改通知栏颜色，去掉阴影
        StatusBarUtil.setTransparentForImageViewInFragment(this, null);
        // Runs after setContentView because selectTab writes to the binding's nav views.
        dealWithRedirection(getIntent());
        // A stored true makes checkPrivacy return without building the dialog.
        checkPrivacy(spUtils.getBoolean(sp_privacy, false));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        dealWithRedirection(intent);
    }

    void dealWithRedirection(Intent intent) {
        if (intent == null) intent = getIntent();
        String activeTab = intent.getStringExtra(EXTRA_ACTIVE_TAB);
        // A missing or empty extra selects "home", which shows the answer fragment.
        selectTab(TextUtils.isEmpty(activeTab) ? "home" : activeTab);
    }

    void selectTab(String tab) {
        // The comparison ignores case, so "Answer" after "answer" returns here. "home" followed by
        // "answer" does not, since the strings differ, but showFragment then finds the same
        // fragment already current and visible and changes nothing.
        if (tab.equalsIgnoreCase(currentTab)) {
            return;
        }
        currentTab = tab;
        // All four buttons are cleared first so only the matched tab ends selected; a name
        // matching no branch leaves all deselected and the shown fragment unchanged, though
        // currentTab still takes that name.
        mHomeBinding.navTabAnswer.setSelected(false);
        mHomeBinding.navTabChengyu.setSelected(false);
        mHomeBinding.navTabWallet.setSelected(false);
        mHomeBinding.navTabCaige.setSelected(false);
        if ("chengyu".equalsIgnoreCase(tab)) {
            if (chengyuFragment == null) {
                chengyuFragment = new AuditChengyuFragment();
            }
            showFragment(chengyuFragment);
            mHomeBinding.navTabChengyu.setSelected(true);
            StatusBarUtil.setDarkMode(this);
        } else if ("caige".equalsIgnoreCase(tab)) {
            if (caigeFragment == null) {
                caigeFragment = new AuditCaigeFragment();
            }
            showFragment(caigeFragment);
            mHomeBinding.navTabCaige.setSelected(true);
            StatusBarUtil.setDarkMode(this);
        } else if ("home".equalsIgnoreCase(tab) || "answer".equalsIgnoreCase(tab)) {
            if (answerFragment == null) {
                answerFragment = new AuditAnswerFragment();
            }
            showFragment(answerFragment);
            mHomeBinding.navTabAnswer.setSelected(true);
            StatusBarUtil.setDarkMode(this);
        } else if ("wallet".equalsIgnoreCase(tab)) {
            if (mineFragment == null) {
                mineFragment = new AuditMineFragment();
            }
            showFragment(mineFragment);
            mHomeBinding.navTabWallet.setSelected(true);
            // Only the wallet tab uses light status-bar mode; the other three use dark mode.
            StatusBarUtil.setLightMode(this);
        }
    }

    private void hideFragment(Fragment fragment) {
        // Null when nothing has been shown yet, such as on the first selectTab call.
        if (fragment == null) return;
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (!fragment.isHidden()) {
            ft.hide(fragment);
        }
        // Allowing state loss lets this commit run even after the activity's state is saved, e.g.
        // when onNewIntent arrives.
        ft.commitAllowingStateLoss();
    }

    void showFragment(Fragment fragment) {
        // Skipping the hide when re-showing the same fragment keeps it from being hidden and shown
        // again.
        if (fragment != currentFragment) {
            hideFragment(currentFragment);
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // The simple class name is the same tag onCreate uses to find restored fragments.
        String tag = fragment.getClass().getSimpleName();
        // Adds only when neither this instance is added nor any fragment already sits under the
        // tag, so a tab never gets a second copy in the container.
        if(!fragment.isAdded()&& fm.findFragmentByTag(tag) ==null) {
            // Flushes queued transactions, such as the hide committed just above, before this add
            // is queued.
            fm.executePendingTransactions();
            ft.add(R.id.fragment_container, fragment, tag);
            ft.commitAllowingStateLoss();
        } else if (!fragment.isVisible()) {
            ft.show(fragment);
            ft.commitAllowingStateLoss();
        }
        // Set on every path, so the next switch hides this fragment.
        currentFragment = fragment;
    }

    /**
     * Maps to the answer tab; onTabWalletClick below likewise shows the mine fragment.
     */
    public void onTabChargeClick(View view) {
        selectTab("answer");
    }

    public void onTabChengyuClick(View view) {
        selectTab("chengyu");
    }

    public void onTabWalletClick(View view) {
        selectTab("wallet");
    }

    public void onTabCaigeClick(View view) {
        selectTab("caige");
    }

    /**
     * The parameter is the stored consent flag; true skips the dialog. The dialog is centred
     * rather than bottom-anchored and cannot be dismissed by tapping outside.
     */
    private void checkPrivacy(final boolean isCheckPrivacy) {
        if (isCheckPrivacy) return;
        privacyDialog = BottomDialog.create(getSupportFragmentManager())
                .setViewListener(new BottomDialog.ViewListener() {
                    @Override
                    public void bindView(View v) {
                        TextView tvPrivacyTips = v.findViewById(R.id.tv_privacy_tips);
                        TextView btnEnter = v.findViewById(R.id.btn_enter);
                        TextView btnSkip = v.findViewById(R.id.btn_skip);
                        String text = getResources().getString(R.string.privacy_tips);
                        String key1 = getResources().getString(R.string.privacy_tips_key1);
                        String key2 = getResources().getString(R.string.privacy_tips_key2);
                        // Both key strings must occur in the tips text: indexOf returns -1
                        // otherwise and setSpan rejects a negative start. With text "Read the
                        // Terms" and key1 "Terms", index1 is 9 and the span covers 9 to 14.
                        int index1 = text.indexOf(key1);
                        int index2 = text.indexOf(key2);
                        SpannableString spannableString = new SpannableString(text);
                        // The same ranges get both a red colour span and a clickable span below.
                        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_red))
                                , index1, index1 + key1.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_red))
                                , index2, index2 + key2.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

                        //设置部分文字点击事件
                        ClickableSpan agreementSpan = new ClickableSpan() {
                            @Override
                            public void onClick(View widget) {
                                WebActivity.start(MainActivity.this, getString(R.string.URL_AGREEMENT));
                            }

                            @Override
                            public void updateDrawState(TextPaint ds) {
                                // Without a call to super the link colour is not applied, so the
                                // red colour span shows and no underline is drawn.
                                ds.setUnderlineText(false);
                            }
                        };
                        spannableString.setSpan(agreementSpan, index1, index1 + key1.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                        //设置部分文字点击事件
                        ClickableSpan privacySpan = new ClickableSpan() {
                            @Override
                            public void onClick(View widget) {
                                WebActivity.start(MainActivity.this, getString(R.string.URL_PRIVACY));
                            }

                            @Override
                            public void updateDrawState(TextPaint ds) {
                                ds.setUnderlineText(false);
                            }
                        };
                        spannableString.setSpan(privacySpan, index2, index2 + key2.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                        tvPrivacyTips.setHighlightColor(Color.TRANSPARENT); //设置点击后的颜色为透明，否则会一直出现高亮
                        // Without this movement method the ClickableSpan onClick handlers never
                        // receive taps.
                        tvPrivacyTips.setMovementMethod(LinkMovementMethod.getInstance());
                        tvPrivacyTips.setText(spannableString);
                        //点击跳过
                        btnSkip.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Skipping leads to a message that cannot be cancelled and whose
                                // only button reopens the consent dialog, so the user can leave
                                // this loop only by accepting.
                                privacyDialog.dismiss();
                                //需要用户同意隐私政策
                                final MsgDialog msgDialog = MsgDialog.create(getSupportFragmentManager())
                                        .setCancelOutside(false)
                                        .setMsg("你需要同意本隐私权政策才能继续使用" + getResources().getString(R.string.app_name))
                                        .setConfirmText("查看协议")
                                        .showCancel(false);
                                msgDialog.setOnConfirmListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(final View view) {
                                        msgDialog.dismiss();
                                        // isCheckPrivacy is false on this path, so the whole
                                        // consent dialog is built and shown again.
                                        checkPrivacy(isCheckPrivacy);
                                    }
                                }).show();
                            }
                        });
                        //点击进入APP
                        btnEnter.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Stored before anything else so later launches skip the dialog
                                // even if the permission request is interrupted.
                                spUtils.put(sp_privacy, true);
                                privacyDialog.dismiss();
                                // If any permission is still missing, the whole list is requested
                                // again.
                                if (Utils.needPermissions(MainActivity.this, PERMISSIONS)) {
                                    requestPermissions(PERMISSIONS);
                                } else {
                                    allPermissionsGranted();
                                }
                            }
                        });

                    }
                })
                .setLayoutRes(R.layout.dialog_privacy)
                .setDimAmount(0.6f)
                .setCancelOutside(false)
                .setShowOnBottom(false)
                .setTag("privacy-dialog");
        privacyDialog.show();
    }

    private void requestPermissions(String... permissions) {
        // The single request code lets onRequestPermissionsResult pick out this request's result.
        ActivityCompat.requestPermissions(this, permissions, PERMISSION_REQUEST_CODE);
    }
    /**
     * With needRequest false this only checks, acting only if everything is already granted.
     */
    private void checkPermissions(boolean needRequest) {
        if (!Utils.needPermissions(this, PERMISSIONS)) {
            allPermissionsGranted();
        } else if (needRequest) {
            requestPermissions(PERMISSIONS);
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // Any denied entry means no action. An empty grantResults array, as when a request is
            // interrupted, passes the loop and counts as all granted.
            if (hasAllPermissionsGranted(grantResults)) {
                allPermissionsGranted();
            }
        }
    }

    private boolean hasAllPermissionsGranted(int[] grantResults) {
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }
    private void allPermissionsGranted() { }
}
