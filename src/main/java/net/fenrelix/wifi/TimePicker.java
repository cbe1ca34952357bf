/*
 * Wraps the pickerview TimePickerBuilder with a custom layout holding a two-button calendar
 * switcher plus confirm and cancel buttons. The constructor configures the builder; callers can
 * adjust it through getBuilder or setType, then must call build, which creates pvTime. The
 * layout's click handlers all act on pvTime, so they rely on build having run. The starting
 * calendar mode and button selection both come from isLunarCalendar, and choosing lunar mode later
 * re-weights the wheel columns.
 */
package net.fenrelix.wifi;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

public class TimePicker {
    TimePickerBuilder builder;
    boolean isLunar;
    TimePickerView pvTime;
    /**
     * Filled in by customLayout when the picker is built; null before that.
     */
    View gongli, nongli;

    public TimePicker(Activity activity, boolean isLunarCalendar, OnTimeSelectListener listener) {
        builder = new TimePickerBuilder(activity, listener);
        isLunar = isLunarCalendar;
        builder.setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {
            @Override
            public void customLayout(final View v) {
                final View switcherRoot = v.findViewById(R.id.timepicker_switcher);
                gongli = v.findViewById(R.id.timepicker_gongli);
                nongli = v.findViewById(R.id.timepicker_nongli);
                TextView title = v.findViewById(R.id.timepicker_title);
                // The switcher replaces the title in this layout.
                switcherRoot.setVisibility(View.VISIBLE);
                title.setVisibility(View.GONE);

                View.OnClickListener btnListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The selected state and the calendar mode both follow whichever button
                        // was tapped, so tapping the already-selected button changes nothing.
                        gongli.setSelected(view.getId() == R.id.timepicker_gongli);
                        nongli.setSelected(view.getId() == R.id.timepicker_nongli);
                        pvTime.setLunarCalendar(view.getId() == R.id.timepicker_nongli);
                        // Lunar mode gives the first column weight 0.8 and the others 1; otherwise
                        // the first gets 1 and the others 1.1. Weights change only on a tap, so
                        // the first display uses the layout's own weights.
                        setTimePickerChildWeight(v, pvTime.isLunarCalendar() ? 0.8f : 1f, !pvTime.isLunarCalendar() ? 1.1f : 1f);
                    }
                };
                gongli.setOnClickListener(btnListener);
                nongli.setOnClickListener(btnListener);

                // Initial highlight mirrors the constructor flag: the timepicker_nongli button is
                // selected when lunar.
                gongli.setSelected(!isLunar);
                nongli.setSelected(isLunar);

                TextView tvConfirm = v.findViewById(R.id.timepicker_confirm);
                TextView tvCancel = v.findViewById(R.id.timepicker_cancel);
                tvConfirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // returnData sends the wheels' current value to the listener given to the
                        // constructor; cancel dismisses without calling it.
                        pvTime.returnData();
                        pvTime.dismiss();
                    }
                });
                tvCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pvTime.dismiss();
                    }
                });
            }
        });
        // In pickerview order: year, month, day, hour and minute shown, seconds hidden.
        builder.setType(new boolean[]{true, true, true, true, true, false});
        // 自定义装饰效果
        builder.setDecorView(activity.getWindow().getDecorView().findViewById(android.R.id.content));
        builder.setItemVisibleCount(5);
        builder.setBgColor(activity.getResources().getColor(R.color.bg_window));
        builder.setLineSpacingMultiplier(2.0f);
    }

    public TimePickerBuilder getBuilder() {
        return builder;
    }

    /**
     * Returns this so calls can chain; it only affects pickers built after it.
     */
    public TimePicker setType(boolean[] type) {
        getBuilder().setType(type);
        return this;
    }

    public TimePickerView build() {
        pvTime = builder.build();
        // The wheels open in the calendar that the highlighted button names.
        pvTime.setLunarCalendar(isLunar);
        return pvTime;
    }

    /**
     * Treats the first child of the timepicker container as the year column and gives every later
     * child the shared weight; each child must use LinearLayout params or the cast fails.
     */
    private void setTimePickerChildWeight(View v, float singlePickerWeight, float weight) {
        ViewGroup timepicker = v.findViewById(R.id.timepicker);
        View year = timepicker.getChildAt(0);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) year.getLayoutParams();
        params.weight = singlePickerWeight;
        year.setLayoutParams(params);

        for (int i = 1; i < timepicker.getChildCount(); i++) {
            View child = timepicker.getChildAt(i);
            params = (LinearLayout.LayoutParams) child.getLayoutParams();
            params.weight = weight;
            child.setLayoutParams(params);
        }
    }
}
