/*
 * Plays a timed scan animation over the list of installed app names, then opens the result screen
 * and closes itself. begin drives a linear counter from 0 to 100 percent over duration
 * milliseconds, and reaching 100 calls jumpToResult. In parallel, ScrollRunnable re-posts itself
 * every 800 ms. It marks the row at currentItem as done, and 400 ms later InnerRunnable advances
 * currentItem and scrolls the list by 40 dp, so the rows tick off one by one while the percentage
 * climbs.
 */
package net.fenrelix.wifi;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;

import java.util.ArrayList;
import java.util.List;

import net.fenrelix.wifi.databinding.ChActChargeBoostBinding;

public class AutoBoostActivity extends AppCompatActivity {

    /**
     * Length of the progress animation in milliseconds; it must be set before begin runs to take
     * effect.
     */
    public long duration = 6000;
    public List<String> appList = new ArrayList<>();
    ChActChargeBoostBinding mBinding;
    Handler mHandler = new Handler();
    public static void start(Context context) {
        Intent intent = new Intent(context, AutoBoostActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ChActChargeBoostBinding.inflate(LayoutInflater.from(this));
        setContentView(mBinding.getRoot());
        // Must be loaded before initRecyclerView, which hands this list to the adapter.
        appList = AppUtils.getInstalledAppNames(this);
        initRecyclerView();
        rotateView(mBinding.scanIv);
        begin();
    }

    public final void begin() {
        ValueAnimator progressAnim = ObjectAnimator.ofFloat(0f, 100f);
        progressAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                updateProgress(animation);
            }
        });
        // With the linear interpolator the value grows evenly: 3000 ms into the 6000 ms run, the
        // counter reads 50.
        progressAnim.setDuration(duration);
        progressAnim.setInterpolator(new LinearInterpolator());
        progressAnim.start();
    }

    public boolean finished;
    public void updateProgress(ValueAnimator animation) {
        final float progress = (float) animation.getAnimatedValue();
        try {
            // The float is truncated for display, so 49.9 shows as 49%.
            mBinding.progress.setText(((int)progress) + "%");
            // Only the final frame reaches 100, and that frame triggers the jump to the result
            // screen; any exception thrown while updating is caught and dropped.
            if (progress >= 100) {
                finished = true;
                mBinding.progress.setText(((int)progress) + "%");
                showFinishInt();
            }
        } catch (Exception e) {
        }
    }

    //让view匀速旋转
    public final void rotateView(View view) {
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.rotate_anim);
        anim.setInterpolator(new LinearInterpolator());
        view.startAnimation(anim);
    }

    public final void showFinishInt() {
        jumpToResult();
    }

    void jumpToResult() {
        AutoBoostResultActivity.start(this);
        finish();
    }

    public final void initRecyclerView() {
        mBinding.recycleview.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mBinding.recycleview.setAdapter(new AppListAdapter(this, appList));
        // The first tick comes after 800 ms, and each run reschedules itself on the list view with
        // the same delay.
        mBinding.recycleview.postDelayed(new ScrollRunnable(), 800);
    }


    public class ScrollRunnable implements Runnable
    {

        @Override
        public void run() {
            markCurrentItemDone();
            // The half-interval delay lets the row show its done state before the list scrolls on
            // and the counter moves to the next row.
            mHandler.postDelayed(new InnerRunnable(), 400);
            mBinding.recycleview.postDelayed(this, 800);
        }

        public class InnerRunnable implements Runnable {

            @Override
            public void run() {
                scrollItem(AutoBoostActivity.this);
                // Each tick scrolls by a fixed 40 dp while currentItem advances by exactly one.
                mBinding.recycleview.smoothScrollBy(0, SizeUtils.dp2px(40), new AccelerateInterpolator());
            }
        }
    }

    int currentItem;
    public final void markCurrentItemDone() {
        // Looks the row up among the views currently laid out; a row that is off screen, or past
        // the end of the list, yields null and is left unchanged.
        View itemView = mBinding.recycleview.getLayoutManager().findViewByPosition(currentItem);
        if (itemView != null) {
            ImageView appStatus = itemView.findViewById(R.id.scan_status);
            TextView appName = itemView.findViewById(R.id.scan_name);
            appName.setTextColor(Color.parseColor("#FFFFFF"));
            appStatus.setImageResource(R.drawable.ic_chenggong);
            // Stops the spinner started in onBindViewHolder, so the success icon stays still.
            appStatus.clearAnimation();
        }
    }

    public static class AppItemHolder extends RecyclerView.ViewHolder {

        public TextView appName;
        public ImageView appStatus;

        public AppItemHolder(@NonNull View itemView) {
            super(itemView);
            appName = itemView.findViewById(R.id.scan_name);
            appStatus = itemView.findViewById(R.id.scan_status);
        }
    }

    public static class AppListAdapter extends RecyclerView.Adapter<AppItemHolder> {

        public Context context;
        public List<String> appList;
        public Animation animation;

        public AppListAdapter(Context context, List<String> appList) {
            this.context = context;
            this.appList = appList;
        }

        @Override
        public void onBindViewHolder(@NonNull AppItemHolder holder, int position) {
            holder.appName.setText(appList.get(position));
            animate(holder.appStatus);
        }

        @Override
        public int getItemCount() {
            return appList.size();
        }

        @Override
        public AppItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            return new AppItemHolder(layoutInflater.inflate(R.layout.sc_item_scan_app_layout, parent, false));
        }

        @Override
        public int getItemViewType(int position) {
            // Returning the position gives every row its own view type, so a holder is never
            // reused for a different position.
            return position;
        }

        //让view匀速旋转
        public final void animate(View view) {
            // Each bind loads a new animation, and the field keeps only the latest one.
            animation = AnimationUtils.loadAnimation(context, R.anim.rotate_anim);
            animation.setInterpolator(new LinearInterpolator());
            view.startAnimation(animation);
        }
    }

    public static int scrollItem(AutoBoostActivity autoBoostActivity) {
        // Post-increments the counter; InnerRunnable ignores the returned old value.
        return autoBoostActivity.currentItem++;
    }
}
