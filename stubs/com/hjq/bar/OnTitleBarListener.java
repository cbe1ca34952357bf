// A small stand-in for the title bar library's click listener, written from this project's
// callers (AboutActivity, WebActivity).
package com.hjq.bar;

import android.view.View;

public interface OnTitleBarListener {

    void onLeftClick(View v);

    void onTitleClick(View v);

    void onRightClick(View v);
}
