/*
 * Configures itself through chained setters that only store values, which are read later. The
 * layout and listener are read when the view is created; the dim, width and gravity are read when
 * the dialog starts. Setters therefore take effect only if called before show. show passes the
 * manager and tag given at creation to DialogFragment.show. Subclasses use their own layout and
 * binding by overriding getLayoutRes and bindView.
 */
package net.fenrelix.wifi.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/**
 * A dialog built from a layout resource: the inflated view goes to the ViewListener to be bound,
 * and the window sits at the bottom or in the centre of the screen.
 */
public class BottomDialog extends DialogFragment {

    /**
     * Set only through create, and show relies on it, so an instance built another way has no
     * manager.
     */
    private FragmentManager mFragmentManager;
    private ViewListener mViewListener;
    /**
     * Zero until setLayoutRes is called. Subclasses that override getLayoutRes never read it.
     */
    @LayoutRes
    private int mLayoutRes;
    /**
     * Fraction of black drawn behind the window, from 0 to 1. It is applied in onStart together
     * with FLAG_DIM_BEHIND.
     */
    private float mDimAmount = 0.2f;
    private boolean mCancelOutside = true;
    private boolean mShowOnBottom = true;
    private String mTag = "bottom_dialog";

    public static BottomDialog create(FragmentManager manager) {
        return new BottomDialog().setFragmentManager(manager);
    }

    BottomDialog setFragmentManager(FragmentManager manager) {
        mFragmentManager = manager;
        return this;
    }

    public BottomDialog setViewListener(ViewListener listener) {
        mViewListener = listener;
        return this;
    }

    public BottomDialog setLayoutRes(@LayoutRes int layoutRes) {
        mLayoutRes = layoutRes;
        return this;
    }

    public BottomDialog setDimAmount(float dim) {
        mDimAmount = dim;
        return this;
    }

    public BottomDialog setCancelOutside(boolean cancel) {
        mCancelOutside = cancel;
        return this;
    }

    public BottomDialog setShowOnBottom(boolean showOnBottom) {
        mShowOnBottom = showOnBottom;
        return this;
    }

    public BottomDialog setTag(String tag) {
        mTag = tag;
        return this;
    }

    @LayoutRes
    protected int getLayoutRes() {
        return mLayoutRes;
    }

    protected void bindView(View v) {
        if (mViewListener != null) {
            mViewListener.bindView(v);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Theme 0 keeps the default dialog theme while dropping the title bar, so the layout fills
        // the whole window.
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Restored by the system without its layout and listeners: it closes itself, and its
            // caller shows the dialog again when it needs it.
            dismissAllowingStateLoss();
            return null;
        }
        // The Dialog already exists here because onCreateDialog runs before onCreateView.
        getDialog().setCanceledOnTouchOutside(mCancelOutside);
        View v = inflater.inflate(getLayoutRes(), container, false);
        bindView(v);
        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        // The transparent background lets only the inflated layout draw what sits behind its
        // content, instead of the window's default frame.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = mDimAmount;
        // Full width with BOTTOM gravity docks the dialog to the screen's lower edge. CENTER
        // places it in the middle instead.
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = mShowOnBottom ? Gravity.BOTTOM : Gravity.CENTER;
        window.setAttributes(params);
        // Without this flag, the dimAmount set above is not drawn.
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    public void show() {
        show(mFragmentManager, mTag);
    }

    public interface ViewListener {
        void bindView(View v);
    }
}
