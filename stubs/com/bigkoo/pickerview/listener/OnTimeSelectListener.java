// A small stand-in for the picker view library's result listener, written from this project's
// callers (TimePicker, AuditCalendarFragment).
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {

    /** date is the picked moment (a solar date, also in lunar mode); v is the picker's layout. */
    void onTimeSelect(Date date, View v);
}
