// A small stand-in for the picker view library's time picker, written from this project's callers
// (TimePicker, AuditCalendarFragment): one platform wheel per shown field in the custom layout's
// `timepicker` row, solar or lunar (the lunar calendar comes from the com.nlf.calendar package).
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.nlf.calendar.Lunar;
import com.nlf.calendar.LunarMonth;
import com.nlf.calendar.LunarYear;
import com.nlf.calendar.Solar;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Wheels here are platform NumberPickers, not the library's own wheel views, so their look and
 * scrolling differ.
 */
public class TimePickerView {
    private static final int START_YEAR = 1900;
    private static final int END_YEAR = 2099;
    private static final String[] LUNAR_MONTHS = {"正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊"};
    private static final String[] DIGITS = {"十", "一", "二", "三", "四", "五", "六", "七", "八", "九"};
    /** Wheel order: year, month, day, hours, minutes, seconds. */
    private static final int YEAR = 0, MONTH = 1, DAY = 2, HOURS = 3, MINUTES = 4, SECONDS = 5;

    private final OnTimeSelectListener listener;
    private final ViewGroup decorView;
    private final FrameLayout overlay;
    private final View root;
    /** One wheel per field, null for a field that is not shown. */
    private final NumberPicker[] wheels = new NumberPicker[6];
    /** The picked moment as a solar date; hidden fields keep their value from setDate. */
    private final Calendar selected = Calendar.getInstance();
    /** The months of the lunar year on the year wheel, in order, leap month included. */
    private final List<LunarMonth> lunarMonths = new ArrayList<>();
    private boolean lunar;

    /**
     * The library builds this through TimePickerBuilder. Here the builder's settings come in as
     * constructor arguments.
     */
    public TimePickerView(Context context, OnTimeSelectListener listener, int layoutRes,
                          CustomListener customListener, boolean[] type, ViewGroup decorView, int bgColor) {
        this.listener = listener;
        this.decorView = decorView;

        // A dimmed layer over the decor view with the picker's layout at its bottom; a tap on the
        // dimmed part closes the picker.
        overlay = new FrameLayout(context);
        overlay.setBackgroundColor(0x60000000);
        overlay.setClickable(true);
        overlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        root = LayoutInflater.from(context).inflate(layoutRes, overlay, false);
        root.setBackgroundColor(bgColor);
        root.setClickable(true);
        overlay.addView(root, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        if (customListener != null) {
            customListener.customLayout(root);
        }

        int rowId = context.getResources().getIdentifier("timepicker", "id", context.getPackageName());
        LinearLayout row = root.findViewById(rowId);
        for (int i = 0; i < wheels.length; i++) {
            if (i < type.length && type[i]) {
                NumberPicker wheel = new NumberPicker(context);
                wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                wheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                    @Override
                    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                        // Day counts and lunar months depend on the other wheels.
                        selected.setTimeInMillis(readWheels().getTimeInMillis());
                        fillWheels();
                    }
                });
                row.addView(wheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
                wheels[i] = wheel;
            }
        }
        fillWheels();
    }

    /**
     * Starts the wheels at this date (now when never called); a date outside the wheels' range
     * (1900-01-31, the first lunar new year of 1900, to 2099-12-31) moves to its nearer end.
     */
    public void setDate(Calendar date) {
        selected.setTimeInMillis(date.getTimeInMillis());
        Calendar first = (Calendar) selected.clone();
        first.set(START_YEAR, Calendar.JANUARY, 31);
        Calendar last = (Calendar) selected.clone();
        last.set(END_YEAR, Calendar.DECEMBER, 31);
        if (selected.before(first)) {
            selected.setTimeInMillis(first.getTimeInMillis());
        } else if (selected.after(last)) {
            selected.setTimeInMillis(last.getTimeInMillis());
        }
        fillWheels();
    }

    public boolean isLunarCalendar() {
        return lunar;
    }

    /** Switches the wheels between solar and lunar dates, keeping the picked day. */
    public void setLunarCalendar(boolean lunarCalendar) {
        if (lunarCalendar == lunar) {
            return;
        }
        selected.setTimeInMillis(readWheels().getTimeInMillis());
        lunar = lunarCalendar;
        fillWheels();
    }

    /**
     * The layer is added at once, while the library slides the picker in and out with an
     * animation.
     */
    public void show() {
        if (overlay.getParent() == null) {
            decorView.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void dismiss() {
        if (overlay.getParent() != null) {
            decorView.removeView(overlay);
        }
    }

    /** Hands the picked moment (a solar date, also in lunar mode) and the layout to the listener. */
    public void returnData() {
        if (listener != null) {
            // v is the layout here, while the library passes the view that was given to
            // show(View).
            listener.onTimeSelect(readWheels().getTime(), root);
        }
    }

    private int wheelValue(int field, int fallback) {
        return wheels[field] == null ? fallback : wheels[field].getValue();
    }

    /** The moment the wheels show, as a solar date; a day past the month's end becomes its last day. */
    private Calendar readWheels() {
        Calendar c = (Calendar) selected.clone();
        if (lunar) {
            Lunar current = lunarOf(selected);
            int year = START_YEAR + wheelValue(YEAR, current.getYear() - START_YEAR);
            int month = wheels[MONTH] == null ? current.getMonth() : lunarMonths.get(wheels[MONTH].getValue()).getMonth();
            LunarYear lunarYear = LunarYear.fromYear(year);
            if (lunarYear.getMonth(month) == null) {
                // That year has no such leap month: the ordinary month of the same number.
                month = Math.abs(month);
            }
            int day = Math.min(wheelValue(DAY, current.getDay() - 1) + 1, lunarYear.getMonth(month).getDayCount());
            Solar solar = Lunar.fromYmd(year, month, day).getSolar();
            c.set(solar.getYear(), solar.getMonth() - 1, solar.getDay());
        } else {
            int day = wheelValue(DAY, c.get(Calendar.DAY_OF_MONTH) - 1) + 1;
            c.set(Calendar.DAY_OF_MONTH, 1);
            c.set(Calendar.YEAR, START_YEAR + wheelValue(YEAR, c.get(Calendar.YEAR) - START_YEAR));
            c.set(Calendar.MONTH, wheelValue(MONTH, c.get(Calendar.MONTH)));
            c.set(Calendar.DAY_OF_MONTH, Math.min(day, c.getActualMaximum(Calendar.DAY_OF_MONTH)));
        }
        c.set(Calendar.HOUR_OF_DAY, wheelValue(HOURS, c.get(Calendar.HOUR_OF_DAY)));
        c.set(Calendar.MINUTE, wheelValue(MINUTES, c.get(Calendar.MINUTE)));
        c.set(Calendar.SECOND, wheelValue(SECONDS, c.get(Calendar.SECOND)));
        return c;
    }

    /** Sets every wheel's items and position from the selected moment. */
    private void fillWheels() {
        String[] months;
        String[] days;
        int year, monthIndex, dayIndex;
        if (lunar) {
            Lunar l = lunarOf(selected);
            year = l.getYear();
            lunarMonths.clear();
            lunarMonths.addAll(LunarYear.fromYear(year).getMonthsInYear());
            months = new String[lunarMonths.size()];
            monthIndex = 0;
            for (int i = 0; i < months.length; i++) {
                int m = lunarMonths.get(i).getMonth();
                months[i] = (m < 0 ? "闰" : "") + LUNAR_MONTHS[Math.abs(m) - 1] + "月";
                if (m == l.getMonth()) {
                    monthIndex = i;
                }
            }
            days = new String[lunarMonths.get(monthIndex).getDayCount()];
            for (int d = 1; d <= days.length; d++) {
                days[d - 1] = d == 10 ? "初十" : d == 20 ? "二十" : d == 30 ? "三十"
                        : new String[]{"初", "十", "廿"}[(d - 1) / 10] + DIGITS[d % 10];
            }
            dayIndex = l.getDay() - 1;
        } else {
            year = selected.get(Calendar.YEAR);
            months = labels(1, 12, "月");
            monthIndex = selected.get(Calendar.MONTH);
            days = labels(1, selected.getActualMaximum(Calendar.DAY_OF_MONTH), "日");
            dayIndex = selected.get(Calendar.DAY_OF_MONTH) - 1;
        }
        setWheel(YEAR, labels(START_YEAR, END_YEAR, "年"), year - START_YEAR);
        setWheel(MONTH, months, monthIndex);
        setWheel(DAY, days, dayIndex);
        setWheel(HOURS, labels(0, 23, "时"), selected.get(Calendar.HOUR_OF_DAY));
        setWheel(MINUTES, labels(0, 59, "分"), selected.get(Calendar.MINUTE));
        setWheel(SECONDS, labels(0, 59, "秒"), selected.get(Calendar.SECOND));
    }

    private void setWheel(int field, String[] items, int index) {
        NumberPicker wheel = wheels[field];
        if (wheel == null) {
            return;
        }
        // Items go away first: the old ones may be fewer than the new range.
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(items.length - 1);
        wheel.setDisplayedValues(items);
        wheel.setWrapSelectorWheel(field != YEAR);
        wheel.setValue(Math.max(0, Math.min(index, items.length - 1)));
    }

    private static String[] labels(int from, int to, String unit) {
        String[] items = new String[to - from + 1];
        for (int i = 0; i < items.length; i++) {
            items[i] = (from + i) + unit;
        }
        return items;
    }

    private static Lunar lunarOf(Calendar c) {
        return Solar.fromYmd(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH)).getLunar();
    }
}
