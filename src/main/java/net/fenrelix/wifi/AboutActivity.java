/*
 * Shows an about screen with the app version and two links, to the agreement and privacy pages,
 * each opened in WebActivity with a URL taken from string resources. The title bar's left button
 * acts as back, and taps on the version label are counted in quick runs.
 */
package net.fenrelix.wifi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.hjq.bar.OnTitleBarListener;

import net.fenrelix.tgwebview.utils.AndroidUtils;
import net.fenrelix.wifi.databinding.ActivityAboutBinding;

public class AboutActivity extends AppCompatActivity implements View.OnClickListener {


    ActivityAboutBinding binding;
    /**
     * Length of the current run of version-label taps. A gap of more than 300 ms between taps
     * starts a new run.
     */
    int currentClickTimes=0;
    long lastClickTime = 0;

    public static void start(Context context){
        Intent intent = new Intent(context,AboutActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityAboutBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());

        // The version name is read from the installed package at creation time and shown after a
        // fixed prefix.
        binding.aboutVersion.setText(String.format("当前版本号：%s", AndroidUtils.getAppVersionName(this)));

        binding.aboutPrivacy.setOnClickListener(this);
        binding.aboutAgreement.setOnClickListener(this);
        binding.aboutVersion.setOnClickListener(this);

        binding.titlebar.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(View v) {
                onBackPressed();
            }

            @Override
            public void onTitleClick(View v) {

            }

            @Override
            public void onRightClick(View v) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.about_agreement) {
            WebActivity.start(this, getString(R.string.URL_AGREEMENT));
        } else if (id == R.id.about_privacy) {
            WebActivity.start(this, getString(R.string.URL_PRIVACY));
        } else if (id == R.id.about_version) {
            long current = System.currentTimeMillis();
            // Only gaps above 300 ms reset the run. Taps at 0, 200 and 450 ms count 1, 2 and 3,
            // while a tap at 800 ms (350 ms later) starts over at 1. A gap of exactly 300 ms keeps
            // the run going.
            if(lastClickTime < current - 300){
                currentClickTimes = 0;
            }

            lastClickTime = current;

            currentClickTimes++;
        }
    }
}
