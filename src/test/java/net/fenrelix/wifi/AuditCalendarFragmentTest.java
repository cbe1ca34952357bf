/*
 * Hosts AuditCalendarFragment in a plain AppCompatActivity and drives its header. Tapping the
 * month title opens a three-wheel date picker; confirming it scrolls the calendar to the picked
 * day and updates the title. A "today" button is visible only away from the current month, and the
 * almanac link starts WebActivity with a fixed URL. A second test covers the picker's solar/lunar
 * switch. The picker's views are looked up through the activity rather than the fragment's view,
 * and they are gone once the picker closes.
 */
package net.fenrelix.wifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** AuditCalendarFragment's month title, date picker (solar/lunar), "today" button and almanac link. */
@RunWith(RobolectricTestRunner.class)
public class AuditCalendarFragmentTest {
    private ActivityController<AppCompatActivity> controller;
    private AppCompatActivity activity;
    private AuditCalendarFragment fragment;

    @Before
    public void setUp() {
        // no screen of the app hosts this fragment: a plain activity does
        controller = Robolectric.buildActivity(AppCompatActivity.class);
        // Set on the activity before setup creates it, so the theme is in place when its views are
        // built.
        controller.get().setTheme(R.style.AppTheme);
        activity = controller.setup().get();
        fragment = new AuditCalendarFragment();
        // commitNow runs the transaction at once, so requireView works in the very next statement.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
    }

    @After
    public void tearDown() throws Exception {
        controller.pause().stop().destroy();
        QuizStandIn.resetAppState();
    }

    private String title() {
        return this.<TextView>view(R.id.txt_title_date).getText().toString();
    }

    private <T extends View> T view(int id) {
        return fragment.requireView().findViewById(id);
    }

    private View today() {
        return view(R.id.bt_home_nav_jin);
    }

    /** The picker's wheels: year, month, day. */
    private NumberPicker wheel(int i) {
        // Children are taken by position: 0 year, 1 month, 2 day.
        return (NumberPicker) ((ViewGroup) activity.findViewById(R.id.timepicker)).getChildAt(i);
    }

    /**
     * Wheel values are indices, not dates: year counts from 1900 and month and day from zero, so
     * (130, 4, 14) picks 2030-5-15, as the asserts below show.
     */
    private void pick(int yearIndex, int monthIndex, int dayIndex) {
        wheel(0).setValue(yearIndex);
        wheel(1).setValue(monthIndex);
        wheel(2).setValue(dayIndex);
        activity.findViewById(R.id.timepicker_confirm).performClick();
    }

    private String selected() {
        com.haibin.calendarview.Calendar c = fragment.getCalendarView().getSelectedCalendar();
        return c.getYear() + "-" + c.getMonth() + "-" + c.getDay();
    }

    @Test
    public void pickerScrollsCalendarAndTodayComesBack() {
        // The expected title is built from the device clock in the same year-month pattern the
        // fragment displays.
        String thisMonth = new SimpleDateFormat("yyyy年MM月").format(new Date());
        assertEquals(thisMonth, title());
        assertEquals(View.GONE, today().getVisibility());

        view(R.id.txt_title_date).performClick();
        pick(2030 - 1900, 4, 14);
        // Confirming removes the picker's views from the activity.
        assertNull("picker closed", activity.findViewById(R.id.timepicker));
        assertEquals("2030-5-15", selected());
        assertEquals("2030年05月", title());
        assertEquals(View.VISIBLE, today().getVisibility());

        // the picker opens again on the selected day
        view(R.id.txt_title_date).performClick();
        // Reopened, the wheels start from the selected day again: year index 130, day index 14.
        assertEquals(130, wheel(0).getValue());
        assertEquals(14, wheel(2).getValue());
        // Cancel closes the picker without touching the selection, so the following today tap is
        // what returns the title.
        activity.findViewById(R.id.timepicker_cancel).performClick();

        today().performClick();
        assertEquals(thisMonth, title());
        assertEquals(View.GONE, today().getVisibility());

        view(R.id.txt_date_huangli).performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://m.laohuangli.net", web.getStringExtra("url"));
    }

    /** The mode follows the tapped button; tapping the selected one again changes nothing. */
    @Test
    public void solarLunarSwitchFollowsTappedButton() {
        view(R.id.txt_title_date).performClick();
        TextView solar = activity.findViewById(R.id.timepicker_gongli);
        TextView lunar = activity.findViewById(R.id.timepicker_nongli);
        // A picker opened from the title starts in solar mode.
        assertTrue(solar.isSelected());
        // The second pass taps lunar while it is already selected, and the state must not flip
        // back.
        for (int tap = 0; tap < 2; tap++) {
            lunar.performClick();
            assertTrue(lunar.isSelected());
            assertFalse(solar.isSelected());
            assertTrue(fragment.getDatePicker().isLunarCalendar());
        }
        solar.performClick();
        assertTrue(solar.isSelected());
        assertFalse(lunar.isSelected());
        assertFalse(fragment.getDatePicker().isLunarCalendar());
        // a picker built for the lunar calendar opens in it
        assertTrue(new TimePicker(activity, true, (date, v) -> { }).build().isLunarCalendar());
    }
}
