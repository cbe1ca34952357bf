// A small stand-in for the picker view library's custom-layout hook, written from this project's
// callers (TimePicker).
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {

    /** Called once with the inflated custom layout, before the picker is shown. */
    void customLayout(View v);
}
