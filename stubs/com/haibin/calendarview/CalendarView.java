// A small stand-in for the month calendar library's view, written from this project's callers
// (AuditCalendarFragment and its binding): one month at a time, a weekday header over 6 x 7 day
// cells built in code, Sunday first, years 1900 to 2099.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;

/**
 * Months change only through scrollToCalendar, scrollToCurrent or a tapped day. There is no
 * swiping between months, unlike the library's view, which pages through months when swiped.
 */
public class CalendarView extends LinearLayout implements View.OnClickListener {
    private static final int MIN_YEAR = 1900;
    private static final int MAX_YEAR = 2099;
    private static final int TEXT_COLOR = 0xFF333333;
    private static final int ACCENT_COLOR = 0xFFED372E;

    private final TextView[] cells = new TextView[42];
    private final LinearLayout[] rows = new LinearLayout[6];
    /** Marked days by Calendar.toString(), e.g. "20261213". */
    private final Map<String, Calendar> marks = new HashMap<>();
    private int shownYear;
    private int shownMonth;
    private Calendar selected;
    private OnCalendarSelectListener selectListener;
    private OnYearChangeListener yearChangeListener;

    public interface OnCalendarSelectListener {

        /** A date outside 1900..2099 (or no such day) was asked for; nothing changed. */
        void onCalendarOutOfRange(Calendar calendar);

        /** isClick is true for a tapped day, false for a day scrolled to. */
        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnYearChangeListener {

        void onYearChange(int year);
    }

    public CalendarView(Context context) {
        this(context, null);
    }

    /**
     * attrs reach only LinearLayout, so colours, week start and year range are fixed here. The
     * library's view reads these from its own XML attributes.
     */
    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        int cellHeight = (int) (48 * getResources().getDisplayMetrics().density);

        LinearLayout header = new LinearLayout(context);
        for (String name : new String[]{"日", "一", "二", "三", "四", "五", "六"}) {
            TextView weekday = new TextView(context);
            weekday.setText(name);
            weekday.setGravity(Gravity.CENTER);
            weekday.setTextColor(0xFF888888);
            weekday.setTextSize(13);
            header.addView(weekday, new LayoutParams(0, cellHeight * 2 / 3, 1f));
        }
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        for (int r = 0; r < rows.length; r++) {
            rows[r] = new LinearLayout(context);
            for (int c = 0; c < 7; c++) {
                TextView cell = new TextView(context);
                cell.setGravity(Gravity.CENTER);
                cell.setTextSize(15);
                cell.setOnClickListener(this);
                rows[r].addView(cell, new LayoutParams(0, cellHeight, 1f));
                cells[r * 7 + c] = cell;
            }
            addView(rows[r], new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }

        java.util.Calendar today = java.util.Calendar.getInstance();
        shownYear = today.get(java.util.Calendar.YEAR);
        shownMonth = today.get(java.util.Calendar.MONTH) + 1;
        selected = dayOf(shownYear, shownMonth, today.get(java.util.Calendar.DAY_OF_MONTH));
        refresh();
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        selectListener = listener;
    }

    public void setOnYearChangeListener(OnYearChangeListener listener) {
        yearChangeListener = listener;
    }

    /** The selected day; today until another is picked. */
    public Calendar getSelectedCalendar() {
        return selected;
    }

    /** Shows the month of that day and selects it (month 1 to 12); smooth is not animated here. */
    public void scrollToCalendar(int year, int month, int day, boolean smooth) {
        boolean valid = year >= MIN_YEAR && year <= MAX_YEAR && month >= 1 && month <= 12 && day >= 1
                && day <= new GregorianCalendar(year, month - 1, 1).getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
        if (!valid) {
            if (selectListener != null) {
                selectListener.onCalendarOutOfRange(dayOf(year, month, day));
            }
            return;
        }
        select(year, month, day, false);
    }

    public void scrollToCurrent(boolean smooth) {
        java.util.Calendar today = java.util.Calendar.getInstance();
        scrollToCalendar(today.get(java.util.Calendar.YEAR), today.get(java.util.Calendar.MONTH) + 1,
                today.get(java.util.Calendar.DAY_OF_MONTH), smooth);
    }

    /** Replaces the marks; each is keyed by its Calendar's toString(), e.g. "20261213". */
    public void setSchemeDate(Map<String, Calendar> schemeDates) {
        marks.clear();
        if (schemeDates != null) {
            marks.putAll(schemeDates);
        }
        selected = dayOf(selected.getYear(), selected.getMonth(), selected.getDay());
        refresh();
    }

    @Override
    public void onClick(View v) {
        Calendar day = (Calendar) v.getTag();
        if (day != null) {
            select(day.getYear(), day.getMonth(), day.getDay(), true);
        }
    }

    private void select(int year, int month, int day, boolean isClick) {
        boolean yearChanged = year != shownYear;
        shownYear = year;
        shownMonth = month;
        selected = dayOf(year, month, day);
        refresh();
        if (yearChanged && yearChangeListener != null) {
            yearChangeListener.onYearChange(year);
        }
        if (selectListener != null) {
            selectListener.onCalendarSelect(selected, isClick);
        }
    }

    /** A new day carrying the marks that setSchemeDate gave for it. */
    private Calendar dayOf(int year, int month, int day) {
        Calendar c = new Calendar();
        c.setYear(year);
        c.setMonth(month);
        c.setDay(day);
        Calendar mark = marks.get(c.toString());
        if (mark != null) {
            c.setScheme(mark.getScheme());
            c.setSchemeColor(mark.getSchemeColor());
            c.schemes.addAll(mark.schemes);
        }
        return c;
    }

    private void refresh() {
        GregorianCalendar first = new GregorianCalendar(shownYear, shownMonth - 1, 1);
        int offset = first.get(java.util.Calendar.DAY_OF_WEEK) - java.util.Calendar.SUNDAY;
        int count = first.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
        java.util.Calendar now = java.util.Calendar.getInstance();
        String today = dayOf(now.get(java.util.Calendar.YEAR), now.get(java.util.Calendar.MONTH) + 1,
                now.get(java.util.Calendar.DAY_OF_MONTH)).toString();

        for (int i = 0; i < cells.length; i++) {
            TextView cell = cells[i];
            int d = i - offset + 1;
            if (d < 1 || d > count) {
                cell.setTag(null);
                cell.setText("");
                cell.setBackground(null);
                continue;
            }
            Calendar day = dayOf(shownYear, shownMonth, d);
            boolean isSelected = day.toString().equals(selected.toString());
            cell.setTag(day);

            SpannableStringBuilder text = new SpannableStringBuilder(String.valueOf(d));
            String markText = day.getScheme();
            int markColor = day.getSchemeColor();
            for (Calendar.Scheme s : day.schemes) {
                markText = TextUtils.isEmpty(markText) ? s.text : markText;
                markColor = markColor == 0 ? s.color : markColor;
            }
            if (!TextUtils.isEmpty(markText) || markColor != 0) {
                int start = text.length();
                text.append('\n').append(TextUtils.isEmpty(markText) ? "•" : markText);
                text.setSpan(new RelativeSizeSpan(0.7f), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                if (!isSelected && markColor != 0) {
                    text.setSpan(new ForegroundColorSpan(markColor), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            cell.setText(text);
            cell.setTextColor(isSelected ? Color.WHITE : day.toString().equals(today) ? ACCENT_COLOR : TEXT_COLOR);
            cell.setBackground(isSelected ? new Dot() : null);
        }
        // The sixth row only when the month reaches it.
        rows[5].setVisibility(offset + count > 35 ? VISIBLE : GONE);
    }

    /** The selected day's mark: a solid circle in the middle of its cell. */
    private static final class Dot extends Drawable {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        Dot() {
            paint.setColor(ACCENT_COLOR);
        }

        @Override
        public void draw(Canvas canvas) {
            Rect b = getBounds();
            canvas.drawCircle(b.exactCenterX(), b.exactCenterY(), Math.min(b.width(), b.height()) * 0.45f, paint);
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
