/*
 * Gives typed access to the web screen's title bar, web view wrapper and progress bar. They are
 * found once in bind, whether the caller inflated activity_web here or passed an existing root.
 */
package net.fenrelix.wifi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hjq.bar.TitleBar;
import net.fenrelix.tgwebview.TWebViewWrapper;

import net.fenrelix.wifi.R;

/**
 * Binding for the activity_web layout, whose root must be a LinearLayout holding the title bar,
 * the page progress bar and the web view wrapper.
 */
@SuppressWarnings({"ALL"})
public final class ActivityWebBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TitleBar titlebar;
    @NonNull
    public final TWebViewWrapper webview;
    @NonNull
    public final ProgressBar webProgress;

    private ActivityWebBinding(@NonNull LinearLayout rootView, @NonNull TitleBar titlebar, @NonNull TWebViewWrapper webview, @NonNull ProgressBar webProgress) {
        this.rootView = rootView;
        this.titlebar = titlebar;
        this.webview = webview;
        this.webProgress = webProgress;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is passed only for layout params. The root is added by hand afterwards, so
        // bind sees the same view either way.
        View root = inflater.inflate(R.layout.activity_web, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityWebBinding bind(@NonNull View rootView) {
        int id;
        // A break leaves id on the first view not found and skips the lookups after it; the order
        // is titlebar, webview, web_progress.
        missingId: {
            id = R.id.titlebar;
            TitleBar titlebar = rootView.findViewById(id);
            if (titlebar == null) {
                break missingId;
            }

            id = R.id.webview;
            TWebViewWrapper webview = rootView.findViewById(id);
            if (webview == null) {
                break missingId;
            }

            id = R.id.web_progress;
            ProgressBar webProgress = rootView.findViewById(id);
            if (webProgress == null) {
                break missingId;
            }

            // Reached only when all three views were found. The root must be a LinearLayout, or
            // the cast fails.
            return new ActivityWebBinding((LinearLayout) rootView, titlebar, webview, webProgress);
        }
        // getResourceName turns the int id into a readable name, such as package:id/web_progress,
        // for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
