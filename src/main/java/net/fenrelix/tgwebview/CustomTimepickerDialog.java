/*
 * Keeps the time picked in a time picker dialog within a range set by setMin and setMax. All three
 * values are minutes since midnight. Each change of the picker, the minimum or the maximum runs
 * clampCurrent, which moves the dial back when the time falls outside the range.
 */
package net.fenrelix.tgwebview;

import android.content.Context;
import android.widget.TimePicker;

/**
 * 选择的时间限制在setMin和setMax之间的TimePickerDialog，超出时拨回到最近的边界
 */
public class CustomTimepickerDialog extends android.app.TimePickerDialog {

    private int minMinutes = 0;
    /**
     * 1439 minutes is 23:59, so the default range is the whole day.
     */
    private int maxMinutes = 24 * 60 - 1;
    private int curMinutes;

    public CustomTimepickerDialog(Context context, OnTimeSetListener listener, int hourOfDay, int minute, boolean is24HourView) {
        super(context, listener, hourOfDay, minute, is24HourView);
        curMinutes = hourOfDay * 60 + minute;
    }

    public void setMin(int hourOfDay, int minute) {
        minMinutes = hourOfDay * 60 + minute;
        clampCurrent();
    }

    public void setMax(int hourOfDay, int minute) {
        maxMinutes = hourOfDay * 60 + minute;
        clampCurrent();
    }

    @Override
    public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
        curMinutes = hourOfDay * 60 + minute;
        clampCurrent();
    }

    /**
     * 当前时间不在范围内时拨回边界；范围颠倒（min晚于max）时以min为准
     */
    private void clampCurrent() {
        // Example: min 9:00 (540) and max 17:30 (1050). Turning to 18:15 gives 1095; min(1095,
        // 1050) = 1050 and max(540, 1050) = 1050, so the dial jumps to 17:30.
        int clamped = Math.max(minMinutes, Math.min(curMinutes, maxMinutes));
        // updateTime only runs when the value really changes, so a picker already sitting on the
        // bound is not moved again.
        if (clamped != curMinutes) {
            curMinutes = clamped;
            updateTime(clamped / 60, clamped % 60);
        }
    }
}
