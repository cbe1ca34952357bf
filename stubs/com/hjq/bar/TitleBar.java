// A small stand-in for the title bar library, written from this project's callers (AboutActivity,
// WebActivity, AuditMineFragment and the binding classes): a back button on the left, a title in
// the middle and a "更多" button on the right, built in code.
package com.hjq.bar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class TitleBar extends FrameLayout implements View.OnClickListener {

    private final TextView leftView;
    private final TextView titleView;
    private final TextView rightView;
    private OnTitleBarListener listener;

    public TitleBar(Context context) {
        this(context, null);
    }

    /**
     * attrs go only to FrameLayout, so a title, icons or texts set in XML are not read. The
     * library's TitleBar takes them from its own attributes.
     */
    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        setMinimumHeight((int) (48 * density));
        if (getBackground() == null) {
            setBackgroundColor(Color.WHITE);
        }
        leftView = addChild("〈 返回", Gravity.START | Gravity.CENTER_VERTICAL, density);
        titleView = addChild("", Gravity.CENTER, density);
        titleView.setTextSize(17);
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        rightView = addChild("更多", Gravity.END | Gravity.CENTER_VERTICAL, density);
    }

    private TextView addChild(String text, int gravity, float density) {
        TextView child = new TextView(getContext());
        child.setText(text);
        child.setTextColor(0xFF333333);
        child.setTextSize(15);
        child.setGravity(Gravity.CENTER);
        child.setCompoundDrawablePadding((int) (4 * density));
        int pad = (int) (12 * density);
        child.setPadding(pad, 0, pad, 0);
        child.setOnClickListener(this);
        addView(child, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, gravity));
        return child;
    }

    /** A drawable replaces the back text; null hides the left button. */
    public TitleBar setLeftIcon(Drawable drawable) {
        leftView.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null);
        leftView.setText("");
        leftView.setVisibility(drawable == null ? View.GONE : View.VISIBLE);
        return this;
    }

    public TitleBar setOnTitleBarListener(OnTitleBarListener l) {
        listener = l;
        return this;
    }

    public TextView getRightView() {
        return rightView;
    }

    @Override
    public void onClick(View v) {
        if (listener == null) {
            return;
        }
        if (v == leftView) {
            listener.onLeftClick(v);
        } else if (v == titleView) {
            listener.onTitleClick(v);
        } else if (v == rightView) {
            listener.onRightClick(v);
        }
    }
}
